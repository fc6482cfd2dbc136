/*
 * Plain serializable record for one position, with the pay range in minPay and maxPay, job and
 * company text, favorite and resume-sent flags, and an integer id.
 */
package com.quararex.diandians.newProject.moudle.profession.position.protocol;

import java.io.Serializable;

/**
 * 职位实体类
 */

public class PositionProtocol implements Serializable{
    public int maxPay;
    public String jobName;
    public String city;
    public String industry;
    public String companyDesc;
    public String jobDesc;
    public String companyName;
    public boolean isFavorite;
    public int jobType;
    public String publishDate;
    public boolean isSendResume;
    public int companySize;
    public int id;
    public int minPay;
}

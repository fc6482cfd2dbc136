/*
 * One major entry with its name, member count and ids. profId and isSelected are not in the
 * sample.
 */
package com.quararex.diandians.newProject.moudle.contact.protocol;

import java.io.Serializable;

public class MajorProtocol implements Serializable{
    //"data":[{"id":"1","orgId":"1","collegeId":"1","profName":"通信1","profNumber":"987"},
    //        {"id":"2","orgId":"1","collegeId":"1","profName":"通信2","profNumber":"6"}]
    public String id;               //专业id   1
    public int orgId;              //机构id  1
    public int collegeId;     //学院id  1
    /**
     * Not present in the sample data, so it stays 0 unless set.
     */
    public int profId;
    public String profName;      //专业名字  通信1
    public int profNumber;      //专业人数   987
    public boolean isSelected;
}

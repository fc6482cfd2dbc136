/*
 * Serializable work entry of a resume: company, dates, job type as an int code like the resume's,
 * job name and description.
 */
package com.quararex.diandians.newProject.moudle.profession.resume.protocol;

import java.io.Serializable;

public class WorkExpProtocol implements Serializable{

    public int id;
    public String resumeId;
    public String companyName;
    public String startDate;
    public String endDate;
    public int jobType;
    public String jobName;
    public String jobDesc;
}

/*
 * Serializable holder for one resume education entry: string id, resumeId, school name, start and
 * end dates, education, profession.
 */
package com.quararex.diandians.newProject.moudle.profession.resume.protocol;

import java.io.Serializable;

public class EduExpProtocol implements Serializable{

    public String id;
    public String resumeId;
    public String schoolName;
    public String startDate;
    public String endDate;
    public String education;
    public String profession;
}

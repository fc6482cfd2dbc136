/*
 * Serializable school experience entry of a resume: int id, resumeId, name, int type code, start
 * and end dates.
 */
package com.quararex.diandians.newProject.moudle.profession.resume.protocol;

import java.io.Serializable;

public class SchoolExpProtocol implements Serializable{

    public int id;
    public String resumeId;
    public String name;
    public int type;
    public String startDate;
    public String endDate;
}

/*
 * Serializable project entry of a resume; unlike the education entry its id is an int, plus role
 * and description text.
 */
package com.quararex.diandians.newProject.moudle.profession.resume.protocol;

import java.io.Serializable;

public class ProjectExpProtocol implements Serializable{

    public int id;
    public String resumeId;
    public String projectName;
    public String startDate;
    public String endDate;
    public String role;
    public String jobDesc;
}

/*
 * Serializable resume record: contact and personal details as strings, resumeStatus, pay and
 * jobType as int codes, and four lists of education, project, school and work entries. Each entry
 * type also holds its own resumeId field. Age and birthday are both kept as strings.
 */
package com.quararex.diandians.newProject.moudle.profession.resume.protocol;

import java.io.Serializable;
import java.util.List;

public class ResumeListProtocol implements Serializable{

    public String userId;
    public String phone;
    public String name;
    public String avatar;
    public String mail;
    public int resumeStatus;
    public int pay;
    public int jobType;
    public String jobName;
    public String industry;
    public String resumeId;
    public String age;
    public String gender;
    public String city;
    public String selfInt;
    public String id;
    public String birthday;
    public List<EduExpProtocol> eduExpList;
    public List<ProjectExpProtocol> projectExpList;
    public List<SchoolExpProtocol> schoolExpList;
    public List<WorkExpProtocol> workExpList;
}

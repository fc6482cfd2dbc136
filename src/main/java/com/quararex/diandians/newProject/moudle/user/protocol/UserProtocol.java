/*
 * Serializable holder of one user's profile: identity, contact details, role, and the class,
 * college, organization and professional groups linked by name and id. It is carried inside
 * LoginBYResultProtocol and passed to IUserInfoView.getUserInfoSuccess.
 */
package com.quararex.diandians.newProject.moudle.user.protocol;

import java.io.Serializable;

public class UserProtocol implements Serializable {

    /**
     * Only non-string field; every other value is kept as text.
     */
    public boolean antiCheating;
    public String id;
    public String currentTime;
    public String idNumber;
    public String role;
    public String phoneNumber;
    public String login;
    public String name;
    public String email;
    public String avatar;
    public String classesName;
    public String classesId;
    public String collegeName;
    public String collegeId;
    public String organName;
    public String organId;
    public String organCode;
    public String teachingYear;
    public String shortName;
    public String enterpriseName;
    public String professionalId;
    public String professionalName;
    public String groupType;
    public String personId;



}

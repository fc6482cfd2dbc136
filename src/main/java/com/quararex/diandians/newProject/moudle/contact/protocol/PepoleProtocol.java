package com.quararex.diandians.newProject.moudle.contact.protocol;

import java.io.Serializable;

/**
 * One person, shared by the list and detail responses. The class, major and college fields are
 * filled only by some requests.
 */
public class PepoleProtocol implements Serializable{
    public String phone;
    public String id;                    //" : "1",
    public int orgId;
    public String orgName;              //" : "2012",
    public String sex;                  //" : "1",
    public String creditId;             //" : null,
    public int userType;
    public String userId;
    public String stuId;                 //": 1,
    public String haveReadDate;              //" : null,
    public String name;
    public String avatar;
    /**
     * Local selection state that equals and hashCode ignore.
     */
    public boolean isSelected;          //是否选中

    public boolean isMonitor;
    public int classesId;
    public int profId;
    public int collegeId;
    public String classesName;
    public String profName;
    public String collegeName;
    public String classId;
    public String stuName;

    // equality and hash are based on userId
    @Override
    public boolean equals(Object obj) {
        // Identity rests on userId alone. Two entries with the same userId count as one in sets
        // and maps, whatever their other fields.
        PepoleProtocol protocol= (PepoleProtocol) obj;
        // A null userId on this object throws a NullPointerException here.
        return this.userId.equals(protocol.userId);
    }
    @Override
    public int hashCode() {
        // A null userId hashes to 0; any other userId uses its string hash, matching equals.
        return userId == null ? 0 : userId.hashCode();
    }
}

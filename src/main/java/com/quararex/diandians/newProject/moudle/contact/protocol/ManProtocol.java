package com.quararex.diandians.newProject.moudle.contact.protocol;

import java.io.Serializable;

/**
 * Person record. Its id is an int, unlike the String id in PepoleProtocol.
 */
public class ManProtocol implements Serializable{
    public int id;                 //人id    12
    public String name;            //人名字
    public String sex;             //人性别    男
    public String avatar;          //人头像   图片地址
    public String stuId;           //人学号  2012
    public String phone;           //人电话
    public String role;            //人的角色  教师
}

/*
 * One teacher in a ContactManProtocol list, with an int id, a selection flag and text fields for
 * everything else.
 */
package com.quararex.diandians.newProject.moudle.contact.protocol;

import java.io.Serializable;

public class TeacherProtocol implements Serializable{
    public String name;                 //   名字
    public String role;                 //   "role": "教师",
    public String phone;                //   电话
    public int id;                      //   "id": 1,
    /**
     * sex and stuId are held as strings, although the notes beside them show bare numbers.
     */
    public String sex;                  //   "sex": 1,
    public String stuId;                //   "stuId": 512,
    public String avatar;               //   头像地址
    public boolean isSelected;
}

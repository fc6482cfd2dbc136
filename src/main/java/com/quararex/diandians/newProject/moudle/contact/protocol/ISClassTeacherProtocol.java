/*
 * Reply made of a success flag and a code that is kept as text.
 */
package com.quararex.diandians.newProject.moudle.contact.protocol;

import java.io.Serializable;

public class ISClassTeacherProtocol implements Serializable{
//  {"success":false,"code":"-10006"}
    public boolean success;
    public String code;
}

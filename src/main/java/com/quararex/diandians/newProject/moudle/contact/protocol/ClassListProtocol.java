/*
 * Wraps a bare list of ClassManProtocol classes, with no result flag and no paging.
 */
package com.quararex.diandians.newProject.moudle.contact.protocol;

import java.io.Serializable;
import java.util.List;

public class ClassListProtocol implements Serializable{
    public List<ClassManProtocol> data;                   //班级列表
}

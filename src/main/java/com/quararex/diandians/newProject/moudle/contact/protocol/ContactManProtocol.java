/*
 * Teacher list that pages with offset, pageCount and totalCount instead of a nested PageData.
 */
package com.quararex.diandians.newProject.moudle.contact.protocol;

import java.io.Serializable;
import java.util.List;

public class ContactManProtocol implements Serializable{
    public int offset;
    public int pageCount;
    public int totalCount;
    public List<TeacherProtocol> data;
}

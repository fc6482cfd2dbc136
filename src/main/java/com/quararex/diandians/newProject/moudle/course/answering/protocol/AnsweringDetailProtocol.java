/*
 * Serializable record with author, text, counter, image-list and class fields. The int counters
 * default to zero when unset. agreeType and createdDate are boxed, so they stay null when unset.
 */
package com.quararex.diandians.newProject.moudle.course.answering.protocol;

import java.io.Serializable;
import java.util.ArrayList;

public class AnsweringDetailProtocol implements Serializable {

    public String id;
    public int agreeTotal;
    public boolean bestAnswer;
    public String userId;
    public String userName;
    public String userAvatar;
    public String context;
    public Long createdDate;
    public int noAgreeTotal;
    public int commentTotal;
    public Integer agreeType;
    public String classesId;
    public String classesName;
    public ArrayList<String> imgList;
}

/*
 * Serializable record of a question with author, text, counters, flags, an image list and
 * last-answer fields. createdDate is a boxed Long that can be null, while lastAnswerDate is kept
 * as a String, so the two dates need different handling.
 */
package com.quararex.diandians.newProject.moudle.course.answering.protocol;

import java.io.Serializable;
import java.util.ArrayList;

public class AnsweringProtocol implements Serializable {

    public String id;
    public boolean anonymous;
    public String title;
    public String context;
    public String createdBy;
    public String userId;
    public String createName;
    public String userName;
    public String userAvatar;
    public Long createdDate;
    public int answerNum;
    public int heat;
    public String lastAnswerDate;
    public String lastAnswerUserId;
    public String lastAnswerUserName;
    public boolean recommended;
    public boolean best;
    public boolean ask;
    public String classesName;
    public ArrayList<String> imgList;

}

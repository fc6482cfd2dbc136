package com.quararex.diandians.newProject.moudle.home.Schedule.protocol;

import java.io.Serializable;

public class RevertProtocol implements Serializable {
    public int id;
    public int assessId;
    public String fromUserId;
    public String fromUserName;
    public String toUserId;
    public String toUserName;
    public String content;
    public String courseName;
    public String courseDate;
    public String createdDate;
    public String avatar;
    public int score;
    public boolean anonymity;
    public String module;
    public int scheduleId;
    public int sourceId;
    public String fromUserAvatar;
}

package com.quararex.diandians.newProject.moudle.eye.protocol;

import com.quararex.diandians.newProject.moudle.contact.protocol.PepoleProtocol;

/**
 * isFavor and favorNum are primitives, so if they are missing they stay false and 0.
 */
public class CommentProtocol {
    public  String id;//信息id
    public  String userId;//用户id
    public  String name;//用户名
    public  String commentTime;//评论时间
    public  String text;//评论内容
    public  PepoleProtocol userInfo;//评论用户信息
    public  boolean isFavor;//是否已点赞
    public  int favorNum;//点赞数
    public String videoId;//视频信息id
}

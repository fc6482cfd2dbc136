/*
 * Plain entity for one row of MESSAGE_MOUDLE_BEAN; MessageMoudleBeanDao accesses its public fields
 * directly.
 */
package com.quararex.diandians.newProject.greendao;

/**
 * 消息模块缓存：one module tile of the message centre for one user, with its latest message and
 * the number of unread messages.
 */
public class MessageMoudleBean {

    public Long id;
    public String module;
    public String title;
    public String function;
    public String moduleName;
    public String content;
    public String createDate;
    public String type;
    public String icon;
    public String userId;
    public String url;
    /**
     * Primitive, so it is 0 rather than null when never set; its column is NOT NULL.
     */
    public int notRead;

    public MessageMoudleBean() {
    }
}

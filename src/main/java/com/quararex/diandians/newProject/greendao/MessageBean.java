/*
 * Plain entity for one row of the MESSAGE_BEAN table; MessageBeanDao reads and writes its public
 * fields directly.
 */
package com.quararex.diandians.newProject.greendao;

/**
 * 消息缓存：one cached message of the message centre, keyed by cid and userId. data holds the
 * message's extras.data JSON as a string.
 */
public class MessageBean {

    /**
     * Null until the row is inserted or loaded, then its database rowid.
     */
    public Long id;
    public String cid;
    public String module;
    public String title;
    public String function;
    public String moduleName;
    public String content;
    public String createDate;
    public String lastPushTime;
    public String icon;
    public String url;
    public String type;
    public String userId;
    public String data;

    public MessageBean() {
    }
}

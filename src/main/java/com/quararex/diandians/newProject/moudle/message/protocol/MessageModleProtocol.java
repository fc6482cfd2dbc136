package com.quararex.diandians.newProject.moudle.message.protocol;

import java.io.Serializable;

/**
 * A single message. Two instances are equal exactly when their cid values match.
 */
public class MessageModleProtocol implements Serializable {

    public String createDate;
    public String userId;//系统学生id
    public String title;//插入消息标题
    public String content;//插入消息内容
    public String msgId;//消息ID

    public int type;//消息类型


    public String _id;

    public String cid;

    public boolean isCount = false;

    public MessageProtocol extras;

    public boolean isDel;


    @Override
    public boolean equals(Object obj) {
        // The cast throws for other types and cid.equals throws when cid is null, so only compare
        // instances that have a cid.
        MessageModleProtocol xx = (MessageModleProtocol) obj;
        return cid.equals(xx.cid);
    }

    @Override
    public int hashCode() {
        // hashCode is consistent with equals because both use only cid.
        return cid.hashCode();
    }
}

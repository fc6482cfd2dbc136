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
        // Other types are never equal, and a missing cid only matches another missing cid.
        if (!(obj instanceof MessageModleProtocol)) return false;
        MessageModleProtocol xx = (MessageModleProtocol) obj;
        return cid == null ? xx.cid == null : cid.equals(xx.cid);
    }

    @Override
    public int hashCode() {
        // hashCode is consistent with equals because both use only cid.
        return cid == null ? 0 : cid.hashCode();
    }
}

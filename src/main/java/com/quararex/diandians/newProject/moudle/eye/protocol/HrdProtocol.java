/*
 * One Serializable row of the live list, with its id, anchor, cover, start time, status, online
 * count and attached video.
 */
package com.quararex.diandians.newProject.moudle.eye.protocol;

import java.io.Serializable;

/**
 * 名师直播：one live or replay of the live list.
 */
public class HrdProtocol implements Serializable {
    public int id;//直播id
    public String name;//主播名字
    public String title;//直播的标题
    public String coverPic;//直播的封面图
    public String childPic;//主播头像
    public String publishTime;//直播时间（毫秒）
    /**
     * "0" 回放, "2" 直播中; any other value is still to come.
     */
    public String liveStatus;//直播类型
    public int onlineNumber;//在线人数
    public ViedoProtocol video;//视频信息

    /**
     * Returns the same object as the video field, which may be null.
     */
    public ViedoProtocol getViedoProtocol() {
        return video;
    }
}

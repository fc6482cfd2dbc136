/*
 * Serializable wrapper of a count plus a list of NoHrdProtocol entries; each entry describes one
 * live session with its ids, anchor, title, cover, time, major type and status strings.
 */
package com.quararex.diandians.newProject.moudle.eye.protocol;

import java.io.Serializable;
import java.util.List;

public class NoliveProtocol implements Serializable {
    public int count;
    public List<NoHrdProtocol> data;

    public class NoHrdProtocol{
        public int id   ;      //直播id
        public int userId; //主播id
        public String name;        //主播名字
        public String title;     //直播的标题
        public String coverPic;  //直播的封面图
        public String publishTime;//直播时间
        public int typeId; //所属专业id
        public String status;       //状态
        public String liveStatus;   //直播类型
        public String childPic;
    }
}

package com.quararex.diandians.newProject.moudle.home.Schedule.protocol;

import java.io.Serializable;
import java.util.List;

public class AccessProtocol implements Serializable {
    public int commentId;
    public int id;
    public int score;
    public String commentName;
    public String content;
    public String className;
    public int revertTotal;
    public List<RevertProtocol> rdl;
    public List<ImageFile> files;
    public String createDate;
    public String classesId;
    public String avatar;
    public boolean anonymity;//是否匿名

    public class ImageFile implements Serializable {
        public String type;
        public String fileName;
        public String fileSrc;
        public int fileSize;
    }

}

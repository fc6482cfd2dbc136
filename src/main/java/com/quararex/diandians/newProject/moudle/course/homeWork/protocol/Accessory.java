package com.quararex.diandians.newProject.moudle.course.homeWork.protocol;

import java.io.Serializable;

/**
 * One attachment record shared by questions, answers, analyses and student uploads; the int field
 * type tells these sources apart.
 */
public class Accessory implements Serializable{
    public String docId;//文档ID
    public String docKey;//文档Key
    public String accessoryName; //附件名称
    public String fileId;//学情平台传过来过的ID Key
    public String fileKey;
    public String fileType;//附件类型
    public String accessorySize;//附件尺寸or大小的大小一致
    public String docStatus;
    public String accessoryUrl;
    /**
     * The codes run 0 to 4 as listed, and the Java default 0 reads as a student upload.
     */
    public int type;//0 学生已上传附件 1 老师呢已上传附件 2 老师批改附件 3 学情平台传过来老师已上传附件Accessory 4 老师考试答案回传老师考试答案
    public String stuAnswerId;
    public String questionsId;
    public String accessorySwfUrl;//pdf在线阅读连接
}

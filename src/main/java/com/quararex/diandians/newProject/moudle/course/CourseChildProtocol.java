/*
 * One chapter node of a course outline. It nests sub-chapters through childrens and carries the
 * TreeNodeId, TreeNodePid and TreeNodeLabel annotations on id, parent_Id and label.
 */
package com.quararex.diandians.newProject.moudle.course;

import com.quararex.diandians.newProject.widget.zhy.tree.bean.TreeNodeId;
import com.quararex.diandians.newProject.widget.zhy.tree.bean.TreeNodeLabel;
import com.quararex.diandians.newProject.widget.zhy.tree.bean.TreeNodePid;

import java.io.Serializable;
import java.util.List;

public class CourseChildProtocol implements Serializable {
    //{"orderNum":3,"chapterNo":"45","chapterPrepertyId":"题板","name":"4","courseId":1,"introduce":"4","parentId":1,"childrens":[],"id":1}
    public int orderNum;                  //序号
    public String chapterNo;                  //章节号
    public String chapterPrepertyId;              //章节属性id
    public String name;                  //名字
    public String courseId;                       //课程Id     课程Id
    public String introduce;             //介绍
    /**
     * This string parentId is separate from the int parent_Id below. Nothing in this class copies
     * one into the other.
     */
    public String parentId;              //父id
    public boolean sendPreview;                   //预习任务标识
    public boolean knowledge;                     //知识点标识
    public List<CourseChildProtocol> childrens;                   //章节列表
    @TreeNodeId
    public int id;                             //id
    /**
     * Elements are plain Objects, so they must be cast before use, unlike the typed Resources
     * lists in CourseDireDetailProtocol.
     */
    public List<Object> previewResourcesList;             //预习任务
    public int previewTotal;
    public String stuTotal;
    public String perviewResultDomain;
    public List<Object> resourcesList;                     //资源
    /**
     * Not part of the sample data, so it stays 0 unless set.
     */
    @TreeNodePid
    public int parent_Id;

    @TreeNodeLabel
    public String label;
    /**
     * Kept as a double here, while CourseDireDetailProtocol holds chapterProgress as text.
     */
    public double chapterProgress;//进度
}

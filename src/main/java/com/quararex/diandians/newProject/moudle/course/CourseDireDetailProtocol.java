/*
 * Full detail of one chapter: numbering, progress, child chapters, learning resources, assigned
 * work and preview task state. Several fields have a different type than their namesakes in
 * CourseChildProtocol. stuTotal is an int here but a String there, while orderNum and previewTotal
 * are Strings here but ints there. The nested Resources and Work classes identify items by a
 * numeric type code, and PerviewResultDomain carries the preview flag together with its task id.
 */
package com.quararex.diandians.newProject.moudle.course;

import java.io.Serializable;
import java.util.List;

public class CourseDireDetailProtocol implements Serializable {
    //{"data":{"chapterNo":"1","chapterProgress":"50","chapterPrepertyId":"3","name":"1","introduce":"1","id":"1032"}}
    public int stuTotal;               //学生总数
    public String chapterNo;               //章节号
    /**
     * Text such as "50" in the sample, so it must be parsed before any arithmetic.
     */
    public String chapterProgress;         //章节进度
    public String chapterPrepertyId;       //章节属性 id
    public String selectedChapterId;
    public String name;                     //名字
    public String introduce;                //介绍
    public String id;                       //id
    public String parentId;                       //父id
    public PerviewResultDomain perviewResultDomain;
    public List<CourseChildProtocol> childrens;
    public String orderNum;
    public String courseId;
    public String previewTotal;
    /**
     * resourcesList and previewResourcesList both use the typed Resources class defined below.
     */
    public List<Resources> resourcesList;
    public List<Work> workList;
    public List<Resources> previewResourcesList;
    public boolean knowledge;
    public boolean sendPreview;


    /**
     * Non-static inner class, so each instance belongs to an enclosing CourseDireDetailProtocol.
     * Because that class is also Serializable, serializing a Resources writes the enclosing object
     * as well.
     */
    public class Resources implements Serializable {
        public int type;                //类型（1 文档， 2 视频，  3 bdc文档，  4试卷，  5：作业）
        public String resourceId;        //资源id
        public String name;              //名字
        public String sourceId;          //文档id或者考试id，bdc文档是id
        public boolean study;            //学习标识
        public boolean down;             //下载标识
        public int order;                //序号
    }

    public class Work implements Serializable {
        public int type;                //类型（1 文档， 2 视频，  3 bdc文档，  4试卷，  5：作业）
        public String id;               //作业在职责中的id（表r_work_release_task的id）
        public String resourceId;        //资源id
        public String path;              //路径
        /**
         * whetherScore and whetherAnswer are strings that hold the codes listed beside them, so
         * compare them as text, for example "0".
         */
        public String whetherScore;      //是否批阅（0，批阅，  1不批阅）
        public String scoringMethod;       //评分方式
        /**
         * total, pendingNumber and commitNumber are counts stored as strings and have to be parsed
         * before arithmetic.
         */
        public String total;              //总题目数
        public String pendingNumber;      //待批阅人数
        public String commitNumber;      //已提交人数
        public String parentId;          //父ID
        public String workLibId;        //作业id（表r_work_lib的id）
        public String workReleaseId;        //作业发布id（表t_work_release_stu中字段r_work_release_id）
        public String workStuId;        //学生作业id（表t_work_release_stu的id）
        public String whetherAnswer;        //是否答题提交（0，正常作业，  2手工提交作业）
        public String createdDate;        //创建时间
        public String lastModifiedDate;        //修改时间
        public String sourceId;        //作业id（表r_work的id）
        public String name;        //作业名字
        public String result;        //答题结果

    }

    public class PerviewResultDomain implements Serializable {
        public String perviewTaskId;   //预习任务id（表r_perview_task的id）
        public boolean preview;        //是否预习
    }

    public class PreviewResources{
        public boolean type;   //类型
        public String perviewTaskId;          //预习任务id（表r_perview_task的id）

    }
}

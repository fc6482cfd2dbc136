/*
 * Serializable set of tracking parameters: ids and names for a chapter, document, work, question
 * and task, plus operation type, feature, viewing duration, close flag and user id.
 */
package com.quararex.diandians.newProject.moudle.course.homeWork.protocol;

import java.io.Serializable;

public class TrackingParamsProtocol implements Serializable {

    public String chapterId;
    public String chapterName;
    public String docId;
    public String docName;

    public String workId;
    public String workName;

    public String quesId;
    public String quesName;

    public String taskId;
    public String taskName;

    public int opType;

    public int feature;
    /**
     * 用于浏览文件的时长
     */
    public long duration;
    public boolean isClose;

    public String userId;
}

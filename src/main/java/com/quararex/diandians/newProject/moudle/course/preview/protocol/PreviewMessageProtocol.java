/*
 * One preview list entry: chapter, group, task and teacher ids and names, two dates, a preview
 * flag and a file count.
 */
package com.quararex.diandians.newProject.moudle.course.preview.protocol;

public class PreviewMessageProtocol {

    public String chapterId;
    public String chapterName;
    public String commitDate;
    public Long createDate;
    public boolean perview;
    public String groupInfoId;
    public String groupInfoName;
    public String perviewTaskId;
    public String teacherName;
    public int fileTotal;
}

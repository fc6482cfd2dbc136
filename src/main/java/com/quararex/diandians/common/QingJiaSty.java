/*
 * A serializable leave request, with plain public fields filled from the response.
 */
package com.quararex.diandians.common;

import java.io.Serializable;

/**
 * 请假申请
 */
public class QingJiaSty implements Serializable {

    /**
     * 申请时间
     */
    public String createdDate;
    /**
     * Start and end times are kept as text, exactly as received.
     */
    public String startTime;
    public String endTime;
    /**
     * 请假时长
     */
    public String duration;
    /**
     * 请假原因
     */
    public String requestContent;
    /**
     * 10 公假（实习）, 20 公假（招生社会实践）, 30 公假（公事）, 40 私假（病假）, 50 私假（事假）
     */
    public int leaveType;
    /**
     * "reject" when refused
     */
    public String status;
    /**
     * 拒绝原因
     */
    public String rejectContent;
    /**
     * 审批人
     */
    public String teacherName;
    /**
     * Picture URLs joined by ";"
     */
    public String leavePictureUrls;
}

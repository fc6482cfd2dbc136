package com.quararex.diandians.common;

import java.io.Serializable;
import java.util.List;

/**
 * A plain response read with fastjson: the qiniu upload token, or a page of the attendance
 * record (考勤异常记录) by month.
 */
public class Result implements Serializable {

    /**
     * 七牛上传凭证
     */
    public String token;

    /**
     * 按月分组的考勤记录
     */
    public List<Course> data;
}

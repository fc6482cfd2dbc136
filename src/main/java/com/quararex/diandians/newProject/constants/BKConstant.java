/*
 * Shared static values read and written by screens: a thumbnail query suffix, the open course name
 * and a calendar source flag; none are final.
 */
package com.quararex.diandians.newProject.constants;

public class BKConstant {

    /**
     * 七牛图片缩略图参数，拼在图片地址后面
     */
    public static String appendUrl = "?imageView2/2/w/300";

    /**
     * 当前打开的课程名称
     */
    public static String courseName = "";

    /**
     * 日历选择页的来源标记
     */
    public static int TO_TIME = 0;
}

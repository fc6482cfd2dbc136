package com.quararex.diandians.yichangnv;

/**
 * 我的考勤
 * The student's attendance record from the "我的" tab: the same screen as RecordDetailActivity
 * (考勤异常记录, all courses, filter 全部), which reads no extras here.
 */
public class YiChangNvActivity extends RecordDetailActivity {
}

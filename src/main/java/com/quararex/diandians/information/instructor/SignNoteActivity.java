package com.quararex.diandians.information.instructor;

import com.quararex.diandians.newProject.moudle.message.dySign.InstructorSignAcivity;

/**
 * 旧版的辅导员点名（考勤记录）入口，与首页"辅导员点名"打开的 InstructorSignAcivity 是同一个界面。
 */
public class SignNoteActivity extends InstructorSignAcivity {
}

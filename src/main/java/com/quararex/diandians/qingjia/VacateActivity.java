package com.quararex.diandians.qingjia;

import com.quararex.diandians.newProject.moudle.home.vate.VateApealActivity;

/**
 * 旧版的请假入口，界面和提交都由新版请假申请 VateApealActivity 完成。
 */
public class VacateActivity extends VateApealActivity {
}

/*
 * Started from a web page. It loads the saved token, shows a progress dialog, and asks
 * SignPresenter for the courses open for signing. All results come back through the anonymous
 * ISignView: the list-result, failure, login-invalid and network callbacks close the dialog, and
 * the routing callbacks open the sign screen the presenter chose. The dialog and the activity are
 * captured by the callbacks.
 */
package com.quararex.diandians.common;

import android.app.Activity;
import android.content.Intent;

import com.quararex.diandians.firstpage.FirstPageFragment;
import com.quararex.diandians.firstpage.submit.SubminActivity;
import com.quararex.diandians.newProject.moudle.home.Schedule.protocol.CourseNewProtocol;
import com.quararex.diandians.newProject.moudle.home.sign.SignNoActivity;
import com.quararex.diandians.newProject.moudle.home.sign.presenter.SignPresenter;
import com.quararex.diandians.newProject.moudle.home.sign.presenter.view.ISignView;
import com.quararex.diandians.newProject.moudle.user.LoginActivity;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.widget.progress.JHProgressDialog;
import com.quararex.diandians.numbertest.NumberTestActivity;

import java.util.List;

/**
 * 带令牌签到：网页里点"点名"时调用
 */
public class Initoken {

    /**
     * 取出本地保存的令牌，查询当前可签到的课程，按点名方式打开签到界面：
     * 一门可签到的课 —— automatic 为 GPS 签到，其他为数字签到（type 为空或 "4" 时打开签到列表）；
     * 多门打开签到列表；没有则打开无签到界面。登录失效时清空令牌并跳转登录。
     */
    public static void signId(final Activity activity) {
        // Reloads DianApplication.user.token from the preferences before the request starts.
        DianTool.huoqutoken();
        final JHProgressDialog progressDialog = new JHProgressDialog(activity);
        progressDialog.setShowBackground(false);
        progressDialog.show();
        new SignPresenter(new ISignView() {

            @Override
            public void getSignCourseListSuccess(CourseNewProtocol courseNewProtocol) {
                // Only closes the dialog; opening a screen is left to the routing callbacks.
                dismiss(progressDialog);
            }

            @Override
            public void getSignCourseListFailure(String msg) {
                dismiss(progressDialog);
            }

            @Override
            public void toGpsSignAcitivity(CourseNewProtocol courseNewProtocol, List<Integer> dataList) {
                Intent intent = new Intent();
                intent.setClass(activity, SubminActivity.class);
                // The receiving screen reads these extras by name, so a key renamed here must be
                // renamed where SubminActivity reads it.
                intent.putExtra("COURSENAME", courseNewProtocol.courseName);
                intent.putExtra("KE_ID", courseNewProtocol.scheduleId);
                intent.putExtra("classBeginTime", courseNewProtocol.classBeginTime);
                intent.putExtra("classEndTime", courseNewProtocol.classEndTime);
                intent.putExtra("lateTime", courseNewProtocol.lateTime);
                intent.putExtra("classRoom", courseNewProtocol.classRoom);
                intent.putExtra("ROLLCALLTYPE", courseNewProtocol.rollcallType);
                intent.putExtra("intoken", "intoken");
                activity.startActivity(intent);
            }

            @Override
            public void toNumberSignAcitivity(CourseNewProtocol courseNewProtocol, List<Integer> dataList) {
                Intent intent = new Intent();
                intent.setClass(activity, NumberTestActivity.class);
                // The number-sign path uses its own key names: "schedu" rather than "KE_ID", plus
                // "location" for the course's localtion.
                intent.putExtra("schedu", courseNewProtocol.scheduleId);
                intent.putExtra("location", courseNewProtocol.localtion);
                intent.putExtra("COURSENAME", courseNewProtocol.courseName);
                intent.putExtra("intoken", "intoken");
                activity.startActivity(intent);
            }

            @Override
            public void toSignListAcitivity() {
                Intent intent = new Intent();
                intent.setClass(activity, FirstPageFragment.class);
                activity.startActivity(intent);
            }

            @Override
            public void toSignNoAcitivity() {
                Intent intent = new Intent();
                intent.setClass(activity, SignNoActivity.class);
                activity.startActivity(intent);
            }

            @Override
            public void onLoginInvalid(String message) {
                dismiss(progressDialog);
                // The same logout as DianTool.response on a 401: clear the token and the stored
                // user, then open LoginActivity.
                DianTool.kongtoken();
                DianApplication.getInstance().removeUserInfo();
                Intent intent = new Intent();
                intent.setClass(activity, LoginActivity.class);
                activity.startActivity(intent);
            }

            @Override
            public void onNetworkFailure(String message) {
                dismiss(progressDialog);
                // Shows the message the presenter supplies, unchanged.
                ToastUtils.showShort(activity, message);
            }
        }).getCourseSignNew();
    }

    /**
     * Safe to call more than once, since it dismisses only while the dialog is showing. Any
     * exception from a window that is already gone is caught and logged.
     */
    private static void dismiss(JHProgressDialog progressDialog) {
        try {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

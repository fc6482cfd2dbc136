/*
 * Callbacks a sign-in presenter uses to report the course list fetch and to send the screen to one
 * of several sign-in flows.
 */
package com.quararex.diandians.newProject.moudle.home.sign.presenter.view;

import com.quararex.diandians.newProject.http.base.view.IBaseView;
import com.quararex.diandians.newProject.moudle.home.Schedule.protocol.CourseNewProtocol;

import java.util.List;

public interface ISignView extends IBaseView{


    /**
     * 上课签到
     */
    void getSignCourseListSuccess(CourseNewProtocol courseNewProtocol);
    void getSignCourseListFailure(String msg);
    void toSignListAcitivity();
    void toSignNoAcitivity();
    /**
     * The GPS and number flows receive the fetched course protocol plus a list of integers.
     */
    void toGpsSignAcitivity(CourseNewProtocol courseNewProtocol,List<Integer> dataList);
    void toNumberSignAcitivity(CourseNewProtocol courseNewProtocol,List<Integer> dataList);
}

package com.quararex.diandians.newProject.moudle.home.presenter.view;

import com.quararex.diandians.newProject.http.base.view.IBaseView;
import com.quararex.diandians.newProject.moudle.home.protocol.AdListProtocol;
import com.quararex.diandians.newProject.moudle.home.protocol.DayCourseProtocol;
import com.quararex.diandians.newProject.moudle.home.protocol.HomeCourseListProtocol;
import com.quararex.diandians.newProject.moudle.home.protocol.HomePageProtocol;
import com.quararex.diandians.newProject.moudle.home.protocol.HomeSchoolListProtocol;
import com.quararex.diandians.newProject.moudle.home.protocol.LostListProtocol;
import com.quararex.diandians.newProject.moudle.home.protocol.MindArticleProtocol;

import java.util.List;

/**
 * Home screen callbacks; each list request reports through its own success or failure method.
 */
public interface IhomeView extends IBaseView {

    /**
     * 获取首页 广告位列表失败
     *
     * @param msg
     */
    void getHomeADListFailure(String msg);

    /**
     * 获取首页 广告位列表成功
     *
     * @param data
     */
    void getHomeADListSuccess(AdListProtocol data);


    /**
     * 获取首页 分类列表失败
     *
     * @param msg
     */
    void getHomePageFailure(String msg);

    /**
     * 获取首页 分类列表成功
     *
     * @param data
     */
    void getHomePageSuccess(HomePageProtocol data);

    /**
     * 获取首页 慕课列表失败
     *
     * @param msg
     */
    void getHomeCourseListFailure(String msg);

    /**
     * 获取首页 慕课列表成功
     *
     * @param data
     */
    void getHomeCourseListSuccess(HomeCourseListProtocol data);


    /**
     * 获取首页 学院头条失败
     *
     * @param msg
     */
    void getHomeSchoolListFailure(String msg);

    /**
     * 获取首页 学院头条成功
     *
     * @param data
     */
    void getHomeSchoolListSuccess(HomeSchoolListProtocol data);

    /**
     * 获取首页 思维人文失败
     *
     * @param msg
     */
    void getHomeArticleListFailure(String msg);

    /**
     * 获取首页 思维人文成功
     *
     * @param data
     */
    void getHomeArticleListSuccess(List<MindArticleProtocol> data);

    /**
     * 获取首页 失物招领成功
     *
     * @param data
     */
    void getHomeLostListSuccess(LostListProtocol data);

    /**
     * 获取首页 今日课程成功
     *
     * @param data
     */
    void getHomeTodayCourseSuccess(List<DayCourseProtocol> data);
}

package com.quararex.diandians.newProject.moudle.home.Schedule.presenter.view;

import com.quararex.diandians.newProject.http.base.view.IBaseView;
import com.quararex.diandians.newProject.moudle.home.Schedule.protocol.RevertListProtocol;

public interface IAccessView extends IBaseView{

    /**
     * 获取评论成功
     * @param revertListProtocol
     */
    void getAccessSuccess(RevertListProtocol revertListProtocol);

    /**
     * 获取评论失败
     * @param error
     */
    void getAccessFailure(String error);
}

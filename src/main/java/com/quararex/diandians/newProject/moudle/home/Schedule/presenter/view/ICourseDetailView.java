package com.quararex.diandians.newProject.moudle.home.Schedule.presenter.view;

import com.quararex.diandians.newProject.http.base.view.IBaseView;
import com.quararex.diandians.newProject.moudle.home.Schedule.protocol.AccessListProtocol;
import com.quararex.diandians.newProject.moudle.home.Schedule.protocol.CourseProtocol;
import com.quararex.diandians.newProject.moudle.home.Schedule.protocol.RevertListProtocol;

public interface ICourseDetailView extends IBaseView{

    void getCousreDetailSuccess(CourseProtocol courseProtocol);
    void getCousreDetailFailure(String error);

    void getRevertSuccess(RevertListProtocol revertListProtocol);
    void getRevertFailure(String error);

    void getAccessSuccess(AccessListProtocol accessListProtocol);
    void getAccessFailure(String error);

    void sendRevertSuccess(String info);
    void sendRevertFailure(String error);

    void sendAccessSuccess(String info);
    void sendAccessFailure(String error);
}

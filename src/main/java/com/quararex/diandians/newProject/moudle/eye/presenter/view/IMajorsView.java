/*
 * Callbacks MajorsPresenter uses to deliver results: each of its four requests has its own success
 * and failure method, while login-expiry and network errors arrive through inherited IBaseView
 * methods.
 */
package com.quararex.diandians.newProject.moudle.eye.presenter.view;

import com.quararex.diandians.newProject.http.base.view.IBaseView;
import com.quararex.diandians.newProject.moudle.eye.protocol.MajorListProtocol;
import com.quararex.diandians.newProject.moudle.eye.protocol.MajorProtocol;

import java.util.List;

public interface IMajorsView extends IBaseView{
    void getMajorListSuccess(List<MajorListProtocol> majors);
    void getMajorFailure(String msg);
    void getPositionListSuccess(List<MajorListProtocol> positions);
    void getPositionListFailure(String msg);
    /**
     * The five-list callbacks take flat MajorProtocol lists; the two list callbacks above take
     * grouped MajorListProtocol lists.
     */
    void getPositionFiveListSuccess(List<MajorProtocol> positions);
    void getMajorFiveListSuccess(List<MajorProtocol> majorList);

    void getPositionFiveListFailure(String msg);
    void getMajorFiveFailure(String msg);
}

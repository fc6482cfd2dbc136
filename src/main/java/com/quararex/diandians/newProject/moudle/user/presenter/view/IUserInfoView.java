/*
 * View callbacks for loading a user profile, receiving either the filled UserProtocol or an error
 * string.
 */
package com.quararex.diandians.newProject.moudle.user.presenter.view;

import com.quararex.diandians.newProject.http.base.view.IBaseView;
import com.quararex.diandians.newProject.moudle.user.protocol.UserProtocol;

public interface IUserInfoView extends IBaseView {

    void getUserInfoSuccess(UserProtocol userInfo);
    void getUserInfoFailure(String error);
}

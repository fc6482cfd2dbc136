/*
 * View callbacks for a login flow, receiving either the parsed login result on success or an error
 * message string.
 */
package com.quararex.diandians.newProject.moudle.user.presenter.view;

import com.quararex.diandians.newProject.http.base.view.IBaseView;
import com.quararex.diandians.newProject.moudle.user.protocol.LoginBYResultProtocol;

public interface ILoginView extends IBaseView {

    void loginSuccess(LoginBYResultProtocol userProtocol);

    void loginFailure(String errorMsg);
}

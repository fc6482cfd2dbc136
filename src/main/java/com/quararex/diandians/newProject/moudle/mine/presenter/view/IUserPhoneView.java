/*
 * Callbacks for phone binding: success and failure pairs for getting a code, binding and
 * unbinding, plus a general doError.
 */
package com.quararex.diandians.newProject.moudle.mine.presenter.view;

import com.quararex.diandians.newProject.http.base.view.IBaseView;

public interface IUserPhoneView extends IBaseView{
    void getCodeFailure(String msg);
    void getCodeSuccess();
    void bindFailure(String msg);
    void bindSuccess();
    void unBindSuccess();
    void unBindFailure(String msg);
    void doError(String msg);
}

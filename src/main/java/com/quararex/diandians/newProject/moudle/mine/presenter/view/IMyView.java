/*
 * Callbacks for a profile screen, in success and failure pairs for getUserInfo, checkuserisexist
 * and checkVersion. Each success carries its protocol object, and each failure carries only a
 * message string.
 */
package com.quararex.diandians.newProject.moudle.mine.presenter.view;

import com.quararex.diandians.newProject.http.base.view.IBaseView;
import com.quararex.diandians.newProject.moudle.mine.protocol.PhoneProtocol;
import com.quararex.diandians.newProject.moudle.mine.protocol.VersionProtocol;
import com.quararex.diandians.newProject.moudle.user.protocol.UserProtocol;

public interface IMyView extends IBaseView{
    void getUserInfoSuccess(UserProtocol protocol);
    void getUserInfoFailure(String msg);
    void checkuserisexistSuccess(PhoneProtocol protocol);
    void checkuserisexistFailure(String msg);
    void checkVersionSuccess(VersionProtocol protocol);
    void checkVersionFailure(String msg);
}

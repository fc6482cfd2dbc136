/*
 * Callbacks for a request that yields a NoliveProtocol on success or a message string on failure.
 */
package com.quararex.diandians.newProject.moudle.eye.presenter.view;

import com.quararex.diandians.newProject.http.base.view.IBaseView;
import com.quararex.diandians.newProject.moudle.eye.protocol.NoliveProtocol;

public interface INoLiveView extends IBaseView {
    void getNoLiveInfoSuccess(NoliveProtocol noliveProtocol);
    void getNoLiveInfoFailure(String msg);
}

/*
 * Callbacks a view implements to learn whether subscribing or cancelling a subscription succeeded,
 * each carrying a message string.
 */
package com.quararex.diandians.newProject.moudle.eye.presenter.view;

import com.quararex.diandians.newProject.http.base.view.IBaseView;

public interface ILiveSubscriptionView extends IBaseView{
    void doSubscriptionSuccess(String msg);
    void doSubscriptionFailure(String msg);
    void cancleSubscriptionSuccess(String msg);
    void cancleSubscriptionFailure(String msg);


}

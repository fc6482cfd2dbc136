/*
 * Callbacks a collection screen receives: a parsed page of collections on success, or a message
 * string on failure.
 */
package com.quararex.diandians.newProject.moudle.mine.presenter.view;

import com.quararex.diandians.newProject.http.base.view.IBaseView;
import com.quararex.diandians.newProject.moudle.mine.protocol.CollectionListProtocol;

public interface ICollectionView extends IBaseView{
    void getCollectionSuccess(CollectionListProtocol protocol);
    void getCollectionFailure(String msg);
}

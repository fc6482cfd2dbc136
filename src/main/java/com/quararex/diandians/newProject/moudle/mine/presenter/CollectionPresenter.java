/*
 * Loads one page of the user's collection and reports the outcome to an ICollectionView. The
 * request is subscribed on an io scheduler and observed on the Android main thread, so every view
 * callback can touch widgets. Each of the four BKSubscriber hooks maps onto one view method, and
 * login expiry and network loss are passed through unchanged. The resulting subscription is handed
 * to the inherited subscribe().
 */
package com.quararex.diandians.newProject.moudle.mine.presenter;

import com.quararex.diandians.newProject.http.base.presenter.BasePresenter;
import com.quararex.diandians.newProject.http.base.protocol.BaseProtocol;
import com.quararex.diandians.newProject.http.subscriber.BKSubscriber;
import com.quararex.diandians.newProject.moudle.mine.presenter.view.ICollectionView;
import com.quararex.diandians.newProject.moudle.mine.protocol.CollectionListProtocol;

import java.util.ArrayList;
import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的收藏
 */
public class CollectionPresenter extends BasePresenter {

    /**
     * The view passed to the constructor; every outcome of this presenter is reported to it.
     */
    private ICollectionView iCollectionView;

    public CollectionPresenter(ICollectionView iCollectionView) {
        this.iCollectionView = iCollectionView;
    }

    /**
     * One page of collected articles; the map holds pageNumber and pageSize.
     */
    public void getProspects(HashMap<String, String> hashMap) {
        // The map goes to the request as it is, so paging values come only from the caller.
        subscribe(zalnolixHttp(api().getProspects(hashMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<CollectionListProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<CollectionListProtocol> listProtocol) {
                        // The view reads data.isEmpty(): a page without rows becomes an empty
                        // page, a reply without a page a failure.
                        if (listProtocol.data == null) {
                            iCollectionView.getCollectionFailure("获取收藏失败");
                            return;
                        }
                        if (listProtocol.data.data == null) {
                            // The received protocol is changed in place before it is handed on, so
                            // the object the view stores never holds a null list.
                            listProtocol.data.data = new ArrayList<>();
                        }
                        iCollectionView.getCollectionSuccess(listProtocol.data);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        iCollectionView.getCollectionFailure(msg);
                    }

                    @Override
                    protected void onLoginInvalid(String message) {
                        iCollectionView.onLoginInvalid(message);
                    }

                    @Override
                    protected void onNetworkFailure(String message) {
                        iCollectionView.onNetworkFailure(message);
                    }
                }));
    }
}

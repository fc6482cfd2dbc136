/*
 * Sends the position-related HTTP requests from api(), wrapped by zalnolixHttp. Each request is
 * subscribed on the io scheduler, its result is delivered on the Android main thread, and the
 * Subscription is handed to BasePresenter.subscribe. Each outcome (failure, invalid login, network
 * failure, success) is routed to one of three view interfaces. Which constructor is used decides
 * which view fields are set. A request whose callbacks reach an unset view would throw a
 * NullPointerException when its result arrives. The list requests all report through
 * IPositionView, and the favourite and resume requests report through IPositionDetailView.
 */
package com.quararex.diandians.newProject.moudle.profession.position.presenter;

import com.quararex.diandians.newProject.http.base.presenter.BasePresenter;
import com.quararex.diandians.newProject.http.base.protocol.BaseProtocol;
import com.quararex.diandians.newProject.http.base.protocol.CommonProtocol;
import com.quararex.diandians.newProject.http.base.view.IBaseView;
import com.quararex.diandians.newProject.http.subscriber.BKSubscriber;
import com.quararex.diandians.newProject.moudle.profession.position.protocol.PositionListProtocol;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能描述： 职位
 */

public class PositionPresenter extends BasePresenter {

  /**
   * Each view field is set only by the constructors that take it and stays null otherwise.
   */
  private IPositionView iPositionView;
  private IPositionDetailView iPositionDetailView;
  private ICityListView iCityListView;


  /**
   * Used by a list screen that also loads the city list, so both getPositionList-style requests
   * and getCityList have a view to report to.
   */
  public PositionPresenter(IPositionView iPositionView, ICityListView iCityListView) {
    this.iPositionView = iPositionView;
    this.iCityListView = iCityListView;
  }

  /**
   * Covers the three list requests only. Calling getCityList with this constructor would reach a
   * null iCityListView.
   */
  public PositionPresenter(IPositionView iPositionView) {
    this.iPositionView = iPositionView;
  }

  /**
   * Covers only posiionFavorite and sendResume, whose callbacks use iPositionDetailView.
   */
  public PositionPresenter(IPositionDetailView iPositionDetailView) {
    this.iPositionDetailView = iPositionDetailView;
  }


  /**
   * Shared by getPositionList, getFavoritePositionList and getSendPositionList, so the view cannot
   * tell which of them answered.
   */
  public interface IPositionView extends IBaseView {

    void getPositionListSuccess(PositionListProtocol positionListProtocol);

    void getPositionListFailure(String unknown);
  }

  public interface ICityListView extends IBaseView {

    void getCityListSuccess(String[] data);

    void getCityListFailure(String unknown);
  }

  /**
   * The success and failure messages passed here are fixed texts chosen in this presenter, not the
   * server's message.
   */
  public interface IPositionDetailView extends IBaseView {

    void postPositionSuccess(String message);

    void postPositionFailure(String unknown);

    void favoritePositionSuccess(String message);

    void favoritePositionFailure(String unknown);
  }

  /**
   * The params map is sent as given. On success the view receives only the data field of the
   * response.
   */
  public void getPositionList(HashMap<String, String> params) {
    subscribe(zalnolixHttp(api().getPositionList(params))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BKSubscriber<BaseProtocol<PositionListProtocol>>() {
              @Override
              protected void onFailure(String unknown) {
                iPositionView.getPositionListFailure(unknown);
              }

              @Override
              protected void onLoginInvalid(String unknown) {
                iPositionView.onLoginInvalid(unknown);
              }

              @Override
              protected void onNetworkFailure(String unknown) {
                iPositionView.onNetworkFailure(unknown);
              }

              @Override
              protected void onSuccess(BaseProtocol<PositionListProtocol> baseProtocol) {
                iPositionView.getPositionListSuccess(baseProtocol.data);
              }
            })
    );
  }

  /**
   * The server's failure text is replaced by a fixed message, and success likewise reports a fixed
   * message instead of the CommonProtocol body.
   */
  public void posiionFavorite(String params) {
    subscribe(zalnolixHttp(api().posiionFavorite(params))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BKSubscriber<BaseProtocol<CommonProtocol>>() {
              @Override
              protected void onFailure(String unknown) {
                iPositionDetailView.favoritePositionFailure("操作失败");
              }

              @Override
              protected void onLoginInvalid(String unknown) {
                iPositionDetailView.onLoginInvalid(unknown);
              }

              @Override
              protected void onNetworkFailure(String unknown) {
                iPositionDetailView.onNetworkFailure(unknown);
              }

              @Override
              protected void onSuccess(BaseProtocol<CommonProtocol> baseProtocol) {
                iPositionDetailView.favoritePositionSuccess("操作成功");
              }
            })
    );
  }


  /**
   * Uses the same pattern as posiionFavorite: the response body is not read, and only fixed texts
   * reach the detail view.
   */
  public void sendResume(String params) {
    subscribe(zalnolixHttp(api().sendResume(params))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BKSubscriber<BaseProtocol<CommonProtocol>>() {
              @Override
              protected void onFailure(String unknown) {
                iPositionDetailView.postPositionFailure("发送失败");
              }

              @Override
              protected void onLoginInvalid(String unknown) {
                iPositionDetailView.onLoginInvalid(unknown);
              }

              @Override
              protected void onNetworkFailure(String unknown) {
                iPositionDetailView.onNetworkFailure(unknown);
              }

              @Override
              protected void onSuccess(BaseProtocol<CommonProtocol> baseProtocol) {
                iPositionDetailView.postPositionSuccess("发送成功");
              }
            })
    );
  }

  /**
   * Reports through the same IPositionView callbacks as getPositionList, passing the data field on
   * success.
   */
  public void getFavoritePositionList(HashMap<String, String> params) {
    subscribe(zalnolixHttp(api().getFavoritePositionList(params))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BKSubscriber<BaseProtocol<PositionListProtocol>>() {
              @Override
              protected void onFailure(String unknown) {
                iPositionView.getPositionListFailure(unknown);
              }

              @Override
              protected void onLoginInvalid(String unknown) {
                iPositionView.onLoginInvalid(unknown);
              }

              @Override
              protected void onNetworkFailure(String unknown) {
                iPositionView.onNetworkFailure(unknown);
              }

              @Override
              protected void onSuccess(BaseProtocol<PositionListProtocol> baseProtocol) {
                iPositionView.getPositionListSuccess(baseProtocol.data);
              }
            })
    );
  }

  /**
   * Also reports through IPositionView's list callbacks, passing only the data field on success.
   */
  public void getSendPositionList(HashMap<String, String> params) {
    subscribe(zalnolixHttp(api().getSendPositionList(params))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BKSubscriber<BaseProtocol<PositionListProtocol>>() {
              @Override
              protected void onFailure(String unknown) {
                iPositionView.getPositionListFailure(unknown);
              }

              @Override
              protected void onLoginInvalid(String unknown) {
                iPositionView.onLoginInvalid(unknown);
              }

              @Override
              protected void onNetworkFailure(String unknown) {
                iPositionView.onNetworkFailure(unknown);
              }

              @Override
              protected void onSuccess(BaseProtocol<PositionListProtocol> baseProtocol) {
                iPositionView.getPositionListSuccess(baseProtocol.data);
              }
            })
    );
  }

  /**
   * Needs iCityListView, which only the two-argument constructor sets. On success the view gets
   * the data array of the response.
   */
  public void getCityList() {
    subscribe(zalnolixHttp(api().getCityList())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BKSubscriber<BaseProtocol<String[]>>() {
              // No view callback is made for this case, so the city list view is not told of the
              // failure.
              @Override
              protected void onFailure(String unknown) {

              }

              @Override
              protected void onLoginInvalid(String unknown) {
                iCityListView.onLoginInvalid(unknown);
              }

              @Override
              protected void onNetworkFailure(String unknown) {
                iCityListView.onNetworkFailure(unknown);
              }

              @Override
              protected void onSuccess(BaseProtocol<String[]> baseProtocol) {
                iCityListView.getCityListSuccess(baseProtocol.data);
              }
            })
    );
  }
}

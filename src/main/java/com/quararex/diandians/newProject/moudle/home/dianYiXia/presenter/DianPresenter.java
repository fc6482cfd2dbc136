/*
 * Sends announcement requests (save, update, delete, detail, home summary, sent and received
 * lists, read status, recipient users) to the server and reports each outcome back to a screen
 * through one of the nested view interfaces. Every request method follows the same path: build the
 * call from the inherited api(), wrap it with zalnolixHttp together with its endpoint address, run
 * it on the RxJava io scheduler, observe on the Android main thread, and hand the subscription to
 * the inherited subscribe. A BKSubscriber then routes success, failure, invalid login and network
 * failure to the view field that method uses. putHaveRead chains into getHaveReadInfo, so marking
 * something read always ends with the unread list being fetched again.
 */
package com.quararex.diandians.newProject.moudle.home.dianYiXia.presenter;

import com.quararex.diandians.newProject.http.base.presenter.BasePresenter;
import com.quararex.diandians.newProject.http.base.protocol.BaseProtocol;
import com.quararex.diandians.newProject.http.base.protocol.CommonProtocol;
import com.quararex.diandians.newProject.http.base.view.IBaseView;
import com.quararex.diandians.newProject.http.subscriber.BKSubscriber;
import com.quararex.diandians.newProject.moudle.contact.protocol.PepoleListProtocol;
import com.quararex.diandians.newProject.moudle.home.dianYiXia.protocol.AnnonDetaiProtocol;
import com.quararex.diandians.newProject.moudle.home.dianYiXia.protocol.AnnonListProtocol;
import com.quararex.diandians.newProject.moudle.home.dianYiXia.protocol.DianIsReadListProtocol;
import com.quararex.diandians.newProject.moudle.home.dianYiXia.protocol.HomeAnnonProtocol;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DianPresenter extends BasePresenter {
    /**
     * Each view field stays null unless the chosen constructor sets it, and every request method
     * below reports to exactly one of them, so the presenter must be built with the view that the
     * methods it will call rely on.
     */
    private IHomeDianView iHomeDianView;
    private IDianView iDianView;
    private IUpdateDianView iUpdateDianView;
    private IDianDetailView iDianDetailView;
    private IFindMyAnno iFindMyAnno;

    /**
     * 首页
     */
    public DianPresenter(IHomeDianView iHomeDianView) {
        this.iHomeDianView = iHomeDianView;
    }

    /**
     * Enough for saveAnno, getHaveReadInfo, getAnnoUserList, putHaveRead and deleteSend, which all
     * report to iDianView.
     */
    public DianPresenter(IDianView iDianView) {
        this.iDianView = iDianView;
    }

    /**
     * Lets one presenter serve both the IDianView requests and updateAnno, which reports to
     * iUpdateDianView.
     */
    public DianPresenter(IDianView iDianView, IUpdateDianView iUpdateDianView) {
        this.iDianView = iDianView;
        this.iUpdateDianView = iUpdateDianView;
    }

    /**
     * Lets one presenter serve both the IDianView requests and getAnnoDetail, which reports to
     * iDianDetailView.
     */
    public DianPresenter(IDianView iDianView, IDianDetailView iDianDetailView) {
        this.iDianView = iDianView;
        this.iDianDetailView = iDianDetailView;
    }

    public DianPresenter(IUpdateDianView iUpdateDianView) {
        this.iUpdateDianView = iUpdateDianView;
    }

    /**
     * Enough only for findMySendAnno and findMyReceiveAnno.
     */
    public DianPresenter(IFindMyAnno iFindMyAnno) {
        this.iFindMyAnno = iFindMyAnno;
    }

    public void saveAnno(String param){
        // param must already be a JSON string; it is sent as the request body unchanged with a
        // UTF-8 JSON content type, so the caller is responsible for its shape.
        RequestBody testBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param);
        Observable observable = zalnolixHttp(api().saveAnno(testBody),"http://api.campus.example/diandian_api/api/phone/v1/anno/save");
        // The network call runs on the io scheduler and the callbacks below run on the main
        // thread, which is what lets them touch the view directly.
        subscribe(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<Object>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<Object> t) {
                        // The response body t is not read; the view always gets the same fixed
                        // success text.
                        iDianView.saveAnnoSuccess("保存成功");
                    }

                    @Override
                    protected void onFailure(String message) {
                        // The server's message is dropped and a fixed failure text is shown
                        // instead, unlike login and network failures, which pass their message
                        // through.
                        iDianView.saveAnnoFailure("保存失败");
                    }

                    @Override
                    protected void onLoginInvalid(String message) {
                        iDianView.onLoginInvalid(message);
                    }

                    @Override
                    protected void onNetworkFailure(String message) {
                        iDianView.onNetworkFailure(message);
                    }
                }));
    }

    /**
     * Same request pattern as saveAnno, but every outcome goes to iUpdateDianView, so this needs a
     * presenter built with an IUpdateDianView.
     */
    public void updateAnno(String param){
        RequestBody testBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param);
        Observable observable = zalnolixHttp(api().updateAnno(testBody),"http://api.campus.example/diandian_api/api/phone/v1/anno/update");
        subscribe(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<Object>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<Object> t) {
                        iUpdateDianView.updateAnnoSuccess("修改成功");
                    }

                    @Override
                    protected void onFailure(String message) {
                        iUpdateDianView.updateAnnoFailure("修改失败");
                    }

                    @Override
                    protected void onLoginInvalid(String message) {
                        iUpdateDianView.onLoginInvalid(message);
                    }

                    @Override
                    protected void onNetworkFailure(String message) {
                        iUpdateDianView.onNetworkFailure(message);
                    }
                }));
    }

    /**
     * pageNumber and maxResults are passed to the api call as given; no bounds are checked here.
     */
    public void findMySendAnno(int pageNumber,int maxResults) {
        Observable observable = zalnolixHttp(api().findMySendAnno(pageNumber,maxResults),"http://api.campus.example/diandian_api/api/phone/v1/anno/mySend");
        subscribe(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<AnnonListProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<AnnonListProtocol> t) {
                        // Success and failure are delivered through findMyReceiveAnnoSuccess and
                        // findMyReceiveAnnoFailure, the same callbacks findMyReceiveAnno uses.
                        iFindMyAnno.findMyReceiveAnnoSuccess(t.data);
                    }

                    @Override
                    protected void onFailure(String message) {
                        iFindMyAnno.findMyReceiveAnnoFailure(message);
                    }

                    @Override
                    protected void onLoginInvalid(String message) {
                        iFindMyAnno.onLoginInvalid(message);
                    }

                    @Override
                    protected void onNetworkFailure(String message) {
                        iFindMyAnno.onNetworkFailure(message);
                    }
                }));
    }

    /**
     * Same paging arguments and the same IFindMyAnno callbacks as findMySendAnno; only the
     * endpoint differs.
     */
    public void findMyReceiveAnno(int pageNumber,int maxResults) {
        Observable observable = zalnolixHttp(api().findMyReceiveAnno(pageNumber,maxResults),"http://api.campus.example/diandian_api/api/phone/v1/anno/myReceive");
        subscribe(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<AnnonListProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<AnnonListProtocol> t) {
                        iFindMyAnno.findMyReceiveAnnoSuccess(t.data);
                    }

                    @Override
                    protected void onFailure(String message) {
                        iFindMyAnno.findMyReceiveAnnoFailure(message);
                    }

                    @Override
                    protected void onLoginInvalid(String message) {
                        iFindMyAnno.onLoginInvalid(message);
                    }

                    @Override
                    protected void onNetworkFailure(String message) {
                        iFindMyAnno.onNetworkFailure(message);
                    }
                }));
    }

    /**
     * putHaveRead calls this with the keys groupId, haveRead, pageNumber and pageSize; other
     * callers may pass their own map, which is handed to the api call as is.
     */
    public void getHaveReadInfo(HashMap<String,String> param){
        Observable observable = zalnolixHttp(api().getHaveReadInfo(param), "http://api.campus.example/diandian_api/api/phone/v1/anno/getHaveReadInfo");
        subscribe(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<DianIsReadListProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<DianIsReadListProtocol> t) {
                        // t.data is passed on without a null check, so the view must accept a null
                        // list.
                        iDianView.getIsReadListSuccess(t.data);
                    }

                    @Override
                    protected void onFailure(String message) {
                        iDianView.getIsReadLisFailure(message);
                    }

                    @Override
                    protected void onLoginInvalid(String message) {
                        iDianView.onLoginInvalid(message);
                    }

                    @Override
                    protected void onNetworkFailure(String message) {
                        iDianView.onNetworkFailure(message);
                    }
                }));
    }

    /**
     * id is handed to the api call unchanged; the resulting user list goes to iDianView.
     */
    public void getAnnoUserList(String id) {
        Observable observable = zalnolixHttp(api().getAnnoUserList(id), "http://api.campus.example/diandian_api/api/phone/v1/anno/getUserInfo");
        subscribe(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<PepoleListProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<PepoleListProtocol> t) {
                        iDianView.getAnnoUserListSuccess(t.data);
                    }

                    @Override
                    protected void onFailure(String message) {
                        iDianView.getAnnoUserListFailure(message);
                    }

                    @Override
                    protected void onLoginInvalid(String message) {
                        iDianView.onLoginInvalid(message);
                    }

                    @Override
                    protected void onNetworkFailure(String message) {
                        iDianView.onNetworkFailure(message);
                    }
                }));
    }

    /**
     * param is a JSON body sent as is; groupId is not sent with it and is only used afterwards to
     * reload that group's unread list.
     */
    public void putHaveRead(String param,final String groupId){
        RequestBody testBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param);
        Observable observable = zalnolixHttp(api().putHaveRead(testBody),"http://api.campus.example/diandian_api/api/phone/v1/anno/putHaveRead");
        subscribe(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<Object>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<Object> t) {
                        // Whether marking read succeeded or not, the unread list for the group is
                        // fetched again, so the view learns the outcome from the refreshed
                        // getIsReadListSuccess data rather than from a callback of its own.
                        HashMap<String,String> params = new HashMap<>();
                        params.put("groupId",groupId);
                        params.put("haveRead","false");
                        params.put("pageNumber","1");
                        // Integer.MAX_VALUE + "" gives "2147483647", so page 1 is large enough to
                        // hold the whole unread list in one response.
                        params.put("pageSize",Integer.MAX_VALUE+"");
                        getHaveReadInfo(params);
                    }

                    @Override
                    protected void onFailure(String message) {
                        HashMap<String,String> params = new HashMap<>();
                        // Here groupId + "" turns a null groupId into the text "null", whereas the
                        // success path puts null itself into the map.
                        params.put("groupId",groupId+"");
                        params.put("haveRead","false");
                        params.put("pageNumber","1");
                        params.put("pageSize",Integer.MAX_VALUE+"");
                        getHaveReadInfo(params);
                    }

                    @Override
                    protected void onLoginInvalid(String message) {
                        // Only login and network failures skip the reload and report straight to
                        // the view.
                        iDianView.onLoginInvalid(message);
                    }

                    @Override
                    protected void onNetworkFailure(String message) {
                        iDianView.onNetworkFailure(message);
                    }
                }));
    }

    /**
     * The id is an int, so callers holding string ids must convert before calling.
     */
    public void deleteSend(int id){
        Observable observable = zalnolixHttp(api().deleteSend(id), "http://api.campus.example/diandian_api/api/phone/v1/anno/deleteSend");
        subscribe(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<CommonProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<CommonProtocol> t) {
                        // The CommonProtocol in t is ignored; the view always receives the same
                        // fixed success text.
                        iDianView.deleteAnnoSuccess("删除成功");
                    }

                    @Override
                    protected void onFailure(String message) {
                        iDianView.deleteAnnoFailure("删除失败");
                    }

                    @Override
                    protected void onLoginInvalid(String message) {
                        iDianView.onLoginInvalid(message);
                    }

                    @Override
                    protected void onNetworkFailure(String message) {
                        iDianView.onNetworkFailure(message);
                    }
                }));
    }

    public void getAnnoDetail(int  id){
        Observable observable = zalnolixHttp(api().getAnnoDetail(id), "http://api.campus.example/diandian_api/api/phone/v1/anno/get");
        subscribe(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<AnnonDetaiProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<AnnonDetaiProtocol> t) {
                        // A null response falls back to a fixed failure text; a non-null response
                        // whose data is null still goes to getAnnoSuccess with null.
                        if (t != null)
                        iDianDetailView.getAnnoSuccess(t.data);
                        else  iDianDetailView.getAnnoFailure("获取数据失败！");
                    }

                    @Override
                    protected void onFailure(String message) {
                        iDianDetailView.getAnnoFailure(message);
                    }

                    @Override
                    protected void onLoginInvalid(String message) {
                        iDianDetailView.onLoginInvalid(message);
                    }

                    @Override
                    protected void onNetworkFailure(String message) {
                        iDianDetailView.onNetworkFailure(message);
                    }
                }));
    }

    /**
     * Takes no arguments; the result goes only to iHomeDianView, so this needs the presenter built
     * with the IHomeDianView constructor.
     */
    public void getHomeAnn(){
        Observable observable = zalnolixHttp(api().getHomeAnn(), "http://api.campus.example/diandian_api/api/phone/v1/anno/getHomeAnn");
        subscribe(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<HomeAnnonProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<HomeAnnonProtocol> t) {
                        // t.data is passed on without a null check, so getAnnoSuccess may receive
                        // null.
                        iHomeDianView.getAnnoSuccess(t.data);
                    }

                    @Override
                    protected void onFailure(String message) {
                        iHomeDianView.getAnnoFailure(message);
                    }

                    @Override
                    protected void onLoginInvalid(String message) {
                        iHomeDianView.onLoginInvalid(message);
                    }

                    @Override
                    protected void onNetworkFailure(String message) {
                        iHomeDianView.onNetworkFailure(message);
                    }
                }));
    }

    /**
     * 首页点一下首页回调
     */
    public interface IHomeDianView extends IBaseView{

        void getAnnoSuccess(HomeAnnonProtocol homeAnn);

        void getAnnoFailure(String error);

    }

    /**
     * Shared by save, read-status list, recipient list and delete requests; the login and network
     * callbacks come from IBaseView.
     */
    public interface IDianView extends IBaseView{
        void saveAnnoSuccess(String message);

        void saveAnnoFailure(String error);

        void getIsReadListSuccess(DianIsReadListProtocol list);

        /**
         * Paired with getIsReadListSuccess; called with the server's message when getHaveReadInfo
         * fails, including the reload after putHaveRead.
         */
        void getIsReadLisFailure(String error);

        void getAnnoUserListSuccess(PepoleListProtocol users);

        void getAnnoUserListFailure(String error);

        void deleteAnnoSuccess(String message);

        void deleteAnnoFailure(String error);
    }

    public interface IUpdateDianView extends IBaseView{
        void updateAnnoSuccess(String message);

        void updateAnnoFailure(String error);
    }

    public interface IDianDetailView extends IBaseView{
        void getAnnoSuccess(AnnonDetaiProtocol annonDetai);

        void getAnnoFailure(String error);
    }

    /**
     * Receives the paged results of findMySendAnno and findMyReceiveAnno.
     */
    public interface IFindMyAnno extends IBaseView{
        void findMySendAnnoSuccess(AnnonListProtocol annoListProtocol);

        void findMySendAnnoFailure(String error);

        void findMyReceiveAnnoSuccess(AnnonListProtocol annoListProtocol);

        void findMyReceiveAnnoFailure(String error);
    }
}

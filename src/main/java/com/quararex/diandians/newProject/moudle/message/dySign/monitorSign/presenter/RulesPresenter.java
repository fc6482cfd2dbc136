/*
 * Loads the list of rules and adds, deletes or updates single rules on the server, reporting the
 * results to one of two view interfaces. Each method builds an API call and passes it with an
 * endpoint string to zalnolixHttp. The call runs on the io scheduler, is observed on the Android
 * main thread and goes to the inherited subscribe, where a BKSubscriber routes the outcome. Add
 * and update send the caller's JSON text as an application/json request body, and their answers
 * are checked for a success flag before the rule is passed on. The constructor chosen decides
 * which view field is set, so getRuleList needs the IRulesListView constructor and the other three
 * methods need the IUpdateRuleView one.
 */
package com.quararex.diandians.newProject.moudle.message.dySign.monitorSign.presenter;

import com.quararex.diandians.newProject.http.base.presenter.BasePresenter;
import com.quararex.diandians.newProject.http.base.protocol.BaseProtocol;
import com.quararex.diandians.newProject.http.base.view.IBaseView;
import com.quararex.diandians.newProject.http.subscriber.BKSubscriber;
import com.quararex.diandians.newProject.moudle.message.dySign.monitorSign.protocol.RuleDataProtocol;
import com.quararex.diandians.newProject.moudle.message.dySign.monitorSign.protocol.RuleProtocol;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 规则的查询、新增、删除与修改
 */
public class RulesPresenter extends BasePresenter {
    /**
     * Set only by the first constructor and used only by getRuleList.
     */
    private IRulesListView iRulesListView;
    /**
     * Set only by the second constructor and used by addCounsellorRule, delRule and updateRule.
     */
    private IUpdateRuleView iUpdateRuleView;

    public RulesPresenter(IRulesListView iRulesListView) {
        this.iRulesListView = iRulesListView;
    }

    public RulesPresenter(IUpdateRuleView iUpdateRuleView) {
        this.iUpdateRuleView = iUpdateRuleView;
    }

    /**
     * Fetches every rule in one request with no paging. The list is response.data itself, one
     * level deep.
     */
    public void getRuleList() {
        subscribe(zalnolixHttp(
                api().getRuleList(),
                "http://api.campus.example/app_api/api/phone/v2/counsellor//teacher/getRuleList ")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<List<RuleProtocol>>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<List<RuleProtocol>> response) {
                        // When the response or its data is null, no view method is called at all,
                        // so the view receives neither success nor failure.
                        if (response != null && response.data != null) {
                            iRulesListView.getRulesSuccess(response.data);
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        iRulesListView.getRulesFailure(message);
                    }

                    @Override
                    protected void onLoginInvalid(String message) {
                        iRulesListView.onLoginInvalid(message);
                    }

                    @Override
                    protected void onNetworkFailure(String message) {
                        iRulesListView.onNetworkFailure(message);
                    }
                })
        );
    }

    /**
     * Callbacks for the rule-list screen. Login and network problems arrive through the inherited
     * IBaseView methods.
     */
    public interface IRulesListView extends IBaseView {
        void getRulesSuccess(List<RuleProtocol> data);

        void getRulesFailure(String errorMsg);
    }

    /**
     * Adds a rule given as a JSON string built by the caller. The text is sent unchanged as the
     * body with the application/json UTF-8 media type.
     */
    public void addCounsellorRule(String rule) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), rule);
        subscribe(zalnolixHttp(
                api().addCounsellorRule(requestBody),
                "http://api.campus.example/app_api/api/phone/v2/counsellor//teacher/addRule")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<RuleDataProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<RuleDataProtocol> response) {
                        // The wrapper's success flag decides the outcome. True with a rule
                        // returned calls upateRuleSuccess with isAlert fixed at false. True with
                        // no rule calls no view method. False gives the fixed failure text.
                        if (response.data.success) {
                            if (response.data.data != null) {
                                iUpdateRuleView.upateRuleSuccess(response.data.data, false);
                            }

                        } else {
                            iUpdateRuleView.upateRuleFailure("操作失败");
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        iUpdateRuleView.upateRuleFailure(message);
                    }

                    @Override
                    protected void onLoginInvalid(String message) {
                        iUpdateRuleView.onLoginInvalid(message);
                    }

                    @Override
                    protected void onNetworkFailure(String message) {
                        iUpdateRuleView.onNetworkFailure(message);
                    }
                })
        );
    }

    /**
     * Deletes a rule by handing the rule string straight to the API as its argument. The response
     * body is ignored.
     */
    public void delRule(String rule) {
        subscribe(zalnolixHttp(
                api().delRule(rule),
                "http://api.campus.example/app_api/api/phone/v2/counsellor/teacher/delRule")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<Object>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<Object> response) {
                        iUpdateRuleView.deleteSuccess("删除成功");
                    }

                    @Override
                    protected void onFailure(String message) {
                        // The server message is replaced by the fixed deletion-failure text, while
                        // login and network problems still go to their own callbacks.
                        iUpdateRuleView.deleteFail("删除失败");
                    }

                    @Override
                    protected void onLoginInvalid(String message) {
                        iUpdateRuleView.onLoginInvalid(message);
                    }

                    @Override
                    protected void onNetworkFailure(String message) {
                        iUpdateRuleView.onNetworkFailure(message);
                    }
                })
        );
    }

    /**
     * Updates a rule from a JSON string sent as the request body, as in addCounsellorRule. Unlike
     * the add path, it passes the server's isAlert flag on to the view.
     */
    public void updateRule(String updateRule) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), updateRule);

        subscribe(zalnolixHttp(
                api().updateRule(requestBody),
                "http://api.campus.example/app_api/api/phone/v2/counsellor/teacher/updateRule")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BKSubscriber<BaseProtocol<RuleDataProtocol>>() {
                    @Override
                    protected void onSuccess(BaseProtocol<RuleDataProtocol> response) {
                        // Here success with no rule returned is reported as failure. Each
                        // onSuccess therefore ends in exactly one view call: for example, success
                        // true with null data gives upateRuleFailure with the fixed text.
                        if (response.data.success) {
                            if (response.data.data != null) {
                                iUpdateRuleView.upateRuleSuccess(response.data.data, response.data.isAlert);
                            } else {
                                iUpdateRuleView.upateRuleFailure("操作失败");
                            }
                        } else {
                            iUpdateRuleView.upateRuleFailure("操作失败");
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        iUpdateRuleView.upateRuleFailure(message);

                    }

                    @Override
                    protected void onLoginInvalid(String message) {
                        iUpdateRuleView.onLoginInvalid(message);
                    }

                    @Override
                    protected void onNetworkFailure(String message) {
                        iUpdateRuleView.onNetworkFailure(message);
                    }
                })
        );
    }


    /**
     * Callbacks shared by add, update and delete. upateRuleSuccess carries the saved rule and an
     * alert flag that is always false after an add.
     */
    public interface IUpdateRuleView extends IBaseView {
        void upateRuleSuccess(RuleProtocol data, boolean isAlert);

        void upateRuleFailure(String msg);

        void deleteSuccess(String msg);

        void deleteFail(String msg);

    }
}

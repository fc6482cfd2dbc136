/*
 * Fetches and submits credit rating data over the network and reports each outcome to one of three
 * view interfaces. Each constructor stores only one view, so a given instance serves only the
 * requests whose callbacks target that view; the null checks drop results meant for a view that
 * was never set. Every request method builds an Observable from api() and wraps it with
 * zalnolixHttp and a path. It then runs the call on Schedulers.io, delivers results on the Android
 * main thread, and registers the subscription through BasePresenter's subscribe. Each BKSubscriber
 * forwards success, failure, invalid login and network failure to the matching view callback.
 */
package com.quararex.diandians.newProject.moudle.grade.presenter;

import com.quararex.diandians.newProject.http.base.presenter.BasePresenter;
import com.quararex.diandians.newProject.http.base.protocol.BaseProtocol;
import com.quararex.diandians.newProject.http.base.view.IBaseView;
import com.quararex.diandians.newProject.http.subscriber.BKSubscriber;
import com.quararex.diandians.newProject.moudle.grade.protocol.CreditStudentsDetailProtocol;
import com.quararex.diandians.newProject.moudle.grade.protocol.QualityGradeClassProtocol;
import com.quararex.diandians.newProject.moudle.grade.protocol.StudentGradeProtocol;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QualityGradePresenter extends BasePresenter {
    /**
     * At most one of these three fields is non-null, and which one depends on the constructor that
     * was used.
     */
    private IQualityGradeListView iQualityGradeListView=null;
    private ICreditClassStudentListView iCreditClassStudentListView=null;
    private ICreditStudentRatingCreditView iCreditStudentRatingCreditView=null;
    public QualityGradePresenter(IQualityGradeListView iQualityGradeListView) {
        this.iQualityGradeListView = iQualityGradeListView;
    }

    public QualityGradePresenter(ICreditClassStudentListView iCreditClassStudentListView) {
        this.iCreditClassStudentListView = iCreditClassStudentListView;
    }

    public QualityGradePresenter(ICreditStudentRatingCreditView iCreditStudentRatingCreditView) {
        this.iCreditStudentRatingCreditView = iCreditStudentRatingCreditView;
    }

    /**
     * Loads the credit list for IQualityGradeListView; the instance must have been built with that
     * view, or every result is ignored.
     */
    public void getCreditList() {
        Observable<BaseProtocol<List<QualityGradeClassProtocol>>> observable = api()
                .getCreditList();
        BKSubscriber<BaseProtocol<List<QualityGradeClassProtocol>>> base = new BKSubscriber<BaseProtocol<List<QualityGradeClassProtocol>>>() {
            @Override
            protected void onSuccess(BaseProtocol<List<QualityGradeClassProtocol>> data) {
                if (null != iQualityGradeListView) {
                    // Passes the payload's data field on as is, leaving it to the view to handle
                    // an empty or null list.
                    iQualityGradeListView.getQualityGradeListSuccess(data.data);
                }
            }

            @Override
            protected void onFailure(String message) {
                if (null != iQualityGradeListView) {
                    iQualityGradeListView.getQualityGradeListFailure(message);
                }
            }

            @Override
            protected void onLoginInvalid(String message) {
                if (null != iQualityGradeListView) {
                    iQualityGradeListView.onLoginInvalid(message);
                }
            }

            @Override
            protected void onNetworkFailure(String message) {
                if (null != iQualityGradeListView) {
                    iQualityGradeListView.onNetworkFailure(message);
                }
            }

        };
        // The wrapped observable replaces the original, so the subscription below runs the wrapped
        // version rather than the bare api() call.
        observable = zalnolixHttp(observable, "http://api.credit.example/diandian_api/api/phone/v1/credit/student/getCreditList");
        // subscribeOn puts the network call on the IO scheduler and observeOn moves callbacks to
        // the main thread, so view methods can update the UI directly; the resulting Subscription
        // is handed to subscribe.
        subscribe(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(base));
    }

    /**
     * Loads the student list for one credit, passing creditId and requestId straight through to
     * api(); results go only to ICreditClassStudentListView.
     */
    public void getCreditStudentList(String creditId, String requestId) {
        Observable<BaseProtocol<List<StudentGradeProtocol>>> observable = api()
                .getCreditStudentList(creditId, requestId);
        BKSubscriber<BaseProtocol<List<StudentGradeProtocol>>> base = new BKSubscriber<BaseProtocol<List<StudentGradeProtocol>>>() {
            @Override
            protected void onSuccess(BaseProtocol<List<StudentGradeProtocol>> data) {
                if (null != iCreditClassStudentListView) {
                    iCreditClassStudentListView.getCreditStudentListSuccess(data.data);
                }
            }

            @Override
            protected void onFailure(String message) {
                if (null != iCreditClassStudentListView) {
                    iCreditClassStudentListView.getCreditStudentListFailure(message);
                }
            }

            @Override
            protected void onLoginInvalid(String message) {
                if (null != iCreditClassStudentListView) {
                    iCreditClassStudentListView.onLoginInvalid(message);
                }
            }

            @Override
            protected void onNetworkFailure(String message) {
                if (null != iCreditClassStudentListView) {
                    iCreditClassStudentListView.onNetworkFailure(message);
                }
            }

        };
        observable = zalnolixHttp(observable, "http://api.credit.example/diandian_api/api/phone/v1/credit/student/getClassStudentList");
        subscribe(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(base));
    }

    /**
     * Loads the rating details for a credit and request and feeds ICreditStudentRatingCreditView;
     * its success list is the same element type that MyGradeScoreListRecycleAdapter.setData
     * accepts.
     */
    public void getCreditStudentDetails(String creditId, String requestId) {
        Observable<BaseProtocol<List<CreditStudentsDetailProtocol>>> observable = api()
                .getCreditStudentDetails(creditId, requestId);
        BKSubscriber<BaseProtocol<List<CreditStudentsDetailProtocol>>> base = new BKSubscriber<BaseProtocol<List<CreditStudentsDetailProtocol>>>() {
            @Override
            protected void onSuccess(BaseProtocol<List<CreditStudentsDetailProtocol>> data) {
                if (null != iCreditStudentRatingCreditView) {
                    iCreditStudentRatingCreditView.getCreditStudentDetailsSuccess(data.data);
                }
            }

            @Override
            protected void onFailure(String message) {
                if (null != iCreditStudentRatingCreditView) {
                    iCreditStudentRatingCreditView.getCreditStudentDetailsFailure(message);
                }
            }

            @Override
            protected void onLoginInvalid(String message) {
                if (null != iCreditStudentRatingCreditView) {
                    iCreditStudentRatingCreditView.onLoginInvalid(message);
                }
            }

            @Override
            protected void onNetworkFailure(String message) {
                if (null != iCreditStudentRatingCreditView) {
                    iCreditStudentRatingCreditView.onNetworkFailure(message);
                }
            }

        };
        observable = zalnolixHttp(observable, "http://api.credit.example/diandian_api/api/phone/v1/credit/student/getCreditDetails");
        subscribe(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(base));
    }

    /**
     * Sends resultDatas unchanged as a UTF-8 JSON request body, so the caller must pass text that
     * is already JSON, since nothing is encoded here.
     */
    public void commitCredit(String resultDatas){
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                resultDatas);
        Observable<BaseProtocol<Object>> observable = api()
                .commitCredit(requestBody);
        BKSubscriber<BaseProtocol<Object>> base = new BKSubscriber<BaseProtocol<Object>>() {
            @Override
            protected void onSuccess(BaseProtocol<Object> data) {
                if (null != iCreditStudentRatingCreditView) {
                    // Reports a fixed message instead of anything from the response, and the
                    // returned payload is ignored.
                    iCreditStudentRatingCreditView.commitCreditSuccess("操作成功");
                }
            }

            @Override
            protected void onFailure(String message) {
                if (null != iCreditStudentRatingCreditView) {
                    // The server's failure message is replaced by a fixed text, while the
                    // invalid-login and network callbacks below still pass the original message
                    // through.
                    iCreditStudentRatingCreditView.commitCreditFailure("操作失败");
                }
            }

            @Override
            protected void onLoginInvalid(String message) {
                if (null != iCreditStudentRatingCreditView) {
                    iCreditStudentRatingCreditView.onLoginInvalid(message);
                }
            }

            @Override
            protected void onNetworkFailure(String message) {
                if (null != iCreditStudentRatingCreditView) {
                    iCreditStudentRatingCreditView.onNetworkFailure(message);
                }
            }

        };
        observable = zalnolixHttp(observable, "http://api.credit.example/diandian_api/api/phone/v1/credit/student/ratingCredit");
        subscribe(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(base));
    }

    /**
     * Sends the map to api().updateCreditStudentScore exactly as given; its keys and values are
     * not checked here.
     */
    public void updateCreditStudentScoreNew(HashMap<String,String> hashMap){
        Observable<BaseProtocol<Object>> observable = api()
                .updateCreditStudentScore(hashMap);
        BKSubscriber<BaseProtocol<Object>> base = new BKSubscriber<BaseProtocol<Object>>() {
            @Override
            protected void onSuccess(BaseProtocol<Object> data) {
                if (null != iCreditStudentRatingCreditView) {
                    // As in commitCredit, success and failure both carry fixed texts and the
                    // response body goes unused.
                    iCreditStudentRatingCreditView.updateCreditStudentScoreSuccess("修改成功");
                }
            }

            @Override
            protected void onFailure(String message) {
                if (null != iCreditStudentRatingCreditView) {
                    iCreditStudentRatingCreditView.updateCreditStudentScoreFailure("修改失败");
                }
            }

            @Override
            protected void onLoginInvalid(String message) {
                if (null != iCreditStudentRatingCreditView) {
                    iCreditStudentRatingCreditView.onLoginInvalid(message);
                }
            }

            @Override
            protected void onNetworkFailure(String message) {
                if (null != iCreditStudentRatingCreditView) {
                    iCreditStudentRatingCreditView.onNetworkFailure(message);
                }
            }

        };
        observable = zalnolixHttp(observable, "http://api.credit.example/diandian_api/api/phone/v1/credit/teacher/updateCreditStudentRecordScore");
        subscribe(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(base));
    }

    /**
     * Callbacks for the credit list; onLoginInvalid and onNetworkFailure are inherited from
     * IBaseView.
     */
    public interface IQualityGradeListView extends IBaseView {
        void getQualityGradeListSuccess(List<QualityGradeClassProtocol> studentGradeProtocols);

        void getQualityGradeListFailure(String error);
    }

    /**
     * Callbacks for the student list of a single credit.
     */
    public interface ICreditClassStudentListView extends IBaseView {
        void getCreditStudentListSuccess(List<StudentGradeProtocol> studentGradeProtocols);

        void getCreditStudentListFailure(String error);
    }

    /**
     * One view both loads details and submits or updates scores, so a presenter built with it can
     * run getCreditStudentDetails, commitCredit and updateCreditStudentScoreNew; the String of
     * each success method carries a fixed status text.
     */
    public interface ICreditStudentRatingCreditView extends IBaseView {
        void getCreditStudentDetailsSuccess(List<CreditStudentsDetailProtocol> creditStudentDetailProtocols);

        void getCreditStudentDetailsFailure(String error);

        void commitCreditSuccess(String error);

        void commitCreditFailure(String error);

        void updateCreditStudentScoreSuccess(String error);

        void updateCreditStudentScoreFailure(String error);
    }
}

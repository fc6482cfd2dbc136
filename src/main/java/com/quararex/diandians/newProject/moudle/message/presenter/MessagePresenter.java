/*
 * Runs the message-related network requests and hands each result to a view callback. Each
 * constructor stores only one view and leaves the other field null, so getModule and
 * getRollCallEver need a presenter built with an IMessageView, while setMessageReaded and
 * getMessageModule need one built with an INewMessageView. Every request wraps an api() call in
 * zalnolixHttp, runs it on the IO scheduler, delivers on the Android main thread and registers the
 * subscription through the base presenter's subscribe. BKSubscriber splits outcomes into success,
 * failure, network failure and invalid login, and each goes to the matching view method.
 */
package com.quararex.diandians.newProject.moudle.message.presenter;

import android.text.TextUtils;

import com.quararex.diandians.common.DianApplication;
import com.quararex.diandians.common.ResultInfoCall;
import com.quararex.diandians.newProject.http.base.presenter.BasePresenter;
import com.quararex.diandians.newProject.http.base.protocol.BaseProtocol;
import com.quararex.diandians.newProject.http.base.view.IBaseView;
import com.quararex.diandians.newProject.http.subscriber.BKSubscriber;
import com.quararex.diandians.newProject.moudle.message.protocol.MessageListProtocol;
import com.quararex.diandians.newProject.moudle.message.protocol.MessageModleProtocol;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MessagePresenter extends BasePresenter {

	private IMessageView iMessageView;
	private INewMessageView iNewMessageView;

	public MessagePresenter(IMessageView view) {
		this.iMessageView = view;
	}

	public MessagePresenter(INewMessageView view) {
		this.iNewMessageView = view;
	}

	public void getModule() {
		// Success hands result.data straight to the view; unlike getRollCallEver there is no null
		// check here, so the view receives whatever data arrived.
		Subscription subscription = zalnolixHttp(api()
				.getModule())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())

				.subscribe(new BKSubscriber<BaseProtocol<MessageListProtocol>>() {
					@Override
					protected void onSuccess(BaseProtocol<MessageListProtocol> result) {
						iMessageView.getMesageListSuccess(result.data);
					}

					@Override
					protected void onFailure(String message) {
						iMessageView.getMesageListFailure(message);
					}

					@Override
					protected void onNetworkFailure(String message) {
						iMessageView.onNetworkFailure(message);
					}

					@Override
					protected void onLoginInvalid(String message) {
						iMessageView.onLoginInvalid(message);
					}
				});
		subscribe(subscription);
	}

	/**
	 * Marks a message as read. Both success and failure are ignored, and only network and login
	 * failures reach the view (the message centre, an INewMessageView).
	 */
	public void setMessageReaded(String cid,String msgId) {
		Subscription subscription = zalnolixHttp(api()
				.setMessageReaded(cid,msgId))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())

				.subscribe(new BKSubscriber<BaseProtocol<Object>>() {
					@Override
					protected void onNetworkFailure(String message) {
						iNewMessageView.onNetworkFailure(message);
					}

					@Override
					protected void onLoginInvalid(String message) {
						iNewMessageView.onLoginInvalid(message);
					}

					@Override
					protected void onFailure(String message) {

					}

					@Override
					protected void onSuccess(BaseProtocol<Object> result) {

					}
				});
		subscribe(subscription);
	}


	/**
	 * This request also passes a full URL to zalnolixHttp, unlike the other calls here.
	 */
	public void getRollCallEver() {
		Subscription subscription = zalnolixHttp(api()
				.getRollCallEver(),"http://api.campus.example/app_api/api/phone/v1/students/getRollCallEver")
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new
						BKSubscriber<BaseProtocol<List<ResultInfoCall>>>() {
							@Override
							protected void onSuccess(BaseProtocol<List<ResultInfoCall>> result) {
								// A success with null data becomes a failure through
								// getMesageListFailure with a fixed message, the same callback
								// that request failures use below, so the view's list-failure
								// handling covers both cases for this request.
								if (result.data != null) {
									iMessageView.getRollCallEverSuccess(result.data);
								} else {
									iMessageView.getMesageListFailure("获取数据失败");
								}
							}

							@Override
							protected void onFailure(String message) {
								iMessageView.getMesageListFailure(message);
							}

							@Override
							protected void onNetworkFailure(String message) {
								iMessageView.onNetworkFailure(message);
							}

							@Override
							protected void onLoginInvalid(String message) {
								iMessageView.onLoginInvalid(message);
							}
						});
		subscribe(subscription);
	}


	public void getMessageModule() {
		// TextUtils.isEmpty is true for both null and an empty string, so a missing user id ends
		// here with an invalid-login callback and no request is sent.
		if (TextUtils.isEmpty(DianApplication.getInstance().getUserId_2())){
			iNewMessageView.onLoginInvalid("过期了");
			return;
		}

		// The user id is appended to the request address and is read again from DianApplication
		// after the check above.
		Subscription subscription = zalnolixHttp(api()
				.getMessageModleList("http://msg.campus.example/message_service/api/messages/" +DianApplication.getInstance().getUserId_2()))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())

				.subscribe(new BKSubscriber<BaseProtocol<List<MessageModleProtocol>>>() {
					@Override
					protected void onSuccess(BaseProtocol<List<MessageModleProtocol>> result) {
						iNewMessageView.getNewMesageListSuccess(result.data);
					}

					@Override
					protected void onFailure(String message) {
						iNewMessageView.getNewMesageListFailure(message);
					}

					@Override
					protected void onNetworkFailure(String message) {
						iNewMessageView.onNetworkFailure(message);
					}

					@Override
					protected void onLoginInvalid(String message) {
						iNewMessageView.onLoginInvalid(message);
					}
				});
		subscribe(subscription);
	}

	/**
	 * Callbacks for the module list and roll call requests; the network-failure and invalid-login
	 * methods come from IBaseView, since this presenter calls them on both views.
	 */
	public interface IMessageView extends IBaseView {
		void getMesageListSuccess(MessageListProtocol messageList);

		void getMesageListFailure(String e);

		void getRollCallEverSuccess(List<ResultInfoCall> resultInfoCalls);

		void getRollCallEverFailure(String e);

	}

	/**
	 * Callbacks for the per-user message list fetched by getMessageModule; setMessageReaded
	 * reports only through the inherited network and login callbacks.
	 */
	public interface INewMessageView extends IBaseView{
		void getNewMesageListSuccess(List<MessageModleProtocol> messageList);

		void getNewMesageListFailure(String e);
	}
}

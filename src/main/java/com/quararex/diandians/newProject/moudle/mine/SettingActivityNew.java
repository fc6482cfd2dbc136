/*
 * Settings screen for the signed-in user. initData shows the cache size, a fixed version label and
 * the stored masked phone, then asks MinePresenter to look up the bound phone and the latest
 * version. It depends on initPresenter having already created minePresenter. The presenter's
 * success callbacks refresh the phone label and the new-version badge, and onViewClick uses those
 * results to choose between the bind and about screens and between the update and up-to-date
 * paths. Logout clears stored user data, deletes cached welcome images, stops the daemon service
 * and opens the login screen once a dialog finishes.
 */
package com.quararex.diandians.newProject.moudle.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quararex.diandians.R;
import com.quararex.diandians.common.DianApplication;
import com.quararex.diandians.common.DianTool;
import com.quararex.diandians.login.AlterActivity;
import com.quararex.diandians.newProject.moudle.user.LoginActivity;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.moudle.mine.presenter.MinePresenter;
import com.quararex.diandians.newProject.moudle.mine.presenter.view.IMyView;
import com.quararex.diandians.newProject.moudle.mine.protocol.PhoneProtocol;
import com.quararex.diandians.newProject.moudle.mine.protocol.VersionProtocol;
import com.quararex.diandians.newProject.moudle.user.protocol.UserProtocol;
import com.quararex.diandians.newProject.utils.SPUtils;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.webview.WebViewResluteActivityNew;
import com.quararex.diandians.newProject.widget.BKToolbar;
import com.quararex.diandians.newProject.widget.progress.JHProgressDialog;
import com.quararex.diandians.newProject.widget.statedialog.StateDialog;
import com.quararex.diandians.newProject.widget.statedialog.StateView;
import com.quararex.diandians.service.DaemonService;
import com.quararex.diandians.setting.DataCleanManager;

import java.io.File;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class SettingActivityNew extends BaseActivity implements IMyView{
	/**
	 * Names of cached image files under getCacheDir(); logout deletes both.
	 */
	private static final String WELCOME_IMAGE_LOGO = "welcome_image_logo.jpg";
	private static final String WELCOME_IMAGE_NAME = "welcome_image.jpg";

	@BindView(R.id.tbBKToolbar)
	BKToolbar tbBKToolbar;

	@BindView(R.id.tvClearCache)
	TextView tvClearCache;

	@BindView(R.id.tvVresion)
	TextView tvVresion;

	@BindView(R.id.tvBondPhone)
	TextView tvBondPhone;

	@BindView(R.id.imageappNew)
	ImageView imageappNew;
	private JHProgressDialog jhProgressDialog;
	private MinePresenter minePresenter;
	/**
	 * Set to true only in checkVersionSuccess when the server version is newer, and read by the
	 * relinAboat click.
	 */
	private boolean isHasNewVerison;

	@Override protected void initView() {
		tbBKToolbar.getBtnLeft().setOnClickListener(view -> finish());
	}

	@Override protected void getLoadView(LoadDataView loadDataView) {

	}

	@Override protected void initData() {
		// Registration lets close() receive events; onDestroy unregisters it.
		EventBus.getDefault().register(this);
		try {
			// A total of "0K" is shown as an empty label. The clear-cache click treats an empty
			// label as nothing to clear.
			if (DataCleanManager.getTotalCacheSize(this).equals("0K")) {
				tvClearCache.setText("");
			}else{
				tvClearCache.setText(DataCleanManager.getTotalCacheSize(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This label matches the "2.3.4" that checkVersionSuccess compares against.
		tvVresion.setText("V2.3.4");
		// The masked phone stored by a previous checkuserisexistSuccess is shown at once, before
		// the network lookup replaces it.
		if(!TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("BANGDING"))){
			tvBondPhone.setText(DianApplication.sharedPreferences.getStringValue("BANGDING"));
		}
		// The account is copied from preferences into the shared user object before it is used for
		// the lookup.
		DianApplication.user.account=DianApplication.sharedPreferences.getStringValue("USER_ACCOUNTS");
		minePresenter.checkuserisexist(DianApplication.user.account);
		minePresenter.versionIsUpdate();
	}

	@Override protected void initPresenter() {
		minePresenter = new MinePresenter(this);
	}

	@Override protected int layoutId() {
		return R.layout.activity_setting_new;
	}

	@Override protected ViewGroup loadDataViewLayout() {
		return null;
	}

	@Override public void onLoginInvalid(String errorCode) {

	}

	/**
	 * The same six ids are wired by SettingActivityNew_ViewBinding, which calls this method with
	 * the tapped view.
	 */
	@OnClick({ R.id.relinPass, R.id.relinPhone, R.id.relinClearCache, R.id.relinAboat, R.id.relinOutLogin,R.id.relinQusetion
	})
	public void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.relinPass:
			Intent pass=new Intent(this,AlterActivity.class);
			startActivity(pass);
			break;
		case R.id.relinPhone:
			// A non-empty BANGDING value means a phone is bound, so the about-binding screen
			// opens; otherwise the bind screen opens.
			if(!TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("BANGDING"))){
				Intent abort=new Intent(this,BindAboatActivity.class);
				startActivity(abort);
			}else{
				Intent bind=new Intent(this,BindPhoneNewActivity.class);
				startActivity(bind);
			}
			break;
		case R.id.relinClearCache:
			// An empty label means the cache was reported as "0K" or already cleared here, so
			// repeated taps do nothing. The toast is shown before the clear runs.
			if(!tvClearCache.getText().toString().equals("")) {
				DianTool.showTextToast(SettingActivityNew.this,"清除成功");
				DataCleanManager.clearAllCache(this);
				tvClearCache.setText("");
			}
			break;
		case R.id.relinAboat:
			// If no newer version was found, or the check has not answered yet, the up-to-date
			// dialog is shown.
			if (isHasNewVerison){
				DianTool.genxin(this);
			}else {
				new StateDialog(SettingActivityNew.this, StateView.State.WARN).setMessage("已经是最新版本").show();
			}
			break;
		case R.id.relinOutLogin:
			// Stored user values are overwritten with empty strings instead of being removed, so
			// later isEmpty checks such as BANGDING read them as absent.
			DianApplication.sharedPreferences.saveString("percenter","");
			DianApplication.sharedPreferences.saveString("touxiang", "");
			DianApplication.sharedPreferences.saveString("organName","");
			DianApplication.sharedPreferences.saveString("SPLITONEE", "");
			DianApplication.sharedPreferences.saveString("SPLITTWOE", "");
			DianApplication.sharedPreferences.saveString("SPLITTHREEE", "");
			DianApplication.sharedPreferences.saveString("SPLITFOURE", "");
			DianApplication.sharedPreferences.saveString("SPLITFIVEE", "");
			DianApplication.sharedPreferences.saveString("ORGAINER","");
			DianApplication.sharedPreferences.saveString("BANGDING","");
			DianApplication.sharedPreferences.saveString("phone","");
			DianApplication.sharedPreferences.saveString("organName","");
			DianApplication.sharedPreferences.saveString("personId","");
			DianApplication.sharedPreferences.saveString("mingName","");
			DianApplication.sharedPreferences.saveString("INFO","");
			DianApplication.user.libiao=null;
			// These assign the static file fields, which are used only within this logout step.
			imageFile = new File(getCacheDir(),WELCOME_IMAGE_NAME);
			imageLogoFile = new File(getCacheDir(), WELCOME_IMAGE_LOGO);
			/* 判断当前用户是否存在本地缓存欢迎页图片，若存在删除 */
			if (imageFile != null && imageFile.exists()) {
				imageFile.delete();
			}
			//删除logo
			if (imageLogoFile != null && imageLogoFile.exists()) {
				imageLogoFile.delete();
			}
			stopService(new Intent(SettingActivityNew.this,DaemonService.class));
			DianApplication.getInstance().removeUserInfo();
			// The login screen opens, and this activity finishes, only when the dialog calls
			// onFinish.
			StateDialog.Callback callback = new StateDialog.Callback() {
				@Override
				public void onFinish() {
					Intent loginianjixitong=new Intent(SettingActivityNew.this,LoginActivity.class);
					startActivity(loginianjixitong);
					finish();
				}
			};
			new StateDialog(SettingActivityNew.this, StateView.State.WARN).setMessage("退出登录").setOnFinish(callback).show();
			break;
		case R.id.relinQusetion:
			Intent intent=new Intent();
			intent.setClass(this,WebViewResluteActivityNew.class);
			intent.putExtra("url", "http://app.example/mobileui/newFeedback");
			startActivity(intent);
			break;
		}
	}

	@Override public void getUserInfoSuccess(UserProtocol userProtocol) {

	}

	@Override public void getUserInfoFailure(String errorCode) {

	}

	@Override
	public void checkuserisexistFailure(String errorCode) {

	}

	@Override
	public void checkuserisexistSuccess(PhoneProtocol phoneProtocol) {
		// The literal text "null" is treated like a missing phone.
		if(!TextUtils.isEmpty(phoneProtocol.phone) && !"null".equals(phoneProtocol.phone)){
			// The mask keeps characters 0 to 2 and 7 to 10, so "12345678901" shows as
			// "123****8901". The masked form goes to BANGDING, and the full number is stored
			// separately under phoneNumber.
			tvBondPhone.setText(phoneProtocol.phone.substring(0,3)+"****"+phoneProtocol.phone.substring(7,11));
			DianApplication.sharedPreferences.saveString("BANGDING",phoneProtocol.phone.substring(0,3)+"****"+phoneProtocol.phone.substring(7,11));
			SPUtils.put(this,"phoneNumber",phoneProtocol.phone);
		}else {
			tvBondPhone.setText("未绑定");
			DianApplication.sharedPreferences.saveString("BANGDING","");
			SPUtils.put(this,"phoneNumber","");
		}
	}

	@Override
	public void onNetworkFailure(String errorCode) {

	}

	/**
	 * Static fields, so every instance of this activity shares them.
	 */
	private static File imageFile;
	private static File imageLogoFile;

	@Override protected void onDestroy() {
		// The presenter is destroyed here so its pending callbacks stop, and then the event bus
		// registration from initData is released.
		super.onDestroy();
		if (minePresenter != null) {
			minePresenter.destroy();
		}
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Any event posted with tag "cn.bind.close" closes this screen, and it is delivered on the
	 * main thread.
	 */
	@Subscriber(tag = "cn.bind.close", mode = ThreadMode.MAIN)
	public void close(Object object) {
		finish();
	}

	@Override public void checkVersionSuccess(VersionProtocol versionProtocol) {
		if(versionProtocol!=null){
			try {
				// Versions are compared part by part, a missing part counting as 0: "2.4.0" and
				// "3.0" are newer than 2.3.4. A version without a dot leaves the badge unchanged.
				if (!TextUtils.isEmpty(versionProtocol.version)&&versionProtocol.version.contains(".")){
					String[] newVersion=versionProtocol.version.trim().split("\\.");
					String[] oldVersion= "2.3.4".split("\\.");
					int compare=0;
					// The loop stops at the first part that differs. For example, "2.3.10" against
					// "2.3.4" gives equal results for 2 and 3, then 10 > 4 gives 1, so the badge
					// shows.
					for (int i=0;compare==0&&i<Math.max(newVersion.length,oldVersion.length);i++){
						compare=Integer.compare(i<newVersion.length?Integer.parseInt(newVersion[i]):0,
								i<oldVersion.length?Integer.parseInt(oldVersion[i]):0);
					}
					if (compare>0){
						imageappNew.setVisibility(View.VISIBLE);
						isHasNewVerison=true;
					}else {
						imageappNew.setVisibility(View.GONE);
					}
				}
			}catch (Exception e){
				e.printStackTrace();
				imageappNew.setVisibility(View.GONE);
			}
		}else {
			imageappNew.setVisibility(View.GONE);
		}
	}

	/**
	 * A failed check hides the badge and leaves isHasNewVerison unchanged.
	 */
	@Override public void checkVersionFailure(String errorCode) {
		imageappNew.setVisibility(View.GONE);
	}
}

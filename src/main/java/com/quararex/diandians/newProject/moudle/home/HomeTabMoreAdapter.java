/*
 * Shows a grid of home-menu tabs, each an icon and a title, and turns a tap on a tab into a screen
 * launch. setTabData copies the entries into the adapter's list, and onBindViewHolder loads each
 * icon with Glide, greys out entries whose onOff is "off", and attaches a click listener. The
 * listener dispatches first on targetType, then on targetUrl for "app" entries or on title for
 * "web" entries; most targets first check the SPLITONEE preference and open LoginActivity when it
 * is empty. The roll-call entry goes through toSign, where a SignPresenter request and its
 * ISignView callbacks choose the next screen while a shared progress dialog is shown.
 */
package com.quararex.diandians.newProject.moudle.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quararex.diandians.R;
import com.quararex.diandians.common.DianApplication;
import com.quararex.diandians.common.DianTool;
import com.quararex.diandians.firstpage.FirstPageFragment;
import com.quararex.diandians.firstpage.WebViewTwoActivity;
import com.quararex.diandians.firstpage.WebViewsActivity;
import com.quararex.diandians.firstpage.school.SchoolWebActivity;
import com.quararex.diandians.firstpage.submit.SubminActivity;
import com.quararex.diandians.found.WebViewLianxiActivity;
import com.quararex.diandians.newProject.moudle.user.LoginActivity;
import com.quararex.diandians.lostproperty.WebViewLostActivity;
import com.quararex.diandians.newProject.moudle.course.preview.PreviewMessageActivity;
import com.quararex.diandians.newProject.moudle.eye.EyeActivity;
import com.quararex.diandians.newProject.moudle.grade.GradeClassListActivity;
import com.quararex.diandians.newProject.moudle.home.Schedule.ScheduleActivity;
import com.quararex.diandians.newProject.moudle.home.Schedule.protocol.CourseNewProtocol;
import com.quararex.diandians.newProject.moudle.home.dianYiXia.DianActivity;
import com.quararex.diandians.newProject.moudle.home.order.SchoolOrderListActivity;
import com.quararex.diandians.newProject.moudle.home.protocol.TabProtocol;
import com.quararex.diandians.newProject.moudle.home.sign.SignNoActivity;
import com.quararex.diandians.newProject.moudle.home.sign.presenter.SignPresenter;
import com.quararex.diandians.newProject.moudle.home.sign.presenter.view.ISignView;
import com.quararex.diandians.newProject.moudle.home.vate.VateApealActivity;
import com.quararex.diandians.newProject.moudle.message.dySign.InstructorSignAcivity;
import com.quararex.diandians.newProject.moudle.message.questionnaire.QuestionnaireSelectActivity;
import com.quararex.diandians.newProject.moudle.profession.ProfessionListMainActivity;
import com.quararex.diandians.newProject.utils.AppUtils;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.webview.WebViewCommonActivity;
import com.quararex.diandians.newProject.webview.WebViewResluteActivityNew;
import com.quararex.diandians.newProject.widget.progress.JHProgressDialog;
import com.quararex.diandians.numbertest.NumberTestActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter with a single item type; menu backs both the item count and the binding,
 * and wholeMenu is only read when the DLHomeMore entry is tapped.
 */
public class HomeTabMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType returns this value for every position, so it is the only type
     * onCreateViewHolder and the span lookup handle.
     */
    public static final int TYPE_TAB = 0xff04;
    /**
     * Owned by the adapter: setTabData clears it and copies the caller's elements in, so later
     * changes to the caller's list do not reach the grid until setTabData runs again.
     */
    private List<TabProtocol> menu = new ArrayList<>();
    /**
     * The whole menu, of which this grid may show one page; 更多 hands it on, and MoreAcitivity
     * shows its entries past the first ten.
     */
    private List<TabProtocol> wholeMenu = menu;
    private Context context;
    private int width;
    private LayoutInflater inflater;
    /**
     * Created lazily by the first toSign call and reused on later taps, so it stays bound to the
     * context passed on that first call.
     */
    JHProgressDialog jhProgressDialog;


    /**
     * Only the context is used here, to build the inflater; the view holders depend on that
     * inflater.
     */
    public HomeTabMoreAdapter(Context context, int width, RecyclerView recyclerView) {
        this.context = context;
        this.width = width;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the contents rather than the reference, then redraws every item; an empty list
     * leaves an empty grid with a count of zero.
     */
    public void setTabData(List<TabProtocol> menu) {
        this.menu.clear();
        this.menu.addAll(menu);
        notifyDataSetChanged();
    }

    /**
     * Stores the reference without copying or redrawing. Until this is called, wholeMenu is the
     * same object as menu, so it mirrors whatever setTabData last loaded.
     */
    public void setWholeMenu(List<TabProtocol> wholeMenu) {
        this.wholeMenu = wholeMenu;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates item_home_tab without attaching it, leaving the attach to RecyclerView; only
        // TYPE_TAB is handled.
        switch (viewType) {

            case TYPE_TAB:
                return new TabHolder(inflater.inflate(R.layout.item_home_tab, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Holders come only from onCreateViewHolder, so in practice each one is a TabHolder.
        if (holder instanceof TabHolder) {

            // A null entry returns before anything is set, so the recycled holder keeps the icon,
            // title and click listener it was last bound with.
            final TabProtocol tabProtocol = menu.get(position);
            if (tabProtocol == null) {
                return;
            }
            TabHolder tabHolder = (TabHolder) holder;
            Glide.with(context).load(tabProtocol.iconUrl).into(tabHolder.imageTab);

            // Saturation 0 turns the icon to greyscale. The same "off" test runs again in the
            // click listener, so a greyed tab only shows a toast when tapped.
            if (!TextUtils.isEmpty(tabProtocol.onOff) && tabProtocol.onOff.equals("off")) {
                ColorMatrix cm = new ColorMatrix();
                cm.setSaturation(0);
                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
                tabHolder.imageTab.setColorFilter(filter);
            } else {
                // Holders are recycled, so a holder that last showed an "off" entry would keep its
                // grey filter on an enabled tab without this reset.
                tabHolder.imageTab.clearColorFilter();
            }


            // Setting empty text for a null title clears the text a recycled holder showed for an
            // earlier entry.
            if (tabProtocol.title != null) {
                tabHolder.tvTabName.setText(tabProtocol.title);
            } else {
                tabHolder.tvTabName.setText("");
            }


            // The listener captures the final tabProtocol for this position, so a tap acts on the
            // entry that was bound, read as it is at tap time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (tabProtocol == null) {
                        return;
                    }

                    // A disabled entry stops here, before the analytics event and before any
                    // dispatch.
                    if (!TextUtils.isEmpty(tabProtocol.onOff) && tabProtocol.onOff.equals("off")) {
                        DianTool.showTextToast(context, "功能未开通，请联系学校！");
                        return;
                    }


                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The event is recorded for every enabled tap before dispatch, so it also
                    // counts taps whose target turns out to be unknown.
                    MobclickAgent.onEvent(context, "IMCount");
                    // Only "app" and "web" are handled; any other targetType falls out of the
                    // switch with no screen started.
                    switch (tabProtocol.targetType) {

                        case "app":
                            // App entries are keyed by targetUrl, so a new app key sent by the
                            // server reaches the default branch and its upgrade toast.
                            switch (tabProtocol.targetUrl) {
                                case "DLHomeMore":
                                    // An empty SPLITONEE value sends the user to LoginActivity
                                    // instead of the target; the same check comes before most
                                    // targets below.
                                    if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                                        intent.setClass(context, LoginActivity.class);
                                    } else {
                                        // The cast requires the list in wholeMenu to be
                                        // Serializable; ArrayList is, but a list of another kind
                                        // given to setWholeMenu would throw ClassCastException
                                        // here.
                                        bundle.putSerializable("menu", (Serializable) wholeMenu);
                                        intent.putExtras(bundle);
                                        intent.setClass(context, MoreAcitivity.class);
                                    }
                                    context.startActivity(intent);
                                    break;
                                // Unlike most branches, a logged-in tap starts no activity
                                // directly: toSign issues a request and the presenter's callbacks
                                // pick the destination.
                                case "DLHomeDianMing":
                                    if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                                        intent.setClass(context, LoginActivity.class);
                                        context.startActivity(intent);
                                    } else {
                                        // The double-click guard stops a second tap from starting
                                        // another sign request while one may still be in flight;
                                        // the time window is set inside AppUtils.
                                        if (AppUtils.isFastDoubleClick()) {
                                            ToastUtils.showShort(context, "亲爱的小主，请您5秒后再操作！");
                                            return;
                                        }
                                        toSign(context);
                                    }

                                    break;
                                case "DLHomeLeave":
                                    if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                                        intent.setClass(context, LoginActivity.class);
                                    } else {
                                        intent.setClass(context, VateApealActivity.class);
                                    }
                                    context.startActivity(intent);
                                    break;
                                case "DLHomeKeBiao":
                                    if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                                        intent.setClass(context, LoginActivity.class);
                                    } else {
                                        intent.setClass(context, ScheduleActivity.class);
                                    }
                                    context.startActivity(intent);

                                    break;
                                case "DLHomeReMen":
                                    if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                                        intent.setClass(context, LoginActivity.class);
                                    } else {
                                        intent.setClass(context, FirstPageFragment.class);
                                    }
                                    context.startActivity(intent);
                                    break;
                                case "DLHomeDianYiXia":
                                    if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                                        intent.setClass(context, LoginActivity.class);
                                    } else {
                                        intent.setClass(context, DianActivity.class);
                                    }
                                    context.startActivity(intent);
                                    break;
                                case "DLHomeExercise":
                                    if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                                        intent.setClass(context, LoginActivity.class);
                                    } else {
                                        intent.setClass(context, WebViewLianxiActivity.class);
                                        bundle.putString("url", "http://em.campus-app.example/mobileui/");
                                        intent.putExtras(bundle);
                                    }
                                    context.startActivity(intent);
                                    break;
                                case "DLHomePay":
                                    if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                                        intent.setClass(context, LoginActivity.class);
                                    } else {
                                        intent.setClass(context, SchoolOrderListActivity.class);
                                    }
                                    context.startActivity(intent);
                                    break;
                                case "DLHomeDorm":
                                    if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                                        intent.setClass(context, LoginActivity.class);
                                    } else {
                                        intent.setClass(context, WebViewResluteActivityNew.class);
                                        intent.putExtra("url", "http://campus-app.example/apartmentInfo");
                                    }
                                    context.startActivity(intent);
                                    break;
                                case "DLHomeQuestionnaire":
                                    if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                                        intent.setClass(context, LoginActivity.class);
                                    } else {
                                        intent.setClass(context, QuestionnaireSelectActivity.class);
                                    }
                                    context.startActivity(intent);
                                    break;
                                // This key opens the same QuestionnaireSelectActivity as
                                // DLHomeQuestionnaire, so both server keys lead to one screen.
                                case "DLHomeQuestionnaireV1":
                                    if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                                        intent.setClass(context, LoginActivity.class);
                                    } else {
                                        intent.setClass(context, QuestionnaireSelectActivity.class);
                                    }
                                    context.startActivity(intent);
                                    break;
                                case "DLHomeYingxin":
                                    // A fresh Intent is used here, but because the shared intent
                                    // is still empty at this point the result is the same.
                                    Intent intent2 = new Intent();
                                    if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                                        intent2.setClass(context, LoginActivity.class);
                                    } else {
                                        intent2.setClass(context, WebViewCommonActivity.class);
                                        intent2.putExtra("title", "迎新");
                                        // The address is read from application data at tap time,
                                        // under a key that is specific to each of these web-backed
                                        // branches.
                                        intent2.putExtra("url", DianApplication.getInstance().getHSData("service_yingxin"));
                                    }
                                    context.startActivity(intent2);
                                    break;
                                case "DLHomeLixiao":
                                    Intent intent3 = new Intent();
                                    if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                                        intent3.setClass(context, LoginActivity.class);
                                    } else {
                                        intent3.setClass(context, WebViewCommonActivity.class);
                                        intent3.putExtra("title", "离校");
                                        intent3.putExtra("url", DianApplication.getInstance().getHSData("service_lixiao"));
                                    }
                                    context.startActivity(intent3);
                                    break;
                                case "DLHomeEnroll":
                                    Intent intent4 = new Intent();
                                    if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                                        intent4.setClass(context, LoginActivity.class);
                                    } else {
                                        intent4.setClass(context, WebViewCommonActivity.class);
                                        intent4.putExtra("title", "考试报名");
                                        intent4.putExtra("url", DianApplication.getInstance().getHSData("service_ksbm"));
                                    }
                                    context.startActivity(intent4);
                                    break;
                                case "DLHomeJYCP":
                                    Intent intent5 = new Intent();
                                    if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                                        intent5.setClass(context, LoginActivity.class);
                                    } else {
                                        intent5.setClass(context, EyeActivity.class);
                                    }
                                    context.startActivity(intent5);
                                    break;
                                case "DLHomeSZXF":
                                    Intent intent6 = new Intent();
                                    if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                                        intent6.setClass(context, LoginActivity.class);
                                    } else {
                                        intent6.setClass(context, GradeClassListActivity.class);
                                    }
                                    context.startActivity(intent6);
                                    break;
                                case "DLHomeSXJY":
                                    if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                                        intent.setClass(context, LoginActivity.class);
                                    } else {
                                        intent.setClass(context, ProfessionListMainActivity.class);
                                    }
                                    context.startActivity(intent);
                                    break;
                                case "assistantCall":
                                    if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                                        intent.setClass(context, LoginActivity.class);
                                        context.startActivity(intent);
                                    } else {
                                        intent.setClass(context, InstructorSignAcivity.class);
                                        context.startActivity(intent);
                                    }
                                    break;
                                // An unknown app key starts nothing and only shows the upgrade
                                // toast.
                                default:
                                    DianTool.showTextToast(context, "当前版本不支持此功能，请升级最新版本");
                                    break;
                            }
                            break;
                        case "web":
                            // The field is reset for every web tap, including taps that end at
                            // LoginActivity.
                            DianApplication.user.wenzhangid = "";
                            // Web tabs are matched by their display title, so renaming a tab on
                            // the server moves it into default. A null title is matched as
                            // empty and also goes to default.
                            switch (tabProtocol.title == null ? "" : tabProtocol.title) {
                                case "校园动态":
                                    if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                                        intent.setClass(context, LoginActivity.class);
                                    } else {
                                        intent.setClass(context, SchoolWebActivity.class);
                                        // SchoolWebActivity receives a relative path, together
                                        // with a domainName extra, rather than a full address.
                                        intent.putExtra("url", "/mobileui/schoolNews");
                                        intent.putExtra("title", "校园动态");
                                        intent.putExtra("isRefresh", false);
                                        intent.putExtra("isStatusBar", true);
                                        intent.putExtra("domainName", "dd_mobile");
                                    }
                                    context.startActivity(intent);
                                    break;
                                case "失物招领":
                                    if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                                        intent.setClass(context, LoginActivity.class);
                                    } else {
                                        intent.setClass(context, WebViewLostActivity.class);
                                    }
                                    context.startActivity(intent);
                                    break;
                                case "点点心理":
                                    if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                                        intent.setClass(context, LoginActivity.class);
                                    } else {
                                        intent.setClass(context, WebViewsActivity.class);
                                        intent.putExtra("url", "/mobileui/allArticle");
                                    }
                                    context.startActivity(intent);
                                    break;
                                case "问卷调查":
                                    if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                                        intent.setClass(context, LoginActivity.class);
                                    } else {
                                        intent.setClass(context, QuestionnaireSelectActivity.class);
                                    }
                                    context.startActivity(intent);
                                    break;
                                case "预习任务":
                                    if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                                        intent.setClass(context, LoginActivity.class);
                                    } else {
                                        intent.setClass(context, PreviewMessageActivity.class);
                                    }
                                    context.startActivity(intent);
                                    break;
                                default:
                                    // Only this branch makes the login check depend on the entry's
                                    // isNeedLogin flag; the named cases above check the preference
                                    // unconditionally.
                                    if (tabProtocol.isNeedLogin && TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                                        intent.setClass(context, LoginActivity.class);
                                        context.startActivity(intent);
                                    } else {
                                        // A targetUrl that contains this path anywhere opens the
                                        // native questionnaire screen instead of a web view. For
                                        // example, a URL ending in mobileui/questatuslist with a
                                        // query string still matches, and no title or URL extras
                                        // are passed.
                                        if (tabProtocol.targetUrl.contains("mobileui/questatuslist")) {
                                            intent.setClass(context, QuestionnaireSelectActivity.class);
                                        } else {
                                            // The web view receives the entry's targetTitle, title
                                            // and targetUrl as they stand, under keys
                                            // WebViewTwoActivity has to read with the same names.
                                            intent.setClass(context, WebViewTwoActivity.class);
                                            intent.putExtra("targetTitle", tabProtocol.targetTitle);
                                            intent.putExtra("title", tabProtocol.title);
                                            intent.putExtra("targetUrl", tabProtocol.targetUrl);
                                        }
                                        context.startActivity(intent);

                                    }
                                    break;
                            }
                            break;
                    }
                }
            });


        }


    }

    @Override
    public int getItemCount() {
        // The count follows menu alone; wholeMenu has no effect on what the grid shows.
        return menu.size();
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // The lookup is installed only if a GridLayoutManager is already set when the adapter is
        // attached; a manager set later does not get it.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The starting 0 is always overwritten, because both switch branches assign
                    // spanSize.
                    int spanSize = 0;
                    // Since every position is TYPE_TAB, each tab spans 2 columns; with a span
                    // count of 8, for example, a row holds 4 tabs, and the default branch is never
                    // reached.
                    switch (getItemViewType(position)) {

                        case TYPE_TAB:
                            spanSize = 2;
                            break;

                        default:
                            spanSize = gridManager.getSpanCount();
                    }
                    return spanSize;
                }
            });
        }
    }

    /**
     * Shows the dialog, then asks SignPresenter for the current course sign data. The dialog is
     * dismissed by the list success, list failure, login-invalid and network-failure callbacks,
     * and the navigation callbacks only start activities. A new presenter and view are built on
     * every call.
     */
    public void toSign(final Context context) {
        // The null check makes the dialog a lazily created single instance; its background is
        // turned off once, when it is created.
        if (jhProgressDialog == null) {
            jhProgressDialog = new JHProgressDialog(context);
            jhProgressDialog.setShowBackground(false);
        }
        if (jhProgressDialog != null) {
            jhProgressDialog.show();
        }
        // The anonymous ISignView keeps the context argument, so every screen the presenter
        // chooses is started from the context given to this call.
        SignPresenter presenter = new SignPresenter(new ISignView() {
            @Override
            public void getSignCourseListSuccess(CourseNewProtocol protocol) {
                if (jhProgressDialog != null) {
                    jhProgressDialog.dismiss();
                }
            }

            @Override
            public void getSignCourseListFailure(String msg) {
                if (jhProgressDialog != null) {
                    jhProgressDialog.dismiss();
                }
            }

            // Copies the course fields into extras for SubminActivity under the keys that screen
            // reads; the intoken extra is set to the literal string intoken.
            @Override
            public void toGpsSignAcitivity(CourseNewProtocol courseNewProtocol, List<Integer> typeCodeList) {
                Intent intent = new Intent();
                intent.setClass(context, SubminActivity.class);
                intent.putExtra("COURSENAME", courseNewProtocol.courseName);
                intent.putExtra("KE_ID", courseNewProtocol.scheduleId);
                intent.putExtra("classBeginTime", courseNewProtocol.classBeginTime);
                intent.putExtra("classEndTime", courseNewProtocol.classEndTime);
                intent.putExtra("lateTime", courseNewProtocol.lateTime);
                intent.putExtra("classRoom", courseNewProtocol.classRoom);
                intent.putExtra("ROLLCALLTYPE", courseNewProtocol.rollcallType);
                intent.putExtra("intoken", "intoken");
                context.startActivity(intent);
            }

            // The schedule id goes under schedu here, not KE_ID as for SubminActivity, so each
            // receiving screen's key has to stay matched to its own branch.
            @Override
            public void toNumberSignAcitivity(CourseNewProtocol courseNewProtocol, List<Integer> typeCodeList) {
                Intent intent = new Intent();
                intent.setClass(context, NumberTestActivity.class);
                intent.putExtra("schedu", courseNewProtocol.scheduleId);
                // The value comes from the localtion field of the protocol, spelled as that class
                // declares it.
                intent.putExtra("location", courseNewProtocol.localtion);
                intent.putExtra("COURSENAME", courseNewProtocol.courseName);
                intent.putExtra("intoken", "intoken");
                context.startActivity(intent);
            }

            // Starts FirstPageFragment through an Intent, the same target the DLHomeReMen entry
            // uses.
            @Override
            public void toSignListAcitivity() {
                Intent intent = new Intent();
                intent.setClass(context, FirstPageFragment.class);
                context.startActivity(intent);
            }

            @Override
            public void toSignNoAcitivity() {
                Intent intent = new Intent();
                intent.setClass(context, SignNoActivity.class);
                context.startActivity(intent);
            }

            // Clears the stored user through the application before opening LoginActivity, so the
            // user has to sign in again.
            @Override
            public void onLoginInvalid(String msg) {
                if (jhProgressDialog != null) {
                    jhProgressDialog.dismiss();
                }
                DianApplication.getInstance().removeUserInfo();
                Intent intent = new Intent();
                intent.setClass(context, LoginActivity.class);
                context.startActivity(intent);
            }

            // The try block swallows any exception from the dismiss or the toast and only prints
            // its stack trace, so no exception leaves this callback.
            @Override
            public void onNetworkFailure(String msg) {
                try {
                    if (jhProgressDialog != null) {
                        jhProgressDialog.dismiss();
                    }
                    ToastUtils.showShort(context, msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // The request starts only after the view callbacks are built; its results arrive through
        // the ISignView methods above.
        presenter.getCourseSignNew();
    }

    /**
     * A single type is returned for every position, which the span lookup and onCreateViewHolder
     * both rely on.
     */
    @Override
    public int getItemViewType(int position) {
        return TYPE_TAB;
    }

    /**
     * Looks up the icon and title views once per inflated item, so binding a recycled holder
     * avoids repeated findViewById calls.
     */
    class TabHolder extends RecyclerView.ViewHolder {
        ImageView imageTab;
        TextView tvTabName;

        public TabHolder(View view) {
            super(view);
            imageTab = view.findViewById(R.id.imageTab);
            tvTabName = view.findViewById(R.id.tvTabName);
        }
    }

}

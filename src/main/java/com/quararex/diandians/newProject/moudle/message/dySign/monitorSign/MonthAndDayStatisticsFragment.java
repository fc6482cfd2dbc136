/*
 * Shows a class's students' attendance statistics in a two-column grid, either for one day or for
 * one month, chosen by the "flag" argument. initData reads groupId, status, date and flag from the
 * arguments, builds the adapter and calls getData, which asks DailyStatisticsPresenter for the
 * matching statistics. The presenter answers through the IStatisticsListView callbacks, which
 * refill studentMangerProtocolArrayList in place and hand it to the adapter. In day mode the
 * success callback also copies every student who has a GPS location into parallel lists on
 * DianApplication.user. A batch status update through updateData, or an EventBus event tagged
 * "cn.common.update.data", leaves edit mode and reloads with the stored parameters.
 */
package com.quararex.diandians.newProject.moudle.message.dySign.monitorSign;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.quararex.diandians.R;
import com.quararex.diandians.common.DianApplication;
import com.quararex.diandians.newProject.base.fragment.BaseFragment;
import com.quararex.diandians.newProject.constants.ViewStatus;
import com.quararex.diandians.newProject.moudle.message.dySign.monitorSign.presenter.DailyStatisticsPresenter;
import com.quararex.diandians.newProject.moudle.message.dySign.monitorSign.protocol.ClassStudentProtocol;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.view.BottomRecyclerView;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.view.ptr.PtrCommonClassicRefreshView;
import com.quararex.diandians.newProject.widget.progress.JHProgressDialog;
import com.quararex.diandians.newProject.widget.statedialog.StateDialog;
import com.quararex.diandians.newProject.widget.statedialog.StateView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Implements three callbacks: the list's bottom-reached listener, the presenter's view interface
 * and the adapter's select and cancel listener.
 */
public class MonthAndDayStatisticsFragment extends BaseFragment implements BottomRecyclerView.OnBottomListener,
        DailyStatisticsPresenter.IStatisticsListView ,AttenStudentsRecycleAdapter.OnDeleteListener{

    @BindView(R.id.dianRcyclerView)
    BottomRecyclerView dianRcyclerView;

    /**
     * A value of 0 selects the daily request in getData, and any other value selects the monthly
     * one; it stays 0 when the argument is missing.
     */
    int flag;//0日、1月

    /**
     * Passed unchanged to the presenter and to adapter.setDate, and null if the arguments carry no
     * "date".
     */
    String date;

    /**
     * Attendance status filter, sent with every request and also given to the adapter.
     */
    int status;

    @BindView(R.id.pullToRefreshView)
    PtrCommonClassicRefreshView pullToRefreshView;

    private AttenClassStudentsRecycleAdapter attenClassStudentsRecycleAdapter;

    /**
     * Reset to 1 on pull-to-refresh and raised by OnBottom only while isLoding is true.
     */
    public int page = 1;
    public int limit = 10;//当前页数 数据条数

    private LoadDataView loadDataView;
    /**
     * Gates OnBottom, so page changes only while this is true.
     */
    private boolean isLoding;
    /**
     * Taken from the arguments first, then overwritten by each getData call.
     */
    private int groupId;

    private JHProgressDialog jhProgressDialog;
    private DailyStatisticsPresenter dailyStatisticsPresenter;
    /**
     * One list instance that each success callback clears and refills in place, and that is passed
     * to the adapter on every setData call, including from setEdite.
     */
    private List<ClassStudentProtocol> studentMangerProtocolArrayList=new ArrayList<>();

    /**
     * Fragment.instantiate creates the fragment through its no-argument constructor and attaches
     * args, which initData later reads.
     */
    public static MonthAndDayStatisticsFragment newInstance(Context mContext, Bundle args) {
        return (MonthAndDayStatisticsFragment) Fragment.instantiate(mContext, MonthAndDayStatisticsFragment.class.getName(), args);
    }
    @Override
    protected int layoutId() {
        return R.layout.fragment_atten;
    }

    @Override
    protected void initView() {
        dianRcyclerView.setOnBottomListener(this);
        // A pull starts only when the content is scrolled to the top; a refresh resets page and
        // re-requests with the current groupId, status and date.
        pullToRefreshView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // 加载第1页数据
                page = 1;
                getData(groupId,status,date);
            }
        });
    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {
        this.loadDataView = loadDataView;
        this.loadDataView.getLoadingEmptyImageView().setImageResource(R.mipmap.icon_empty_new);
        // The empty state shows only the image, with its button hidden.
        this.loadDataView.getLoadingEmptyBtn().setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // Lets updateData(Object) receive events; it is paired with the unregister call in
        // onDestroyView.
        EventBus.getDefault().register(this);
        // Shown only by updateData(int, String) and dismissed by every presenter callback.
        jhProgressDialog = new JHProgressDialog(getActivity());
        jhProgressDialog.setShowBackground(false);
        Bundle bundle = getArguments();
        // With no arguments the fields keep their defaults: groupId 0, status 0, date null and
        // flag 0, which means daily mode.
        if (bundle != null) {
            groupId = bundle.getInt("groupId");
            status = bundle.getInt("status");
            date = bundle.getString("date");
            flag = bundle.getInt("flag", 0);
        }
        dianRcyclerView.setLayoutManager(new GridLayoutManager(dianRcyclerView.getContext(), 2, GridLayoutManager.VERTICAL,
                false));
        // The adapter receives flag and groupId when it is built, so it must be created after the
        // arguments are read.
        attenClassStudentsRecycleAdapter = new AttenClassStudentsRecycleAdapter(getActivity(), flag,groupId);
        dianRcyclerView.setAdapter(attenClassStudentsRecycleAdapter);

        // Selection toggles in the adapter arrive at onDelete and onCancleDelete.
        attenClassStudentsRecycleAdapter.setmOnCancelInterface(this);

        getData(groupId,status,date);
    }

    @Override
    protected void initPresenter() {
        dailyStatisticsPresenter = new DailyStatisticsPresenter(this);
    }

    /**
     * 按班级id、状态、时间请求日统计或月统计
     */
    public void getData(int groupId, int status, String date) {
        // The values are stored so that a refresh, an update success or an EventBus reload can
        // repeat the same query; dailyStatisticsPresenter must already exist, so initPresenter has
        // to run before this is called.
        this.groupId = groupId;
        this.status = status;
        this.date = date;
        if (flag == 0) {//日
            dailyStatisticsPresenter.getDailyStatistics(groupId, status, date);
        }else{//月
            dailyStatisticsPresenter.getMonthlyStatistics(groupId, status, date);
        }
    }

    /**
     * Re-pushes the current list with the new edit flag without a new request; the adapter must
     * already exist, so this is valid only after initData.
     */
    public void setEdite(boolean edite) {
        this.edite = edite;
        attenClassStudentsRecycleAdapter.setData(studentMangerProtocolArrayList, edite);
    }


    /**
     * The caller's stu string is sent as it is; an empty or null value shows a toast and sends
     * nothing, and the progress dialog is dismissed by whichever callback answers.
     */
    public void updateData(int statusHouDuan, String stu) {
        if (!TextUtils.isEmpty(stu)) {
            jhProgressDialog.show();
            dailyStatisticsPresenter.updateRollcallStatusBatch(stu, statusHouDuan);
        } else {
            ToastUtils.showShort(getActivity(), "选择项不能为空");
        }
    }

    /**
     * Only counts pages; it sends no request itself.
     */
    @Override
    public void OnBottom() {
        if (isLoding) {
            page++;
        }
    }

    @Override
    public void getDailyStatisticsSuccess(List<ClassStudentProtocol> studentMangerProtocolList) {

        // Ends the pull spinner, shows content and closes the dialog before the list is rebuilt.
        pullToRefreshView.refreshComplete();
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        jhProgressDialog.dismiss();
        // A null or empty response leaves the list empty, which leads to the empty view below.
        studentMangerProtocolArrayList.clear();
        if(studentMangerProtocolList!=null&&studentMangerProtocolList.size()>0){
            studentMangerProtocolArrayList.addAll(studentMangerProtocolList);
        }
        // Date and status are passed to the adapter before the list.
        attenClassStudentsRecycleAdapter.setDate(date, status);
        attenClassStudentsRecycleAdapter.setData(studentMangerProtocolArrayList, edite);
        // With zero groups the EMPTY state is shown and its text is hidden, leaving only the image
        // set in getLoadView.
        if (studentMangerProtocolArrayList.size() == 0) {
            loadDataView.isFirstLoad = true;
            loadDataView.changeStatusView(ViewStatus.EMPTY);
            loadDataView.getLoadingEmptyTv().setVisibility(View.GONE);
        }
        // Only daily mode mirrors the result into the global user object, and monthly results
        // never touch it.
        if(flag==0){
            DianApplication.user.studentMangerProtocolArrayList.clear();
            DianApplication.user.studentMangerProtocolArrayList.addAll(studentMangerProtocolArrayList);
            // The eight parallel lists are cleared together and appended together in the loop, so
            // index i in each list refers to the same student.
            DianApplication.user.listgps.clear();
            DianApplication.user.liststud.clear();
            DianApplication.user.listsname.clear();
            DianApplication.user.listsign.clear();
            DianApplication.user.listdetail.clear();
            DianApplication.user.studentAavr.clear();
            DianApplication.user.studentClassName.clear();
            DianApplication.user.studentStatus.clear();

            for (int i=0;i<studentMangerProtocolArrayList.size();i++){
                for (int j=0;j<studentMangerProtocolArrayList.get(i).students.size();j++){
                    // Students whose gpsLocation is empty, null or the literal text "null" are
                    // skipped; for example, a group of three students with one "null" location
                    // adds two entries to each list.
                    if(!TextUtils.isEmpty(studentMangerProtocolArrayList.get(i).students.get(j).gpsLocation)
                            &&!studentMangerProtocolArrayList.get(i).students.get(j).gpsLocation.equals("null")){
                        DianApplication.user.listgps.add(studentMangerProtocolArrayList.get(i).students.get(j).gpsLocation);
                        DianApplication.user.liststud.add(studentMangerProtocolArrayList.get(i).students.get(j).studentId);
                        DianApplication.user.listsname.add(studentMangerProtocolArrayList.get(i).students.get(j).studentName);
                        DianApplication.user.listsign.add(studentMangerProtocolArrayList.get(i).students.get(j).signTime);
                        DianApplication.user.listdetail.add(studentMangerProtocolArrayList.get(i).students.get(j).gpsDetail);
                        DianApplication.user.studentAavr.add(studentMangerProtocolArrayList.get(i).students.get(j).avatar);
                        DianApplication.user.studentClassName.add(studentMangerProtocolArrayList.get(i).students.get(j).className);
                        DianApplication.user.studentStatus.add(studentMangerProtocolArrayList.get(i).students.get(j).status);
                    }
                }
            }
        }
    }

    @Override
    public void getMonthlyStatisticsSuccess(List<ClassStudentProtocol> studentMangerProtocolList) {
        // Same refresh as the daily callback, without the global mirror.
        pullToRefreshView.refreshComplete();
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        jhProgressDialog.dismiss();
        studentMangerProtocolArrayList.clear();
        if(studentMangerProtocolList!=null&&studentMangerProtocolList.size()>0){
            studentMangerProtocolArrayList.addAll(studentMangerProtocolList);
        }
        attenClassStudentsRecycleAdapter.setDate(date, status);
        attenClassStudentsRecycleAdapter.setData(studentMangerProtocolArrayList, edite);
        if (studentMangerProtocolArrayList.size() == 0) {
            loadDataView.isFirstLoad = true;
            loadDataView.changeStatusView(ViewStatus.EMPTY);
            loadDataView.getLoadingEmptyTv().setVisibility(View.GONE);
        }
    }

    @Override
    public void getStatisticsFailure(String message) {
        // Ends the spinner and dialog and returns to the content state, then shows the presenter's
        // message as a toast.
        pullToRefreshView.refreshComplete();
        jhProgressDialog.dismiss();
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        ToastUtils.showShort(getActivity(), message);
    }

    @Override
    public void getUpdateStatisticsSuccess(String message) {
        // Clears the selection string, shows a success dialog, leaves edit mode and reloads; the
        // next success callback then redraws the adapter with edite false.
        tempGroupId = "";
        new StateDialog(getActivity(), StateView.State.SUCCESS)
                .setMessage(message)
                .show();
        edite = false;
        getData(groupId, status, date);
    }


    @Override
    public void onLoginInvalid(String message) {
        // Only resets the loading UI; the message is not shown.
        pullToRefreshView.refreshComplete();
        jhProgressDialog.dismiss();
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
    }

    @Override
    public void onNetworkFailure(String message) {
        // Resets the loading UI the same way as onLoginInvalid, without showing the message.
        pullToRefreshView.refreshComplete();
        jhProgressDialog.dismiss();
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
    }

    /**
     * Holds the selected positions as a comma-joined string; for example, onDelete(3) and then
     * onDelete(7) give "3,7".
     */
    String tempGroupId = "";
    @Override
    public void onDelete(int positon) {
        // The first selection is stored without a leading comma.
        if(TextUtils.isEmpty(tempGroupId)){
            tempGroupId = positon + "";
        }else{
            tempGroupId = tempGroupId + "," + positon ;
        }
    }

    @Override
    public void onCancleDelete(int positon) {
        // Tries ",p" first, then an exact match, then "p,"; with "3,7", cancelling 7 matches ",7"
        // and leaves "3", while cancelling 3 matches only "3," and leaves "7".
        if (tempGroupId.contains("," + positon)) {
            tempGroupId = tempGroupId.replace("," + positon, "");
        } else if (tempGroupId.equals(positon + "")) {
            tempGroupId = tempGroupId.replace(positon + "", "");
        } else if (tempGroupId.contains(positon + ",")) {
            tempGroupId = tempGroupId.replace(positon + ",", "");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here matches the register call in initData; the presenter is destroyed at
        // the same point.
        EventBus.getDefault().unregister(this);
        dailyStatisticsPresenter.destroy();
    }

    /**
     * The current edit mode, sent to the adapter with every setData call and reset to false by an
     * update success or an EventBus reload.
     */
    boolean edite = false;
    /**
     * Runs on the main thread for events with this tag, leaves edit mode and reloads with the
     * stored parameters.
     */
    @Subscriber(tag = "cn.common.update.data",mode=ThreadMode.MAIN)
    public void updateData(Object obj){
        edite = false;
        getData(groupId, status, date);
    }
}

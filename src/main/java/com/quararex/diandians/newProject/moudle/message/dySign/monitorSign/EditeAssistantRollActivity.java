/*
 * Shows a list of roll-call groups passed in by the caller, and deletes either a chosen subset or
 * all of them. initData fills the adapter from the intent. The adapter reports each row being
 * marked or unmarked through onDelete and onCancleDelete, which keep tempGroupId and deleteCount
 * in step and relabel the delete button. The delete button asks for confirmation and hands
 * tempGroupId to AttendanceCallPresenter, which answers through the IAttendanceCallView callbacks;
 * these dismiss the progress dialog and, on success, close the screen. An EventBus post tagged
 * "cn.page.close" also closes it.
 */
package com.quararex.diandians.newProject.moudle.message.dySign.monitorSign;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.quararex.diandians.R;
import com.quararex.diandians.common.DialogUtils;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.http.base.protocol.CommonProtocol;
import com.quararex.diandians.newProject.moudle.message.dySign.monitorSign.presenter.AttendanceCallPresenter;
import com.quararex.diandians.newProject.moudle.message.dySign.monitorSign.protocol.AttenListProtocol;
import com.quararex.diandians.newProject.moudle.message.dySign.monitorSign.protocol.AttenProtocol;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.widget.progress.JHProgressDialog;
import com.quararex.diandians.newProject.widget.statedialog.StateDialog;
import com.quararex.diandians.newProject.widget.statedialog.StateView;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class EditeAssistantRollActivity extends BaseActivity implements AssistantClassRecycleAdapter.OnDeleteListener,
        AttendanceCallPresenter.IAttendanceCallView {
    @BindView(R.id.linLoading)
    LinearLayout linLoading;
    @BindView(R.id.imageViewback)
    ImageView imageViewback;
    @BindView(R.id.tEdite)
    TextView tEdite;
    @BindView(R.id.classRecyclerView)
    RecyclerView classRecyclerView;
    @BindView(R.id.tvDelete)
    TextView tvDelete;
    private AssistantClassRecycleAdapter assistantClassRecycleAdapter;
    /**
     * The groups shown in the list. initData replaces this list with the one from the intent, and
     * the delete-all branch reads it.
     */
    private List<AttenProtocol> attendanceProtocols = new ArrayList<>();
    /**
     * The comma-separated selection sent to the presenter. Empty means nothing is chosen, and the
     * selective branch refuses to send an empty selection.
     */
    String tempGroupId = "";
    AttendanceCallPresenter attendanceCallPresenter;
    JHProgressDialog jhProgressDialog;

    @Override
    protected ViewGroup loadDataViewLayout() {
        return linLoading;
    }

    @Override
    protected void getLoadView(LoadDataView loadView) {

    }

    @Override
    protected void initView() {
        final EditeAssistantRollActivity activity = EditeAssistantRollActivity.this;
        imageViewback.setOnClickListener((View view) -> {
            activity.finish();
        });

        tEdite.setOnClickListener((View view) -> {
            activity.finish();
        });

        // The branch is chosen by the button's current text. onDelete and onCancleDelete replace
        // the label with a count, so once any row has been marked the delete-all branch is no
        // longer taken, even after the count falls back to zero.
        tvDelete.setOnClickListener((View view) -> {
            if (activity.tvDelete.getText().toString().equals("全部删除")) {
                // Delete-all rebuilds the selection from scratch out of every group's id; for
                // example, ids 4, 9 and 11 give "4,9,11".
                activity.tempGroupId = "";
                if (activity.attendanceProtocols.size() > 0) {
                    for (int i = 0; i < activity.attendanceProtocols.size(); i++) {
                        if (TextUtils.isEmpty(activity.tempGroupId)) {
                            activity.tempGroupId = activity.tempGroupId + activity.attendanceProtocols.get(i).id;
                        } else {
                            activity.tempGroupId = activity.tempGroupId + "," + activity.attendanceProtocols.get(i).id;
                        }
                    }
                    // Nothing is sent until the user confirms. Cancelling clears the collected ids
                    // so they are not mistaken for a row selection later.
                    DialogUtils dialogUtils = new DialogUtils(activity, "删除该点名组", "删除点名组后，该点名组的记录会一并删除，是否继续",
                            "取消", "继续", false, new DialogUtils.SelectDialogButtonListener() {
                        @Override
                        public void confirm(String s) {
                            activity.jhProgressDialog.show();
                            activity.attendanceCallPresenter.deleteCounsellorGroup(activity.tempGroupId);
                        }

                        @Override
                        public void cancle(String s) {
                            activity.tempGroupId = "";
                        }
                    });
                    dialogUtils.show();
                } else {
                    ToastUtils.showShort(activity, "暂无点名组");
                }
            } else {
                if (TextUtils.isEmpty(activity.tempGroupId)) {
                    ToastUtils.showShort(activity, "请选择删除组");
                    return;
                }
                // Here the selection built by onDelete is sent as it is. Cancelling keeps it, so
                // the user can confirm again without marking the rows again.
                DialogUtils dialogUtils = new DialogUtils(activity, "删除该点名组", "删除点名组后，该点名组的记录会一并删除，是否继续",
                        "取消", "继续", false, new DialogUtils.SelectDialogButtonListener() {
                    @Override
                    public void confirm(String s) {
                        activity.jhProgressDialog.show();
                        activity.attendanceCallPresenter.deleteCounsellorGroup(activity.tempGroupId);
                    }

                    @Override
                    public void cancle(String s) {

                    }
                });
                dialogUtils.show();
            }
        });

    }

    @Override
    protected int layoutId() {
        return R.layout.activity_atten_edite;
    }

    @Override
    protected void initData() {
        // Registers for the close event; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        jhProgressDialog = new JHProgressDialog(this);
        jhProgressDialog.setShowBackground(false);
        // A one-column grid laid out vertically (orientation 1), which shows the groups as a plain
        // list.
        classRecyclerView.setLayoutManager(new GridLayoutManager(this, 1, 1, false));
        assistantClassRecycleAdapter = new AssistantClassRecycleAdapter(this);
        // The adapter calls back onDelete and onCancleDelete on this activity as rows are marked
        // and unmarked.
        assistantClassRecycleAdapter.setmOnCancelInterface(this);
        classRecyclerView.setAdapter(assistantClassRecycleAdapter);
        // Replaces the initial empty list with the one the caller put in the intent, so the
        // delete-all branch works over what is displayed.
        attendanceProtocols = (List<AttenProtocol>) getIntent().getSerializableExtra("attendanceProtocols");
        assistantClassRecycleAdapter.setData(attendanceProtocols, true);
    }

    @Override
    protected void initPresenter() {
        attendanceCallPresenter = new AttendanceCallPresenter(this);
    }

    @Override
    public void onDelete(int position) {
        if (TextUtils.isEmpty(tempGroupId)) {
            tempGroupId = position + "";
        } else {
            tempGroupId = tempGroupId + "," + position;
        }
        deleteCount++;
        tvDelete.setText("删除(" + deleteCount + ")");
    }

    /**
     * The number of rows currently marked. It tracks the entries in tempGroupId and is reset to 0
     * after a successful request.
     */
    private int deleteCount;

    @Override
    public void onCancleDelete(int position) {
        if (tempGroupId.contains("," + position)) {
            tempGroupId = tempGroupId.replace("," + position, "");
        } else if (tempGroupId.equals(position + "")) {
            tempGroupId = tempGroupId.replace(position + "", "");
        } else if (tempGroupId.contains(position + ",")) {
            tempGroupId = tempGroupId.replace(position + ",", "");
        }

        deleteCount--;
        tvDelete.setText("删除(" + deleteCount + ")");
    }

    @Override
    public void getListCounsellorGroupFailure(String errorMsg) {

    }

    @Override
    public void getListCounsellorGroupSuccess(AttenListProtocol protocol) {

    }

    @Override
    public void addCounsellorGroupSuccess(String successMsg) {
        jhProgressDialog.dismiss();
        tempGroupId = "";
        deleteCount = 0;
        StateDialog state = new StateDialog(this, StateView.State.SUCCESS)
                .setMessage(successMsg);
        state.setOnFinish(new StateDialog.Callback() {
            @Override
            public void onFinish() {
                finish();
            }
        });
        state.show();
    }

    @Override
    public void addCounsellorGroupFailure(String errorMsg) {
        jhProgressDialog.dismiss();
        StateDialog state = new StateDialog(this, StateView.State.FAILUE)
                .setMessage(errorMsg);
        state.show();
    }

    @Override
    public void onLoginInvalid(String errorMsg) {
        jhProgressDialog.dismiss();
        ToastUtils.showShort(this, errorMsg);
    }

    @Override
    public void onNetworkFailure(String errorMsg) {
        jhProgressDialog.dismiss();
        ToastUtils.showShort(this, errorMsg);
    }

    @Override
    public void updateCounsellorGroupSuccess(CommonProtocol successMsg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        attendanceCallPresenter.destroy();
    }

    /**
     * Any post with this tag, delivered on the main thread, closes this screen whatever is
     * selected.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "cn.page.close")
    public void onClose(Object o) {
        finish();
    }
}

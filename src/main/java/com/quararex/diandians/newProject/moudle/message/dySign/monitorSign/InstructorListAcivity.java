/*
 * Shows the roll-call records of one group, picked by the groupId and groupName intent extras, and
 * lets the user open or close a temporary roll call and delete records. Loads go through
 * AttendanceListPresenter, and its callbacks refill the list. When the first record returned has
 * status set, it moves out of the list into a header row that offers a close button. In edit mode
 * the adapter reports picks and un-picks through onDelete and onCancleDelete, which keep a
 * comma-separated id string and a count; these drive the toolbar label and the delete request.
 * After a successful delete or open/close, the list is reloaded through the presenter.
 */
package com.quararex.diandians.newProject.moudle.message.dySign.monitorSign;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.constants.ViewStatus;
import com.quararex.diandians.newProject.http.base.protocol.CommonProtocol;
import com.quararex.diandians.newProject.moudle.message.dySign.monitorSign.presenter.AttendanceCallPresenter;
import com.quararex.diandians.newProject.moudle.message.dySign.monitorSign.presenter.AttendanceListPresenter;
import com.quararex.diandians.newProject.moudle.message.dySign.monitorSign.protocol.AttenListProtocol;
import com.quararex.diandians.newProject.moudle.message.dySign.monitorSign.protocol.InstructorProtocol;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.widget.BKToolbar;
import com.quararex.diandians.newProject.widget.progress.JHProgressDialog;
import com.quararex.diandians.newProject.widget.statedialog.StateDialog;
import com.quararex.diandians.newProject.widget.statedialog.StateView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class InstructorListAcivity extends BaseActivity implements AttendanceListPresenter.IAttendanceListView,
        AttendanceCallPresenter.IAttendanceCallView, InstructorListAdapter.OnDeleteListener {

    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;
    @BindView(R.id.listViewAtten)
    ListView listViewAtten;
    @BindView(R.id.linRoot)
    LinearLayout linRoot;
    private AttendanceListPresenter attendanceListPresenter;
    private InstructorListAdapter instructorListAdapter;
    /**
     * Holds only the records shown in the list; a header record, when there is one, has already
     * been removed from it.
     */
    private List<InstructorProtocol> instructorProtocols = new ArrayList<>();
    private TextView tvheadzong;
    private TextView tvliushu;
    private TextView tvheadtime;
    private Button btheadkai;
    private TextView btheader;
    private RelativeLayout reheaditem;
    private AttendanceCallPresenter attendanceCallPresenter;
    private LoadDataView loadDataView;
    private int groupId;
    private JHProgressDialog jhProgressDialog;
    /**
     * Set only by initHeadData, so it stays null until a loaded list starts with a record whose
     * status is set; while it is null the header click does nothing.
     */
    InstructorProtocol instructorProtocol;

    /**
     * Counts the records picked in edit mode for the toolbar label; only a successful delete
     * resets it.
     */
    private int deleteCount;
    /**
     * Picked record ids joined by commas, for example "4,9"; an empty string means nothing is
     * picked.
     */
    String counsellorIdS = "";


    @Override
    protected int layoutId() {
        return R.layout.activity_instructor_list;
    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        return linRoot;
    }

    @Override
    protected void initView() {

        listViewAtten.addHeaderView(getview());
        ViewGroup.LayoutParams layoutParams = tbBKToolbar.getTvTitle().getLayoutParams();
        // Multiplying before dividing keeps integer precision: a display 1080 pixels wide gives
        // 1080 * 3000 / 5000 = 648, three fifths of the width, for the title.
        layoutParams.width = getWindowManager().getDefaultDisplay().getWidth() * 3000 / 5000;
        tbBKToolbar.getTvTitle().setLayoutParams(layoutParams);
        tbBKToolbar.getTvLeft().setOnClickListener(view -> {
            finish();
        });
        tbBKToolbar.getTvLeft().setTextColor(getResources().getColor(R.color.bk_green));
        tbBKToolbar.getTvRight().setTextColor(getResources().getColor(R.color.bk_green));
        tbBKToolbar.getTvRight().setVisibility(View.GONE);
        tbBKToolbar.getBtnRight().setVisibility(View.VISIBLE);
        tbBKToolbar.getBtnRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches the adapter to edit mode so it reports picks; the label set here is the
                // text the right-hand click tests to choose between deleting everything and
                // deleting only the picks.
                instructorListAdapter.setIsEdite(true);
                tbBKToolbar.getTvRight().setText("全部删除");
                tbBKToolbar.getBtnRight().setVisibility(View.GONE);
                tbBKToolbar.getTvRight().setVisibility(View.VISIBLE);
            }
        });
        tbBKToolbar.getTvRight().setOnClickListener(view -> {
            // The label keeps the delete-all text until the first pick replaces it with a count,
            // so this branch runs only when nothing has been picked since edit mode began.
            if (tbBKToolbar.getTvRight().getText().toString().equals("全部删除")) {
                if (instructorProtocols.size() > 0) {
                    // Collects the id of every record in the list; the header record was removed
                    // from the list on load, so it is left out. Records with ids 5 and 7 send
                    // {"5", "7"}.
                    String[] strings = new String[instructorProtocols.size()];
                    for (int i = 0; i < instructorProtocols.size(); i++) {
                        strings[i] = instructorProtocols.get(i).id + "";
                    }
                    jhProgressDialog.show();
                    attendanceListPresenter.deleteCounsellorRollcall(strings);
                } else {
                    ToastUtils.showShort(InstructorListAcivity.this, "暂无删除记录");
                }

            } else {
                // This branch runs once the label shows a count; if every pick was undone, the id
                // string is empty and nothing is sent.
                if (TextUtils.isEmpty(counsellorIdS)) {
                    ToastUtils.showShort(InstructorListAcivity.this, "请选择删除记录");
                    return;
                }
                jhProgressDialog.show();
                // Splits the picked ids back into an array, so "4,9" becomes {"4", "9"}.
                attendanceListPresenter.deleteCounsellorRollcall(counsellorIdS.split(","));
            }
        });
    }

    /**
     * Inflates the list's header row and keeps its views in fields that initHeadData and the load
     * callbacks write to later.
     */
    protected View getview() {
        View view = LayoutInflater.from(this).inflate(R.layout.header_item, null);
        btheadkai = (Button) view.findViewById(R.id.btheadkai);
        tvheadtime = (TextView) view.findViewById(R.id.tvheadtime);
        tvliushu = (TextView) view.findViewById(R.id.tvliushu);
        tvheadzong = (TextView) view.findViewById(R.id.tvheadzong);
        btheader = (TextView) view.findViewById(R.id.btheader);
        reheaditem = (RelativeLayout) view.findViewById(R.id.reheaditem);
        btheadkai.setText("开启临时点名");

        reheaditem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (instructorProtocol != null) {
                    Intent intent = new Intent(InstructorListAcivity.this, InstructorDetailActivity.class);
                    // The detail screen receives the header record's id under the "TYPE" key.
                    intent.putExtra("TYPE", instructorProtocol.id);
                    startActivity(intent);
                }
            }
        });


        btheadkai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button stays disabled until a result callback enables it again, so a second
                // tap cannot send another request while one is pending.
                btheadkai.setClickable(false);
                // The label set by the last list load picks the request: the open text sends
                // openCounsellorGroup, and any other text sends closeCounsellorGroup.
                if (btheadkai.getText().toString().equals("开启临时点名")) {
                    jhProgressDialog.show();
                    attendanceCallPresenter.openCounsellorGroup(groupId);

                } else {
                    jhProgressDialog.show();
                    attendanceCallPresenter.closeCounsellorGroup(groupId);
                }
            }
        });
        return view;
    }

    /**
     * Fills the header with the record's time and its signed-in count over its total (12 of 30
     * shows "12/" and "30"), and keeps the record for the header click.
     */
    private void initHeadData(InstructorProtocol instructorProtocol) {
        this.instructorProtocol = instructorProtocol;
        tvheadtime.setText(instructorProtocol.time);
        tvliushu.setText(instructorProtocol.signInNum + "/");
        tvheadzong.setText(instructorProtocol.total + "");
    }

    @Override
    protected void initData() {
        jhProgressDialog = new JHProgressDialog(this);
        jhProgressDialog.setShowBackground(false);
        // Falls back to 0 when the extra is absent; every list and open/close request sends this
        // value.
        groupId = getIntent().getIntExtra("groupId", 0);
        String groupName = getIntent().getStringExtra("groupName");
        // String.valueOf turns a missing group name into the text "null" instead of failing.
        tbBKToolbar.getTvTitle().setText(String.valueOf(groupName));
        instructorListAdapter = new InstructorListAdapter(this);
        listViewAtten.setAdapter(instructorListAdapter);
        instructorListAdapter.setOnDeleteListenerInterface(this);
        loadDataView.changeStatusView(ViewStatus.START);
        attendanceListPresenter.listCounsellorRollcall(groupId);
    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {
        this.loadDataView = loadDataView;
        // The retry shows the loading state again and repeats the same list request that initData
        // sends.
        this.loadDataView.setErrorListner(view -> {
            this.loadDataView.changeStatusView(ViewStatus.START);
            attendanceListPresenter.listCounsellorRollcall(groupId);
        });
    }

    @Override
    protected void initPresenter() {
        attendanceListPresenter = new AttendanceListPresenter(this);
        attendanceCallPresenter = new AttendanceCallPresenter(this);
    }

    @Override
    public void getListCounsellorGroupSuccess(AttenListProtocol attenListProtocol) {

    }

    @Override
    public void addCounsellorGroupSuccess(String message) {
        jhProgressDialog.dismiss();
        // The reload after a success is what redraws the header and sets the button's label and
        // clickability again.
        attendanceListPresenter.listCounsellorRollcall(groupId);
        new StateDialog(this, StateView.State.SUCCESS).setMessage(message).show();
    }

    @Override
    public void addCounsellorGroupFailure(String message) {
        jhProgressDialog.dismiss();
        ToastUtils.showShort(this, message);
        // The button is enabled again here because no reload follows a failed open or close.
        btheadkai.setClickable(true);
    }

    @Override
    public void getListCounsellorGroupFailure(String message) {

    }

    @Override
    public void getListCounsellorSuccess(List<InstructorProtocol> instructorProtocols) {
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        // A null result leaves the list, header and button unchanged, although the loading state
        // has already been set to success.
        if (instructorProtocols != null) {
            this.instructorProtocols.clear();
            this.instructorProtocols.addAll(instructorProtocols);
            if (this.instructorProtocols.size() > 0) {
                // Only the first record is checked. If its status is set, it becomes the header
                // with the close label and is removed from the list; otherwise the header is
                // hidden and the button offers to open.
                if (this.instructorProtocols.get(0).status) {
                    initHeadData(this.instructorProtocols.get(0));
                    this.instructorProtocols.remove(this.instructorProtocols.get(0));
                    reheaditem.setVisibility(View.VISIBLE);
                    btheadkai.setText("关闭临时点名");
                } else {
                    reheaditem.setVisibility(View.GONE);
                    btheadkai.setText("开启临时点名");
                }

            }
            // Enables the header button that a tap disabled, since an open/close success ends in
            // this reload.
            btheadkai.setClickable(true);
            instructorListAdapter.setData(this.instructorProtocols);
        }
    }

    @Override
    public void getListCounsellorFailure(String message) {
        loadDataView.changeStatusView(ViewStatus.FAILURE);
        ToastUtils.showShort(this, message);
        btheadkai.setClickable(true);
    }

    @Override
    public void deleteSuccess(String message) {
        jhProgressDialog.dismiss();
        ToastUtils.showShort(this, message);
        // Clearing the picks and the count here stops the next edit session from sending ids that
        // are already deleted; the toolbar then shows its edit button again.
        attendanceListPresenter.listCounsellorRollcall(groupId);
        counsellorIdS = "";
        deleteCount = 0;
        instructorListAdapter.setIsEdite(false);
        tbBKToolbar.getBtnRight().setVisibility(View.VISIBLE);
        tbBKToolbar.getTvRight().setVisibility(View.GONE);
    }

    @Override
    public void deleteFail(String e) {
        jhProgressDialog.dismiss();
        // Picks and edit mode are kept on failure, so the same delete can be sent again.
        ToastUtils.showShort(this, e);
    }

    @Override
    public void onLoginInvalid(String message) {
        // An invalid login still marks loading as done and enables the header button again, so the
        // screen can be used.
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        ToastUtils.showShort(this, message);
        btheadkai.setClickable(true);
    }

    @Override
    public void onNetworkFailure(String message) {
        loadDataView.changeStatusView(ViewStatus.NOTNETWORK);
        ToastUtils.showShort(this, message);
        btheadkai.setClickable(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases both presenters when the screen is destroyed, after the base class has run its
        // own teardown.
        attendanceListPresenter.destroy();
        attendanceCallPresenter.destroy();
    }

    @Override
    public void onDelete(int id) {
        if (TextUtils.isEmpty(counsellorIdS)) {
            // The first pick is written without a leading comma and later picks append ",id", so
            // picking 4 and then 9 gives "4,9" and a count of 2.
            counsellorIdS += id;
        } else {
            counsellorIdS += "," + id;
        }
        deleteCount++;
        tbBKToolbar.getTvRight().setText("删除(" + deleteCount + ")");
    }

    @Override
    public void updateCounsellorGroupSuccess(CommonProtocol protocol) {

    }

    @Override
    public void onCancleDelete(int id) {
        // remove only the exact id from the comma-separated list
        List<String> ids = new ArrayList<>(Arrays.asList(counsellorIdS.split(",")));
        // Removes the entry equal to the id as a string; for example, dropping 4 from "4,9,14"
        // leaves "9,14", and the count falls from 3 to 2.
        ids.remove("" + id);
        counsellorIdS = TextUtils.join(",", ids);
        deleteCount--;
        tbBKToolbar.getTvRight().setText("删除(" + deleteCount + ")");
    }
}

/*
 * Shows today's courses from SignCoursePresenter in a pull-to-refresh list and opens the matching
 * sign-in screen when a row is tapped. initData starts the first fetch; pull-to-refresh, the error
 * view's retry and onRestart fetch again. Every presenter callback ends the refresh animation and
 * switches the LoadDataView state. Results are copied into courseList, which the inner adapter
 * reads directly, so the list is changed only together with notifyDataSetChanged. toSign applies
 * the same leave, canReport and rollcallType rules that onBindViewHolder uses to label each row.
 */
package com.quararex.diandians.firstpage;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quararex.diandians.R;
import com.quararex.diandians.firstpage.presenter.SignCoursePresenter;
import com.quararex.diandians.firstpage.submit.SubminActivity;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.constants.ViewStatus;
import com.quararex.diandians.newProject.moudle.home.Schedule.protocol.CourseNewProtocol;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.view.ptr.PtrCommonClassicRefreshView;
import com.quararex.diandians.newProject.widget.BKToolbar;
import com.quararex.diandians.numbertest.NumberTestActivity;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 课堂签到列表（名字是旧版的首页，各处都把它当 Activity 打开）：今天的课，能签到的课点一下去签到。
 * 点名方式 "automatic" 打开定位签到，其他打开数字签到；请假的课不用签到。回到这里时重新获取。
 */
public class FirstPageFragment extends BaseActivity implements SignCoursePresenter.ISignCourseView {

    BKToolbar tbBKToolbar;
    PtrCommonClassicRefreshView pullToRefreshView;
    RecyclerView courseRecyclerView;

    private LoadDataView loadDataView;
    private SignCoursePresenter signCoursePresenter;
    private SignCourseAdapter signCourseAdapter;
    /**
     * Shared with SignCourseAdapter, which reads it by position. It is never replaced, only
     * cleared and refilled in getSignCourseListSuccess.
     */
    private List<CourseNewProtocol> courseList = new ArrayList<>();

    @Override
    protected int layoutId() {
        return R.layout.activity_first_page;
    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        return (ViewGroup) findViewById(R.id.linLoading);
    }

    @Override
    protected void initPresenter() {
        signCoursePresenter = new SignCoursePresenter(this);
    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {
        this.loadDataView = loadDataView;
        // The empty state gets its own icon and message, and no button.
        this.loadDataView.getLoadingEmptyImageView().setImageResource(R.mipmap.icon_empty_new);
        this.loadDataView.getLoadingEmptyBtn().setVisibility(View.GONE);
        this.loadDataView.getLoadingEmptyTv().setText("今天没有需要签到的课");
        // Retry from the error view shows the loading state again, then repeats the same request
        // as the first load.
        this.loadDataView.setErrorListner(view -> {
            loadDataView.changeStatusView(ViewStatus.START);
            signCoursePresenter.getSignCourseList();
        });
    }

    @Override
    protected void initView() {
        tbBKToolbar = (BKToolbar) findViewById(R.id.tbBKToolbar);
        pullToRefreshView = (PtrCommonClassicRefreshView) findViewById(R.id.pullToRefreshView);
        courseRecyclerView = (RecyclerView) findViewById(R.id.courseRecyclerView);
        tbBKToolbar.getBtnLeft().setOnClickListener(view -> finish());
        // checkCanDoRefresh lets a pull start only when the list is already scrolled to its top; a
        // started pull refetches the whole list.
        pullToRefreshView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                signCoursePresenter.getSignCourseList();
            }
        });
    }

    @Override
    protected void initData() {
        courseRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        signCourseAdapter = new SignCourseAdapter(this);
        courseRecyclerView.setAdapter(signCourseAdapter);
        // The loading state is set first, so the overlay covers the empty list until a callback
        // sets SUCCESS, EMPTY, FAILURE or NOTNETWORK.
        loadDataView.changeStatusView(ViewStatus.START);
        signCoursePresenter.getSignCourseList();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 签到回来后刷新状态
        signCoursePresenter.getSignCourseList();
    }

    @Override
    public void getSignCourseListSuccess(List<CourseNewProtocol> courseNewProtocols) {
        // Every callback ends the pull-to-refresh animation, whether or not the fetch came from a
        // pull.
        pullToRefreshView.refreshComplete();
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        courseList.clear();
        // A null data list and null entries are dropped, so the adapter never binds a null course.
        if (courseNewProtocols != null) {
            for (CourseNewProtocol course : courseNewProtocols) {
                if (course != null) {
                    courseList.add(course);
                }
            }
        }
        signCourseAdapter.notifyDataSetChanged();
        // If nothing is left, the view moves on from SUCCESS to EMPTY with the no-course message
        // set up in getLoadView. For example, data [null] ends here.
        if (courseList.isEmpty()) {
            loadDataView.setFirstLoad();
            loadDataView.changeStatusView(ViewStatus.EMPTY);
        }
    }

    @Override
    public void getSignCourseListFailure(String msg) {
        pullToRefreshView.refreshComplete();
        loadDataView.changeStatusView(ViewStatus.FAILURE);
        ToastUtils.showShort(this, msg);
    }

    @Override
    public void onLoginInvalid(String message) {
        pullToRefreshView.refreshComplete();
        // SUCCESS hides the loading overlay before showLoginOther handles the expired login; the
        // list keeps its previous rows.
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        showLoginOther(message);
    }

    @Override
    public void onNetworkFailure(String message) {
        pullToRefreshView.refreshComplete();
        loadDataView.changeStatusView(ViewStatus.NOTNETWORK);
        ToastUtils.showShort(this, message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        signCoursePresenter.destroy();
    }

    /**
     * 按点名方式打开签到界面，extra 与首页签到按钮传的相同
     */
    private void toSign(CourseNewProtocol course) {
        // The checks run in this order: leave, then canReport, then a missing rollcallType. The
        // first one that matches shows its toast, and nothing is opened. For example, type "4"
        // with canReport true still gets the leave message.
        if ("4".equals(course.type)) {
            ToastUtils.showShort(this, "这节课你已请假，不用签到");
            return;
        }
        if (!course.canReport) {
            ToastUtils.showShort(this, "这节课现在不能签到");
            return;
        }
        if (TextUtils.isEmpty(course.rollcallType)) {
            ToastUtils.showShort(this, "老师还没有发起点名");
            return;
        }
        Intent intent = new Intent();
        // Only "automatic" opens SubminActivity with the full course details. Every other
        // non-empty rollcallType opens NumberTestActivity, whose extras use different keys
        // (schedu, location).
        if (course.rollcallType.equals("automatic")) {
            intent.setClass(this, SubminActivity.class);
            intent.putExtra("COURSENAME", course.courseName);
            intent.putExtra("KE_ID", course.scheduleId);
            intent.putExtra("classBeginTime", course.classBeginTime);
            intent.putExtra("classEndTime", course.classEndTime);
            intent.putExtra("lateTime", course.lateTime);
            intent.putExtra("classRoom", course.classRoom);
            intent.putExtra("ROLLCALLTYPE", course.rollcallType);
            intent.putExtra("intoken", "intoken");
        } else {
            intent.setClass(this, NumberTestActivity.class);
            intent.putExtra("schedu", course.scheduleId);
            intent.putExtra("location", course.localtion);
            intent.putExtra("COURSENAME", course.courseName);
            intent.putExtra("intoken", "intoken");
        }
        startActivity(intent);
    }

    /**
     * Binds courseList rows. Each row is inflated from item_sign_course, and its views are looked
     * up once in SignCourseHolder.
     */
    class SignCourseAdapter extends RecyclerView.Adapter<SignCourseHolder> {

        private LayoutInflater inflater;

        SignCourseAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public SignCourseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SignCourseHolder(inflater.inflate(R.layout.item_sign_course, parent, false));
        }

        @Override
        public void onBindViewHolder(SignCourseHolder holder, int position) {
            final CourseNewProtocol course = courseList.get(position);
            holder.tvCourseName.setText(TextUtils.isEmpty(course.courseName) ? "" : course.courseName);
            // The time text is "begin-end", just begin when end is empty, and empty when begin is
            // empty even if end is set. For example, "08:00" and "09:40" give "08:00-09:40".
            String time = "";
            if (!TextUtils.isEmpty(course.classBeginTime)) {
                time = course.classBeginTime + (TextUtils.isEmpty(course.classEndTime) ? "" : "-" + course.classEndTime);
            }
            holder.tvTime.setText(time);
            // The classroom falls back to address when classRoom is empty.
            String room = !TextUtils.isEmpty(course.classRoom) ? course.classRoom : course.address;
            holder.tvClassRoom.setText(TextUtils.isEmpty(room) ? "" : room);
            // Same split as toSign: "automatic" is labelled location sign-in, any other value
            // number sign-in, and no value gives an empty label.
            if (TextUtils.isEmpty(course.rollcallType)) {
                holder.tvSignType.setText("");
            } else {
                holder.tvSignType.setText(course.rollcallType.equals("automatic") ? "定位签到" : "数字签到");
            }
            // The first matching case sets the state text and color, so leave wins over canReport,
            // and canReport wins over the recorded type. For example, type "3" with canReport true
            // shows the sign-in prompt, not late.
            if ("4".equals(course.type)) {
                holder.tvState.setText("已请假");
                holder.tvState.setTextColor(0xFF999999);
            } else if (course.canReport) {
                holder.tvState.setText("去签到");
                holder.tvState.setTextColor(0xFF1AAD6A);
            } else if ("1".equals(course.type)) {
                holder.tvState.setText("已签到");
                holder.tvState.setTextColor(0xFF1AAD6A);
            } else if ("3".equals(course.type)) {
                holder.tvState.setText("迟到");
                holder.tvState.setTextColor(0xFFFF9800);
            } else if ("2".equals(course.type)) {
                holder.tvState.setText("旷课");
                holder.tvState.setTextColor(0xFFE53935);
            } else {
                holder.tvState.setText("不可签到");
                holder.tvState.setTextColor(0xFF999999);
            }
            // The listener is set on every bind and captures this position's course, so a recycled
            // row always opens the course it currently shows.
            holder.itemView.setOnClickListener(view -> toSign(course));
        }

        @Override
        public int getItemCount() {
            return courseList.size();
        }
    }

    /**
     * Holds the five text views of one row, so onBindViewHolder doesn't search the view tree on
     * each bind.
     */
    static class SignCourseHolder extends RecyclerView.ViewHolder {
        TextView tvCourseName;
        TextView tvTime;
        TextView tvClassRoom;
        TextView tvSignType;
        TextView tvState;

        SignCourseHolder(View itemView) {
            super(itemView);
            tvCourseName = (TextView) itemView.findViewById(R.id.tvCourseName);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            tvClassRoom = (TextView) itemView.findViewById(R.id.tvClassRoom);
            tvSignType = (TextView) itemView.findViewById(R.id.tvSignType);
            tvState = (TextView) itemView.findViewById(R.id.tvState);
        }
    }
}

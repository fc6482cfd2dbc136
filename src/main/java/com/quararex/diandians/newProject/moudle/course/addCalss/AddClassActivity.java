/*
 * Shows one class's course picture, course name and first teacher, and lets the user join that
 * class with one button. The class id arrives as the intent extra groupInfoId. initData shows the
 * loading state and asks ClassCoursePresenter for the class info. That request's success callback
 * stores the result in teachingProtocol and fills the views. Pressing the join button shows a
 * progress dialog and calls addClass with the same id, and the reply opens
 * CourseListDetailActivity and closes this screen, shows the server's cause in a dialog, or shows
 * a failure toast.
 */
package com.quararex.diandians.newProject.moudle.course.addCalss;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.quararex.diandians.R;
import com.quararex.diandians.common.DialogDataUtils;
import com.quararex.diandians.common.DianApplication;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.constants.ViewStatus;
import com.quararex.diandians.newProject.http.base.protocol.CommonProtocol;
import com.quararex.diandians.newProject.moudle.course.CourseListDetailActivity;
import com.quararex.diandians.newProject.moudle.course.addCalss.presenter.ClassCoursePresenter;
import com.quararex.diandians.newProject.moudle.home.protocol.TeachingProtocol;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.widget.BKToolbar;
import com.quararex.diandians.newProject.widget.progress.JHProgressDialog;
import com.quararex.diandians.newProject.widget.statedialog.StateDialog;
import com.quararex.diandians.newProject.widget.statedialog.StateView;

/**
 * Gets both requests' results on the Android main thread through the IClassCourseView callbacks.
 */
public class AddClassActivity extends BaseActivity implements ClassCoursePresenter.IClassCourseView {
    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;
    @BindView(R.id.linRoot)
    RelativeLayout linRoot;
    @BindView(R.id.btAddClass)
    Button btAddClass;
    @BindView(R.id.tvTeacherName)
    TextView tvTeacherName;
    @BindView(R.id.tvCoureName)
    TextView tvCoureName;
    @BindView(R.id.tvTeacherClassName)
    TextView tvTeacherClassName;
    @BindView(R.id.imageView)
    ImageView imageView;
    private ClassCoursePresenter classCoursePresenter;
    private LoadDataView loadDataView;
    private String groupInfoId;//班级id
    /**
     * Created in initData and shown before each join request; every join-related callback,
     * including onLoginInvalid and onNetworkFailure, dismisses it.
     */
    private JHProgressDialog jhProgressDialog;
    /**
     * Null until the class info load succeeds; it is only read when building the intent after a
     * successful join.
     */
    private TeachingProtocol teachingProtocol;

    @Override
    protected ViewGroup loadDataViewLayout() {
        return linRoot;
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_add_class;
    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {
        this.loadDataView = loadDataView;
    }

    @Override
    protected void initView() {
        tbBKToolbar.getBtnLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btAddClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // jhProgressDialog and classCoursePresenter are created in initData and
                // initPresenter, so both must exist before the button can be pressed; each click
                // sends a new join request.
                jhProgressDialog.show();
                classCoursePresenter.addClass(groupInfoId);

            }
        });
    }

    @Override
    protected void initPresenter() {
        classCoursePresenter = new ClassCoursePresenter(this);
    }

    @Override
    protected void initData() {
        jhProgressDialog = new JHProgressDialog(this);
        jhProgressDialog.setShowBackground(true);
        // Null when the extra is absent; the null id is then passed unchanged to both the info and
        // the join request.
        groupInfoId = getIntent().getStringExtra("groupInfoId");
        // The toolbar title is the stored "ORGAINER" value, falling back to the fixed text when
        // that value is null or empty.
        String title = DianApplication.sharedPreferences.getStringValue("ORGAINER");
        if (TextUtils.isEmpty(title)) {
            tbBKToolbar.getTvTitle().setText("学校");
        } else {
            tbBKToolbar.getTvTitle().setText(DianApplication.sharedPreferences.getStringValue("ORGAINER"));
        }
        // The loading state stays until an info callback, onLoginInvalid or onNetworkFailure
        // switches it to SUCCESS.
        loadDataView.changeStatusView(ViewStatus.START);
        classCoursePresenter.getGroupInfo(groupInfoId);
    }

    @Override
    public void getClassCourseInfoSuccess(TeachingProtocol protocol) {
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        teachingProtocol = protocol;
        // Copies emCourseId into courseId and teacherInfoDomainList into teacherInfoList, so both
        // field pairs hold the same values before this object is put into the intent after a join.
        teachingProtocol.courseId = teachingProtocol.emCourseId;
        teachingProtocol.teacherInfoList = teachingProtocol.teacherInfoDomainList;
        updateUi(teachingProtocol);
    }

    @Override
    public void getClassCourseInfoFailure(String message) {
        // Leaves the loading state without filling any view, so the layout is shown and the join
        // button still works with groupInfoId.
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
    }

    @Override
    public void addClassCourseSuccess(CommonProtocol protocol) {
        jhProgressDialog.dismiss();
        // Three outcomes: a true result shows the success dialog and navigates when it finishes, a
        // refusal with a cause shows that cause, and anything else shows a toast.
        if (protocol != null && protocol.result) {
            new StateDialog(this, StateView.State.SUCCESS).setMessage("操作成功！").setOnFinish(new StateDialog.Callback() {
                @Override
                public void onFinish() {
                    Intent intent = new Intent();
                    intent.setClass(AddClassActivity.this, CourseListDetailActivity.class);
                    intent.putExtra("groupInfoId", groupInfoId);//班级id
                    // teachingProtocol is only set by a successful info load; without it only the
                    // class id is passed on.
                    if (teachingProtocol != null) {
                        intent.putExtra("courseId", teachingProtocol.emCourseId);
                        intent.putExtra("courseName", teachingProtocol.teachingClassName);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("TeachingProtocol", teachingProtocol);
                        intent.putExtras(bundle);
                    }
                    startActivity(intent);
                    finish();
                }
            }).show();
        } else if (protocol != null && !TextUtils.isEmpty(protocol.cause)) {
            DialogDataUtils dialogDataUtils = new DialogDataUtils(AddClassActivity.this, "提示", protocol.cause, "取消", "确定", true, new DialogDataUtils.SelectDialogButtonListener() {
                @Override
                public void confirm(String text) {
                    finish();
                }

                @Override
                public void cancle(String text) {
                }
            });
            dialogDataUtils.setCanceledOnTouchOutside(false);
            dialogDataUtils.show();
        } else {
            // Reached for a null reply or for a false result whose cause is null or empty.
            ToastUtils.showShort(this, "操作失败！");
        }
    }

    @Override
    public void addClassCourseFailure(String message) {
        jhProgressDialog.dismiss();
    }

    @Override
    public void onLoginInvalid(String message) {
        jhProgressDialog.dismiss();
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
    }

    @Override
    public void onNetworkFailure(String message) {
        jhProgressDialog.dismiss();
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
    }

    /**
     * Fills the picture, overlay label, course name and teacher name; a null bean leaves every
     * view as it was.
     */
    private void updateUi(TeachingProtocol teacherInfoBean) {
        if (teacherInfoBean != null) {
            if (!TextUtils.isEmpty(teacherInfoBean.emCourseUrl)) {// 有课程图片
                Glide.with(AddClassActivity.this).load(teacherInfoBean.emCourseUrl).dontAnimate().into(imageView);
                tvTeacherClassName.setText("");
            } else {
                if (teacherInfoBean.teachingClassId != null && teacherInfoBean.teachingClassId != 0) {// 教学班
                    imageView.setBackgroundResource(R.mipmap.img_kc_xxbk);
                } else {
                    imageView.setBackgroundResource(R.mipmap.img_kc_zjbk);
                }
                if (!TextUtils.isEmpty(teacherInfoBean.emCourseName)) {
                    tvTeacherClassName.setText(teacherInfoBean.emCourseName);
                } else {
                    tvTeacherClassName.setText("");
                }
            }
            if (!TextUtils.isEmpty(teacherInfoBean.emCourseName)) {
                tvCoureName.setText("课程名称：" + teacherInfoBean.emCourseName);
            } else {
                tvCoureName.setText("课程名称：");
            }
            // Only the first list entry is read: for a list of [null, another teacher] the name
            // stays empty, and a null teacherName also leaves only the label.
            String teacherName = "";
            if (teacherInfoBean.teacherInfoDomainList != null && teacherInfoBean.teacherInfoDomainList.size() > 0 && teacherInfoBean.teacherInfoDomainList.get(0) != null) {
                teacherName = teacherInfoBean.teacherInfoDomainList.get(0).teacherName;
            }
            if (!TextUtils.isEmpty(teacherName)) {
                tvTeacherName.setText("授课教师：" + teacherName);
            } else {
                tvTeacherName.setText("授课教师：");
            }
        }
    }
}

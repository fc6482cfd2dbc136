/*
 * Shows the user's resume on one screen and sends taps to the activities that edit each section.
 * initData calls resumePresenter, so initPresenter must have run first. initData registers with
 * EventBus, fills the label lists, attaches four two-column grid adapters and asks the presenter
 * for the resume. The presenter answers through getResumeInfoSuccess, which stores the result,
 * re-posts it on the "cn.school.update.data" tag and redraws through updateUi. A post on
 * "cn.resume.update.data" fetches again, and onDestroyView releases the presenter and the EventBus
 * registration.
 */
package com.quararex.diandians.newProject.moudle.profession.resume;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.quararex.diandians.R;
import com.quararex.diandians.newProject.base.fragment.BaseFragment;
import com.quararex.diandians.newProject.moudle.profession.resume.presenter.ResumePresenter;
import com.quararex.diandians.newProject.moudle.profession.resume.protocol.EduExpProtocol;
import com.quararex.diandians.newProject.moudle.profession.resume.protocol.ProjectExpProtocol;
import com.quararex.diandians.newProject.moudle.profession.resume.protocol.ResumeListProtocol;
import com.quararex.diandians.newProject.moudle.profession.resume.protocol.SchoolExpProtocol;
import com.quararex.diandians.newProject.moudle.profession.resume.protocol.WorkExpProtocol;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.widget.BKToolbar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Implements IResumeView so the presenter created in initPresenter can report results and errors
 * back to this fragment.
 */
public class ResumeFragment extends BaseFragment implements ResumePresenter.IResumeView {

    /**
     * The bound view fields are package-visible because ResumeFragment_ViewBinding assigns them
     * directly; they are null again after unbind.
     */
    @BindView(R.id.imageUser)
    CircleImageView imageUser;
    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvUserAge)
    TextView tvUserAge;
    @BindView(R.id.tvUserSex)
    TextView tvUserSex;
    @BindView(R.id.tvUserPhone)
    TextView tvUserPhone;
    @BindView(R.id.tvEmail)
    TextView tvEmail;
    @BindView(R.id.tvZW)
    TextView tvZW;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvHy)
    TextView tvHy;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.tvMyInfo)
    TextView tvMyInfo;
    @BindView(R.id.tvSchool)
    TextView tvSchool;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvXL)
    TextView tvXL;
    @BindView(R.id.tvMajor)
    TextView tvMajor;
    @BindView(R.id.hjRecyclerView)
    RecyclerView hjRecyclerView;
    @BindView(R.id.xnzwRecyclerView)
    RecyclerView xnzwRecyclerView;
    @BindView(R.id.worksRecyclerView)
    RecyclerView worksRecyclerView;
    @BindView(R.id.projectsRecyclerView)
    RecyclerView projectsRecyclerView;
    /**
     * Created in initPresenter and destroyed in onDestroyView; every fetch, first or repeated,
     * goes through it.
     */
    private ResumePresenter resumePresenter;
    /**
     * Labels for resumeStatus, read by position: status 10 to 60 maps to index status/10 - 1, so
     * status 30 shows qzyxList.get(2).
     */
    private List<String> qzyxList = new ArrayList<>();
    /**
     * Labels for jobType: 10, 20 and 30 map to indices 0, 1 and 2.
     */
    private List<String> zwList = new ArrayList<>();
    /**
     * Labels for pay: 0 maps to index 0, 10 to 60 map to indices 1 to 6, and 70 also maps to index
     * 0.
     */
    private List<String> xzList = new ArrayList<>();
    /**
     * Shows school entries whose type is not 10.
     */
    private SchoolRecycleAdapter schoolRecycleAdapter;
    /**
     * A second instance of the same adapter class, showing only school entries with type 10.
     */
    private SchoolRecycleAdapter hjschoolRecycleAdapter;
    private WorksRecycleAdapter worksRecycleAdapter;
    private ProjectsRecycleAdapter projectsRecycleAdapter;
    /**
     * Null until the first successful fetch, then replaced on each later one; passed as a
     * Serializable extra to the edit screens.
     */
    private ResumeListProtocol resumeListProtocol;

    /**
     * These four lists are reused buffers: updateUi clears and refills them on every fetch and
     * hands the same objects to the adapters.
     */
    List<SchoolExpProtocol> hjschoolExpList = new ArrayList<>();
    List<SchoolExpProtocol> schoolExpList = new ArrayList<>();
    List<ProjectExpProtocol> projectExpProtocols = new ArrayList<>();
    List<WorkExpProtocol> workExpProtocols = new ArrayList<>();

    @Override
    protected void initView() {
        // The back button closes the whole host activity, not just this fragment.
        tbBKToolbar.getBtnLeft().setOnClickListener(v->getActivity().finish());
        tbBKToolbar.getTvRight().setTextColor(this.getActivity().getResources().getColor(R.color.bk_green1));
        // Reads resumeListProtocol when tapped, not when the listener is set, so
        // ResumeCheckActivity gets the result of the latest fetch.
        tbBKToolbar.getTvRight().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("resumeListProtocol", resumeListProtocol);
				intent.putExtras(bundle);
				intent.setClass(getActivity(), ResumeCheckActivity.class);
				startActivity(intent);
			}
		});
    }


    /**
     * Left empty, so no loading view is attached to this screen.
     */
    @Override
    protected void getLoadView(LoadDataView loadDataView) {

    }

    @Override
    protected void initData() {
        // Registered before the first fetch and paired with the unregister in onDestroyView, so
        // updateData only runs while the view exists.
        EventBus.getDefault().register(this);
        // The order of these adds matters because updateUi reads the labels by index.
        qzyxList.add("暂不考虑");
        qzyxList.add("考虑机会");
        qzyxList.add("月内到岗");
        qzyxList.add("随时到岗");
        qzyxList.add("实习中");
        qzyxList.add("已就业");

        zwList.add("实习");
        zwList.add("全职");
        zwList.add("兼职");

        xzList.add("面议");
        xzList.add("2k以下");
        xzList.add("2k-3k");
        xzList.add("3k-5k");
        xzList.add("5k-8k");
        xzList.add("8k-12k");
        xzList.add("12k以上");

        // All four lists use a vertical grid with two columns.
        xnzwRecyclerView.setLayoutManager(new GridLayoutManager(this.getActivity(), 2, GridLayoutManager.VERTICAL, false));
        hjRecyclerView.setLayoutManager(new GridLayoutManager(this.getActivity(), 2, GridLayoutManager.VERTICAL, false));
        worksRecyclerView.setLayoutManager(new GridLayoutManager(this.getActivity(), 2, GridLayoutManager.VERTICAL, false));
        projectsRecyclerView.setLayoutManager(new GridLayoutManager(this.getActivity(), 2, GridLayoutManager.VERTICAL, false));

        schoolRecycleAdapter = new SchoolRecycleAdapter(this.getActivity());
        xnzwRecyclerView.setAdapter(schoolRecycleAdapter);

        hjschoolRecycleAdapter = new SchoolRecycleAdapter(this.getActivity());
        hjRecyclerView.setAdapter(hjschoolRecycleAdapter);

        worksRecycleAdapter = new WorksRecycleAdapter(this.getActivity(), false);
        worksRecyclerView.setAdapter(worksRecycleAdapter);

        projectsRecycleAdapter = new ProjectsRecycleAdapter(this.getActivity(), false);
        projectsRecyclerView.setAdapter(projectsRecycleAdapter);
        // The fetch comes after the adapters are created because the success callback calls
        // setData on each of them.
        resumePresenter.getResumeInfo();
    }

    @Override
    protected void initPresenter() {
        resumePresenter = new ResumePresenter(this);
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_resume;
    }


    /**
     * One handler for eight views; each case fills the intent's extras and target, and the single
     * startActivity after the switch launches it.
     */
    @OnClick({R.id.relativeUser, R.id.relateQZYX, R.id.relateZWMS, R.id.relateJXJL, R.id.relateXNQK, R.id.relateGZJL, R.id.relateXMJL, R.id.imageUser})
    public void onViewClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            // The avatar and the user row fall through to the same case and both open
            // MyInfoActivity with the whole resume.
            case R.id.relativeUser:
            case R.id.imageUser:
                Bundle bundle = new Bundle();
                bundle.putSerializable("resumeListProtocol", resumeListProtocol);
                intent.putExtras(bundle);
                intent.setClass(getActivity(), MyInfoActivity.class);
                break;
            case R.id.relateQZYX:
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("resumeListProtocol", resumeListProtocol);
                intent.putExtras(bundle1);
                // resumeListProtocol.id is read directly, so this case does nothing if the resume
                // has not loaded yet. The same holds for the ZWMS, XNQK, GZJL and XMJL cases.
                if (resumeListProtocol == null) return;
                intent.putExtra("resumeId",resumeListProtocol.id);
                intent.setClass(getActivity(), JobIntentionActivity.class);
                break;
            case R.id.relateZWMS:
                if (resumeListProtocol == null) return;
                // Only the self-introduction text is passed here, not the whole resume.
                intent.putExtra("selfInt", resumeListProtocol.selfInt);
                intent.setClass(getActivity(), MyEvaluateActivity.class);
                break;
            // Passes the whole resume object, without the null check the neighbouring cases use.
            case R.id.relateJXJL:
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("resumeListProtocol", resumeListProtocol);
                intent.putExtras(bundle2);
                intent.setClass(getActivity(), EducationExperienceActivity.class);
                break;
            case R.id.relateXNQK:
                if (resumeListProtocol == null) return;
                Bundle bundle3 = new Bundle();
                bundle3.putSerializable("resumeListProtocol", resumeListProtocol);
                intent.putExtras(bundle3);
                intent.setClass(getActivity(), SchoolSituationActivity.class);
                break;
            case R.id.relateGZJL:
                if (resumeListProtocol == null) return;
                intent.putExtra("resumeId",resumeListProtocol.id);
                intent.setClass(getActivity(), WorkExperienceActivity.class);
                break;
            case R.id.relateXMJL:
                if (resumeListProtocol == null) return;
                intent.putExtra("resumeId",resumeListProtocol.id);
                intent.setClass(getActivity(), ProjectsActivity.class);
                break;
        }
        startActivity(intent);
    }

    /**
     * Left empty: an invalid login leaves the screen as it was.
     */
    @Override
    public void onLoginInvalid(String text) {

    }

    /**
     * Left empty: a network failure keeps whatever the last successful fetch showed.
     */
    @Override
    public void onNetworkFailure(String text) {

    }

    @Override
    public void getResumeInfoSuccess(ResumeListProtocol result) {
        // Stored before posting and redrawing, because updateUi reads the field rather than the
        // argument.
        this.resumeListProtocol = result;
        // Re-posts the same object so any subscriber on this tag sees the freshly loaded resume.
        EventBus.getDefault().post(result, "cn.school.update.data");
        updateUi();
    }

    /**
     * Left empty, so a failed fetch changes nothing on screen.
     */
    @Override
    public void getResumeInfoFailure(String text) {

    }

    /**
     * Does nothing while no resume is loaded. Every text field is set either to its value or to
     * "", so a later fetch with an empty field clears text left from an earlier one.
     */
    private void updateUi() {
        if (resumeListProtocol != null) {
            // The avatar is loaded only when non-empty, so an empty avatar keeps the image already
            // showing.
            if (!TextUtils.isEmpty(resumeListProtocol.avatar))
                Glide.with(getActivity()).load(resumeListProtocol.avatar).dontAnimate().placeholder(R.mipmap.cerg).into(imageUser);
            if (!TextUtils.isEmpty(resumeListProtocol.name))
                tvUserName.setText(resumeListProtocol.name);
            else
                tvUserName.setText("");
            // The age is suffixed with "岁": an age of "25" is shown as "25岁".
            if (!TextUtils.isEmpty(resumeListProtocol.age))
                tvUserAge.setText(resumeListProtocol.age + "岁");
            else
                tvUserAge.setText("");
            if (!TextUtils.isEmpty(resumeListProtocol.gender))
                tvUserSex.setText(resumeListProtocol.gender);
            else
                tvUserSex.setText("");
            if (!TextUtils.isEmpty(resumeListProtocol.phone))
                tvUserPhone.setText(resumeListProtocol.phone);
            else
                tvUserPhone.setText("");
            if (!TextUtils.isEmpty(resumeListProtocol.mail))
                tvEmail.setText(resumeListProtocol.mail);
            else
                tvEmail.setText("");
            if (!TextUtils.isEmpty(resumeListProtocol.industry))
                tvHy.setText(resumeListProtocol.industry);
            else
                tvHy.setText("");
            if (!TextUtils.isEmpty(resumeListProtocol.city))
                tvAddress.setText(resumeListProtocol.city);
            else
                tvAddress.setText("");


            // A status outside the listed cases leaves tvType unchanged; 0 clears it.
            switch (resumeListProtocol.resumeStatus) {
                case 0:
                    tvType.setText("");
                    break;
                case 10:
                    tvType.setText(qzyxList.get(0));
                    break;
                case 20:
                    tvType.setText(qzyxList.get(1));
                    break;
                case 30:
                    tvType.setText(qzyxList.get(2));
                    break;
                case 40:
                    tvType.setText(qzyxList.get(3));
                    break;
                case 50:
                    tvType.setText(qzyxList.get(4));
                    break;
                case 60:
                    tvType.setText(qzyxList.get(5));
                    break;
            }

            // For example pay 40 shows xzList.get(4), "5k-8k". Unlisted values leave tvMoney
            // unchanged.
            switch (resumeListProtocol.pay) {
                case 0:
                    tvMoney.setText(xzList.get(0));
                    break;
                case 10:
                    tvMoney.setText(xzList.get(1));
                    break;
                case 20:
                    tvMoney.setText(xzList.get(2));
                    break;
                case 30:
                    tvMoney.setText(xzList.get(3));
                    break;
                case 40:
                    tvMoney.setText(xzList.get(4));
                    break;
                case 50:
                    tvMoney.setText(xzList.get(5));
                    break;
                case 60:
                    tvMoney.setText(xzList.get(6));
                    break;
                case 70:
                    tvMoney.setText(xzList.get(0));
                    break;
            }

            // For example jobType 20 shows "全职"; 0 clears the text and unlisted values leave it
            // unchanged.
            switch (resumeListProtocol.jobType) {
                case 0:
                    tvZW.setText("");
                    break;
                case 10:
                    tvZW.setText(zwList.get(0));
                    break;
                case 20:
                    tvZW.setText(zwList.get(1));
                    break;
                case 30:
                    tvZW.setText(zwList.get(2));
                    break;
            }

            if (!TextUtils.isEmpty(resumeListProtocol.selfInt))
                tvMyInfo.setText(resumeListProtocol.selfInt);
            else
                tvMyInfo.setText("");

            if (!TextUtils.isEmpty(resumeListProtocol.selfInt))
                tvMyInfo.setText(resumeListProtocol.selfInt);
            else
                tvMyInfo.setText("");

            // Only the first education entry is shown in the header fields; a null or empty list
            // leaves them untouched.
            if (resumeListProtocol.eduExpList!=null&&resumeListProtocol.eduExpList.size()>0){
                EduExpProtocol eduExpProtocol = resumeListProtocol.eduExpList.get(0);
                if (eduExpProtocol!=null){
                    if (!TextUtils.isEmpty(eduExpProtocol.schoolName))
                        tvSchool.setText(eduExpProtocol.schoolName);
                    else
                        tvSchool.setText("");

                    if (!TextUtils.isEmpty(eduExpProtocol.profession))
                        tvMajor.setText(eduExpProtocol.profession);
                    else
                        tvMajor.setText("");

                    if (!TextUtils.isEmpty(eduExpProtocol.education))
                        tvXL.setText(eduExpProtocol.education);
                    else
                        tvXL.setText("");

                    // Written without an emptiness check; string concatenation turns a null start
                    // or end into the text "null".
                    tvDate.setText(eduExpProtocol.startDate + "-" + eduExpProtocol.endDate);

                }

            }


            // Cleared before refilling so that repeated fetches replace entries instead of
            // appending duplicates.
            schoolExpList.clear();
            hjschoolExpList.clear();
            workExpProtocols.clear();
            projectExpProtocols.clear();

            if (resumeListProtocol.schoolExpList != null) {
                for (SchoolExpProtocol schoolExpProtocol : resumeListProtocol.schoolExpList) {
                    // Type 10 goes to hjschoolExpList; any other type, including 0, goes to
                    // schoolExpList.
                    if (schoolExpProtocol.type == 10) {
                        hjschoolExpList.add(schoolExpProtocol);
                    } else {
                        schoolExpList.add(schoolExpProtocol);
                    }
                }
            }

            if (resumeListProtocol.workExpList != null)
                workExpProtocols.addAll(resumeListProtocol.workExpList);

            if (resumeListProtocol.projectExpList != null)
                projectExpProtocols.addAll(resumeListProtocol.projectExpList);

            // Each adapter receives the same list object every time; only its contents change
            // between fetches.
            schoolRecycleAdapter.setData(schoolExpList);
            hjschoolRecycleAdapter.setData(hjschoolExpList);
            worksRecycleAdapter.setData(workExpProtocols);
            projectsRecycleAdapter.setData(projectExpProtocols);

        }
    }

    /**
     * Runs on the main thread; the String payload is ignored, and any post on this tag starts a
     * new fetch whose result comes back through getResumeInfoSuccess.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "cn.resume.update.data")
    public void updateData(String type) {
        resumePresenter.getResumeInfo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is released first, then the EventBus registration made in initData is
        // dropped.
        resumePresenter.destroy();
        EventBus.getDefault().unregister(this);
    }


}

/*
 * Shows one resume, read-only, from a ResumeListProtocol passed in as a Serializable intent extra.
 * initData fills three label lists, gives each of the four RecyclerViews a two-column vertical
 * grid and its own adapter, then calls updateUi. updateUi copies the resume's text fields into
 * TextViews and turns the status, pay and job-type codes into labels by index into those lists. It
 * then sorts the school, work and project entries into activity-owned lists and hands them to the
 * adapters. The lists and adapters must exist before updateUi runs, because it uses them without
 * null checks.
 */
package com.quararex.diandians.newProject.moudle.profession.resume;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.quararex.diandians.R;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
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

public class ResumeCheckActivity extends BaseActivity {
    /**
     * Every view field below is assigned by ResumeCheckActivity_ViewBinding from the layout and
     * set back to null by its unbind, so these fields are only usable between bind and unbind.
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
     * Labels for resumeStatus codes 10 to 60, looked up at index code/10 - 1; for example, status
     * 30 reads index 2.
     */
    private List<String> qzyxList = new ArrayList<>();
    /**
     * Labels for jobType codes 10, 20 and 30, at indexes 0, 1 and 2.
     */
    private List<String> zwList = new ArrayList<>();
    /**
     * Labels for pay codes: code 0 reads index 0, and codes 10 to 60 read index code/10, so pay 30
     * reads index 3.
     */
    private List<String> xzList = new ArrayList<>();
    private ProjectsRecycleAdapter projectsRecycleAdapter;
    private WorksRecycleAdapter worksRecycleAdapter;
    private SchoolRecycleAdapter schoolRecycleAdapter;
    /**
     * A second SchoolRecycleAdapter instance, fed only the school entries whose type is 10 and
     * shown in hjRecyclerView.
     */
    private SchoolRecycleAdapter hjschoolRecycleAdapter;
    /**
     * Stays null if the intent carries no such extra, and then updateUi changes no view.
     */
    private ResumeListProtocol resumeListProtocol;

    /**
     * These four lists belong to the activity and are passed to the adapters. updateUi clears and
     * refills them on every call.
     */
    List<SchoolExpProtocol> hjschoolExpList = new ArrayList<>();
    List<SchoolExpProtocol> schoolExpList = new ArrayList<>();
    List<ProjectExpProtocol> projectExpProtocols = new ArrayList<>();
    List<WorkExpProtocol> workExpProtocols = new ArrayList<>();

    @Override
    protected int layoutId() {
        return R.layout.activity_resume;
    }

    /**
     * Left empty, as are initPresenter and loadDataViewLayout: all data on this screen comes from
     * the intent, not from a load.
     */
    @Override
    protected void getLoadView(LoadDataView loadDataView) {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        // The toolbar's left button closes the screen.
        tbBKToolbar.getBtnLeft().setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
        // The cast throws ClassCastException if the "resumeListProtocol" extra holds another
        // Serializable type.
        resumeListProtocol = (ResumeListProtocol) getIntent().getSerializableExtra("resumeListProtocol");
        // The order of these add calls fixes the code-to-label mapping in updateUi. Inserting or
        // moving an entry shifts every label after it.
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
        // Each list shows two items per row and scrolls vertically.
        xnzwRecyclerView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        hjRecyclerView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        worksRecyclerView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        projectsRecyclerView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        // The adapters are created here, before updateUi, because updateUi calls setData on each
        // of them.
        schoolRecycleAdapter = new SchoolRecycleAdapter(this);
        xnzwRecyclerView.setAdapter(schoolRecycleAdapter);
        hjschoolRecycleAdapter = new SchoolRecycleAdapter(this);
        hjRecyclerView.setAdapter(hjschoolRecycleAdapter);
        worksRecycleAdapter = new WorksRecycleAdapter(this,true);
        worksRecyclerView.setAdapter(worksRecycleAdapter);
        projectsRecycleAdapter = new ProjectsRecycleAdapter(this,true);
        projectsRecyclerView.setAdapter(projectsRecycleAdapter);
        //更新ui
        updateUi();
    }


    /**
     * Fills every view from resumeListProtocol. An empty or null text field sets the view to ""
     * explicitly, so any placeholder text from the layout is never shown.
     */
    private void updateUi() {
        if (resumeListProtocol != null) {
            // Glide loads the avatar only when a URL is present, showing the cerg mipmap until it
            // loads. Without a URL, imageUser keeps whatever the layout gives it.
            if (!TextUtils.isEmpty(resumeListProtocol.avatar)) {
                Glide.with(this).load(resumeListProtocol.avatar).dontAnimate().placeholder(R.mipmap.cerg).into(imageUser);
            }
            if (!TextUtils.isEmpty(resumeListProtocol.name)) {
                tvUserName.setText(resumeListProtocol.name);
            }else{
                tvUserName.setText("");
            }
            if (!TextUtils.isEmpty(resumeListProtocol.age)) {
                // Age is kept as a string with the 岁 suffix added; for example, "25" is shown as
                // "25岁".
                tvUserAge.setText(resumeListProtocol.age+"岁");
            }else{
                tvUserAge.setText("");
            }
            if (!TextUtils.isEmpty(resumeListProtocol.gender)) {
                tvUserSex.setText(resumeListProtocol.gender);
            }else{
                tvUserSex.setText("");
            }
            if (!TextUtils.isEmpty(resumeListProtocol.phone)) {
                tvUserPhone.setText(resumeListProtocol.phone);
            }else{
                tvUserPhone.setText("");
            }
            if (!TextUtils.isEmpty(resumeListProtocol.mail)) {
                tvEmail.setText(resumeListProtocol.mail);
            }else{
                tvEmail.setText("");
            }
            if (!TextUtils.isEmpty(resumeListProtocol.industry)) {
                tvHy.setText(resumeListProtocol.industry);
            }else{
                tvHy.setText("");
            }
            if (!TextUtils.isEmpty(resumeListProtocol.city)) {
                tvAddress.setText(resumeListProtocol.city);
            }else{
                tvAddress.setText("");
            }
            // Code 0 clears the view, and 10 to 60 map to qzyxList indexes 0 to 5. Any other code
            // leaves tvType as it was.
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
            // Code 0 and 10 to 60 map to xzList indexes 0 to 6; for example, pay 20 shows
            // xzList.get(2). Codes not listed leave tvMoney unchanged.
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
            // Code 0 clears the view, and 20 shows zwList.get(1). Any code not listed leaves tvZW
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
            if (!TextUtils.isEmpty(resumeListProtocol.selfInt)) {
                tvMyInfo.setText(resumeListProtocol.selfInt);
            }else{
                tvMyInfo.setText("");
            }
            if (!TextUtils.isEmpty(resumeListProtocol.selfInt)) {
                tvMyInfo.setText(resumeListProtocol.selfInt);
            }else{
                tvMyInfo.setText("");
            }

            // Only the first education entry is shown, and later entries are ignored. With no
            // entries, the school, major, degree and date views stay as the layout left them.
            if (resumeListProtocol.eduExpList != null && resumeListProtocol.eduExpList.size() > 0) {
                EduExpProtocol eduExpProtocol = resumeListProtocol.eduExpList.get(0);
                if (eduExpProtocol!=null){
                    if (!TextUtils.isEmpty(eduExpProtocol.schoolName)) {
                        tvSchool.setText(eduExpProtocol.schoolName);
                    }else{
                        tvSchool.setText("");
                    }
                    if (!TextUtils.isEmpty(eduExpProtocol.profession)) {
                        // profession is written to tvMajor and education to tvXL.
                        tvMajor.setText(eduExpProtocol.profession);
                    }else{
                        tvMajor.setText("");
                    }
                    if (!TextUtils.isEmpty(eduExpProtocol.education)) {
                        tvXL.setText(eduExpProtocol.education);
                    }else{
                        tvXL.setText("");
                    }
                    // The two dates are joined with a hyphen; for example, start "2015.09" and end
                    // "2019.06" give "2015.09-2019.06".
                    tvDate.setText(eduExpProtocol.startDate+"-"+eduExpProtocol.endDate);
                }

            }
            // Clearing first means a repeat call replaces the shown entries instead of appending
            // duplicates.
            schoolExpList.clear();
            hjschoolExpList.clear();
            workExpProtocols.clear();
            projectExpProtocols.clear();
            if (resumeListProtocol.schoolExpList != null) {
                for (SchoolExpProtocol protocol : resumeListProtocol.schoolExpList) {
                    // A school entry with type 10 goes to hjRecyclerView, and every other type
                    // goes to xnzwRecyclerView.
                    if (protocol.type==10) {
                        hjschoolExpList.add(protocol);
                    }else{
                        schoolExpList.add(protocol);
                    }
                }
            }
            if (resumeListProtocol.workExpList != null ) {
                workExpProtocols.addAll( resumeListProtocol.workExpList);
            }
            if (resumeListProtocol.projectExpList != null ) {
                projectExpProtocols.addAll( resumeListProtocol.projectExpList);
            }
            // Each adapter gets its list even when that list is empty, so a section with no
            // entries is reset as well.
            schoolRecycleAdapter.setData(schoolExpList);
            hjschoolRecycleAdapter.setData(hjschoolExpList);
            worksRecycleAdapter.setData(workExpProtocols);
            projectsRecycleAdapter.setData(projectExpProtocols);
        }
    }


    @Override
    protected ViewGroup loadDataViewLayout() {
        return null;
    }
}

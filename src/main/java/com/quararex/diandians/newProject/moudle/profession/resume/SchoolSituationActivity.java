/*
 * Shows one resume's school experiences in two grids: entries with type 10 go to hjRecyclerView
 * and all others go to xnzwRecyclerView. initData reads a ResumeListProtocol from the launch extra
 * "resumeListProtocol", splits its schoolExpList, and fills both adapters in mode 1 so their rows
 * can be tapped to edit. The two header layouts open the matching add screens with the resume id.
 * The activity registers with EventBus in initData and unregisters in onDestroy. In between,
 * updateData rebuilds both grids from any ResumeListProtocol posted with the tag
 * "cn.school.update.data".
 */
package com.quararex.diandians.newProject.moudle.profession.resume;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.moudle.profession.resume.protocol.ResumeListProtocol;
import com.quararex.diandians.newProject.moudle.profession.resume.protocol.SchoolExpProtocol;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.widget.BKToolbar;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class SchoolSituationActivity extends BaseActivity {

    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;
    @BindView(R.id.hjRecyclerView)
    RecyclerView hjRecyclerView;
    @BindView(R.id.xnzwRecyclerView)
    RecyclerView xnzwRecyclerView;
    @BindView(R.id.relateHJQK)
    RelativeLayout relateHJQK;
    @BindView(R.id.relateXNZW)
    RelativeLayout relateXNZW;
    /**
     * Adapter for the type 10 entries shown in hjRecyclerView; schoolRecycleAdapter holds all
     * other entries.
     */
    private SchoolRecycleAdapter hjschoolRecycleAdapter;

    /**
     * Working lists that are cleared and refilled on each split; setData copies them into the
     * adapters.
     */
    private List<SchoolExpProtocol> hjschoolExpList = new ArrayList<>();
    private List<SchoolExpProtocol> schoolExpList = new ArrayList<>();

    /**
     * Set from the launch intent in initData. Both add buttons read its id, so the extra must be
     * present.
     */
    private ResumeListProtocol resumeListProtocol;

    private SchoolRecycleAdapter schoolRecycleAdapter;

    @Override
    protected int layoutId() {
        return R.layout.activity_school_situation;
    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        return null;
    }

    @Override
    protected void getLoadView(LoadDataView view) {

    }

    @Override
    protected void initView() {
        tbBKToolbar.getBtnLeft().setOnClickListener(v -> finish());

        // Opens AddSchoolHJActivity with only resumeId and no existing entry, unlike a tap on a
        // row, which also sends the entry.
        relateHJQK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SchoolSituationActivity.this, AddSchoolHJActivity.class);
                intent.putExtra("resumeId", resumeListProtocol.id);
                startActivity(intent);
            }
        });

        relateXNZW.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SchoolSituationActivity.this, AddSchoolActivity.class);
                intent.putExtra("resumeId", resumeListProtocol.id);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initData() {
        // Registering here pairs with the unregister in onDestroy; this keeps updateData receiving
        // events only while the screen exists.
        EventBus.getDefault().register(this);

        // Two-column grids; the adapter's span lookup makes each item fill both columns.
        xnzwRecyclerView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        hjRecyclerView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));

        // The cast expects the extra to be a ResumeListProtocol; only its schoolExpList is checked
        // for null below, so the protocol itself must not be null.
        resumeListProtocol = (ResumeListProtocol) getIntent().getSerializableExtra("resumeListProtocol");
        schoolRecycleAdapter = new SchoolRecycleAdapter(this);
        xnzwRecyclerView.setAdapter(schoolRecycleAdapter);

        hjschoolRecycleAdapter = new SchoolRecycleAdapter(this);
        hjRecyclerView.setAdapter(hjschoolRecycleAdapter);


        schoolExpList.clear();
        hjschoolExpList.clear();
        // Split by type, e.g. entries with types [10, 20, 10] put two into hjschoolExpList and one
        // into schoolExpList; a null list leaves both grids empty.
        if (resumeListProtocol.schoolExpList != null) {
            for (SchoolExpProtocol schoolExpProtocol : resumeListProtocol.schoolExpList) {
                if (schoolExpProtocol.type == 10) {
                    hjschoolExpList.add(schoolExpProtocol);
                } else {
                    schoolExpList.add(schoolExpProtocol);
                }
            }
        }

        // Mode 1 is set before setData so the redraw that setData triggers already shows icons and
        // enables taps.
        schoolRecycleAdapter.setType(1);
        hjschoolRecycleAdapter.setType(1);
        schoolRecycleAdapter.setData(schoolExpList);
        hjschoolRecycleAdapter.setData(hjschoolExpList);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, which the adapters' redraw needs. The parameter hides the field of
     * the same name, so the field is not updated and the add buttons keep the id from the launch
     * intent.
     */
    @Subscriber(tag = "cn.school.update.data", mode = ThreadMode.MAIN)
    public void updateData(ResumeListProtocol resumeListProtocol) {

        schoolExpList.clear();
        hjschoolExpList.clear();
        if (resumeListProtocol.schoolExpList != null) {
            for (SchoolExpProtocol schoolExpProtocol : resumeListProtocol.schoolExpList) {
                if (schoolExpProtocol.type == 10) {
                    hjschoolExpList.add(schoolExpProtocol);
                } else {
                    schoolExpList.add(schoolExpProtocol);
                }
            }
        }

        schoolRecycleAdapter.setType(1);
        hjschoolRecycleAdapter.setType(1);
        schoolRecycleAdapter.setData(schoolExpList);
        hjschoolRecycleAdapter.setData(hjschoolExpList);
    }
}

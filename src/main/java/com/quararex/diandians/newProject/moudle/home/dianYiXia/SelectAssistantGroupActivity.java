/*
 * Lets the user review the people already chosen, which are held in the static
 * SelectedManClassActivity.pepoleProtocolList, in a two-column grid in edit mode. initView resets
 * SelectedManClassActivity's other static lists and its counter. initData copies the chosen people
 * into this screen's own list and hands it to ClassManRecycleAdapter. The right toolbar button
 * removes duplicates from the shared list, recomputes selectCount, posts "cn.update.select.count"
 * and closes the screen. The select row opens SelectedManClassActivity and closes this one. An
 * EventBus event tagged "cn.select.have.page.close" also closes it.
 */
package com.quararex.diandians.newProject.moudle.home.dianYiXia;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.moudle.contact.ClassManRecycleAdapter;
import com.quararex.diandians.newProject.moudle.contact.SelectedManClassActivity;
import com.quararex.diandians.newProject.moudle.contact.protocol.PepoleProtocol;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.widget.BKToolbar;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class SelectAssistantGroupActivity extends BaseActivity {

    @BindView(R.id.tvStudentCount)
    TextView tvStudentCount;

    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;


    @BindView(R.id.relateSelect)
    RelativeLayout relateSelect;
    @BindView(R.id.recyclerViewResult)
    RecyclerView recyclerViewResult;
    /**
     * A snapshot of the shared selection taken in initData, which is what the adapter displays.
     */
    public List<PepoleProtocol> havePepoleProtocolList = new ArrayList<>();
    private ClassManRecycleAdapter classManRecycleAdapter;

    public boolean isShowteacher;
    public boolean isOclick = true;


    @Override
    protected int layoutId() {
        return R.layout.activity_select_user_have;
    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        return null;
    }


    @Override
    protected void initView() {
        // Clears the shared selection state except pepoleProtocolList, which initData still reads
        // to fill the grid.
        SelectedManClassActivity.departmentProtocolList.clear();
        SelectedManClassActivity.majorProtocolList.clear();
        SelectedManClassActivity.teacherClassProtocolList.clear();
        SelectedManClassActivity.classManProtocolList.clear();
        SelectedManClassActivity.havePepoleProtocolList.clear();
        SelectedManClassActivity.selectCount = 0;
        tbBKToolbar.getTvLeft().setOnClickListener(view -> finish());
        tbBKToolbar.getTvLeft().setTextColor(getResources().getColor(R.color.bk_green));
        tbBKToolbar.getTvRight().setTextColor(getResources().getColor(R.color.bk_green));
        tbBKToolbar.getTvRight().setOnClickListener(v -> {
            // Runs before the post, so subscribers to the update event already see the
            // deduplicated list and the new count.
            updateCount();
            EventBus.getDefault().post("", "cn.update.select.count");

            finish();
        });
        relateSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SelectAssistantGroupActivity.this, SelectedManClassActivity.class);
                // Both extras are sent as true whatever this screen received.
                intent.putExtra("haveUser", true);
                intent.putExtra("isShowteacher", true);
                startActivity(intent);
                finish();
            }
        });
    }


    @Override
    protected void getLoadView(LoadDataView loadDataView) {
    }

    @Override
    protected void initData() {
        isShowteacher = getIntent().getBooleanExtra("isShowteacher", false);
        // Registration here is paired with the unregister in onDestroy. Without it the close event
        // could not finish this screen.
        EventBus.getDefault().register(this);
        havePepoleProtocolList.clear();

        // Copies the elements, so clearing havePepoleProtocolList later does not empty the shared
        // list.
        havePepoleProtocolList.addAll(SelectedManClassActivity.pepoleProtocolList);
        tvStudentCount.setVisibility(View.GONE);
        recyclerViewResult.setLayoutManager(new GridLayoutManager(SelectAssistantGroupActivity.this, 2, GridLayoutManager.VERTICAL, false));
        classManRecycleAdapter = new ClassManRecycleAdapter(SelectAssistantGroupActivity.this);
        recyclerViewResult.setAdapter(classManRecycleAdapter);
        classManRecycleAdapter.setData(havePepoleProtocolList);
        classManRecycleAdapter.isAllSelected = true;
        classManRecycleAdapter.setIsEdite(true);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus no longer delivers the close event to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscriber(tag = "cn.select.have.page.close", mode = ThreadMode.MAIN)

    public void colse() {
        finish();

    }

    /**
     * Removes duplicates from the shared list in place, keeping first occurrences in order, using
     * PepoleProtocol.equals through contains. For example, [A, B, A] becomes [A, B] and
     * selectCount becomes 2. Because the counter is reset first, it always ends equal to the list
     * size.
     */
    public void updateCount() {
        SelectedManClassActivity.selectCount = 0;
        List<PepoleProtocol> list = new ArrayList<>();
        for (PepoleProtocol pepoleProtocol : SelectedManClassActivity.pepoleProtocolList) {
            if (!list.contains(pepoleProtocol)) {
                list.add(pepoleProtocol);
            }
        }
        SelectedManClassActivity.pepoleProtocolList.clear();
        SelectedManClassActivity.pepoleProtocolList.addAll(list);

        SelectedManClassActivity.selectCount += SelectedManClassActivity.pepoleProtocolList.size();
    }


}

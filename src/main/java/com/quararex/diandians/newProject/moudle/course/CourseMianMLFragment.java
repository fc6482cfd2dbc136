/*
 * Shows a course's chapter directory as an expandable tree in a pull-to-refresh list. initData
 * reads the course and group ids, shows the loading state and asks the presenter for the chapter
 * list. On success the nested chapters are flattened depth-first into one list. Each node gets a
 * label and a numeric parent_Id before the list goes to SimpleTreeAdapter. An empty or null
 * result, or a network failure with nothing loaded yet, shows the empty state with a fixed
 * message. Like initData, the retry path needs getLoadView and initPresenter to have run first.
 */
package com.quararex.diandians.newProject.moudle.course;

import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.base.fragment.BaseFragment;
import com.quararex.diandians.newProject.constants.ViewStatus;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.view.ptr.PtrCommonClassicRefreshView;
import com.quararex.diandians.newProject.widget.zhy.tree.bean.Node;
import com.quararex.diandians.newProject.widget.zhy.tree.bean.TreeListViewAdapter;
import com.quararex.diandians.newProject.widget.zhy.tree_view.SimpleTreeAdapter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class CourseMianMLFragment extends BaseFragment implements CoursePresenter.ICourseChapterView {

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.pullToRefreshView)
    PtrCommonClassicRefreshView pullToRefreshView;

    @Override
    protected int layoutId() {
        return R.layout.fragment_ml_list;
    }

    private LoadDataView loadDataView;
    private String courseId = "";
    private String groupInfoId = "";
    private CoursePresenter coursePresenter;

    @Override
    protected void initView() {
        // A pull ends the refresh animation at once and never reloads data.
        pullToRefreshView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Lets a pull start only when the list is scrolled to the top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pullToRefreshView.refreshComplete();
            }
        });
    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {
        this.loadDataView = loadDataView;
        loadDataView.setErrorListner((v) -> {
            CourseMianMLFragment.this.loadDataView.changeStatusView(ViewStatus.START);
            if (coursePresenter != null) {
                coursePresenter.getChapterList(courseId, groupInfoId);
            }
        });
    }

    @Override
    protected void initData() {
        // The id is read here as a String; if it is absent, the concatenation gives the text
        // "null", not "".
        courseId = getArguments().getString("courseId") + "";
        groupInfoId = getArguments().getString("groupInfoId");
        // Shows the loading state before the request so the success or failure callbacks have a
        // state to replace.
        loadDataView.changeStatusView(ViewStatus.START);
        coursePresenter.getChapterList(courseId, groupInfoId);
    }

    @Override
    protected void initPresenter() {
        coursePresenter = new CoursePresenter(this);
    }


    List<CourseChildProtocol> courseChildProtocolList = new ArrayList<>();

    /**
     * Clears and rebuilds the flat list on each success. When the tree has no nodes, the empty
     * message goes into the top empty text. When the list itself is null, the message is set on
     * getLoadingEmptyTv instead.
     */
    @Override
    public void getChapterListSuccess(List<CourseChildProtocol> courseChildProtocolList) {
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        if (courseChildProtocolList != null) {
            this.courseChildProtocolList.clear();
            getData(courseChildProtocolList);
            if (this.courseChildProtocolList.size() == 0) {
                loadDataView.setFirstLoad();
                loadDataView.changeStatusView(ViewStatus.EMPTY);
                loadDataView.getLoadingEmptyTvTop().setText("老师还未创建目录哦!");
            } else {
                // Example: chapterNo "2", name "Basics" and parentId "" give label "2 Basics" and
                // parent_Id 0, which the tree adapter then receives.
                for (CourseChildProtocol courseBean : this.courseChildProtocolList) {
                    courseBean.label = courseBean.chapterNo + " " + courseBean.name;
                    if (!TextUtils.isEmpty(courseBean.parentId)) {
                        courseBean.parent_Id = Integer.parseInt(courseBean.parentId);
                    } else {
                        courseBean.parent_Id = 0;
                    }
                }
                // Any exception while building the adapter is printed and the list keeps whatever
                // adapter it had before.
                try {
                    final SimpleTreeAdapter adapter = new SimpleTreeAdapter<>(listView,
                            getActivity(), this.courseChildProtocolList, 10, groupInfoId);
                    // Node clicks do nothing here.
                    adapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
                        @Override
                        public void onClick(Node node, int position) {

                        }
                    });
                    listView.setAdapter(adapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            loadDataView.setFirstLoad();
            loadDataView.changeStatusView(ViewStatus.EMPTY);
            loadDataView.getLoadingEmptyTv().setText("老师还未创建目录哦!");
        }
    }

    @Override
    public void getChapterListFailure(String errMsg) {
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
    }

    @Override
    public void onLoginInvalid(String errMsg) {
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
    }

    /**
     * Hides the loader, then falls back to the empty state only if no chapters were loaded
     * earlier; otherwise the last list stays on screen.
     */
    @Override
    public void onNetworkFailure(String errMsg) {
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        if (courseChildProtocolList.size() == 0) {
            loadDataView.setFirstLoad();
            loadDataView.changeStatusView(ViewStatus.EMPTY);
            loadDataView.getLoadingEmptyTvTop().setText("老师还未创建目录哦!");
        }
    }

    /**
     * Same depth-first flattening as in CourseMianFragment; every node's childrens must be
     * non-null.
     */
    public void getData(List<CourseChildProtocol> courseUnitBeans) {
        for (CourseChildProtocol courseChildProtocol : courseUnitBeans) {
            this.courseChildProtocolList.add(courseChildProtocol);
            getData(courseChildProtocol.childrens);
        }
    }

    @Override
    public void getChapterProgressSuccess(CourseJDProtocol.CourseChaptersProProtocol courseChaptersProProtocol) {

    }
}

/*
 * Shows one course directory entry as a single RecyclerView list: an intro header, one row per
 * courseware resource, a task header, then one row per task. setData copies the resource and task
 * lists out of a CourseChildDetailProtocol and records whether any task can be opened.
 * getItemCount and getItemViewType work out each row's type from the sizes of the two lists, and
 * onBindViewHolder reverses that mapping to find the list entry for a row. Tapping a row opens the
 * preview, homework, video, image or document screen. Resource rows first ask
 * HomeWorkPresenter.findFileId for a file id or URL. Until setData is called, the lists are empty
 * and only the two header rows exist.
 */
package com.quararex.diandians.newProject.moudle.course;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quararex.diandians.R;
import com.quararex.diandians.firstpage.WebViewCoureseActivity;
import com.quararex.diandians.firstpage.WebViewViewdeoActivity;
import com.quararex.diandians.newProject.moudle.course.homeWork.HomeWorkContentActivity;
import com.quararex.diandians.newProject.moudle.course.homeWork.presenter.HomeWorkPresenter;
import com.quararex.diandians.newProject.moudle.course.preview.PreviewActivity;
import com.quararex.diandians.newProject.utils.StringUtil;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.maning.imagebrowserlibrary.MNImageBrowser;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * Rows are laid out by position, with R resources and W tasks: 0 is the intro header, 1..R are
 * resources, R+1 is the task header, and R+2..R+W+1 are tasks. For R=3 and W=2 there are 7 rows,
 * with the task header at 4 and the tasks at 5 and 6.
 */
public class DirectoryDetailRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Holds the last value given to setData, and may be null. It is read again each time the intro
     * header is bound and when that header is clicked, not copied at setData time.
     */
    private CourseChildDetailProtocol courseChildDetailProtocols;
    /**
     * These lists belong to the adapter and are refilled by setData. Every row position and the
     * item count come from their sizes, so any change to either list moves the later rows.
     */
    public List<CourseDireDetailProtocol.Resources> resourcesList = new ArrayList<CourseDireDetailProtocol.Resources>();
    public List<CourseDireDetailProtocol.Work> workList = new ArrayList<CourseDireDetailProtocol.Work>();

    private LayoutInflater inflater;
    /**
     * Recomputed by setData. It is true only when at least one task has both a non-empty
     * workReleaseId and a non-empty workStuId.
     */
    private boolean isShowWork = false;
    /**
     * Forwarded only as an extra to the preview screen opened from the intro header.
     */
    private String groupInfoId = "";

    public DirectoryDetailRecycleAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces all content and redraws the whole list. Null protocol, null data, or null or empty
     * inner lists all leave the matching adapter list empty. The list then shrinks to the two
     * header rows.
     */
    public void setData(CourseChildDetailProtocol courseChildDetailProtocol, String groupInfoId) {
        this.courseChildDetailProtocols = courseChildDetailProtocol;
        this.groupInfoId = groupInfoId;
        // The entries are copied into the adapter's own list objects, so clearing them here leaves
        // the protocol's lists untouched.
        resourcesList.clear();
        workList.clear();

        if (courseChildDetailProtocols != null) {
            if (courseChildDetailProtocols.data != null) {
                if (courseChildDetailProtocols.data.resourcesList != null && courseChildDetailProtocols.data.resourcesList.size() > 0) {
                    resourcesList.addAll(courseChildDetailProtocols.data.resourcesList);
                }
                if (courseChildDetailProtocols.data.workList != null && courseChildDetailProtocols.data.workList.size() > 0) {
                    workList.addAll(courseChildDetailProtocols.data.workList);
                }
            }
        }

        // This is reset before the scan so that a previous setData call cannot leave the task
        // header visible.
        isShowWork = false;
        for (CourseDireDetailProtocol.Work work : workList) {
            if (!TextUtils.isEmpty(work.workReleaseId) && !TextUtils.isEmpty(work.workStuId)) {
                isShowWork = true;
                break;
            }
        }
        // A full refresh is needed because a change in either list size moves every row after it.
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This returns null for any other viewType. getItemViewType only produces the four
        // constants below, so that case does not arise from this adapter.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_HEAD:
                viewHolder = new HeadKJHolder(inflater.inflate(R.layout.item_dire_head, parent, false));
                break;
            case TYPE_KJ:
                viewHolder = new KJHolder(inflater.inflate(R.layout.item_dire_kj, parent, false));
                break;
            case TYPE_RW:
                viewHolder = new RWHolder(inflater.inflate(R.layout.item_dire_rw, parent, false));
                break;
            case TYPE_RW_HEAD:
                viewHolder = new HeadRWHolder(inflater.inflate(R.layout.item_dire_rw_head, parent, false));
                break;
        }
        return viewHolder;
    }

    /**
     * onCreateViewHolder and the span lookup switch on these four distinct values, and
     * getItemViewType returns nothing else.
     */
    public static final int TYPE_HEAD = 0xff01;// 课件
    public static final int TYPE_KJ = 0xff02;// 课件
    public static final int TYPE_RW = 0xff03;// 任务
    public static final int TYPE_RW_HEAD = 0xff04;// 任务

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each branch is chosen by the holder's class, which onCreateViewHolder picked from
        // getItemViewType, so the row's type and position always agree.
        if (holder instanceof HeadKJHolder) {
            if (courseChildDetailProtocols != null && courseChildDetailProtocols.data != null) {
                // Html.fromHtml removes the markup and keeps only plain text, which is then
                // trimmed. An empty introduce shows a fixed placeholder text instead.
                if (!TextUtils.isEmpty(courseChildDetailProtocols.data.introduce)) {
                    ((HeadKJHolder) holder).tvGSConent.setText(Html.fromHtml(courseChildDetailProtocols.data.introduce).toString().trim());
                } else {
                    ((HeadKJHolder) holder).tvGSConent.setText("暂无");
                }
                // The preview status strip is shown only when a preview task id exists. Its text
                // and colour then follow the preview flag.
                if (!TextUtils.isEmpty(courseChildDetailProtocols.data.perviewResultDomain.perviewTaskId)) {
                    if (courseChildDetailProtocols.data.perviewResultDomain.preview) {
                        ((HeadKJHolder) holder).tvWYX.setText("已预习");
                        ((HeadKJHolder) holder).tvWYX.setTextColor(context.getResources().getColor(R.color.bk_green1));
                    } else {
                        ((HeadKJHolder) holder).tvWYX.setText("未预习");
                        ((HeadKJHolder) holder).tvWYX.setTextColor(context.getResources().getColor(R.color.kq_cd_v1));
                    }
                    ((HeadKJHolder) holder).linYXHead.setVisibility(View.VISIBLE);
                } else {
                    ((HeadKJHolder) holder).linYXHead.setVisibility(View.GONE);
                }

                // The courseware heading inside the intro header is hidden when there are no
                // resource rows below it.
                if (resourcesList.size() > 0) {
                    ((HeadKJHolder) holder).linKJHead.setVisibility(View.VISIBLE);
                } else {
                    ((HeadKJHolder) holder).linKJHead.setVisibility(View.GONE);
                }
            } else {
                ((HeadKJHolder) holder).tvGSConent.setText("");
            }
            ((HeadKJHolder) holder).linYXHead.setOnClickListener(v -> {
                // The task id and preview flag are read when the click happens, not when the row
                // is bound, so they reflect the latest setData.
                Intent intent = new Intent();
                intent.setClass(context, PreviewActivity.class);
                intent.putExtra("previewTaskId", courseChildDetailProtocols.data.perviewResultDomain.perviewTaskId);
                intent.putExtra("groupInfoId", groupInfoId);
                intent.putExtra("preview", courseChildDetailProtocols.data.perviewResultDomain.preview);
                context.startActivity(intent);
            });
        } else if (holder instanceof HeadRWHolder) {
            // The task header stays hidden unless setData found an openable task. A non-empty task
            // list alone does not show it.
            if (!isShowWork) {
                ((HeadRWHolder) holder).linRWhead.setVisibility(View.GONE);
            } else {
                if (workList.size() > 0) {
                    ((HeadRWHolder) holder).linRWhead.setVisibility(View.VISIBLE);
                } else {
                    ((HeadRWHolder) holder).linRWhead.setVisibility(View.GONE);
                }
            }
        } else if (holder instanceof RWHolder) {
            // Subtracting the R resource rows and the two headers gives the task index. For
            // example, with R=3, position 5 gives index 0.
            final CourseDireDetailProtocol.Work work = workList.get(position - resourcesList.size() - 2);

            if (work != null) {
                // A task row is shown only when it has both ids and a name. Otherwise it is
                // collapsed with GONE, which mirrors the isShowWork test in setData.
                if (!TextUtils.isEmpty(work.workReleaseId) && !TextUtils.isEmpty(work.workStuId)) {
                    if (!TextUtils.isEmpty(work.name)) {
                        ((RWHolder) holder).tvRwName.setText(work.name);
                        ((RWHolder) holder).linRW.setVisibility(View.VISIBLE);
                    } else {
                        ((RWHolder) holder).tvRwName.setText("");
                        ((RWHolder) holder).linRW.setVisibility(View.GONE);
                    }
                } else {
                    ((RWHolder) holder).tvRwName.setText("");
                    ((RWHolder) holder).linRW.setVisibility(View.GONE);
                }
            } else {
                ((RWHolder) holder).tvRwName.setText("");
                ((RWHolder) holder).linRW.setVisibility(View.GONE);
            }

            ((RWHolder) holder).linRW.setOnClickListener(v -> {
                //作业的自定义item条目按钮响应
                Intent intent = new Intent(context, HomeWorkContentActivity.class);
                // The homework screen receives both ids, plus the task's type as "state" and
                // whetherScore as "whetherCommit".
                intent.putExtra("workStuId", work.workStuId);
                intent.putExtra("workReleaseId", work.workReleaseId);
                intent.putExtra("state", work.type);
                intent.putExtra("whetherCommit", work.whetherScore);
                context.startActivity(intent);
            });
        } else if (holder instanceof KJHolder) {
            // Subtracting one skips the intro header, so position 1 maps to index 0.
            final CourseDireDetailProtocol.Resources resources = resourcesList.get(position - 1);
            if (resources != null) {
                if (!TextUtils.isEmpty(resources.name)) {
                    ((KJHolder) holder).tvKjName.setText(resources.name);
                    // The label shows the name's extension when one is found, and falls back to
                    // "ZIP" otherwise.
                    if (!TextUtils.isEmpty(StringUtil.getExtensionName(resources.name))) {
                        ((KJHolder) holder).tvTitle.setText(StringUtil.getExtensionName(resources.name));
                    } else {
                        ((KJHolder) holder).tvTitle.setText("ZIP");
                    }
                } else {
                    ((KJHolder) holder).tvKjName.setText("");
                }
                // resources is dereferenced here and below; a null entry returns in its branch.
                if (resources.study) {
                    ((KJHolder) holder).tvState.setText("已学习");
                } else {
                    ((KJHolder) holder).tvState.setText("");
                }
            } else {
                ((KJHolder) holder).tvKjName.setText("");
                ((KJHolder) holder).tvState.setText("");
                ((KJHolder) holder).itemView.setOnClickListener(null);
                // Returning early also clears any click listener left from a recycled row, so a
                // null entry cannot reopen another row's file.
                return;
            }


            // Matching is a substring test against a comma-separated list, not an exact
            // comparison. For example, "mp" matches because it is contained in "mpg". An empty
            // extension matches nothing. The video list is checked first, so it wins any overlap
            // with the later lists.
            if (StringUtil.matchesExtension("avi, f4v, mpg, mp4, flv, wmv, mov, 3gp, rmvb, asf, 264,ts, mts, dat, vob, mp3, wav, m4v", resources.name)) {
                ((KJHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each click on a previewable resource posts its sourceId on this tag
                        // before the lookup starts, whether or not the lookup later succeeds.
                        EventBus.getDefault().post(resources.sourceId, "cn.preview.update.data");
                        HomeWorkPresenter presenter = new HomeWorkPresenter();
                        presenter.findFileId(resources.sourceId, resources.name, new HomeWorkPresenter.IHomeWorkFileView() {
                            @Override
                            public void getVidSuccess(String data) {
                                // The reply is trimmed into a path part and a one-character
                                // folder. The last two characters are dropped, and the folder is
                                // the last character of what remains. For example, "12345678"
                                // gives id "123456" and folder "6".
                                String id = data.substring(0, data.length() - 2);
                                String code = id.substring(id.length() - 1, id.length());
                                // The URL is built as base plus folder, then id, then "_1.mp4".
                                // For the example above, the path ends in "/6/123456_1.mp4".
                                String baseUrl = "http://mpv.videocc.net/POLYV_USER_ID/" + code + "/";
                                StringBuilder urlbul = new StringBuilder();
                                urlbul.append(baseUrl).append(id);
                                StringBuilder nubul = new StringBuilder();
                                nubul.append(urlbul.toString()).append("_1.mp4");
                                Intent intent = new Intent();
                                intent.setClass(context, WebViewViewdeoActivity.class);
                                intent.putExtra("targetTitle", resources.name);
                                intent.putExtra("title", "");
                                intent.putExtra("urlViedo", nubul.toString());
                                context.startActivity(intent);
                            }

                            // For video, only getVidSuccess acts. Every other callback is left
                            // empty, so a failed lookup gives the user no feedback.
                            @Override
                            public void geFileSuccess(String data) {

                            }

                            @Override
                            public void getFileFailure(String data) {

                            }

                            @Override
                            public void onLoginInvalid(String data) {

                            }

                            @Override
                            public void onNetworkFailure(String data) {

                            }
                        });
                    }
                });

            } else if (StringUtil.matchesExtension("bmp, jpg, jpeg, png, gif", resources.name)) {
                ((KJHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Image rows use the same tag post and lookup as video rows, but they
                        // treat the getVidSuccess reply as the image URL.
                        EventBus.getDefault().post(resources.sourceId, "cn.preview.update.data");
                        HomeWorkPresenter presenter = new HomeWorkPresenter();
                        presenter.findFileId(resources.sourceId, resources.name, new HomeWorkPresenter.IHomeWorkFileView() {
                            @Override
                            public void getVidSuccess(String data) {

                                // An empty reply or the literal text "null" is ignored, so no
                                // browser opens.
                                if (!TextUtils.isEmpty(data) && !"null".equals(data)) {
                                    ArrayList<String> imgUrls = new ArrayList<String>();
                                    imgUrls.add(data);
                                    // The browser gets a one-item list and opens at index 0,
                                    // anchored on the tapped row's view.
                                    MNImageBrowser.showImageBrowser(context, ((KJHolder) holder).itemView, 0, 0, imgUrls);

                                }
                            }

                            @Override
                            public void geFileSuccess(String data) {

                            }

                            @Override
                            public void getFileFailure(String data) {

                            }

                            @Override
                            public void onLoginInvalid(String data) {

                            }

                            @Override
                            public void onNetworkFailure(String data) {

                            }
                        });
                    }
                });
            } else if (StringUtil.matchesExtension("pdf, ppt, pptx, doc, docx, xls, xlsx, vsd, pot, pps, rtf, wps, et, dps, epub", resources.name)) {
                ((KJHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // For documents, only geFileSuccess acts. It treats the reply as a base
                        // URL.
                        EventBus.getDefault().post(resources.sourceId, "cn.preview.update.data");
                        HomeWorkPresenter presenter = new HomeWorkPresenter();
                        presenter.findFileId(resources.sourceId, resources.name, new HomeWorkPresenter.IHomeWorkFileView() {
                            @Override
                            public void geFileSuccess(String data) {
                                Intent intent = new Intent();
                                intent.setClass(context, WebViewCoureseActivity.class);
                                intent.putExtra("targetTitle", resources.name);
                                intent.putExtra("title", "");
                                StringBuilder nubul = new StringBuilder();
                                // Three query parameters are appended with "&". A reply "X" with
                                // sourceId 7 becomes "X&role=ROLE_STUDENT&docid=7&env=4".
                                nubul.append(data).append("&role=ROLE_STUDENT").append("&docid=" + resources.sourceId).append("&env=4");
                                intent.putExtra("targetUrl", nubul.toString());
                                context.startActivity(intent);

                            }

                            @Override
                            public void getFileFailure(String data) {

                            }

                            @Override
                            public void getVidSuccess(String data) {

                            }

                            @Override
                            public void onLoginInvalid(String data) {

                            }

                            @Override
                            public void onNetworkFailure(String data) {
                            }
                        });
                    }
                });
            } else {
                ((KJHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Names that match none of the three extension lists reach this branch,
                        // including empty names. The row then only shows a toast.
                        ToastUtils.showShort(context, "不支持预览");
                    }
                });
            }
        }

    }

    /**
     * This holder is for the intro header. It has the description text, the preview status label,
     * and the two sections that are toggled.
     */
    class HeadKJHolder extends RecyclerView.ViewHolder {
        TextView tvGSConent, tvWYX;
        LinearLayout linKJHead, linYXHead;

        public HeadKJHolder(View itemView) {
            super(itemView);
            tvGSConent = (TextView) itemView.findViewById(R.id.tvGSConent);
            tvWYX = (TextView) itemView.findViewById(R.id.tvWYX);
            linKJHead = (LinearLayout) itemView.findViewById(R.id.linKJHead);
            linYXHead = (LinearLayout) itemView.findViewById(R.id.linYXHead);
        }
    }

    /**
     * This holder is for the task header. Only its container's visibility is changed.
     */
    class HeadRWHolder extends RecyclerView.ViewHolder {
        LinearLayout linRWhead;

        public HeadRWHolder(View itemView) {
            super(itemView);
            linRWhead = (LinearLayout) itemView.findViewById(R.id.linRWhead);
        }
    }

    /**
     * This holder is for a resource row, with its name, extension label and studied state.
     */
    class KJHolder extends RecyclerView.ViewHolder {
        TextView tvKjName, tvState, tvTitle;

        public KJHolder(View itemView) {
            super(itemView);
            tvKjName = (TextView) itemView.findViewById(R.id.tvKjName);
            tvState = (TextView) itemView.findViewById(R.id.tvState);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
        }
    }

    /**
     * This holder is for a task row. Its tvState is found but never set by this adapter.
     */
    class RWHolder extends RecyclerView.ViewHolder {
        TextView tvRwName, tvState;
        LinearLayout linRW;

        public RWHolder(View itemView) {
            super(itemView);
            tvRwName = (TextView) itemView.findViewById(R.id.tvRwName);
            tvState = (TextView) itemView.findViewById(R.id.tvState);
            linRW = (LinearLayout) itemView.findViewById(R.id.linRW);
        }
    }


    @Override
    public int getItemCount() {
        // The two extra rows are the intro header and the task header. Both are counted even when
        // both lists are empty, so the total is at least 2.
        return resourcesList.size() + workList.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in order. With R=0 the resource range is empty, so position 1 is the task
        // header.
        if (position == 0) {
            return TYPE_HEAD;
        } else if (resourcesList.size() > 0 && position > 0 && position <= resourcesList.size()) {
            return TYPE_KJ;
        } else if (position == resourcesList.size() + 1) {
            return TYPE_RW_HEAD;
        } else if (position > resourcesList.size() + 1 && position <= resourcesList.size() + workList.size() + 1) {
            // Positions past the last task also fall back to the task type, so any int maps to one
            // of the four constants.
            return TYPE_RW;
        } else {
            return TYPE_RW;
        }
    }


    /**
     * The span rule only takes effect when the RecyclerView already has a GridLayoutManager at
     * attach time. Any other layout manager is left alone.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        final RecyclerView.LayoutManager mainmanager = recyclerView.getLayoutManager();
        if (mainmanager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) mainmanager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Every type, and the default, returns the full span count. Each row therefore
                    // fills a whole grid line, and the grid displays as a single column.
                    switch (getItemViewType(position)) {
                        case TYPE_HEAD:
                            return gridManager.getSpanCount();
                        case TYPE_KJ:
                            return gridManager.getSpanCount();
                        case TYPE_RW:
                            return gridManager.getSpanCount();
                        case TYPE_RW_HEAD:
                            return gridManager.getSpanCount();
                        default:
                            return gridManager.getSpanCount();
                    }
                }
            });

        }


    }
}

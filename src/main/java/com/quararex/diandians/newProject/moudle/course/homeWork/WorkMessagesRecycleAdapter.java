/*
 * Shows homework notifications, one full-width row per item, and opens HomeWorkContentActivity for
 * a tapped row. setData replaces the list and redraws it. For each item, onBindViewHolder picks
 * one of two forms of the same row: a scoring notice when homeWorkResult holds a score, or a
 * release notice with its date otherwise. The click intent carries the ids, the result text and
 * form=true, an extra that the launch from HomeWorkRecycleAdapter never sets.
 */
package com.quararex.diandians.newProject.moudle.course.homeWork;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.moudle.course.homeWork.protocol.HomeWorkMessageProtocol;
import com.quararex.diandians.newProject.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class WorkMessagesRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Never null: setData clears and refills it, and a null argument leaves it empty.
     */
    private List<HomeWorkMessageProtocol> previewMessageProtocols;
    private LayoutInflater inflater;
    private Context context;

    public final static int TYPE_STUDENT = 0xff02;


    public WorkMessagesRecycleAdapter(Context context) {
        this.previewMessageProtocols = new ArrayList<>();
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<HomeWorkMessageProtocol> previewMessageProtocolList) {
        previewMessageProtocols.clear();
        if (previewMessageProtocolList != null)
            previewMessageProtocols.addAll(previewMessageProtocolList);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType always returns TYPE_STUDENT, so an ApprovalHolder is always built here.
        switch (viewType) {
            case TYPE_STUDENT:
                return new ApprovalHolder(inflater.inflate(R.layout.item_work_message, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ApprovalHolder) {
            final HomeWorkMessageProtocol protocol = previewMessageProtocols.get(position);
            if (protocol != null) {
                // A missing pushTime shows a fixed "just now" text rather than calling
                // TimeUtil.getTime with null.
                if (protocol.pushTime != null) {
                    ((ApprovalHolder) holder).tvCreateDate.setText(TimeUtil.getTime(protocol.pushTime));
                } else
                    ((ApprovalHolder) holder).tvCreateDate.setText("刚刚");
                // Empty or null texts are replaced with an empty string, so a recycled row never
                // shows a previous item's class or work name.
                if (!TextUtils.isEmpty(protocol.teachingClassName))
                    ((ApprovalHolder) holder).tvClassName.setText(protocol.teachingClassName);
                else
                    ((ApprovalHolder) holder).tvClassName.setText("");
                // This title is provisional, because the branch below always sets it again: either
                // to a fixed scoring-notice title or to this title with a release-notice default.
                if (!TextUtils.isEmpty(protocol.title))
                    ((ApprovalHolder) holder).tvTitle.setText(protocol.title);
                else
                    ((ApprovalHolder) holder).tvTitle.setText("");
                if (!TextUtils.isEmpty(protocol.homeWorkName))
                    ((ApprovalHolder) holder).tvWorkName.setText(protocol.homeWorkName);
                else
                    ((ApprovalHolder) holder).tvWorkName.setText("");

                // A score counts only if the text is non-empty and not the literal string "null".
                // For example, "90" shows the score row with 90 and hides the date row, while ""
                // or "null" takes the release-notice branch.
                if (!TextUtils.isEmpty(protocol.homeWorkResult) && !protocol.homeWorkResult.equals("null")) {
                    ((ApprovalHolder) holder).linScore.setVisibility(View.VISIBLE);
                    ((ApprovalHolder) holder).linDate.setVisibility(View.GONE);
                    ((ApprovalHolder) holder).tvScore.setText(protocol.homeWorkResult);
                    ((ApprovalHolder) holder).tvTitle.setText("作业打分通知");
                } else {
                    // Unlike the earlier title line, an empty title here falls back to a fixed
                    // release-notice title. Both rows get an explicit visibility and tvScore is
                    // cleared, because a holder may come back from a score row.
                    if (!TextUtils.isEmpty(protocol.title))
                        ((ApprovalHolder) holder).tvTitle.setText(protocol.title);
                    else
                        ((ApprovalHolder) holder).tvTitle.setText("发布作业通知");
                    ((ApprovalHolder) holder).linScore.setVisibility(View.GONE);
                    ((ApprovalHolder) holder).linDate.setVisibility(View.VISIBLE);

                    // The date row repeats the push time already shown in tvCreateDate, with the
                    // same "just now" fallback.
                    if (protocol.pushTime != null) {
                        ((ApprovalHolder) holder).tvDate.setText(TimeUtil.getTime(protocol.pushTime));
                    } else
                        ((ApprovalHolder) holder).tvDate.setText("刚刚");

                    ((ApprovalHolder) holder).tvScore.setText("");
                }
            }
            // The listener is set even for a null protocol, and the check inside makes such a row
            // ignore taps.
            holder.itemView.setOnClickListener(v -> {
                if (protocol == null) return;
                Intent intent = new Intent(context, HomeWorkContentActivity.class);
                intent.putExtra("workStuId", protocol.workStuId);
                intent.putExtra("workReleaseId", protocol.workReleaseId);
                intent.putExtra("result", protocol.homeWorkResult);
                // This extra tells this launch apart from HomeWorkRecycleAdapter's, which never
                // sets it.
                intent.putExtra("form", true);
                context.startActivity(intent);
            });
        }
    }

    @Override
    public int getItemCount() {
        return previewMessageProtocols.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Both outcomes return the full span count, so each row fills the grid width.
                    return (getItemViewType(position) == TYPE_STUDENT) ? gridManager.getSpanCount() : gridManager.getSpanCount();
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_STUDENT;
    }

    /**
     * Holds the views of item_work_message. linScore and linDate are the two alternative rows that
     * onBindViewHolder switches between.
     */
    class ApprovalHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        TextView tvCreateDate;
        TextView tvClassName;
        TextView tvWorkName;
        TextView tvScore;
        TextView tvDate;
        LinearLayout linDate;
        LinearLayout linScore;

        public ApprovalHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvCreateDate = itemView.findViewById(R.id.tvCreateDate);
            tvClassName = itemView.findViewById(R.id.tvClassName);
            tvWorkName = itemView.findViewById(R.id.tvWorkName);
            tvScore = itemView.findViewById(R.id.tvScore);
            tvDate = itemView.findViewById(R.id.tvDate);
            linDate = itemView.findViewById(R.id.linDate);
            linScore = itemView.findViewById(R.id.linScore);
        }
    }

}

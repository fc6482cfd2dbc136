/*
 * Shows preview-task messages in a RecyclerView. setData replaces the backing list and refreshes;
 * every position reports TYPE_STUDENT, so each row is inflated from item_preview_message and
 * filled by onBindViewHolder from the PreviewMessageProtocol at that position. Tapping the row or
 * its state label opens PreviewActivity with the task id, group id and preview flag of that item.
 * When the RecyclerView uses a GridLayoutManager, each item spans a full grid row.
 */
package com.quararex.diandians.newProject.moudle.course.preview;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.moudle.course.preview.protocol.PreviewMessageProtocol;
import com.quararex.diandians.newProject.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class PreViewMessagesRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private Context context;

    /**
     * Backing list owned by the adapter; setData copies entries into it, so later changes to the
     * caller's list are not shown until setData is called again.
     */
    private List<PreviewMessageProtocol> previewMessageProtocols = new ArrayList<>();// 装载显示数据

    /**
     * The only view type; getItemViewType returns it for every position.
     */
    public static final int TYPE_STUDENT = 0xff02;

    public PreViewMessagesRecycleAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Clears before adding so the list is replaced, not appended to; an empty list leaves no rows,
     * and a null list makes addAll throw.
     */
    public void setData(List<PreviewMessageProtocol> messageProtocols) {
        previewMessageProtocols.clear();
        previewMessageProtocols.addAll(messageProtocols);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // TYPE_STUDENT is the only value getItemViewType produces, so this case is the one taken
        // for every row.
        switch (viewType) {
            /*
             * 学生模块
             * */
            case TYPE_STUDENT:
                return new ApprovalHolder(inflater.inflate(R.layout.item_preview_message, parent, false));
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ApprovalHolder) {

            // A null element is allowed: the text fields are then left as they were, and both
            // click listeners return without acting.
            PreviewMessageProtocol protocol = previewMessageProtocols.get(position);

            if (protocol != null) {

                // A missing createDate is shown as "刚刚" instead of a formatted time from
                // TimeUtil.getTime.
                if (protocol.createDate != null) {
                    String time = TimeUtil.getTime(protocol.createDate);
                    ((ApprovalHolder) holder).tvCreateDate.setText(time);
                } else {
                    ((ApprovalHolder) holder).tvCreateDate.setText("刚刚");
                }

                // Empty names are written as "" explicitly so a recycled holder does not keep the
                // previous item's text.
                if (!TextUtils.isEmpty(protocol.groupInfoName)) {
                    ((ApprovalHolder) holder).tvClassName.setText(protocol.groupInfoName);
                } else {
                    ((ApprovalHolder) holder).tvClassName.setText("");
                }

                if (!TextUtils.isEmpty(protocol.chapterName)) {
                    ((ApprovalHolder) holder).tvChapterName.setText(protocol.chapterName);
                } else {
                    ((ApprovalHolder) holder).tvChapterName.setText("");
                }

                if (!TextUtils.isEmpty(protocol.teacherName)) {
                    ((ApprovalHolder) holder).tvTeacherName.setText(protocol.teacherName);
                } else {
                    ((ApprovalHolder) holder).tvTeacherName.setText("");
                }

                ((ApprovalHolder) holder).tvKJCount.setText(protocol.fileTotal + "个");

                // The perview flag picks both label and colour: true gives "已预习" in
                // text_color_333333, false gives "去预习" in bk_green1.
                if (protocol.perview) {
                    ((ApprovalHolder) holder).tvState.setText("已预习");
                    ((ApprovalHolder) holder).tvState.setTextColor(context.getResources().getColor(R.color.text_color_333333));
                } else {
                    ((ApprovalHolder) holder).tvState.setText("去预习");
                    ((ApprovalHolder) holder).tvState.setTextColor(context.getResources().getColor(R.color.bk_green1));
                }
            }

            // Listeners are set on every bind, replacing the earlier ones, so each click uses the
            // item bound at that moment.
            holder.itemView.setOnClickListener(view -> {
                if (protocol == null) {
                    return;
                }
                // Both listeners put the same three extras, keyed "previewTaskId", "groupInfoId"
                // and "preview"; the activity that receives the intent reads these names.
                Intent intent = new Intent();
                intent.setClass(context,PreviewActivity.class);
                intent.putExtra("previewTaskId",protocol.perviewTaskId);
                intent.putExtra("groupInfoId",protocol.groupInfoId);
                intent.putExtra("preview",protocol.perview);
                context.startActivity(intent);
            });

            ((ApprovalHolder) holder).tvState.setOnClickListener(view -> {
                // Tapping the state label does the same as tapping the whole row.
                if (protocol == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(context,PreviewActivity.class);
                intent.putExtra("previewTaskId",protocol.perviewTaskId);
                intent.putExtra("groupInfoId",protocol.groupInfoId);
                intent.putExtra("preview",protocol.perview);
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
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager gets a span lookup; other layout managers are left unchanged.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Both branches return the full span count, so each item fills a row whatever
                    // its type; with a span count of 3, getSpanSize returns 3 for every position.
                    int type = getItemViewType(position);
                    if (type != TYPE_STUDENT) {
                        return gridManager.getSpanCount();
                    } else {
                        return gridManager.getSpanCount();
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_STUDENT;
    }

    /**
     * Caches the six text views of one row so binding does no view lookups.
     */
    class ApprovalHolder extends RecyclerView.ViewHolder {

        TextView tvCreateDate;
        TextView tvClassName;
        TextView tvChapterName;
        TextView tvTeacherName;
        TextView tvKJCount;
        TextView tvState;

        public ApprovalHolder(View itemView) {
            super(itemView);

            // These ids must exist in item_preview_message, or the matching field stays null and
            // binding fails on it.
            tvCreateDate = (TextView) itemView.findViewById(R.id.tvCreateDate);
            tvClassName = (TextView) itemView.findViewById(R.id.tvClassName);
            tvTeacherName = (TextView) itemView.findViewById(R.id.tvTeacherName);
            tvChapterName = (TextView) itemView.findViewById(R.id.tvChapterName);
            tvKJCount = (TextView) itemView.findViewById(R.id.tvKJCount);
            tvState = (TextView) itemView.findViewById(R.id.tvState);
        }
    }
}

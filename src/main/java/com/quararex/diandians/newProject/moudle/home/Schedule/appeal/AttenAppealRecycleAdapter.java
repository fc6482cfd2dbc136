/*
 * Shows a student's attendance appeals as a RecyclerView list, followed by one extra footer row.
 * setData replaces the whole list and sets isLoadMore, which decides whether that footer is the
 * not-connected view or the no-more view. getItemCount and getItemViewType derive each row's type
 * from the list size and that flag, and onBindViewHolder fills each appeal row from its
 * AppealProtocol. Tapping an appeal row opens AppealDeatilActivity with that appeal in the Intent
 * extras. When the RecyclerView uses a GridLayoutManager, every row spans the full grid width.
 */
package com.quararex.diandians.newProject.moudle.home.Schedule.appeal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.moudle.home.Schedule.appeal.protocol.AppealProtocol;
import com.quararex.diandians.newProject.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 我的申述
 */
public class AttenAppealRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //列表未连接
    public final static int TYPE_MORE = 0x0F03;
    //正常加载
    public final static int TYPE_STUDENT = 0xFF02;
    //没有更多的数据
    public final static int TYPE_NOMORE = 0xFF04;
    /**
     * The adapter owns this list; setData copies entries into it instead of keeping the caller's
     * list, so later changes to the caller's list do not show here.
     */
    private List<AppealProtocol> appealProtocolList = new ArrayList<>();

    /**
     * Holds the last status given to setData and starts at 10; nothing in this adapter reads it
     * back.
     */
    public int status = 10;
    //是否加载更多的数据
    private boolean isLoadMore = false;
    private Context context;
    /**
     * Created once from the constructor's context and reused for every row type in
     * onCreateViewHolder.
     */
    private LayoutInflater inflater;

    public AttenAppealRecycleAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 重新加载
     *
     * @param dataList
     * @param status
     */
    public void setData(boolean isLoadMore, List<AppealProtocol> dataList, int status) {
        this.isLoadMore = isLoadMore;
        this.status = status;
        // The list is cleared before adding, so each call replaces what is shown; a caller paging
        // through results has to pass the whole accumulated list, not just the new page.
        appealProtocolList.clear();
        appealProtocolList.addAll(dataList);

        // An empty list forces the footer to the no-more type even when the caller asked for load
        // more; with zero items that footer is the only row.
        if (appealProtocolList.size() == 0) {
            this.isLoadMore = false;
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any viewType other than the three constants, but getItemViewType only
        // ever returns those three.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_STUDENT://申述的holder
                viewHolder = new AttenAppealRecycleAdapter.ApprovalHolder(inflater.inflate(R.layout.item_appeal, parent, false));
                break;
            case TYPE_MORE://列表未连接
                viewHolder = new AttenAppealRecycleAdapter.MoreHolder(inflater.inflate(R.layout.view_list_no_connect, parent, false));
                break;
            case TYPE_NOMORE://没有更多
                viewHolder = new AttenAppealRecycleAdapter.NOMoreHolder(inflater.inflate(R.layout.reclye_foot, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
        // The type is worked out again from the position with the same rule used to create the
        // holder, so each cast below matches the holder's real class.
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case TYPE_STUDENT://申述的holder
                ApprovalHolder holder = (ApprovalHolder) baseHolder;
                final AppealProtocol appealProtocol = appealProtocolList.get(position);
                if (appealProtocol != null) {
                    // 课程名称
                    if (!TextUtils.isEmpty(appealProtocol.courseName)) {
                        holder.tvCourseName.setText(appealProtocol.courseName);
                    } else {
                        holder.tvCourseName.setText("");
                    }

                    // 申述日期
                    if (!TextUtils.isEmpty(appealProtocol.createdDate)) {
                        // Each space in createdDate is replaced with "T" before
                        // TimeUtil.getMillisecond parses it, and TimeUtil.getTime formats the
                        // resulting milliseconds back into display text.
                        long time = TimeUtil.getMillisecond(appealProtocol.createdDate.replace(" ", "T"));
                        String stringTimes = TimeUtil.getTime(time);
                        holder.tvAppealDate.setText(stringTimes);
                    } else {
                        holder.tvAppealDate.setText("");
                    }

                    // 审批人
                    if (!TextUtils.isEmpty(appealProtocol.teacherName)) {
                        holder.tvSPR.setText(appealProtocol.teacherName);
                    } else {
                        holder.tvSPR.setText("");
                    }

                    // 考勤状态
                    if (!TextUtils.isEmpty(appealProtocol.type)) {
                        if (appealProtocol.type.equals("2")) {//旷课
                            holder.tvKQZT.setBackgroundResource(R.mipmap.image_kk);
                        } else if (appealProtocol.type.equals("3")) {//迟到
                            holder.tvKQZT.setBackgroundResource(R.mipmap.image_cd);
                        } else if (appealProtocol.type.equals("4")) {//请假
                            holder.tvKQZT.setBackgroundResource(R.mipmap.image_qj);
                        } else if (appealProtocol.type.equals("5")) {//早退
                            holder.tvKQZT.setBackgroundResource(R.mipmap.image_zt);
                        } else if (appealProtocol.type.equals("1")) {//异动
                            holder.tvKQZT.setBackgroundResource(R.mipmap.image_yd);
                        } else if (appealProtocol.type.equals("9")) {//已取消
                            holder.tvKQZT.setBackgroundResource(R.mipmap.image_yqx);
                        } else if (appealProtocol.type.equals("7")) {//未提交
                            holder.tvKQZT.setBackgroundResource(R.mipmap.image_wtj);
                        } else if (appealProtocol.type.equals("6")) {//已提交
                            holder.tvKQZT.setBackgroundResource(R.mipmap.image_ytj);
                        } else {//异常
                            holder.tvKQZT.setBackgroundResource(R.mipmap.image_yc);
                        }
                    } else {
                        //未提交
                        holder.tvKQZT.setBackgroundResource(R.mipmap.image_wtj);
                    }

                    // 日期周期和节
                    String dateStr = "";
                    // teachDate comes first, followed by two spaces; when it is empty the text
                    // starts with the weekday part instead.
                    if (!TextUtils.isEmpty(appealProtocol.teachDate)) {
                        dateStr = appealProtocol.teachDate + "  ";
                    }
                    // dayOfWeek "1" to "7" appends the xiqing string followed by 一 to 日; any other
                    // value adds no weekday text.
                    if (appealProtocol.dayOfWeek.equals("3")) {
                        dateStr = dateStr + context.getResources().getString(R.string.xiqing) + "三";
                    } else if (appealProtocol.dayOfWeek.equals("1")) {
                        dateStr = dateStr + context.getResources().getString(R.string.xiqing) + "一";
                    } else if (appealProtocol.dayOfWeek.equals("2")) {
                        dateStr = dateStr + context.getResources().getString(R.string.xiqing) + "二";
                    } else if (appealProtocol.dayOfWeek.equals("4")) {
                        dateStr = dateStr + context.getResources().getString(R.string.xiqing) + "四";
                    } else if (appealProtocol.dayOfWeek.equals("5")) {
                        dateStr = dateStr + context.getResources().getString(R.string.xiqing) + "五";
                    } else if (appealProtocol.dayOfWeek.equals("6")) {
                        dateStr = dateStr + context.getResources().getString(R.string.xiqing) + "六";
                    } else if (appealProtocol.dayOfWeek.equals("7")) {
                        dateStr = dateStr + context.getResources().getString(R.string.xiqing) + "日";
                    }

                    if (!TextUtils.isEmpty(appealProtocol.weekName)) {
                        dateStr = dateStr + "  第" + appealProtocol.weekName + "周";
                    }

                    // A lesson spanning several periods shows a range. For example, periodNo 3
                    // with periodNum 2 gives "第3-4节", while periodNum 1 or 0 gives just "第3节".
                    if (appealProtocol.periodNum > 1) {
                        dateStr = dateStr + "  第" + appealProtocol.periodNo + "-" + (appealProtocol.periodNo + appealProtocol.periodNum - 1) + "节";
                    } else {
                        dateStr = dateStr + "  第" + appealProtocol.periodNo + "节";
                    }

                    holder.tvdate.setText(dateStr);

                    // Any status other than 10, 20 or 30 leaves tvState and imageViewState as this
                    // holder last showed them.
                    switch (appealProtocol.appealStatus) {// 申述状态 10待审核 20申述成功 30申述失败
                        case 10:// 待审核
                            holder.tvState.setText("等待审核");
                            holder.tvState.setTextColor(context.getResources().getColor(R.color.bk_green1));
                            // Pending hides the result icon, and the other two cases set the icon
                            // and make it visible again, because a recycled holder may still have
                            // it hidden.
                            holder.imageViewState.setVisibility(View.GONE);
                            break;
                        case 20:// 申述成功
                            holder.tvState.setText("申诉成功");
                            holder.tvState.setTextColor(context.getResources().getColor(R.color.text_color_333333));
                            holder.imageViewState.setImageResource(R.mipmap.icon_sscg);
                            holder.imageViewState.setVisibility(View.VISIBLE);
                            break;
                        case 30:// 申述失败
                            holder.tvState.setText("申诉失败");
                            holder.tvState.setTextColor(context.getResources().getColor(R.color.text_color_333333));
                            holder.imageViewState.setImageResource(R.mipmap.icon_sssb);
                            holder.imageViewState.setVisibility(View.VISIBLE);
                            break;
                    }
                }

                // The listener captures this row's appeal; if that entry is null, the Bundle
                // carries null under "appealProtocol".
                holder.itemView.setOnClickListener(view -> {
                    Intent intent = new Intent(context, AppealDeatilActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("appealProtocol", appealProtocol);
                    intent.putExtras(bundle);
                    context.startActivity(intent);

                });
                break;

            // The not-connected footer has nothing to bind.
            case TYPE_MORE://列表未连接
                break;
            case TYPE_NOMORE://没有更多
                NOMoreHolder m = (NOMoreHolder) baseHolder;
                // The sorry view appears only once the list holds 10 or more appeals. With 12
                // items it is visible; with 3 items, or an empty list, it is hidden.
                if (appealProtocolList.size() >= 10) {
                    m.goods_recover_sorry.setVisibility(View.VISIBLE);
                } else {
                    m.goods_recover_sorry.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Always one more than the list size, so an empty list still gives a count of 1: the footer
     * alone.
     */
    @Override
    public int getItemCount() {
        // 最后一项为底部视图
        return appealProtocolList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        //最后一个为底部视图
        if (position >= appealProtocolList.size()) {
            // The footer position is the list size, one past the last appeal.
            if (isLoadMore) {
                return TYPE_MORE;
            } else {
                return TYPE_NOMORE;
            }
        }
        return TYPE_STUDENT;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // This runs when the adapter is attached, so the span lookup is only installed if the
        // layout manager was set on the RecyclerView before that.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    // Both branches return getSpanCount, so every position takes the full width
                    // and the grid shows one item per row.
                    return (type == TYPE_MORE || type == TYPE_STUDENT || type == TYPE_NOMORE) ? gridManager.getSpanCount() : gridManager.getSpanCount();
                }
            });
        }
    }

    /**
     * Holds the not-connected footer view; no child views are looked up.
     */
    private class MoreHolder extends RecyclerView.ViewHolder {

        public MoreHolder(View view) {
            super(view);

        }

    }

    private class NOMoreHolder extends RecyclerView.ViewHolder {
        /**
         * The footer section that onBindViewHolder shows or hides depending on how many appeals
         * are listed.
         */
        LinearLayout goods_recover_sorry;

        public NOMoreHolder(View view) {
            super(view);
            goods_recover_sorry = (LinearLayout) view.findViewById(R.id.goods_recover_sorry);
        }

    }

    /**
     * Looks up the row's child views once per holder, so binding can reuse them without searching
     * the view tree again.
     */
    class ApprovalHolder extends RecyclerView.ViewHolder {
        // 课程名称
        TextView tvCourseName;
        // 考勤状态
        TextView tvKQZT;
        // 申述日期
        TextView tvAppealDate;
        // 星期一第二节
        TextView tvdate;
        // 申述状态
        TextView tvState;
        // 审批人
        TextView tvSPR;
        // 申述状态提示图片
        ImageView imageViewState;

        public ApprovalHolder(View itemView) {
            super(itemView);
            tvCourseName = (TextView) itemView.findViewById(R.id.tvCourseName);
            tvKQZT = (TextView) itemView.findViewById(R.id.tvKQZT);
            tvAppealDate = (TextView) itemView.findViewById(R.id.tvAppealDate);
            tvdate = (TextView) itemView.findViewById(R.id.tvdate);
            tvState = (TextView) itemView.findViewById(R.id.tvState);
            tvSPR = (TextView) itemView.findViewById(R.id.tvSPR);
            imageViewState = (ImageView) itemView.findViewById(R.id.imageViewState);
        }
    }
}

/*
 * Feeds a RecyclerView with roll-call records followed by one footer row. setData copies the
 * records and sorts them newest first. Each position below the list size binds a record card,
 * while the last position shows either a load-more view or a no-more footer, chosen by the
 * isLoadMore flag. Binding turns record fields into display text: relative open time, group and
 * teacher, a weekday list built from alarmModel, a count and a type label. Tapping a card opens
 * InsLocationActivity with that record, and in a grid layout every row spans the full width.
 */
package com.quararex.diandians.newProject.moudle.message.dySign;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quararex.diandians.R;
import com.quararex.diandians.information.instructor.InsLocationActivity;
import com.quararex.diandians.newProject.moudle.message.dySign.protocol.RollCallProtocol;
import com.quararex.diandians.newProject.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class InstructorListRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type keys shared by getItemViewType, onCreateViewHolder and the span lookup;
     * onCreateViewHolder returns null for any other value.
     */
    public static final int TYPE_STUDENT = 65282;
    public static final int TYPE_NOMORE = 65284;
    public static final int TYPE_MORE = 3843;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Adapter-owned list that setData clears and refills, so later changes to the caller's list
     * object do not alter the rows shown.
     */
    private List<RollCallProtocol> approvalProtocols = new ArrayList<>();
/**
 * True makes the footer row the load-more view; setData forces it false when the list is empty.
 */
private boolean isLoadMore = false;

    public InstructorListRecycleAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces all rows; the given list must be non-null, because addAll reads it.
     */
    public void setData(boolean isLoadMore, List<RollCallProtocol> approvalProtocols) {
        this.isLoadMore = isLoadMore;
        this.approvalProtocols.clear();
        this.approvalProtocols.addAll(approvalProtocols);
        // Example: isLoadMore true with an empty list still yields a single row, the no-more
        // footer.
        if (this.approvalProtocols.size() == 0) this.isLoadMore = false;

        // Sorts by openTime descending; equal times compare as 0. A null or "null" openTime sorts
        // first, matching the "1 minute ago" text binding shows for it; other non-numeric text
        // still throws NumberFormatException here.
        Collections.sort(this.approvalProtocols, new Comparator<RollCallProtocol>() {
            @Override
            public int compare(RollCallProtocol item1, RollCallProtocol item2) {
                long t1 = sortTime(item1.openTime);
                long t2 = sortTime(item2.openTime);
                if (t1 > t2) return -1;
                else if (t1 < t2) return 1;
                else
                    return 0;
            }
        });
        // A full refresh is used because both the set of rows and the footer's type can change.
        notifyDataSetChanged();
    }

    /**
     * Missing times become Long.MAX_VALUE, so under the descending comparator they come first; for
     * example, keys null, 5 and 9 sort as null, 9, 5.
     */
    private static long sortTime(String openTime) {
        if (openTime == null || openTime.equals("null")) return Long.MAX_VALUE;
        return Long.parseLong(openTime);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Remains null only for a view type outside the three codes, which getItemViewType never
        // returns.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_MORE:
                viewHolder = new MoreHolder(inflater.inflate(R.layout.view_list_no_connect, parent, false));
                break;
            case TYPE_NOMORE:
                viewHolder = new NOMoreHolder(inflater.inflate(R.layout.reclye_foot, parent, false));
                break;
            case TYPE_STUDENT:
                viewHolder = new ApprovalHolder(inflater.inflate(R.layout.item_atten_dy, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ApprovalHolder) {
            // The position is below the list size here, because getItemViewType gives the card
            // type only to such positions.
            final RollCallProtocol rollCallProtocol = approvalProtocols.get(position);
            if (rollCallProtocol != null) {
                // The parsed openTime is passed as a long to TimeUtil.getTime for relative
                // display.
                if (rollCallProtocol.openTime != null && !rollCallProtocol.openTime.equals("null"))
                    ((ApprovalHolder) holder).tvCreateDate.setText(TimeUtil.getTime(Long.parseLong(rollCallProtocol.openTime)));
                else
                    ((ApprovalHolder) holder).tvCreateDate.setText("1分钟前");
                ((ApprovalHolder) holder).tvRecordTypeName.setText(rollCallProtocol.groupName + " (" + rollCallProtocol.teacherName + ")");
                // Collects weekday labels; stays empty unless both alarmTime and alarmModel are
                // non-empty.
                String s = "";
                if (!TextUtils.isEmpty(rollCallProtocol.alarmTime) && !TextUtils.isEmpty(rollCallProtocol.alarmModel)) {
                    // alarmModel is split on commas, and each token "1" to "7" appends its day
                    // label with a leading space, in the order given, while other tokens add
                    // nothing; for example, "1,3,9" gives " 周一 周三".
                    String[] days = rollCallProtocol.alarmModel.split(",");

                    for (int i = 0; i < days.length; i++) {
                        if (days[i].equals("1")) {
                            s = s + " 周一";
                        }
                        if (days[i].equals("2")) {
                            s = s + " 周二";
                        }
                        if (days[i].equals("3")) {
                            s = s + " 周三";
                        }
                        if (days[i].equals("4")) {
                            s = s + " 周四";
                        }
                        if (days[i].equals("5")) {
                            s = s + " 周五";
                        }
                        if (days[i].equals("6")) {
                            s = s + " 周六";
                        }
                        if (days[i].equals("7")) {
                            s = s + " 周日";
                        }
                    }
                }
                // Without any matched day, the date line is set to empty text, so a reused view
                // never keeps an earlier record's schedule.
                if(!TextUtils.isEmpty(s))
                    ((ApprovalHolder) holder).tvSignDate.setText(rollCallProtocol.alarmTime + " " + s);
                else
                    ((ApprovalHolder) holder).tvSignDate.setText("");
                ((ApprovalHolder) holder).tvSigCount.setText(rollCallProtocol.rollcallNum + "次");
                // Type codes 10, 20, 30, 40 and 50 each set a fixed label; any other code does not
                // set the text at all.
                switch (rollCallProtocol.rollcallType) {
                    case 10:
                        ((ApprovalHolder) holder).tvSignType.setText("早操");
                        break;
                    case 20:
                        ((ApprovalHolder) holder).tvSignType.setText("晚自习");
                        break;
                    case 30:
                        ((ApprovalHolder) holder).tvSignType.setText("晚查寝");
                        break;
                    case 40:
                        ((ApprovalHolder) holder).tvSignType.setText("外出实习");
                        break;
                    case 50:
                        ((ApprovalHolder) holder).tvSignType.setText("其它");
                        break;
                }
                // The go-sign view is shown only for open records and removed from layout
                // otherwise.
                if(rollCallProtocol.isOpen) ((ApprovalHolder) holder).tvGoSign.setVisibility(View.VISIBLE);
                else ((ApprovalHolder) holder).tvGoSign.setVisibility(View.GONE);

            }
            ((ApprovalHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Open records launch InsLocationActivity only when reportList has entries,
                    // also passing a SUISIGN id; closed records launch it with the record alone.
                    if(rollCallProtocol.isOpen){
                        if(rollCallProtocol.reportList!=null&&rollCallProtocol.reportList.size()>0){
                            Intent intent = new Intent(context, InsLocationActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("rollCallProtocol", rollCallProtocol);
                            intent.putExtras(bundle);
                            // The SUISIGN value is the id of the final entry in reportList.
                            intent.putExtra("SUISIGN",rollCallProtocol.reportList.get(rollCallProtocol.reportList.size()-1).id);
                            context.startActivity(intent);
                        }
                    }else{
                        Intent intent = new Intent(context, InsLocationActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("rollCallProtocol", rollCallProtocol);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }

                }
            });
        }else if (holder instanceof NOMoreHolder) {
            // The footer row is always present, but its inner layout is visible only with at least
            // 10 records.
            if (approvalProtocols.size() >= 10) ((NOMoreHolder)
                    holder).goods_recover_sorry.setVisibility(View.VISIBLE);
            else ((NOMoreHolder) holder).goods_recover_sorry.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // One extra position for the footer, so the count is at least 1 even with no records.
        return approvalProtocols.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= approvalProtocols.size()) {//最后一项
            if(isLoadMore)  return TYPE_MORE;//加载更多的布局
            else    return TYPE_NOMORE;//没有更多
        } else  return TYPE_STUDENT;
    }

    //网格布局下每一项都占满整行
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            // Every view type returns the full span count, so in the two-column grid the activity
            // sets up, each item still takes a whole row.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    if (type == TYPE_NOMORE) {
                        return gridManager.getSpanCount();
                    } else if (type == TYPE_MORE) {
                        return gridManager.getSpanCount();
                    } else if (type == TYPE_STUDENT) {
                        return gridManager.getSpanCount();
                    }else {
                        return gridManager.getSpanCount();
                    }
                }
            });
        }
    }

    /**
     * Holds the text views of one record card, looked up once when its item_atten_dy layout is
     * inflated.
     */
    class ApprovalHolder extends RecyclerView.ViewHolder {
        TextView tvRecordTypeName, tvCreateDate, tvSigCount,tvSignDate,tvSignType,tvGoSign;

        public ApprovalHolder(View itemView) {
            super(itemView);
            tvGoSign=(TextView) itemView.findViewById(R.id.tvGoSign);
            tvRecordTypeName = (TextView) itemView.findViewById(R.id.tvRecordTypeName);
            tvCreateDate = (TextView) itemView.findViewById(R.id.tvCreateDate);
            tvSigCount = (TextView) itemView.findViewById(R.id.tvSigCount);
            tvSignDate = (TextView) itemView.findViewById(R.id.tvSignDate);
            tvSignType = (TextView) itemView.findViewById(R.id.tvSignType);
        }
    }

    /**
     * 底部没有更多布局
     */
    private class NOMoreHolder extends RecyclerView.ViewHolder {
        LinearLayout goods_recover_sorry;

        public NOMoreHolder(View itemView) {
            super(itemView);
            goods_recover_sorry = (LinearLayout) itemView.findViewById(R.id.goods_recover_sorry);
        }
    }

    /**
     * 底部加载更多布局
     */
    private class MoreHolder extends RecyclerView.ViewHolder {
        public MoreHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 联系人点击回调
     */
    public interface ContactListener {
        void onContactListener(String phoneNumber, String userName, String educationId);
    }
}

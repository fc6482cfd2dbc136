/*
 * Shows a list of job postings followed by one footer row, and opens a detail screen when a
 * posting is tapped. setData replaces the held list with a copy of the given items and records
 * whether more pages may follow. getItemCount reports one extra position, and getItemViewType
 * turns it into either a loading footer or an end-of-list footer. onBindViewHolder turns each
 * posting's fields into display text, using fixed fallback text for missing values and mapping
 * numeric codes to labels. When the adapter is attached to a grid, every row spans the full width.
 */
package com.quararex.diandians.newProject.moudle.profession.position;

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
import com.quararex.diandians.newProject.moudle.profession.position.protocol.PositionProtocol;
import com.quararex.diandians.newProject.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class PositionListRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter's own list, so changes the caller makes to its list afterwards show up only on
     * the next setData.
     */
    private List<PositionProtocol> positionProtocolList = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    /**
     * True makes the footer the loading row; false makes it the end-of-list row.
     */
    private boolean isLoadMore = false;

    public PositionListRecycleAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * An empty input forces isLoadMore to false: setData(true, emptyList) shows the end-of-list
     * footer, not a loading row with nothing above it.
     */
    public void setData(boolean isLoadMore, List<PositionProtocol> positionProtocolList) {
        this.isLoadMore = isLoadMore;
        this.positionProtocolList.clear();
        this.positionProtocolList.addAll(positionProtocolList);
        if (this.positionProtocolList.size() == 0) {
            this.isLoadMore = false;
        }
        notifyDataSetChanged();
    }

    //定义三种类型
    public static final int TYPE_STUDENT = 65282;
    /**
     * These view type values are only ever compared with each other, in getItemViewType,
     * onCreateViewHolder and the span lookup.
     */
    public static final int TYPE_MORE = 3843;
    public static final int TYPE_NOMORE = 65284;

    @Override
    public int getItemViewType(int position) {
        // The footer sits at position size: with 5 postings, positions 0 to 4 are postings and
        // position 5 is the footer.
        if (position >= positionProtocolList.size()) {
            if (isLoadMore) {
                return TYPE_MORE;
            } else {
                //显示没有数据
                return TYPE_NOMORE;
            }
        } else {
            return TYPE_STUDENT;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_STUDENT:
                return new ApprovalHolder(inflater.inflate(R.layout.item_position, parent, false));
            case TYPE_MORE:
                return new MoreHolder(inflater.inflate(R.layout.view_list_no_connect, parent, false));
            case TYPE_NOMORE:
                return new NOMoreHolder(inflater.inflate(R.layout.reclye_foot, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ApprovalHolder) {
            // Only positions below the list size get this holder type, so this get stays in range.
            PositionProtocol positionProtocol = positionProtocolList.get(position);
            if (positionProtocol != null) {
                if (!TextUtils.isEmpty(positionProtocol.jobName)) {
                    ((ApprovalHolder) holder).tvPostionName.setText(positionProtocol.jobName);
                } else {
                    ((ApprovalHolder) holder).tvPostionName.setText("");
                }
                // A null or empty city shows the fixed text "全国" (nationwide).
                if (!TextUtils.isEmpty(positionProtocol.city)) {
                    ((ApprovalHolder) holder).tvAddress.setText((positionProtocol.city));
                } else {
                    ((ApprovalHolder) holder).tvAddress.setText("全国");
                }
                // The space in publishDate is replaced with 'T' before TimeUtil turns the text
                // into milliseconds and then into display text; a missing date shows "刚刚" (just
                // now).
                if (!TextUtils.isEmpty(positionProtocol.publishDate)) {
                    ((ApprovalHolder) holder).tvDate.setText(TimeUtil.getTime(TimeUtil.getMillisecond((positionProtocol.publishDate).replace(" ", "T"))));
                } else {

                    ((ApprovalHolder) holder).tvDate.setText("刚刚");
                }
                // A maxPay of 0 shows "面议" (negotiable) whatever minPay is; otherwise, for
                // example, minPay 8 and maxPay 12 give "8k-12k".
                if (positionProtocol.maxPay == 0) {
                    ((ApprovalHolder) holder).tvMoney.setText("面议");
                } else {
                    ((ApprovalHolder) holder).tvMoney.setText(positionProtocol.minPay + "k" + "-" + positionProtocol.maxPay + "k");
                }
                if (!TextUtils.isEmpty(positionProtocol.companyName)) {
                    ((ApprovalHolder) holder).tvCompayName.setText((positionProtocol.companyName));
                } else {
                    ((ApprovalHolder) holder).tvCompayName.setText("");
                }
                // jobType 10, 20 and 30 map to internship, full-time and part-time labels, and 0
                // clears the text.
                switch (positionProtocol.jobType) {
                    case 0:
                        ((ApprovalHolder) holder).tvPostionType.setText("");
                        break;
                    case 10:
                        ((ApprovalHolder) holder).tvPostionType.setText("实习");
                        break;
                    case 20:
                        ((ApprovalHolder) holder).tvPostionType.setText("全职");
                        break;
                    case 30:
                        ((ApprovalHolder) holder).tvPostionType.setText("兼职");
                        break;
                }
                // The company size code maps to a headcount range label prefixed with a " | "
                // separator; 0 shows the label for all sizes.
                switch (positionProtocol.companySize) {
                    case 0:
                        ((ApprovalHolder) holder).tvManCount.setText(" | 全部规模");
                        break;
                    case 10:
                        ((ApprovalHolder) holder).tvManCount.setText(" | 50人以下");
                        break;
                    case 20:
                        ((ApprovalHolder) holder).tvManCount.setText(" | 50-100人");
                        break;
                    case 30:
                        ((ApprovalHolder) holder).tvManCount.setText(" | 150-500人");
                        break;
                    case 40:
                        ((ApprovalHolder) holder).tvManCount.setText(" | 500-2000人");
                        break;
                    case 50:
                        ((ApprovalHolder) holder).tvManCount.setText(" | 2000人以上");
                        break;
                }
                // A new listener is set on every bind, replacing the one from the posting this
                // holder showed before. The whole posting goes to PositionDeatilActivity as a
                // Serializable extra under the key "positionProtocol".
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, PositionDeatilActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("positionProtocol", positionProtocol);//传入对象
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
            }
        } else if (holder instanceof NOMoreHolder) {
            // The end-of-list message shows only when at least 6 postings are loaded; with 5 or
            // fewer it is hidden.
            if (positionProtocolList.size() >= 6) {
                ((NOMoreHolder) holder).goods_recover_sorry.setVisibility(View.VISIBLE);
            } else {
                ((NOMoreHolder) holder).goods_recover_sorry.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The extra position is the footer, so even an empty list has one row.
        return positionProtocolList.size() + 1;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        final RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Every view type returns the full span count, so in the activity's 2-column grid each
        // posting and the footer take a whole row.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    if (type == TYPE_STUDENT) {
                        return gridManager.getSpanCount();
                    } else if (type == TYPE_MORE) {
                        return gridManager.getSpanCount();
                    } else if (type == TYPE_NOMORE) {
                        return gridManager.getSpanCount();
                    } else {
                        return gridManager.getSpanCount();
                    }
                }
            });
        }
    }

    /**
     * Binds nothing; its layout is shown as it is.
     */
    private class MoreHolder extends RecyclerView.ViewHolder {

        public MoreHolder(View itemView) {
            super(itemView);
        }
    }

    private class NOMoreHolder extends RecyclerView.ViewHolder {
        LinearLayout goods_recover_sorry;

        public NOMoreHolder(View itemView) {
            super(itemView);
            goods_recover_sorry = (LinearLayout) itemView.findViewById(R.id.goods_recover_sorry);
        }
    }

    /**
     * Looks up the seven text views once per holder, so each bind sets text without searching the
     * layout again.
     */
    class ApprovalHolder extends RecyclerView.ViewHolder {
        TextView tvPostionName;
        TextView tvMoney;
        TextView tvPostionType;
        TextView tvAddress;
        TextView tvDate;
        TextView tvCompayName;
        TextView tvManCount;

        public ApprovalHolder(View itemView) {
            super(itemView);
            tvPostionName = itemView.findViewById(R.id.tvPostionName);
            tvMoney = itemView.findViewById(R.id.tvMoney);
            tvPostionType = itemView.findViewById(R.id.tvPostionType);
            tvAddress = itemView.findViewById(R.id.tvAddress);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvCompayName = itemView.findViewById(R.id.tvCompayName);
            tvManCount = itemView.findViewById(R.id.tvManCount);
        }
    }
}

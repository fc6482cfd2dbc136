/*
 * Shows a list of payment records in a RecyclerView, one row per OrderBillProtocol. Each row shows
 * the order number, the pay time, the formatted amount and aliOrderNo. Callers pass a list to
 * setData, which replaces the adapter's own copy and refreshes every row. Every position has the
 * single view type TYPE_COURSE, so onCreateViewHolder always inflates item_order_bill and
 * onBindViewHolder fills its four text views from the record at that position.
 */
package com.quararex.diandians.newProject.moudle.home.order;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.moudle.home.order.protocol.OrderBillProtocol;
import com.quararex.diandians.newProject.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class OrdersDetailListRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The adapter's own list: setData copies entries into it, so later changes to the caller's
     * list are not shown until setData is called again.
     */
    private List<OrderBillProtocol> orderProtocols = new ArrayList<>();


    private Context context;
    private LayoutInflater mInflater;
    public static final int TYPE_COURSE = 0xff02;
    public int state;

    public OrdersDetailListRecycleAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Clears first and then adds, instead of keeping the passed list. A null argument makes addAll
     * throw after the old rows are already cleared.
     */
    public void setData(List<OrderBillProtocol> data) {
        orderProtocols.clear();
        orderProtocols.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_COURSE:
                return new OrderHolder(mInflater.inflate(R.layout.item_order_bill,
                        parent, false));
        }
        // Not reached while getItemViewType returns TYPE_COURSE for every position.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OrderHolder) {
            OrderBillProtocol orderbean = orderProtocols.get(position);
            // A null entry skips binding, so the reused row keeps the text it showed before.
            if (orderbean != null) {
                OrderHolder orderHolder = (OrderHolder) holder;
                // Appending "" turns each value into a String for setText; a null reference
                // becomes the text "null".
                orderHolder.tvOrderNumber.setText(orderbean.orderNo + "");
                orderHolder.tvOrderDate.setText(orderbean.payTime + "");
                orderHolder.tvOrderAmount.setText(StringUtils.formatMoney(orderbean.amount));
                orderHolder.tvOrderAlipayNo.setText(orderbean.aliOrderNo + "");
            }
        }
    }

    @Override
    public int getItemCount() {
        return orderProtocols.size();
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
                    // Both branches return the full span count, so in a grid every item takes the
                    // whole row width, one item per row.
                    return (getItemViewType(position)
                            != TYPE_COURSE) ? gridManager.getSpanCount() : gridManager
                            .getSpanCount();
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The one view type for all rows; onCreateViewHolder and the span lookup both key on it.
        return TYPE_COURSE;
    }

    /**
     * Caches the four TextViews of item_order_bill so binding does not repeat findViewById.
     */
    class OrderHolder extends RecyclerView.ViewHolder {
        TextView tvOrderNumber;
        TextView tvOrderDate;
        TextView tvOrderAmount;
        TextView tvOrderAlipayNo;

        public OrderHolder(View itemView) {
            super(itemView);
        tvOrderNumber= (TextView) itemView.findViewById(R.id.tvOrderNumber);
           tvOrderDate= (TextView) itemView.findViewById(R.id.tvOrderDate);
            tvOrderAmount= (TextView) itemView.findViewById(R.id.tvOrderAmount);
             tvOrderAlipayNo= (TextView) itemView.findViewById(R.id.tvOrderAlipayNo);

        }
    }


}

/*
 * Lists payment items as cards in a RecyclerView and turns a tap into either a payment step or a
 * detail screen. setData copies the caller's OrderProtocol list and refreshes the view. For each
 * item, onBindViewHolder picks the status label, colour, button text, button background and money
 * line from paymentState, then sets a click listener for that item. For states 10 and 20, a tap
 * opens a fixed payment-app URI and falls back to a web page and a toast if that throws, or only
 * shows a toast when publishState is 70. Any other state opens OrderDetailActivity with the item's
 * personalCostId.
 */
package com.quararex.diandians.newProject.moudle.home.order;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.moudle.home.order.protocol.OrderProtocol;
import com.quararex.diandians.newProject.utils.StringUtils;
import com.quararex.diandians.newProject.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class OrdersRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The adapter's own list: setData copies entries into it, so the caller's later edits are not
     * seen until the next setData.
     */
    private List<OrderProtocol> orderProtocols = new ArrayList<>();


    private Context context;
    private LayoutInflater mInflater;
    public static final int TYPE_COURSE = 0xff02;
    public int state;

    public OrdersRecycleAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    public void setData(List<OrderProtocol> data) {
        orderProtocols.clear();
        orderProtocols.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_COURSE:
                return new OrderHolder(mInflater.inflate(R.layout.item_orde,
                        parent, false));
        }
        // Not reached while getItemViewType returns TYPE_COURSE for every position.
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof OrderHolder) {
            final OrderProtocol orderbean = orderProtocols.get(position);
            final OrderHolder orderHolder = (OrderHolder) holder;
            if (orderbean != null) {
                //10-待付款 20-已付款但未结清 30-已结清
                orderHolder.tvOrderSchoolName.setText("收款账户：" + orderbean.sellerName);
                orderHolder.tvOrderName.setText(orderbean.paymentSubjectName + "");
                orderHolder.tvOrderDate.setText("截止时间：" + orderbean.lastDate);
                // States other than 10, 20 and 30 set only the payee, name and deadline lines. The
                // state text, button and money views keep whatever this reused holder showed
                // before.
                switch (orderbean.paymentState) {
                    case 10:
                        orderHolder.tvOrderState.setText("等待付款");
                        orderHolder.tvPay.setText("去支付");
                        orderHolder.tvPay.setBackgroundResource(R.drawable.zyjd_btn);
                        orderHolder.tvOrderPayMoney.setText("需付款：￥" + StringUtils.formatMoney(orderbean.needPay) + "");
                        orderHolder.tvOrderState.setTextColor(context.getResources().getColor(R.color.order_wfk));
                        // publishState 70 changes only the button: the state label and the amount
                        // due stay as set above, but the button is relabelled 已过期 and gets the
                        // grey background.
                        if (orderbean.publishState == 70) {
                            orderHolder.tvPay.setText("已过期");
                            orderHolder.tvPay.setBackgroundResource(R.drawable.zyjd_gry_btn);
                        }
                        break;
                    case 20:
                        orderHolder.tvOrderState.setText("等待补缴");
                        orderHolder.tvPay.setText("去支付");
                        orderHolder.tvPay.setBackgroundResource(R.drawable.zyjd_btn);
                        // Partly paid items show both the paid amount and the amount still due on
                        // one line, separated by four spaces.
                        orderHolder.tvOrderPayMoney.setText("已付款：￥" + StringUtils.formatMoney(orderbean.hasPay) +
                                "    需付款：￥" + StringUtils.formatMoney(orderbean.needPay) + "");
                        orderHolder.tvOrderState.setTextColor(context.getResources().getColor(R.color.order_qf));
                        if (orderbean.publishState == 70) {
                            orderHolder.tvPay.setText("已过期");
                            orderHolder.tvPay.setBackgroundResource(R.drawable.zyjd_gry_btn);
                        }
                        break;
                    case 30:
                        // Settled items have no publishState check: the button always reads 查看,
                        // and a tap goes to the detail screen.
                        orderHolder.tvOrderState.setText("已结清");
                        orderHolder.tvPay.setText("查看");
                        orderHolder.tvPay.setBackgroundResource(R.drawable.zyjd_btn);
                        orderHolder.tvOrderPayMoney.setText("已付款：￥" + StringUtils.formatMoney(orderbean.hasPay) + "");
                        orderHolder.tvOrderState.setTextColor(context.getResources().getColor(R.color.order_ywj));
                        break;
                }
            }
            // A new listener is set on every bind and captures this position's orderbean, so a
            // recycled row acts on the item it currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Same grouping as the binding: 10 and 20 take the payment path, and every
                    // other state, including 30, opens the detail screen.
                    if (orderbean.paymentState == 10 || orderbean.paymentState == 20) {
                        if (orderbean.publishState == 70) {
                            ToastUtils.showShort(context,"此订单已过期");
                        } else {
                            try {
                                String url = "alipays://platformapi/startapp?saId=10000007&clientVersion=3.7.0.0718&qrcode=https%3A%2F%2Fqr.alipay.com%2FQR_CODE_PLACEHOLDER%3F_s%3Dweb-other";
                                // With URI_INTENT_SCHEME, parseUri builds an Intent from the whole
                                // URI string. A URISyntaxException from parsing, or an
                                // ActivityNotFoundException when no app handles the scheme, lands
                                // in the catch below.
                                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                                context.startActivity(intent);

                            } catch (Exception e) {
                                // 未安装支付宝时打开该网页提示
                                Intent intent = new Intent("android.intent.action.VIEW");
                                // This startActivity is outside any try, so if nothing handles an
                                // https VIEW intent, the exception propagates out of onClick.
                                Uri content_url = Uri.parse("https://ds.alipay.com/?from=mobileweb");
                                intent.setData(content_url);
                                context.startActivity(intent);
                                ToastUtils.showShort(context, "请安装支付宝客户端");
                            }


                        }
                    } else {
                        // The extra key is "personCostId", not the field name, so the receiving
                        // activity must read that exact key.
                        Intent intent = new Intent(context, OrderDetailActivity.class);
                        intent.putExtra("personCostId", orderbean.personalCostId);
                        context.startActivity(intent);
                    }
                }
            });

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
                    // Both branches give the full span count, so a grid shows one card per row.
                    return (getItemViewType(position)
                            != TYPE_COURSE) ? gridManager.getSpanCount() : gridManager
                            .getSpanCount();
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_COURSE;
    }

    /**
     * Caches the six TextViews of item_orde so each bind avoids findViewById.
     */
    class OrderHolder extends RecyclerView.ViewHolder {
        TextView tvOrderSchoolName, tvOrderName, tvOrderDate,
                tvOrderState, tvPay, tvOrderPayMoney;

        public OrderHolder(View itemView) {
            super(itemView);
            tvOrderSchoolName = (TextView) itemView.findViewById(R.id.tvOrderSchoolName);
            tvOrderState = (TextView) itemView.findViewById(R.id.tvOrderState);
            tvOrderName = (TextView) itemView.findViewById(R.id.tvOrderName);
            tvOrderPayMoney = (TextView) itemView.findViewById(R.id.tvOrderPayMoney);
            tvOrderDate = (TextView) itemView.findViewById(R.id.tvOrderDate);
            tvPay = (TextView) itemView.findViewById(R.id.tvPay);
        }
    }


}

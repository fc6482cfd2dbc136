/*
 * Feeds a RecyclerView with a list of CollectionProtocol rows plus one trailing footer row.
 * setData replaces the whole list and decides which footer shows: TYPE_MORE while isLoadMore is
 * true and the list is non-empty, otherwise TYPE_NOMORE. getItemViewType maps any position at or
 * past the list size to that footer, and onCreateViewHolder inflates the matching layout for it.
 * onBindViewHolder fills data rows and wires taps that open the item in WebViewActivity, or
 * LoginActivity when no SPLITONEE value is stored. Under a GridLayoutManager every row takes the
 * full width.
 */
package com.quararex.diandians.newProject.moudle.mine;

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

import com.bumptech.glide.Glide;
import com.quararex.diandians.R;
import com.quararex.diandians.common.DianApplication;
import com.quararex.diandians.firstpage.WebViewActivity;
import com.quararex.diandians.newProject.moudle.user.LoginActivity;
import com.quararex.diandians.newProject.moudle.mine.protocol.CollectionProtocol;

import java.util.ArrayList;
import java.util.List;

public class CollectionListRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * 封装数据没有更多
     */
    public final static int TYPE_NOMORE = 0xff04;
    /**
     * 封装数据正在请求更多
     */
    public final static int TYPE_MORE = 0x0F03;
    private LayoutInflater inflater;
    /**
     * This list belongs to the adapter: setData clears it and copies the caller's elements in, so
     * later changes to the caller's list do not show until setData runs again.
     */
    private List<CollectionProtocol> collectionProtocolList = new ArrayList<>();
    private Context context;
    /**
     * Decides which footer type the last row gets; forced to false when setData receives an empty
     * list.
     */
    private boolean isLoadMore = false;
    /**
     * View type for data rows, the only type given to positions below the list size.
     */
    public final static int TYPE_SC = 0xff02;

    public CollectionListRecycleAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    /**
     * Replaces the rows rather than appending, so a caller that loads pages must pass the full
     * accumulated list. Example: 12 items with isLoadMore true gives 13 rows, the last a TYPE_MORE
     * footer; 0 items gives a single TYPE_NOMORE footer.
     */
    public void setData(boolean isLoadMore, List<CollectionProtocol> collectionListPrQutocols) {
        this.isLoadMore = isLoadMore;
        collectionProtocolList.clear();
        collectionProtocolList.addAll(collectionListPrQutocols);
        if (collectionProtocolList.size() == 0) {
            this.isLoadMore = false;
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each of the three types returned by getItemViewType has its own layout.
        switch (viewType) {
            case TYPE_SC:
                return new ItemHolder(inflater.inflate(R.layout.item_sc, parent, false));
            case TYPE_MORE:
                return new MoreHolder(inflater.inflate(R.layout.view_list_no_connect, parent, false));
            case TYPE_NOMORE:
                return new NOMoreHolder(inflater.inflate(R.layout.reclye_foot, parent, false));

        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemHolder) {
            // The position is within the list here, because only positions below the list size get
            // TYPE_SC and therefore an ItemHolder.
            final CollectionProtocol protocol = collectionProtocolList.get(position);
            if (protocol != null) {
                // The placeholder image shows while the picture loads.
                Glide.with(context).load(protocol.picUrl).placeholder(R.mipmap.no_image_list).centerCrop().into(((ItemHolder) holder).mindImage);
                if (!TextUtils.isEmpty(protocol.title)) {
                    ((ItemHolder) holder).tvTitle.setText(protocol.title);
                } else {
                    ((ItemHolder) holder).tvTitle.setText("");
                }
                ((ItemHolder) holder).tvChakan.setText("浏览量" + protocol.hitCount);
                ((ItemHolder) holder).tvDianZan.setText(protocol.praiseCount + "");
            }
            // The top divider shows only on the first data row and the bottom one only on the
            // last; both branches set visibility because recycled holders would otherwise keep the
            // state of the row they showed before.
            if (position == 0) {
                ((ItemHolder) holder).viewLineFrist.setVisibility(View.VISIBLE);
            } else {
                ((ItemHolder) holder).viewLineFrist.setVisibility(View.GONE);
            }

            if (position == collectionProtocolList.size() - 1) {
                ((ItemHolder) holder).viewLineEnd.setVisibility(View.VISIBLE);
            } else {
                ((ItemHolder) holder).viewLineEnd.setVisibility(View.GONE);
            }
            // A fresh listener is set on every bind so a recycled view always opens the item it
            // now shows; protocol is final so the listener can capture it.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rows without an id do nothing when tapped.
                    if (protocol != null && !TextUtils.isEmpty(protocol.id)) {
                        Intent intent = new Intent();
                        // An empty stored SPLITONEE value sends the user to LoginActivity instead
                        // of opening the article.
                        if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                            intent.setClass(context, LoginActivity.class);
                            context.startActivity(intent);
                        } else {

                            Bundle bundle = new Bundle();
                            intent.setClass(context, WebViewActivity.class);
                            // The raw id follows the question mark directly, e.g. id 42 gives
                            // /mobileui/article?42.
                            bundle.putString("url", "/mobileui/article?" + protocol.id);
                            bundle.putString("id", protocol.id);
                            bundle.putString("list", "listv2");
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    }
                }
            });
        } else if (holder instanceof NOMoreHolder) {
            // The sorry view inside the footer shows only when the list has at least 10 items;
            // with 9 items the footer stays blank.
            if (collectionProtocolList.size() >= 10) {
                ((NOMoreHolder) holder).goods_recover_sorry.setVisibility(View.VISIBLE);
            } else {
                ((NOMoreHolder) holder).goods_recover_sorry.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public int getItemCount() {
        // One extra row for the footer, so an empty list still shows one row.
        return collectionProtocolList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position equal to the list size is the footer.
        if (position >= collectionProtocolList.size()) {
            if (isLoadMore)
                return TYPE_MORE;
            else
                return TYPE_NOMORE;
        } else {
            return TYPE_SC;

        }

    }


    class ItemHolder extends RecyclerView.ViewHolder {

        ImageView mindImage;
        TextView tvTitle;
        TextView tvChakan;
        TextView tvDianZan;
        View viewLineFrist, viewLineEnd;

        public ItemHolder(View view) {
            super(view);
            mindImage = view.findViewById(R.id.mindImage);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvChakan = view.findViewById(R.id.tvChakan);
            tvDianZan = view.findViewById(R.id.tvDianZan);
            viewLineFrist = view.findViewById(R.id.viewLineFrist);
            viewLineEnd = view.findViewById(R.id.viewLineEnd);
        }

    }

    private class MoreHolder extends RecyclerView.ViewHolder {

        public MoreHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView parent) {
        super.onAttachedToRecyclerView(parent);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            // Every type returns the full span count, so in a grid each row, data rows included,
            // fills a whole line.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int itemViewType = getItemViewType(position);
                    switch (itemViewType) {
                        case TYPE_MORE:
                            return gridManager.getSpanCount();
                        case TYPE_SC:
                            return gridManager.getSpanCount();
                        case TYPE_NOMORE:
                            return gridManager.getSpanCount();
                        default:
                            return gridManager.getSpanCount();
                    }
                }
            });
        }
    }

    private class NOMoreHolder extends RecyclerView.ViewHolder {
        /**
         * Shown or hidden by onBindViewHolder according to the item count.
         */
        LinearLayout goods_recover_sorry;

        public NOMoreHolder(View itemView) {
            super(itemView);
            goods_recover_sorry = itemView.findViewById(R.id.goods_recover_sorry);
        }
    }
}

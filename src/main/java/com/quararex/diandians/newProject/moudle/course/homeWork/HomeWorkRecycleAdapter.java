/*
 * Shows a list of homework items in a RecyclerView, one full-width row per item, and opens
 * HomeWorkContentActivity when a row is tapped. setData replaces the backing list and triggers a
 * full redraw, and onBindViewHolder fills a KJHolder from the item at that position. The state
 * given to the constructor stays fixed for the adapter's lifetime. It decides, for every row,
 * whether the status label or the score label is shown, and it is also forwarded in the click
 * intent.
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
import android.widget.TextView;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.moudle.course.homeWork.protocol.HomeWorkProtocol;
import com.quararex.diandians.newProject.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeWorkRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * The adapter's own list of rows. It is never null, because setData clears and refills it
     * instead of replacing the reference.
     */
    private List<HomeWorkProtocol> homeWorkProtocolList;
    private LayoutInflater inflater;
    private Context context;

    public final static int TYPE_COURSE = 0xff10;

    /**
     * Display mode: 1 shows the status label, 2 shows the score label, and any other value hides
     * both.
     */
    private int state=0;

    public HomeWorkRecycleAdapter(Context context,int state) {
        this.homeWorkProtocolList = new ArrayList<>();
        this.context = context;
        this.state = state;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Passing null leaves the list empty rather than failing, so the adapter then reports zero
     * items.
     */
    public void setData(List<HomeWorkProtocol> homeWorkProtocolGroup) {
        homeWorkProtocolList.clear();
        if (homeWorkProtocolGroup != null)
            homeWorkProtocolList.addAll(homeWorkProtocolGroup);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns TYPE_COURSE for every position, so this switch always builds a
        // KJHolder and the null fallback is not reached.
        switch (viewType) {
            case TYPE_COURSE:
                return new KJHolder(inflater.inflate(R.layout.item_work, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof KJHolder) {
            // If the list holds a null entry, the name and date fields are not set and keep
            // whatever the recycled holder last showed.
            final HomeWorkProtocol protocol = homeWorkProtocolList.get(position);
            if (protocol != null) {
                if (!TextUtils.isEmpty(protocol.workName))
                    ((KJHolder) holder).tvWorkName.setText(protocol.workName);
                else
                    ((KJHolder) holder).tvWorkName.setText("");
                // A missing downTime gets a fixed "just now" text after the issue-time label
                // instead of being passed to TimeUtil.getTime.
                if (protocol.downTime != null) {
                    ((KJHolder) holder).tvDate.setText("下发时间：" + TimeUtil.getTime(protocol.downTime));
                }
                else
                    ((KJHolder) holder).tvDate.setText("下发时间：刚刚");

            }
            // Each branch sets the visibility of both labels because holders are recycled.
            // Skipping one would let a row keep the visibility left by an earlier item.
            if(state==1){
                ((KJHolder) holder).tvWorkCount.setVisibility(View.GONE);
                ((KJHolder) holder).tvWorkState.setVisibility(View.VISIBLE);
            }else if(state==2){
                ((KJHolder) holder).tvWorkCount.setText(protocol.result+"分");
                // The score shows only when whetherScore is 0. For example, result 85 with
                // whetherScore 0 displays "85分", while whetherScore 1 hides the label.
                if(protocol.whetherScore==0){
                    ((KJHolder) holder).tvWorkCount.setVisibility(View.VISIBLE);
                }else{
                    ((KJHolder) holder).tvWorkCount.setVisibility(View.GONE);
                }
                ((KJHolder) holder).tvWorkState.setVisibility(View.GONE);
            }else{
                ((KJHolder) holder).tvWorkCount.setVisibility(View.GONE);
                ((KJHolder) holder).tvWorkState.setVisibility(View.GONE);
            }
            // The listener captures this position's protocol, so a tap opens the item that was
            // bound. whetherScore travels under the key whetherCommit, and the adapter state goes
            // along with it.
            holder.itemView.setOnClickListener(v->{
                Intent intent = new Intent(context, HomeWorkContentActivity.class);
                intent.putExtra("workStuId", protocol.id);
                intent.putExtra("workName", protocol.workName);
                intent.putExtra("workReleaseId",protocol.workReleaseId );
                intent.putExtra("state", state);
                intent.putExtra("whetherCommit", protocol.whetherScore);
                intent.putExtra("result", protocol.result);
                context.startActivity(intent);
            });
        }
    }

    @Override
    public int getItemCount() {
        return homeWorkProtocolList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager gets a span lookup; other layout managers are left untouched.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Both outcomes return the span count, so each row spans the whole grid width
                    // whatever its type.
                    return (getItemViewType(position) == TYPE_COURSE) ? gridManager.getSpanCount() : gridManager.getSpanCount();
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_COURSE;
    }

    /**
     * Caches the four text views of item_work so that binding does not repeat the findViewById
     * lookups.
     */
    class KJHolder extends RecyclerView.ViewHolder {

        TextView tvWorkName;
        TextView tvDate;
        TextView tvWorkCount;
        TextView tvWorkState;

        public KJHolder(View itemView) {
            super(itemView);
            tvWorkName =  itemView.findViewById(R.id.tvWorkName);
            tvDate =  itemView.findViewById(R.id.tvDate);
            tvWorkCount =  itemView.findViewById(R.id.tvWorkCount);
            tvWorkState =  itemView.findViewById(R.id.tvWorkState);
        }
    }

}

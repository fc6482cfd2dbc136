/*
 * Shows a grid of question numbers, one cell per WorkContentProtocol, for moving between homework
 * items. A tap posts that item's orderNum on the default EventBus under the tag cn.dw.data.
 * Whichever subscriber listens on that tag decides what happens next.
 */
package com.quararex.diandians.newProject.moudle.course.homeWork;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.moudle.course.homeWork.protocol.WorkContentProtocol;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class HomeWorkBHRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<WorkContentProtocol> homeWorkProtocolList = new ArrayList<>();
    private int state = 0;
    public static final int TYPE_COURSE = 0xff10;

    /**
     * The adapter starts empty; cells appear only after setData.
     */
    public HomeWorkBHRecycleAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Copies the list, so later changes on the caller's side need another setData to show. Null
     * gives an empty grid.
     */
    public void setData(List<WorkContentProtocol> data) {
        homeWorkProtocolList.clear();
        if (data != null) {
            homeWorkProtocolList.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder result = null;
        switch (viewType) {
            case TYPE_COURSE:
                result = new KJHolder(inflater.inflate(R.layout.item_work_ml_bh, parent, false));
                break;
        }
        return result;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof KJHolder) {
            WorkContentProtocol workContentProtocol = homeWorkProtocolList.get(position);
            ((KJHolder) holder).tvKG.setText(workContentProtocol.orderNum + "");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag string must match the subscriber's tag exactly, or the event is not
                    // delivered to it.
                    EventBus.getDefault().post(workContentProtocol.orderNum, "cn.dw.data");
                }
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
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Each cell takes two spans, so a grid with ten spans shows five numbers per
                    // row. The default branch is not reached, because every position reports
                    // TYPE_COURSE.
                    int type = getItemViewType(position);
                    switch (type) {
                        case TYPE_COURSE:
                            return 2;
                        default:
                            return gridManager.getSpanCount();
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_COURSE;
    }

    class KJHolder extends RecyclerView.ViewHolder {

        TextView tvKG;

        public KJHolder(View itemView) {
            super(itemView);
            tvKG = (TextView) itemView.findViewById(R.id.tvKG);
        }
    }
}

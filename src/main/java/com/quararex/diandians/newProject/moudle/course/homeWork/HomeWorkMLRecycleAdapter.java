/*
 * Presents a homework's questions as one row split into two groups, each shown as a count label
 * above a nested twelve-column grid. setData sorts the incoming questions into two lists by
 * questionType and then refreshes. Each bind builds fresh HomeWorkBHRecycleAdapter instances for
 * the nested grids and gives each one its list. The outer list always has exactly one item, so the
 * whole row is rebound after every setData.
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

public class HomeWorkMLRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * View type of the single row; getItemViewType returns it for every position.
     */
    public static final int TYPE_COURSE = 0xFF10;
    /**
     * Receives every non-null question whose questionType is not 10, 20 or 30; shown in the zgt
     * grid.
     */
    private List<WorkContentProtocol> homeWorkZGProtocolList = new ArrayList<>();
    /**
     * Receives questions with questionType 10, 20 or 30; shown in the kg grid.
     */
    private List<WorkContentProtocol> homeWorkKGProtocolList = new ArrayList<>();

    public HomeWorkMLRecycleAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setData(List<WorkContentProtocol> protocolList) {
        // Clearing first makes each call replace the previous split. A null list leaves both lists
        // empty, and both labels then show 0.
        homeWorkZGProtocolList.clear();
        homeWorkKGProtocolList.clear();
        //这里要区分客观题和主观题
        if (protocolList != null) {
            for (WorkContentProtocol protocol : protocolList) {
                if (protocol != null) {

                    // Example: questionType values 10, 40, null entry, 20 give a kg list of two
                    // and a zg list of one, so the labels show 2 and 1.
                    if (protocol.questionType == 10
                            || protocol.questionType == 20
                            || protocol.questionType == 30) {
                        homeWorkKGProtocolList.add(protocol);
                    } else {
                        homeWorkZGProtocolList.add(protocol);
                    }
                }
            }
        }
        // Rebinds the one row, which pushes both lists into new nested adapters.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_COURSE:
                // The switch handles only TYPE_COURSE, the one type getItemViewType returns.
                holder = new KJHolder(inflater.inflate(R.layout.item_work_ml, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof KJHolder) {
            KJHolder kJHolder = (KJHolder) holder;

            // A new layout manager and adapter are set on every bind, so no nested adapter state
            // survives a rebind.
            kJHolder.kgRcyclerView.setLayoutManager(new GridLayoutManager(context, 12, GridLayoutManager.VERTICAL, false));
            HomeWorkBHRecycleAdapter kgadpter = new HomeWorkBHRecycleAdapter(context);
            kJHolder.kgRcyclerView.setAdapter(kgadpter);
            kJHolder.tvKG.setText("客观题题量：" + homeWorkKGProtocolList.size());
            kgadpter.setData(homeWorkKGProtocolList);

            kJHolder.zgtRcyclerView.setLayoutManager(new GridLayoutManager(context, 12, GridLayoutManager.VERTICAL, false));
            HomeWorkBHRecycleAdapter zgtadpter = new HomeWorkBHRecycleAdapter(context);
            kJHolder.zgtRcyclerView.setAdapter(zgtadpter);
            kJHolder.tvZGT.setText("主观题题量：" + homeWorkZGProtocolList.size());
            zgtadpter.setData(homeWorkZGProtocolList);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The lookup is set only when the outer manager is a grid. Every position then spans the
        // full width, so the row is never placed beside another.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int viewType = getItemViewType(position);
                    if (viewType != TYPE_COURSE) {
                        return gridManager.getSpanCount();
                    } else {
                        return gridManager.getSpanCount();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Always one row; the questions themselves live in the nested grids.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_COURSE;
    }

    /**
     * Holds the two count labels and two nested grids from item_work_ml. findViewById runs once
     * per holder, not on every bind.
     */
    class KJHolder extends RecyclerView.ViewHolder {
        TextView tvKG;
        TextView tvZGT;
        RecyclerView zgtRcyclerView;
        RecyclerView kgRcyclerView;

        public KJHolder(View itemView) {
            super(itemView);
            tvKG = itemView.findViewById(R.id.tvKG);
            tvZGT = itemView.findViewById(R.id.tvZGT);
            zgtRcyclerView = itemView.findViewById(R.id.zgtRcyclerView);
            kgRcyclerView = itemView.findViewById(R.id.kgRcyclerView);
        }
    }
}

/*
 * Adapter for the principal grid: it keeps its own copy of the items, shows each item's name in a
 * one-text row, and a tap posts the chosen item on EventBus under a fixed tag and then finishes
 * the host screen. Every position reports the same view type, so each row goes through the
 * ApprovalHolder path. The context given to the constructor must be an Activity, because the tap
 * handler casts it to finish it.
 */
package com.quararex.diandians.newProject.moudle.home.vate;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.moudle.home.vate.protocol.VateCityProtocol;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class VateManRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Owned copy of the items; only setData changes it.
     */
    private List<VateCityProtocol> selectData = new ArrayList<>();

    /**
     * The only view type; getItemViewType returns it for every position, so onCreateViewHolder
     * always inflates a holder.
     */
    public final static int TYPE_STUDENT = 0x0000FF02;
    int type ;

    public VateManRecycleAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<VateCityProtocol> sectionDatas) {
        // Clear then addAll makes a copy, so the caller's list can be cleared afterwards without
        // touching what is shown; notifyDataSetChanged rebinds every row.
        selectData.clear();
        selectData.addAll(sectionDatas);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_STUDENT)
            return new ApprovalHolder(inflater.inflate(R.layout.item_vate_city_or_man, parent, false));
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ApprovalHolder) {
            final VateCityProtocol protocol = selectData.get(position);
            if (protocol != null) {
                    ((ApprovalHolder) holder).tvName.setText(protocol.name);
            }

            // Receivers must subscribe with the same tag string to get the item; the screen is
            // closed right after posting.
            holder.itemView.setOnClickListener(v ->{
                EventBus.getDefault().post(protocol,"cn.update.vate.data2");
                ((Activity) context).finish();
            });
        }
    }


    @Override
    public int getItemCount() {
        return selectData.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            // Both branches return the span count, so with a two-column grid each item spans both
            // columns and sits alone in its row.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (getItemViewType(position) != TYPE_STUDENT) {
                        //设置每个item占用的单元格个数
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

    class ApprovalHolder extends RecyclerView.ViewHolder{
        TextView tvName;

        public ApprovalHolder(View itemView) {
            super(itemView);
            // The name view is found once per holder and reused when the holder is rebound.
            tvName = (TextView) itemView.findViewById(R.id.tvName);
        }
    }
}

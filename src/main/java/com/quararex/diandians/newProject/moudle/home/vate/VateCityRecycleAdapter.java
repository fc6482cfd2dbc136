/*
 * RecyclerView adapter listing city entries by name; tapping an entry posts it on EventBus under
 * the tag cn.update.vate.data1 and finishes the hosting activity. It keeps its own copy of the
 * entries, which setData replaces wholesale. It uses one view type, so every row is an
 * ApprovalHolder that spans the full grid width.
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

public class VateCityRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The sole view type; getItemViewType returns it for every position, whatever value type
     * holds.
     */
    public static final int TYPE_STUDENT = 0xff02;
    
    private Context context;
    private LayoutInflater inflater;
    
    private List<VateCityProtocol> selectData = new ArrayList<>();

    /**
     * Not assigned in this class, so it stays 0 here; either way getItemViewType returns
     * TYPE_STUDENT.
     */
    int type;

    /**
     * context must be an Activity, because the item click casts it in order to finish the screen.
     */
    public VateCityRecycleAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Clears before adding, so each call replaces rather than appends; a null argument would fail
     * at addAll after the old entries are already gone.
     */
    public void setData(List<VateCityProtocol> selectData) {
        this.selectData.clear();
        this.selectData.addAll(selectData);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_STUDENT:
                return new ApprovalHolder(inflater.inflate(R.layout.item_vate_city_or_man,parent,false));
        }
        // Reached only for other view types, which getItemViewType never returns.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ApprovalHolder) {
            final VateCityProtocol protocol = selectData.get(position);
            // A null entry leaves the holder's previous text in place, since recycled holders are
            // not reset.
            if(protocol != null){
                ((ApprovalHolder) holder).tvName.setText(protocol.name);
            }

            // Hand the chosen entry back to the caller and close the picker
            holder.itemView.setOnClickListener(view -> {
                EventBus.getDefault().post(protocol,"cn.update.vate.data1");
                ((Activity)context).finish();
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
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) layoutManager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Both paths return the full span count, so with the activity's two-column
                    // grid each item takes a whole row.
                    switch (getItemViewType(position)) {
                        case TYPE_STUDENT:
                            return gridManager.getSpanCount();
                    }
                    return gridManager.getSpanCount();
                }
            });
        }
    }
    
    
    @Override
    public int getItemViewType(int position) {
        switch (type) {
            case TYPE_STUDENT:
                return TYPE_STUDENT;
        }
        return TYPE_STUDENT;
    }

    class ApprovalHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        public ApprovalHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
        }
    }
}

/*
 * Lists option strings in a selection popup and reports the position of a tapped option, together
 * with a type code chosen by the caller, to a listener. setData copies the options and stores the
 * type, which every tap passes back unchanged, so one listener can tell several option lists
 * apart. The value set through seFalg picks one of two row layouts when holders are created, so it
 * must be set before the rows are first laid out; holders created earlier keep their layout. A tap
 * only reveals that row's check mark; marks are hidden again when rows are rebound.
 */
package com.quararex.diandians.newProject.moudle.profession.position;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quararex.diandians.R;

import java.util.ArrayList;
import java.util.List;

public class PositionPopuSelectRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<String> selectData = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;

    public PositionPopuSelectRecycleAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<String> selectData, int type) {
        this.selectData.clear();
        this.selectData.addAll(selectData);
        this.type = type;
        notifyDataSetChanged();
    }

    //定义一种类型
    public static final int TYPE_STUDENT = 65282;

    @Override
    public int getItemViewType(int position) {
        // Every row has the same type, so holders from either layout are recycled across all
        // positions.
        return TYPE_STUDENT;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_STUDENT:
                // Any falg other than -1 uses item_position_type; the default -1 uses
                // item_position_type_new.
                if(falg!=-1){
                    return new ApprovalHolder(inflater.inflate(R.layout.item_position_type, parent, false));

                }else {
                    return new ApprovalHolder(inflater.inflate(R.layout.item_position_type_new, parent, false));

                }
        }
        return null;
    }

    /**
     * Stays -1 until the first setData, and is reported back with each tap.
     */
    public int type=-1;
    public int falg=-1;
    public void  seFalg(int falg){
        this.falg=falg;
    }
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ApprovalHolder) {
            if (!TextUtils.isEmpty(selectData.get(position))) {
                ((ApprovalHolder) holder).tvContent.setText(selectData.get(position));
            } else {
                ((ApprovalHolder) holder).tvContent.setText("");
            }
            ((ApprovalHolder) holder).imageViewSelect.setVisibility(View.INVISIBLE);
            // The position is the one captured at bind time. A check mark shown by a tap lasts
            // only until the row is next bound, for example after the next setData.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ApprovalHolder) holder).imageViewSelect.setVisibility(View.VISIBLE);
                    // The listener must be set through setISelecteInterFace before a row is
                    // tapped.
                    iSelecteView.onSelectedSuccess(position,type);
                }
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
        final RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Every row returns the full span count, so in a grid each option takes a whole row.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    if (type == TYPE_STUDENT) {
                        return gridManager.getSpanCount();
                    } else {
                        return gridManager.getSpanCount();
                    }
                }
            });
        }
    }


    class ApprovalHolder extends RecyclerView.ViewHolder {
        TextView tvContent;
        ImageView imageViewSelect;

        public ApprovalHolder(View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.tvContent);
            imageViewSelect = itemView.findViewById(R.id.imageViewSelect);
        }
    }

    public void setISelecteInterFace(ISelecteInterFace iSelecteView) {
        this.iSelecteView = iSelecteView;
    }

    private ISelecteInterFace iSelecteView;

    public interface ISelecteInterFace {
        void onSelectedSuccess(int position, int type);
    }

}

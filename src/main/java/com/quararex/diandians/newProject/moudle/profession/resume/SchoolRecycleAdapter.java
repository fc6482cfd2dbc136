/*
 * Shows a list of SchoolExpProtocol entries as rows with a name and a date, and in mode 1 also
 * shows an icon and opens an edit screen when a row is tapped. The caller picks the mode with
 * setType and supplies rows with setData, which copies them into the adapter's own list and
 * redraws every row. Every position reports the single view type TYPE_STUDENT, so each row is
 * inflated from item_win_situation into an ApprovalHolder. When the adapter is attached to a
 * GridLayoutManager, each row fills the whole row width.
 */
package com.quararex.diandians.newProject.moudle.profession.resume;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.moudle.profession.resume.protocol.SchoolExpProtocol;

import java.util.ArrayList;
import java.util.List;

public class SchoolRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The only view type: getItemViewType returns it for every position, and onCreateViewHolder
     * builds a holder only for this value.
     */
    public static final int TYPE_STUDENT = 0xff02;
    private LayoutInflater inflater;
    /**
     * Display mode. A value of 1 shows the row icon and makes taps open an edit screen. Any other
     * value, including the default 0, hides the icon and makes taps do nothing.
     */
    int type;
    private ISelecteInterFace iSelecteView;
    /**
     * The adapter's own list of rows; addAll copies the references, so later adds or removes on
     * the caller's list do not change what is shown.
     */
    private List<SchoolExpProtocol> selectData = new ArrayList<>();
    private Context context;

    public SchoolRecycleAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Does not refresh the rows, so the new mode only shows on the next bind; callers set it
     * before setData for that reason.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Clearing first replaces the old rows instead of appending to them; the list passed in must
     * not be null, because addAll throws on null.
     */
    public void setData(List<SchoolExpProtocol> list) {
        selectData.clear();
        selectData.addAll(list);
        notifyDataSetChanged();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_STUDENT:
                return new ApprovalHolder(inflater.inflate(R.layout.item_win_situation, parent,
                        false));

        }
        return null;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ApprovalHolder) {
            final SchoolExpProtocol schoolExpProtocol = selectData.get(position);
            if (schoolExpProtocol != null) {
                ((ApprovalHolder) holder).tvContent.setText(schoolExpProtocol.name);
                // Type 10 entries show only startDate; others show the range, e.g. startDate "S"
                // and endDate "E" show as "S-E".
                if (schoolExpProtocol.type == 10){
                    ((ApprovalHolder) holder).tvDate.setText(schoolExpProtocol.startDate);
                }else {
                    ((ApprovalHolder) holder).tvDate.setText(schoolExpProtocol.startDate + "-" + schoolExpProtocol.endDate);
                }

            }
            // Visibility is set in both branches because holders are reused, so the state left by
            // an earlier row must be overwritten.
            if (type == 1) {
                ((ApprovalHolder) holder).imageView.setVisibility(View.VISIBLE);
            } else {
                ((ApprovalHolder) holder).imageView.setVisibility(View.GONE);
            }
            // The listener is set again on each bind so that it captures the entry now at this
            // position, not one from a reused holder.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (type == 1) {
                        // Both branches send the entry as the Serializable extra
                        // "schoolExpProtocol" plus its resumeId; only the target screen differs,
                        // AddSchoolHJActivity for type 10.
                        if (schoolExpProtocol.type == 10) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("schoolExpProtocol", schoolExpProtocol);
                            intent.putExtras(bundle);
                            intent.putExtra("resumeId", schoolExpProtocol.resumeId);
                            intent.setClass(context, AddSchoolHJActivity.class);
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("schoolExpProtocol", schoolExpProtocol);
                            intent.putExtras(bundle);
                            intent.putExtra("resumeId", schoolExpProtocol.resumeId);
                            intent.setClass(context, AddSchoolActivity.class);
                            context.startActivity(intent);

                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return selectData.size();
    }


    /**
     * Looks up the three row views once per inflated row so binding does not repeat findViewById.
     */
    class ApprovalHolder extends RecyclerView.ViewHolder {
        TextView tvContent;
        TextView tvDate;
        ImageView imageView;

        public ApprovalHolder(View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.tvContent);
            tvDate = itemView.findViewById(R.id.tvDate);
            imageView = itemView.findViewById(R.id.imageView);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only grid layouts get the lookup. Both branches return the full span count, so with the
        // activity's 2-column grids each row takes 2 spans, which means one item per line.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return (getItemViewType(position) == TYPE_STUDENT) ? gridManager.getSpanCount() : gridManager.getSpanCount();
                }
            });
        }
    }


    @Override
    public int getItemViewType(int position) {
        return TYPE_STUDENT;
    }


    public interface ISelecteInterFace {
        void onSelectedSuccess(int code, int position);
    }

    public void setISelecteInterFace(ISelecteInterFace iSelecteView) {
        this.iSelecteView = iSelecteView;
    }


}

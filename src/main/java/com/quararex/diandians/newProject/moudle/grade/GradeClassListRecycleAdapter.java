/*
 * Binds QualityGradeClassProtocol items to grid cells that show the class name, credit name,
 * teacher name and average score. The activity passes data in through setData, and the adapter
 * keeps its own copy. Taps are reported back through OnLongClickListener.onClick. Only one view
 * type exists, so every position uses an ApprovalHolder. When the RecyclerView uses a
 * GridLayoutManager, each item is given the full span count.
 */
package com.quararex.diandians.newProject.moudle.grade;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.moudle.grade.protocol.QualityGradeClassProtocol;
import com.quararex.diandians.newProject.moudle.grade.protocol.QualityGradeProtocol;

import java.util.ArrayList;
import java.util.List;

public class GradeClassListRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is the only view type that getItemViewType returns, so the single case in
     * onCreateViewHolder always matches.
     */
    public static final int TYPE_STUDENT = 0xff02;
    /**
     * The adapter owns this list: setData replaces its contents instead of keeping the caller's
     * list.
     */
    private List<QualityGradeClassProtocol> qualityGradeProtocols = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    /**
     * The listener stays null until setOnLongClickListener is called, and the click handler calls
     * it without a null check. It must be set before any cell can be tapped.
     */
    private OnLongClickListener mOnLongClickListener = null;

    public GradeClassListRecycleAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Clears and refills the adapter's own list, then triggers a full rebind of every visible
     * item.
     */
    public void setData(List<QualityGradeClassProtocol> qualityGradeProtocolList) {
        this.qualityGradeProtocols.clear();
        this.qualityGradeProtocols.addAll(qualityGradeProtocolList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_STUDENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_STUDENT:
                viewHolder = new ApprovalHolder(inflater.inflate(R.layout.item_grde_class, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ApprovalHolder) {
            // The position indexes into the adapter's copy, which getItemCount sizes, so it stays
            // within bounds.
            final QualityGradeClassProtocol qualityGradeProtocol = qualityGradeProtocols.get(position);
            if (qualityGradeProtocol != null) {
                // Each text view is always written, either with a value or with an empty string,
                // so a recycled holder never keeps text from an earlier item.
                if (!TextUtils.isEmpty(qualityGradeProtocol.className)) {
                    ((ApprovalHolder) holder).tvClassName.setText(qualityGradeProtocol.className);
                } else {
                    ((ApprovalHolder) holder).tvClassName.setText("");
                }

                // With a null credit, the name and teacher views show empty text.
                QualityGradeProtocol qualityGrade = qualityGradeProtocol.credit;
                if(qualityGrade != null){
                    if (!TextUtils.isEmpty(qualityGrade.name)) {
                        ((ApprovalHolder) holder).tvName.setText(qualityGrade.name);
                    } else {
                        ((ApprovalHolder) holder).tvName.setText("");
                    }

                    if (!TextUtils.isEmpty(qualityGrade.teacherName)) {
                        ((ApprovalHolder) holder).tvTeacherName.setText(qualityGrade.teacherName);
                    } else {
                        ((ApprovalHolder) holder).tvTeacherName.setText("");
                    }
                } else {
                    ((ApprovalHolder) holder).tvName.setText("");
                    ((ApprovalHolder) holder).tvTeacherName.setText("");
                }

                // The score label is always shown. A null avgScore leaves a blank after the label,
                // and any other value is appended through string conversion.
                if (qualityGradeProtocol.avgScore != null) {
                    ((ApprovalHolder) holder).tvScore.setText("总分：" + qualityGradeProtocol.avgScore);
                } else {
                    ((ApprovalHolder) holder).tvScore.setText("总分： ");
                }
            }
            // The listener is attached even when the item is null, so the activity's onClick can
            // receive null and must handle it.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnLongClickListener.onClick(qualityGradeProtocol);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return qualityGradeProtocols.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Both branches return the span count, so every item takes a whole row of the
                    // grid.
                    return (getItemViewType(position) == TYPE_STUDENT) ? gridManager.getSpanCount() : gridManager.getSpanCount();
                }
            });
        }
    }

    /**
     * The activity's implementation of onClick decides what a tap opens.
     */
    interface OnLongClickListener {
        void onLongClick(View view, QualityGradeProtocol qualityGradeProtocol);

        void onClick(QualityGradeClassProtocol qualityGradeClassProtocol);
    }

    public void setOnLongClickListener(OnLongClickListener onLongClickListener) {
        this.mOnLongClickListener = onLongClickListener;
    }

    /**
     * Holds the four text views looked up once from item_grde_class, so binding does not search
     * the layout again.
     */
    class ApprovalHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvClassName;
        TextView tvTeacherName;
        TextView tvScore;

        public ApprovalHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvClassName = itemView.findViewById(R.id.tvClassName);
            tvTeacherName = itemView.findViewById(R.id.tvTeacherName);
            tvScore = itemView.findViewById(R.id.tvScore);
        }
    }

}

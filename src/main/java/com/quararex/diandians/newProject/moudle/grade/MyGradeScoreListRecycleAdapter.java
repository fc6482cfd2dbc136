/*
 * Shows a scrollable list that has one fixed header row and then one row per
 * CreditStudentsDetailProtocol. setData replaces the rows the adapter holds and triggers a full
 * refresh. getItemCount and getItemViewType both count the header at position 0, so
 * onBindViewHolder reads list index position minus one. Each item row shows a numbered label and
 * an average score, which falls back to "0" when empty. It also shows a score line that leaves out
 * the range part when minScore and maxScore are both 0. Inside a GridLayoutManager every row spans
 * the full width.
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
import com.quararex.diandians.newProject.moudle.grade.protocol.CreditStudentsDetailProtocol;

import java.util.ArrayList;
import java.util.List;

public class MyGradeScoreListRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private OnLongClickListener mOnLongClickListener = null;
    /**
     * The adapter owns this list, and setData copies into it instead of keeping the caller's list,
     * so later changes to the caller's list only show up after another setData call.
     */
    private List<CreditStudentsDetailProtocol> qualityGradeProtocols = new ArrayList<>();
    /**
     * These distinct view-type values are returned by getItemViewType and matched in
     * onCreateViewHolder and in the span lookup.
     */
    public static final int TYPE_Head = 0xff01;
    public static final int TYPE_STUDENT = 0xff02;

    public MyGradeScoreListRecycleAdapter(Context context) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Clears and refills the held rows, then notifies the RecyclerView so that every visible row
     * is rebound against the new contents.
     */
    public void setData(List<CreditStudentsDetailProtocol> qualityGradeProtocols) {
        this.qualityGradeProtocols.clear();
        this.qualityGradeProtocols.addAll(qualityGradeProtocols);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_Head:
                holder = new HeadHolder(inflater.inflate(R.layout.item_my_grde_head, parent, false));
                break;
            case TYPE_STUDENT:
                holder = new ApprovalHolder(inflater
                        .inflate(R.layout.item_my_grde, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header holders keep their inflated layout unchanged; only item rows get data bound.
        if (holder instanceof ApprovalHolder) {
            // position 0 is the header, so items are shifted by one
            CreditStudentsDetailProtocol qualityGradeProtocol = qualityGradeProtocols.get(position - 1);
            if (qualityGradeProtocol != null) {
                ApprovalHolder myHolder = (ApprovalHolder) holder;
                // The number shown is the adapter position itself, so the first item (position 1,
                // list index 0) is labelled 1 and the fifth item is labelled 5.
                myHolder.tvName.setText(position+"、"+qualityGradeProtocol.content);
                // A null or empty average is shown as "0", which also overwrites any value left
                // over from a recycled row.
                if(!TextUtils.isEmpty(qualityGradeProtocol.avgScore)){
                    myHolder.tvPJScore.setText(qualityGradeProtocol.avgScore);
                }else {
                    myHolder.tvPJScore.setText("0");
                }
                if (!TextUtils.isEmpty(qualityGradeProtocol.scores)) {//有打分
                    // A range of 0 to 0 counts as no range and the bracketed part is left out;
                    // otherwise minScore 1, maxScore 10 and scores 8 give the label, the bracketed
                    // range 1-10 with its unit and colon, then 8.
                    if(qualityGradeProtocol.minScore==0&&qualityGradeProtocol.maxScore==0){
                        myHolder.tvScore.setText("评分    "+qualityGradeProtocol.scores);
                    }else {
                        String scoreText = "评分  (" + qualityGradeProtocol.minScore + "-" + qualityGradeProtocol.maxScore + "分)：   " + qualityGradeProtocol.scores;
                        myHolder.tvScore.setText(scoreText);
                    }
                } else {//没有打分
                    // With no scores the same range rule applies, and the line ends after the
                    // label or the range, which clears any score text a recycled row still held.
                    if(qualityGradeProtocol.minScore==0&&qualityGradeProtocol.maxScore==0){
                        myHolder.tvScore.setText("评分   ");
                    }else {
                        String scoreText = "评分  (" + qualityGradeProtocol.minScore + "-" + qualityGradeProtocol.maxScore + "分)：   ";
                        myHolder.tvScore.setText(scoreText);
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Adds one for the header, so an empty list still shows the header row on its own.
        return qualityGradeProtocols.size() + 1;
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
                    // Both known view types, and any other value, return the full span count, so
                    // each row fills a whole grid line.
                    switch (getItemViewType(position)) {
                        case MyGradeScoreListRecycleAdapter.TYPE_Head:
                        case MyGradeScoreListRecycleAdapter.TYPE_STUDENT:
                            return gridManager.getSpanCount();
                    }
                    return gridManager.getSpanCount();
                }
            });
        }
    }

    interface OnLongClickListener {
        void onClick();

        void onDoScoreClick(String score);
    }

    public void setOnLongClickListener(OnLongClickListener mOnLongClickListener) {
        this.mOnLongClickListener = mOnLongClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header and every later position is an item row, which matches the
        // size-plus-one count.
        if (position == 0) {
            return TYPE_Head;
        } else {
            return TYPE_STUDENT;
        }
    }

    /**
     * Holds the three text views of an item row, looked up once when the view is inflated so that
     * binding does not search the view tree again.
     */
    class ApprovalHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvScore, tvPJScore;

        public ApprovalHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvScore = itemView.findViewById(R.id.tvScore);
            tvPJScore = itemView.findViewById(R.id.tvPJScore);
        }
    }

    class HeadHolder extends RecyclerView.ViewHolder {
        public HeadHolder(View itemView) {
            super(itemView);
        }
    }
}

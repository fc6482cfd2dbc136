/*
 * Shows a grid of score strings with one cell per entry, and reports a tap on any cell to a
 * listener together with the tapped position and the whole list. setData copies the given list,
 * where null gives an empty grid, and then refreshes everything. Every position uses the single
 * view type TYPE_ATTEN. In a GridLayoutManager each cell takes two spans, so a grid with span
 * count 6 shows three cells per line.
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

import java.util.ArrayList;
import java.util.List;

public class ScoresRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private OnLongClickListener mOnLongClickListener = null;
    /**
     * The adapter owns this copy of the scores, and only setData refills it.
     */
    private List<String> scoresProtocols = new ArrayList<>();
    public static final int TYPE_ATTEN = 0xff02;

    public ScoresRecycleAdapter(Context context) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<String> scoresProtocols) {
        this.scoresProtocols.clear();
        // Null input leaves the list cleared, so the grid shows no cells.
        if (scoresProtocols != null)
            this.scoresProtocols.addAll(scoresProtocols);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_ATTEN:
                holder = new ClassHolder(inflater
                        .inflate(R.layout.item_score_edite, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every bind installs the click handler again; the handler captures this bind's position
        // and passes the listener the adapter's own list, not a copy.
        if (holder instanceof ClassHolder) {
            String scoresProtocol = scoresProtocols.get(position);
            // A null entry leaves the cell's text as it was, while any non-null entry, including
            // an empty string, replaces it.
            if (scoresProtocol != null) {
                if (!TextUtils.isEmpty(scoresProtocol)) {
                    ((ClassHolder) holder).radio.setText(scoresProtocol);
                } else {
                    ((ClassHolder) holder).radio.setText("");
                }
            }
            ((ClassHolder) holder).itemView.setOnClickListener(view -> mOnLongClickListener.onDoScoreClick(position, scoresProtocols));
        }
    }

    @Override
    public int getItemCount() {
        // There is no header, so the count equals the number of scores, and an empty list shows
        // nothing.
        return scoresProtocols.size();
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
                    // TYPE_ATTEN cells take 2 spans; the full-span fallback only applies to other
                    // types, which getItemViewType never returns.
                    switch (getItemViewType(position)) {
                        case ScoresRecycleAdapter.TYPE_ATTEN:
                            return 2;
                    }
                    return gridManager.getSpanCount();
                }
            });
        }
    }

    interface OnLongClickListener {
        /**
         * Receives the tapped position and the adapter's list, so the receiver can read the tapped
         * value as scoresProtocols.get(position).
         */
        void onDoScoreClick(int position, List<String> scoresProtocols);
    }

    public void setOnLongClickListener(OnLongClickListener mOnLongClickListener) {
        this.mOnLongClickListener = mOnLongClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ATTEN;
    }

    /**
     * Holds the single text view of a cell, found by the id tvState and stored in radio.
     */
    class ClassHolder extends RecyclerView.ViewHolder {
        TextView radio;

        public ClassHolder(View itemView) {
            super(itemView);
            radio = itemView.findViewById(R.id.tvState);
        }
    }
}

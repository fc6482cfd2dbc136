/*
 * Shows a vertical list of groups, where each row is a title plus a nested three-column grid of
 * that group's sub-items. setData copies the caller's list into the adapter's own list and
 * redraws. onBindViewHolder then builds a fresh MajorItemRecycleAdapter per row from the entry's
 * subNodes, passing on the width and flag given at construction. When the outer RecyclerView uses
 * a GridLayoutManager, a span lookup installed on attach makes each group take a whole row.
 */
package com.quararex.diandians.newProject.moudle.eye;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.moudle.eye.protocol.MajorListProtocol;

import java.util.ArrayList;
import java.util.List;

/**
 * 专业优势
 */

public class MajorsRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_MAJORS = 0xff01;
    private Context context;
    private LayoutInflater inflater;
    /**
     * The adapter owns this list and setData replaces its contents instead of keeping the caller's
     * list, so later changes to that list show only after the next setData call.
     */
    private List<MajorListProtocol> majorListProtocols = new ArrayList<>();
    // flag is passed through to MajorItemRecycleAdapter
    private int width, flag;

    public MajorsRecycleAdapter(Context context, int width, int flag) {
        this.context = context;
        this.width = width;
        this.flag = flag;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Clearing before adding means each call replaces rather than appends, and an empty list
     * leaves zero rows.
     */
    public void setData(List<MajorListProtocol> eyeBannerProtocols) {
        majorListProtocols.clear();
        majorListProtocols.addAll(eyeBannerProtocols);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both branches inflate item_major into a MajorsHolder, so every holder is a MajorsHolder
        // and the casts in onBindViewHolder hold.
        RecyclerView.ViewHolder viewHolder;
        if (viewType == TYPE_MAJORS) {
            View view = inflater.inflate(R.layout.item_major, parent, false);
            viewHolder = new MajorsHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_major, parent, false);
            viewHolder = new MajorsHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MajorListProtocol eyeDetailProtocol = majorListProtocols.get(position);
        // A null entry skips binding, so the recycled row keeps whatever title and inner adapter
        // it showed before.
        if (eyeDetailProtocol != null) {
            // A null or empty typeName is written as "" so a recycled row does not keep the
            // previous group's title.
            if (!TextUtils.isEmpty(eyeDetailProtocol.typeName)) {
                ((MajorsHolder) holder).tvTypeName.setText(eyeDetailProtocol.typeName);
            } else {
                ((MajorsHolder) holder).tvTypeName.setText("");
            }
            // A new inner adapter is built on every bind, so the nested grid shows this entry's
            // subNodes while reusing the layout manager set once in MajorsHolder.
            MajorItemRecycleAdapter majorItemRecycleAdapter = new MajorItemRecycleAdapter(context, width, eyeDetailProtocol.subNodes, flag);
            ((MajorsHolder) holder).majorRecyclerView.setAdapter(majorItemRecycleAdapter);


        }
    }

    @Override
    public int getItemCount() {
        return majorListProtocols.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {

        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only a grid manager gets a span lookup; any other layout manager is left untouched.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            ((GridLayoutManager) manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Whatever the view type, the result is the full span count, so with the
                    // two-column grid of PositionListActivity each group returns 2 and fills a row
                    // by itself.
                    int type = getItemViewType(position);
                    if (type != TYPE_MAJORS) {
                        return gridManager.getSpanCount();
                    }
                    return gridManager.getSpanCount();


                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_MAJORS;
    }

    /**
     * Looks up its views once per inflated row and gives the nested RecyclerView a vertical
     * three-column grid, so binding only has to swap adapters.
     */
    class MajorsHolder extends RecyclerView.ViewHolder {
        TextView tvTypeName;
        View viewLine;
        RecyclerView majorRecyclerView;

        public MajorsHolder(View itemView) {
            super(itemView);
            tvTypeName = (TextView) itemView.findViewById(R.id.tvTypeName);
            majorRecyclerView = (RecyclerView) itemView.findViewById(R.id.majorRecyclerView);
            viewLine = itemView.findViewById(R.id.viewLine);
            majorRecyclerView.setLayoutManager(new GridLayoutManager(majorRecyclerView.getContext(), 3, GridLayoutManager.VERTICAL, false));
        }
    }

    /**
     * RecycleView间距
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int top;
        private int lift;
        private int right;

        public SpacesItemDecoration(int top, int lift, int right) {
            this.right = right;
            this.top = top;
            this.lift = lift;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only adapter position 0 gets the top offset, while left and right apply to every
            // item: with SpacesItemDecoration(20, 10, 10), item 0 gets top 20, left 10, right 10
            // and item 1 gets top 0, left 10, right 10.
            int itemPosition = parent.getChildPosition(view);
            if (itemPosition == 0) {
                outRect.top = top;
            }
            outRect.left = lift;
            outRect.right = right;
        }

    }
}

/*
 * Shows a numbered list of knowledge points, each with a star rating and, for ratings 1 to 5, a
 * label for the level of understanding. setData replaces the rows and stores flag.
 * onBindViewHolder uses flag as the starting visibility of the label area, then lets the item's
 * star value override it. The span lookup makes every row full width in a grid.
 */
package com.quararex.diandians.newProject.moudle.course.preview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.moudle.course.preview.protocol.PreviewProtocol;

import java.util.ArrayList;
import java.util.List;

public class PreviewKnowRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_HEAD = 0xff09;
    public static final int TYPE_COURSE = 0xff10;
    private List<PreviewProtocol.KnowledgeDomain> courseFilesProtocols = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    /**
     * Public and set through setData. Star values 0 to 5 overwrite the visibility it chooses, so
     * flag only decides for null entries and for stars outside that range.
     */
    public int flag;

    public PreviewKnowRecycleAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * flag is stored even when the list is null, and notifyDataSetChanged rebinds every row with
     * it.
     */
    public void setData(List<PreviewProtocol.KnowledgeDomain> list,int flag){
        courseFilesProtocols.clear();
        this.flag = flag;
        if(list != null)
            courseFilesProtocols.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_COURSE:
                return new KJHolder(inflater.inflate(R.layout.item_dire_know, parent, false));
            case TYPE_HEAD:
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof KJHolder){
            // This is set first because the switch below may overwrite it. For example, flag 1
            // with star 0 ends hidden, and flag 0 with star 3 ends visible.
            if(flag >0){
                ((KJHolder)holder).linType.setVisibility(View.VISIBLE);
            }else{
                ((KJHolder)holder).linType.setVisibility(View.GONE);
            }
            final PreviewProtocol.KnowledgeDomain courseFilesProtocol = courseFilesProtocols.get(position);
            if(courseFilesProtocol != null){
                // Numbers rows from 1 by position; for example, position 0 with name Algebra shows
                // "1、Algebra". An empty name shows nothing, number included.
                if(!TextUtils.isEmpty(courseFilesProtocol.name)){
                    ((KJHolder)holder).tvKjName.setText((position+1)+"、"+courseFilesProtocol.name);
                }else{
                    ((KJHolder)holder).tvKjName.setText("");
                }
                // Every case puts star on the rating bar. Star 0 hides the label area, and 1 to 5
                // show it with labels running from not understanding at all to understanding
                // fully. Any other value only sets the rating.
                switch (courseFilesProtocol.star){
                    case 0:
                        ((KJHolder)holder).rbComParAssessRating.setRating(courseFilesProtocol.star);
                        ((KJHolder)holder).linType.setVisibility(View.GONE);
                        break;
                    case 1:
                        ((KJHolder)holder).rbComParAssessRating.setRating(courseFilesProtocol.star);
                        ((KJHolder)holder).tvType.setText("完全不理解");
                        ((KJHolder)holder).linType.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        ((KJHolder)holder).rbComParAssessRating.setRating(courseFilesProtocol.star);
                        ((KJHolder)holder).tvType.setText("不太理解");
                        ((KJHolder)holder).linType.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        ((KJHolder)holder).rbComParAssessRating.setRating(courseFilesProtocol.star);
                        ((KJHolder)holder).tvType.setText("一般理解");
                        ((KJHolder)holder).linType.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        ((KJHolder)holder).rbComParAssessRating.setRating(courseFilesProtocol.star);
                        ((KJHolder)holder).tvType.setText("比较理解");
                        ((KJHolder)holder).linType.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        ((KJHolder)holder).rbComParAssessRating.setRating(courseFilesProtocol.star);
                        ((KJHolder)holder).tvType.setText("完全理解");
                        ((KJHolder)holder).linType.setVisibility(View.VISIBLE);
                        break;
                    default:
                        ((KJHolder)holder).rbComParAssessRating.setRating(courseFilesProtocol.star);
                        break;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Includes null entries, which bind with only the flag-based visibility applied.
        return courseFilesProtocols.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        // Every view type gets the full span count, so in a grid each row fills the width.
        if (lm instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) lm);
            gridManager
                    .setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            switch (getItemViewType(position)) {
                                case TYPE_HEAD:
                                    return gridManager.getSpanCount();
                                case TYPE_COURSE:
                                    return gridManager.getSpanCount();
                                default:
                                    return gridManager.getSpanCount();
                            }
                        }
                    });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns TYPE_COURSE for every position, so all rows inflate item_dire_know.
        switch (position) {
            case 0:
                return TYPE_COURSE;
            default:
                return TYPE_COURSE;
        }
    }

    /**
     * Finds the four views of item_dire_know once per holder. linType's visibility is set on every
     * bind, so a recycled holder never keeps the previous row's state.
     */
    class KJHolder extends RecyclerView.ViewHolder {
        TextView tvKjName;
        TextView tvType;
        RatingBar rbComParAssessRating;
        LinearLayout linType;
        public KJHolder(View itemView) {
            super(itemView);
            tvKjName = (TextView) itemView.findViewById(R.id.tvKjName);
            tvType = (TextView) itemView.findViewById(R.id.tvType);
            rbComParAssessRating = (RatingBar) itemView.findViewById(R.id.rbComParAssessRating);
            linType = (LinearLayout) itemView.findViewById(R.id.linType);
        }
    }
}

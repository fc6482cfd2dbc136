/*
 * Binds question items into cards for the grid in AnsweringTypeFragment. Each card shows a title,
 * a badge that appears only for items marked best, and a line with heat and answer count. setData
 * replaces the adapter's own list and redraws everything, and a tap on a card opens
 * AnsweringDetailActivity for that question. Every position reports the single view type
 * TYPE_COURSE, and the span lookup installed on attach makes that type fill two spans.
 */
package com.quararex.diandians.newProject.moudle.course.answering;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.moudle.course.answering.protocol.AnsweringProtocol;

import java.util.ArrayList;
import java.util.List;

public class AnsweringTypeRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The only view type the adapter produces. getItemViewType returns it for every position, and
     * onCreateViewHolder inflates item_an_type only for it.
     */
    public static final int TYPE_COURSE = 0xFF10;
    private List<AnsweringProtocol> answeringProtocolList = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;

    public AnsweringTypeRecycleAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Copies the given items, so later changes to the caller's list do not show until setData is
     * called again. Null empties the grid.
     */
    public void setData(List<AnsweringProtocol> answeringProtocolListDa) {
        answeringProtocolList.clear();
        if (answeringProtocolListDa != null) {
            answeringProtocolList.addAll(answeringProtocolListDa);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_COURSE:
                return new KJHolder(inflater.inflate(R.layout.item_an_type, parent, false));
            default:
                break;
        }
        // Reached only for other view types, which getItemViewType never returns.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof KJHolder) {
            // The item is captured for the click listener. A null item clears the recycled holder's
            // old text, and a tap on it is ignored.
            final AnsweringProtocol answeringProtocol = answeringProtocolList.get(position);
            if (answeringProtocol != null) {
                if (!TextUtils.isEmpty(answeringProtocol.title)) {
                    ((KJHolder) holder).tvTitle.setText(answeringProtocol.title);
                } else {
                    ((KJHolder) holder).tvTitle.setText("");
                }
                // The badge is set both ways because holders are recycled and may still carry the
                // visibility of an earlier item.
                if (answeringProtocol.best) {
                    ((KJHolder) holder).tvAnType.setVisibility(View.VISIBLE);
                } else {
                    ((KJHolder) holder).tvAnType.setVisibility(View.GONE);
                }
                ((KJHolder) holder).tvAnData.setText(answeringProtocol.heat + "  同问热度 · " + answeringProtocol.answerNum + " 回答");
            } else {
                ((KJHolder) holder).tvTitle.setText("");
                ((KJHolder) holder).tvAnType.setVisibility(View.GONE);
                ((KJHolder) holder).tvAnData.setText("");
            }
            // A new listener is set on each bind, so a click uses the item at the current position
            // rather than one from an earlier bind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (answeringProtocol == null) {
                        return;
                    }
                    Intent intent = new Intent(context, AnsweringDetailActivity.class);
                    // Passes the id and heat extras that the detail screen receives.
                    intent.putExtra("problemId", answeringProtocol.id);
                    intent.putExtra("heat",answeringProtocol.heat);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return answeringProtocolList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager gets the lookup. With the fragment's span count of 2,
        // TYPE_COURSE returns 2, so each item fills a whole row; any other type would take the
        // full span count as well.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    switch (getItemViewType(position)) {
                        case TYPE_COURSE:
                            return 2;
                        default:
                            break;
                    }
                    return gridManager.getSpanCount();
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_COURSE;
    }

    /**
     * Holds the three text views of item_an_type, looked up once per holder.
     */
    class KJHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvAnType, tvAnData;

        public KJHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            tvAnType = (TextView) view.findViewById(R.id.tvAnType);
            tvAnData = (TextView) view.findViewById(R.id.tvAnData);
        }
    }
}

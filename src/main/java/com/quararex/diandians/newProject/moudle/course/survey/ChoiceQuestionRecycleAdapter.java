/*
 * Shows the answer options of a choice question as check boxes and keeps the selection in each
 * OptionsProtocol's isSeleced flag. The adapter copies the given options into its own list. The
 * option objects themselves are shared, so flag changes are visible to whoever holds them. A tap
 * in single-choice mode (exerciseType 10) clears every option and marks the tapped one; in any
 * other mode it toggles the tapped option. After each tap all rows are redrawn and the whole
 * option list is passed to OnSelectedInterface, so the listener has to filter selected items
 * itself.
 */
package com.quararex.diandians.newProject.moudle.course.survey;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.moudle.course.survey.protocol.OptionsProtocol;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择题选项列表，exerciseType 为 10 时单选，否则多选。
 */

public class ChoiceQuestionRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;

    //选项
    private List<OptionsProtocol> surveyProtocolList = new ArrayList<>();
    /**
     * Any value other than 10 gives multi-choice behaviour. The constructor overwrites this
     * default.
     */
    public int exerciseType = 10;
    /**
     * Called on every tap, so it must be set through setOnSelectedInterface before the user can
     * tap.
     */
    public OnSelectedInterface mOnSelectedInterface;
    public ChoiceQuestionRecycleAdapter(Context context, List<OptionsProtocol> surveyProtocolLists,
                                        int exerciseType) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.surveyProtocolList.clear();
        this.exerciseType = exerciseType;
        if (surveyProtocolLists != null) {
            this.surveyProtocolList.addAll(surveyProtocolLists);
        }
    }


    /**
     * Replaces the contents rather than keeping the caller's list. Passing null empties the list,
     * and notifyDataSetChanged then redraws every row.
     */
    public void setData(List<OptionsProtocol> surveyProtocolLists) {
        this.surveyProtocolList.clear();
        if (surveyProtocolLists != null) {
            this.surveyProtocolList.addAll(surveyProtocolLists);
        }
        notifyDataSetChanged();
    }

    /**
     * The only view type. getItemViewType returns it for every position.
     */
    public static final int TYPE_COURSE = 0xff10;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A view type other than TYPE_COURSE yields null.
        switch (viewType) {

            case TYPE_COURSE:
                return new KJHolder(inflater.inflate(R.layout.item_questionaire_checkbox, parent, false));

            default:
                return null;
        }
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof KJHolder) {

            final OptionsProtocol surveyProtocol = this.surveyProtocolList.get(position);
            KJHolder kjHolder = (KJHolder) holder;
            kjHolder.tvCheckBox.setText("   " + surveyProtocol.value);

            // Both branches are needed: a recycled holder keeps the check state of its previous
            // option, so it must be reset to this option's flag.
            if (surveyProtocol.isSeleced) {
                kjHolder.tvCheckBox.setChecked(true);
            } else {
                kjHolder.tvCheckBox.setChecked(false);
            }


            // The listener captures this position's option and holder. A tap on the whole row, not
            // only on the box, changes the selection.
            kjHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // 单选：先清空其他选项
                    if (exerciseType == 10) {
                        // In single-choice mode every flag is cleared before the tapped one is
                        // set. For example, tapping option B while A is selected leaves only B
                        // true.
                        for (OptionsProtocol surveyProtocol1 : surveyProtocolList) {
                            surveyProtocol1.isSeleced = false;
                        }
                        surveyProtocol.isSeleced=true;
                        ((KJHolder) holder).tvCheckBox.setChecked(true);
                    } else {
                        if (surveyProtocol.isSeleced) {
                            surveyProtocol.isSeleced = false;
                            ((KJHolder) holder).tvCheckBox.setChecked(false);
                        } else {
                            surveyProtocol.isSeleced = true;
                            ((KJHolder) holder).tvCheckBox.setChecked(true);
                        }
                    }

                    // Needed so the other rows redraw from their cleared flags; without it a
                    // previously checked box would stay visibly checked in single-choice mode.
                    notifyDataSetChanged();

                    // Receives the full option list, selected and unselected alike.
                    mOnSelectedInterface.onSelected(surveyProtocolList);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return this.surveyProtocolList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_COURSE;
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        final RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        // Only a GridLayoutManager gets a span lookup. Each option then takes 2 spans, so a grid
        // of span count 2 shows one option per row and a span count of 4 shows two. The grid needs
        // at least 2 spans, because GridLayoutManager rejects a span size larger than its span
        // count.
        if (lm instanceof GridLayoutManager) {
            final GridLayoutManager gm = (GridLayoutManager) lm;
            gm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    if (type != TYPE_COURSE) {
                        return gm.getSpanCount();
                    }
                    return 2;
                }
            });
        }
    }

    /**
     * Row holder whose only child is the check box that shows the option text and its selected
     * state.
     */
    class KJHolder extends RecyclerView.ViewHolder {
        CheckBox tvCheckBox;

        public KJHolder(View itemView) {
            super(itemView);
            tvCheckBox = (CheckBox) itemView.findViewById(R.id.tvCheckBox);

        }
    }


    public void setOnSelectedInterface(OnSelectedInterface onSelectedInterface) {
        this.mOnSelectedInterface = onSelectedInterface;
    }

    public interface OnSelectedInterface {
        public void onSelected(List<OptionsProtocol> selecedList);
    }
}

/*
 * Lists the options of a choice question as checkboxes and lets the user toggle any number of
 * them. Each tap flips isSeleced on the shared Choice object, redraws every row and hands the
 * whole list to the registered OnSelectedInterface. The caller reads the selection from those
 * flags, not from the adapter.
 */
package com.quararex.diandians.newProject.moudle.course.homeWork;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.moudle.course.homeWork.protocol.WorkContentProtocol;

import java.util.ArrayList;
import java.util.List;

public class ChoiceQuestionRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Holds the same Choice objects the caller passed, so toggling a flag here also changes the
     * caller's objects; only the list itself is a copy.
     */
    private List<WorkContentProtocol.Choice> surveyProtocolList = new ArrayList<>();
    public OnSelectedInterface mOnSelectedInterface;
    public String stuAnswer;
    public int exerciseType = 10;
    public static final int TYPE_COURSE = 0xff10;

    public ChoiceQuestionRecycleAdapter(Context context, List<WorkContentProtocol.Choice> surveyProtocolList) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.surveyProtocolList.clear();
        if (surveyProtocolList != null) {
            this.surveyProtocolList.addAll(surveyProtocolList);
        }
    }

    /**
     * Replaces the options and redraws. Null clears the list, giving zero rows.
     */
    public void setData(List<WorkContentProtocol.Choice> data) {
        surveyProtocolList.clear();
        if (data != null) {
            surveyProtocolList.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder result = null;
        switch (viewType) {
            case TYPE_COURSE:
                result = new KJHolder(inflater.inflate(R.layout.item_work_checkbox, parent, false));
                break;
        }
        return result;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof KJHolder) {
            // Each row's text is two spaces, the option, a dot, then choiceContent with HTML
            // turned to plain text and trimmed. For example, option A with content <p> 12 </p>
            // shows as "  A.12".
            WorkContentProtocol.Choice choice = surveyProtocolList.get(position);
            ((KJHolder) holder).tvCheckBox.setText("  " + choice.option + "." + Html.fromHtml(choice.choiceContent).toString().trim());
            // The check state is set from the flag on every bind, because a recycled holder still
            // shows the previous row's check.
            if (choice.isSeleced) {
                ((KJHolder) holder).tvCheckBox.setChecked(true);

            } else {
                ((KJHolder) holder).tvCheckBox.setChecked(false);
            }
            ((KJHolder) holder).itemView.setOnClickListener(v -> {
                // A tap toggles only this option and leaves the others alone. Tapping A then B
                // selects both, and tapping A again leaves only B.
                if (choice.isSeleced) {
                    choice.isSeleced = false;
                    ((KJHolder) holder).tvCheckBox.setChecked(false);
                } else {
                    choice.isSeleced = true;
                    ((KJHolder) holder).tvCheckBox.setChecked(true);
                }
                // The full redraw rebinds every row from its flag. The listener is then called
                // with the whole list, so setOnSelectedInterface must be called before the first
                // tap.
                this.notifyDataSetChanged();
                mOnSelectedInterface.onSelected(this.surveyProtocolList);
            });
        }
    }


    @Override
    public int getItemCount() {
        return surveyProtocolList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Every case returns the full span count, so each option takes a whole row when a
        // GridLayoutManager is used.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    switch (type) {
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
        return TYPE_COURSE;
    }


    public void setOnSelectedInterface(OnSelectedInterface selectedInterface) {
        this.mOnSelectedInterface = selectedInterface;
    }

    public interface OnSelectedInterface {
        public void onSelected(List<WorkContentProtocol.Choice> protocolList);
    }

    class KJHolder extends RecyclerView.ViewHolder {

        CheckBox tvCheckBox;

        public KJHolder(View itemView) {
            super(itemView);
            tvCheckBox = (CheckBox) itemView.findViewById(R.id.tvCheckBox);
        }
    }

}

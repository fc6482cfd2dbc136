/*
 * Adapter for a list of surveys. It keeps a copy of the SurveyProtocol list and shows each
 * survey's name, end time, question and answer counts and a state label. It handles taps itself by
 * starting an activity with the survey as a Serializable extra. The state label depends on
 * TimeUtil.getisAgoTimeMill(endTime); the tap target depends on that value and on whether the
 * survey has been answered. Every position uses TYPE_COURSE and spans the full grid row.
 */
package com.quararex.diandians.newProject.moudle.course.survey;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.moudle.course.survey.protocol.SurveyProtocol;
import com.quararex.diandians.newProject.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class SurveyRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The single view type; onCreateViewHolder inflates the row layout only for this value.
     */
    public static final int TYPE_COURSE = 0x0FF10;

    private LayoutInflater inflater;
    private Context context;

    private List<SurveyProtocol> surveyProtocolList= new ArrayList<>();

    /**
     * Clears and then copies the given list; null leaves it empty, and every row is redrawn.
     */
    public void setData(List<SurveyProtocol> protocolList) {
        surveyProtocolList.clear();
        if (protocolList != null) surveyProtocolList .addAll(protocolList);
        notifyDataSetChanged();
    }

    /**
     * The context is kept because taps start activities through it and state colours are read from
     * its resources.
     */
    public SurveyRecycleAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_COURSE:
                return new KJHolder(inflater.inflate(R.layout.item_survey, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof KJHolder) {
            final SurveyProtocol protocol = surveyProtocolList.get(position);
            if (protocol != null){
                // An empty name becomes an empty string, so a recycled row does not show the
                // previous survey's name.
                if (!TextUtils.isEmpty(protocol.name))
                    ((KJHolder) holder).tvWorkName.setText(protocol.name);
                else ((KJHolder) holder).tvWorkName.setText("");

                // A null end time shows a fixed placeholder after the label. The counts that
                // follow are joined into one string, so 5 questions and 12 answers give
                // "5道题/12人作答".
                if (protocol.endTime != null)
                    ((KJHolder) holder).tvDate.setText( "结束时间："+TimeUtil.getTime(protocol.endTime) );
                else ((KJHolder) holder).tvDate.setText("结束时间：刚刚");

                ((KJHolder) holder).tvContent.setText(protocol.questionsNum+"道题/"+protocol.commitStuNum+"人作答");

                // The state label is set only when endTime is present. A positive getisAgoTimeMill
                // result picks the first text and colours; zero or below picks the second.
                if (protocol.endTime != null){
                    if (TimeUtil.getisAgoTimeMill(protocol.endTime)  > 0) {
                        ((KJHolder) holder).tvWorkState.setText("已结束");
                        ((KJHolder) holder).tvWorkState.setTextColor(context.getResources().getColor(R.color.order_ygq));
                        ((KJHolder) holder).tvWorkState.setBackgroundColor(context.getResources().getColor(R.color.bj_h));
                    }else {
                        ((KJHolder) holder).tvWorkState.setText("进行中");
                        ((KJHolder) holder).tvWorkState.setTextColor(context.getResources().getColor(R.color.bk_green1));
                        ((KJHolder) holder).tvWorkState.setBackgroundColor(context.getResources().getColor(R.color.bj_l));
                    }
                }
            }

            // An unanswered survey with getisAgoTimeMill(endTime) zero or below opens
            // SurveyWrokActivity. An answered one, or one with a positive result, opens
            // SurveyWrokDetailActivity. This is the same rule SurveyMessageActivity applies after
            // its lookup, and both places use the extra key "surveyProtocol".
            holder.itemView.setOnClickListener(v-> {
                if(!protocol.answer && TimeUtil.getisAgoTimeMill(protocol.endTime) <= 0){//作答
                    Intent intent = new Intent(context, SurveyWrokActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("surveyProtocol", protocol);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }else{//结果
                    Intent intent = new Intent(context, SurveyWrokDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("surveyProtocol", protocol);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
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
        // Both switch branches return the full span count, so on a GridLayoutManager each item
        // occupies a whole row; other layout managers are left unchanged.
        final RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager)manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    switch (getItemViewType(position)) {
                        case TYPE_COURSE:
                        return gridManager.getSpanCount();
                        default: return gridManager.getSpanCount();
                    }
                }
            });
        }
    }

    /**
     * Always TYPE_COURSE, so onCreateViewHolder never takes its null fallback.
     */
    @Override
    public int getItemViewType(int position) {
        return TYPE_COURSE;
    }

    /**
     * Caches the four row views that onBindViewHolder fills.
     */
    class KJHolder extends RecyclerView.ViewHolder {
        TextView tvWorkName,tvDate,tvContent,tvWorkState;

        public KJHolder(View itemView) {
            super(itemView);
            tvWorkName = itemView.findViewById(R.id.tvWorkName);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvContent = itemView.findViewById(R.id.tvContent);
            tvWorkState = itemView.findViewById(R.id.tvWorkState);
        }
    }
}

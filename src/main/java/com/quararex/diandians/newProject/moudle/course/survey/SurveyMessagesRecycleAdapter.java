/*
 * Adapter for the quiz notification list. It keeps its own copy of the HomeWorkMessageProtocol
 * list and binds push time, class name, content and end time into one row layout. Taps are
 * reported through OnSurveyMessageInterface, carrying the item's classTestId and groupId back to
 * the host, which does the survey lookup. Every position has the single view type TYPE_STUDENT,
 * and the span lookup gives each row the full grid width.
 */
package com.quararex.diandians.newProject.moudle.course.survey;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.moudle.course.homeWork.protocol.HomeWorkMessageProtocol;
import com.quararex.diandians.newProject.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class SurveyMessagesRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The only value getItemViewType returns, and the only type for which onCreateViewHolder
     * inflates a row.
     */
    public static final int TYPE_STUDENT = 0x0FF02;

    private LayoutInflater inflater;
    private Context context;

    /**
     * Owned copy of the data; setData refills it, so the caller's list object is not kept.
     */
    private List<HomeWorkMessageProtocol> previewMessageProtocols = new ArrayList<>();

    /**
     * Clears and then copies, so a null argument leaves the list empty; notifyDataSetChanged
     * redraws every row.
     */
    public void setData(List<HomeWorkMessageProtocol> protocolList) {
        previewMessageProtocols.clear();
        if (protocolList != null) previewMessageProtocols.addAll(protocolList);
        notifyDataSetChanged();
    }

    public SurveyMessagesRecycleAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType always returns TYPE_STUDENT, so this adapter never reaches the null
        // fallback.
        switch (viewType) {
            case TYPE_STUDENT:
                return new ApprovalHolder(inflater.inflate(R.layout.item_survey_message, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ApprovalHolder) {
            final HomeWorkMessageProtocol protocol = previewMessageProtocols.get(position);
            if (protocol != null){
                // A null time shows a fixed placeholder text instead of a formatted date. Empty
                // names and content are set to an empty string, so a recycled row does not keep
                // the previous item's text.
                if (protocol.pushTime != null )
                    ((ApprovalHolder) holder).tvCreateDate.setText(TimeUtil.getTime(protocol.pushTime) );
                else ((ApprovalHolder) holder).tvCreateDate.setText("刚刚");
                if (!TextUtils.isEmpty(protocol.teachingClassName))
                    ((ApprovalHolder) holder).tvClassName.setText(protocol.teachingClassName);
                else ((ApprovalHolder) holder).tvClassName.setText("");
                if (!TextUtils.isEmpty(protocol.businessContent))
                    ((ApprovalHolder) holder).tvWorkName.setText(protocol.businessContent);
                else ((ApprovalHolder) holder).tvWorkName.setText("");
                if (protocol.endTime != null )
                    ((ApprovalHolder) holder).tvDate.setText(TimeUtil.getTime(protocol.endTime) );
                else ((ApprovalHolder) holder).tvDate.setText("刚刚");
            }

            // Captures this position's protocol. A null item ignores the tap; otherwise the
            // listener, which must already be set, receives the item's classTestId and groupId.
            holder.itemView.setOnClickListener(v-> {
                if (protocol == null) return;
                mSurveyMessageInterface.getSurveyMessage(protocol.classTestId,protocol.groupId);
            });
        }
    }

    @Override
    public int getItemCount() {
        return previewMessageProtocols.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Only a GridLayoutManager gets a span lookup. Both switch branches return the span count,
        // so each item fills a whole row; with span count 1, for example, the result is a
        // one-column list.
        final RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager)manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    switch (getItemViewType(position)) {
                        case TYPE_STUDENT:
                        return gridManager.getSpanCount();
                        default: return gridManager.getSpanCount();
                    }
                }
            });
        }
    }

    /**
     * Holds a single listener; a later call to setSurveyMessageInterfaceInterface replaces an
     * earlier one.
     */
    public OnSurveyMessageInterface mSurveyMessageInterface;

    public void setSurveyMessageInterfaceInterface( OnSurveyMessageInterface surveyMessageInterface) {
        this .mSurveyMessageInterface = surveyMessageInterface;
    }

    public interface OnSurveyMessageInterface {
        void getSurveyMessage(String classTestId, String groupId);
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_STUDENT;
    }

    /**
     * Looks up the row's views once per inflated row. onBindViewHolder writes to tvCreateDate,
     * tvClassName, tvWorkName and tvDate.
     */
    class ApprovalHolder extends RecyclerView.ViewHolder {
        TextView tvTitle,tvCreateDate,tvClassName,tvWorkName,tvScore,tvDate;
        LinearLayout linDate,linScore;

        public ApprovalHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvCreateDate = itemView.findViewById(R.id.tvCreateDate);
            tvClassName = itemView.findViewById(R.id.tvClassName);
            tvWorkName = itemView.findViewById(R.id.tvWorkName);
            tvScore = itemView.findViewById(R.id.tvScore);
            tvDate = itemView.findViewById(R.id.tvDate);

            linDate = itemView.findViewById(R.id.linDate);
            linScore = itemView.findViewById(R.id.linScore);
        }
    }

}

/*
 * Shows the replies under one discussion item in a RecyclerView, with at most three rows inline.
 * The constructor copies the given replies into a full list and fills a second list with the first
 * three or fewer; the item count and binding read only that shorter list. The full list goes to
 * AccessAnswerMoreActivity when the "view all" text on the last inline row is tapped. A tap on
 * delete hands the reply's backId to the listener registered through setOnHFInterface, which has
 * to be set before any such tap because it is called without a null check.
 */
package com.quararex.diandians.newProject.moudle.course.answering;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quararex.diandians.R;
import com.quararex.diandians.common.DianApplication;
import com.quararex.diandians.newProject.moudle.course.answering.protocol.CommentQuestionProtocol;
import com.quararex.diandians.newProject.moudle.course.answering.protocol.CommentQuestionProtocol.BackDomainProtocol;
import com.quararex.diandians.newProject.utils.TimeUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DisscuionItemDYRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Full copy of the replies passed in; it is only read for its size and for the handoff to the
     * full-list activity.
     */
    private List<BackDomainProtocol> majorListProtocols = new ArrayList<>();
    /**
     * The inline subset of the full list, holding its first three replies or fewer; getItemCount
     * and onBindViewHolder index this list.
     */
    private List<BackDomainProtocol> nMajorListProtocols = new ArrayList<>();
    private LayoutInflater inflater;
    private CommentQuestionProtocol commentQuestionProtocol;

    public OnBackCommentListener mOnAnswerListener;

    /**
     * The only view type this adapter returns, so every row uses the same layout.
     */
    public static final int TYPE_MAJORS = 0xFF01;

    public DisscuionItemDYRecycleAdapter(Context context, List<BackDomainProtocol> majorlistbeans,
                                         CommentQuestionProtocol commentQuestionProtocol) {
        this.context = context;
        this.commentQuestionProtocol = commentQuestionProtocol;
        majorListProtocols.clear();
        majorListProtocols.addAll(majorlistbeans);
        // Only the first three replies are shown inline
        if (majorListProtocols.size() >3){
            // With five replies, for example, this copies indices 0, 1 and 2, while
            // majorListProtocols keeps all five.
            for (int i=0;i<3;i++){
                nMajorListProtocols.add(majorListProtocols.get(i));
            }
        }else {
            nMajorListProtocols.addAll(majorListProtocols);
        }
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getItemViewType(int position) {
        return TYPE_MAJORS;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The default label falls through to TYPE_MAJORS, so any viewType value inflates
        // item_dy_access.
        switch (viewType) {
            default:
            case TYPE_MAJORS:
                return new DisscuionHolder(inflater.inflate(R.layout.item_dy_access, parent, false));

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position indexes the inline subset, which is never longer than three.
        BackDomainProtocol backDomainProtocol = nMajorListProtocols.get(position);
        if (backDomainProtocol!=null) {
            // A reply with no createdDate gets fixed placeholder text instead of a formatted time.
            if (backDomainProtocol.createdDate!=null){
                ((DisscuionHolder) holder).tvDate.setText(TimeUtil.getTime(backDomainProtocol.createdDate));
            }else {
                ((DisscuionHolder) holder).tvDate.setText("1分钟前");
            }


            // The delete control shows only on replies whose fromCustomerId matches the signed-in
            // user's id.
            if (DianApplication.getInstance().getUserId_2().equals(backDomainProtocol.fromCustomerId)) {
                ((DisscuionHolder) holder).tvDelete.setVisibility(View.VISIBLE);
            } else {
                ((DisscuionHolder) holder).tvDelete.setVisibility(View.GONE);
            }

            // The single-name layout is used when either name is empty or both names match, so a
            // reply to oneself reads as a plain comment. From "A" to "B" picks linHfTwo; from "A"
            // to "A" picks linHfOne.
            if (TextUtils.isEmpty(backDomainProtocol.fromCustomerName) || TextUtils.isEmpty(backDomainProtocol.toCustomerName)
                    || backDomainProtocol.toCustomerName.equals(backDomainProtocol.fromCustomerName)) {
                ((DisscuionHolder) holder).linHfOne.setVisibility(View.VISIBLE);
                ((DisscuionHolder) holder).linHfTwo.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(backDomainProtocol.fromCustomerName)) {
                    ((DisscuionHolder) holder).tvName.setText(backDomainProtocol.fromCustomerName + "：");
                } else {
                    ((DisscuionHolder) holder).tvName.setText("：");
                }
                // The access_value resource is filled with the sender name plus spaces and the
                // reply text, then parsed as HTML. Empty text hides the view altogether.
                if (!TextUtils.isEmpty(backDomainProtocol.context)) {
                    ((DisscuionHolder) holder).tvValue.setText(Html.fromHtml(String.format(context.getResources()
                            .getString(R.string.access_value), backDomainProtocol.fromCustomerName + ":" + "   ", backDomainProtocol.context)));
                    ((DisscuionHolder) holder).tvValue.setVisibility(View.VISIBLE);
                } else {
                    ((DisscuionHolder) holder).tvValue.setText("");
                    ((DisscuionHolder) holder).tvValue.setVisibility(View.GONE);
                }

            } else {
                ((DisscuionHolder) holder).linHfOne.setVisibility(View.GONE);
                ((DisscuionHolder) holder).linHfTwo.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(backDomainProtocol.fromCustomerName)) {
                    ((DisscuionHolder) holder).tvHfName.setText(backDomainProtocol.fromCustomerName);
                } else {
                    ((DisscuionHolder) holder).tvHfName.setText("");
                }
                if (!TextUtils.isEmpty(backDomainProtocol.toCustomerName)) {
                    ((DisscuionHolder) holder).tvToHfName.setText(backDomainProtocol.toCustomerName + "：");
                } else {
                    ((DisscuionHolder) holder).tvToHfName.setText("：");
                }
                // The to_access_value resource takes three arguments: sender, recipient and text.
                // Unlike tvValue, this view stays visible when the text is empty.
                if (!TextUtils.isEmpty(backDomainProtocol.context)) {
                    ((DisscuionHolder) holder).tvToValue.setText(Html.fromHtml(String.format(context.getResources()
                            .getString(R.string.to_access_value), backDomainProtocol.fromCustomerName + "  ", "  " + backDomainProtocol.toCustomerName + "  ", backDomainProtocol.context)));
                } else {
                    ((DisscuionHolder) holder).tvToValue.setText("");
                }
            }
        }
        // The "view all" label carries the full count but shows only on the last inline row. With
        // five replies, row index 2 shows it and rows 0 and 1 hide it.
        if (majorListProtocols.size() >3){
            ((DisscuionHolder) holder).tvHfAll.setText("查看全部"+majorListProtocols.size()+"条回复");
            if (position == nMajorListProtocols.size()-1){
                ((DisscuionHolder) holder).tvHfAll.setVisibility(View.VISIBLE);
            }else {
                ((DisscuionHolder) holder).tvHfAll.setVisibility(View.GONE);
            }
        }else {
            ((DisscuionHolder) holder).tvHfAll.setVisibility(View.GONE);
        }
        ((DisscuionHolder) holder).tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the backId of the reply bound at this position. Removing the item and
                // refreshing the list are left to the listener.
                mOnAnswerListener.onDeleteListener(backDomainProtocol.backId);
            }
        });
        ((DisscuionHolder) holder).tvHfAll.setOnClickListener(view -> {
                    // The extra key names the inline list, but it carries the full
                    // majorListProtocols. The cast to Serializable holds because that field is
                    // always an ArrayList.
                    Intent intent = new Intent(context, AccessAnswerMoreActivity.class);
                    intent.putExtra("nMajorListProtocols", (Serializable) majorListProtocols);
                    intent.putExtra("commentQuestionProtocol", commentQuestionProtocol);
                    context.startActivity(intent);
                }
        );
    }

    @Override
    public int getItemCount() {
        // Capped at three by the constructor, even when more replies exist.
        return nMajorListProtocols.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Only a GridLayoutManager gets a span lookup; other layout managers are left unchanged.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    switch (getItemViewType(position)) {
                        default:
                        case TYPE_MAJORS:
                            // Each row fills every span, so a grid lays rows out one per line,
                            // like a list.
                            return gridManager.getSpanCount();
                    }
                }
            });
        }
    }

    class DisscuionHolder extends RecyclerView.ViewHolder {
        /**
         * Views are looked up once per holder and reused on every rebind, so each bind must reset
         * visibility and text for both layouts.
         */
        TextView tvName, tvHfName, tvToHfName, tvValue, tvToValue,tvHfAll,tvDate, tvDelete;
        RelativeLayout linHfOne, linHfTwo;

        public DisscuionHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tvName);
            tvHfName = view.findViewById(R.id.tvHfName);
            tvToHfName = view.findViewById(R.id.tvToHfName);
            tvValue = view.findViewById(R.id.tvValue);
            tvToValue = view.findViewById(R.id.tvToValue);
            linHfOne = view.findViewById(R.id.linHfOne);
            linHfTwo = view.findViewById(R.id.linHfTwo);
            tvHfAll = view.findViewById(R.id.tvHfAll);
            tvDate = view.findViewById(R.id.tvDate);
            tvDelete = view.findViewById(R.id.tvDelete);
        }
    }

    /**
     * Replaces any listener set earlier; the adapter keeps only one.
     */
    public void setOnHFInterface(OnBackCommentListener answer) {
        this.mOnAnswerListener = answer;
    }
    /**
     * Callback for the delete control; the adapter only reports the backId and does no deletion
     * itself.
     */
    public interface OnBackCommentListener {
        void onDeleteListener(String backId);
    }
}

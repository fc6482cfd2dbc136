/*
 * Feeds a RecyclerView with questionnaire rows followed by one footer row. A caller hands a full
 * list to setData, which replaces the contents, stores the status and load-more flag, and redraws.
 * getItemViewType then picks a row type for each position, onCreateViewHolder inflates the
 * matching layout and onBindViewHolder fills it. The shared status value decides both the label
 * drawn on each row and which activity a tap opens. The same revoked and end-date checks run at
 * bind time and again at click time. On a GridLayoutManager every row is made to span the full
 * width.
 */
package com.quararex.diandians.newProject.moudle.message.questionnaire;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.moudle.message.questionnaire.protocol.QuestionnaireProtocol;
import com.quararex.diandians.newProject.utils.TimeUtil;
import com.quararex.diandians.newProject.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class QuestionnaireRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_STUDENT = 0xFF02;
    public static final int TYPE_MORE = 0x0F03;
    public static final int TYPE_NOMORE = 0xFF04;

    /**
     * Owned by the adapter: setData copies the entries into it instead of keeping the caller's
     * list, so later changes to that list do not show until setData runs again.
     */
    private List<QuestionnaireProtocol> questionnaireProtocols = new ArrayList<>();
    /**
     * Read at both bind and click time. A value of 10 selects the branch that checks revoked and
     * end-date state; any other value gives every row the single green label and the detail
     * screen.
     */
    public int status = 10;

    private LayoutInflater inflater;
    private Context context;
    /**
     * Chooses the footer type: true gives the MoreHolder layout, false the NOMoreHolder one.
     */
    private boolean isLoadMore = false;

    public QuestionnaireRecycleAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces all rows rather than appending to them. An empty list forces isLoadMore to false,
     * so the footer becomes NOMoreHolder: an empty list gives getItemCount 1, and position 0
     * becomes TYPE_NOMORE. list must not be null, since addAll is called on it.
     */
    public void setData(boolean isLoadMore, List<QuestionnaireProtocol> list, int status){
        this.isLoadMore = isLoadMore;
        this.status = status;
        questionnaireProtocols.clear();
        questionnaireProtocols.addAll(list);
        if(questionnaireProtocols.size() == 0){
            this.isLoadMore = false;
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the three types from getItemViewType reach here. Each is inflated against parent
        // without attaching, because RecyclerView attaches the view itself.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_STUDENT:
                holder = new ApprovalHolder(inflater.inflate(R.layout.item_questionaire, parent, false));
                break;
            case TYPE_MORE:
                holder = new MoreHolder(inflater.inflate(R.layout.view_list_no_connect, parent, false));
                break;
            case TYPE_NOMORE:
                holder = new NOMoreHolder(inflater.inflate(R.layout.reclye_foot, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Questionnaire holders only exist at positions below the list size, so get(position)
        // stays in range.
        if (holder instanceof ApprovalHolder) {
            final QuestionnaireProtocol questionnaireProtocol = questionnaireProtocols.get(position);
            if (questionnaireProtocol != null){
                // Every text is either set or cleared to empty. Holders are recycled, so skipping
                // the else would leave a previous item's text on screen.
                if (!TextUtils.isEmpty(questionnaireProtocol.name)) {
                    ((ApprovalHolder) holder).tvTitle.setText(questionnaireProtocol.name);
                }else {
                    ((ApprovalHolder) holder).tvTitle.setText("");
                }

                // When there is no course name, the whole course block is hidden as well as its
                // text cleared.
                if (!TextUtils.isEmpty(questionnaireProtocol.courseName)) {
                    ((ApprovalHolder) holder).tvCourseName.setText(questionnaireProtocol.courseName);
                    ((ApprovalHolder) holder).linCourseClass.setVisibility(View.VISIBLE);
                }else {
                    ((ApprovalHolder) holder).tvCourseName.setText("");
                    ((ApprovalHolder) holder).linCourseClass.setVisibility(View.GONE);
                }

                // The space between date and time is replaced with 'T' before
                // TimeUtil.getMillisecond parses the string, and the result goes through
                // TimeUtil.getTime for display. An empty createDate skips parsing.
                if (!TextUtils.isEmpty(questionnaireProtocol.createDate)) {
                    ((ApprovalHolder) holder).tvCreateDate.setText(TimeUtil.getTime(TimeUtil.getMillisecond(questionnaireProtocol.createDate.replace(" ", "T"))));
                }else {
                    ((ApprovalHolder) holder).tvCreateDate.setText("");
                }

                if (!TextUtils.isEmpty(questionnaireProtocol.teacherName)) {
                    ((ApprovalHolder) holder).tvTeacherName.setText(questionnaireProtocol.teacherName);
                }else {
                    ((ApprovalHolder) holder).tvTeacherName.setText("");
                }

                if (!TextUtils.isEmpty(questionnaireProtocol.adminName)) {
                    ((ApprovalHolder) holder).tvSendUser.setText(questionnaireProtocol.adminName);
                }else {
                    ((ApprovalHolder) holder).tvSendUser.setText("");
                }

                if (!TextUtils.isEmpty(questionnaireProtocol.enddate)) {
                    ((ApprovalHolder) holder).tvDate.setText(questionnaireProtocol.enddate);
                }else {
                    ((ApprovalHolder) holder).tvDate.setText("");
                }

                // Order matters: a questionnaireStatus of "remove" shows the revoked label even if
                // the end date has passed. The end date gets a time of 23:59:59, so the check is
                // against the last second of that day, and a result above zero selects the expired
                // label.
                if(status == 10){
                    if(!TextUtils.isEmpty(questionnaireProtocol.questionnaireStatus) && "remove".equals(questionnaireProtocol.questionnaireStatus)){
                        ((ApprovalHolder) holder).tvStatus.setText("已撤销");
                        ((ApprovalHolder) holder).tvStatus.setTextColor(context.getResources().getColor(R.color.order_wfk));
                    }else if(TimeUtil.isAgoTimeMill(questionnaireProtocol.enddate + "T23:59:59") > 0){
                        ((ApprovalHolder) holder).tvStatus.setText("过期");
                        ((ApprovalHolder) holder).tvStatus.setTextColor(context.getResources().getColor(R.color.order_ygq));
                    }else {
                        ((ApprovalHolder) holder).tvStatus.setText("未评教");
                        ((ApprovalHolder) holder).tvStatus.setTextColor(context.getResources().getColor(R.color.order_ygq));
                    }
                }else {
                    ((ApprovalHolder) holder).tvStatus.setText("已评教");
                    ((ApprovalHolder) holder).tvStatus.setTextColor(context.getResources().getColor(R.color.bk_green));
                }


                // Set on every bind, so a recycled view always acts on the item now bound to it.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the adapter's status when tapped, then repeats the label checks. A
                        // revoked or past-end-date row only shows a toast; otherwise
                        // QuestionnaireActivity opens.
                        if(QuestionnaireRecycleAdapter.this.status == 10){
                            if(!TextUtils.isEmpty(questionnaireProtocol.questionnaireStatus) && "remove".equals(questionnaireProtocol.questionnaireStatus)){
                                ToastUtils.showShort(QuestionnaireRecycleAdapter.this.context, "已撤销");
                            }else if(TimeUtil.isAgoTimeMill(questionnaireProtocol.enddate + "T23:59:59") > 0){
                                ToastUtils.showShort(QuestionnaireRecycleAdapter.this.context, "已过期");
                            }else {
                                Intent intent = new Intent(QuestionnaireRecycleAdapter.this.context, QuestionnaireActivity.class);
                                // The extra keys, spelled as here, are what the receiving
                                // activities must read; both targets get the same three ids.
                                intent.putExtra("questionnaireId",questionnaireProtocol.id);
                                intent.putExtra("questionnaireAssginId",questionnaireProtocol.questionnaireAssignId);
                                intent.putExtra("questionnaireAssginStudentId",questionnaireProtocol.questionnaireAssignStudentId);
                                QuestionnaireRecycleAdapter.this.context.startActivity(intent);
                            }
                        }else {
                            // For any status other than 10, every row opens
                            // QuestionnaireDetailActivity without the revoked or date checks.
                            Intent intent = new Intent(QuestionnaireRecycleAdapter.this.context, QuestionnaireDetailActivity.class);
                            intent.putExtra("questionnaireId",questionnaireProtocol.id);
                            intent.putExtra("questionnaireAssginId",questionnaireProtocol.questionnaireAssignId);
                            intent.putExtra("questionnaireAssginStudentId",questionnaireProtocol.questionnaireAssignStudentId);
                            QuestionnaireRecycleAdapter.this.context.startActivity(intent);
                        }

                    }
                });

            }
        } else if (holder instanceof NOMoreHolder) {
            // The footer's inner layout appears only once the list holds 10 or more rows: 3 rows
            // hide it, 12 show it.
            if(questionnaireProtocols.size() >= 10){
                ((NOMoreHolder) holder).goods_recover_sorry.setVisibility(View.VISIBLE);
            }else {
                ((NOMoreHolder) holder).goods_recover_sorry.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Always one more than the data, to make room for the footer; 4 rows report 5.
        return questionnaireProtocols.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 rows and isLoadMore true, positions 0 to 2 are TYPE_STUDENT and position 3 is
        // TYPE_MORE.
        if (position >= questionnaireProtocols.size()) {
            if (isLoadMore) {
                return TYPE_MORE;
            } else {
                return TYPE_NOMORE;
            }
        } else {
            return TYPE_STUDENT;
        }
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
                    // Every type, including unknown ones, takes the full span count, so each row
                    // fills a whole grid line.
                    switch (getItemViewType(position)) {
                        case TYPE_STUDENT:
                        case TYPE_NOMORE:
                        case TYPE_MORE:
                            return gridManager.getSpanCount();
                        default:
                            return gridManager.getSpanCount();
                    }
                }
            });
        }
    }

    private class NOMoreHolder extends RecyclerView.ViewHolder {

        LinearLayout goods_recover_sorry;

        public NOMoreHolder(View itemView) {
            super(itemView);
            goods_recover_sorry = ((LinearLayout) itemView.findViewById(R.id.goods_recover_sorry));
        }
    }

    /**
     * Footer used when isLoadMore is true; it holds no views and nothing is bound to it.
     */
    private class MoreHolder extends RecyclerView.ViewHolder {

        public MoreHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Looks the row's views up once per inflated layout, so binding does not search the view tree
     * again.
     */
    class ApprovalHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvCreateDate;
        TextView tvSendUser;
        TextView tvDate;
        TextView tvStatus;
        TextView tvCourseName;
        TextView tvTeacherName;
        LinearLayout linCourseClass;


        public ApprovalHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvCreateDate = (TextView) itemView.findViewById(R.id.tvCreateDate);
            tvSendUser = (TextView) itemView.findViewById(R.id.tvSendUser);
            tvCourseName = (TextView) itemView.findViewById(R.id.tvCourseName);
            tvTeacherName = (TextView) itemView.findViewById(R.id.tvTeacherName);
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            tvStatus = (TextView) itemView.findViewById(R.id.tvStatus);
            linCourseClass = (LinearLayout) itemView.findViewById(R.id.linCourseClass);
        }
    }

}

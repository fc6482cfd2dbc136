/*
 * Lays out course change records as full-width rows followed by one footer row. setData replaces
 * the adapter's own copy of the list and a load-more flag. getItemViewType then maps each position
 * below the list size to a record row, and the last position to either a load-more footer or an
 * end footer. onCreateViewHolder and onBindViewHolder build and fill the matching holder. A record
 * row shows or hides its date and address blocks by the record's type code, and
 * onAttachedToRecyclerView makes every row span the whole grid width.
 */
package com.quararex.diandians.newProject.moudle.approval;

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
import com.quararex.diandians.newProject.moudle.approval.protocol.ChangeCourseApprovalProtocol;
import com.quararex.diandians.newProject.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class CourseChangeRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids returned by getItemViewType; their values only need to differ from one
     * another.
     */
    public final static int TYPE_MORE = 0x00000F03;
    public final static int TYPE_STUDENT = 0x0000FF02;
    public final static int TYPE_NOMORE = 0x0000FF04;


    private Context context;
    private LayoutInflater inflater;

    /**
     * Adapter-owned copy of the records: setData clears and refills it, so later changes to the
     * caller's list are not seen until the next setData.
     */
    private List<ChangeCourseApprovalProtocol> approvalProtocols = new ArrayList<>();

    /**
     * Chooses the footer: true shows the load-more view, false the end view.
     */
    private boolean isLoadMore = false;

    public CourseChangeRecycleAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the whole list rather than appending, so the caller must pass every record loaded
     * so far. An empty list forces isLoadMore to false whatever was passed, so setData(true,
     * emptyList) leaves a single TYPE_NOMORE footer row.
     */
    public void setData(boolean isLoadMore, List<ChangeCourseApprovalProtocol> approvalProtocols) {
        this.isLoadMore = isLoadMore;

        this.approvalProtocols.clear();
        this.approvalProtocols.addAll(approvalProtocols);

        if (this.approvalProtocols.size() == 0)
            this.isLoadMore = false;

        // Full refresh, since any number of rows may have changed.
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the three ids produced by getItemViewType are expected here.
        switch (viewType) {
            case TYPE_STUDENT:
                return new ApprovalHolder(inflater.inflate(com.quararex.diandians.R.layout.item_approval_record, parent, false));
            case TYPE_MORE:
                return new CourseChangeRecycleAdapter.MoreHolder(inflater.inflate(com.quararex.diandians.R.layout.view_list_no_connect, parent, false));
            case TYPE_NOMORE:
                return new CourseChangeRecycleAdapter.NOMoreHolder(inflater.inflate(com.quararex.diandians.R.layout.reclye_foot, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder type, not the position, picks the branch, so the footer at position size
        // never reaches approvalProtocols.get.
        if (holder instanceof CourseChangeRecycleAdapter.ApprovalHolder) {
            ChangeCourseApprovalProtocol approvalProtocol = approvalProtocols.get(position);
            if (approvalProtocol != null) {
                // Type "10" hides the date and address blocks. "30" and every other code show
                // them, and any code other than "10" or "30" gets the last label.
                if(approvalProtocol.type.equals("10")){
                    ((ApprovalHolder) holder).tvRecordType.setText("加课记录");//类型：10-加课 20-调课，30-停课
                    ((ApprovalHolder) holder).linDate.setVisibility(View.GONE);
                    ((ApprovalHolder) holder).linAddress.setVisibility(View.GONE);
                }else if(approvalProtocol.type.equals("30")){
                    ((ApprovalHolder) holder).tvRecordType.setText("停课记录");//类型：10-加课 20-调课，30-停课
                    ((ApprovalHolder) holder).linDate.setVisibility(View.VISIBLE);
                    ((ApprovalHolder) holder).linAddress.setVisibility(View.VISIBLE);
                }else { ((ApprovalHolder) holder).tvRecordType.setText("调课记录");
                    ((ApprovalHolder) holder).linDate.setVisibility(View.VISIBLE);
                    ((ApprovalHolder) holder).linAddress.setVisibility(View.VISIBLE);
                }



                // Each text is set on both branches, blank when the value is null or empty,
                // because a recycled holder would otherwise keep the previous record's text. The
                // creation time below follows the same rule: a zero createdDate shows the fixed
                // "one minute ago" text instead of a formatted time.
                if (!TextUtils.isEmpty(approvalProtocol.teachingClassName))
                    ((ApprovalHolder) holder).tvCourseClass.setText(approvalProtocol.teachingClassName + "");
                else
                    ((ApprovalHolder) holder).tvCourseClass.setText("");

                if (!TextUtils.isEmpty(approvalProtocol.courseName))
                    ((ApprovalHolder) holder).tvCourseName.setText(approvalProtocol.courseName + "");
                else
                    ((ApprovalHolder) holder).tvCourseName.setText("");

                if (!TextUtils.isEmpty(approvalProtocol.teacherName))
                    ((ApprovalHolder) holder).tvTeacherName.setText(approvalProtocol.teacherName + "");
                else
                    ((ApprovalHolder) holder).tvTeacherName.setText("");

                if (!TextUtils.isEmpty(approvalProtocol.agoAttendClassTime))
                    ((ApprovalHolder) holder).tvDate.setText(approvalProtocol.agoAttendClassTime + "");
                else
                    ((ApprovalHolder) holder).tvDate.setText("");


                if (!TextUtils.isEmpty(approvalProtocol.agoAttendClassAddress))
                    ((ApprovalHolder) holder).tvAddress.setText(approvalProtocol.agoAttendClassAddress + "");
                else
                    ((ApprovalHolder) holder).tvAddress.setText("");

                if (!TextUtils.isEmpty(approvalProtocol.newAttendClassTime))
                    ((ApprovalHolder) holder).tvNewDate.setText(approvalProtocol.newAttendClassTime + "");
                else
                    ((ApprovalHolder) holder).tvNewDate.setText("");

                if (!TextUtils.isEmpty(approvalProtocol.newAttendClassAddress))
                    ((ApprovalHolder) holder).tvNewAddress.setText(approvalProtocol.newAttendClassAddress + "");
                else
                    ((ApprovalHolder) holder).tvNewAddress.setText("");

                //操作时间
                if (approvalProtocol.createdDate != 0)
                    ((ApprovalHolder) holder).tvCreateDate.setText(TimeUtil.getTime(approvalProtocol.createdDate));
                else
                    ((ApprovalHolder) holder).tvCreateDate.setText("1分钟前");

            }
        } else if (holder instanceof CourseChangeRecycleAdapter.NOMoreHolder) {
            // The end footer's message shows only once at least 10 records are loaded, the page
            // size MyApprovalRecordAcivity uses. With 7 records it stays hidden, so a short list
            // ends without it.
            if (approvalProtocols.size() >= 10) {
                ((NOMoreHolder) holder).goods_recover_sorry.setVisibility(View.VISIBLE);
            } else {
                ((NOMoreHolder) holder).goods_recover_sorry.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra position for the footer, so an empty list still gives a count of 1.
        return approvalProtocols.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions at or past the list size are the footer: with 5 records, position 5 is the
        // footer and positions 0 to 4 are record rows.
        if (position >= approvalProtocols.size()) {
            return isLoadMore ? TYPE_MORE : TYPE_NOMORE;
        }
        return TYPE_STUDENT;
    }

    /**
     * Load-more footer; it has no views to bind.
     */
    private class MoreHolder extends RecyclerView.ViewHolder {
        public MoreHolder(View itemView) {
            super(itemView);
        }
    }

    private class NOMoreHolder extends RecyclerView.ViewHolder {

        /**
         * Wraps the end message, which onBindViewHolder toggles.
         */
        LinearLayout goods_recover_sorry;

        public NOMoreHolder(View itemView) {
            super(itemView);
            goods_recover_sorry = (LinearLayout) itemView.findViewById(com.quararex.diandians.R.id.goods_recover_sorry);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only a grid manager gets a span lookup; other layout managers are left as they are.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Both branches return the full span count, so every row, footer included,
                    // fills the whole width; in the activity's two-column grid each record takes
                    // both columns.
                    int type = getItemViewType(position);
                    return type == TYPE_MORE || type == TYPE_STUDENT || type == TYPE_NOMORE
                            ? gridManager.getSpanCount() : gridManager.getSpanCount();
                }
            });
        }
    }

    /**
     * Caches a record row's views; linDate and linAddress are the blocks shown or hidden by record
     * type.
     */
    class ApprovalHolder extends RecyclerView.ViewHolder {
        TextView tvRecordType;
        TextView tvCreateDate;
        TextView tvCourseClass;//班级
        TextView tvCourseName;//科目
        TextView tvTeacherName;//老师
        //停课
        TextView tvDate;//原上课时间：

        TextView tvAddress;//原上课地点：

        //调课
        TextView tvNewDate;
        TextView tvNewAddress;

        LinearLayout linDate;
        LinearLayout linAddress;

        public ApprovalHolder(View itemView) {
            super(itemView);
            tvRecordType = (TextView) itemView.findViewById(com.quararex.diandians.R.id.tvRecordType);
            tvCreateDate = (TextView) itemView.findViewById(com.quararex.diandians.R.id.tvCreateDate);
            tvCourseClass = (TextView) itemView.findViewById(com.quararex.diandians.R.id.tvCourseClass);
            tvCourseName = (TextView) itemView.findViewById(com.quararex.diandians.R.id.tvCourseName);
            tvTeacherName = (TextView) itemView.findViewById(com.quararex.diandians.R.id.tvTeacherName);
            //停课
            tvDate = (TextView) itemView.findViewById(com.quararex.diandians.R.id.tvDate);
            tvAddress = (TextView) itemView.findViewById(com.quararex.diandians.R.id.tvAddress);

            //调课
            tvNewDate = (TextView) itemView.findViewById(com.quararex.diandians.R.id.tvNewDate);
            tvNewAddress = (TextView) itemView.findViewById(com.quararex.diandians.R.id.tvNewAddress);


            // The layout ids differ from the field names: linAppAddress and linAppDate.
            linAddress = (LinearLayout) itemView.findViewById(com.quararex.diandians.R.id.linAppAddress);
            linDate = (LinearLayout) itemView.findViewById(com.quararex.diandians.R.id.linAppDate);
        }
    }

    /**
     * Callback contract taking a type and two id strings.
     */
    public interface ContactListener {
        void onContactListener(String type, String studentId, String parentsId);

    }

}

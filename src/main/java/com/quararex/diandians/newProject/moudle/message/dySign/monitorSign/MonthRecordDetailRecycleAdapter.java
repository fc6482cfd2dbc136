/*
 * Shows one student's monthly attendance records of a single kind as a list topped by a profile
 * header. setData stores the student, a copy of the records and a kind code, then redraws
 * everything. Position 0 always binds the header from the student, and positions 1 to n bind
 * records shifted back by one, which is why getItemCount adds one. The one kind code picks both
 * the header's count caption and every row's label and colour, so all rows in a data set show the
 * same kind. Tapping a row opens AttendanceRecordActivity for that record.
 */
package com.quararex.diandians.newProject.moudle.message.dySign.monitorSign;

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

import com.bumptech.glide.Glide;
import com.quararex.diandians.R;
import com.quararex.diandians.newProject.moudle.message.dySign.monitorSign.protocol.ClassStudentProtocol;
import com.quararex.diandians.newProject.moudle.message.dySign.monitorSign.protocol.MonthRecordProtocol;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * description:考勤记录详情
 */
public class MonthRecordDetailRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Adapter-owned list: setData clears it and copies the caller's elements in, so later changes
     * to the caller's list do not appear until setData is called again.
     */
    private List<MonthRecordProtocol> mAppealProtocolList = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    /**
     * Header data; while it is null the header's views are not bound.
     */
    public ClassStudentProtocol.StudentProtocol studentAttendanceProtocol;
    /**
     * View type ids returned by getItemViewType; the two values only need to differ from each
     * other.
     */
    public final static int TYPE_HEAD = 0xff01;
    public final static int TYPE_STUDENT = 0xff02;
    /**
     * Kind code shared by the header and every row; the default 10 selects the late captions until
     * setData supplies another value.
     */
    public int status = 10;
    public MonthRecordDetailRecycleAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the student, the records and the kind together, then redraws all items; list must
     * not be null because addAll reads it. For example, three records give four items, one header
     * plus three rows.
     */
    public void setData(ClassStudentProtocol.StudentProtocol studentAttendanceProtocol,List<MonthRecordProtocol> list,int status) {
        this.status = status;
        this.studentAttendanceProtocol = studentAttendanceProtocol;
        mAppealProtocolList.clear();
        mAppealProtocolList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // Any other viewType returns null; getItemViewType only produces these two.
        switch (viewType) {
            case TYPE_HEAD:
                return new CourseClassHolder(inflater.inflate(R.layout.item_atten_student_count, viewGroup, false));
            case TYPE_STUDENT:
                return new ApprovalHolder(inflater.inflate(R.layout.item_month_detail, viewGroup, false));
        }
        return null;
    }

    /**
     * Four placeholder backgrounds; Random.nextInt(4) already yields 0 to 3, so the % 4 used with
     * it leaves the index unchanged.
     */
    private static final int[] background = new int[]{R.drawable.student_round_one, R.drawable.student_round_two, R.drawable.student_round_three, R.drawable.student_round_four};

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int position) {

        // The holder's class, not the position, decides which branch binds it.
        if (baseHolder instanceof CourseClassHolder) {


            if (studentAttendanceProtocol != null) {
                // Empty fields are set to "" explicitly so a recycled header never keeps a
                // previous student's text.
                if (!TextUtils.isEmpty(studentAttendanceProtocol.studentName)) {
                    ((CourseClassHolder) baseHolder).tvName.setText(studentAttendanceProtocol.studentName);
                } else {
                    ((CourseClassHolder) baseHolder).tvName.setText("");
                }
                if (!TextUtils.isEmpty(studentAttendanceProtocol.className)) {
                    ((CourseClassHolder) baseHolder).tvCollege.setText(studentAttendanceProtocol.className);
                } else {
                    ((CourseClassHolder) baseHolder).tvCollege.setText("");
                }
                // The literal string "null" counts as no avatar, just like an empty value.
                if (!TextUtils.isEmpty(studentAttendanceProtocol.avatar) && !"null".equals(studentAttendanceProtocol.avatar)) {
                    ((CourseClassHolder) baseHolder).tvUserName.setText("");

                    // The initials text is cleared so only the loaded image shows; a random
                    // background serves as placeholder while Glide loads.
                    Glide.with(context)
                            .load(studentAttendanceProtocol.avatar)
                            .dontAnimate()
                            .placeholder(background[new Random().nextInt(4) % 4])
                            .into(((CourseClassHolder) baseHolder).imageviewUser);

                } else {

                    // 无头像时显示随机背景和姓名末两字
                    ((CourseClassHolder) baseHolder).imageviewUser.setImageResource(background[new Random().nextInt(4) % 4]);
                    // Names longer than two characters keep only their last two, e.g. a
                    // five-character name gives substring(3, 5); an empty name leaves the initials
                    // text unchanged.
                    if (!TextUtils.isEmpty(studentAttendanceProtocol.studentName)) {
                        if (studentAttendanceProtocol.studentName.length() > 2) {
                            ((CourseClassHolder) baseHolder).tvUserName.setText(studentAttendanceProtocol.studentName.substring(studentAttendanceProtocol.studentName.length() - 2, studentAttendanceProtocol.studentName.length()));
                        } else {
                            ((CourseClassHolder) baseHolder).tvUserName.setText(studentAttendanceProtocol.studentName);
                        }
                    }

                }

                // Caption is the kind word, the count and "次": 10 late, 40 leave, 20 missing start
                // punch, and any other code missing end punch. For example, status 40 with count 3
                // gives "请假3次".
                if (status == 10) {
                    ((CourseClassHolder) baseHolder).tvSing2.setText("迟到" + studentAttendanceProtocol.count + "次");
                } else if (status == 40) {
                    ((CourseClassHolder) baseHolder).tvSing2.setText("请假" + studentAttendanceProtocol.count + "次");
                } else if (status == 20) {
                    ((CourseClassHolder) baseHolder).tvSing2.setText("开始缺卡" + studentAttendanceProtocol.count + "次");
                } else {
                    ((CourseClassHolder) baseHolder).tvSing2.setText("结束缺卡" + studentAttendanceProtocol.count + "次");
                }

            }

        } else if (baseHolder instanceof ApprovalHolder) {
            // 第0项为头部，列表数据从第1项开始
            final MonthRecordProtocol monthRecordProtocol = mAppealProtocolList.get(position - 1);
            // With a null record the date text is left as it was.
            if (monthRecordProtocol != null) {
                if (!TextUtils.isEmpty(monthRecordProtocol.label)) {
                    ((ApprovalHolder) baseHolder).tvDate.setText(monthRecordProtocol.label);
                } else {
                    ((ApprovalHolder) baseHolder).tvDate.setText("");
                }

            }

            // Label and colour come only from the adapter's kind code, not from the record, using
            // the same mapping as the header; codes 40 and 20 share the kq_qj colour.
            if (status == 10) {
                ((ApprovalHolder) baseHolder).tvType.setText("迟到");
                ((ApprovalHolder) baseHolder).tvType.setTextColor(context.getResources().getColor(R.color.kq_cd));
            } else if (status == 40) {
                ((ApprovalHolder) baseHolder).tvType.setText("请假");
                ((ApprovalHolder) baseHolder).tvType.setTextColor(context.getResources().getColor(R.color.kq_qj));
            } else if (status == 20) {
                ((ApprovalHolder) baseHolder).tvType.setText("开始缺卡");
                ((ApprovalHolder) baseHolder).tvType.setTextColor(context.getResources().getColor(R.color.kq_qj));
            } else {
                ((ApprovalHolder) baseHolder).tvType.setText("结束缺卡");
                ((ApprovalHolder) baseHolder).tvType.setTextColor(context.getResources().getColor(R.color.kq_kk));
            }

            // The listener is set again on every bind and captures this position's record, so a
            // recycled row opens the record it now shows.
            baseHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The activity gets the whole student as a Serializable under
                    // "studentAttendanceProtocol", plus the record's stuId, groupId and date; the
                    // key strings must match what the activity reads.
                    Intent intent = new Intent(context, AttendanceRecordActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("studentAttendanceProtocol", studentAttendanceProtocol);
                    intent.putExtras(bundle);
                    intent.putExtra("studentId", monthRecordProtocol.stuId);
                    intent.putExtra("groupId", monthRecordProtocol.groupId);
                    intent.putExtra("date", monthRecordProtocol.date);
                    context.startActivity(intent);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // Plus one for the header, so an empty list still shows the header alone.
        return mAppealProtocolList.size() + 1;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager is adjusted; every view type returns the full span count, so
        // each item fills a whole row.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {

                    int type = getItemViewType(position);
                    switch (type) {

                        case TYPE_HEAD:

                            return gridManager.getSpanCount();
                        case TYPE_STUDENT:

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

        // Only the first position is the header; every later one is a record row.
        if (position == 0) {
            return TYPE_HEAD;
        } else {
            return TYPE_STUDENT;
        }
    }

    /**
     * Row holder: record date and kind label.
     */
    class ApprovalHolder extends RecyclerView.ViewHolder {
        TextView tvDate;
        TextView tvType;

        public ApprovalHolder(View itemView) {
            super(itemView);
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            tvType = (TextView) itemView.findViewById(R.id.tvType);
        }
    }

    /**
     * Header holder; tvUserName shows the name's last two characters over the circular image when
     * there is no avatar.
     */
    class CourseClassHolder extends RecyclerView.ViewHolder {


        TextView tvName;
        TextView tvCollege;
        TextView tvSing2;
        CircleImageView imageviewUser;
        TextView tvUserName;

        public CourseClassHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvUserName = (TextView) itemView.findViewById(R.id.tvUserName);
            tvCollege = (TextView) itemView.findViewById(R.id.tvCollege);
            tvSing2 = (TextView) itemView.findViewById(R.id.tvSing2);
            imageviewUser = (CircleImageView) itemView.findViewById(R.id.imageviewUser);


        }
    }
}

/*
 * Fills a grid of student cells for an attendance view. Each cell shows the name, the class, and
 * either an avatar image or the last two characters of the name on a random coloured background.
 * With state 0 the cell shows two attendance statuses; with any other state it shows a count.
 * Tapping the avatar opens the student detail screen. Tapping the cell opens a monthly detail
 * screen when state is 1. Otherwise, in edit mode, a tap toggles the student's isSelected flag and
 * posts the student id on EventBus under an add or remove tag; outside edit mode it opens the
 * attendance record screen.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quararex.diandians.R;
import com.quararex.diandians.newProject.moudle.contact.StudentDetailActivity;
import com.quararex.diandians.newProject.moudle.message.dySign.monitorSign.protocol.ClassStudentProtocol;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.simple.eventbus.EventBus;

/**
 * 学生列表适配器
 */
public class AttenStudentsRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is the only view type; getItemViewType always returns it.
     */
    public static final int TYPE_COURSE = 0xff02;
    /**
     * The list holds the caller's student objects, not copies of them. isSelected, toggled on
     * click, is therefore visible to anyone else holding the same objects.
     */
    private List<ClassStudentProtocol.StudentProtocol> studentMangerProtocolArrayList = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    OnDeleteListener onDeleteListener;
    public int state,groupId;
    public int status;

    /**
     * One of these four backgrounds is picked at random on every bind. The index from nextInt(4)
     * is always in 0..3, and the same cell may get a different colour each time it rebinds.
     */
    private static final int[] background = {R.drawable.student_round_one, R.drawable.student_round_two,
            R.drawable.student_round_three, R.drawable.student_round_four};

    /**
     * date is only passed on to the detail screens started from a cell click.
     */
    String date;
    public boolean edite;

    /**
     * Edit mode, state, groupId and date are fixed when the adapter is built. The class adapter
     * builds a new instance on each row bind, so a new edit flag reaches the grid that way.
     */
    public AttenStudentsRecycleAdapter(Context context,int state,boolean edite,int groupId,String date) {
        this.context = context;
        this.state = state;
        this.groupId = groupId;
        this.date= date;
        inflater = LayoutInflater.from(context);

        this.edite = edite;
    }

    /**
     * status is stored for the monthly detail screen's intent. The list is replaced the same way
     * as in the class adapter.
     */
    public void setData(List<ClassStudentProtocol.StudentProtocol> studentMangerProtocolArrayList, int status) {
        this.status = status;
        this.studentMangerProtocolArrayList.clear();
        this.studentMangerProtocolArrayList.addAll(studentMangerProtocolArrayList);

        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder scoreHolder = null;
        switch (viewType) {
            case TYPE_COURSE:
                scoreHolder = new CourseClassHolder(inflater.inflate(R.layout.item_atten_student, parent, false));
                break;
        }

        return scoreHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CourseClassHolder) {
            final ClassStudentProtocol.StudentProtocol studentAttendanceProtocol = studentMangerProtocolArrayList.get(position);
            if (studentAttendanceProtocol != null) {
                // In edit mode the select icon reflects isSelected. Outside edit mode the icon is
                // GONE, so it takes up no space in the cell.
                if(edite){//编辑
                    if(studentAttendanceProtocol.isSelected){
                        ((CourseClassHolder) holder).imageViewSelect.setImageResource(R.mipmap.ico_plxg_xz);
                    }else{
                        ((CourseClassHolder) holder).imageViewSelect.setImageResource(R.mipmap.ico_plxg_wxz);
                    }
                    ((CourseClassHolder) holder).imageViewSelect.setVisibility(View.VISIBLE);
                }else{
                    ((CourseClassHolder) holder).imageViewSelect.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(studentAttendanceProtocol.studentName))
                    ((CourseClassHolder) holder).tvName.setText(studentAttendanceProtocol.studentName);
                else
                    ((CourseClassHolder) holder).tvName.setText("");

                if (!TextUtils.isEmpty(studentAttendanceProtocol.className))
                    ((CourseClassHolder) holder).tvCollege.setText(studentAttendanceProtocol.className);
                else
                    ((CourseClassHolder) holder).tvCollege.setText("");

                // The literal string "null" counts as having no avatar. The text-avatar label is
                // cleared because a recycled holder may still show a name from a previous text
                // avatar.
                if(!TextUtils.isEmpty(studentAttendanceProtocol.avatar)&& !"null".equals(studentAttendanceProtocol.avatar)){//图片头像
                    //加载图片
                    ((CourseClassHolder) holder).tvUserName.setText("");//先清空username给图片留位置
                    Glide.with(context).load(studentAttendanceProtocol.avatar).dontAnimate().placeholder(background[new Random().nextInt(4) % 4]).into(((CourseClassHolder) holder).imageviewUser);
                }else{//文字头像
                    // Clearing the Glide target cancels any load still pending for this recycled
                    // view, so a late image cannot cover the background set next.
                    Glide.clear(((CourseClassHolder) holder).imageviewUser);
                    ((CourseClassHolder) holder).imageviewUser.setImageResource(background[new Random().nextInt(4) % 4]);//加载背景
                    if(!TextUtils.isEmpty(studentAttendanceProtocol.studentName)){//显示名字
                        // Only the last two characters are shown. For example, "Alexander" becomes
                        // "er", while names of one or two characters are shown whole.
                        if(studentAttendanceProtocol.studentName.length()>2){
                            ((CourseClassHolder) holder).tvUserName.setText(studentAttendanceProtocol.studentName.substring(studentAttendanceProtocol.studentName.length() - 2, studentAttendanceProtocol.studentName.length()));
                        }else{
                            ((CourseClassHolder) holder).tvUserName.setText(studentAttendanceProtocol.studentName);
                        }

                    }
                }

                // In state 0, status 20 shows 已到 in green, 50 shows 迟到, and 40 shows 请假. Any other
                // value, including 0, shows 缺卡. With other states tvSing1 is not set, and the
                // holder has already made it invisible for state 1.
                if(state==0){
                    if(studentAttendanceProtocol.status==20){//正常
                        ((CourseClassHolder) holder).tvSing1.setText("已到");
                        ((CourseClassHolder) holder).tvSing1.setTextColor(context.getResources().getColor(R.color.bk_green1));
                    }else if(studentAttendanceProtocol.status==50){
                        ((CourseClassHolder) holder).tvSing1.setText("迟到");
                        ((CourseClassHolder) holder).tvSing1.setTextColor(context.getResources().getColor(R.color.kq_cd));
                    }else if(studentAttendanceProtocol.status==40){
                        ((CourseClassHolder) holder).tvSing1.setText("请假");
                        ((CourseClassHolder) holder).tvSing1.setTextColor(context.getResources().getColor(R.color.kq_qj));
                    }else{
                        ((CourseClassHolder) holder).tvSing1.setText("缺卡");
                        ((CourseClassHolder) holder).tvSing1.setTextColor(context.getResources().getColor(R.color.kq_kk));
                    }
                }
                if(state==0){
                    // status2 uses the same mapping for the second label.
                    if(studentAttendanceProtocol.status2==20){//正常
                        ((CourseClassHolder) holder).tvSing2.setText("已到");
                        ((CourseClassHolder) holder).tvSing2.setTextColor(context.getResources().getColor(R.color.bk_green1));
                    }else if(studentAttendanceProtocol.status2==50){
                        ((CourseClassHolder) holder).tvSing2.setText("迟到");
                        ((CourseClassHolder) holder).tvSing2.setTextColor(context.getResources().getColor(R.color.kq_cd));
                    }else if(studentAttendanceProtocol.status2==40){
                        ((CourseClassHolder) holder).tvSing2.setText("请假");
                        ((CourseClassHolder) holder).tvSing2.setTextColor(context.getResources().getColor(R.color.kq_qj));
                    }else{
                        ((CourseClassHolder) holder).tvSing2.setText("缺卡");
                        ((CourseClassHolder) holder).tvSing2.setTextColor(context.getResources().getColor(R.color.kq_kk));
                    }
                }else{
                    ((CourseClassHolder) holder).tvSing2.setText(studentAttendanceProtocol.count+"次");
                    ((CourseClassHolder) holder).tvSing2.setTextColor(context.getResources().getColor(R.color.text_color_666666));
                }


                ((CourseClassHolder) holder).imageviewUser.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(studentAttendanceProtocol==null)return;
                        // studentId is passed as a string under the key userId.
                        Intent intent = new Intent(context, StudentDetailActivity.class);
                        intent.putExtra("userId", ""+studentAttendanceProtocol.studentId);
                        context.startActivity(intent);
                    }
                });

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // In state 1 a tap never toggles selection, even in edit mode. It opens
                        // the monthly detail screen with the serialized student plus studentId,
                        // groupId, status and date.
                        if (state == 1) {
                            Intent intent =new Intent(context,MonthRecordDetailActivity.class);
                            Bundle bundle=new Bundle();
                            bundle.putSerializable("studentAttendanceProtocol",studentAttendanceProtocol);
                            intent.putExtras(bundle);
                            intent.putExtra("studentId",studentAttendanceProtocol.studentId);
                            intent.putExtra("groupId",groupId);
                            intent.putExtra("status",status);
                            intent.putExtra("date",date);
                            context.startActivity(intent);
                        }else{
                            // The select icon is updated directly, without notifying the adapter.
                            // Because isSelected is stored on the student object, the icon stays
                            // correct when the cell is rebound.
                            if(edite){//编辑状态
                                if(studentAttendanceProtocol.isSelected){
                                    studentAttendanceProtocol.isSelected=false;
                                    ((CourseClassHolder) holder).imageViewSelect.setImageResource(R.mipmap.ico_plxg_wxz);
                                  // The student's id is posted with the tag "cn.pl.remove" on
                                  // deselect and "cn.pl.add" on select. Subscribers registered for
                                  // those tags keep the set of selected ids in step with the
                                  // icons.
                                  EventBus.getDefault().post(studentAttendanceProtocol.id,"cn.pl.remove");
                                }else{
                                    studentAttendanceProtocol.isSelected=true;
                                    ((CourseClassHolder) holder).imageViewSelect.setImageResource(R.mipmap.ico_plxg_xz);
                                    EventBus.getDefault().post(studentAttendanceProtocol.id,"cn.pl.add");

                                }
                            }else{
                                // The day record screen gets the same extras as the monthly
                                // screen, except status.
                                Intent intent =new Intent(context,AttendanceRecordActivity.class);
                                Bundle bundle=new Bundle();
                                bundle.putSerializable("studentAttendanceProtocol",studentAttendanceProtocol);
                                intent.putExtras(bundle);
                                intent.putExtra("studentId",studentAttendanceProtocol.studentId);
                                intent.putExtra("groupId",groupId);
                                intent.putExtra("date",date);
                                context.startActivity(intent);
                            }

                        }
                    }
                });
            }

        }
    }

    @Override
    public int getItemCount() {
        return studentMangerProtocolArrayList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // When the grid's layout manager is a GridLayoutManager, this lookup returns the full span
        // count for every position. With the two-column manager set by the class adapter, each
        // student would therefore take a whole row.
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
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

    /**
     * The listener is stored for callers. No path in this adapter invokes it.
     */
    public void setmOnCancelInterface(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    @Override
    public int getItemViewType(int position) {
      return TYPE_COURSE;
    }

    class CourseClassHolder extends RecyclerView.ViewHolder {
        TextView tvName,tvUserName,tvCollege,tvSing1,tvSing2;
        CircleImageView imageviewUser;
        ImageView imageViewSelect;

        public CourseClassHolder(View view) {
            super(view);

            tvName=view.findViewById(R.id.tvName);
            tvUserName=view.findViewById(R.id.tvUserName);
            tvCollege=view.findViewById(R.id.tvCollege);
            tvSing1=view.findViewById(R.id.tvSing1);
            tvSing2=view.findViewById(R.id.tvSing2);
            imageviewUser=view.findViewById(R.id.imageviewUser);
            imageViewSelect=view.findViewById(R.id.imageViewSelect);
            // state is read when each holder is created. In state 1, tvSing1 is INVISIBLE rather
            // than GONE, so it keeps its space in the layout.
            if(state==1){//月
                tvSing1.setVisibility(View.INVISIBLE);
            }else{
                tvSing1.setVisibility(View.VISIBLE);
            }
        }

    }
    /**
     * Both callbacks receive an item position.
     */
    public interface OnDeleteListener {
        void onCancleDelete(int position);

        void onDelete(int position);
    }

}

/*
 * Shows one row per student grade record, each row spanning the full width of a grid. setData
 * replaces the adapter's own copy of the records and triggers a full rebind. onBindViewHolder
 * fills each row with an avatar image, or a colored circle with a short name badge when no avatar
 * URL exists, plus the name, rating count and average score. Taps on a row go to the registered
 * listener. Every position reports the same view type, so onCreateViewHolder always builds a
 * CourseClassHolder.
 */
package com.quararex.diandians.newProject.moudle.grade;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quararex.diandians.R;
import com.quararex.diandians.newProject.moudle.grade.protocol.StudentGradeProtocol;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GradeClassStudentsRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The only view type: getItemViewType returns it for every position, and onCreateViewHolder
     * inflates a holder only for this value.
     */
    public static final int TYPE_COURSE = 0xff02;

    private List<StudentGradeProtocol> courselorStudentAttendanceProtocols = new ArrayList<>();

    private Context context ;

    private LayoutInflater inflater;

    public GradeClassStudentsRecycleAdapter(Context context){
        this.context  = context ;
        inflater = LayoutInflater.from(context);
    }
    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list are
     * not seen until setData runs again; an empty list gives zero rows.
     */
    public void setData(List<StudentGradeProtocol> studentAttendanceProtocols) {
        courselorStudentAttendanceProtocols.clear();
        courselorStudentAttendanceProtocols.addAll(studentAttendanceProtocols);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_COURSE:
                holder = new CourseClassHolder(  inflater.inflate( R.layout.item_class_grade_student,parent,false ));
                break;
        }
        return holder;
    }

    /**
     * Four placeholder drawables. nextInt(4) yields 0 to 3, so the index stays inside this array.
     * A fresh pick is made on every bind, so a rebound row can show a different color.
     */
    private static final int[] background = new int[]{
            R.drawable.student_round_one, R.drawable.student_round_two, R.drawable.student_round_three, R.drawable.student_round_four};
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CourseClassHolder) {
            final StudentGradeProtocol studentAttendanceProtocol = courselorStudentAttendanceProtocols.get(position);
            if(studentAttendanceProtocol != null){
                // An avatar URL counts as present only when it is non-empty and is not the literal
                // text null; otherwise the fallback path draws a colored circle with a name badge.
                if(!(TextUtils.isEmpty(studentAttendanceProtocol.avatar))  & !("null".equals(studentAttendanceProtocol.avatar))){
                    Glide.with(context)
                            .load(studentAttendanceProtocol.avatar)
                            .dontAnimate()
                            .placeholder(background[ new Random().nextInt(4)%4])
                            .into(((CourseClassHolder )holder).imageviewUser);
                    ((CourseClassHolder )holder).tvUserName.setText("");
                }else{
                    // Clearing the Glide request on a recycled holder stops an earlier image load
                    // from overwriting the fallback drawable set on the next line.
                    Glide.clear(((CourseClassHolder )holder).imageviewUser);
                    ((CourseClassHolder )holder).imageviewUser.setImageResource(background[ new Random().nextInt(4)%4]);
                    if(!TextUtils.isEmpty(studentAttendanceProtocol.stuName)){
                        // Names longer than two characters show only their last two, so ABCD
                        // becomes CD; shorter names show whole. An empty name leaves the badge
                        // text from the holder's previous binding.
                        if (studentAttendanceProtocol.stuName.length() > 2){
                            ((CourseClassHolder )holder).tvUserName.setText(studentAttendanceProtocol.stuName.substring(studentAttendanceProtocol.stuName.length()-2,studentAttendanceProtocol.stuName.length()) );
                        }else{
                            ((CourseClassHolder )holder).tvUserName.setText(studentAttendanceProtocol.stuName);
                        }
                    }
                }
                ((CourseClassHolder )holder).tvName.setText(String.valueOf(studentAttendanceProtocol.stuName));
                ((CourseClassHolder )holder).tvBpCount.setText("被评"+studentAttendanceProtocol.ratingCount+"次");
                ((CourseClassHolder )holder).tvScore.setText("平均"+studentAttendanceProtocol.avgScore+"分");
            }

            ((CourseClassHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the record captured at bind time. A listener must be set before any
                    // row is tapped.
                    mOnLongClickListener.onClick(studentAttendanceProtocol);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return courselorStudentAttendanceProtocols.size();
    }

    class CourseClassHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvUserName,tvBpCount,tvScore, tvUpdate;
        CircleImageView imageviewUser;
        LinearLayout linScoreDo;
        public CourseClassHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvUserName = (TextView) view.findViewById(R.id.tvUserName);
            tvBpCount = (TextView) view.findViewById(R.id.tvBpCount);
            tvScore = (TextView) view.findViewById(R.id.tvScore);
            tvUpdate = (TextView) view.findViewById(R.id.tvUpdate);
            imageviewUser = (CircleImageView) view.findViewById(R.id.imageviewUser);
            linScoreDo = (LinearLayout) view.findViewById(R.id.linScoreDo);
        }
    }



    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            // Every view type returns the full span count, so each row takes a whole line even
            // under a GridLayoutManager.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int tp = getItemViewType(position);

                    switch (tp){
                        case TYPE_COURSE:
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

    private OnLongClickListener mOnLongClickListener = null;

    public void setOnLongClickListener (OnLongClickListener listener ){
        mOnLongClickListener  = listener;
    }

    /**
     * Callback for row taps; this adapter itself calls only onClick.
     */
    interface OnLongClickListener {
        void onDoScoreClick(String stuId);
        void onClick(StudentGradeProtocol protocol);
    }
}

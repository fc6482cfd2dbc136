/*
 * Lists teaching classes as cards, one row each, and sends a tap to one of two screens.
 * setTeaching replaces the list and sets isNative, which later picks the destination. Every
 * position uses the single TYPE_COURSE view type, bound through MindHeadHolder. The card shows a
 * school or teacher badge chosen by teachingClassId, the class name, the student count, the course
 * name and the joined teacher names. A tap opens CourseListDetailActivity with ids and the whole
 * protocol when isNative is true, and otherwise a WebViewTwoActivity on a chapter page keyed by
 * groupInfoId.
 */
package com.quararex.diandians.newProject.moudle.home;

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

import com.quararex.diandians.R;
import com.quararex.diandians.firstpage.WebViewTwoActivity;
import com.quararex.diandians.newProject.moudle.course.CourseListDetailActivity;
import com.quararex.diandians.newProject.moudle.home.protocol.TeachingProtocol;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页 主要服务 课程 列表
 */
public class SerCourseRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The adapter keeps its own list; setTeaching copies items into it, so the caller's list can
     * change later without affecting the adapter.
     */
    private List<TeachingProtocol> teachingProtocolses = new ArrayList<>();

    /**
     * Read when a card is tapped, not when it is bound.
     */
    public boolean isNative;

    public SerCourseRecycleAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The argument must not be null: ArrayList.addAll throws on null, and by then the old items
     * are already cleared.
     */
    public void setTeaching(List<TeachingProtocol> teachingProtocolses,boolean isNative){
        this.teachingProtocolses.clear();
        this.isNative=isNative;
        this.teachingProtocolses.addAll(teachingProtocolses);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns only TYPE_COURSE, so this first case is the one reached.
        switch (viewType) {
            case TYPE_COURSE:
                return new MindHeadHolder(inflater.inflate(R.layout.item_course_ser, parent, false));
            default:
                return null;
        }
    }

    OnClickSerListener onClickSerListener;

    public interface OnClickSerListener{
        void onClickSer();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MindHeadHolder) {
            final TeachingProtocol teachingProtocol = teachingProtocolses.get(position);
            if (teachingProtocol != null) {
                // teachingClassId is boxed, so both null and 0 are checked. A value of 5 selects
                // the school badge and label; null or 0 selects the teacher badge.
                if(teachingProtocol.teachingClassId!=null&&teachingProtocol.teachingClassId!=0){
                    ((MindHeadHolder) holder).imageViewKC.setBackgroundResource(R.mipmap.img_kc_xxbk);
                    ((MindHeadHolder) holder).tvCourseName.setText("学校课程");
                    // Empty text is set explicitly because holders are recycled. Skipping it would
                    // leave the previous item's title on the card.
                    if(!TextUtils.isEmpty(teachingProtocol.teachingClassName)){
                        ((MindHeadHolder) holder).tvTitle.setText(teachingProtocol.teachingClassName);
                    }else{
                        ((MindHeadHolder) holder).tvTitle.setText("");
                    }

                    if(!TextUtils.isEmpty(teachingProtocol.teachingClassName)){
                        ((MindHeadHolder) holder).tvBgTitle.setText(teachingProtocol.teachingClassName);
                    }else{
                        ((MindHeadHolder) holder).tvBgTitle.setText("");
                    }
                }else{
                    ((MindHeadHolder) holder).imageViewKC.setBackgroundResource(R.mipmap.img_kc_zjbk);
                    ((MindHeadHolder) holder).tvCourseName.setText("老师课程");
                    if(!TextUtils.isEmpty(teachingProtocol.teachingClassName)){
                        ((MindHeadHolder) holder).tvTitle.setText(teachingProtocol.teachingClassName);
                    }else{
                        ((MindHeadHolder) holder).tvTitle.setText("");
                    }

                    if(!TextUtils.isEmpty(teachingProtocol.teachingClassName)){
                        ((MindHeadHolder) holder).tvBgTitle.setText(teachingProtocol.teachingClassName);
                    }else{
                        ((MindHeadHolder) holder).tvBgTitle.setText("");
                    }
                }


                ((MindHeadHolder) holder).tvManCount.setText(teachingProtocol.stuTotal + "人");
                if(!TextUtils.isEmpty(teachingProtocol.courseName)){
                    ((MindHeadHolder) holder).tvCourseClassName.setText(teachingProtocol.courseName);
                }else{
                    ((MindHeadHolder) holder).tvCourseClassName.setText("");
                }


                // Blank teacher names are skipped, and the first kept name gets the prefix. Names
                // "A", "", "B" become "授课教师：A,B". If every name is blank, the text stays empty.
                if (teachingProtocol.teacherInfoList != null && teachingProtocol.teacherInfoList.size() > 0) {
                    String teacherName = "";
                    for (TeachingProtocol.Teacher teacher : teachingProtocol.teacherInfoList) {
                        if(!TextUtils.isEmpty(teacher.teacherName)) {
                            if (TextUtils.isEmpty(teacherName)) {
                                teacherName = "授课教师：" + teacher.teacherName;
                            } else {
                                teacherName = teacherName + "," + teacher.teacherName;
                            }
                        }
                    }

                    ((MindHeadHolder) holder).tvClassName.setText(teacherName);
                }else{
                    ((MindHeadHolder) holder).tvClassName.setText("");
                }

            }
            // The listener is attached even when the item is null, so this guard makes such a tap
            // do nothing.
            holder.itemView.setOnClickListener(v -> {

                if (teachingProtocol == null) {
                    return;
                }

                // The destination follows the isNative value passed with the latest setTeaching
                // call.
                if(isNative){
                    Intent intent = new Intent();
                    intent.setClass(context, CourseListDetailActivity.class);
                    intent.putExtra("groupInfoId", teachingProtocol.groupInfoId);
                    intent.putExtra("courseId", teachingProtocol.courseId);
                    intent.putExtra("courseName", teachingProtocol.teachingClassName);
                    Bundle bundle=new Bundle();
                    // The whole protocol travels in the bundle, so TeachingProtocol must be
                    // Serializable.
                    bundle.putSerializable("TeachingProtocol",teachingProtocol);
                    intent.putExtras(bundle);
                    context.startActivity(intent);

                }else{
                    Intent intent = new Intent();
                    intent.setClass(context, WebViewTwoActivity.class);
                    intent.putExtra("targetTitle","");
                    intent.putExtra("title","课程");
                    // The page URL ends with groupInfoId; the fixed part of the URL stays the same
                    // for every card.
                    intent.putExtra("targetUrl", "http://em.example/mobileui/kechengapp/#!//chapter/" + (teachingProtocol.groupInfoId));
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return teachingProtocolses.size();
    }

    /**
     * Also used in the span lookup below; any change must keep the two in agreement.
     */
    public static final int TYPE_COURSE = 0xff10;

    @Override
    public int getItemViewType(int position) {
        // The switch has only a default, so every position reports TYPE_COURSE.
        switch (position) {

            default:
                return TYPE_COURSE;

        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The layout manager must be set before the adapter is attached; otherwise lm is not a
        // grid and no span lookup is installed.
        final RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            final GridLayoutManager gm = (GridLayoutManager) lm;
            gm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Both branches return the full span count, so each card fills a whole grid
                    // row.
                    switch (getItemViewType(position)) {
                        case TYPE_COURSE:
                            return gm.getSpanCount();
                        default:
                            return gm.getSpanCount();
                    }
                }
            });
        }
    }

    public void setOnClickSerListenerInterface(OnClickSerListener listener) {
        this.onClickSerListener = listener;
    }


    /**
     * Caches the card's child views from item_course_ser, so each bind avoids findViewById calls.
     */
    class MindHeadHolder extends RecyclerView.ViewHolder {

        ImageView imageViewKC;
        TextView tvTitle;
        TextView tvManCount;
        TextView tvCourseClassName;
        TextView tvClassName;
        TextView tvCourseName;
        TextView tvBgTitle;


        public MindHeadHolder(View itemView) {
            super(itemView);

            imageViewKC = (ImageView) itemView.findViewById(R.id.imageViewKC);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvManCount = (TextView) itemView.findViewById(R.id.tvManCount);
            tvCourseClassName = (TextView) itemView.findViewById(R.id.tvCourseClassName);
            tvClassName = (TextView) itemView.findViewById(R.id.tvClassName);
            tvCourseName = (TextView) itemView.findViewById(R.id.tvCourseName);
            tvBgTitle=(TextView) itemView.findViewById(R.id.tvBgTitle);
        }
    }

}

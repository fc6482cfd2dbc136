/*
 * Shows a list of teaching classes as one header row at position 0 followed by one row per
 * TeachingProtocol, so adapter position p maps to list index p - 1. The header shows roll-call
 * counts from todayRollCallProtocol, an empty-state view when the list is empty, and a semester
 * selector whose taps are passed to the host's OnClickSerListener. Course rows show the class
 * name, a school or teacher course badge, the student count, the course name and the teacher
 * names. Tapping a course row opens either CourseListDetailActivity or a web page, depending on
 * isNative. Each setter replaces state and calls notifyDataSetChanged, so every visible row is
 * bound again.
 */
package com.quararex.diandians.newProject.moudle.course;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quararex.diandians.R;
import com.quararex.diandians.firstpage.WebViewTwoActivity;
import com.quararex.diandians.newProject.moudle.home.protocol.TeachingProtocol;
import com.quararex.diandians.newProject.moudle.home.protocol.TodayRollCallProtocol;

import java.util.ArrayList;
import java.util.List;

public class CourseRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder and the
     * span lookup; the two values must stay distinct.
     */
    public static final int TYPE_COURSE = 0xFF10;
    public static final int TYPE_HEAD = 0xFF09;
    private Context context;
    /**
     * May be null, or have null data; the header binding then skips the count fields.
     */
    public TodayRollCallProtocol todayRollCallProtocol;
    /**
     * Owned by the adapter and never reassigned; setTeaching copies the caller's elements into it,
     * so later changes to the caller's list do not show until the next setTeaching.
     */
    private List<TeachingProtocol> teachingProtocolses = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * An empty value makes the header show its fixed placeholder text instead of a semester name.
     */
    private String serName = "";
    /**
     * Decides, at tap time, whether a course row opens the native detail screen or the web page.
     */
    public boolean isNative;

    public CourseRecycleAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setTodayRollCall(TodayRollCallProtocol todayRollCallProtocol) {
        this.todayRollCallProtocol = todayRollCallProtocol;
        notifyDataSetChanged();
    }

    public void setSerName(String serName) {
        this.serName = serName;
        notifyDataSetChanged();
    }

    /**
     * Clears first and then copies, so the old rows are dropped. A null list makes addAll throw
     * after the clear, leaving the adapter empty.
     */
    public void setTeaching(List<TeachingProtocol> teachingProtocolses, String serName, boolean isNative) {
        this.teachingProtocolses.clear();
        this.serName = serName;
        this.teachingProtocolses.addAll(teachingProtocolses);
        this.isNative = isNative;
        notifyDataSetChanged();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType: TYPE_HEAD only for position 0, TYPE_COURSE for
        // every other position.
        switch (viewType) {
            case TYPE_HEAD:
                return new SliderHolder(inflater.inflate(R.layout.item_course_top, parent, false));
            case TYPE_COURSE:
                return new MindHeadHolder(inflater.inflate(R.layout.item_course_data, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder class created in onCreateViewHolder, not on the position.
        if (holder instanceof SliderHolder) {
            // With no roll-call data, the count views are left unchanged and keep whatever text
            // they already hold.
            if (todayRollCallProtocol != null && todayRollCallProtocol.data != null) {
                ((SliderHolder) holder).tvQJ.setText("" + todayRollCallProtocol.data.askforleavecount);
                ((SliderHolder) holder).tvCD.setText("" + todayRollCallProtocol.data.latecount);
                ((SliderHolder) holder).tvYD.setText("" + todayRollCallProtocol.data.normacount);
                ((SliderHolder) holder).tvKK.setText("" + todayRollCallProtocol.data.truancycount);
            }
            // The header's empty-state view is shown only when there are no course rows, so its
            // visibility follows setTeaching.
            if (teachingProtocolses.size() > 0) {
                ((SliderHolder) holder).linEmpty.setVisibility(View.GONE);
            } else {
                ((SliderHolder) holder).linEmpty.setVisibility(View.VISIBLE);
            }
            // Falls back to the fixed prompt text when no semester name has been set or the name
            // is empty.
            if (!TextUtils.isEmpty(serName)) {
                ((SliderHolder) holder).tvSer.setText(serName);
            } else {
                ((SliderHolder) holder).tvSer.setText("选择学期");
            }
            ((SliderHolder) holder).relateSer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is called directly, so it has to be registered through
                    // setOnClickSerListenerInterface before the header can be tapped.
                    onClickSerListener.onClickSer();
                }
            });

        } else if (holder instanceof MindHeadHolder) {
            // Subtracts one for the header row: position 1 reads index 0, and the last position,
            // getItemCount() - 1 = size, reads index size - 1.
            final TeachingProtocol teachingProtocol = teachingProtocolses.get(position - 1);
            if (teachingProtocol != null) {
                // A null or zero teachingClassId picks the teacher-course image and label; any
                // other id picks the school-course pair.
                if (teachingProtocol.teachingClassId == null || teachingProtocol.teachingClassId == 0) {
                    ((MindHeadHolder) holder).imageViewKC.setBackgroundResource(R.mipmap.img_kc_zjbk);
                    ((MindHeadHolder) holder).tvCourseName.setText("老师课程");
                    // Empty names still set "" explicitly, so a recycled row never keeps a
                    // previous class's title.
                    if (!TextUtils.isEmpty(teachingProtocol.teachingClassName)) {
                        ((MindHeadHolder) holder).tvTitle.setText(teachingProtocol.teachingClassName);
                    } else {
                        ((MindHeadHolder) holder).tvTitle.setText("");
                    }
                    // The background title repeats the same class name as tvTitle.
                    if (!TextUtils.isEmpty(teachingProtocol.teachingClassName)) {
                        ((MindHeadHolder) holder).tvBgTitle.setText(teachingProtocol.teachingClassName);
                    } else {
                        ((MindHeadHolder) holder).tvBgTitle.setText("");
                    }
                } else {
                    ((MindHeadHolder) holder).imageViewKC.setBackgroundResource(R.mipmap.img_kc_xxbk);
                    ((MindHeadHolder) holder).tvCourseName.setText("学校课程");
                    if (!TextUtils.isEmpty(teachingProtocol.teachingClassName)) {
                        ((MindHeadHolder) holder).tvTitle.setText(teachingProtocol.teachingClassName);
                    } else {
                        ((MindHeadHolder) holder).tvTitle.setText("");
                    }
                    if (!TextUtils.isEmpty(teachingProtocol.teachingClassName)) {
                        ((MindHeadHolder) holder).tvBgTitle.setText(teachingProtocol.teachingClassName);
                    } else {
                        ((MindHeadHolder) holder).tvBgTitle.setText("");
                    }
                }
                ((MindHeadHolder) holder).tvManCount.setText(teachingProtocol.stuTotal + "人");
                // As with the titles, this clears the text rather than leaving it untouched when
                // the course name is empty.
                if (!TextUtils.isEmpty(teachingProtocol.courseName)) {
                    ((MindHeadHolder) holder).tvCourseClassName.setText(teachingProtocol.courseName);
                } else {
                    ((MindHeadHolder) holder).tvCourseClassName.setText("");
                }

                // Builds one line of teacher names: the label prefix comes before the first
                // non-empty name, and later names are joined with commas. For names "A", "", "B"
                // it gives the prefix plus "A,B". If every name is empty, nameStr stays "" and the
                // view is cleared.
                if (teachingProtocol.teacherInfoList != null && teachingProtocol.teacherInfoList.size() > 0) {
                    String nameStr = "";
                    for (TeachingProtocol.Teacher teacher : teachingProtocol.teacherInfoList) {
                        if (!TextUtils.isEmpty(teacher.teacherName)) {
                            if (TextUtils.isEmpty(nameStr)) {
                                nameStr = "授课教师：" + teacher.teacherName;
                            } else {
                                nameStr = nameStr + "," + teacher.teacherName;
                            }
                        }
                    }
                    ((MindHeadHolder) holder).tvClassName.setText(nameStr);
                } else {
                    ((MindHeadHolder) holder).tvClassName.setText("");
                }
            }
            // The listener captures the final teachingProtocol for this position; a null entry
            // makes the tap do nothing.
            holder.itemView.setOnClickListener(v -> {
                if (teachingProtocol == null) {
                    return;
                }
                // The native branch passes the ids and name as extras and the whole protocol
                // object in a Bundle as a Serializable.
                if (isNative) {
                    Intent intent = new Intent();
                    intent.setClass(context, CourseListDetailActivity.class);
                    intent.putExtra("groupInfoId", teachingProtocol.groupInfoId);
                    intent.putExtra("courseId", teachingProtocol.courseId);
                    intent.putExtra("courseName", teachingProtocol.teachingClassName);
                    Bundle bundle = new Bundle();

                    bundle.putSerializable("TeachingProtocol", teachingProtocol);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else {
                    // The web branch opens WebViewTwoActivity with a fixed page title and a URL
                    // that ends with the row's groupInfoId.
                    Intent intent = new Intent();
                    intent.setClass(context, WebViewTwoActivity.class);
                    intent.putExtra("targetTitle", "");
                    intent.putExtra("title", "课程");
                    intent.putExtra("targetUrl", "http://em.portal.example/mobileui/kechengapp/#!//chapter/" + teachingProtocol.groupInfoId);
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Gives every position, header or course, the full span count, so the grid lays out as a
     * single column whatever its span count is.
     */
    private GridLayoutManager.SpanSizeLookup getSpanSizeLookup(final GridLayoutManager gridManager) {

        return new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = getItemViewType(position);
                switch (type) {
                    case TYPE_COURSE:
                        return gridManager.getSpanCount();
                    case TYPE_HEAD:
                    default:
                        return gridManager.getSpanCount();
                }
            }
        };
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the header row, so an empty course list still yields one row.
        return teachingProtocolses.size() + 1;
    }

    /**
     * Looks up the header's views once per inflated item_course_top layout, so binding does no
     * findViewById calls.
     */
    public class SliderHolder extends RecyclerView.ViewHolder {
        TextView tvQJ;
        TextView tvCD;
        TextView tvYD;
        TextView tvKK;
        TextView tvSer;
        RelativeLayout relateSer;
        LinearLayout linEmpty;

        public SliderHolder(View itemView) {
            super(itemView);
            tvQJ = (TextView) itemView.findViewById(R.id.tvQJ);
            tvCD = (TextView) itemView.findViewById(R.id.tvCD);
            tvYD = (TextView) itemView.findViewById(R.id.tvYD);
            tvKK = (TextView) itemView.findViewById(R.id.tvKK);
            tvSer = (TextView) itemView.findViewById(R.id.tvSer);
            relateSer = (RelativeLayout) itemView.findViewById(R.id.relateSer);
            linEmpty = (LinearLayout) itemView.findViewById(R.id.linEmpty);
        }
    }

    /**
     * Caches the course row views from item_course_data, looked up once per inflated row.
     */
    class MindHeadHolder extends RecyclerView.ViewHolder {

        TextView tvCourseName;
        TextView tvTitle;
        ImageView imageViewKC;
        TextView tvBgTitle;
        TextView tvManCount;
        TextView tvCourseClassName;
        TextView tvClassName;

        public MindHeadHolder(View view) {
            super(view);
            imageViewKC = (ImageView) view.findViewById(R.id.imageViewKC);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            tvManCount = (TextView) view.findViewById(R.id.tvManCount);
            tvCourseClassName = (TextView) view.findViewById(R.id.tvCourseClassName);
            tvClassName = (TextView) view.findViewById(R.id.tvClassName);
            tvCourseName = (TextView) view.findViewById(R.id.tvCourseName);
            tvBgTitle = (TextView) view.findViewById(R.id.tvBgTitle);

        }
    }

    /**
     * Null until setOnClickSerListenerInterface is called.
     */
    OnClickSerListener onClickSerListener;

    public interface OnClickSerListener {
        public void onClickSer();
    }

    public void setOnClickSerListenerInterface(OnClickSerListener onClickSerListener) {
        this.onClickSerListener = onClickSerListener;
    }

    /**
     * The full-width span lookup is installed only if the RecyclerView already has a
     * GridLayoutManager when the adapter is attached. The layout manager therefore has to be set
     * before setAdapter.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(getSpanSizeLookup(gridManager));
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; this is why every list access in onBindViewHolder
        // subtracts one.
        if (position == 0) {
            return TYPE_HEAD;
        } else {
            return TYPE_COURSE;
        }
    }
}

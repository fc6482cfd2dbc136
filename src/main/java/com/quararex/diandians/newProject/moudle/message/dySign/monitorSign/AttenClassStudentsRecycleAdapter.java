/*
 * Shows a list of classes. Each row holds the class name with its student count and a nested
 * two-column grid of that class's students. setData replaces the rows and the edit flag, then
 * refreshes. setDate and setmOnCancelInterface only store values. Those values are handed to a
 * fresh AttenStudentsRecycleAdapter each time a row is bound, so they reach the grids only on the
 * next bind, for example after a later setData. Every position uses the single view type
 * TYPE_COURSE.
 */
package com.quararex.diandians.newProject.moudle.message.dySign.monitorSign;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.moudle.message.dySign.monitorSign.protocol.ClassStudentProtocol;

import java.util.ArrayList;
import java.util.List;

/**
 * 学生列表适配器
 */
public class AttenClassStudentsRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is the only view type. getItemViewType always returns it, and onCreateViewHolder builds
     * a holder only for this value.
     */
    public static final int TYPE_COURSE = 0xff02;
    /**
     * The adapter keeps its own list. setData clears it and copies the caller's elements into it,
     * so changes to the caller's list show only after another setData call.
     */
    private List<ClassStudentProtocol> studentMangerProtocolArrayList = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    AttenStudentsRecycleAdapter.OnDeleteListener onDeleteListener;
    /**
     * state and groupId are passed unchanged to every nested student adapter. There, state 1
     * selects the monthly layout and click behaviour.
     */
    public int state,groupId;
    public int status;

    /**
     * date starts as an empty string rather than null, so nested adapters receive "" until setDate
     * is called.
     */
    private String date="";
    public boolean edite;
    public boolean moreUpate;

    public AttenClassStudentsRecycleAdapter(Context context,int state,int groupId) {
        this.context = context;
        this.state = state;
        this.groupId = groupId;

        inflater = LayoutInflater.from(context);
    }

    /**
     * Passing a null list makes addAll throw. An empty list clears the rows.
     */
    public void setData(List<ClassStudentProtocol> studentMangerProtocolArrayList, boolean edite) {
        this.studentMangerProtocolArrayList.clear();
        this.studentMangerProtocolArrayList.addAll(studentMangerProtocolArrayList);
        this.edite = edite;
        notifyDataSetChanged();
    }


    /**
     * No refresh happens here, so the new date and status apply only to rows bound afterwards.
     */
    public void setDate(String date,int s) {
        this.date = date;
        this.status = s;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder scoreHolder = null;
        switch (viewType) {
            case TYPE_COURSE:
                scoreHolder = new CourseClassHolder(inflater.inflate(R.layout.item_atten_class_student, parent, false));
                break;
        }

        return scoreHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CourseClassHolder) {
            ClassStudentProtocol studentManagerProtocol = studentMangerProtocolArrayList.get(position);
            if (studentManagerProtocol != null) {
                // For example, a className of "A" with 3 students shows "A  (3人)". An empty or
                // null name blanks the label, so a recycled row does not keep an old name.
                if (!TextUtils.isEmpty(studentManagerProtocol.className))
                    ((CourseClassHolder) holder).tvClassName.setText(studentManagerProtocol.className + "  " + "(" + studentManagerProtocol.students.size() + "人)");
                else
                    ((CourseClassHolder) holder).tvClassName.setText("");

                // A new nested adapter and a new two-column GridLayoutManager are created on every
                // bind. Any selection state therefore has to live in the student objects, not in
                // the adapter. The edit flag, date and status are captured at this point.
                AttenStudentsRecycleAdapter mAdapter = new AttenStudentsRecycleAdapter(context,state,edite,groupId,date);
                ((CourseClassHolder) holder).dianRcyclerView.setLayoutManager(new GridLayoutManager(((CourseClassHolder) holder).dianRcyclerView.getContext(), 2,
                        OrientationHelper.VERTICAL, false));
                ((CourseClassHolder) holder).dianRcyclerView.setAdapter(mAdapter);
                // The listener and data are set after setAdapter. The nested setData calls
                // notifyDataSetChanged, which refreshes the grid already attached.
                mAdapter.setmOnCancelInterface(onDeleteListener);
                mAdapter.setData(studentManagerProtocol.students,status);
            }

        }
    }

    @Override
    public int getItemCount() {
        return studentMangerProtocolArrayList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // If the outer list uses a grid, every row spans the full width, because both branches
        // return the span count. For example, a span count of 3 gives each row a span size of 3.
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
     * The listener is not used by this adapter itself. It is only forwarded to each nested adapter
     * at bind time.
     */
    public void setmOnCancelInterface(AttenStudentsRecycleAdapter.OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    @Override
    public int getItemViewType(int position) {
      return TYPE_COURSE;
    }

    /**
     * Holds the class label and the nested grid. Both views are looked up once per inflated row
     * and reused on rebinds.
     */
    class CourseClassHolder extends RecyclerView.ViewHolder {
        TextView tvClassName;
        RecyclerView dianRcyclerView;


        public CourseClassHolder(View view) {
            super(view);

            tvClassName=view.findViewById(R.id.tvClassName);
            dianRcyclerView=view.findViewById(R.id.dianRcyclerView);
        }

    }


}

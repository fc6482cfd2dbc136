/*
 * Shows a list of work-experience entries as full-width rows and opens a detail screen when a row
 * is tapped. setData copies the caller's list into selectData and refreshes everything.
 * onBindViewHolder then fills each row from that copy, and getItemCount reads its size. Only one
 * view type is ever returned, so every row is an ApprovalHolder. The isEidte flag passed to the
 * constructor decides, once per holder, whether the row's image is shown.
 */
package com.quararex.diandians.newProject.moudle.profession.resume;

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
import com.quararex.diandians.newProject.moudle.profession.resume.protocol.WorkExpProtocol;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for work-experience rows; it keeps its own list, so later changes to the list passed to
 * setData are not seen until setData is called again.
 */
public class WorksRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;

    /**
     * The single view type; getItemViewType returns it for every position, so onCreateViewHolder
     * always takes its branch.
     */
    public static final int TYPE_STUDENT = 0xFF02;

    /**
     * Owned copy of the entries; it starts empty, so the list shows no rows until setData is
     * called.
     */
    private List<WorkExpProtocol> selectData = new ArrayList<>();
    private Context context;
    private ISelecteInterFace iSelecteView;
    /**
     * Read only when a holder is built; changing it later affects only holders created afterwards,
     * not rows already on screen.
     */
    public boolean isEidte;
    public WorksRecycleAdapter(Context context, boolean isEidte) {
        this.context = context;

        this.isEidte = isEidte;
        inflater = LayoutInflater.from(context);
    }
    /**
     * Clears before adding so repeated calls replace rather than append: passing three items twice
     * leaves three rows, not six.
     */
    public void setData(List<WorkExpProtocol> selectData) {
        this.selectData.clear();
        this.selectData.addAll(selectData);
        notifyDataSetChanged();
    }

    public interface ISelecteInterFace{
        public void onSelectedSuccess(int postion, int type);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only TYPE_STUDENT is ever requested, because getItemViewType returns nothing else.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_STUDENT:
                holder = new ApprovalHolder(inflater.inflate(R.layout.item_work_ago, parent, false));
                break;

        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ApprovalHolder){
            final WorkExpProtocol workExpProtocol = selectData.get(position);
            if(workExpProtocol != null){
                // Empty or null texts are set to "" explicitly because holders are recycled and
                // would otherwise keep the previous row's text.
                if(!TextUtils.isEmpty(workExpProtocol.companyName)){
                    ((ApprovalHolder)holder).tvCompayName.setText(workExpProtocol.companyName);
                }else {
                    ((ApprovalHolder)holder).tvCompayName.setText("");
                }
                if(!TextUtils.isEmpty(workExpProtocol.jobName)){
                    ((ApprovalHolder)holder).tvCompayPostion.setText(workExpProtocol.jobName);
                }else {
                    ((ApprovalHolder)holder).tvCompayPostion.setText("");
                }
                if(!TextUtils.isEmpty(workExpProtocol.jobDesc)){
                    ((ApprovalHolder)holder).tvContent.setText(workExpProtocol.jobDesc);
                }else {
                    ((ApprovalHolder)holder).tvContent.setText("");
                }
                ((ApprovalHolder)holder).tvInDate.setText(workExpProtocol.startDate + "-" + workExpProtocol.endDate);
                // Maps the job type code to a label: 0 gives blank, 10 internship (实习), 20
                // full-time (全职), 30 part-time (兼职).
                switch (workExpProtocol.jobType){
                    case 0:
                        ((ApprovalHolder)holder).tvPostionType.setText("");
                        break;
                    case 10:
                        ((ApprovalHolder)holder).tvPostionType.setText("实习");
                        break;
                    case 20:
                        ((ApprovalHolder)holder).tvPostionType.setText("全职");
                        break;
                    case 30:
                        ((ApprovalHolder)holder).tvPostionType.setText("兼职");
                        break;
                }


            }

            // Hides the divider under the last row only: with three items, position 2 hides it and
            // positions 0 and 1 show it; both branches are needed because holders are reused.
            if(position == selectData.size() -1){
                ((ApprovalHolder)holder).viewLine.setVisibility(View.GONE);
            }else {
                ((ApprovalHolder)holder).viewLine.setVisibility(View.VISIBLE);
            }
            // The listener captures this row's entry, so a tap always opens the entry bound at
            // that moment.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();

                    Bundle bundle=new Bundle();
                    // The entry travels as a Serializable under the key "WorkExpProtocol", and its
                    // resumeId goes as a separate extra; the detail screen reads both.
                    bundle.putSerializable("WorkExpProtocol",workExpProtocol);
                    intent.putExtras(bundle);
                    intent.putExtra("resumeId",workExpProtocol.resumeId);
                    intent.setClass(context, WorkExperienceActivity.class);
                    // Starts the activity with the context given to the constructor.
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return selectData.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only grid layouts get a span lookup; for any other layout manager nothing changes.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Both branches return the full span count, so each row fills a whole line:
                    // with a span count of 3 every item takes all 3 columns.
                    return getItemViewType(position) == TYPE_STUDENT ? gridManager.getSpanCount() : gridManager.getSpanCount();
                }
            });
        }
    }
    public void setISelecteInterFace(ISelecteInterFace iVoteClickListener){
        iSelecteView = iVoteClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_STUDENT;
    }

    class ApprovalHolder extends RecyclerView.ViewHolder{
        TextView tvCompayName;
        TextView tvInDate;
        TextView tvCompayPostion;
        TextView tvPostionType;
        TextView tvContent;
        ImageView imageView;
        View viewLine;
        public ApprovalHolder(View view) {
            super(view);
            tvCompayName = (TextView) view.findViewById(R.id.tvCompayName);
            tvInDate = (TextView) view.findViewById(R.id.tvInDate);
            tvCompayPostion = (TextView) view.findViewById(R.id.tvCompayPostion);
            tvPostionType = (TextView) view.findViewById(R.id.tvPostionType);
            tvContent = (TextView) view.findViewById(R.id.tvContent);
            imageView = (ImageView) view.findViewById(R.id.imageView);
            viewLine = view.findViewById(R.id.viewLine);
            // The image is hidden in edit mode and shown otherwise, decided once when the holder
            // is created.
            if(isEidte){
                imageView.setVisibility(View.GONE);
            }else {
                imageView.setVisibility(View.VISIBLE);
            }
        }
    }
}

/*
 * Shows a resume's project entries in a RecyclerView, one full-width row per entry, with name,
 * description and "start-end" dates. setData replaces the adapter's own list and refreshes the
 * view. Tapping a row opens ProjectsActivity with that entry and its resumeId, so the form opens
 * in edit mode. The isEidte flag hides the row's image when true and shows it when false.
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
import com.quararex.diandians.newProject.moudle.profession.resume.protocol.ProjectExpProtocol;

import java.util.ArrayList;
import java.util.List;

public class ProjectsRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The only view type this adapter reports, so every row uses item_project and ApprovalHolder.
     */
    public static final int TYPE_STUDENT = 0xff02;

    private ISelecteInterFace iSelecteView;
    private Context context;
    /**
     * The adapter's own list; setData copies entries into it, so later changes to the caller's
     * list do not show until setData runs again.
     */
    private List<ProjectExpProtocol> selectData = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Read only when a holder is created, so changing it later affects only rows whose holders are
     * created after the change.
     */
    public boolean isEidte;

    public ProjectsRecycleAdapter(Context context, boolean isEidte) {
        this.context = context;
        this.isEidte = isEidte;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The argument must be non-null; ArrayList.addAll throws on null.
     */
    public void setData(List<ProjectExpProtocol> data) {
        selectData.clear();
        this.selectData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // getItemViewType always returns TYPE_STUDENT, so the case always matches and the null
        // fallback is not reached.
        switch (viewType) {
            case TYPE_STUDENT:
                return new ApprovalHolder(inflater.inflate(R.layout.item_project, parent, false));
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ApprovalHolder) {
            final ProjectExpProtocol workExpProtocol = selectData.get(position);

            if(workExpProtocol != null){
                if(!TextUtils.isEmpty(workExpProtocol.projectName)){
                    ((ApprovalHolder) holder).tvCompayName.setText(workExpProtocol.projectName);
                }else{
                    ((ApprovalHolder) holder).tvCompayName.setText("");
                }

                if(!TextUtils.isEmpty(workExpProtocol.jobDesc)){
                    ((ApprovalHolder) holder).tvContent.setText(workExpProtocol.jobDesc);
                }else{
                    ((ApprovalHolder) holder).tvContent.setText("");
                }

                ((ApprovalHolder) holder).tvInDate.setText(workExpProtocol.startDate + "-" + workExpProtocol.endDate);
            }


            // A new listener is set on each bind, so a recycled row opens the entry it currently
            // shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The key and the resumeId extra match what ProjectsActivity.initData reads to
                    // enter edit mode.
                    bundle.putSerializable("ProjectExpProtocol",workExpProtocol);
                    intent.putExtras(bundle);
                    intent.putExtra("resumeId",workExpProtocol.resumeId);
                    intent.setClass(ProjectsRecycleAdapter.this.context,ProjectsActivity.class);
                    ProjectsRecycleAdapter.this.context.startActivity(intent);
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
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager g = (GridLayoutManager) layoutManager;
            // Both paths return the full span count, so on a grid every row takes the whole width.
            g.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    switch (getItemViewType(position)) {
                        case TYPE_STUDENT:
                            return g.getSpanCount();
                        default:
                            break;
                    }
                    return g.getSpanCount();
                }
            });
        }
    }

    public void setISelecteInterFace(ISelecteInterFace iSelecteView) {
        this.iSelecteView = iSelecteView;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_STUDENT;
    }

    public interface ISelecteInterFace {
        public void onSelectedSuccess(int pp, int pc);
    }

    class ApprovalHolder extends RecyclerView.ViewHolder {
        TextView tvCompayName;
        TextView tvInDate;
        TextView tvCompayPostion;
        TextView tvPostionType;
        TextView tvContent;
        ImageView imageView;

        public ApprovalHolder(View itemView) {
            super(itemView);
            tvCompayName = (TextView) itemView.findViewById(R.id.tvCompayName);
            tvInDate = (TextView) itemView.findViewById(R.id.tvInDate);
            tvCompayPostion = (TextView) itemView.findViewById(R.id.tvCompayPostion);
            tvPostionType = (TextView) itemView.findViewById(R.id.tvPostionType);
            tvContent = (TextView) itemView.findViewById(R.id.tvContent);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            // With isEidte true the image is hidden; otherwise it is shown.
            if(isEidte){
                imageView.setVisibility(View.GONE);
            }else{
                imageView.setVisibility(View.VISIBLE);
            }
        }
    }
}

/*
 * Fills a grid with one chip per entry of a group, showing its name. Each cell's height comes from
 * the width passed in, and its colour comes from flag. The constructor copies the given entries
 * into the adapter's own list, so later changes to the caller's list do not change what the grid
 * shows.
 */
package com.quararex.diandians.newProject.moudle.eye;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.moudle.eye.protocol.MajorProtocol;

import java.util.ArrayList;
import java.util.List;

/**
 * 专业 / 职位 names of one group, three to a row.
 */
public class MajorItemRecycleAdapter extends RecyclerView.Adapter<MajorItemRecycleAdapter.MajorItemHolder> {
    /**
     * flag 1: 职位 (positions), anything else: 专业 (majors); the two kinds get different chip
     * colours.
     */
    public static final int FLAG_POSITION = 1;
    private Context context;
    private LayoutInflater inflater;
    private List<MajorProtocol> majorProtocols = new ArrayList<>();
    private int width, flag;

    /**
     * width is the width of the whole list (the screen); a null list shows nothing.
     */
    public MajorItemRecycleAdapter(Context context, int width, List<MajorProtocol> majorProtocols, int flag) {
        this.context = context;
        this.width = width;
        this.flag = flag;
        inflater = LayoutInflater.from(context);
        if (majorProtocols != null) {
            this.majorProtocols.addAll(majorProtocols);
        }
    }

    @Override
    public MajorItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_major_item, parent, false);
        // A cell is a third of the list wide and a third of that high.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // For example, a 1080 px width gives cells 120 px high. The width is used as given, with
        // no padding or margins taken off.
        layoutParams.height = width / 9;
        view.setLayoutParams(layoutParams);
        return new MajorItemHolder(view);
    }

    @Override
    public void onBindViewHolder(MajorItemHolder holder, int position) {
        MajorProtocol majorProtocol = majorProtocols.get(position);
        // Null entries and empty names show as empty chips instead of being skipped, so the number
        // of chips always matches the list.
        holder.tvName.setText(majorProtocol != null && !TextUtils.isEmpty(majorProtocol.name) ? majorProtocol.name : "");
        // Only the background colour differs between the two kinds, and the text and size are the
        // same.
        holder.tvName.setBackgroundColor(flag == FLAG_POSITION ? Color.parseColor("#E8F1FD") : Color.parseColor("#E8F7EF"));
    }

    @Override
    public int getItemCount() {
        return majorProtocols.size();
    }

    class MajorItemHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        public MajorItemHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
        }
    }
}

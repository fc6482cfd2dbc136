/*
 * Drives the class grid of TeachingClassFragment: row 0 is a header with a select-all control, and
 * each later row is one class taken from the list at position minus one. In browse mode a class
 * row opens that class's page; in edit mode rows show selection state and add or remove classes
 * from the static selection in SelectedManClassActivity. Every selection change is checked against
 * that activity's selectCount and selectSetTopManCount, and is announced with a
 * "cn.update.user.count" event. Edit mode, select-all and the row data are kept in this adapter
 * and changed through setData, setIsEdite and the click handlers.
 */
package com.quararex.diandians.newProject.moudle.contact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.moudle.contact.protocol.ClassManProtocol;
import com.quararex.diandians.newProject.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 通讯录 教学班
 */

public class TeachingClassRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The two view type ids returned by getItemViewType and matched in onCreateViewHolder and the
     * span lookup.
     */
    public static final int TYPE_HEAD = 0xff02;

    public static final int TYPE_TAB_X_CLASS = 0xff04;

    /**
     * The adapter's own list; setData refills it but keeps the element objects, so isSelected
     * flags are shared with the caller.
     */
    private List<ClassManProtocol> mClassManProtocolList = new ArrayList<>();

    private LayoutInflater inflater;
    private Context context;

    public boolean isEdite;
    /**
     * Set and cleared only by the header click; setData and setIsEdite leave it unchanged.
     */
    public boolean isAllSelected;

    public TeachingClassRecycleAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Clears and refills in place, so callers may pass the list they keep themselves.
     */
    public void setData(List<ClassManProtocol> list) {
        mClassManProtocolList.clear();
        mClassManProtocolList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * A full rebind is needed because the header and every row change their visible controls with
     * this flag.
     */
    public void setIsEdite(boolean b) {
        isEdite = b;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEAD:
                return new TabHeadHolder(inflater.inflate(R.layout.item_contact_head, parent, false));
            case TYPE_TAB_X_CLASS:
                return new TabXHolder(inflater.inflate(R.layout.item_contact_t_class, parent, false));
        }
        // getItemViewType only returns the two handled types, so this branch is not reached in
        // normal binding.
        return null;
    }

    /**
     * Header row; the select-all parts are shown only in edit mode.
     */
    class TabHeadHolder extends RecyclerView.ViewHolder {

        ImageView imageViewSelect;
        TextView tvTabName;
        LinearLayout linAllSelect;
        RelativeLayout relateAllSelect;
        View viewLine;

        public TabHeadHolder(View itemView) {
            super(itemView);
            imageViewSelect = (ImageView) itemView.findViewById(R.id.imageViewSelect);
            tvTabName = (TextView) itemView.findViewById(R.id.tvTabName);
            linAllSelect = (LinearLayout) itemView.findViewById(R.id.linAllSelect);
            relateAllSelect = (RelativeLayout) itemView.findViewById(R.id.relateAllSelect);
            viewLine = itemView.findViewById(R.id.viewLine);
        }
    }

    /**
     * 班级
     */
    class TabXHolder extends RecyclerView.ViewHolder {

        /**
         * Class row: name with count, selection icon, the XJ control shown while editing, and the
         * arrow shown while browsing.
         */
        TextView tvTabName;
        RelativeLayout relateTab;
        ImageView imageViewSelect;
        TextView tvUserCount;   //人数

        RelativeLayout relateXJ;
        ImageView imageViewXJ;
        TextView tvXJ;

        ImageView imageViewArrownock;   //右箭头

        public TabXHolder(View itemView) {
            super(itemView);
            tvTabName = (TextView) itemView.findViewById(R.id.tvTabName);
            relateTab = (RelativeLayout) itemView.findViewById(R.id.relateTab);
            imageViewSelect = (ImageView) itemView.findViewById(R.id.imageViewSelect);
            tvUserCount = (TextView) itemView.findViewById(R.id.tvUserCount);

            relateXJ = (RelativeLayout) itemView.findViewById(R.id.relateXJ);
            imageViewXJ = (ImageView) itemView.findViewById(R.id.imageViewXJ);
            tvXJ = (TextView) itemView.findViewById(R.id.tvXJ);

            imageViewArrownock = (ImageView) itemView.findViewById(R.id.imageViewArrownock);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TabHeadHolder) {
            // The select-all controls appear only in edit mode; the icon follows isAllSelected.
            if (isEdite) {
                ((TabHeadHolder) holder).linAllSelect.setVisibility(View.VISIBLE);
                ((TabHeadHolder) holder).relateAllSelect.setVisibility(View.VISIBLE);
                ((TabHeadHolder) holder).viewLine.setVisibility(View.VISIBLE);
                if (isAllSelected) {
                    ((TabHeadHolder) holder).imageViewSelect.setImageResource(R.mipmap.ico_plxg_xz);
                } else {
                    ((TabHeadHolder) holder).imageViewSelect.setImageResource(R.mipmap.ico_plxg_wxz);
                }
            } else {
                ((TabHeadHolder) holder).linAllSelect.setVisibility(View.GONE);
                ((TabHeadHolder) holder).relateAllSelect.setVisibility(View.GONE);
                ((TabHeadHolder) holder).viewLine.setVisibility(View.GONE);
            }
            // The click listener is attached in both modes, so a header tap also toggles
            // select-all while browsing even with its controls hidden.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Deselecting clears each row's flag and removes each class from the shared
                    // selection before the count event is posted.
                    if (isAllSelected) {
                        for (ClassManProtocol classManProtocol : mClassManProtocolList) {
                            classManProtocol.isSelected = false;
                            SelectedManClassActivity.classManProtocolList.remove(classManProtocol);
                        }
                        isAllSelected = false;
                        notifyDataSetChanged();
                        EventBus.getDefault().post("", "cn.update.user.count");
                    } else {
                        // Select all is refused when the current count plus the people of the
                        // classes not yet selected would exceed the limit.
                        int addCount = 0;
                        // Example: with selectCount 550 and two unselected classes of 30 and 40
                        // people, addCount is 70 and 620 is compared to the limit; already
                        // selected classes add nothing.
                        for (ClassManProtocol classManProtocol : mClassManProtocolList) {
                            if (!classManProtocol.isSelected) addCount += classManProtocol.pepleNumber;
                        }
                        if (SelectedManClassActivity.selectCount + addCount > SelectedManClassActivity.selectSetTopManCount) {
                            ToastUtils.showShort(context, "最多可以选择600人");
                            return;
                        }
                        // Marking every row and rebinding happens only after the limit check
                        // passes, so a refused tap changes nothing.
                        for (ClassManProtocol classManProtocol : mClassManProtocolList) {
                            classManProtocol.isSelected = true;
                        }
                        isAllSelected = true;
                        notifyDataSetChanged();
                        // The whole list goes into the shared selection, then subscribers recount
                        // from it.
                        SelectedManClassActivity.classManProtocolList.addAll(mClassManProtocolList);
                        EventBus.getDefault().post("", "cn.update.user.count");
                    }
                }
            });
            return;
        }
        if (holder instanceof TabXHolder) {
            // Position 0 is the header, so row 1 maps to index 0 of the list.
            final ClassManProtocol classManProtocol = mClassManProtocolList.get(position - 1);
            if (classManProtocol != null) {
                // Edit mode swaps the arrow for the selection icon and XJ control; selected rows
                // get the checked icon, the XJ icon ending in g and grey text.
                if (isEdite) {
                    ((TabXHolder) holder).relateXJ.setVisibility(View.VISIBLE);
                    ((TabXHolder) holder).imageViewArrownock.setVisibility(View.GONE);
                    ((TabXHolder) holder).imageViewSelect.setVisibility(View.VISIBLE);
                    if (classManProtocol.isSelected) {
                        ((TabXHolder) holder).imageViewSelect.setImageResource(R.mipmap.ico_plxg_xz);
                        ((TabXHolder) holder).imageViewXJ.setImageResource(R.mipmap.ico_fdydm_xjg);
                        ((TabXHolder) holder).tvXJ.setTextColor(context.getResources().getColor(R.color.text_color_B2B2B2));
                    } else {
                        ((TabXHolder) holder).imageViewSelect.setImageResource(R.mipmap.ico_plxg_wxz);
                        ((TabXHolder) holder).imageViewXJ.setImageResource(R.mipmap.ico_fdydm_xjl);
                        ((TabXHolder) holder).tvXJ.setTextColor(context.getResources().getColor(R.color.qianblue));
                    }
                } else {
                    ((TabXHolder) holder).relateXJ.setVisibility(View.GONE);
                    ((TabXHolder) holder).imageViewArrownock.setVisibility(View.VISIBLE);
                    ((TabXHolder) holder).imageViewSelect.setVisibility(View.GONE);
                }
                ((TabXHolder) holder).tvTabName.setText(classManProtocol.classesName + "(" + classManProtocol.pepleNumber + ")");
                // A zero count leaves the count field blank instead of showing 0.
                if (classManProtocol.pepleNumber == 0) {
                    ((TabXHolder) holder).tvUserCount.setText("");
                } else {
                    ((TabXHolder) holder).tvUserCount.setText("" + classManProtocol.pepleNumber);
                }
            }
            ((TabXHolder) holder).imageViewSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (classManProtocol.isSelected) {
                        classManProtocol.isSelected = false;
                        ((TabXHolder) holder).imageViewSelect.setImageResource(R.mipmap.ico_plxg_wxz);
                        ((TabXHolder) holder).imageViewXJ.setImageResource(R.mipmap.ico_fdydm_xjl);
                        ((TabXHolder) holder).tvXJ.setTextColor(context.getResources().getColor(R.color.qianblue));
                        // Deselecting is never blocked by the limit; removal goes through
                        // SelectedManClassActivity.removeClass.
                        SelectedManClassActivity.removeClass(classManProtocol);
                        EventBus.getDefault().post("", "cn.update.user.count");
                    } else {
                        // Example: with selectCount 580 and a class of 30, 610 is compared to
                        // selectSetTopManCount; above it the tap only shows the fixed toast and
                        // nothing is selected.
                        if (SelectedManClassActivity.selectCount + classManProtocol.pepleNumber > SelectedManClassActivity.selectSetTopManCount) {
                            ToastUtils.showShort(context, "最多可以选择600人");
                            return;
                        }
                        classManProtocol.isSelected = true;
                        ((TabXHolder) holder).imageViewSelect.setImageResource(R.mipmap.ico_plxg_xz);
                        ((TabXHolder) holder).imageViewXJ.setImageResource(R.mipmap.ico_fdydm_xjg);
                        ((TabXHolder) holder).tvXJ.setTextColor(context.getResources().getColor(R.color.text_color_B2B2B2));
                        SelectedManClassActivity.classManProtocolList.add(classManProtocol);
                        EventBus.getDefault().post("", "cn.update.user.count");
                    }
                }
            });

            // A row tap drills into the class: a new activity when browsing, a pushed fragment
            // inside SelectedManClassActivity when editing.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!isEdite) {
                        // A classesId of 0 opens nothing.
                        if (classManProtocol.classesId == 0) return;
                        Intent intent = new Intent(context, GovernmentClassActivity.class);
                        intent.putExtra("fromPage", "major_classes");
                        intent.putExtra("classesId", classManProtocol.classesId);
                        intent.putExtra("classesName", classManProtocol.classesName);
                        context.startActivity(intent);
                    } else {
                        // In edit mode a selected class cannot be opened; this fragment gets
                        // classesId as a String, while the activity path gets the number.
                        if (classManProtocol.isSelected) return;
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isEdite", true);
                        bundle.putString("fromPage", "major_classes");
                        bundle.putString("classesId", "" + classManProtocol.classesId);
                        bundle.putString("classesName", classManProtocol.classesName);
                        ((SelectedManClassActivity) context).pushFragment(GovernmentClassFragment.newInstance(context.getApplicationContext(), bundle), SelectedManClassActivity.ZY_XZB);
                    }
                }
            });
        }
    }

    /**
     * One extra row for the header, so an empty list still shows the header alone.
     */
    @Override
    public int getItemCount() {
        return mClassManProtocolList.size() + 1;
    }

    /**
     * The span lookup is set only when the RecyclerView already has a GridLayoutManager at attach
     * time.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Both branches return the full span count, so with the fragment's span count
                    // of 2 every row gets 2 and fills one line.
                    int type = getItemViewType(position);
                    if (type == TYPE_HEAD || type == TYPE_TAB_X_CLASS) {
                        return gridManager.getSpanCount();
                    }
                    return gridManager.getSpanCount();
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other position is a class row.
        if (position == 0) return TYPE_HEAD;
        return TYPE_TAB_X_CLASS;
    }

}

/*
 * Shows roll-call groups as cards in a RecyclerView and turns each AttenProtocol into display
 * text: a schedule line, a count label, a type label, the group name with its teacher, and a
 * member count. A host fills it through setData, which copies the list and sets one edit flag for
 * all rows. In edit mode each card shows a selection image in place of the on/off switch. Taps go
 * back to the host through two interfaces: OnOpenListener for switch changes and OnDeleteListener
 * for selection changes. The rule and record links start other activities directly.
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

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.moudle.message.dySign.monitorSign.protocol.AttenProtocol;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级列表适配器
 */

public class AssistantClassRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The adapter keeps its own list, which setData refills, but the AttenProtocol objects inside
     * are the caller's, so isSelected flags changed here are also seen by the caller.
     */
    private List<AttenProtocol> attendanceProtocols = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    OnDeleteListener onDeleteListener;
    private boolean edite;//编辑状态下显示选择框，隐藏开关
    /**
     * This is the only view type the adapter returns, and both onCreateViewHolder and the span
     * lookup key on it.
     */
    public static final int TYPE_ATTEN = 0xff02;
    OnOpenListener onOpenListener;


    public AssistantClassRecycleAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces all rows and the edit flag together, then redraws every row; a null list leaves the
     * adapter empty.
     */
    public void setData(List<AttenProtocol> listData, boolean edite) {
        this.attendanceProtocols.clear();
        this.edite = edite;
        if (listData != null) {
            this.attendanceProtocols.addAll(listData);
        }
        notifyDataSetChanged();
    }


    /**
     * Every position has the same type, so all rows use ClassHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return TYPE_ATTEN;
    }

    /**
     * Because getItemViewType always yields TYPE_ATTEN, the switch always takes the ClassHolder
     * branch.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_ATTEN:
                return new ClassHolder(inflater.inflate(R.layout.item_assistant, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ClassHolder) {
            // Rows are read by adapter position from the list copied in setData.
            final AttenProtocol attenProtocol = attendanceProtocols.get(position);
            // Visibility is reset on every bind because a recycled holder may come from a row
            // drawn under the other mode.
            if (edite) {
                ((ClassHolder) holder).imageViewSelect.setVisibility(View.VISIBLE);
                ((ClassHolder) holder).switchButton.setVisibility(View.GONE);
            } else {
                ((ClassHolder) holder).imageViewSelect.setVisibility(View.GONE);
                ((ClassHolder) holder).switchButton.setVisibility(View.VISIBLE);
            }
         if (attenProtocol!=null){
             // A rollcallNum of 1 means a single roll call, described by alarmTime and alarmModel;
             // any other value uses rule's start time, end time and days.
             if (attenProtocol.rollcallNum==1){//一次
                 // With no alarm time the date is blanked and the switch is set INVISIBLE, so it
                 // keeps its space in the row.
                 if (!TextUtils.isEmpty(attenProtocol.alarmTime)){
                     if(!TextUtils.isEmpty(attenProtocol.alarmModel)){
                         if (!edite) {
                             ((ClassHolder) holder).switchButton.setVisibility(View.VISIBLE);
                         }
                         // For example, alarmTime "08:00" with alarmModel "1,3" builds a as " 周一
                         // 周三", so the text becomes "08:00  周一 周三", with two spaces after the
                         // time.
                         String[] alarmModel = attenProtocol.alarmModel.split(",");
                         String a="";
                         // Each comma-separated code from 1 to 7 appends a space and one weekday
                         // label, Monday through Sunday; any other code, including one with spaces
                         // around it, adds nothing.
                         for (int i = 0;i<alarmModel.length;i++){
                             if (alarmModel[i].equals("1")){
                                 a=a+" 周一";
                             }
                             if (alarmModel[i].equals("2")){
                                 a=a+" 周二";
                             }
                             if (alarmModel[i].equals("3")){
                                 a=a+" 周三";
                             }
                             if (alarmModel[i].equals("4")){
                                 a=a+" 周四";
                             }
                             if (alarmModel[i].equals("5")){
                                 a=a+" 周五";
                             }
                             if (alarmModel[i].equals("6")){
                                 a=a+" 周六";
                             }
                             if (alarmModel[i].equals("7")){
                                 a=a+" 周日";
                             }

                         }
                         ((ClassHolder) holder).tvDate.setText(attenProtocol.alarmTime+" "+a);
                     }else ((ClassHolder) holder).tvDate.setText(" ");
                 }else {
                     ((ClassHolder) holder).tvDate.setText("");
                     ((ClassHolder) holder).switchButton.setVisibility(View.INVISIBLE);
                 }
                 ((ClassHolder) holder).tvSignCount.setText("一次");
             }else {
                 // In the start-and-end case the switch is shown whatever the rule holds, unless
                 // edit mode keeps it hidden.
                 if (!edite) {
                     ((ClassHolder) holder).switchButton.setVisibility(View.VISIBLE);
                 }
                 // For example, startTime "07:00", endTime "07:30" and days "6,7" give
                 // "07:00-07:30  周六 周日"; with no rule or no days the date line is blank.
                 if (attenProtocol.rule!=null&&!TextUtils.isEmpty(attenProtocol.rule.days)){
                     String a="";
                     String[] alarmModel = attenProtocol.rule.days.split(",");
                     for (int i = 0;i<alarmModel.length;i++){
                         if (alarmModel[i].equals("1")){
                             a=a+" 周一";
                         }
                         if (alarmModel[i].equals("2")){
                             a=a+" 周二";
                         }
                         if (alarmModel[i].equals("3")){
                             a=a+" 周三";
                         }
                         if (alarmModel[i].equals("4")){
                             a=a+" 周四";
                         }
                         if (alarmModel[i].equals("5")){
                             a=a+" 周五";
                         }
                         if (alarmModel[i].equals("6")){
                             a=a+" 周六";
                         }
                         if (alarmModel[i].equals("7")){
                             a=a+" 周日";
                         }

                     }
                     ((ClassHolder) holder).tvDate.setText(attenProtocol.rule.startTime+"-"+attenProtocol.rule.endTime+" "+a);
                 }else ((ClassHolder) holder).tvDate.setText("");
                 ((ClassHolder) holder).tvSignCount.setText("开始一次结束一次");
             }
                // The type codes 10, 20, 30, 40 and 50 each map to one label; any other value
                // leaves tvType as it was.
                switch (attenProtocol.rollcallType){
                    case 10:
                        ((ClassHolder) holder).tvType.setText("早操");

                        break;
                    case 20:
                        ((ClassHolder) holder).tvType.setText("晚自习");

                        break;
                    case 30:
                        ((ClassHolder) holder).tvType.setText("晚查寝");

                        break;
                    case 40:
                        ((ClassHolder) holder).tvType.setText("外出实习");

                        break;
                    case 50:
                        ((ClassHolder) holder).tvType.setText("其它");

                        break;
                    default:
                        break;
                }
                // A non-empty name is shown with teacherName in parentheses; an empty name blanks
                // the whole line.
                if (!TextUtils.isEmpty(attenProtocol.name)){
                    ((ClassHolder) holder).tvAssistantName.setText(attenProtocol.name+" ("+attenProtocol.teacherName+")");
                }else
                    ((ClassHolder) holder).tvAssistantName.setText("");

                ((ClassHolder) holder).tvStudentCount.setText(attenProtocol.subGroupNum + "人");

                // The switch position mirrors status on every bind.
                if (attenProtocol.status){
                    ((ClassHolder) holder).switchButton.setChecked(true);
                }else {
                    ((ClassHolder) holder).switchButton.setChecked(false);
                }

                // The selection image is only refreshed in edit mode, when it is visible.
                if (edite) {
                    if (attenProtocol.isSelected) {
                        ((ClassHolder) holder).imageViewSelect.setImageResource(R.mipmap.ico_plxg_xz);
                    } else {
                        ((ClassHolder) holder).imageViewSelect.setImageResource(R.mipmap.ico_plxg_wxz);
                    }
                }
            }
            ((ClassHolder) holder).switchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without an alarm time nothing is sent, and the switch goes back to the
                    // group's state.
                    if (TextUtils.isEmpty(attenProtocol.alarmTime)){
                        ((ClassHolder) holder).switchButton.setChecked(attenProtocol.status);
                        return;
                    }
                    // When onClick runs the switch has already toggled, so isChecked is the new
                    // state: on calls onPen and off calls onColse, each with the group id.
                    // onOpenListener must be set before any tap.
                    if (((ClassHolder) holder).switchButton.isChecked()){
                        onOpenListener.onPen(attenProtocol.id);
                    }else {
                        onOpenListener.onColse(attenProtocol.id);
                    }
                }
            });
            ((ClassHolder) holder).imageViewSelect.setOnClickListener(v -> {
                // Flips the row's isSelected and image, then reports the id: a newly selected row
                // goes to onDelete and an unselected one to onCancleDelete. onDeleteListener must
                // be set before this runs.
                if (attenProtocol == null)
                    return;
                if (attenProtocol.isSelected) {
                    attenProtocol.isSelected = false;
                    ((ClassHolder) holder).imageViewSelect.setImageResource(R.mipmap.ico_fdydm_singlenor);
                    onDeleteListener.onCancleDelete(attenProtocol.id);
                } else {
                    attenProtocol.isSelected = true;
                    ((ClassHolder) holder).imageViewSelect.setImageResource(R.mipmap.ico_fdydm_singlesed);
                    onDeleteListener.onDelete(attenProtocol.id);
                }
            });

            ((ClassHolder) holder).tvDMGZ.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Opens the group editor in edit mode, preloaded with this group's fields;
                    // rule travels as a Serializable in a Bundle merged into the intent's extras.
                    Intent intent = new Intent(context, AddAssistantGroupActivity.class);
                    intent.putExtra("edite",true);
                    intent.putExtra("groupId",attenProtocol.id);
                    intent.putExtra("groupName",attenProtocol.name);
                    intent.putExtra("alarmModel",attenProtocol.alarmModel);
                    intent.putExtra("alarmTime",attenProtocol.alarmTime);
                    intent.putExtra("subGroupNum",attenProtocol.subGroupNum);
                    intent.putExtra("rollcallNum",attenProtocol.rollcallNum);
                    intent.putExtra("rollcallType",attenProtocol.rollcallType);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ruleProtocol",attenProtocol.rule);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            ((ClassHolder) holder).tvKQJL.setOnClickListener(v -> {
                // In edit mode this link does the same as the selection image, toggling isSelected
                // and notifying onDeleteListener.
                if (edite) {
                    if (attenProtocol == null)
                        return;
                    if (attenProtocol.isSelected) {
                        attenProtocol.isSelected = false;
                        ((ClassHolder) holder).imageViewSelect.setImageResource(R.mipmap.ico_fdydm_singlenor);
                        onDeleteListener.onCancleDelete(attenProtocol.id);
                    } else {
                        attenProtocol.isSelected = true;
                        ((ClassHolder) holder).imageViewSelect.setImageResource(R.mipmap.ico_fdydm_singlesed);
                        onDeleteListener.onDelete(attenProtocol.id);
                    }
                } else {
                    // Outside edit mode, single roll-call groups open InstructorListAcivity and
                    // all others open AttendanceStatisticsActivity, each given the group id and
                    // name.
                    if (attenProtocol.rollcallNum==1){
                        Intent intent = new Intent(context, InstructorListAcivity.class);
                        intent.putExtra("groupId",attenProtocol.id);
                        intent.putExtra("groupName",attenProtocol.name);
                        context.startActivity(intent);
                    }else {
                        Intent intent = new Intent(context, AttendanceStatisticsActivity.class);
                        intent.putExtra("groupId",attenProtocol.id);
                        intent.putExtra("groupName",attenProtocol.name);
                        context.startActivity(intent);
                    }

                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return attendanceProtocols.size();
    }


    /**
     * 表格布局下每个条目占满一行
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager gets the lookup, and both branches return the full span count,
        // so every card fills a whole row.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int itemViewType = getItemViewType(position);
                    if (itemViewType != TYPE_ATTEN) {
                        return gridManager.getSpanCount();
                    } else {
                        return gridManager.getSpanCount();
                    }
                }
            });
        }
    }

    /**
     * Sets the selection listener that the imageViewSelect and tvKQJL handlers call.
     */
    public void setmOnCancelInterface(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }
    /**
     * Sets the switch listener, which must be in place before a switch is tapped.
     */
    public void setOnOpenListenerInterface(OnOpenListener onOpenListener) {
        this.onOpenListener = onOpenListener;
    }

    //签到分组
    class ClassHolder extends RecyclerView.ViewHolder {
        /**
         * These views are looked up once per holder and reused on every bind.
         */
        TextView tvAssistantName, tvStudentCount,tvDate, tvType, tvSignCount, tvDMGZ, tvKQJL;
        SwitchButton switchButton;
        ImageView imageViewSelect;

        public ClassHolder(View itemView) {
            super(itemView);
            tvAssistantName = (TextView) itemView.findViewById(R.id.tvAssistantName);
            tvStudentCount = (TextView) itemView.findViewById(R.id.tvStudentCount);
            tvType = (TextView) itemView.findViewById(R.id.tvType);
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            switchButton = (SwitchButton) itemView.findViewById(R.id.switchButton);
            imageViewSelect = (ImageView) itemView.findViewById(R.id.imageViewSelect);
            tvSignCount = (TextView) itemView.findViewById(R.id.tvSignCount);
            tvDMGZ = (TextView) itemView.findViewById(R.id.tvDMGZ);
            tvKQJL = (TextView) itemView.findViewById(R.id.tvKQJL);

            // Initial visibility is set when a holder is created, from the edit flag at that
            // moment; each bind sets it again from the current flag.
            if (edite) {
                imageViewSelect.setVisibility(View.VISIBLE);
                switchButton.setVisibility(View.GONE);
            } else {
                imageViewSelect.setVisibility(View.GONE);
                switchButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Receives the id of a row that becomes selected (onDelete) or unselected (onCancleDelete) in
     * edit mode.
     */
    public interface OnDeleteListener {
        void onDelete(int id);

        void onCancleDelete(int id);

    }
    /**
     * Receives the id of a row whose switch was turned on (onPen) or off (onColse).
     */
    public interface OnOpenListener {
        void onPen(int id);
        void onColse(int id);

    }
}

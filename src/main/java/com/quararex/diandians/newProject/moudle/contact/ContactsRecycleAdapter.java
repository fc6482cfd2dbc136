/*
 * Feeds a RecyclerView contact list that shows, in one flat sequence, a search row and then three
 * sections: teaching classes, administrative classes and departments, each opened by a header row.
 * getItemViewType maps a flat position onto a section using the three list sizes,
 * onCreateViewHolder picks a holder for that type, and onBindViewHolder turns the position back
 * into an index into the matching list. The isEdite flag switches every row between browse mode,
 * where a tap opens a detail activity, and selection mode. In selection mode a tap on an
 * unselected row pushes a fragment into SelectedManClassActivity, and the checkbox adds or removes
 * the item from that activity's static selection lists. Each selection is capped by the activity's
 * selectCount and selectSetTopManCount, and each change is posted on EventBus under the tag
 * cn.update.user.count. Until setData and setDepartmentData fill the lists, the adapter holds only
 * the search row and three headers that bind as hidden.
 */
package com.quararex.diandians.newProject.moudle.contact;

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
import com.quararex.diandians.common.DianApplication;
import com.quararex.diandians.newProject.moudle.contact.protocol.ClassManProtocol;
import com.quararex.diandians.newProject.moudle.contact.protocol.DepartmentProtocol;
import com.quararex.diandians.newProject.moudle.contact.protocol.TeacherClassProtocol;
import com.quararex.diandians.newProject.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * Row layout for T teaching classes, C administrative classes and D departments: 0 search, 1
 * teaching header, 2..T+1 teaching rows, T+2 administrative header, T+3..T+C+2 administrative
 * rows, T+C+3 department header, T+C+4..T+C+D+3 department rows.
 */
public class ContactsRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used both to inflate rows and to start activities; in selection mode it is also cast to
     * SelectedManClassActivity.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * The adapter owns these three lists and refills them in place, so later changes to the
     * caller's lists do not reach the adapter.
     */
    private List<TeacherClassProtocol> mTeacherClassProtocolList=new ArrayList<>();
    private List<ClassManProtocol> mClassManProtocolList=new ArrayList<>();
    private List<DepartmentProtocol> mDepartmentProtocolList=new ArrayList<>();
    /**
     * View type constants; the same ints are returned by getItemViewType and matched in
     * onCreateViewHolder and the span lookup.
     */
    public  static final int TYPE_HEAD_SEARCH=0xff01;
    public static final int TYPE_TAB_HEAD=0xff02;//头的类型，如班级。分院系
    public static final int TYPE_TAB_T_CLASS=0xff03;//显示班级

    public static final int TYPE_TAB_X_CLASS=0xff04;//显示行政班
    public static final int TYPE_TAB_Y_CLASS=0xff05;//显示分学院
    public static final int TYPE_TAB_X_HEAD=0xff06;//头的类型，如我的行政班
    public static final int TYPE_TAB_Y_HEAD=0xff07;//头的类型，如我的分院系
    /**
     * Selection mode flag, read at bind time for row layout and again inside click listeners when
     * a tap happens, and passed on to SearchActivity.
     */
    public boolean isEdite;

    /**
     * Copied into the bundle for MajorClassFragment; it is read when a department row is clicked,
     * not when the row is bound.
     */
    public boolean isShowteacher;//是否显示老师

    public ContactsRecycleAdapter(Context context) {
        this.context = context;
        inflater= LayoutInflater.from(context);
    }
    /**
     * Replaces both class lists at once; each list is cleared before addAll so repeated calls do
     * not pile up duplicates, and a null argument makes addAll throw.
     */
    public void setData(List<TeacherClassProtocol> mteacherClassProtocolList,List<ClassManProtocol> classManProtocolList){
        mTeacherClassProtocolList.clear();
        mClassManProtocolList.clear();
        mTeacherClassProtocolList.addAll(mteacherClassProtocolList);
        mClassManProtocolList.addAll(classManProtocolList);
        notifyDataSetChanged();
    }

    /**
     * Replaces only the department section; the teaching and administrative sections keep what
     * setData last gave them.
     */
    public void setDepartmentData(List<DepartmentProtocol> mdepartmentProtocolList){
        mDepartmentProtocolList.clear();
        mDepartmentProtocolList.addAll(mdepartmentProtocolList);
        notifyDataSetChanged();
    }
    /**
     * A full notifyDataSetChanged is needed because every row and header changes its checkbox and
     * arrow visibility with the mode.
     */
    public void setIsEdite(boolean iseditebef){
        isEdite=iseditebef;
        notifyDataSetChanged();
    }
    /**
     * Calls no notify method: the value is read by the click listener when a department row is
     * tapped, so bound rows need no refresh.
     */
    public void setIsShowteacher(boolean isShow){
        isShowteacher=isShow;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The three class row types share item_contact_tab and the three header types share
        // item_contact_tab_head; only the holder class differs.
        switch (viewType) {
            case TYPE_HEAD_SEARCH://搜索
                return new SearchHolder(inflater.inflate(R.layout.item_contact_search, parent, false));
            case TYPE_TAB_HEAD: //教学班
                return new TabHeadHolder(inflater.inflate(R.layout.item_contact_tab_head,parent,false));
            case TYPE_TAB_T_CLASS: //班级
                return new TabHolder(inflater.inflate(R.layout.item_contact_tab,parent,false));

            case TYPE_TAB_X_CLASS: //行政班
                return new TabXHolder(inflater.inflate(R.layout.item_contact_tab,parent,false));
            case TYPE_TAB_Y_CLASS: //分院系
                return new TabYHolder(inflater.inflate(R.layout.item_contact_tab,parent,false));
            case TYPE_TAB_X_HEAD: //行政班
                return new TabXHeadHolder(inflater.inflate(R.layout.item_contact_tab_head,parent,false));
            case TYPE_TAB_Y_HEAD: //分院系
                return new TabYHeadHolder(inflater.inflate(R.layout.item_contact_tab_head,parent,false));

        }
        // getItemViewType yields only the seven types above, so this is reached only for any other
        // view type value.
        return null;
    }

    /**
     * Holders are recycled between positions, so every branch sets each visibility and image in
     * both cases instead of relying on the layout's defaults.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SearchHolder) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current edit mode goes along so the search screen can open in the same
                    // mode.
                    Intent intent=new Intent(context, SearchActivity.class);
                    intent.putExtra("isEdite",isEdite);
                    context.startActivity(intent);
                }
            });
        }else  if (holder instanceof TabHeadHolder){//教学班
            // The teaching header only ever sits at position 1; with no teaching classes the whole
            // header, including its inner layouts, is hidden.
            if (position==1){
                if (mTeacherClassProtocolList.size()==0){
                    holder.itemView.setVisibility(View.GONE);
                    ((TabHeadHolder) holder).linHead.setVisibility(View.GONE);
                    ((TabHeadHolder) holder).relateHead.setVisibility(View.GONE);
                    ((TabHeadHolder) holder).linView.setVisibility(View.GONE);
                }else {
                    // The header checkbox appears only in selection mode.
                    if (isEdite){
                        ((TabHeadHolder) holder).imageViewSelect.setVisibility(View.VISIBLE);
                    }else {
                        ((TabHeadHolder) holder).imageViewSelect.setVisibility(View.GONE);
                    }
                    // The header icon follows isJXBAllSelect; the item rows do not read this flag.
                    if (isJXBAllSelect){
                        ((TabHeadHolder) holder).imageViewSelect.setImageResource(R.mipmap.ico_plxg_xz);
                    }else {
                        ((TabHeadHolder) holder).imageViewSelect.setImageResource(R.mipmap.ico_plxg_wxz);
                    }
                    ((TabHeadHolder)holder).tvTabName.setText("我的教学班");
                    // Restores visibility in case this recycled holder was hidden earlier while
                    // the teaching list was empty.
                    holder.itemView.setVisibility(View.VISIBLE);
                    ((TabHeadHolder)holder).linHead.setVisibility(View.VISIBLE);
                    ((TabHeadHolder)holder).relateHead.setVisibility(View.VISIBLE);
                    ((TabHeadHolder)holder).linView.setVisibility(View.VISIBLE);
                }
            }

            // An empty listener, so a tap on the header does nothing.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }else  if (holder instanceof TabXHeadHolder){//行政班

            // Same hiding rule as the teaching header, keyed on the administrative class list
            // being empty.
            if (mClassManProtocolList.size()==0){
                holder.itemView.setVisibility(View.GONE);
                ((TabXHeadHolder) holder).linHead.setVisibility(View.GONE);
                ((TabXHeadHolder) holder).relateHead.setVisibility(View.GONE);
                ((TabXHeadHolder) holder).linView.setVisibility(View.GONE); }else {
                if (isEdite){
                    ((TabXHeadHolder) holder).imageViewSelect.setVisibility(View.VISIBLE);
                }else {
                    ((TabXHeadHolder) holder).imageViewSelect.setVisibility(View.GONE);
                }
                // The administrative header icon follows isXZBAllSelect.
                if (isXZBAllSelect){
                    ((TabXHeadHolder) holder).imageViewSelect.setImageResource(R.mipmap.ico_plxg_xz);
                }else {
                    ((TabXHeadHolder) holder).imageViewSelect.setImageResource(R.mipmap.ico_plxg_wxz);
                }
                ((TabXHeadHolder)holder).tvTabName.setText("我的行政班");
                // Made visible again for a holder that may have been hidden while the list was
                // empty.
                holder.itemView.setVisibility(View.VISIBLE);
                ((TabXHeadHolder)holder).linHead.setVisibility(View.VISIBLE);
                ((TabXHeadHolder)holder).relateHead.setVisibility(View.VISIBLE);
                ((TabXHeadHolder)holder).linView.setVisibility(View.VISIBLE); }

            // Header taps are ignored.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }else  if (holder instanceof TabYHeadHolder){//系

            // The department header is hidden when no departments have been set through
            // setDepartmentData.
            if (mDepartmentProtocolList.size()==0){
                holder.itemView.setVisibility(View.GONE);
                ((TabYHeadHolder) holder).linHead.setVisibility(View.GONE);
                ((TabYHeadHolder) holder).relateHead.setVisibility(View.GONE);
                ((TabYHeadHolder) holder).linView.setVisibility(View.GONE); }else {
                if (isEdite){
                    ((TabYHeadHolder) holder).imageViewSelect.setVisibility(View.VISIBLE);
                }else {
                    ((TabYHeadHolder) holder).imageViewSelect.setVisibility(View.GONE);
                }
                // The department header icon reads isXZBAllSelect, the same flag as the
                // administrative header.
                if (isXZBAllSelect){
                    ((TabYHeadHolder) holder).imageViewSelect.setImageResource(R.mipmap.ico_plxg_xz);
                }else {
                    ((TabYHeadHolder) holder).imageViewSelect.setImageResource(R.mipmap.ico_plxg_wxz);
                }
                // The title comes from the stored ORGAINER preference; when that is empty the
                // header falls back to the text 学校.
                if (!TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("ORGAINER"))){
                    ((TabYHeadHolder)holder).tvTabName.setText(DianApplication.sharedPreferences.getStringValue("ORGAINER"));

                }else {
                    ((TabYHeadHolder)holder).tvTabName.setText("学校");

                }
                ((TabYHeadHolder)holder).linHead.setVisibility(View.VISIBLE);
                // Restores visibility for a holder recycled from an empty department state.
                holder.itemView.setVisibility(View.VISIBLE);
                ((TabYHeadHolder)holder).relateHead.setVisibility(View.VISIBLE);
                ((TabYHeadHolder)holder).linView.setVisibility(View.VISIBLE); }

            // Header taps are ignored.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }else  if (holder instanceof TabHolder){//班
            // Teaching rows start at position 2, so position minus 2 gives the list index; for
            // example position 3 maps to index 1.
            final TeacherClassProtocol teacherClassProtocol=mTeacherClassProtocolList.get(position-2);
            if (teacherClassProtocol!=null){
                // Selection mode shows the relateXJ block and the checkbox and hides the arrow;
                // browse mode does the opposite, and both branches set all three views.
                if (isEdite){
                    (    (TabHolder)holder).relateXJ.setVisibility(View.VISIBLE);
                    (    (TabHolder)holder).imageViewArrownock.setVisibility(View.GONE);
                    (    (TabHolder)holder).imageViewSelect.setVisibility(View.VISIBLE);
                    // A selected row shows the checked icon, the ico_fdydm_xjg image and grey
                    // text; an unselected row shows the unchecked icon, ico_fdydm_xjl and the
                    // qianblue text color.
                    if(teacherClassProtocol.isSelected){
                        (    (TabHolder)holder).imageViewSelect.setImageResource(R.mipmap.ico_plxg_xz);
                     (    (TabHolder)holder).imageViewXJ.setImageResource(R.mipmap.ico_fdydm_xjg);
                        (    (TabHolder)holder).tvXJ.setTextColor(context.getResources().getColor(R.color.text_color_B2B2B2));

                    }else {
                        (    (TabHolder)holder).imageViewSelect.setImageResource(R.mipmap.ico_plxg_wxz);
                     (    (TabHolder)holder).imageViewXJ.setImageResource(R.mipmap.ico_fdydm_xjl);
                        (    (TabHolder)holder).tvXJ.setTextColor(context.getResources().getColor(R.color.qianblue));
                    }
                }else {

                    (    (TabHolder)holder).relateXJ.setVisibility(View.GONE);
                    (    (TabHolder)holder).imageViewArrownock.setVisibility(View.VISIBLE);
                    (    (TabHolder)holder).imageViewSelect.setVisibility(View.GONE);
                }
                // A zero count leaves tvUserCount blank, while the title below always includes the
                // count in parentheses, e.g. a class of 0 shows name(0) with an empty counter.
                if (teacherClassProtocol.pepleNumber==0){
                    ((TabHolder)holder).tvUserCount.setText("");
                }else {
                    ((TabHolder)holder).tvUserCount.setText(""+teacherClassProtocol.pepleNumber);

                }
                ((TabHolder)holder).tvTabName.setText(teacherClassProtocol.teachingClassName+"("+teacherClassProtocol.pepleNumber+")");

            }

            // The listener captures the item bound at this moment through the final local, so a
            // recycled holder gets a fresh listener on each bind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isEdite is read when the tap happens, not when the row was bound.
                    if (!isEdite){
                        Intent intent=new Intent(context, GovernmentClassActivity.class);
                        intent.putExtra("fromPage","teachingClass");
                        intent.putExtra("teachingClassId",teacherClassProtocol.teachingClassId);
                        intent.putExtra("teachingClassName",teacherClassProtocol.teachingClassName);
                        context.startActivity(intent);
                    }else {
                        // Tapping an already selected row in selection mode does nothing; only
                        // unselected rows open the drill-down fragment.
                        if(teacherClassProtocol.isSelected){

                        }else{
                            // The id and name go into the bundle as strings by concatenation,
                            // unlike the browse path, which passes teachingClassId with its own
                            // type.
                            Bundle bundle=new Bundle();
                            bundle.putBoolean("isEdite",true);
                            bundle.putString("fromPage","teachingClass");
                            bundle.putString("teachingClassId",""+teacherClassProtocol.teachingClassId);
                            bundle.putString("teachingClassName",""+teacherClassProtocol.teachingClassName);
                            ((SelectedManClassActivity)context).pushFragment(GovernmentClassFragment.newInstance(context.getApplicationContext(),bundle),SelectedManClassActivity.TJB);
                        }

                    }
                }
            });

            (    (TabHolder)holder).imageViewSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the selection and updates this holder's views directly rather than
                    // asking the adapter to rebind the row.
                    if(teacherClassProtocol.isSelected){
                        teacherClassProtocol.isSelected=false;
                        (    (TabHolder)holder).imageViewSelect.setImageResource(R.mipmap.ico_plxg_wxz);
                        (    (TabHolder)holder).imageViewXJ.setImageResource(R.mipmap.ico_fdydm_xjl);
                        (    (TabHolder)holder).tvXJ.setTextColor(context.getResources().getColor(R.color.qianblue));
                        // Deselecting removes the item from the activity's static list and also
                        // calls removeTeacherClass on it.
                        SelectedManClassActivity.teacherClassProtocolList.remove(teacherClassProtocol);
                        SelectedManClassActivity.removeTeacherClass(teacherClassProtocol);
                        EventBus.getDefault().post("", "cn.update.user.count");

                    }else {
                        // Adding is refused when the new total would exceed the cap; e.g.
                        // selectCount 580 with a class of 30 gives 610, which is refused if the
                        // cap is 600, while a total exactly equal to the cap is allowed.
                        if (SelectedManClassActivity.selectCount+teacherClassProtocol.pepleNumber>SelectedManClassActivity.selectSetTopManCount){
                            ToastUtils.showShort(context,"最多可以选择600人");
                        }else {
                            // The flag is set on the shared item object, so it survives rebinding
                            // and is read by later binds.
                            teacherClassProtocol.isSelected=true;
                            (    (TabHolder)holder).imageViewSelect.setImageResource(R.mipmap.ico_plxg_xz);
                            (    (TabHolder)holder).imageViewXJ.setImageResource(R.mipmap.ico_fdydm_xjg);
                            (    (TabHolder)holder).tvXJ.setTextColor(context.getResources().getColor(R.color.text_color_B2B2B2));
                            // Selected teaching classes are collected in the activity's static
                            // list, then the count-update event lets its subscribers recompute
                            // totals.
                            SelectedManClassActivity.teacherClassProtocolList.add(teacherClassProtocol);
                            EventBus.getDefault().post("", "cn.update.user.count");

                        }

                    }
                }
            });
        }
        else if (holder instanceof TabXHolder){//班
            // Administrative rows begin after the search row, the teaching header, the T teaching
            // rows and their own header, hence minus T and 3; with T=2, position 5 maps to index
            // 0.
            final ClassManProtocol classManProtocol=mClassManProtocolList.get(position-mTeacherClassProtocolList.size()-3);
             // Same layout rules as teaching rows: selection mode shows the checkbox and relateXJ
             // and hides the arrow.
             if (classManProtocol!=null){
                 if (isEdite){
                     ((TabXHolder) holder).imageViewSelect.setVisibility(View.VISIBLE);
                     ((TabXHolder) holder).relateXJ.setVisibility(View.VISIBLE);
                     ((TabXHolder) holder).imageViewArrownock.setVisibility(View.GONE);
                     if(classManProtocol.isSelected){
                         ((TabXHolder) holder).imageViewSelect.setImageResource(R.mipmap.ico_plxg_xz);
                        ( (TabXHolder) holder).imageViewXJ.setImageResource(R.mipmap.ico_fdydm_xjg);
                         ( (TabXHolder) holder).tvXJ.setTextColor(context.getResources().getColor(R.color.text_color_B2B2B2));

                     }else {
                         ((TabXHolder) holder).imageViewSelect.setImageResource(R.mipmap.ico_plxg_wxz);
                        (  (TabXHolder) holder).imageViewXJ.setImageResource(R.mipmap.ico_fdydm_xjl);
                         (  (TabXHolder) holder).tvXJ.setTextColor(context.getResources().getColor(R.color.qianblue));

                     }

                 }else {
                     ((TabXHolder)holder).relateXJ.setVisibility(View.GONE);
                     ((TabXHolder) holder).imageViewArrownock.setVisibility(View.VISIBLE);
                     ((TabXHolder) holder).imageViewSelect.setVisibility(View.GONE);
                 }
                 ((TabXHolder)holder).tvTabName.setText(classManProtocol.classesName+"("+classManProtocol.pepleNumber+")");
                 if (classManProtocol.pepleNumber==0){
                     ((TabXHolder)holder).tvUserCount.setText("");
                 }else {
                     ((TabXHolder)holder).tvUserCount.setText(""+classManProtocol.pepleNumber);
                 }

            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A class id of 0 makes the row ignore taps in both modes.
                    if (classManProtocol.classesId==0){
                        return;
                    }
                    // Browse mode opens GovernmentClassActivity with fromPage set to classes, the
                    // same screen the teaching rows open with teachingClass.
                    if (!isEdite){
                        Intent intent=new Intent(context, GovernmentClassActivity.class);
                        intent.putExtra("fromPage","classes");
                        intent.putExtra("classesId",classManProtocol.classesId);
                        intent.putExtra("classesName",classManProtocol.classesName);
                        context.startActivity(intent);
                    }else {
                        // An already selected class is not opened in selection mode; otherwise the
                        // fragment is pushed under the XZB key.
                        if(classManProtocol.isSelected) {

                        }else {

                            Bundle bundle=new Bundle();
                            bundle.putBoolean("isEdite",true);
                            bundle.putString("fromPage","classes");
                            bundle.putString("classesId",""+classManProtocol.classesId);
                            bundle.putString("classesName",""+classManProtocol.classesName);
                            ((SelectedManClassActivity)context).pushFragment(GovernmentClassFragment.newInstance(context.getApplicationContext(),bundle),SelectedManClassActivity.XZB);
                        }

                    }
                }
            });
            ((TabXHolder) holder).imageViewSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Checkbox toggle for an administrative class, working on the same shared item
                    // as the bind code.
                    if(classManProtocol.isSelected) {
                        classManProtocol.isSelected = false;
                        ((TabXHolder) holder).imageViewSelect.setImageResource(R.mipmap.ico_plxg_wxz);
                        ( (TabXHolder) holder).imageViewXJ.setImageResource(R.mipmap.ico_fdydm_xjl);
                         ( (TabXHolder) holder).tvXJ.setTextColor(context.getResources().getColor(R.color.qianblue));
                        // Deselecting goes only through removeClass on the activity.
                        SelectedManClassActivity.removeClass(classManProtocol);
                        EventBus.getDefault().post("", "cn.update.user.count");

                    }else {
                        // Same cap as teaching classes: selectCount plus this class's pepleNumber
                        // must not exceed selectSetTopManCount.
                        if (SelectedManClassActivity.selectCount+classManProtocol.pepleNumber>SelectedManClassActivity.selectSetTopManCount){
                            ToastUtils.showShort(context,"最多可以选择600人");
                        }else {
                            classManProtocol.isSelected = true;
                                   ((TabXHolder) holder).imageViewSelect.setImageResource(R.mipmap.ico_plxg_xz);
                                   ((TabXHolder) holder).imageViewXJ.setImageResource(R.mipmap.ico_fdydm_xjg);
                                   ((TabXHolder) holder).tvXJ.setTextColor(context.getResources().getColor(R.color.text_color_B2B2B2));

                            // Added to the activity's static classManProtocolList, followed by the
                            // count-update event.
                            SelectedManClassActivity.classManProtocolList.add(classManProtocol);
                            EventBus.getDefault().post("", "cn.update.user.count");
                        }

                    }
                }
            });
        }else if (holder instanceof TabYHolder){//系
            // Department rows start after the search row, three headers and both class sections,
            // hence minus T, C and 4; with T=2 and C=1, position 7 maps to index 0 and position 9
            // to index 2.
            final DepartmentProtocol departmentProtocol=mDepartmentProtocolList.get(position-mTeacherClassProtocolList.size()-mClassManProtocolList.size()-4);
            if (departmentProtocol!=null){
                if (isEdite){
                    ((TabYHolder) holder).relateXJ.setVisibility(View.VISIBLE);
                    ((TabYHolder) holder).imageViewArrownock.setVisibility(View.GONE);
                    ((TabYHolder) holder).imageViewSelect.setVisibility(View.VISIBLE);
                    if(departmentProtocol.isSelected){
                        ((TabYHolder) holder).imageViewSelect.setImageResource(R.mipmap.ico_plxg_xz);
                        ((TabYHolder) holder).imageViewXJ.setImageResource(R.mipmap.ico_fdydm_xjg);
                        ((TabYHolder) holder).tvXJ.setTextColor(context.getResources().getColor(R.color.text_color_B2B2B2));

                    }else {
                        ((TabYHolder) holder).imageViewSelect.setImageResource(R.mipmap.ico_plxg_wxz);
                        ((TabYHolder) holder).imageViewXJ.setImageResource(R.mipmap.ico_fdydm_xjl);
                        ((TabYHolder) holder).tvXJ.setTextColor(context.getResources().getColor(R.color.qianblue));

                    }



                }else {
                    ((TabYHolder)holder).imageViewSelect.setVisibility(View.GONE);
                    ((TabYHolder) holder).relateXJ.setVisibility(View.GONE);
                    ((TabYHolder) holder).imageViewArrownock.setVisibility(View.VISIBLE);

                }
                ((TabYHolder)holder).tvTabName.setText(departmentProtocol.collegeName+"("+departmentProtocol.pepleNumber+")");
                // A department with 0 people shows a blank counter, as in the class rows.
                if (departmentProtocol.pepleNumber==0){
                    ((TabYHolder)holder).tvUserCount.setText("");

                }else {
                    ((TabYHolder)holder).tvUserCount.setText(""+departmentProtocol.pepleNumber);

                }

            }
            // Department taps open MajorClassActivity in browse mode or push MajorClassFragment
            // under the XY key in selection mode.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isEdite){
                        Intent intent=new Intent(context, MajorClassActivity.class);
                        intent.putExtra("collegeId",departmentProtocol.collegeId);
                        intent.putExtra("collegeName",departmentProtocol.collegeName);
                        context.startActivity(intent);
                    }else {
                        if(departmentProtocol.isSelected){

                        }else{
                            Bundle bundle=new Bundle();
                            bundle.putBoolean("isEdite",true);
                            // collegeId goes into the bundle with putString, so here it is used as
                            // a String, unlike the numeric class ids.
                            bundle.putString("collegeId",departmentProtocol.collegeId);
                            bundle.putString("collegeName",departmentProtocol.collegeName);
                            // Passes the teacher-visibility flag on to the department fragment.
                            bundle.putBoolean("isShowteacher",isShowteacher);
                            ((SelectedManClassActivity)context).pushFragment(MajorClassFragment.newInstance(context.getApplicationContext(),bundle),SelectedManClassActivity.XY);

                        }

                    }
                }
            });

            ((TabYHolder) holder).imageViewSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Department checkbox toggle; deselecting goes through removeDepartment,
                    // selecting adds to the static departmentProtocolList.
                    if(departmentProtocol.isSelected){
                        departmentProtocol.isSelected=false;
                        ((TabYHolder) holder).imageViewSelect.setImageResource(R.mipmap.ico_plxg_wxz);
                        ((TabYHolder) holder).imageViewXJ.setImageResource(R.mipmap.ico_fdydm_xjl);
                        ((TabYHolder) holder).tvXJ.setTextColor(context.getResources().getColor(R.color.qianblue));
                        SelectedManClassActivity.removeDepartment(departmentProtocol);
                        EventBus.getDefault().post("", "cn.update.user.count");
                    }else {
                        // The same people cap applies to departments, using the department's
                        // pepleNumber.
                        if (SelectedManClassActivity.selectCount+departmentProtocol.pepleNumber>SelectedManClassActivity.selectSetTopManCount){
                            ToastUtils.showShort(context,"最多可以选择600人");
                        }else {
                            departmentProtocol.isSelected=true;
                            ((TabYHolder) holder).imageViewSelect.setImageResource(R.mipmap.ico_plxg_xz);
                            ((TabYHolder) holder).imageViewXJ.setImageResource(R.mipmap.ico_fdydm_xjg);
                            ((TabYHolder) holder).tvXJ.setTextColor(context.getResources().getColor(R.color.text_color_B2B2B2));
                            SelectedManClassActivity.departmentProtocolList.add(departmentProtocol);
                            EventBus.getDefault().post("", "cn.update.user.count");
                        }

                    }
                }
            });
        }
    }
    @Override
    public int getItemCount() {
        // Always at least 4 rows: the search row plus three section headers, even when all lists
        // are empty.
        return mTeacherClassProtocolList.size()+mClassManProtocolList.size()+mDepartmentProtocolList.size()+4;
    }

    /**
     * Section borders are derived from the current list sizes, so the lists must not change
     * between this call and binding without a notify call.
     */
    @Override
    public int getItemViewType(int position) {
        if (position==0){
            return TYPE_HEAD_SEARCH;
        }else if (position==1){
            return TYPE_TAB_HEAD;
        }else if (position>1&&position<mTeacherClassProtocolList.size()+2){
            return TYPE_TAB_T_CLASS;
        }else
        if (position==mTeacherClassProtocolList.size()+2){
            return TYPE_TAB_X_HEAD;
        }else
        if (position>mTeacherClassProtocolList.size()+2&&position<mTeacherClassProtocolList.size()+mClassManProtocolList.size()+3){
            return TYPE_TAB_X_CLASS;
        }else
        if (position==mTeacherClassProtocolList.size()+mClassManProtocolList.size()+3){
            return TYPE_TAB_Y_HEAD;
        }else
            if (position>mTeacherClassProtocolList.size()+mClassManProtocolList.size()+3&&position<mTeacherClassProtocolList.size()+mClassManProtocolList.size()+mDepartmentProtocolList.size()+4){
                return TYPE_TAB_Y_CLASS;
            }

        // Reached only for positions outside 0..getItemCount()-1, which are treated as department
        // rows.
        return TYPE_TAB_Y_CLASS;
    }

    /**
     * Only a GridLayoutManager gets a span lookup; with other layout managers this adds nothing.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        //处理layout类型是GridLayoutManager的时候
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            // Every view type, and the default as well, returns the full span count, so each row
            // takes a whole grid line and the grid shows one item per line.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Calls the adapter's own getItemViewType, so the spans follow the same
                    // section borders as binding.
                    int type = getItemViewType(position);
                    switch (type) {
                        case TYPE_HEAD_SEARCH:
                        case TYPE_TAB_HEAD:
                        case TYPE_TAB_T_CLASS:
                       case TYPE_TAB_X_CLASS:

                        case TYPE_TAB_Y_CLASS:
                            case  TYPE_TAB_X_HEAD:
                            case TYPE_TAB_Y_HEAD:

                            //如果是头部尾部或者分组标题则一行只展示1个item
                            return gridManager.getSpanCount();
                    }

                    return gridManager.getSpanCount();
                }
            });
        }
    }

    /**
     * Header holder for the teaching section; linHead, relateHead and linView are toggled together
     * with itemView when the section is empty.
     */
    class TabHeadHolder extends RecyclerView.ViewHolder {
        ImageView imageViewTab;
        TextView tvTabName;
        RelativeLayout relateHead;
        ImageView imageViewSelect;
        LinearLayout linHead;
        View linView;
        public TabHeadHolder(View itemView) {
            super(itemView);
            imageViewTab=itemView.findViewById(R.id.imageViewTab);
            tvTabName=itemView.findViewById(R.id.tvTabName);
            relateHead=itemView.findViewById(R.id.relateHead);
            linHead=itemView.findViewById(R.id.linHead);
            linView=itemView.findViewById(R.id.linView);
            imageViewSelect=itemView.findViewById(R.id.imageViewSelect);
        }
    }
    /**
     * Header holder for the administrative section, built from the same layout and ids as the
     * teaching header.
     */
    class TabXHeadHolder extends RecyclerView.ViewHolder {
        ImageView imageViewTab;
        TextView tvTabName;
        RelativeLayout relateHead;
        ImageView imageViewSelect;
        LinearLayout linHead;
        View linView;
        public TabXHeadHolder(View itemView) {
            super(itemView);
            imageViewTab=itemView.findViewById(R.id.imageViewTab);
            tvTabName=itemView.findViewById(R.id.tvTabName);
            relateHead=itemView.findViewById(R.id.relateHead);
            linHead=itemView.findViewById(R.id.linHead);
            linView=itemView.findViewById(R.id.linView);

            imageViewSelect=itemView.findViewById(R.id.imageViewSelect);
        }
    }
    /**
     * Header holder for the department section, whose title comes from the stored preference.
     */
    class TabYHeadHolder extends RecyclerView.ViewHolder {
        ImageView imageViewTab;
        TextView tvTabName;
        RelativeLayout relateHead;
        ImageView imageViewSelect;
        LinearLayout linHead;
        View linView;
        public TabYHeadHolder(View itemView) {
            super(itemView);
            imageViewTab=itemView.findViewById(R.id.imageViewTab);
            tvTabName=itemView.findViewById(R.id.tvTabName);
            relateHead=itemView.findViewById(R.id.relateHead);
            linHead=itemView.findViewById(R.id.linHead);
            linView=itemView.findViewById(R.id.linView);

            imageViewSelect=itemView.findViewById(R.id.imageViewSelect);
        }
    }
    /**
     * Row holder for a teaching class; tvUserCount is bound from the tvCount id.
     */
    class TabHolder extends RecyclerView.ViewHolder {
        TextView tvTabName;
        RelativeLayout relateTab;
        TextView tvUserCount;
        ImageView imageViewSelect;
        ImageView imageView;
        RelativeLayout relateXJ;
        ImageView imageViewXJ;
        TextView tvXJ;
        ImageView imageViewArrownock;
        public TabHolder(View itemView) {
            super(itemView);
            tvTabName=itemView.findViewById(R.id.tvTabName);
            relateTab=itemView.findViewById(R.id.relateTab);
            tvUserCount=itemView.findViewById(R.id.tvCount);
            imageViewSelect=itemView.findViewById(R.id.imageViewSelect);
            imageView=itemView.findViewById(R.id.imageView);
            // The row icon is set once when the holder is built, since binding never changes it.
            imageView.setImageResource(R.mipmap.ico_txl_banji);

            relateXJ=itemView.findViewById(R.id.relateXJ);
            imageViewXJ=itemView.findViewById(R.id.imageViewXJ);
            tvXJ=itemView.findViewById(R.id.tvXJ);
            imageViewArrownock=itemView.findViewById(R.id.imageViewArrownock);
        }
    }class TabXHolder extends RecyclerView.ViewHolder {
        TextView tvTabName;
        RelativeLayout relateTab;
        TextView tvUserCount;
        ImageView imageViewSelect;
        ImageView imageView;
        RelativeLayout relateXJ;
        ImageView imageViewXJ;
        TextView tvXJ;
        ImageView imageViewArrownock;

        /**
         * Row holder for an administrative class, with the same views and fixed icon as the
         * teaching row.
         */
        public TabXHolder(View itemView) {
            super(itemView);
            tvTabName=itemView.findViewById(R.id.tvTabName);
            relateTab=itemView.findViewById(R.id.relateTab);
            tvUserCount=itemView.findViewById(R.id.tvCount);
            imageViewSelect=itemView.findViewById(R.id.imageViewSelect);
            imageView=itemView.findViewById(R.id.imageView);
            imageView.setImageResource(R.mipmap.ico_txl_banji);

            relateXJ=itemView.findViewById(R.id.relateXJ);
            imageViewXJ=itemView.findViewById(R.id.imageViewXJ);
            tvXJ=itemView.findViewById(R.id.tvXJ);
            imageViewArrownock=itemView.findViewById(R.id.imageViewArrownock);
        }
    }
    /**
     * Row holder for a department, using the same row layout as the class rows.
     */
    class TabYHolder extends RecyclerView.ViewHolder {
        TextView tvTabName;
        RelativeLayout relateTab;
        TextView tvUserCount;
        ImageView imageViewSelect;
        ImageView imageView;
        RelativeLayout relateXJ;
        ImageView imageViewXJ;
        TextView tvXJ;
        ImageView imageViewArrownock;

        public TabYHolder(View itemView) {
            super(itemView);
            tvTabName=itemView.findViewById(R.id.tvTabName);
            relateTab=itemView.findViewById(R.id.relateTab);
            tvUserCount=itemView.findViewById(R.id.tvCount);
            imageViewSelect=itemView.findViewById(R.id.imageViewSelect);
            imageView=itemView.findViewById(R.id.imageView);
            // Departments get the ico_txl_zhuanye icon instead of the class icon.
            imageView.setImageResource(R.mipmap.ico_txl_zhuanye);

            relateXJ=itemView.findViewById(R.id.relateXJ);
            imageViewXJ=itemView.findViewById(R.id.imageViewXJ);
            tvXJ=itemView.findViewById(R.id.tvXJ);
            imageViewArrownock=itemView.findViewById(R.id.imageViewArrownock);
        }
    }


    /**
     * Chooses the checked or unchecked icon on the teaching header.
     */
    private boolean isJXBAllSelect;
    /**
     * Chooses the checked or unchecked icon on the administrative and department headers.
     */
    private boolean isXZBAllSelect;
    private boolean isSchoolAllSelect;
    /**
     * Holder for the search row at position 0; tapping it opens SearchActivity.
     */
    public class SearchHolder extends RecyclerView.ViewHolder {
        RelativeLayout relateSearch,relateSearchroot;
        public SearchHolder(final View itemView) {
            super(itemView);
            relateSearch=itemView.findViewById(R.id.relateSearch);
            relateSearchroot=itemView.findViewById(R.id.relateSearchroot);

            // Visibility is decided once from isEdite when the holder is built; binding only sets
            // the click listener, so a later setIsEdite does not change it on an existing holder.
            if (isEdite){
                relateSearch.setVisibility(View.GONE);
                relateSearchroot.setVisibility(View.GONE);
            }else {
                relateSearch.setVisibility(View.VISIBLE);
                relateSearchroot.setVisibility(View.VISIBLE);
            }
        }
    }


}

/*
 * Shows a single-column list whose row 0 is a header, followed by major rows and then people rows,
 * with positions mapped onto two lists the adapter owns. In edit mode, rows show selection icons.
 * Taps write each choice onto the item's isSelected flag and into the static selection lists and
 * counters of SelectedManClassActivity. They then post an empty string on the EventBus tag
 * "cn.update.user.count" so listeners can recount. Callers set modes through setIsEdite and
 * setIsShowteacher, and setData replaces all rows and redraws the list.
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

import com.bumptech.glide.Glide;
import com.quararex.diandians.R;
import com.quararex.diandians.newProject.moudle.contact.protocol.MajorProtocol;
import com.quararex.diandians.newProject.moudle.contact.protocol.PepoleProtocol;
import com.quararex.diandians.newProject.utils.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.simple.eventbus.EventBus;

public class MajorClassRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder and in the
     * span lookup; their values only need to differ from each other.
     */
    public static final int TYPE_HEAD = 0xff02;
    public static final int TYPE_TAB_MAJOR = 0xff04;
    public static final int TYPE_TAB_STUDENT = 0xff05;
    /**
     * Majors shown at positions 1 to size(); setData clears and refills this list, so later
     * changes to the caller's list are not seen until setData runs again.
     */
    private List<MajorProtocol> mMajorProtocolProtocolList = new ArrayList<>();
    /**
     * People shown after the majors; public, so outside code can read the same objects whose
     * isSelected flags the rows toggle.
     */
    public List<PepoleProtocol> manProtocols = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    public boolean isAllSelected;//判断是否全部选中
    /**
     * Edit mode turns on the selection icons and changes what row taps do; set it through
     * setIsEdite so the list is redrawn.
     */
    public boolean isEdite;
    /**
     * In edit mode, decides whether people rows are shown and whether the header's select-all also
     * covers people.
     */
    public boolean isShowteacher;
    /**
     * Placeholder and fallback avatar backgrounds; one of the four is picked at random on each
     * bind.
     */
    private static final int[] background = new int[]{
            R.drawable.student_round_one,
            R.drawable.student_round_two,
            R.drawable.student_round_three,
            R.drawable.student_round_four};

    /**
     * The inflater comes from this context, and row taps later use it to start activities and, in
     * edit mode, cast it to SelectedManClassActivity.
     */
    public MajorClassRecycleAdapter(Context con) {
        context = con;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 更新数据
     */
    public void setData(List<MajorProtocol> mMajorProtocolProtocolList, List<PepoleProtocol> protocols) {
        // Both lists are cleared and refilled rather than replaced, so the adapter never holds the
        // caller's list objects.
        this.mMajorProtocolProtocolList.clear();
        this.mMajorProtocolProtocolList.addAll(mMajorProtocolProtocolList);
        this.manProtocols.clear();
        this.manProtocols.addAll(protocols);
        // In edit mode, each incoming person whose userId equals that of someone already in the
        // shared selected list is marked selected, so checkmarks survive a reload. Matches only
        // set the flag to true; non-matches keep whatever isSelected value they arrived with, and
        // majors are not matched here.
        if (isEdite) {
            for (PepoleProtocol temp : protocols) {
                for (PepoleProtocol tempSelect : SelectedManClassActivity.pepoleProtocolList) {
                    if (tempSelect.userId.equals(temp.userId)) {
                        temp.isSelected = true;
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Redraws all rows so icons, hidden people rows and tap behaviour switch at once.
     */
    public void setIsEdite(boolean edite) {
        isEdite = edite;
        notifyDataSetChanged();
    }

    /**
     * No refresh is triggered; the new value is used on the next bind, so set it before setData or
     * setIsEdite if rows should change straight away.
     */
    public void setIsShowteacher(boolean teacher) {
        isShowteacher = teacher;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a type missing from the switch; getItemViewType returns only the
        // three constants.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_HEAD:
                holder = new TabHeadHolder(inflater.inflate(R.layout.item_contact_head, parent, false));
                break;
            case TYPE_TAB_MAJOR:
                holder = new TabXHolder(inflater.inflate(R.layout.item_contact_t_class, parent, false));
                break;
            case TYPE_TAB_STUDENT:
                holder = new TabStudentHolder(inflater.inflate(R.layout.item_contact_class_man, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each branch picks its data by position: the header at 0, a major at position - 1, a
        // person at position - majors - 1.
        if (holder instanceof TabHeadHolder) {
            // Select-all controls exist only in edit mode; outside it they are hidden rather than
            // disabled.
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

            // Set on every bind; the listener reads the fields when tapped, so it sees the current
            // isEdite, isAllSelected and lists, not those at bind time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!isEdite) {
                        return;
                    }
                    int selectMaxCount = 0;
                    // Deselecting clears every major's flag and removes each one from the shared
                    // list; people are cleared only when they are shown, mirroring the select
                    // branch.
                    if (isAllSelected) {//全选 需要反选
                        for (MajorProtocol temp : mMajorProtocolProtocolList) {
                            temp.isSelected = false;
                            SelectedManClassActivity.majorProtocolList.remove(temp);
                        }
                        if (isShowteacher) {
                            for (PepoleProtocol temp : manProtocols) {
                                temp.isSelected = false;
                                SelectedManClassActivity.pepoleProtocolList.remove(temp);
                            }
                        }
                        isAllSelected = false;
                        notifyDataSetChanged();
                        EventBus.getDefault().post("", "cn.update.user.count");
                    } else {//反选 需要全选
                        // Before anything is marked, the resulting total is checked against the
                        // cap: selectCount plus every major's profNumber plus the number of
                        // people. Example: selectCount 100, majors of 50, 60 and 70, and 20 people
                        // give 300; with selectSetTopManCount at 250, the tap only shows the limit
                        // toast and nothing changes.
                        for (MajorProtocol protocol : mMajorProtocolProtocolList) {
                            selectMaxCount += protocol.profNumber;
                        }
                        if (SelectedManClassActivity.selectCount + selectMaxCount + manProtocols.size() > SelectedManClassActivity.selectSetTopManCount) {
                            ToastUtils.showShort(context, "最多可以选择600人");
                            return;
                        }
                        for (MajorProtocol temp : mMajorProtocolProtocolList) {
                            temp.isSelected = true;
                        }
                        if (isShowteacher) {
                            for (PepoleProtocol temp : manProtocols) {
                                temp.isSelected = true;
                            }
                            SelectedManClassActivity.pepoleProtocolList.addAll(manProtocols);
                        }
                        isAllSelected = true;
                        notifyDataSetChanged();
                        // Majors join the shared list after the redraw request, and the
                        // update-count event is posted last so listeners see the filled lists.
                        SelectedManClassActivity.majorProtocolList.addAll(mMajorProtocolProtocolList);
                        EventBus.getDefault().post("", "cn.update.user.count");
                    }
                }
            });
        } else if (holder instanceof TabXHolder) {
            // Position 1 is the first major, hence index position - 1.
            final MajorProtocol majorProtocol = mMajorProtocolProtocolList.get(position - 1);
            if (majorProtocol != null) {
                // Edit mode shows the checkbox and the status area and hides the arrow; a selected
                // major greys that status area.
                if (isEdite) {
                    ((TabXHolder) holder).relateXJ.setVisibility(View.VISIBLE);
                    ((TabXHolder) holder).imageViewArrownock.setVisibility(View.GONE);
                    ((TabXHolder) holder).imageViewSelect.setVisibility(View.VISIBLE);
                    if (majorProtocol.isSelected) {
                        ((TabXHolder) holder).imageViewXJ.setImageResource(R.mipmap.ico_fdydm_xjg);
                        ((TabXHolder) holder).tvXJ.setTextColor(context.getResources().getColor(R.color.text_color_B2B2B2));
                        ((TabXHolder) holder).imageViewSelect.setImageResource(R.mipmap.ico_plxg_xz);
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
                ((TabXHolder) holder).tvTabName.setText(majorProtocol.profName + "(" + majorProtocol.profNumber + ")");
                // A count of zero leaves the count label blank, while the name still shows "(0)".
                if (majorProtocol.profNumber == 0) {
                    ((TabXHolder) holder).tvUserCount.setText("");
                } else {
                    ((TabXHolder) holder).tvUserCount.setText("" + majorProtocol.profNumber);
                }
            }
            // Only the last major row shows its divider; with 3 majors, that is the row at
            // position 3 (index 2), just before the people.
            if ((position - 1) == mMajorProtocolProtocolList.size() - 1) {
                ((TabXHolder) holder).viewLine.setVisibility(View.VISIBLE);
            } else {
                ((TabXHolder) holder).viewLine.setVisibility(View.GONE);
            }
            ((TabXHolder) holder).imageViewSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggling updates this row's views directly instead of notifying the adapter,
                    // and keeps the item flag and the shared selection in step.
                    if (majorProtocol.isSelected) {
                        majorProtocol.isSelected = false;
                        ((TabXHolder) holder).imageViewSelect.setImageResource(R.mipmap.ico_plxg_wxz);
                        ((TabXHolder) holder).imageViewXJ.setImageResource(R.mipmap.ico_fdydm_xjl);
                        ((TabXHolder) holder).tvXJ.setTextColor(context.getResources().getColor(R.color.qianblue));
                        SelectedManClassActivity.removeMajor(majorProtocol);
                        EventBus.getDefault().post("", "cn.update.user.count");
                    } else {
                        // Selecting a major adds its whole profNumber, so the tap is refused when
                        // selectCount plus that number exceeds selectSetTopManCount; for example,
                        // 580 plus 30 against a cap of 600 only shows the toast.
                        if (SelectedManClassActivity.selectCount + majorProtocol.profNumber > SelectedManClassActivity.selectSetTopManCount) {
                            ToastUtils.showShort(context, "最多可以选择600人");
                            return;
                        }
                        majorProtocol.isSelected = true;
                        ((TabXHolder) holder).imageViewSelect.setImageResource(R.mipmap.ico_plxg_xz);
                        ((TabXHolder) holder).imageViewXJ.setImageResource(R.mipmap.ico_fdydm_xjg);
                        ((TabXHolder) holder).tvXJ.setTextColor(context.getResources().getColor(R.color.text_color_B2B2B2));
                        SelectedManClassActivity.majorProtocolList.add(majorProtocol);
                        EventBus.getDefault().post("", "cn.update.user.count");
                    }
                }
            });
            // Outside edit mode, the row opens TeachingClassActivity for the major. In edit mode,
            // an unselected major opens TeachingClassFragment inside the host activity, and a
            // selected one ignores the tap.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isEdite) {
                        Intent intent = new Intent(context, TeachingClassActivity.class);
                        intent.putExtra("profId", majorProtocol.profId);
                        intent.putExtra("profName", majorProtocol.profName);
                        context.startActivity(intent);
                    } else {
                        if (majorProtocol.isSelected) {
                            return;
                        }
                        // Here the context must be a SelectedManClassActivity, because it is cast
                        // to push the fragment. profId goes into the bundle as a String but into
                        // the intent as its own type.
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isEdite", true);
                        bundle.putString("profId", majorProtocol.profId + "");
                        bundle.putString("profName", majorProtocol.profName);
                        ((SelectedManClassActivity) context).pushFragment(TeachingClassFragment.newInstance(context.getApplicationContext(), bundle), SelectedManClassActivity.ZY);
                    }
                }
            });
        } else if (holder instanceof TabStudentHolder) {
            // People follow the header and the majors; with 3 majors, position 4 maps to index 0.
            final PepoleProtocol classManProtocol = manProtocols.get(position - mMajorProtocolProtocolList.size() - 1);
            // In edit mode without people, rows are still bound but hidden. Visibility is reset on
            // every bind because holders are recycled across modes.
            if (isEdite && !isShowteacher) {
                holder.itemView.setVisibility(View.GONE);
                ((TabStudentHolder) holder).relateDYDM.setVisibility(View.GONE);
            } else {
                holder.itemView.setVisibility(View.VISIBLE);
                ((TabStudentHolder) holder).relateDYDM.setVisibility(View.VISIBLE);
            }
            if (classManProtocol != null) {
                if (isEdite) {
                    ((TabStudentHolder) holder).imageViewSelect.setVisibility(View.VISIBLE);
                    if (classManProtocol.isSelected) {
                        ((TabStudentHolder) holder).imageViewSelect.setImageResource(R.mipmap.ico_plxg_xz);
                    } else {
                        ((TabStudentHolder) holder).imageViewSelect.setImageResource(R.mipmap.ico_plxg_wxz);
                    }
                } else {
                    ((TabStudentHolder) holder).imageViewSelect.setVisibility(View.GONE);
                }
                // Avatar strings that are empty or the literal text "null" count as missing. When
                // an avatar exists, the initials label is cleared, since a recycled holder may
                // still carry initials.
                if (!TextUtils.isEmpty(classManProtocol.avatar) && !"null".equals(classManProtocol.avatar)) {
                    ((TabStudentHolder) holder).tvUserName.setText("");
                    Glide.with(context)
                            .load(classManProtocol.avatar).dontAnimate()
                            .placeholder(background[(new Random()).nextInt(4) % 4])
                            .into(((TabStudentHolder) holder).imageviewUser);
                } else {
                    // Clearing the Glide request stops an earlier load for this recycled view from
                    // landing over the fallback background.
                    Glide.clear(((TabStudentHolder) holder).imageviewUser);
                    ((TabStudentHolder) holder).imageviewUser.setImageResource(background[(new Random()).nextInt(4) % 4]);
                    if (!TextUtils.isEmpty(classManProtocol.name)) {
                        // Longer names show only their last two characters, so a four-character
                        // name shows its third and fourth; names of one or two characters are
                        // shown whole.
                        if (classManProtocol.name.length() > 2) {
                            ((TabStudentHolder) holder).tvUserName.setText(classManProtocol.name.substring(classManProtocol.name.length() - 2, classManProtocol.name.length()));
                        } else {
                            ((TabStudentHolder) holder).tvUserName.setText(classManProtocol.name);
                        }
                    }
                }
                ((TabStudentHolder) holder).tvName.setText(classManProtocol.name);
                // The subtitle is the college alone, or college and class joined by "-" when the
                // class name is present and not the text "null".
                if (TextUtils.isEmpty(classManProtocol.classesName) || "null".equals(classManProtocol.classesName)) {
                    ((TabStudentHolder) holder).tvUserType.setText(classManProtocol.collegeName + "");
                } else {
                    ((TabStudentHolder) holder).tvUserType.setText(classManProtocol.collegeName + "-" + classManProtocol.classesName);
                }
                ((TabStudentHolder) holder).imageViewSelect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles one person: the flag, the icon and the shared list change
                        // together, then listeners are told to recount.
                        if (classManProtocol.isSelected) {
                            classManProtocol.isSelected = false;
                            ((TabStudentHolder) holder).imageViewSelect.setImageResource(R.mipmap.ico_plxg_wxz);
                            SelectedManClassActivity.pepoleProtocolList.remove(classManProtocol);
                            EventBus.getDefault().post("", "cn.update.user.count");
                        } else {
                            // A single person only needs selectCount below the cap; once
                            // selectCount equals selectSetTopManCount, the tap is refused.
                            if (SelectedManClassActivity.selectCount >= SelectedManClassActivity.selectSetTopManCount) {
                                ToastUtils.showShort(context, "最多可以选择600人");
                                return;
                            }
                            classManProtocol.isSelected = true;
                            ((TabStudentHolder) holder).imageViewSelect.setImageResource(R.mipmap.ico_plxg_xz);
                            SelectedManClassActivity.pepoleProtocolList.add(classManProtocol);
                            EventBus.getDefault().post("", "cn.update.user.count");
                        }
                    }
                });
            }
            // The row tap opens StudentDetailActivity with the whole person object in every mode,
            // including edit mode.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, StudentDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("classManProtocol", classManProtocol);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One header plus all majors plus all people; with both lists empty, only the header
        // remains.
        return mMajorProtocolProtocolList.size() + manProtocols.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEAD;
        }
        // With 2 majors, position 0 is the header, 1 and 2 are majors, and 3 onward are people.
        if (position >= mMajorProtocolProtocolList.size() + 1) {
            return TYPE_TAB_STUDENT;
        } else {
            return TYPE_TAB_MAJOR;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Every type takes the full span count, so under a GridLayoutManager each row fills the
        // width like a single-column list; other layout managers are left untouched.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    switch (getItemViewType(position)) {
                        case TYPE_HEAD:
                        case TYPE_TAB_STUDENT:
                        case TYPE_TAB_MAJOR:
                            return gridManager.getSpanCount();
                        default:
                            return gridManager.getSpanCount();
                    }
                }
            });
        }
    }

    /**
     * Major row views: name with count, count label, selection checkbox, status area with icon and
     * text, arrow and divider.
     */
    class TabXHolder extends RecyclerView.ViewHolder {
        TextView tvTabName;
        TextView tvUserCount;
        TextView tvXJ;
        ImageView imageViewSelect;
        ImageView imageViewXJ;
        RelativeLayout relateTab;
        RelativeLayout relateXJ;
        ImageView imageViewArrownock;
        View viewLine;

        public TabXHolder(View itemView) {
            super(itemView);
            tvTabName = (TextView) itemView.findViewById(R.id.tvTabName);
            relateTab = (RelativeLayout) itemView.findViewById(R.id.relateTab);
            imageViewSelect = (ImageView) itemView.findViewById(R.id.imageViewSelect);
            tvUserCount = (TextView) itemView.findViewById(R.id.tvUserCount);
            viewLine = itemView.findViewById(R.id.viewLine);
            relateXJ = (RelativeLayout) itemView.findViewById(R.id.relateXJ);
            imageViewXJ = (ImageView) itemView.findViewById(R.id.imageViewXJ);
            tvXJ = (TextView) itemView.findViewById(R.id.tvXJ);
            imageViewArrownock = (ImageView) itemView.findViewById(R.id.imageViewArrownock);
        }
    }

    /**
     * People row views; the staff icon is made visible once at creation and binding never changes
     * it.
     */
    class TabStudentHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        ImageView imageViewSelect;
        ImageView imageViewstaff;
        CircleImageView imageviewUser;
        TextView tvUserName;
        RelativeLayout relateDYDM;
        TextView tvUserType;

        public TabStudentHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            imageViewSelect = (ImageView) itemView.findViewById(R.id.imageViewSelect);
            imageViewstaff = (ImageView) itemView.findViewById(R.id.imageViewstaff);
            imageviewUser = (CircleImageView) itemView.findViewById(R.id.imageviewUser);
            tvUserName = (TextView) itemView.findViewById(R.id.tvUserName);
            relateDYDM = (RelativeLayout) itemView.findViewById(R.id.relateDYDM);
            tvUserType = (TextView) itemView.findViewById(R.id.tvUserType);
            imageViewstaff.setVisibility(View.VISIBLE);
            // Visibility is first set when the holder is created, from the isEdite and
            // isShowteacher values at that moment. It is set again on every bind, so existing
            // holders follow either flag change when they are rebound.
            if (isEdite) {
                if (!isShowteacher) {
                    itemView.setVisibility(View.GONE);
                    relateDYDM.setVisibility(View.GONE);
                } else {
                    itemView.setVisibility(View.VISIBLE);
                    relateDYDM.setVisibility(View.VISIBLE);
                }
            } else {
                itemView.setVisibility(View.VISIBLE);
                relateDYDM.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Header views; imageViewSelect is the select-all icon, and the select-all areas and divider
     * are shown only in edit mode.
     */
    class TabHeadHolder extends RecyclerView.ViewHolder {
        TextView tvTabName;
        ImageView imageViewSelect;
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
}

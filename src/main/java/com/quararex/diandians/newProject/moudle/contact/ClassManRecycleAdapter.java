/*
 * Lists class members under one header row and has a selection mode that writes into the static
 * pepoleProtocolList and reads selectCount and selectSetTopManCount from SelectedManClassActivity.
 * Adapter position 0 is the header, and position n shows manProtocols[n-1]. Each person's
 * isSelected flag and the adapter's isAllSelected follow that shared list, and setData and
 * setIsEdite bring them back in line through markSelected. Every change to the selection posts an
 * empty-string EventBus event tagged cn.update.user.count. Before anyone is checked, selectCount
 * is compared with selectSetTopManCount.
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
import com.quararex.diandians.newProject.moudle.contact.protocol.PepoleProtocol;
import com.quararex.diandians.newProject.utils.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.simple.eventbus.EventBus;

/**
 * 通讯录 班级成员：第 0 行是全选（只在选人模式下显示），其后每行一个人。
 * 选人模式下勾选的人放进 SelectedManClassActivity.pepoleProtocolList，否则点一个人打开他的详情。
 */
public class ClassManRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type returned for position 0, the header.
     */
    public static final int TYPE_HEAD = 0xff02;

    /**
     * View type returned for every other position, one person each.
     */
    public static final int TYPE_MAN = 0xff03;

    /**
     * 没有头像时的圆形底色，随机取前四个之一
     */
    public static final int[] background = new int[]{
            R.drawable.student_round_one,
            R.drawable.student_round_two,
            R.drawable.student_round_three,
            R.drawable.student_round_four};

    /**
     * The adapter's own list: setData clears and refills it, so the caller's list object is never
     * changed. The PepoleProtocol items are shared, though, and their isSelected flags are written
     * here.
     */
    private List<PepoleProtocol> manProtocols = new ArrayList<>();

    private LayoutInflater inflater;
    private Context context;

    /**
     * 选人模式：显示全选行和每个人的勾选框
     */
    public boolean isEdite;
    /**
     * Tells the header click whether to clear everyone in this list or select everyone.
     */
    public boolean isAllSelected;

    public ClassManRecycleAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 复制一份列表；选人模式下已经选过的人（按 userId）标为选中
     */
    public void setData(List<PepoleProtocol> list) {
        manProtocols.clear();
        if (list != null) {
            manProtocols.addAll(list);
        }
        // Only in selection mode; otherwise items keep whatever isSelected they came with.
        if (isEdite) {
            markSelected();
        }
        notifyDataSetChanged();
    }

    public void setIsEdite(boolean isEdite) {
        this.isEdite = isEdite;
        if (isEdite) {
            markSelected();
        }
        notifyDataSetChanged();
    }

    /**
     * Marks each person whose userId matches an entry already in the shared list, then turns
     * isAllSelected on if every non-null person ends up selected. People without a userId are
     * never matched.
     */
    private void markSelected() {
        for (PepoleProtocol man : manProtocols) {
            if (man == null || man.userId == null) {
                continue;
            }
            // Nested scan: the cost is members times selected people, for example 50 members
            // against 200 selected people is 10000 comparisons.
            for (PepoleProtocol selected : SelectedManClassActivity.pepoleProtocolList) {
                if (selected != null && man.userId.equals(selected.userId)) {
                    man.isSelected = true;
                }
            }
        }
        // With no members the check is skipped, so an empty class never turns select-all on here.
        if (!manProtocols.isEmpty()) {
            boolean all = true;
            for (PepoleProtocol man : manProtocols) {
                if (man != null && !man.isSelected) {
                    all = false;
                }
            }
            if (all) {
                isAllSelected = true;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD) {
            return new TabHeadHolder(inflater.inflate(R.layout.item_contact_head, parent, false));
        }
        return new ManHolder(inflater.inflate(R.layout.item_contact_class_man, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TabHeadHolder) {
            TabHeadHolder headHolder = (TabHeadHolder) holder;
            // The select-all row shows only in selection mode and only when there is at least one
            // member.
            if (isEdite && manProtocols.size() > 0) {
                headHolder.linAllSelect.setVisibility(View.VISIBLE);
                headHolder.relateAllSelect.setVisibility(View.VISIBLE);
                headHolder.viewLine.setVisibility(View.VISIBLE);
                headHolder.imageViewSelect.setImageResource(isAllSelected ? R.mipmap.ico_plxg_xz : R.mipmap.ico_plxg_wxz);
            } else {
                headHolder.linAllSelect.setVisibility(View.GONE);
                headHolder.relateAllSelect.setVisibility(View.GONE);
                headHolder.viewLine.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(view -> {
                if (!isEdite) {
                    return;
                }
                // Clearing calls removeUser for the members of this class only, so entries added
                // from other lists are not touched here.
                if (isAllSelected) {
                    // 全选 -> 全不选
                    for (PepoleProtocol man : manProtocols) {
                        if (man == null) {
                            continue;
                        }
                        man.isSelected = false;
                        SelectedManClassActivity.removeUser(man);
                    }
                    isAllSelected = false;
                } else {
                    // Only people not yet selected count toward the limit. For example, with 590
                    // already chosen and 30 members of whom 10 are checked, add is 20; against a
                    // limit of 600, 590 + 20 = 610 is refused.
                    int add = 0;
                    for (PepoleProtocol man : manProtocols) {
                        if (man != null && !man.isSelected) {
                            add++;
                        }
                    }
                    if (SelectedManClassActivity.selectCount + add > SelectedManClassActivity.selectSetTopManCount) {
                        ToastUtils.showShort(context, "最多可以选择600人");
                        // The refusal is all or nothing: no one is added when the whole set would
                        // pass the limit.
                        return;
                    }
                    for (PepoleProtocol man : manProtocols) {
                        if (man != null && !man.isSelected) {
                            man.isSelected = true;
                            SelectedManClassActivity.pepoleProtocolList.add(man);
                        }
                    }
                    isAllSelected = true;
                }
                // Rebinds every row so each check mark and the header icon follow the new state.
                notifyDataSetChanged();
                EventBus.getDefault().post("", "cn.update.user.count");
            });
            return;
        }
        final ManHolder manHolder = (ManHolder) holder;
        // Position 0 is the header, so person rows are offset by one.
        final PepoleProtocol man = manProtocols.get(position - 1);
        if (man == null) {
            return;
        }
        if (isEdite) {
            manHolder.imageViewSelect.setVisibility(View.VISIBLE);
            manHolder.imageViewSelect.setImageResource(man.isSelected ? R.mipmap.ico_plxg_xz : R.mipmap.ico_plxg_wxz);
        } else {
            manHolder.imageViewSelect.setVisibility(View.GONE);
        }
        // 头像为空或为 "null" 时用随机底色，并显示名字的最后两个字
        if (!TextUtils.isEmpty(man.avatar) && !"null".equals(man.avatar)) {
            manHolder.tvUserName.setText("");
            // The short-name text is blanked because the photo fills the circle, and a random
            // colour shows until the photo arrives.
            Glide.with(context).load(man.avatar).dontAnimate()
                    .placeholder(background[new Random().nextInt(4) % 4])
                    .into(manHolder.imageviewUser);
        } else {
            // Clearing cancels an earlier Glide load on this recycled view, which could otherwise
            // replace the colour set on the next line.
            Glide.clear(manHolder.imageviewUser);
            // nextInt(4) already lies in 0..3, so % 4 leaves it unchanged; the colour can differ
            // each time the row is bound.
            manHolder.imageviewUser.setImageResource(background[new Random().nextInt(4) % 4]);
            if (!TextUtils.isEmpty(man.name)) {
                // A name longer than two characters shows only its last two, for example a
                // three-character name drops its first character; shorter names show whole.
                manHolder.tvUserName.setText(man.name.length() > 2 ? man.name.substring(man.name.length() - 2) : man.name);
            } else {
                manHolder.tvUserName.setText("");
            }
        }
        manHolder.tvName.setText(TextUtils.isEmpty(man.name) ? "" : man.name);
        // userType 70 为学生，其他为老师；班长另外标出
        if (man.userType == 70) {
            manHolder.imageViewstaff.setImageResource(R.mipmap.ico_txl_student);
            manHolder.tvUserType.setText(man.isMonitor ? "班长" : "学生");
        } else {
            manHolder.imageViewstaff.setImageResource(R.mipmap.ico_txl_teacher);
            manHolder.tvUserType.setText("老师");
        }
        // The check mark toggles on its own click; the row toggles only in selection mode and
        // otherwise opens the person's details.
        manHolder.imageViewSelect.setOnClickListener(view -> toggle(man, manHolder));
        holder.itemView.setOnClickListener(view -> {
            if (isEdite) {
                toggle(man, manHolder);
            } else {
                Intent intent = new Intent(context, StudentDetailActivity.class);
                Bundle bundle = new Bundle();
                // The whole PepoleProtocol is passed as a Serializable under the key
                // classManProtocol.
                bundle.putSerializable("classManProtocol", man);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Flips one person and updates only this holder's icon instead of rebinding the list.
     * Unchecking always ends select-all and redraws the header; checking is refused once
     * selectCount has reached selectSetTopManCount.
     */
    private void toggle(PepoleProtocol man, ManHolder manHolder) {
        if (man.isSelected) {
            man.isSelected = false;
            manHolder.imageViewSelect.setImageResource(R.mipmap.ico_plxg_wxz);
            SelectedManClassActivity.removeUser(man);
            if (isAllSelected) {
                isAllSelected = false;
                notifyItemChanged(0);
            }
        } else {
            if (SelectedManClassActivity.selectCount >= SelectedManClassActivity.selectSetTopManCount) {
                ToastUtils.showShort(context, "最多可以选择600人");
                return;
            }
            man.isSelected = true;
            manHolder.imageViewSelect.setImageResource(R.mipmap.ico_plxg_xz);
            SelectedManClassActivity.pepoleProtocolList.add(man);
        }
        // Posted after either kind of change, but not when the limit blocks a check.
        EventBus.getDefault().post("", "cn.update.user.count");
    }

    @Override
    public int getItemCount() {
        // 加上全选行
        return manProtocols.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEAD : TYPE_MAN;
    }

    /**
     * 在 GridLayoutManager 下每行占满整行
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Every position, the header included, spans the full grid width, so a grid
                    // behaves as a single column.
                    return gridManager.getSpanCount();
                }
            });
        }
    }

    /**
     * Holder for the select-all header; outside selection mode all of its parts are hidden
     * together.
     */
    class TabHeadHolder extends RecyclerView.ViewHolder {
        ImageView imageViewSelect;
        LinearLayout linAllSelect;
        RelativeLayout relateAllSelect;
        View viewLine;

        public TabHeadHolder(View itemView) {
            super(itemView);
            imageViewSelect = (ImageView) itemView.findViewById(R.id.imageViewSelect);
            linAllSelect = (LinearLayout) itemView.findViewById(R.id.linAllSelect);
            relateAllSelect = (RelativeLayout) itemView.findViewById(R.id.relateAllSelect);
            viewLine = itemView.findViewById(R.id.viewLine);
        }
    }

    /**
     * Holder for one person: check mark, avatar circle, short-name text, full name, and role icon
     * and label.
     */
    class ManHolder extends RecyclerView.ViewHolder {
        ImageView imageViewSelect;
        CircleImageView imageviewUser;
        TextView tvUserName;
        TextView tvName;
        ImageView imageViewstaff;
        TextView tvUserType;

        public ManHolder(View itemView) {
            super(itemView);
            imageViewSelect = (ImageView) itemView.findViewById(R.id.imageViewSelect);
            imageviewUser = (CircleImageView) itemView.findViewById(R.id.imageviewUser);
            tvUserName = (TextView) itemView.findViewById(R.id.tvUserName);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            imageViewstaff = (ImageView) itemView.findViewById(R.id.imageViewstaff);
            tvUserType = (TextView) itemView.findViewById(R.id.tvUserType);
        }
    }
}

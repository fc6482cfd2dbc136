/*
 * RecyclerView adapter for people search results. setData copies a list of PepoleProtocol into the
 * adapter's own list, and one footer row always follows the people. Each person row shows a name,
 * college and class, a monitor badge, a student or teacher icon, and either an avatar or coloured
 * initials. With isEdite set, the adapter becomes a picker that keeps selection in step with the
 * static SelectedManClassActivity.pepoleProtocolList: setData marks people already in that list,
 * and row or icon taps add or remove them and post an EventBus event tagged cn.update.user.count.
 * Without isEdite, tapping a row opens StudentDetailActivity for that person.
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

public class SearchResultRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    public boolean isEdite; //是否可选择人员

    public boolean isShowteacher = true; //选择模式下是否显示条目

    public static final int TYPE_MAN = 0xff02;  //教师或学生

    public static final int TYPE_NOMORE = 0xff04;  //没有更多的数据了
    public static final int TYPE_MORE = 0xf03;  //加载更多的View

    /**
     * Adapter-owned copy of the shown people: positions 0 to size-1 are person rows, and position
     * size is the footer.
     */
    private List<PepoleProtocol> teacherProtocols = new ArrayList<>();

    /**
     * Chooses which footer getItemViewType returns; setData forces it to false for an empty list.
     */
    private boolean isLoadMore = false;

    /**
     * Avatar fallbacks. One of these four is picked at random at every bind, so a row's colour can
     * change when the row is rebound.
     */
    private static final int[] background = new int[]{
            R.drawable.student_round_one,
            R.drawable.student_round_two,
            R.drawable.student_round_three,
            R.drawable.student_round_four};
    private LayoutInflater inflater;


    public SearchResultRecycleAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }


    /**
     * Replaces the rows with a copy of users, so later changes to the caller's list do not show
     * until setData runs again. In edit mode, each incoming person whose userId equals that of any
     * entry in SelectedManClassActivity.pepoleProtocolList gets isSelected true; nothing is set
     * back to false here. Each selected entry needs a non-null userId for the equals call.
     */
    public void setData(boolean isLoadMore, List<PepoleProtocol> users) {
        this.isLoadMore = isLoadMore;
        this.teacherProtocols.clear();
        this.teacherProtocols.addAll(users);
        // An empty list cannot show a load-more footer; for example, setData(true, empty list)
        // still gives the no-more footer.
        if (teacherProtocols.size() == 0) {
            this.isLoadMore = false;
        }
        if (isEdite) {
            for (PepoleProtocol userModels : users) {
                for (PepoleProtocol selectedUserModels : SelectedManClassActivity.pepoleProtocolList) {
                    if (selectedUserModels.userId.equals(userModels.userId)) {
                        userModels.isSelected = true;
                    }
                }
            }
        }
        notifyDataSetChanged();
    }


    public void setIsEdite(boolean isEdite) {
        this.isEdite = isEdite;
        // A full refresh makes the select icons appear or disappear on rows already on screen.
        notifyDataSetChanged();
    }

    /**
     * Not called in this screen, so in edit mode isShowteacher stays true and onBindViewHolder
     * shows every person row.
     */
    public void setIsShowteacher(boolean isShowteacher) {
        this.isShowteacher = isShowteacher;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns only these three types, so holder is not left null for this
        // adapter's own positions.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_MORE:
                holder = new MoreHolder(this.inflater.inflate(R.layout.view_list_no_connect, parent, false));
                break;
            case TYPE_MAN:
                holder = new ItemHolder(this.inflater.inflate(R.layout.item_seach_result, parent, false));
                break;
            case TYPE_NOMORE:
                holder = new NOMoreHolder(this.inflater.inflate(R.layout.reclye_foot, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemHolder) {
            final PepoleProtocol teacherProtocol = teacherProtocols.get(position);
            if (teacherProtocol != null) {
                // In edit mode the check icon shows its selected or unselected image. Outside edit
                // mode the icon is hidden, which also leaves its click listener with nothing to
                // receive taps.
                if (isEdite) {
                    ((ItemHolder) holder).imageViewSelect.setVisibility(View.VISIBLE);
                    if (teacherProtocol.isSelected) {
                        ((ItemHolder) holder).imageViewSelect.setImageResource(R.mipmap.ico_plxg_xz);
                    } else {
                        ((ItemHolder) holder).imageViewSelect.setImageResource(R.mipmap.ico_plxg_wxz);
                    }
                    if (isShowteacher) {
                        ((ItemHolder) holder).itemView.setVisibility(View.VISIBLE);
                    } else {
                        ((ItemHolder) holder).itemView.setVisibility(View.GONE);
                    }
                } else {
                    ((ItemHolder) holder).imageViewSelect.setVisibility(View.GONE);
                    ((ItemHolder) holder).itemView.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(teacherProtocol.name)) {
                    ((ItemHolder) holder).tvName.setText(teacherProtocol.name);
                } else {
                    ((ItemHolder) holder).tvName.setText("");
                }

                // The class line is collegeName-classesName when the class name is set and is not
                // the literal text "null". For example, college Science and class 2 give
                // "Science-2"; otherwise only the college name is shown.
                if (!TextUtils.isEmpty(teacherProtocol.classesName) && !"null".equals(teacherProtocol.classesName)) {
                    ((ItemHolder) holder).tvClassName.setText(String.valueOf(teacherProtocol.collegeName + "-" + teacherProtocol.classesName));
                } else {
                    ((ItemHolder) holder).tvClassName.setText(String.valueOf(teacherProtocol.collegeName));
                }

                if (teacherProtocol.isMonitor) {
                    ((ItemHolder) holder).tvMonitor.setVisibility(View.VISIBLE);
                } else {
                    ((ItemHolder) holder).tvMonitor.setVisibility(View.GONE);
                }

                // userType 70 gets the student icon; any other value gets the teacher icon.
                if (teacherProtocol.userType == 70) {
                    ((ItemHolder) holder).imageViewstaff.setImageResource(R.mipmap.ico_txl_student);
                    ((ItemHolder) holder).imageViewstaff.setVisibility(View.VISIBLE);
                } else {
                    ((ItemHolder) holder).imageViewstaff.setImageResource(R.mipmap.ico_txl_teacher);
                    ((ItemHolder) holder).imageViewstaff.setVisibility(View.VISIBLE);
                }
                // With an avatar URL, the initials are blanked and Glide loads the image over a
                // random placeholder. nextInt(4) already lies in 0..3, so taking it modulo the
                // length of 4 leaves it unchanged.
                if (!TextUtils.isEmpty(teacherProtocol.avatar) && !"null".equals(teacherProtocol.avatar)) {
                    ((ItemHolder) holder).tvUserName.setText("");
                    Glide.with(this.context).load(teacherProtocol.avatar).dontAnimate().placeholder(background[new Random().nextInt(4) % background.length]).into(((ItemHolder) holder).imageviewUser);
                } else {
                    // Without an avatar, Glide.clear cancels any load still attached to this
                    // recycled view, so an earlier row's image cannot land here; a random
                    // background is then set.
                    Glide.clear(((ItemHolder) holder).imageviewUser);
                    ((ItemHolder) holder).imageviewUser.setImageResource(background[new Random().nextInt(4) % background.length]);
                    if (!TextUtils.isEmpty(teacherProtocol.name)) {
                        // Initials are the last two characters, so "Alexander" gives "er"; names
                        // of two or fewer characters are shown whole.
                        if (teacherProtocol.name.length() > 2) {
                            ((ItemHolder) holder).tvUserName.setText(teacherProtocol.name.substring(teacherProtocol.name.length() - 2, teacherProtocol.name.length()));
                        } else {
                            ((ItemHolder) holder).tvUserName.setText(teacherProtocol.name);
                        }
                    }
                }
            }
            // Listeners are set at every bind and capture this position's person, replacing those
            // left by the row the holder showed before.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isEdite) {
                        // Deselecting clears the flag, swaps the icon, removes the person object
                        // from the shared list and posts the update event.
                        if (teacherProtocol.isSelected) {
                            teacherProtocol.isSelected = false;
                            ((ItemHolder) holder).imageViewSelect.setImageResource(R.mipmap.ico_plxg_wxz);
                            SelectedManClassActivity.pepoleProtocolList.remove(teacherProtocol);
                            EventBus.getDefault().post("", "cn.update.user.count");
                        } else {
                            // Selection is refused with a toast once
                            // SelectedManClassActivity.selectCount has reached
                            // selectSetTopManCount; the toast's message gives a limit of 600.
                            if (SelectedManClassActivity.selectCount >= SelectedManClassActivity.selectSetTopManCount) {
                                ToastUtils.showShort(context, "最多可以选择600人");
                            } else {
                                teacherProtocol.isSelected = true;
                                ((ItemHolder) holder).imageViewSelect.setImageResource(R.mipmap.ico_plxg_xz);
                                SelectedManClassActivity.pepoleProtocolList.add(teacherProtocol);
                                EventBus.getDefault().post("", "cn.update.user.count");
                            }
                        }
                    } else {
                        // Outside edit mode, the person is passed to the detail screen as a
                        // Serializable under the key "classManProtocol".
                        Intent intent = new Intent(context, StudentDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("classManProtocol", teacherProtocol);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }
            });
            ((ItemHolder) holder).imageViewSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Works the same as a row tap in edit mode, except that deselecting goes
                    // through SelectedManClassActivity.removeUser instead of removing from the
                    // list directly.
                    if (teacherProtocol.isSelected) {
                        teacherProtocol.isSelected = false;
                        ((ItemHolder) holder).imageViewSelect.setImageResource(R.mipmap.ico_plxg_wxz);
                        SelectedManClassActivity.removeUser(teacherProtocol);
                        EventBus.getDefault().post("", "cn.update.user.count");
                    } else {
                        if (SelectedManClassActivity.selectCount >= SelectedManClassActivity.selectSetTopManCount) {
                            ToastUtils.showShort(context, "最多可以选择600人");
                        } else {
                            teacherProtocol.isSelected = true;
                            ((ItemHolder) holder).imageViewSelect.setImageResource(R.mipmap.ico_plxg_xz);
                            SelectedManClassActivity.pepoleProtocolList.add(teacherProtocol);
                            EventBus.getDefault().post("", "cn.update.user.count");
                        }
                    }

                }
            });
        } else if (holder instanceof NOMoreHolder) {
            ((NOMoreHolder) holder).goods_recover_sorry.setVisibility(View.GONE);

        }
    }

    @Override
    public int getItemCount() {
        // One footer row always follows the people, so an empty list still has a count of 1, with
        // position 0 as the footer.
        return teacherProtocols.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 people, positions 0 to 2 are TYPE_MAN and position 3 is a footer.
        if (position >= teacherProtocols.size()) {//最后位置
            if (isLoadMore) {//还可以加载
                return TYPE_MORE;
            } else {
                return TYPE_NOMORE;
            }
        } else {
            return TYPE_MAN;
        }
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // This runs when the adapter is attached, so only a GridLayoutManager already set on the
        // view receives the span lookup.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Every view type, listed or not, takes the full span count, so in
                    // SearchActivity's two-column grid each row fills the width.
                    int vtype = getItemViewType(position);
                    switch (vtype) {
                        case TYPE_MORE:
                        case TYPE_MAN:
                        case TYPE_NOMORE:
                            return gridManager.getSpanCount();
                    }
                    return gridManager.getSpanCount();
                }
            });
        }

    }


    /**
     * Footer shown while isLoadMore is true; it has no child views to bind.
     */
    private class MoreHolder extends RecyclerView.ViewHolder {

        public MoreHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * Footer shown when there is no more data; binding hides its goods_recover_sorry layout.
     */
    private class NOMoreHolder extends RecyclerView.ViewHolder {
        LinearLayout goods_recover_sorry;

        public NOMoreHolder(View itemView) {
            super(itemView);
            goods_recover_sorry = (LinearLayout) itemView.findViewById(R.id.goods_recover_sorry);

        }

    }

    /**
     * Looks up the row's child views once per inflated row, so later binds reuse them.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        CircleImageView imageviewUser;
        TextView tvUserName;
        TextView tvClassName, tvName;
        ImageView imageViewstaff;
        ImageView imageViewSelect;
        TextView tvMonitor;

        public ItemHolder(View itemView) {
            super(itemView);
            imageviewUser = (CircleImageView) itemView.findViewById(R.id.imageviewUser);
            tvUserName = (TextView) itemView.findViewById(R.id.tvUserName);
            tvClassName = (TextView) itemView.findViewById(R.id.tvClassName);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            imageViewstaff = (ImageView) itemView.findViewById(R.id.imageViewstaff);
            imageViewSelect = (ImageView) itemView.findViewById(R.id.imageViewSelect);
            tvMonitor = (TextView) itemView.findViewById(R.id.tvMonitor);
        }
    }
}

/*
 * Shows comment and reply records (RevertProtocol) with one trailing footer row, using the
 * item_access row layout. setData replaces the list and the load-more flag, and getItemViewType
 * turns the last position into either a load-more or a no-more footer. Each reply row shows the
 * sender, the text or a formatted reply line, the time and an avatar. Two tap targets call back
 * through the onHFListener set by setOnHFInterface. tvTF passes 1 with the sender's name and
 * tvToHfName passes 2 with the target's name, unless that person is the logged-in user.
 */
package com.quararex.diandians.newProject.moudle.home.Schedule;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quararex.diandians.R;
import com.quararex.diandians.common.DianApplication;
import de.hdodenhof.circleimageview.CircleImageView;
import com.quararex.diandians.newProject.moudle.home.Schedule.protocol.RevertProtocol;
import com.quararex.diandians.newProject.utils.TimeUtil;
import com.quararex.diandians.newProject.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AcessListRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type ids shared by getItemViewType, onCreateViewHolder and the span lookup, so the
     * three values must stay distinct.
     */
    public static final int TYPE_ACESS = 0xff01;
    public static final int TYPE_MORE = 0x0f02;

    /**
     * Round avatar drawables, chosen at random at index 0 to 3 on every bind.
     */
    private static final int[] background = {
            R.drawable.student_round_one,
            R.drawable.student_round_two,
            R.drawable.student_round_three,
            R.drawable.student_round_four
    };
    public static final int TYPE_NOMORE = 0xff03;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Adapter-owned copy of the records; setData refills it in place.
     */
    private List<RevertProtocol> accessList = new ArrayList<>();
    /**
     * Selects the load-more footer over the no-more footer for the last position.
     */
    private boolean isLoadMore = false;
    /**
     * Receives reply taps. Binding only calls it when it is non-null.
     */
    private onHFListener onHFListener;

    public AcessListRecycleAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Overwrites the contents, never appends. An empty list forces isLoadMore to false, so the
     * no-more footer is shown. A null list throws in addAll.
     */
    public void setData(boolean isLoad, List<RevertProtocol> list) {
        isLoadMore = isLoad;
        accessList.clear();
        accessList.addAll(list);
        if (accessList.size() == 0) {
            isLoadMore = false;
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each known view type gets its own holder; only the three constants are handled.
        switch (viewType) {
            case TYPE_ACESS: {
                return new DisscuionHolder(inflater.inflate(R.layout.item_access, parent, false));
            }

            case TYPE_MORE: {
                return new MoreHolder(inflater.inflate(R.layout.view_list_no_connect, parent, false));
            }
            case TYPE_NOMORE:
                return new NOMoreHolder(inflater.inflate(R.layout.reclye_foot, parent, false));

            default:
                break;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DisscuionHolder) {
            // Positions below the list size are reply rows, so this get never reaches the footer
            // index.
            RevertProtocol revertProtocol = accessList.get(position);
            if (revertProtocol != null) {
                // A reply to someone requires both toUserId and toUserName. In that case tvValue
                // is hidden and the text goes into tvToValue instead.
                if (!TextUtils.isEmpty(revertProtocol.toUserId) && !TextUtils.isEmpty(revertProtocol.toUserName)) {
                    ((DisscuionHolder) holder).tvValue.setVisibility(View.GONE);
                    //回复的是某人的评论
                    ((DisscuionHolder) holder).linHfTwo.setVisibility(View.VISIBLE);
                    ((DisscuionHolder) holder).tvToHfName.setText(revertProtocol.toUserName + "：");
                    ((DisscuionHolder) holder).tvName.setText(revertProtocol.fromUserName + "：");
                    // tvToValue is built from the to_access_value string resource, formatted with
                    // three arguments: an empty string, the target name padded with spaces and a
                    // colon, and the content. The result is then parsed as HTML.
                    if (!TextUtils.isEmpty(revertProtocol.content)) {
                        ((DisscuionHolder) holder).tvToValue.setText(Html.fromHtml(String.format
                                (context.getResources().getString(R.string.to_access_value),
                                        "", "  " + revertProtocol.toUserName + ":  ", revertProtocol.content)));
                    } else {
                        ((DisscuionHolder) holder).tvToValue.setText("");
                    }
                } else {
                    //没有被回复人
                    ((DisscuionHolder) holder).linHfTwo.setVisibility(View.GONE);
                    ((DisscuionHolder) holder).tvName.setText(revertProtocol.fromUserName + "：");
                    ((DisscuionHolder) holder).tvValue.setText(revertProtocol.content);
                    // Empty content clears and hides tvValue, so a recycled holder keeps no
                    // previous text.
                    if (!TextUtils.isEmpty(revertProtocol.content)) {
                        ((DisscuionHolder) holder).tvValue.setText(revertProtocol.content);
                        ((DisscuionHolder) holder).tvValue.setVisibility(View.VISIBLE);
                    } else {
                        ((DisscuionHolder) holder).tvValue.setText("");
                        ((DisscuionHolder) holder).tvValue.setVisibility(View.GONE);
                    }
                }
                // A numeric createdDate is parsed to a long and formatted by TimeUtil.getTime. A
                // null value or the literal "null" shows a fixed relative-time text instead.
                if (revertProtocol.createdDate == null || revertProtocol.createdDate.equals("null")) {
                    ((DisscuionHolder) holder).tvDate.setText("1分钟前");
                } else {
                    ((DisscuionHolder) holder).tvDate.setText(TimeUtil.getTime(Long.parseLong(revertProtocol.createdDate)));
                }
                // A non-anonymous sender with an avatar URL is loaded through Glide with a random
                // placeholder. All other cases show a random drawable and a short name label.
                if (!revertProtocol.anonymity) {
                    // The single & evaluates both checks; each accepts null without throwing.
                    if (!TextUtils.isEmpty(revertProtocol.fromUserAvatar)
                            & !"null".equals(revertProtocol.fromUserAvatar)) {
                        Glide.with(context).load(revertProtocol
                                .fromUserAvatar)
                                .dontAnimate().placeholder(background[new Random()
                                .nextInt(4) % 4]).into
                                (((DisscuionHolder) holder).imageViewUser);
                        ((DisscuionHolder) holder).tvUserName.setText("");
                    } else {
                        ((DisscuionHolder) holder).imageViewUser.setImageResource
                                (background[new Random()
                                        .nextInt(4) % 4]);
                        if (!TextUtils.isEmpty(revertProtocol.fromUserName)) {
                            // Keeps only the last two characters of longer names. For example, a
                            // four-character name gives substring(2, 4). Names of one or two
                            // characters are shown whole.
                            if (revertProtocol.fromUserName.length() > 2) {
                                ((DisscuionHolder) holder).tvUserName.setText(revertProtocol
                                        .fromUserName.substring(revertProtocol.fromUserName
                                                .length() - 2,
                                        revertProtocol.fromUserName.length()));
                            } else {
                                ((DisscuionHolder) holder).tvUserName
                                        .setText(revertProtocol.fromUserName);
                            }
                        }
                    }
                } else {
                    ((DisscuionHolder) holder).imageViewUser.setImageResource
                            (background[new Random()
                                    .nextInt(4) % 4]);
                    // Anonymous senders always get the drawable and the short name; a remote
                    // avatar is never loaded for them.
                    if (!TextUtils.isEmpty(revertProtocol.fromUserName)) {
                        if (revertProtocol.fromUserName.length() > 2) {
                            ((DisscuionHolder) holder).tvUserName.setText(revertProtocol
                                    .fromUserName.substring(revertProtocol.fromUserName
                                            .length() - 2,
                                    revertProtocol.fromUserName.length()));
                        } else {
                            ((DisscuionHolder) holder).tvUserName.setText(revertProtocol
                                    .fromUserName);
                        }
                    }
                }
            }
            ((DisscuionHolder) holder).tvTF.setOnClickListener(view -> {
                // Without a registered listener, the tap does nothing.
                if (onHFListener == null) {
                    return;
                }
                // The sender check compares the logged-in user id with fromUserId. A match shows a
                // toast and sends no callback.
                if (DianApplication.getInstance().getUserId_2().equals(revertProtocol.fromUserId)) {
                    ToastUtils.showShort(context, "不能回复自己");
                    return;
                }
                // 1 marks a reply aimed at the sender, passed together with the sender's name.
                onHFListener.onHFListener(revertProtocol, 1, revertProtocol.fromUserName);
            });

            ((DisscuionHolder) holder).tvToHfName.setOnClickListener(view -> {
                // Here the self check runs before the listener check, so the toast appears even
                // when no listener is set.
                if (DianApplication.getInstance().getUserId_2().equals(revertProtocol.toUserId)) {
                    ToastUtils.showShort(context, "不能回复自己");
                    return;
                }
                if (onHFListener == null) {
                    return;
                }
                // 2 marks a reply aimed at the person being replied to, passed together with
                // toUserName.
                onHFListener.onHFListener(revertProtocol, 2, revertProtocol.toUserName);
            });

        } else if (holder instanceof AcessListRecycleAdapter.NOMoreHolder) {
            // The footer's goods_recover_sorry view shows only once 7 or more records are loaded.
            if (accessList.size() >= 7) {
                ((NOMoreHolder) holder).goods_recover_sorry.setVisibility(View.VISIBLE);
            } else {
                ((NOMoreHolder) holder).goods_recover_sorry.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the footer, so even an empty list produces one row.
        return accessList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 5 records, position 5 is the footer, TYPE_MORE when isLoadMore is true and
        // TYPE_NOMORE otherwise.
        if (position >= accessList.size()) {
            if (isLoadMore) {
                return TYPE_MORE;
            } else {
                return TYPE_NOMORE;
            }
        } else {
            return TYPE_ACESS;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The span lookup is installed only for grid layouts.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);

            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Every type returns the full span count, so each row fills a whole grid line.
                    int type = getItemViewType(position);
                    switch (type) {
                        case TYPE_ACESS:
                            return gridManager.getSpanCount();
                        case TYPE_MORE:
                            return gridManager.getSpanCount();
                        case TYPE_NOMORE:
                            return gridManager.getSpanCount();
                        default:
                            return gridManager.getSpanCount();
                    }
                }
            });
        }
    }

    /**
     * Caches the views of item_access by id once per inflation.
     */
    class DisscuionHolder extends RecyclerView.ViewHolder {

        CircleImageView imageViewUser;
        TextView tvName;
        TextView tvUserName;
        TextView tvDate;
        TextView tvValue;
        TextView tvToHfName;
        TextView tvTF;
        TextView tvToValue;
        RelativeLayout linHfTwo;
        RatingBar rbComParAssessRating;

        public DisscuionHolder(View itemView) {
            super(itemView);
            imageViewUser = ((CircleImageView) itemView.findViewById(R.id.imageViewUser));
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvUserName = (TextView) itemView.findViewById(R.id.tvUserName);
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            tvTF = (TextView) itemView.findViewById(R.id.tvTF);
            tvValue = (TextView) itemView.findViewById(R.id.tvValue);
            tvToHfName = (TextView) itemView.findViewById(R.id.tvToHfName);
            tvToValue = (TextView) itemView.findViewById(R.id.tvToValue);
            linHfTwo = (RelativeLayout) itemView.findViewById(R.id.linHfTwo);
            rbComParAssessRating = (RatingBar) itemView.findViewById(R.id.rbComParAssessRating);
        }
    }


    /**
     * Load-more footer holder; it binds nothing.
     */
    private class MoreHolder extends RecyclerView.ViewHolder {
        public MoreHolder(View view) {
            super(view);
        }
    }

    /**
     * No-more footer holder; only goods_recover_sorry is toggled on bind.
     */
    private class NOMoreHolder extends RecyclerView.ViewHolder {
        LinearLayout goods_recover_sorry;

        public NOMoreHolder(View view) {
            super(view);
            goods_recover_sorry = (LinearLayout) view.findViewById(R.id.goods_recover_sorry);
        }
    }

    /**
     * Stores the listener that tvTF and tvToHfName taps call.
     */
    public void setOnHFInterface(onHFListener onHFInterface) {

        this.onHFListener = onHFInterface;
    }

    /**
     * Called with the tapped record, 1 for the sender or 2 for the reply target, and that person's
     * name.
     */
    public interface onHFListener {
        void onHFListener(RevertProtocol revertBean, int i, String userName);
    }

}

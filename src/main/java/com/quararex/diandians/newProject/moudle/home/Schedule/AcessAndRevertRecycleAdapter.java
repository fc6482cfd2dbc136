/*
 * Shows reply records (RevertProtocol) in a RecyclerView, followed by one footer row. setData
 * replaces the whole list and sets the isLoadMore flag, and getItemViewType reads that flag to
 * choose the footer kind for the last position. onCreateViewHolder inflates one layout per view
 * type. onBindViewHolder fills each reply row with names, text, source label, dates and an avatar,
 * and sets a click that opens a course or "dian" detail screen based on the record's module. When
 * the RecyclerView uses a GridLayoutManager, a span lookup makes every row fill the full width.
 */
package com.quararex.diandians.newProject.moudle.home.Schedule;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quararex.diandians.R;
import com.quararex.diandians.common.DianApplication;
import de.hdodenhof.circleimageview.CircleImageView;
import com.quararex.diandians.newProject.moudle.home.Schedule.protocol.RevertProtocol;
import com.quararex.diandians.newProject.moudle.home.dianYiXia.DianDeatilActivity;
import com.quararex.diandians.newProject.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AcessAndRevertRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type ids returned by getItemViewType and switched on in onCreateViewHolder and the span
     * lookup, so the three values must stay distinct.
     */
    public static final int TYPE_ACESS = 0xff01;
    public static final int TYPE_MORE = 0x0f02;

    /**
     * Round avatar drawables. One is picked at random on each bind, at index 0 to 3 from
     * nextInt(4), so the same row can show a different colour after it is rebound.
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
     * Owned by the adapter. setData copies items into it and never keeps the caller's list.
     */
    private List<RevertProtocol> accessList = new ArrayList<>();
    /**
     * When true, the footer position uses the load-more layout. When false, it uses the no-more
     * layout.
     */
    private boolean isLoadMore = false;
    /**
     * Stored by setOnHFInterface.
     */
    private onHFListener onHFListener;

    public AcessAndRevertRecycleAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the contents rather than appending. An empty list forces isLoadMore to false, so an
     * empty adapter always ends with the no-more footer. A null list throws in addAll.
     * notifyDataSetChanged rebinds every row, including the footer.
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
        // Only the three type constants get a holder; any other value reaches the final return.
        switch (viewType) {
            case TYPE_ACESS: {
                return new DisscuionHolder(inflater.inflate(R.layout.item_message_access_new, parent, false));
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
            // Only positions below accessList.size() get a DisscuionHolder, so get(position) stays
            // in range here.
            RevertProtocol revertProtocol = accessList.get(position);
            if (revertProtocol != null) {
                // A record counts as a reply to someone only when both toUserId and toUserName are
                // non-empty. In that case the second-name row linHfTwo is shown; otherwise it is
                // hidden.
                if (!TextUtils.isEmpty(revertProtocol.toUserId) && !TextUtils.isEmpty(revertProtocol.toUserName)) {
                    //回复的是某人的评论
                    ((DisscuionHolder) holder).linHfTwo.setVisibility(View.VISIBLE);
                    ((DisscuionHolder) holder).tvName.setText(revertProtocol.fromUserName + "：");
                    // When the reply targets the logged-in user (getUserId_2), a fixed phrase
                    // replaces the target's name.
                    if (DianApplication.getInstance().getUserId_2().equals(revertProtocol.toUserId)) {
                        ((DisscuionHolder) holder).tvToHfName.setText("了你:");
                    } else {
                        ((DisscuionHolder) holder).tvToHfName.setText(revertProtocol.toUserName + "：");
                    }
                    // Empty content clears tvValue as well as hiding it, so a recycled holder does
                    // not keep the previous row's text.
                    if (!TextUtils.isEmpty(revertProtocol.content)) {
                        ((DisscuionHolder) holder).tvValue.setText(revertProtocol.content);
                        ((DisscuionHolder) holder).tvValue.setVisibility(View.VISIBLE);
                    } else {
                        ((DisscuionHolder) holder).tvValue.setText("");
                        ((DisscuionHolder) holder).tvValue.setVisibility(View.GONE);
                    }
                } else {
                    //没有被回复人
                    ((DisscuionHolder) holder).linHfTwo.setVisibility(View.GONE);
                    ((DisscuionHolder) holder).tvName.setText(revertProtocol.fromUserName + "：");
                    if (!TextUtils.isEmpty(revertProtocol.content)) {
                        ((DisscuionHolder) holder).tvValue.setText(revertProtocol.content);
                        ((DisscuionHolder) holder).tvValue.setVisibility(View.VISIBLE);
                    } else {
                        ((DisscuionHolder) holder).tvValue.setText("");
                        ((DisscuionHolder) holder).tvValue.setVisibility(View.GONE);
                    }
                }


                // Module "dian" gives a fixed label. Module "pj" gives a course label only if
                // courseName is present. Any other module value leaves tvSourceName unchanged.
                if (!TextUtils.isEmpty(revertProtocol.module)) {
                    if (revertProtocol.module.equals("dian")) {
                        ((DisscuionHolder) holder).tvSourceName.setText("来自点一下");
                    } else if (revertProtocol.module.equals("pj")) {
                        if (!TextUtils.isEmpty(revertProtocol.courseName)) {
                            ((DisscuionHolder) holder).tvSourceName.setText("来自课程" + "  " + revertProtocol.courseName);
                        } else {
                            ((DisscuionHolder) holder).tvSourceName.setText("");
                        }
                    }
                }
                // courseDate is shown exactly as received, with no formatting.
                if (!TextUtils.isEmpty(revertProtocol.courseDate)) {
                    ((DisscuionHolder) holder).tvDateWeek.setText(revertProtocol.courseDate);
                } else {
                    ((DisscuionHolder) holder).tvDateWeek.setText("");
                }
                // createdDate is a numeric string that is parsed to a long and formatted by
                // TimeUtil.getTime. A null value or the literal "null" shows a fixed relative-time
                // text instead.
                if (revertProtocol.createdDate == null || revertProtocol.createdDate.equals("null")) {
                    ((DisscuionHolder) holder).tvDate.setText("1分钟前");
                } else {
                    ((DisscuionHolder) holder).tvDate.setText(TimeUtil.getTime(Long.parseLong(revertProtocol.createdDate)));
                }

                // A non-anonymous sender with an avatar URL gets the image loaded through Glide,
                // with a random drawable as placeholder and the name label cleared. Every other
                // case shows a random drawable with a short name label over it.
                if (!revertProtocol.anonymity) {
                    // The single & evaluates both checks. Both accept null, so an avatar of null
                    // or "null" falls to the drawable branch.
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
                            // Names longer than two characters keep only their last two. For
                            // example, a five-character name gives substring(3, 5). Shorter names
                            // are shown whole.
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
                    // Anonymous senders get the same drawable-plus-short-name display, so a remote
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
            // A fresh listener is set on every bind so that a recycled holder opens the record for
            // its current position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(revertProtocol.module)) {
                        // Module "pj" opens CourseDeatilActivity with scheduleId under "KE_ID". A
                        // scheduleId of 0 opens nothing.
                        if (revertProtocol.module.equals("pj")) {
                            if (revertProtocol == null || revertProtocol.scheduleId == 0) {
                                return;
                            }
                            Intent intent = new Intent(context, CourseDeatilActivity.class);
                            intent.putExtra("KE_ID", revertProtocol.scheduleId);
                            context.startActivity(intent);
                        } else if (revertProtocol.module.equals("dian")) {
                            // Module "dian" opens DianDeatilActivity with sourceId under
                            // "sourceId".
                            Intent intent = new Intent(context, DianDeatilActivity.class);
                            intent.putExtra("sourceId", revertProtocol.sourceId);
                            context.startActivity(intent);
                        }
                    }

                }
            });

        } else if (holder instanceof AcessAndRevertRecycleAdapter.NOMoreHolder) {
            // The footer's goods_recover_sorry view is shown only when the list holds 7 or more
            // records.
            if (accessList.size() >= 7) {
                ((NOMoreHolder) holder).goods_recover_sorry.setVisibility(View.VISIBLE);
            } else {
                ((NOMoreHolder) holder).goods_recover_sorry.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count is one more than the list size because the last position is always the footer.
        // An empty list still shows one row.
        return accessList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 records, positions 0 to 2 are TYPE_ACESS and position 3 is the footer,
        // either TYPE_MORE or TYPE_NOMORE depending on isLoadMore.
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
        // Only a GridLayoutManager needs a span lookup; other layout managers are left unchanged.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);

            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Every branch returns the full span count, so each row, including the footer,
                    // takes a whole grid line.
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
     * Caches the reply-row views by id once per inflated item_message_access_new layout, so
     * binding does no lookups.
     */
    class DisscuionHolder extends RecyclerView.ViewHolder {

        CircleImageView imageViewUser;
        TextView tvName;
        TextView tvUserName;
        TextView tvDate;
        TextView tvValue;
        TextView tvToHfName;
        RelativeLayout linHfTwo;
        TextView tvSourceName;
        TextView tvDateWeek;


        public DisscuionHolder(View itemView) {
            super(itemView);
            imageViewUser = ((CircleImageView) itemView.findViewById(R.id.imageViewUser));
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvUserName = (TextView) itemView.findViewById(R.id.tvUserName);
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            tvValue = (TextView) itemView.findViewById(R.id.tvValue);
            tvToHfName = (TextView) itemView.findViewById(R.id.tvToHfName);
            tvSourceName = (TextView) itemView.findViewById(R.id.tvSourceName);
            tvDateWeek = (TextView) itemView.findViewById(R.id.tvDateWeek);
            linHfTwo = (RelativeLayout) itemView.findViewById(R.id.linHfTwo);
        }
    }


    /**
     * Wraps the load-more footer layout; nothing is bound into it.
     */
    private class MoreHolder extends RecyclerView.ViewHolder {
        public MoreHolder(View view) {
            super(view);
        }
    }

    /**
     * Wraps the no-more footer. onBindViewHolder toggles only goods_recover_sorry.
     */
    private class NOMoreHolder extends RecyclerView.ViewHolder {
        LinearLayout goods_recover_sorry;

        public NOMoreHolder(View view) {
            super(view);
            goods_recover_sorry = (LinearLayout) view.findViewById(R.id.goods_recover_sorry);
        }
    }

    /**
     * Replaces any earlier listener; passing null clears it.
     */
    public void setOnHFInterface(onHFListener onHFInterface) {

        this.onHFListener = onHFInterface;
    }

    /**
     * Callback carrying a reply record, an int argument and a user name.
     */
    public interface onHFListener {
        void onHFListener(RevertProtocol revertBean, int i, String userName);
    }

}

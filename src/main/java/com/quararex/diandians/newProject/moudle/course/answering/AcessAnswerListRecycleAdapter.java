/*
 * Adapter for the replies to one comment: each entry of accessList becomes an item_access row, and
 * one footer row follows the last. A row shows either a plain "name: text" line or, when sender
 * and recipient names differ, a reply-to line, plus a date and an avatar or two-character
 * initials. The footer type follows isLoadMore, and the no-more footer's panel appears only when
 * there are at least seven replies. When attached to a GridLayoutManager it makes every row span
 * the full width.
 */
package com.quararex.diandians.newProject.moudle.course.answering;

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
import de.hdodenhof.circleimageview.CircleImageView;
import com.quararex.diandians.newProject.moudle.course.answering.protocol.CommentQuestionProtocol;
import com.quararex.diandians.newProject.moudle.home.Schedule.protocol.RevertProtocol;
import com.quararex.diandians.newProject.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 答疑更多回答列表Adapter
 */
public class AcessAnswerListRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Distinct view-type ids; getItemViewType returns only these three, so onCreateViewHolder
     * never reaches its null return.
     */
    public static final int TYPE_MORE = 0x0F02;
    public static final int TYPE_NOMORE = 0xff03;

    public static final int TYPE_ACESS = 0xff01;

    private LayoutInflater inflater;

    private Context context;
    /**
     * The adapter's own list; setData copies entries into it, so later changes to the caller's
     * list are not seen until setData runs again.
     */
    private List<CommentQuestionProtocol.BackDomainProtocol> accessList = new ArrayList<>();

    /**
     * Chooses the footer type: true gives TYPE_MORE, false gives TYPE_NOMORE.
     */
    private boolean isLoadMore = false;
    private onHFListener onHFListener;

    private static final int[] background = new int[]{
            R.drawable.student_round_one, R.drawable.student_round_two,
            R.drawable.student_round_three, R.drawable.student_round_four};
    /**
     * Callback taking a RevertProtocol, a position and a type string; setOnHFInterface stores the
     * listener.
     */
    public interface onHFListener {
        void onHFListener(RevertProtocol revert, int position, String types);
    }

    public AcessAnswerListRecycleAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the contents in place and redraws every row; an empty list forces isLoadMore off,
     * so the footer becomes the no-more row.
     */
    public void setData(List<CommentQuestionProtocol.BackDomainProtocol> accessList) {
        this.accessList.clear();
        this.accessList.addAll(accessList);
        if (this.accessList.size() == 0) {
            isLoadMore = false;
        }
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_ACESS:
                return new DisscuionHolder(inflater.inflate(R.layout.item_access, parent, false));
            case TYPE_MORE:
                return new MoreHolder(inflater.inflate(R.layout.view_list_no_connect, parent, false));
             case TYPE_NOMORE:
                return new NOMoreHolder(inflater.inflate(R.layout.reclye_foot, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Reply rows read accessList at the same position; getItemViewType gives TYPE_ACESS only
        // for positions below its size, so the get stays in range.
        if (holder instanceof DisscuionHolder) {
            CommentQuestionProtocol.BackDomainProtocol accessProtocol = accessList.get(position);
            if (accessProtocol != null) {
                // Holders are reused, so each branch sets the visibility of both tvValue and
                // linHfTwo rather than relying on the inflated defaults. The reply-to layout
                // applies only when both names are non-empty and differ; equal names fall to the
                // plain layout.
                if (!TextUtils.isEmpty(accessProtocol.fromCustomerName) && !TextUtils.isEmpty(accessProtocol.toCustomerName) && !accessProtocol.toCustomerName.equals(accessProtocol.fromCustomerName)) {
                    ((DisscuionHolder) holder).tvValue.setVisibility(View.GONE);
                    ((DisscuionHolder) holder).linHfTwo.setVisibility(View.VISIBLE);
                    ((DisscuionHolder) holder).tvToHfName.setText(accessProtocol.toCustomerName + "：");
                    ((DisscuionHolder) holder).tvName.setText(accessProtocol.fromCustomerName + "：");   //xx回复xxx谁then： xxxxx
                    // The to_access_value string resource is filled with an empty first argument,
                    // toCustomerName padded with spaces, and the text, then parsed as HTML; a
                    // missing text clears the line.
                    if (!TextUtils.isEmpty(accessProtocol.context)) {
                        ((DisscuionHolder) holder).tvToValue.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.to_access_value), "", "  " + accessProtocol.toCustomerName + ":  ", accessProtocol.context)));
                    } else {
                        ((DisscuionHolder) holder).tvToValue.setText("");
                    }
                } else {
                    ((DisscuionHolder) holder).linHfTwo.setVisibility(View.GONE);
                    ((DisscuionHolder) holder).tvName.setText(accessProtocol.fromCustomerName + "：");
                    ((DisscuionHolder) holder).tvValue.setText(accessProtocol.context);
                    // The plain layout hides tvValue entirely when there is no text, so the row
                    // keeps no empty line.
                    if (!TextUtils.isEmpty(accessProtocol.context)) {
                        ((DisscuionHolder) holder).tvValue.setText(accessProtocol.context);
                        ((DisscuionHolder) holder).tvValue.setVisibility(View.VISIBLE);
                    } else {
                        ((DisscuionHolder) holder).tvValue.setText("");
                        ((DisscuionHolder) holder).tvValue.setVisibility(View.GONE);
                    }
                }
                // Both a null date and the literal string "null" fall back to the fixed "1分钟前"
                // text.
                if (accessProtocol.createdDate==null||accessProtocol.createdDate.equals("null")) {
                    ((DisscuionHolder) holder).tvDate.setText("1分钟前");
                } else {
                    ((DisscuionHolder) holder).tvDate.setText(TimeUtil.getTime(accessProtocol.createdDate));
                }
                // The non-short-circuit & is harmless since both checks accept null; an empty or
                // "null" avatar URL counts as missing.
                if ((!TextUtils.isEmpty(accessProtocol.fromCustomerAvtar) & !"null".equals(accessProtocol.fromCustomerAvtar))) {
                    // The placeholder is a random one of four circles, so it can change each time
                    // the row is rebound.
                    Glide.with(context).load(accessProtocol.fromCustomerAvtar).dontAnimate().placeholder(background[new Random().nextInt(4) % 4]).into(((DisscuionHolder) holder).imageViewUser);
                    ((DisscuionHolder) holder).tvUserName.setText("");
                } else {
                    // Clearing Glide first cancels any load started for this recycled view, so a
                    // late photo from an earlier row cannot replace the background set next.
                    Glide.clear(((DisscuionHolder) holder).imageViewUser);
                    ((DisscuionHolder) holder).imageViewUser.setImageResource(background[new Random().nextInt(4) % 4]);
                    if (!TextUtils.isEmpty(accessProtocol.fromCustomerName)) {
                        // Initials are the last two characters: "ABCDE" gives substring(3, 5),
                        // which is "DE"; shorter names are shown whole.
                        if (accessProtocol.fromCustomerName.length() > 2) {
                            ((DisscuionHolder) holder).tvUserName.setText(accessProtocol.fromCustomerName.substring(accessProtocol.fromCustomerName.length() - 2, accessProtocol.fromCustomerName.length()));
                        } else {
                            ((DisscuionHolder) holder).tvUserName.setText(accessProtocol.fromCustomerName);
                        }
                    }
                }
            }

            return;
        } else if (holder instanceof NOMoreHolder) {
            // With 6 replies the panel stays hidden; with 7 or more it is shown.
            if (accessList.size() >= 7) {
                ((NOMoreHolder) holder).goods_recover_sorry.setVisibility(View.VISIBLE);
            } else {
                ((NOMoreHolder) holder).goods_recover_sorry.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The extra item is the footer, so an empty list still shows one row.
        return accessList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions from accessList.size() onward are the footer: with 3 replies, positions 0 to 2
        // are replies and position 3 is the footer.
        if (position >= accessList.size()) {
            if(isLoadMore) {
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
        // Only a GridLayoutManager already set on the RecyclerView when the adapter attaches gets
        // this lookup, so the layout manager has to be set before setAdapter.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Every type returns the full span count, so with two columns each row takes
                    // both spans and the grid shows one item per row.
                    int type = getItemViewType(position);
                    switch (type) {
                        case TYPE_MORE:
                        case TYPE_ACESS:
                        case TYPE_NOMORE:
                            return gridManager.getSpanCount();
                        default:
                            return gridManager.getSpanCount();
                    }
                }
            });
        }
    }

    public void setOnHFInterface(onHFListener onHFInterface) {
        this.onHFListener = onHFInterface;
    }

    /**
     * Footer used when isLoadMore is true; it binds nothing.
     */
    private class MoreHolder extends RecyclerView.ViewHolder {
        public MoreHolder(View itemView) {
            super(itemView);
        }
    }
    /**
     * Caches the row's views; tvTF is hidden once at creation and this adapter never shows it
     * again.
     */
    class DisscuionHolder extends RecyclerView.ViewHolder {
        TextView tvUserName;
        TextView tvName;
        TextView tvDate;
        TextView tvTF;
        TextView tvValue;

        TextView tvToHfName;
        TextView tvToValue;
        RelativeLayout linHfTwo;

        CircleImageView imageViewUser;

        RatingBar rbComParAssessRating;
        public DisscuionHolder(View itemView) {
            super(itemView);
            imageViewUser = (CircleImageView) itemView.findViewById(R.id.imageViewUser);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvUserName = (TextView) itemView.findViewById(R.id.tvUserName);
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            tvTF = (TextView) itemView.findViewById(R.id.tvTF);
            tvTF.setVisibility(View.GONE);
            tvValue = (TextView) itemView.findViewById(R.id.tvValue);

            tvToHfName= (TextView) itemView.findViewById(R.id.tvToHfName);
            tvToValue= (TextView) itemView.findViewById(R.id.tvToValue);
            linHfTwo = (RelativeLayout) itemView.findViewById(R.id.linHfTwo);
            rbComParAssessRating = (RatingBar) itemView.findViewById(R.id.rbComParAssessRating);
        }
    }
    /**
     * Footer holder; goods_recover_sorry is the panel toggled by the seven-reply threshold.
     */
    private class NOMoreHolder extends RecyclerView.ViewHolder {
        LinearLayout goods_recover_sorry;

        public NOMoreHolder(View itemView) {
            super(itemView);
            goods_recover_sorry = (LinearLayout) itemView.findViewById(R.id.goods_recover_sorry);
        }
    }
}

/*
 * Lists the replies under one review as rows that show either "sender: content" or "sender replies
 * to recipient: content". The constructor copies the full reply list and builds a second list from
 * at most its first ten entries. Only that shorter list is displayed, and the full list is used
 * only for the size in a "view all N replies" link on the last row. Taps on a name or a row go to
 * OnRevertListener with a type code, unless they would mean replying to the current user. The link
 * opens AccessMoreActivity for the review's assessId.
 */
package com.quararex.diandians.newProject.moudle.home.Schedule;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quararex.diandians.R;
import com.quararex.diandians.common.DianApplication;
import com.quararex.diandians.newProject.moudle.home.Schedule.protocol.RevertProtocol;
import com.quararex.diandians.newProject.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class DisscuionItemRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Every position reports this one type, so the type switches below only ever take their
     * default branch.
     */
    public static final int TYPE_MAJORS = 0xff01;
    private Context context;
    private LayoutInflater inflater;
    /**
     * majorListProtocols holds every reply and nMajorListProtocols holds the displayed ones. Both
     * are filled only in the constructor, so new data needs a new adapter.
     */
    private List<RevertProtocol> majorListProtocols = new ArrayList<>();
    private List<RevertProtocol> nMajorListProtocols = new ArrayList<>();
    /**
     * Each click handler calls this listener without a null check, so it has to be supplied.
     */
    public OnRevertListener onRevertListener;


    public DisscuionItemRecycleAdapter(Context context, List<RevertProtocol> majorListProtocols, OnRevertListener onRevertListener) {
        this.context = context;
        // The elements are copied into the adapter's own list, so later adds or removes on the
        // caller's list do not change the rows.
        this.majorListProtocols.clear();
        this.majorListProtocols.addAll(majorListProtocols);
        this.onRevertListener = onRevertListener;
        // Only the first 10 replies are shown inline
        if (majorListProtocols.size() > 10) {
            // For example, 15 replies give rows 0 to 9. Exactly 10 replies take the else branch,
            // so all ten show and the "view all" link stays hidden.
            for (int i = 0; i < 10; i++) {
                this.nMajorListProtocols.add(majorListProtocols.get(i));
            }
        } else {
            this.nMajorListProtocols.addAll(majorListProtocols);
        }
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            default:
                // The layout is inflated with the parent but without attaching, so the parent's
                // layout params are used while RecyclerView does the attaching itself.
                holder = new DisscuionHolder(inflater.inflate(R.layout.item_hf_access, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final RevertProtocol revertProtocol = nMajorListProtocols.get(position);
        if (revertProtocol != null) {
            // The directed-reply layout is used only when the recipient id and name are both
            // non-empty and the name is not the literal text "null". Any other reply falls back to
            // the plain "sender: content" layout.
            if (!TextUtils.isEmpty(revertProtocol.toUserId) && !TextUtils.isEmpty(revertProtocol.toUserName) && !revertProtocol.toUserName.equals("null")) {
                ((DisscuionHolder) holder).linHfOne.setVisibility(View.GONE);
                ((DisscuionHolder) holder).linHfTwo.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(revertProtocol.fromUserName)) {
                    ((DisscuionHolder) holder).tvHfName.setText(revertProtocol.fromUserName);
                } else {
                    ((DisscuionHolder) holder).tvHfName.setText("");
                }
                if (!TextUtils.isEmpty(revertProtocol.toUserName)) {
                    ((DisscuionHolder) holder).tvToHfName.setText(revertProtocol.toUserName + "：");
                } else {
                    ((DisscuionHolder) holder).tvToHfName.setText("：");
                }

                // Each argument is HTML-escaped before it goes into the format string, so
                // characters such as "<" or "&" in names or content show as typed instead of being
                // read as markup by Html.fromHtml.
                if (!TextUtils.isEmpty(revertProtocol.content)) {
                    ((DisscuionHolder) holder).tvToValue.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.to_access_value), TextUtils.htmlEncode(revertProtocol.fromUserName+"  "), TextUtils.htmlEncode("  "+revertProtocol.toUserName+"  "), TextUtils.htmlEncode(revertProtocol.content))));
                } else {
                    ((DisscuionHolder) holder).tvToValue.setText("");
                }
            } else {
                ((DisscuionHolder) holder).linHfOne.setVisibility(View.VISIBLE);
                ((DisscuionHolder) holder).linHfTwo.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(revertProtocol.fromUserName)) {
                    ((DisscuionHolder) holder).tvName.setText(revertProtocol.fromUserName + "：");
                } else {
                    ((DisscuionHolder) holder).tvName.setText("：");
                }
                // When there is no content, the value view is hidden instead of left as an empty
                // line.
                if (!TextUtils.isEmpty(revertProtocol.content)) {
                    ((DisscuionHolder) holder).tvValue.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.access_value), TextUtils.htmlEncode(revertProtocol.fromUserName + ":   "), TextUtils.htmlEncode(revertProtocol.content))));
                    ((DisscuionHolder) holder).tvValue.setVisibility(View.VISIBLE);
                } else {
                    ((DisscuionHolder) holder).tvValue.setText("");
                    ((DisscuionHolder) holder).tvValue.setVisibility(View.GONE);
                }
            }
        }
        ((DisscuionHolder) holder).tvHfName.setOnClickListener(view -> {
            // Type 1 means a reply addressed to the sender. The current user's id is compared with
            // the sender's id so that tapping one's own name only shows a toast.
            if (DianApplication.getInstance().getUserId_2().equals(revertProtocol.fromUserId)) {
                ToastUtils.showShort(context, "不能回复自己");
                return;
            }
            onRevertListener.onRevertClickListener(revertProtocol, 1, revertProtocol.fromUserName);
        });
        ((DisscuionHolder) holder).itemView.setOnClickListener(view -> {
            // A tap anywhere on the row is handled like a tap on the sender's name.
            if (DianApplication.getInstance().getUserId_2().equals(revertProtocol.fromUserId)) {
                ToastUtils.showShort(context, "不能回复自己");
                return;
            }
            onRevertListener.onRevertClickListener(revertProtocol, 1, revertProtocol.fromUserName);
        });
        ((DisscuionHolder) holder).tvToHfName.setOnClickListener(view -> {
            // Type 2 replies to the recipient, so this check uses toUserId instead of fromUserId.
            if (DianApplication.getInstance().getUserId_2().equals(revertProtocol.toUserId)) {
                ToastUtils.showShort(context, "不能回复自己");
                return;
            }
            onRevertListener.onRevertClickListener(revertProtocol, 2, revertProtocol.toUserName);
        });
        ((DisscuionHolder) holder).tvName.setOnClickListener(view -> {
            if (DianApplication.getInstance().getUserId_2().equals(revertProtocol.fromUserId)) {
                ToastUtils.showShort(context, "不能回复自己");
                return;
            }
            onRevertListener.onRevertClickListener(revertProtocol, 1, revertProtocol.fromUserName);
        });
        // With 25 replies, only row 9 (the last displayed row) shows "查看全部25条回复". Every other row
        // sets the link to GONE explicitly, because recycled holders may still be showing it from
        // an earlier bind.
        if (majorListProtocols.size() > 10) {
            ((DisscuionHolder) holder).tvHfAll.setText("查看全部" + majorListProtocols.size() + "条回复");
            if (position == nMajorListProtocols.size() - 1) {
                ((DisscuionHolder) holder).tvHfAll.setVisibility(View.VISIBLE);
            } else {
                ((DisscuionHolder) holder).tvHfAll.setVisibility(View.GONE);
            }
        } else {
            ((DisscuionHolder) holder).tvHfAll.setVisibility(View.GONE);
        }
        ((DisscuionHolder) holder).tvHfAll.setOnClickListener(view -> {
            // An assessId of 0 counts as having no review to open, so the tap does nothing.
            if (revertProtocol == null || revertProtocol.assessId == 0) {
                return;
            }
            Intent intent = new Intent(context, AccessMoreActivity.class);
            // AccessMoreActivity receives the review id under the key "assessId".
            intent.putExtra("assessId", revertProtocol.assessId);
            context.startActivity(intent);
        });
    }


    @Override
    public int getItemCount() {
        // The count comes from the shorter list, so the adapter never shows more than ten rows.
        return nMajorListProtocols.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // In a grid, each row is given the full span count, so replies always take the whole
        // width.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    switch (getItemViewType(position)) {
                        default:
                            return gridManager.getSpanCount();
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_MAJORS;
    }

    /**
     * Both layouts' views live in the same row layout and are looked up once here. Binding
     * switches between them by visibility instead of inflating different rows.
     */
    class DisscuionHolder extends RecyclerView.ViewHolder {
        private TextView tvHfName;
        private TextView tvName;
        private TextView tvToHfName;
        private TextView tvToValue;
        private TextView tvValue;
        private TextView tvHfAll;
        private RelativeLayout linHfOne;
        private RelativeLayout linHfTwo;

        public DisscuionHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvHfName = itemView.findViewById(R.id.tvHfName);
            tvToHfName = itemView.findViewById(R.id.tvToHfName);
            tvValue = itemView.findViewById(R.id.tvValue);
            tvToValue = itemView.findViewById(R.id.tvToValue);
            linHfOne = itemView.findViewById(R.id.linHfOne);
            linHfTwo = itemView.findViewById(R.id.linHfTwo);
            tvHfAll = itemView.findViewById(R.id.tvHfAll);
        }
    }

    public interface OnRevertListener {
        /**
         * type is 1 to reply to the sender and 2 to reply to the recipient, and name is the
         * display name of the person being replied to.
         */
        void onRevertClickListener(RevertProtocol protocol, int type, String name);
    }
}

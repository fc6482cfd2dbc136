/*
 * Shows one chapter's preview as a list. Position 0 is a header that holds two nested lists, one
 * of files and one of knowledge points, plus a send button. It is followed by one row per student
 * description. setData copies the three lists out of a PreviewProtocol into lists the adapter owns
 * and then rebinds everything. The header always exists, so the item count is the student count
 * plus one and student rows read index position minus one. Send clicks go to the listener
 * registered through setOnHFInterface, which must be set before the button is pressed.
 */
package com.quararex.diandians.newProject.moudle.course.preview;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quararex.diandians.R;
import de.hdodenhof.circleimageview.CircleImageView;
import com.quararex.diandians.newProject.moudle.contact.StudentDetailActivity;
import com.quararex.diandians.newProject.moudle.course.preview.protocol.PreviewProtocol;
import com.quararex.diandians.newProject.moudle.home.Schedule.DisscuionItemRecycleAdapter;
import com.quararex.diandians.newProject.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PreviewRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public DisscuionItemRecycleAdapter.OnRevertListener onRevertListener;

    /**
     * View-type ids that getItemViewType returns: TYPE_ACESS_HEAD only for position 0, TYPE_ACESS
     * for every later position.
     */
    public static final int TYPE_ACESS = 0xff02;// 接入
    public static final int TYPE_ACESS_HEAD = 0xff01;
    private LayoutInflater inflater;
    private PreviewProtocol previewProtocol;

    private Context context;
    /**
     * Placeholder backgrounds for avatars, chosen at random per bind; the four entries match the
     * nextInt(4) calls below.
     */
    private static final int[] background = new int[]{R.drawable.student_round_one, R.drawable.student_round_two, R.drawable.student_round_three, R.drawable.student_round_four};

    /**
     * Adapter-owned lists refilled by setData; only the student list affects the item count, the
     * other two feed the header's nested adapters.
     */
    public List<PreviewProtocol.KnowledgeStuDescDomain> knowledgeStuDescDomainList = new ArrayList<PreviewProtocol.KnowledgeStuDescDomain>();
    public List<PreviewProtocol.KnowledgeDomain> knowledgeDomainV3List = new ArrayList<PreviewProtocol.KnowledgeDomain>();
    public List<PreviewProtocol.EmFileDomain> emFileDomainList = new ArrayList<PreviewProtocol.EmFileDomain>();

    private boolean isLoadMore = false;
    /**
     * Decides whether the header's send button is shown; the constructor sets it and each setData
     * call overwrites it.
     */
    private boolean preview;

    public PreviewRecycleAdapter(Context context, boolean preview) {
        this.context = context;
        this.preview = preview;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Clears all three lists first, so a null protocol or a null sublist leaves that list empty
     * rather than keeping the previous data. addAll copies only the element references into the
     * adapter's own lists.
     */
    public void setData(PreviewProtocol previewProtocol, boolean preview) {
        this.previewProtocol = previewProtocol;
        knowledgeStuDescDomainList.clear();
        knowledgeDomainV3List.clear();
        emFileDomainList.clear();
        this.preview = preview;
        if (previewProtocol != null) {
            if (previewProtocol.knowledgeStuDescDomainList != null) {
                knowledgeStuDescDomainList.addAll(previewProtocol.knowledgeStuDescDomainList);
            }
            if (previewProtocol.knowledgeDomainV3List != null) {
                knowledgeDomainV3List.addAll(previewProtocol.knowledgeDomainV3List);
            }
            if (previewProtocol.emFileDomainList != null) {
                emFileDomainList.addAll(previewProtocol.emFileDomainList);
            }
        }
        // Rebinds every item, including the header, which rebuilds both nested adapters.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the two types from getItemViewType occur; any other value falls through to return
        // null.
        switch (viewType) {
            case TYPE_ACESS_HEAD:
                return new DisscuionHeadHolder(inflater.inflate(R.layout.item_preview_head, parent, false));
            case TYPE_ACESS:
                return new DisscuionHolder(inflater.inflate(R.layout.item_preview_access, parent, false));
            default:
                break;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof DisscuionHeadHolder) {
            DisscuionHeadHolder holder = (DisscuionHeadHolder) viewHolder;
            // A grid with one span in vertical orientation lays the nested files out as a single
            // column.
            holder.kjRecyclerView.setLayoutManager(new GridLayoutManager(context,1,LinearLayoutManager.VERTICAL,false));
            PreviewCourseRecycleAdapter previewCourseRecycleAdapter = new PreviewCourseRecycleAdapter(context);
            holder.kjRecyclerView.setAdapter(previewCourseRecycleAdapter);
            previewCourseRecycleAdapter.setData(emFileDomainList);

            holder.zsdRecyclerView.setLayoutManager(new GridLayoutManager(context,1,LinearLayoutManager.VERTICAL,false));
            PreviewKnowRecycleAdapter previewKnowRecycleAdapter = new PreviewKnowRecycleAdapter(context);
            holder.zsdRecyclerView.setAdapter(previewKnowRecycleAdapter);
            // The knowledge adapter gets the knowledge points together with the number of student
            // descriptions.
            previewKnowRecycleAdapter.setData(knowledgeDomainV3List,knowledgeStuDescDomainList.size());

            // Each section title is hidden when its list is empty, so no bare heading appears.
            if(emFileDomainList.size() == 0){
                holder.tvHeadKJ.setVisibility(View.GONE);
            }else {
                holder.tvHeadKJ.setVisibility(View.VISIBLE);
            }

            if(knowledgeDomainV3List.size() == 0){
                holder.tvHeadZSD.setVisibility(View.GONE);
            }else {
                holder.tvHeadZSD.setVisibility(View.VISIBLE);
            }

            if(preview){
                holder.btSend.setVisibility(View.VISIBLE);
            }else {
                holder.btSend.setVisibility(View.GONE);
            }

            // The listener is attached again on every header bind and always passes an empty
            // string to onHFListener.
            holder.btSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHFListener.onHFListener("");
                }
            });
        } else if (viewHolder instanceof DisscuionHolder) {
            // position 0 is the header, so student entries are shifted by one
            final PreviewProtocol.KnowledgeStuDescDomain accessProtocol = knowledgeStuDescDomainList.get(i - 1);
            // A null entry skips all text and avatar binding, so a recycled row keeps whatever an
            // earlier row put in it.
            if (accessProtocol != null) {
                ((DisscuionHolder) viewHolder).tvName.setText("" + accessProtocol.stuName);
                ((DisscuionHolder) viewHolder).tvValue.setText(accessProtocol.desc);

                // createDate is numeric text parsed with Long.parseLong. Java null and the literal
                // text "null" both get a fixed label instead. Text that is not numeric makes
                // parseLong throw NumberFormatException.
                if(accessProtocol.createDate!=null && !accessProtocol.createDate.equals("null")){
                    ((DisscuionHolder) viewHolder).tvDate.setText(TimeUtil.getTime(Long.parseLong(accessProtocol.createDate)));
                }else {
                    ((DisscuionHolder) viewHolder).tvDate.setText("1分钟前");
                }

                // An avatar counts as present only when it is non-empty and is not the literal
                // "null". Glide then loads it over a random placeholder, and the initials text is
                // cleared.
                if (!TextUtils.isEmpty(accessProtocol.stuAvatar) & !"null".equals(accessProtocol.stuAvatar)) {
                    Glide.with(context).load(accessProtocol.stuAvatar).dontAnimate().placeholder(background[new Random().nextInt(4) % 4])
                            .into(((DisscuionHolder) viewHolder).imageViewUser);
                    ((DisscuionHolder) viewHolder).tvUserName.setText("");
                } else {
                    // Cancels any Glide load still pending for this recycled view, so an earlier
                    // row's image cannot replace the fallback drawable set next.
                    Glide.clear(((DisscuionHolder) viewHolder).imageViewUser);
                    ((DisscuionHolder) viewHolder).imageViewUser.setImageResource(background[new Random().nextInt(4) % 4]);
                    if (!TextUtils.isEmpty(accessProtocol.stuName)) {
                        // Shows the last two characters of the name, e.g. a three-character name
                        // "abc" gives "bc"; names of two characters or fewer are shown whole.
                        if (accessProtocol.stuName.length() > 2) {
                            ((DisscuionHolder) viewHolder).tvUserName.setText(accessProtocol.stuName.substring(accessProtocol.stuName.length() - 2, accessProtocol.stuName.length()));
                        } else {
                            ((DisscuionHolder) viewHolder).tvUserName.setText(accessProtocol.stuName);
                        }
                    }
                }
            }
            ((DisscuionHolder) viewHolder).imageViewUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the student's detail screen with stuId as text under "userId"; the
                    // string concatenation turns a null stuId into "null".
                    Intent intent = new Intent(context, StudentDetailActivity.class);
                    intent.putExtra("userId",""+accessProtocol.stuId);
                    context.startActivity(intent);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // The +1 is the header, so an empty student list still yields one item.
        return knowledgeStuDescDomainList.size()+1;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // With a GridLayoutManager, every view type spans the full span count, so each header or
        // student row fills a whole grid line.
        super.onAttachedToRecyclerView(recyclerView);
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int itemType = getItemViewType(position);
                    switch (itemType) {
                        case TYPE_ACESS_HEAD:
                            return gridManager.getSpanCount();
                        case TYPE_ACESS:
                            return gridManager.getSpanCount();
                        default:
                            return gridManager.getSpanCount();
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_ACESS_HEAD;
        } else {
            return TYPE_ACESS;
        }
    }

    /**
     * Holder for one student row: avatar, initials overlay, name, date and description text.
     */
    class DisscuionHolder extends RecyclerView.ViewHolder {
        CircleImageView imageViewUser;
        TextView tvUserName;
        TextView tvName;
        TextView tvDate;
        TextView tvValue;

        public DisscuionHolder(View itemView) {
            super(itemView);

            imageViewUser = (CircleImageView) itemView.findViewById(R.id.imageViewUser);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvUserName = (TextView) itemView.findViewById(R.id.tvUserName);
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            tvValue = (TextView) itemView.findViewById(R.id.tvValue);
        }
    }


    /**
     * Holder for the header: the two nested lists, their section titles and the send button.
     */
    class DisscuionHeadHolder extends RecyclerView.ViewHolder {

        RecyclerView kjRecyclerView;
        RecyclerView zsdRecyclerView;

        TextView tvHeadKJ;
        TextView tvHeadZSD;
        Button btSend;

        public DisscuionHeadHolder(View itemView) {
            super(itemView);

            tvHeadKJ = (TextView) itemView.findViewById(R.id.tvHeadKJ);
            tvHeadZSD = (TextView) itemView.findViewById(R.id.tvHeadZSD);
            kjRecyclerView = (RecyclerView) itemView.findViewById(R.id.kjRecyclerView);
            zsdRecyclerView = (RecyclerView) itemView.findViewById(R.id.zsdRecyclerView);
            btSend = (Button) itemView.findViewById(R.id.btSend);
        }
    }

    /**
     * Callback for the header's send button.
     */
    public interface onHFListener {
        void onHFListener(String id);
    }

    private onHFListener onHFListener;

    public void setOnHFInterface(onHFListener onHFListener) {
        this.onHFListener = onHFListener;
    }

}

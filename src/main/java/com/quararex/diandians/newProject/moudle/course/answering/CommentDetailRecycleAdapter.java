/*
 * Feeds a list that shows one answer as a header row at position 0, followed by that answer's
 * comments. Position 0 always gets TYPE_HEAD and is filled from answeringDetailProtocol, title,
 * count and the comment list size. Every later position p gets TYPE_COURSE and shows
 * commentQuestionProtocolList.get(p - 1), which is why getItemCount is the comment count plus one.
 * setData replaces the comments and setProblemDetailDataProtocol sets the answer; each redraws the
 * whole list. Reply and delete taps on comments, including deletes from the nested reply lists, go
 * to mOnAnswerListener, so setOnHFInterface must be called before any such tap.
 */
package com.quararex.diandians.newProject.moudle.course.answering;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.quararex.diandians.newProject.constants.BKConstant;
import com.quararex.diandians.newProject.moudle.contact.StudentDetailActivity;
import com.quararex.diandians.newProject.moudle.course.answering.protocol.AnsweringDetailProtocol;
import com.quararex.diandians.newProject.moudle.course.answering.protocol.CommentQuestionProtocol;
import com.quararex.diandians.newProject.utils.TimeUtil;
import com.maning.imagebrowserlibrary.MNImageBrowser;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CommentDetailRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * The adapter's own list is never reassigned; setData empties it and copies the caller's
     * elements in.
     */
    private List<CommentQuestionProtocol> commentQuestionProtocolList = new ArrayList<>();
    /**
     * Row view types; getItemViewType, onCreateViewHolder and the span lookup all switch on these
     * two values.
     */
    public static final int TYPE_COURSE = 0Xff10;
    public static final int TYPE_HEAD = 0Xff11;

    /**
     * Placeholder backgrounds for avatars; each bind picks one at random, so a row's colour can
     * change whenever it is rebound.
     */
    private static final int[] background = new int[]{
            R.drawable.student_round_one,
            R.drawable.student_round_two,
            R.drawable.student_round_three,
            R.drawable.student_round_four
    };
    /**
     * Shown as the header title and passed on when opening AddAnswerActivity.
     */
    public String title = "";
    String problemId = "";
    /**
     * Only used in the header's "查看全部" answer count text; it is set once in the constructor.
     */
    private int count = 1;
    /**
     * Stays null until setProblemDetailDataProtocol receives a non-null value; while it is null
     * the header leaves its answer fields unbound.
     */
    public AnsweringDetailProtocol answeringDetailProtocol;

    /**
     * onHFListener fires from a comment's tvTF tap, and onDeleteListener fires from its tvDelete
     * tap or from a nested reply's delete.
     */
    public interface OnAnswerListener {
        void onHFListener(String commentId);

        void onDeleteListener(String commentId);
    }

    /**
     * Not null-checked before use, so it must be set before a reply or delete tap.
     */
    public OnAnswerListener mOnAnswerListener;

    /***
     * 设置数据
     */
    public void setData(List<CommentQuestionProtocol> list) {
        // A null list leaves the list empty, so only the header row remains.
        commentQuestionProtocolList.clear();
        if (null != list)
            commentQuestionProtocolList.addAll(list);
        notifyDataSetChanged();
    }

    /***
     * 设置数据
     */
    public void setProblemDetailDataProtocol(AnsweringDetailProtocol answeringDetailProtocol,
                                             String title) {
        // A null answer keeps the previous one, but the title is still replaced and the list
        // redrawn.
        if (null != answeringDetailProtocol) {
            this.answeringDetailProtocol = answeringDetailProtocol;
        }
        this.title = title;
        notifyDataSetChanged();
    }

    public CommentDetailRecycleAdapter(Context context, int count, String problemId) {
        this.context = context;
        this.count = count;
        this.problemId = problemId;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Returns null for an unknown type; getItemViewType only ever yields the two handled
        // types.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_COURSE:
                holder = new KJHolder(inflater.inflate(R.layout.item_question_access, parent, false));
                break;
            case TYPE_HEAD:
                holder = new HeadHolder(inflater.inflate(R.layout.item_comment_detail, parent, false));
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeadHolder) {
            // Without an answer the header's answer fields keep whatever they showed before, but
            // the comment count and the click listeners below are still set.
            if (null != answeringDetailProtocol) {
                ((HeadHolder) holder).tvTitle.setText(String.valueOf(title));
                ((HeadHolder) holder).tvContent.setText(String.valueOf(answeringDetailProtocol.context));
                // A missing creation date falls back to the fixed "1分钟前" text rather than being
                // formatted.
                if (answeringDetailProtocol.createdDate != null) {
                    ((HeadHolder) holder).tvDate.setText(TimeUtil.getTime(answeringDetailProtocol.createdDate));
                } else {
                    ((HeadHolder) holder).tvDate.setText("1分钟前");
                }
                ((HeadHolder) holder).tvAllas.setText("查看全部" + count + "个回答");

                ((HeadHolder) holder).tvAccessCount.setText("该回答获得：" + answeringDetailProtocol.agreeTotal + "赞同   " + answeringDetailProtocol.noAgreeTotal + "不赞同");
                // tvType is shown only for an answer flagged as best.
                if (answeringDetailProtocol.bestAnswer) {
                    ((HeadHolder) holder).tvType.setVisibility(View.VISIBLE);
                } else {
                    ((HeadHolder) holder).tvType.setVisibility(View.GONE);
                }
                // Sizes 1 and 2 show that many images; three or more show the first three.
                if (null != answeringDetailProtocol.imgList && answeringDetailProtocol.imgList.size() > 0) {
                    if (answeringDetailProtocol.imgList.size() == 1) {
                        // Thumbnails load the image URL with BKConstant.appendUrl added, while the
                        // image browser is handed the unmodified imgList.
                        Glide.with(context).load(answeringDetailProtocol.imgList.get(0) + BKConstant.appendUrl).dontAnimate().placeholder(R.mipmap.no_image_list).into(((HeadHolder) holder).imageViewOne);

                        ((HeadHolder) holder).imageViewOne.setVisibility(View.VISIBLE);
                        ((HeadHolder) holder).imageViewTwo.setVisibility(View.GONE);
                        ((HeadHolder) holder).imageViewThree.setVisibility(View.GONE);
                    }
                    if (answeringDetailProtocol.imgList.size() == 2) {
                        Glide.with(context).load(answeringDetailProtocol.imgList.get(0) + BKConstant.appendUrl).dontAnimate().placeholder(R.mipmap.no_image_list).into(((HeadHolder) holder).imageViewOne);
                        Glide.with(context).load(answeringDetailProtocol.imgList.get(1) + BKConstant.appendUrl).dontAnimate().placeholder(R.mipmap.no_image_list).into(((HeadHolder) holder).imageViewTwo);

                        ((HeadHolder) holder).imageViewOne.setVisibility(View.VISIBLE);
                        ((HeadHolder) holder).imageViewTwo.setVisibility(View.VISIBLE);
                        ((HeadHolder) holder).imageViewThree.setVisibility(View.GONE);
                    }
                    // Images beyond the third get no thumbnail, but they are still in the list the
                    // browser pages through.
                    if (answeringDetailProtocol.imgList.size() >= 3) {
                        Glide.with(context).load(answeringDetailProtocol.imgList.get(0) + BKConstant.appendUrl).dontAnimate().placeholder(R.mipmap.no_image_list).into(((HeadHolder) holder).imageViewOne);
                        Glide.with(context).load(answeringDetailProtocol.imgList.get(1) + BKConstant.appendUrl).dontAnimate().placeholder(R.mipmap.no_image_list).into(((HeadHolder) holder).imageViewTwo);
                        Glide.with(context).load(answeringDetailProtocol.imgList.get(2) + BKConstant.appendUrl).dontAnimate().placeholder(R.mipmap.no_image_list).into(((HeadHolder) holder).imageViewThree);

                        ((HeadHolder) holder).imageViewOne.setVisibility(View.VISIBLE);
                        ((HeadHolder) holder).imageViewTwo.setVisibility(View.VISIBLE);
                        ((HeadHolder) holder).imageViewThree.setVisibility(View.VISIBLE);
                    }


                    ((HeadHolder) holder).linPhoto.setVisibility(View.VISIBLE);
                } else {
                    ((HeadHolder) holder).linPhoto.setVisibility(View.GONE);
                }
                // An avatar string that is empty or the literal "null" counts as missing; the
                // non-short-circuit & is harmless here because both operands handle a null string.
                if (!TextUtils.isEmpty(answeringDetailProtocol.userAvatar) & !"null".equals(answeringDetailProtocol.userAvatar)) {
                    // nextInt(4) already yields 0 to 3, so the % 4 leaves it unchanged and the
                    // index stays within the four backgrounds.
                    Glide.with(context).load(answeringDetailProtocol.userAvatar).dontAnimate().placeholder(background[new Random().nextInt(4) % 4]).into(((HeadHolder) holder).imageViewUser);
                    ((HeadHolder) holder).tvUserName.setText("");
                } else {
                    ((HeadHolder) holder).imageViewUser.setImageResource(background[new Random().nextInt(4) % 4]);
                    // Without an avatar, the last two characters of the name are drawn over the
                    // coloured circle, e.g. "abcd" gives "cd"; a name of one or two characters is
                    // shown whole.
                    if (!TextUtils.isEmpty(answeringDetailProtocol.userName))
                        if (answeringDetailProtocol.userName.length() > 2) {
                            ((HeadHolder) holder).tvUserName.setText(answeringDetailProtocol.userName.substring(answeringDetailProtocol.userName.length() - 2, answeringDetailProtocol.userName.length()));
                        } else {
                            ((HeadHolder) holder).tvUserName.setText(answeringDetailProtocol.userName);
                        }
                }
                ((HeadHolder) holder).tvName.setText(String.valueOf(answeringDetailProtocol.userName));
                // An empty class name clears the text so a recycled header doesn't keep an old
                // value.
                if (!TextUtils.isEmpty(answeringDetailProtocol.classesName)) {
                    ((HeadHolder) holder).tvClassName.setText(String.valueOf(answeringDetailProtocol.classesName));
                } else {
                    ((HeadHolder) holder).tvClassName.setText("");
                }


            }

            // Counts only top-level comments, not their nested replies.
            if (commentQuestionProtocolList.size() > 0) {
                ((HeadHolder) holder).tvCommentCount.setText("评论" + commentQuestionProtocolList.size());
            } else {
                ((HeadHolder) holder).tvCommentCount.setText("评论");
            }

            ((HeadHolder) holder).imageViewOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The start index 0, 1 or 2 matches the tapped thumbnail, and
                    // answeringDetailProtocol is read at tap time, so the latest answer's images
                    // are used.
                    MNImageBrowser.showImageBrowser(context, ((HeadHolder) holder).imageViewOne, 0, 0, answeringDetailProtocol.imgList);
                }
            });
            ((HeadHolder) holder).imageViewTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MNImageBrowser.showImageBrowser(context, ((HeadHolder) holder).imageViewTwo, 1, 0, answeringDetailProtocol.imgList);

                }
            });

            ((HeadHolder) holder).imageViewThree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MNImageBrowser.showImageBrowser(context, ((HeadHolder) holder).imageViewThree, 2, 0, answeringDetailProtocol.imgList);

                }
            });
            ((HeadHolder) holder).tvAllas.setOnClickListener(new View.OnClickListener() {
                // Closes the host screen; this cast needs the context passed to the constructor to
                // be an Activity.
                @Override
                public void onClick(View view) {
                    ((Activity) context).finish();
                }
            });
            ((HeadHolder) holder).addQuestion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the answer editor with the problem id from the constructor and the
                    // current title.
                    Intent intent = new Intent(context, AddAnswerActivity.class);
                    intent.putExtra("problemId", problemId);
                    intent.putExtra("title", title);
                    context.startActivity(intent);
                }
            });
        } else if (holder instanceof KJHolder) {
            // Offset by one because the header takes position 0; for example position 3 shows the
            // comment at index 2.
            final CommentQuestionProtocol kjitem = commentQuestionProtocolList.get(position - 1);
            // A null comment leaves its row's text unbound, but the tap listeners below are still
            // set and read kjitem.
            if (null != kjitem) {
                ((KJHolder) holder).tvContent.setText(String.valueOf(kjitem.context));
                if (kjitem.createdDate != null) {
                    ((KJHolder) holder).tvDate.setText(TimeUtil.getTime(kjitem.createdDate));
                } else {
                    ((KJHolder) holder).tvDate.setText("1分钟前");
                }
                if (!TextUtils.isEmpty(kjitem.customerAvtar) & !"null".equals(kjitem.customerAvtar)) {
                    Glide.with(context).load(kjitem.customerAvtar).dontAnimate().placeholder(background[new Random().nextInt(4) % 4]).into(((KJHolder) holder).imageViewUser);
                    ((KJHolder) holder).tvUserName.setText("");
                } else {
                    // Cancels any avatar load still pending on this recycled view so it can't
                    // overwrite the placeholder set next.
                    Glide.clear(((KJHolder) holder).imageViewUser);
                    ((KJHolder) holder).imageViewUser.setImageResource(background[new Random().nextInt(4) % 4]);
                    if (!TextUtils.isEmpty(kjitem.customerName))
                        if (kjitem.customerName.length() > 2) {
                            ((KJHolder) holder).tvUserName.setText(kjitem.customerName.substring(kjitem.customerName.length() - 2, kjitem.customerName.length()));
                        } else {
                            ((KJHolder) holder).tvUserName.setText(kjitem.customerName);
                        }
                }
                ((KJHolder) holder).tvName.setText(String.valueOf(kjitem.customerName));


                // A new nested adapter is built on every bind; rows without replies hide the
                // nested list.
                if (null != kjitem.backDomainV2List && kjitem.backDomainV2List.size() > 0) {
                    ((KJHolder) holder).sRecyclerView.setVisibility(View.VISIBLE);
                    DisscuionItemDYRecycleAdapter myAdapter = new DisscuionItemDYRecycleAdapter(context, kjitem.backDomainV2List, kjitem);
                    ((KJHolder) holder).sRecyclerView.setAdapter(myAdapter);
                    // Deletes from nested replies go to the same onDeleteListener as a top-level
                    // comment delete.
                    myAdapter.setOnHFInterface(new DisscuionItemDYRecycleAdapter.OnBackCommentListener() {
                        @Override
                        public void onDeleteListener(String commentId) {
                            mOnAnswerListener.onDeleteListener(commentId);
                        }
                    });
                } else {
                    ((KJHolder) holder).sRecyclerView.setVisibility(View.GONE);
                }

            }
            ((KJHolder) holder).tvTF.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // kjitem is captured per bind, so a recycled holder's listeners always act on
                    // the comment it currently shows.
                    mOnAnswerListener.onHFListener(kjitem.commentId);
                }
            });
            ((KJHolder) holder).tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAnswerListener.onDeleteListener(kjitem.commentId);
                }
            });
            ((KJHolder) holder).imageViewUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap on the avatar opens the commenter's detail screen keyed by customerId.
                    Intent intent = new Intent(context, StudentDetailActivity.class);
                    intent.putExtra("userId", kjitem.customerId);
                    context.startActivity(intent);
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty comment list still shows one row.
        return commentQuestionProtocolList.size() + 1;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only takes effect when the list uses a grid; other layout managers are left alone.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Both known types take two spans, e.g. with a span count of 2 every row fills
                    // the full width; the default branch can't be reached with the current
                    // getItemViewType.
                    switch (getItemViewType(position)) {
                        case TYPE_COURSE:
                            return 2;
                        case TYPE_HEAD:
                            return 2;
                        default:
                            return gridManager.getSpanCount();
                    }
                }
            });
        }
    }

    /**
     * Stores the listener that comment reply and delete taps are forwarded to.
     */
    public void setOnHFInterface(OnAnswerListener onHFListener) {

        mOnAnswerListener = onHFListener;
    }


    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other position is a comment.
        if (position == 0) {
            return TYPE_HEAD;
        } else {
            return TYPE_COURSE;
        }
    }

    /**
     * Holds the header row's views, looked up once when the holder is created.
     */
    class HeadHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        CircleImageView imageViewUser;
        TextView tvName, tvUserName, tvClassName;
        TextView tvType;
        TextView tvDate;
        TextView tvContent;
        TextView tvAccessCount;
        TextView tvAllas;
        TextView tvCommentCount;
        ImageView imageViewOne;
        ImageView imageViewTwo;
        ImageView imageViewThree;
        LinearLayout linPhoto;
        TextView addQuestion;

        public HeadHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            imageViewUser = (CircleImageView) itemView.findViewById(R.id.imageViewUser);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvUserName = (TextView) itemView.findViewById(R.id.tvUserName);
            tvClassName = (TextView) itemView.findViewById(R.id.tvClassName);
            tvType = (TextView) itemView.findViewById(R.id.tvType);
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            tvContent = (TextView) itemView.findViewById(R.id.tvContent);
            tvAccessCount = (TextView) itemView.findViewById(R.id.tvAccessCount);
            tvAllas = (TextView) itemView.findViewById(R.id.tvAllas);
            tvCommentCount = (TextView) itemView.findViewById(R.id.tvCommentCount);
            imageViewOne = (ImageView) itemView.findViewById(R.id.imageViewOne);
            imageViewTwo = (ImageView) itemView.findViewById(R.id.imageViewTwo);
            imageViewThree = (ImageView) itemView.findViewById(R.id.imageViewThree);
            linPhoto = (LinearLayout) itemView.findViewById(R.id.linPhoto);
            addQuestion = (TextView) itemView.findViewById(R.id.addQuestion);
        }
    }

    /**
     * Holds one comment row's views, including a nested list for that comment's replies.
     */
    class KJHolder extends RecyclerView.ViewHolder {
        CircleImageView imageViewUser;
        TextView tvName, tvUserName;
        TextView tvDate;
        TextView tvContent;
        TextView tvTF, tvDelete;
        RecyclerView sRecyclerView;


        public KJHolder(View itemView) {
            super(itemView);
            imageViewUser = (CircleImageView) itemView.findViewById(R.id.imageViewUser);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvUserName = (TextView) itemView.findViewById(R.id.tvUserName);
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            tvContent = (TextView) itemView.findViewById(R.id.tvContent);
            tvTF = (TextView) itemView.findViewById(R.id.tvTF);
            tvDelete = (TextView) itemView.findViewById(R.id.tvDelete);
            sRecyclerView = (RecyclerView) itemView.findViewById(R.id.sRecyclerView);
            // Each comment holder gets its own two-column grid for replies, created once and kept
            // across rebinds.
            GridLayoutManager layoutManager = new GridLayoutManager(sRecyclerView.getContext(), 2,
                    GridLayoutManager.VERTICAL, false);
            sRecyclerView.setLayoutManager(layoutManager);
        }
    }


}

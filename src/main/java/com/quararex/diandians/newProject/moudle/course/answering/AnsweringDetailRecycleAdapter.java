/*
 * Feeds a RecyclerView with one question header followed by that question's answers. Position 0 is
 * always the header, bound from problemDetailDataProtocol. Positions 1 to n map to
 * answeringProtocolList at index position - 1, so the item count is the answer count plus one.
 * setData replaces the answers and setProblemDetailDataProtocol sets the question; both rebind
 * everything, because the header also shows the answer count. Taps on header and answer controls
 * go to OnAnswerListener, image taps open MNImageBrowser, and avatar and row taps start other
 * activities.
 */
package com.quararex.diandians.newProject.moudle.course.answering;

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
import com.quararex.diandians.common.DianApplication;
import com.quararex.diandians.newProject.constants.BKConstant;
import com.quararex.diandians.newProject.moudle.contact.StudentDetailActivity;
import com.quararex.diandians.newProject.moudle.course.answering.protocol.AnsweringDetailProtocol;
import com.quararex.diandians.newProject.moudle.course.answering.protocol.AnsweringProtocol;
import com.quararex.diandians.newProject.utils.TimeUtil;
import com.maning.imagebrowserlibrary.MNImageBrowser;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Keeps the question and its answers in separate fields because the header reads from both, while
 * each answer row reads only its own list entry plus the question title.
 */
public class AnsweringDetailRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;

    private LayoutInflater inflater;

    /**
     * The two view-type values only need to differ from each other; getItemViewType returns
     * TYPE_HEAD for position 0 and TYPE_COURSE for every other position.
     */
    public static final int TYPE_HEAD = 0xff11;

    public static final int TYPE_COURSE = 0xff10;

    /**
     * Owned by the adapter: setData copies the caller's elements into this list, so the caller
     * must call setData again for later changes to its own list to appear here.
     */
    private List<AnsweringDetailProtocol> answeringProtocolList = new ArrayList<>();
    /**
     * Shown in the header's count text, and set only by the constructor, so changing it means
     * building a new adapter.
     */
    private int heat = 0;

    /**
     * Avatar placeholders. Each bind picks one at random, so the same row can show a different
     * placeholder after it is rebound.
     */
    private static final int[] background = {R.drawable.student_round_one, R.drawable.student_round_two, R.drawable.student_round_three, R.drawable.student_round_four};

    /**
     * Builds the inflater once from the given context; every view holder is inflated through it.
     */
    public AnsweringDetailRecycleAdapter(Context context, int heat) {
        this.context = context;
        this.heat = heat;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Callbacks for actions the adapter does not handle itself. onSetIsZJDN receives an answer id
     * and that answer's current bestAnswer flag. onTJListener is only ever called while ask is
     * false. onSort receives either "date" or "quality".
     */
    public interface OnAnswerListener {
        void onAddQuestionListener();

        void onSetIsZJDN(String answerId, boolean issetting);

        void onTJListener(boolean ask);

        void onSort(String sortType);
    }

    /**
     * Called with no null check from the header and answer click handlers, so setOnHFInterface
     * must be called before the user can tap those controls.
     */
    public OnAnswerListener mOnAnswerListener;

    public void setOnHFInterface(OnAnswerListener mOnAnswerListener) {
        this.mOnAnswerListener = mOnAnswerListener;
    }

    /**
     * A null argument just empties the list, leaving only the header row, whose answer-count text
     * then reads 0.
     */
    public void setData(List<AnsweringDetailProtocol> problemDetailDataProtocols) {
        answeringProtocolList.clear();
        if (problemDetailDataProtocols != null)
            answeringProtocolList.addAll(problemDetailDataProtocols);
        notifyDataSetChanged();
    }

    public AnsweringProtocol problemDetailDataProtocol;

    /**
     * A null argument keeps the previously set question but still triggers a rebind; until a
     * non-null question arrives, the header's text views are left as inflated.
     */
    public void setProblemDetailDataProtocol(AnsweringProtocol problemDetailDataProtocol) {
        if (problemDetailDataProtocol != null)
            this.problemDetailDataProtocol = problemDetailDataProtocol;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_HEAD:
                holder = new HeadHolder(inflater.inflate(R.layout.item_ay_detail, parent, false));
                break;
            case TYPE_COURSE:
                holder = new KJHolder(inflater.inflate(R.layout.item_ay_hd, parent, false));
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HeadHolder) {
            // With no question set yet, the header's contents are skipped, but the click listeners
            // below are still attached.
            if (problemDetailDataProtocol != null) {
                ((HeadHolder) holder).tvTitle.setText(problemDetailDataProtocol.title + "");
                ((HeadHolder) holder).tvContent.setText(problemDetailDataProtocol.context + "");
                // When createdDate is missing, a fixed "1 minute ago" text follows the ask-time
                // prefix in place of a computed time.
                if (problemDetailDataProtocol.createdDate != null) {
                    ((HeadHolder) holder).tvDate.setText("提问时间：" + TimeUtil.getTime(problemDetailDataProtocol.createdDate));
                } else {
                    ((HeadHolder) holder).tvDate.setText("提问时间：1分钟前");
                }
                ((HeadHolder) holder).tvAccessCount.setText(heat + "同问");
                ((HeadHolder) holder).tvHDCount.setText(answeringProtocolList.size() + "个回答");

                // The ask flag drives both this marker's visibility and, further down, the text,
                // color and icon of the same-question control.
                if (problemDetailDataProtocol.ask) {
                    ((HeadHolder) holder).tvType.setVisibility(View.VISIBLE);
                } else {
                    ((HeadHolder) holder).tvType.setVisibility(View.GONE);
                }
                // Lists of 1 or 2 images set that many image views; three or more fill all three
                // views with the first three images.
                if (problemDetailDataProtocol.imgList != null && problemDetailDataProtocol.imgList.size() > 0) {
                    // Each image URL is the list entry with BKConstant.appendUrl appended, and the
                    // no_image_list placeholder shows while it loads; for example, a list of five
                    // loads entries 0 to 2 only, but a tap still hands all five to the browser.
                    if (problemDetailDataProtocol.imgList.size() == 1) {
                        Glide.with(context).load(problemDetailDataProtocol.imgList.get(0) + BKConstant.appendUrl).dontAnimate().placeholder(R.mipmap.no_image_list).into(((HeadHolder) holder).imageViewOne);
                        ((HeadHolder) holder).imageViewOne.setVisibility(View.VISIBLE);
                        ((HeadHolder) holder).imageViewTwo.setVisibility(View.GONE);
                        ((HeadHolder) holder).imageViewThree.setVisibility(View.GONE);
                    }
                    if (problemDetailDataProtocol.imgList.size() == 2) {
                        Glide.with(context).load(problemDetailDataProtocol.imgList.get(0) + BKConstant.appendUrl).dontAnimate().placeholder(R.mipmap.no_image_list).into(((HeadHolder) holder).imageViewOne);
                        Glide.with(context).load(problemDetailDataProtocol.imgList.get(1) + BKConstant.appendUrl).dontAnimate().placeholder(R.mipmap.no_image_list).into(((HeadHolder) holder).imageViewTwo);
                        ((HeadHolder) holder).imageViewOne.setVisibility(View.VISIBLE);
                        ((HeadHolder) holder).imageViewTwo.setVisibility(View.VISIBLE);
                        ((HeadHolder) holder).imageViewThree.setVisibility(View.GONE);
                    }
                    if (problemDetailDataProtocol.imgList.size() >= 3) {
                        Glide.with(context).load(problemDetailDataProtocol.imgList.get(0) + BKConstant.appendUrl).dontAnimate().placeholder(R.mipmap.no_image_list).into(((HeadHolder) holder).imageViewOne);
                        Glide.with(context).load(problemDetailDataProtocol.imgList.get(1) + BKConstant.appendUrl).dontAnimate().placeholder(R.mipmap.no_image_list).into(((HeadHolder) holder).imageViewTwo);
                        Glide.with(context).load(problemDetailDataProtocol.imgList.get(2) + BKConstant.appendUrl).dontAnimate().placeholder(R.mipmap.no_image_list).into(((HeadHolder) holder).imageViewThree);
                        ((HeadHolder) holder).imageViewOne.setVisibility(View.VISIBLE);
                        ((HeadHolder) holder).imageViewTwo.setVisibility(View.VISIBLE);
                        ((HeadHolder) holder).imageViewThree.setVisibility(View.VISIBLE);
                    }
                    ((HeadHolder) holder).linPhoto.setVisibility(View.VISIBLE);
                } else {
                    ((HeadHolder) holder).linPhoto.setVisibility(View.GONE);
                }

                // The avatar is loaded only when the URL is non-empty, is not the literal text
                // "null", and the question is not anonymous; otherwise a random placeholder shows,
                // with the last two characters of userName drawn over it.
                if (!TextUtils.isEmpty(problemDetailDataProtocol.userAvatar) && !"null".equals(problemDetailDataProtocol.userAvatar) && !problemDetailDataProtocol.anonymous) {
                    Glide.with(context).load(problemDetailDataProtocol.userAvatar).dontAnimate().placeholder(background[new Random().nextInt(4) % 4]).into(((HeadHolder) holder).imageViewUser);
                    ((HeadHolder) holder).tvUserName.setText("");
                } else {
                    ((HeadHolder) holder).imageViewUser.setImageResource(background[new Random().nextInt(4) % 4]);
                    // Keeps at most the last two characters, for example "abcde" gives
                    // substring(3, 5) = "de"; an empty userName leaves tvUserName unchanged.
                    if (!TextUtils.isEmpty(problemDetailDataProtocol.userName)) {
                        if (problemDetailDataProtocol.userName.length() > 2) {
                            ((HeadHolder) holder).tvUserName.setText(problemDetailDataProtocol.userName.substring(problemDetailDataProtocol.userName.length() - 2, problemDetailDataProtocol.userName.length()));
                        } else {
                            ((HeadHolder) holder).tvUserName.setText(problemDetailDataProtocol.userName);
                        }
                    }
                }

                ((HeadHolder) holder).tvName.setText(problemDetailDataProtocol.userName + "");

                // Must come after tvName and tvUserName are set above, so that for an anonymous
                // question both are overwritten with the anonymous label.
                if (problemDetailDataProtocol.anonymous) {
                    ((HeadHolder) holder).tvName.setText("匿名");
                    ((HeadHolder) holder).tvUserName.setText("匿名");
                }

                // Clears the class name when it is empty, so no text from an earlier bind stays
                // visible.
                if (!TextUtils.isEmpty(problemDetailDataProtocol.classesName)) {
                    ((HeadHolder) holder).tvClassName.setText(problemDetailDataProtocol.classesName + "");
                } else {
                    ((HeadHolder) holder).tvClassName.setText("");
                }

                // When ask is true, shows the "+1" text in orange with the ico_ytw icon; otherwise
                // shows the plain text in grey with ico_wtw.
                if (problemDetailDataProtocol.ask) {
                    ((HeadHolder) holder).tvTj.setText("同问+1");
                    ((HeadHolder) holder).tvTj.setTextColor(context.getResources().getColor(R.color.holo_orange_light));
                    ((HeadHolder) holder).imageViewTw.setImageResource(R.mipmap.ico_ytw);
                } else {
                    ((HeadHolder) holder).tvTj.setText("同问");
                    ((HeadHolder) holder).tvTj.setTextColor(context.getResources().getColor(R.color.text_color_999999));
                    ((HeadHolder) holder).imageViewTw.setImageResource(R.mipmap.ico_wtw);
                }
            }
            ((HeadHolder) holder).imageViewOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each image view opens the browser on the full imgList, starting at that
                    // view's slot (0, 1 or 2), so the viewer can page past the three thumbnails.
                    MNImageBrowser.showImageBrowser(context, ((HeadHolder) holder).imageViewOne, 0, 0, problemDetailDataProtocol.imgList);

                }
            });
            ((HeadHolder) holder).imageViewTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MNImageBrowser.showImageBrowser(context, ((HeadHolder) holder).imageViewTwo, 1, 0, problemDetailDataProtocol.imgList);

                }
            });
            ((HeadHolder) holder).imageViewThree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MNImageBrowser.showImageBrowser(context, ((HeadHolder) holder).imageViewThree, 2, 0, problemDetailDataProtocol.imgList);

                }
            });
            ((HeadHolder) holder).imageViewUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            ((HeadHolder) holder).linTW.setOnClickListener(v -> {
                // Fires only while ask is false, so the listener always receives false. The
                // adapter never flips ask itself: the caller has to pass an updated question to
                // setProblemDetailDataProtocol for the header to change.
                if (problemDetailDataProtocol != null && !problemDetailDataProtocol.ask) {
                    mOnAnswerListener.onTJListener(problemDetailDataProtocol.ask);
                }
            });
            ((HeadHolder) holder).linAddHd.setOnClickListener(v -> mOnAnswerListener.onAddQuestionListener());
            ((HeadHolder) holder).tvZLPX.setOnClickListener(v -> {
                // The current sort state lives only in this label's text. Tapping while it reads
                // the quality label switches it to the time label and requests "date", and the
                // next tap reverses both, so changing either literal breaks the toggle.
                if (((HeadHolder) holder).tvZLPX.getText().toString().equals("按质量排序")) {
                    ((HeadHolder) holder).tvZLPX.setText("按时间排序");
                    mOnAnswerListener.onSort("date");
                } else {
                    ((HeadHolder) holder).tvZLPX.setText("按质量排序");
                    mOnAnswerListener.onSort("quality");
                }
            });

        } else if (holder instanceof KJHolder) {
            // Subtracts one because the header holds position 0; for example, adapter position 3
            // binds answer index 2.
            final AnsweringDetailProtocol answeringDetailProtocol = answeringProtocolList.get(position - 1);

            // A null answer leaves the row's views as they were, but the click listeners below are
            // still attached.
            if (answeringDetailProtocol != null) {
                ((KJHolder) holder).tvContent.setText(answeringDetailProtocol.context + "");
                // A missing createdDate shows a fixed "1 minute ago" text instead of a computed
                // time.
                if (answeringDetailProtocol.createdDate != null) {
                    ((KJHolder) holder).tvDate.setText(TimeUtil.getTime(answeringDetailProtocol.createdDate));
                } else {
                    ((KJHolder) holder).tvDate.setText("1分钟前");
                }
                ((KJHolder) holder).tvAccessCount.setText(answeringDetailProtocol.agreeTotal + "赞同" + "   " + answeringDetailProtocol.commentTotal + "评论");

                // The best-answer marker is shown only for answers flagged bestAnswer; tapping it
                // makes the same onSetIsZJDN call as tvCXZJDN.
                if (answeringDetailProtocol.bestAnswer) {
                    ((KJHolder) holder).tvType.setVisibility(View.VISIBLE);
                } else {
                    ((KJHolder) holder).tvType.setVisibility(View.GONE);
                }
                // A teacher sets the best answer, or takes it back, with tvCXZJDN.
                if ("ROLE_TEACHER".equals(DianApplication.getInstance().getUserInfo().role)) {
                    ((KJHolder) holder).tvCXZJDN.setText(answeringDetailProtocol.bestAnswer ? "撤销最佳答案" : "设为最佳答案");
                    ((KJHolder) holder).tvCXZJDN.setVisibility(View.VISIBLE);
                } else {
                    ((KJHolder) holder).tvCXZJDN.setVisibility(View.GONE);
                }
                // Lists of 1 or 2 images set that many image views; three or more fill all three
                // views with the first three images.
                if (answeringDetailProtocol.imgList != null && answeringDetailProtocol.imgList.size() > 0) {
                    // Follows the same image rules as the header: the appendUrl suffix, the
                    // placeholder, and at most three thumbnails while the browser gets the whole
                    // list.
                    if (answeringDetailProtocol.imgList.size() == 1) {
                        Glide.with(context).load(answeringDetailProtocol.imgList.get(0) + BKConstant.appendUrl).dontAnimate().placeholder(R.mipmap.no_image_list).into(((KJHolder) holder).imageViewOne);
                        ((KJHolder) holder).imageViewOne.setVisibility(View.VISIBLE);
                        ((KJHolder) holder).imageViewTwo.setVisibility(View.GONE);
                        ((KJHolder) holder).imageViewThree.setVisibility(View.GONE);
                    }
                    if (answeringDetailProtocol.imgList.size() == 2) {
                        Glide.with(context).load(answeringDetailProtocol.imgList.get(0) + BKConstant.appendUrl).dontAnimate().placeholder(R.mipmap.no_image_list).into(((KJHolder) holder).imageViewOne);
                        Glide.with(context).load(answeringDetailProtocol.imgList.get(1) + BKConstant.appendUrl).dontAnimate().placeholder(R.mipmap.no_image_list).into(((KJHolder) holder).imageViewTwo);
                        ((KJHolder) holder).imageViewOne.setVisibility(View.VISIBLE);
                        ((KJHolder) holder).imageViewTwo.setVisibility(View.VISIBLE);
                        ((KJHolder) holder).imageViewThree.setVisibility(View.GONE);
                    }
                    if (answeringDetailProtocol.imgList.size() >= 3) {
                        Glide.with(context).load(answeringDetailProtocol.imgList.get(0) + BKConstant.appendUrl).dontAnimate().placeholder(R.mipmap.no_image_list).into(((KJHolder) holder).imageViewOne);
                        Glide.with(context).load(answeringDetailProtocol.imgList.get(1) + BKConstant.appendUrl).dontAnimate().placeholder(R.mipmap.no_image_list).into(((KJHolder) holder).imageViewTwo);
                        Glide.with(context).load(answeringDetailProtocol.imgList.get(2) + BKConstant.appendUrl).dontAnimate().placeholder(R.mipmap.no_image_list).into(((KJHolder) holder).imageViewThree);
                        ((KJHolder) holder).imageViewOne.setVisibility(View.VISIBLE);
                        ((KJHolder) holder).imageViewTwo.setVisibility(View.VISIBLE);
                        ((KJHolder) holder).imageViewThree.setVisibility(View.VISIBLE);
                    }
                    ((KJHolder) holder).linPhoto.setVisibility(View.VISIBLE);
                } else {
                    ((KJHolder) holder).linPhoto.setVisibility(View.GONE);
                }

                // Unlike the header, answers have no anonymous check: the avatar loads whenever
                // the URL is non-empty and not the literal text "null".
                if (!TextUtils.isEmpty(answeringDetailProtocol.userAvatar) & !"null".equals(answeringDetailProtocol.userAvatar)) {
                    Glide.with(context).load(answeringDetailProtocol.userAvatar).dontAnimate().placeholder(background[new Random().nextInt(4) % 4]).into(((KJHolder) holder).imageViewUser);
                    ((KJHolder) holder).tvUserName.setText("");
                } else {
                    // Answer holders are recycled, so any Glide load still pending from an earlier
                    // binding is cancelled before the placeholder is set; otherwise that load
                    // could finish later and cover it.
                    Glide.clear(((KJHolder) holder).imageViewUser);
                    ((KJHolder) holder).imageViewUser.setImageResource(background[new Random().nextInt(4) % 4]);
                    if (!TextUtils.isEmpty(answeringDetailProtocol.userName)) {
                        if (answeringDetailProtocol.userName.length() > 2) {
                            ((KJHolder) holder).tvUserName.setText(answeringDetailProtocol.userName.substring(answeringDetailProtocol.userName.length() - 2, answeringDetailProtocol.userName.length()));
                        } else {
                            ((KJHolder) holder).tvUserName.setText(answeringDetailProtocol.userName);
                        }
                    }
                }

                ((KJHolder) holder).tvName.setText(answeringDetailProtocol.userName + "");

                // Clears the class name when it is empty, so a recycled row does not keep the
                // previous answer's class.
                if (!TextUtils.isEmpty(answeringDetailProtocol.classesName)) {
                    ((KJHolder) holder).tvClassName.setText(answeringDetailProtocol.classesName + "");
                } else {
                    ((KJHolder) holder).tvClassName.setText("");
                }
            }
            ((KJHolder) holder).imageViewOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the browser on this answer's own image list, starting at index 0 for
                    // the first thumbnail.
                    MNImageBrowser.showImageBrowser(context, ((KJHolder) holder).imageViewOne, 0, 0, answeringDetailProtocol.imgList);

                }
            });
            ((KJHolder) holder).imageViewTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MNImageBrowser.showImageBrowser(context, ((KJHolder) holder).imageViewTwo, 1, 0, answeringDetailProtocol.imgList);

                }
            });
            ((KJHolder) holder).imageViewThree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MNImageBrowser.showImageBrowser(context, ((KJHolder) holder).imageViewThree, 2, 0, answeringDetailProtocol.imgList);

                }
            });
            ((KJHolder) holder).imageViewUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens StudentDetailActivity with the answer author's userId as the "userId"
                    // extra.
                    Intent intent = new Intent(context, StudentDetailActivity.class);
                    intent.putExtra("userId", answeringDetailProtocol.userId);
                    context.startActivity(intent);
                }
            });
            ((KJHolder) holder).tvType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Passes the answer's current bestAnswer flag, so the listener can tell
                    // whether this tap sets the best answer or takes it back.
                    mOnAnswerListener.onSetIsZJDN(answeringDetailProtocol.id, answeringDetailProtocol.bestAnswer);
                }
            });
            ((KJHolder) holder).tvCXZJDN.setOnClickListener(v -> mOnAnswerListener.onSetIsZJDN(answeringDetailProtocol.id, answeringDetailProtocol.bestAnswer));
            // A row tap opens CommentDetailActivity with the whole answer object, the answer's id
            // under "problemId", the question title and the answer count. It reads
            // problemDetailDataProtocol.title, so the question must already be set.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CommentDetailActivity.class);
                    intent.putExtra("AnsweringDetailProtocol", answeringDetailProtocol);
                    intent.putExtra("problemId", answeringDetailProtocol.id);
                    intent.putExtra("title", problemDetailDataProtocol.title);
                    intent.putExtra("answeringCount", answeringProtocolList.size());
                    context.startActivity(intent);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // The header row is counted even when there are no answers, so an empty list still gives
        // one item.
        return answeringProtocolList.size() + 1;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Span sizes are set only when the RecyclerView uses a GridLayoutManager; other layout
        // managers ignore this setup.
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Both view types take 2 spans: with a span count of 2 every row is full
                    // width, and with a span count of 4 two answers would share a row. The default
                    // branch gives the full span count to any other type.
                    switch (getItemViewType(position)) {
                        case TYPE_HEAD:
                            return 2;
                        case TYPE_COURSE:
                            return 2;

                        default:
                            return gridManager.getSpanCount();
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header, which matches the position - 1 offset used when binding
        // answers.
        if (position == 0) {
            return TYPE_HEAD;
        } else {
            return TYPE_COURSE;
        }
    }

    /**
     * Looks up the header views from item_ay_detail once per holder, so binding only sets their
     * contents.
     */
    class HeadHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        CircleImageView imageViewUser;
        TextView tvName;
        TextView tvUserName;
        TextView tvClassName;
        TextView tvType;
        TextView tvDate;
        TextView tvContent;
        TextView tvAccessCount;
        ImageView imageViewOne;
        ImageView imageViewTwo;
        ImageView imageViewThree;
        LinearLayout linPhoto;
        TextView tvTj;
        TextView tvAddHD;
        TextView tvHDCount;
        TextView tvZLPX;
        LinearLayout linTW;
        LinearLayout linAddHd;
        ImageView imageViewTw;

        public HeadHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            imageViewUser = itemView.findViewById(R.id.imageViewUser);
            tvName = itemView.findViewById(R.id.tvName);
            tvUserName = itemView.findViewById(R.id.tvUserName);
            tvClassName = itemView.findViewById(R.id.tvClassName);
            tvType = itemView.findViewById(R.id.tvType);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvContent = itemView.findViewById(R.id.tvContent);
            tvAccessCount = itemView.findViewById(R.id.tvAccessCount);
            imageViewOne = itemView.findViewById(R.id.imageViewOne);
            imageViewTwo = itemView.findViewById(R.id.imageViewTwo);
            imageViewThree = itemView.findViewById(R.id.imageViewThree);
            linPhoto = itemView.findViewById(R.id.linPhoto);
            tvTj = itemView.findViewById(R.id.tvTj);
            tvAddHD = itemView.findViewById(R.id.tvAddHD);
            tvHDCount = itemView.findViewById(R.id.tvHDCount);
            tvZLPX = itemView.findViewById(R.id.tvZLPX);
            linTW = itemView.findViewById(R.id.linTW);
            linAddHd = itemView.findViewById(R.id.linAddHd);
            imageViewTw = itemView.findViewById(R.id.imageViewTw);
        }
    }

    /**
     * Looks up the views of one answer row from item_ay_hd once per holder, including the
     * teacher-only best-answer toggle tvCXZJDN.
     */
    class KJHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        CircleImageView imageViewUser;
        TextView tvName;
        TextView tvUserName;
        TextView tvClassName;
        TextView tvType;
        TextView tvDate;
        TextView tvContent;
        TextView tvAccessCount;
        ImageView imageViewOne;
        ImageView imageViewTwo;
        ImageView imageViewThree;
        LinearLayout linPhoto;
        TextView tvCXZJDN;

        public KJHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            imageViewUser = itemView.findViewById(R.id.imageViewUser);
            tvName = itemView.findViewById(R.id.tvName);
            tvUserName = itemView.findViewById(R.id.tvUserName);
            tvClassName = itemView.findViewById(R.id.tvClassName);
            tvType = itemView.findViewById(R.id.tvType);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvCXZJDN = itemView.findViewById(R.id.tvCXZJDN);
            tvContent = itemView.findViewById(R.id.tvContent);
            tvAccessCount = itemView.findViewById(R.id.tvAccessCount);
            imageViewOne = itemView.findViewById(R.id.imageViewOne);
            imageViewTwo = itemView.findViewById(R.id.imageViewTwo);
            imageViewThree = itemView.findViewById(R.id.imageViewThree);
            linPhoto = itemView.findViewById(R.id.linPhoto);
        }
    }


}

/*
 * Adapts a course's header details and its list of comments for one RecyclerView, with a single
 * header row first, one row per comment, and a single footer row last. Callers push data in
 * through setCourseData and setData, each of which replaces the held state and triggers a full
 * refresh, and register callbacks through setOnHFInterface and setOnRevertInterface before rows
 * are bound. getItemViewType maps each position to one of four row kinds, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills the header from the shared
 * CourseProtocol and each comment row from accessProtocolList. Clicks are passed back through the
 * onHFListener callbacks or open other screens directly, and each comment's replies are shown by a
 * nested adapter built on every bind.
 */
package com.quararex.diandians.newProject.moudle.home.Schedule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quararex.diandians.R;
import com.quararex.diandians.common.DianApplication;
import de.hdodenhof.circleimageview.CircleImageView;
import com.quararex.diandians.newProject.constants.BKConstant;
import com.quararex.diandians.newProject.moudle.contact.StudentDetailActivity;
import com.quararex.diandians.newProject.moudle.home.Schedule.appeal.AttenAppealActivity;
import com.quararex.diandians.newProject.moudle.home.Schedule.protocol.AccessProtocol;
import com.quararex.diandians.newProject.moudle.home.Schedule.protocol.CourseProtocol;
import com.quararex.diandians.newProject.moudle.home.Schedule.protocol.RevertProtocol;
import com.quararex.diandians.newProject.utils.TimeUtil;
import com.maning.imagebrowserlibrary.MNImageBrowser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * The header is always adapter position 0 and the footer always position size + 1, so comment i
 * sits at position i + 1.
 */
public class DisscuionRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /*----------------分类---------------*/


    public static final int TYPE_ACESS = 0xff02;
    /**
     * View-type keys; they only need to be distinct, because getItemViewType, onCreateViewHolder
     * and the span lookup all switch on them.
     */
    public static final int TYPE_MORE = 0x0f03;
    public static final int TYPE_NOMORE = 0xff04;
    public static final int TYPE_ACESS_HEAD = 0xff01;
    /**
     * Receives sort, reply, delete and assessment-permission events; until setOnHFInterface is
     * called, the sort, reply and delete clicks return early.
     */
    private onHFListener onHFListener;
    /* --------头部------*/
    private CourseProtocol courseProtocol;
    /* --------列表------*/
    private List<AccessProtocol> accessProtocolList = new ArrayList<>();
    /* --------分页------*/
    private boolean isLoadMore = false;

    /**
     * Kept for Glide loads, resource strings and starting activities from click handlers.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * Passed to every nested reply adapter created in onBindViewHolder, so it must be set before
     * comment rows bind for replies to report to it.
     */
    public DisscuionItemRecycleAdapter.OnRevertListener onRevertListener;
    /**
     * Four placeholder backgrounds for avatars; a random index from 0 to 3 picks one on each bind,
     * so the colour of an avatar without a photo can change when its row is rebound.
     */
    private static final int[] background = {R.drawable.student_round_one, R.drawable.student_round_two, R.drawable.student_round_three, R.drawable.student_round_four};

    /**
     * The inflater is built once here and reused for all four row layouts.
     */
    public DisscuionRecycleAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    /**
     * Replaces the header data and refreshes every row, because the header reads
     * accessProtocolList and the comments do not depend on it.
     */
    public void setCourseData(CourseProtocol courseProtocol) {
        this.courseProtocol = courseProtocol;
        notifyDataSetChanged();
    }

    /**
     * Replaces the whole comment list rather than appending, so callers must pass the full set of
     * comments they want shown each time.
     */
    public void setData(boolean isLoadMore, List<AccessProtocol> list) {
        this.isLoadMore = isLoadMore;
        accessProtocolList.clear();
        accessProtocolList.addAll(list);
        // An empty list forces isLoadMore off, so the footer falls back to the no-more row instead
        // of the load-more row.
        if (accessProtocolList.size() == 0) {
            this.isLoadMore = false;
        }
        // A full refresh is needed because the item count, the header's comment total and the
        // footer type all depend on the list size.
        notifyDataSetChanged();
    }


    /**
     * Each of the four types returned by getItemViewType gets its own layout and holder, so the
     * trailing null is reached only for a type this adapter never produces.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_ACESS_HEAD:
                View v = inflater.inflate(R.layout.item_course_detail_head, parent, false);
                DisscuionHeadHolder viewHolder1 = new DisscuionHeadHolder(v);
                return viewHolder1;
            case TYPE_ACESS:
                View v1 = inflater.inflate(R.layout.item_course_access, parent, false);
                DisscuionHolder viewHolder2 = new DisscuionHolder(v1);
                return viewHolder2;
            case TYPE_NOMORE:
                View v2 = inflater.inflate(R.layout.reclye_foot, parent, false);
                NOMoreHolder viewHolder3 = new NOMoreHolder(v2);
                return viewHolder3;
            case TYPE_MORE:
                View v3 = inflater.inflate(R.layout.view_list_no_connect, parent, false);
                MoreHolder viewHolder4 = new MoreHolder(v3);
                return viewHolder4;
        }
        return null;
    }

    /**
     * Branches on the holder class rather than the position, so the header, comment and footer
     * logic stay separate, and MoreHolder needs no binding.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // The header fields are filled only when course data has arrived, but the sort and appeal
        // click listeners below are attached either way.
        if (holder instanceof DisscuionHeadHolder) {
            if (courseProtocol != null) {
                if (!TextUtils.isEmpty(courseProtocol.courseName)) {
                    ((DisscuionHeadHolder) holder).tvCourseName.setText(courseProtocol.courseName);
                }
                if (!TextUtils.isEmpty(courseProtocol.teacher)) {
                    ((DisscuionHeadHolder) holder).tvName.setText(courseProtocol.teacher);
                }
                // With a usable avatar URL Glide loads it over a random placeholder and the
                // initials text is blanked; otherwise the coloured circle shows the last two
                // characters of the teacher's name.
                if (!TextUtils.isEmpty(courseProtocol.avatar) & !"null".equals(courseProtocol.avatar)) {
                    Glide.with(context).load(courseProtocol.avatar).dontAnimate().placeholder(background[new Random().nextInt(4) % 4]).into(((DisscuionHeadHolder) holder).imageViewUser);
                    ((DisscuionHeadHolder) holder).tvUserName.setText("");
                } else {
                    ((DisscuionHeadHolder) holder).imageViewUser.setImageResource(background[new Random().nextInt(4) % 4]);

                    if (!TextUtils.isEmpty(courseProtocol.teacher)) {
                        // Example: a teacher name of "ABCD" shows "CD"; names of two characters or
                        // fewer are shown whole.
                        if (courseProtocol.teacher.length() > 2) {
                            ((DisscuionHeadHolder) holder).tvUserName.setText(courseProtocol.teacher.substring(courseProtocol.teacher.length() - 2, courseProtocol.teacher.length()));
                        } else {
                            ((DisscuionHeadHolder) holder).tvUserName.setText(courseProtocol.teacher);
                        }
                    }
                }


                // Builds the date line as teach_time, then the weekday label from dayOfWeek "1" to
                // "7", then the week number, skipping any part that is empty or unmatched.
                String str = "";

                if (!TextUtils.isEmpty(courseProtocol.teach_time)) {
                    str = str + courseProtocol.teach_time + "  ";
                }
                // The weekday digits map in order, with "7" as the last day of the week; any other
                // value adds no weekday text.
                if (courseProtocol.dayOfWeek.equals("3")) {
                    str = str + context.getResources().getString(R.string.xiqing) + "三";
                } else if (courseProtocol.dayOfWeek.equals("1")) {
                    str = str + context.getResources().getString(R.string.xiqing) + "一";
                } else if (courseProtocol.dayOfWeek.equals("2")) {
                    str = str + context.getResources().getString(R.string.xiqing) + "二";
                } else if (courseProtocol.dayOfWeek.equals("4")) {
                    str = str + context.getResources().getString(R.string.xiqing) + "四";
                } else if (courseProtocol.dayOfWeek.equals("5")) {
                    str = str + context.getResources().getString(R.string.xiqing) + "五";
                } else if (courseProtocol.dayOfWeek.equals("6")) {
                    str = str + context.getResources().getString(R.string.xiqing) + "六";
                } else if (courseProtocol.dayOfWeek.equals("7")) {
                    str = str + context.getResources().getString(R.string.xiqing) + "日";
                }
                if (!TextUtils.isEmpty(courseProtocol.weekName)) {
                    str = str + "  第" + courseProtocol.weekName + "周";
                }
                ((DisscuionHeadHolder) holder).tvdate.setText(str);
                ((DisscuionHeadHolder) holder).tvJS.setText(" " + courseProtocol.whichLesson);

                ((DisscuionHeadHolder) holder).tvTimeTop.setText(" " + courseProtocol.classBeginTime + "-" + courseProtocol.classEndTime);
                if (!TextUtils.isEmpty(courseProtocol.classRoom)) {
                    ((DisscuionHeadHolder) holder).tvAdressTop.setText(courseProtocol.classRoom);
                }
                // The late-threshold row appears only for a positive lateTime; zero or a negative
                // value hides it.
                if (courseProtocol.lateTime > 0) {
                    ((DisscuionHeadHolder) holder).tvCDTimeTop.setText("上课" + courseProtocol.lateTime + "分钟之后");
                    ((DisscuionHeadHolder) holder).linCD.setVisibility(View.VISIBLE);
                } else {
                    ((DisscuionHeadHolder) holder).linCD.setVisibility(View.GONE);
                }
                // Parsing errors and missing times both fall back to the not-started label, so a
                // malformed date never crashes the bind.
                try {
                    if (!TextUtils.isEmpty(courseProtocol.teach_time) && !TextUtils.isEmpty(courseProtocol.classEndTime)) {
                        // Begin and end times are combined with teach_time into one "yyyy-MM-dd
                        // HH:mm" string before parsing.
                        SimpleDateFormat for_time = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        Date boginDate = for_time.parse(courseProtocol.teach_time + " " + courseProtocol.classBeginTime);
                        Date endDate = for_time.parse(courseProtocol.teach_time + " " + courseProtocol.classEndTime);
                        // Formatting and reparsing the current time drops the seconds, so all
                        // three times are compared to the minute; at 08:00:45 with a class
                        // starting at 08:00 the difference is 0 and the course counts as in
                        // progress.
                        String dateStr = for_time.format(new Date(System.currentTimeMillis()));
                        Date currentTime = for_time.parse(dateStr);
                        // The three checks run one after another and do not share an else chain:
                        // in progress needs begin <= now < end, not started needs now < begin,
                        // ended needs end <= now, and a later match overwrites an earlier label.
                        if (boginDate.getTime() - currentTime.getTime() <= 0 && endDate.getTime() - currentTime.getTime() > 0) {
                            ((DisscuionHeadHolder) holder).tvCourseState.setText("课程进行中");
                        }
                        if (boginDate.getTime() - currentTime.getTime() > 0) {
                            ((DisscuionHeadHolder) holder).tvCourseState.setText("课程未开始");
                        }
                        if (endDate.getTime() - currentTime.getTime() <= 0) {
                            ((DisscuionHeadHolder) holder).tvCourseState.setText("课程已结束");
                        }
                    } else {
                        ((DisscuionHeadHolder) holder).tvCourseState.setText("课程未开始");
                    }
                } catch (Exception e) {
                    ((DisscuionHeadHolder) holder).tvCourseState.setText("课程未开始");
                    e.printStackTrace();
                }

                // type picks the attendance badge image; codes "2", "3" and "5" also show the
                // appeal button, and codes "2" and "4" tell the listener that assessment is not
                // allowed.
                if (!TextUtils.isEmpty(courseProtocol.type)) {
                    if (courseProtocol.type.equals("2")) {
                        ((DisscuionHeadHolder) holder).tvKQSS.setVisibility(View.VISIBLE);
                        ((DisscuionHeadHolder) holder).tvKQZT.setBackgroundResource(R.mipmap.image_kk);
                        onHFListener.onIsCanAessessListener(false);
                    } else if (courseProtocol.type.equals("3")) {
                        ((DisscuionHeadHolder) holder).tvKQSS.setVisibility(View.VISIBLE);
                        ((DisscuionHeadHolder) holder).tvKQZT.setBackgroundResource(R.mipmap.image_cd);
                    } else if (courseProtocol.type.equals("4")) {
                        onHFListener.onIsCanAessessListener(false);
                        ((DisscuionHeadHolder) holder).tvKQSS.setVisibility(View.GONE);
                        ((DisscuionHeadHolder) holder).tvKQZT.setBackgroundResource(R.mipmap.image_qj);
                    } else if (courseProtocol.type.equals("5")) {
                        ((DisscuionHeadHolder) holder).tvKQSS.setVisibility(View.VISIBLE);
                        ((DisscuionHeadHolder) holder).tvKQZT.setBackgroundResource(R.mipmap.image_zt);
                    } else if (courseProtocol.type.equals("1")) {
                        ((DisscuionHeadHolder) holder).tvKQSS.setVisibility(View.GONE);
                        ((DisscuionHeadHolder) holder).tvKQZT.setBackgroundResource(R.mipmap.image_yd);
                    } else if (courseProtocol.type.equals("9")) {
                        // Code "9" shows one of two badges depending on isPublicLeave, and neither
                        // shows the appeal button.
                        if (courseProtocol.isPublicLeave) {  //不计缺勤
                            ((DisscuionHeadHolder) holder).tvKQSS.setVisibility(View.GONE);
                            ((DisscuionHeadHolder) holder).tvKQZT.setBackgroundResource(R.mipmap.image_qj);
                        } else {
                            ((DisscuionHeadHolder) holder).tvKQSS.setVisibility(View.GONE);
                            ((DisscuionHeadHolder) holder).tvKQZT.setBackgroundResource(R.mipmap.image_yqx);
                        }
                    } else if (courseProtocol.type.equals("7")) {
                        ((DisscuionHeadHolder) holder).tvKQSS.setVisibility(View.GONE);
                        ((DisscuionHeadHolder) holder).tvKQZT.setBackgroundResource(R.mipmap.image_wtj);
                    } else if (courseProtocol.type.equals("6")) {
                        ((DisscuionHeadHolder) holder).tvKQSS.setVisibility(View.GONE);
                        ((DisscuionHeadHolder) holder).tvKQZT.setBackgroundResource(R.mipmap.image_ytj);
                    } else {
                        ((DisscuionHeadHolder) holder).tvKQSS.setVisibility(View.GONE);
                        ((DisscuionHeadHolder) holder).tvKQZT.setBackgroundResource(R.mipmap.image_yc);
                    }
                } else {
                    ((DisscuionHeadHolder) holder).tvKQSS.setVisibility(View.GONE);
                    ((DisscuionHeadHolder) holder).tvKQZT.setBackgroundResource(R.mipmap.image_wtj);
                }
                // With no comments the header hides the sort control and shows the empty view;
                // otherwise it shows the total, for example "评论 3" for three comments.
                if (accessProtocolList.size() == 0) {
                    ((DisscuionHeadHolder) holder).linDataSelect.setVisibility(View.GONE);
                    ((DisscuionHeadHolder) holder).linEmpty.setVisibility(View.VISIBLE);
                    ((DisscuionHeadHolder) holder).tvCount.setText("评论 ");
                } else {
                    ((DisscuionHeadHolder) holder).linDataSelect.setVisibility(View.VISIBLE);
                    ((DisscuionHeadHolder) holder).linEmpty.setVisibility(View.GONE);
                    ((DisscuionHeadHolder) holder).tvCount.setText("评论 " + accessProtocolList.size());
                }
            }
            ((DisscuionHeadHolder) holder).linDataSelect.setOnClickListener((view) -> {
                // Sort clicks report type 0 and the label view, so the listener can update
                // tvSelected itself.
                if (onHFListener == null) return;
                onHFListener.onSortListener(0, ((DisscuionHeadHolder) holder).tvSelected);
            });
            ((DisscuionHeadHolder) holder).tvKQSS.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The appeal screen receives the whole CourseProtocol under the "COURSE" key
                    // as a Serializable extra.
                    Intent intent = new Intent(context, AttenAppealActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("COURSE", courseProtocol);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        } else if (holder instanceof DisscuionHolder) {
            // Subtracts one to skip the header row; position 1 maps to list index 0.
            AccessProtocol accessProtocol = accessProtocolList.get(position - 1);//第一个为header
            // A null entry leaves the row bound with whatever the recycled holder showed before.
            if (accessProtocol == null) return;
            //删除操作
            if (("" + accessProtocol.commentId).equals(DianApplication.getInstance().getUserId_2())) {
                ((DisscuionHolder) holder).tvDetele.setVisibility(View.VISIBLE);
            } else {
                ((DisscuionHolder) holder).tvDetele.setVisibility(View.GONE);
            }
            ((DisscuionHolder) holder).tvName.setText(accessProtocol.commentName + "");
            ((DisscuionHolder) holder).tvValue.setText(accessProtocol.content);
            ((DisscuionHolder) holder).rbComParAssessRating.setRating(accessProtocol.score);// 评分
            // createDate is read as epoch milliseconds for TimeUtil.getTime; a null or "null"
            // value is shown as a fixed "1 minute ago" text.
            if (accessProtocol.createDate == null || accessProtocol.createDate.equals("null")) {
                ((DisscuionHolder) holder).tvDate.setText(1 + "分钟前");
            } else {
                ((DisscuionHolder) holder).tvDate.setText(TimeUtil.getTime(Long.parseLong(accessProtocol.createDate)));
            }
            // The class name is cleared explicitly when empty so a recycled row does not keep the
            // previous comment's text.
            if (!TextUtils.isEmpty(accessProtocol.className)) {
                ((DisscuionHolder) holder).tvClassName.setText(accessProtocol.className);
            } else {
                ((DisscuionHolder) holder).tvClassName.setText("");
            }
            // Named comments try the photo first, then fall back to initials; anonymous comments
            // always get initials over a random circle.
            if (!accessProtocol.anonymity) {
                if (!TextUtils.isEmpty(accessProtocol.avatar) & !"null".equals(accessProtocol.avatar)) {
                    Glide.with(context).load(accessProtocol.avatar).dontAnimate().placeholder(background[new Random().nextInt(4) % 4]).into(((DisscuionHolder) holder).imageViewUser);
                    ((DisscuionHolder) holder).tvUserName.setText("");
                } else {
                    // Clearing Glide first cancels any pending photo load into this recycled view,
                    // so it cannot later overwrite the placeholder set next.
                    Glide.clear(((DisscuionHolder) holder).imageViewUser);
                    ((DisscuionHolder) holder).imageViewUser.setImageResource(background[new Random().nextInt(4) % 4]);
                    if (!TextUtils.isEmpty(accessProtocol.commentName)) {
                        if (accessProtocol.commentName.length() > 2) {
                            ((DisscuionHolder) holder).tvUserName.setText(accessProtocol.commentName.substring(accessProtocol.commentName.length() - 2, accessProtocol.commentName.length()));
                        } else {
                            ((DisscuionHolder) holder).tvUserName.setText(accessProtocol.commentName);
                        }
                    }
                }
            } else {
                // Same clearing as the named case, so an earlier photo request for this view
                // cannot land on an anonymous row.
                Glide.clear(((DisscuionHolder) holder).imageViewUser);
                ((DisscuionHolder) holder).imageViewUser.setImageResource(background[new Random().nextInt(4) % 4]);
                if (!TextUtils.isEmpty(accessProtocol.commentName)) {
                    if (accessProtocol.commentName.length() > 2) {
                        ((DisscuionHolder) holder).tvUserName.setText(accessProtocol.commentName.substring(accessProtocol.commentName.length() - 2, accessProtocol.commentName.length()));
                    } else {
                        ((DisscuionHolder) holder).tvUserName.setText(accessProtocol.commentName);
                    }
                }
            }

            // The three size checks show one, two or three thumbnails and hide the rest; the photo
            // strip as a whole is hidden when there are no files.
            if (accessProtocol.files != null && accessProtocol.files.size() > 0) {
                if (accessProtocol.files.size() == 1) {
                    // Thumbnails load fileSrc plus BKConstant.appendUrl, while the full-screen
                    // browser below is given the bare fileSrc values.
                    Glide.with(context).load(accessProtocol.files.get(0).fileSrc + BKConstant.appendUrl).dontAnimate().placeholder(R.mipmap.no_image_list).into(((DisscuionHolder) holder).imageViewOne);
                    ((DisscuionHolder) holder).imageViewOne.setVisibility(View.VISIBLE);
                    ((DisscuionHolder) holder).imageViewTwo.setVisibility(View.GONE);
                    ((DisscuionHolder) holder).imageViewThree.setVisibility(View.GONE);
                }
                if (accessProtocol.files.size() == 2) {
                    Glide.with(context).load(accessProtocol.files.get(0).fileSrc + BKConstant.appendUrl).dontAnimate().placeholder(R.mipmap.no_image_list).into(((DisscuionHolder) holder).imageViewOne);
                    Glide.with(context).load(accessProtocol.files.get(1).fileSrc + BKConstant.appendUrl).dontAnimate().placeholder(R.mipmap.no_image_list).into(((DisscuionHolder) holder).imageViewTwo);
                    ((DisscuionHolder) holder).imageViewOne.setVisibility(View.VISIBLE);
                    ((DisscuionHolder) holder).imageViewTwo.setVisibility(View.VISIBLE);
                    ((DisscuionHolder) holder).imageViewThree.setVisibility(View.GONE);
                }
                if (accessProtocol.files.size() == 3) {
                    Glide.with(context).load(accessProtocol.files.get(0).fileSrc + BKConstant.appendUrl).dontAnimate().placeholder(R.mipmap.no_image_list).into(((DisscuionHolder) holder).imageViewOne);
                    Glide.with(context).load(accessProtocol.files.get(1).fileSrc + BKConstant.appendUrl).dontAnimate().placeholder(R.mipmap.no_image_list).into(((DisscuionHolder) holder).imageViewTwo);
                    Glide.with(context).load(accessProtocol.files.get(2).fileSrc + BKConstant.appendUrl).dontAnimate().placeholder(R.mipmap.no_image_list).into(((DisscuionHolder) holder).imageViewThree);


                    ((DisscuionHolder) holder).imageViewOne.setVisibility(View.VISIBLE);
                    ((DisscuionHolder) holder).imageViewTwo.setVisibility(View.VISIBLE);
                    ((DisscuionHolder) holder).imageViewThree.setVisibility(View.VISIBLE);
                }
                ((DisscuionHolder) holder).linPhoto.setVisibility(View.VISIBLE);
            } else {
                ((DisscuionHolder) holder).linPhoto.setVisibility(View.GONE);
            }

            ((DisscuionHolder) holder).imageViewOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The list is rebuilt at click time, so it reflects the files of the comment
                    // captured by this bind.
                    ArrayList<String> urlList = new ArrayList<>();
                    for (AccessProtocol.ImageFile imageFile : accessProtocol.files) {
                        urlList.add(imageFile.fileSrc);
                    }
                    MNImageBrowser.showImageBrowser(context, ((DisscuionHolder) holder).imageViewOne, 0, 0, urlList);
                }
            });
            ((DisscuionHolder) holder).imageViewTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArrayList<String> urlList = new ArrayList<>();
                    for (AccessProtocol.ImageFile imageFile : accessProtocol.files) {
                        urlList.add(imageFile.fileSrc);
                    }
                    MNImageBrowser.showImageBrowser(context, ((DisscuionHolder) holder).imageViewTwo, 1, 0, urlList);
                }
            });
            ((DisscuionHolder) holder).imageViewThree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArrayList<String> urlList = new ArrayList<>();
                    for (AccessProtocol.ImageFile imageFile : accessProtocol.files) {
                        urlList.add(imageFile.fileSrc);
                    }
                    MNImageBrowser.showImageBrowser(context, ((DisscuionHolder) holder).imageViewThree, 2, 0, urlList);
                }
            });

            ((DisscuionHolder) holder).imageViewUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (accessProtocol.anonymity) return;
                    Intent i = new Intent(context, StudentDetailActivity.class);
                    i.putExtra("userId", accessProtocol.commentId + "");
                    context.startActivity(i);
                }
            });
            ((DisscuionHolder) holder).tvTF.setOnClickListener((view) -> {
                // The captured comment is handed back whole, so the listener decides how to reply
                // to it.
                if (onHFListener == null || accessProtocol == null) return;
                onHFListener.onHFListener(accessProtocol);
            });
            ((DisscuionHolder) holder).tvDetele.setOnClickListener((view) -> {
                // The delete control is visible only when commentId matches the current user id,
                // so only those rows can fire this callback.
                if (onHFListener == null || accessProtocol == null) return;
                onHFListener.onDeleteListener(accessProtocol);
            });
            // Replies are copied into a fresh list so the nested adapter never holds the comment's
            // own rdl list; a null rdl gives an empty list and a hidden reply grid.
            List<RevertProtocol> revertList = new ArrayList<>();
            if (accessProtocol.rdl != null) {
                revertList.clear();
                revertList.addAll(accessProtocol.rdl);
            }
            if (revertList.size() == 0) {
                ((DisscuionHolder) holder).sRecyclerView.setVisibility(View.GONE);
            } else {
                ((DisscuionHolder) holder).sRecyclerView.setVisibility(View.VISIBLE);
            }
            // A new nested adapter is built on every bind, so the reply grid always matches the
            // comment now bound to this holder.
            DisscuionItemRecycleAdapter itemAdapter = new DisscuionItemRecycleAdapter(context, revertList, onRevertListener);
            ((DisscuionHolder) holder).sRecyclerView.setAdapter(itemAdapter);

        } else if (holder instanceof NOMoreHolder) {
            // The no-more message appears only when more than five comments are loaded; with five
            // or fewer the footer stays blank.
            if (accessProtocolList.size() > 5) {
                ((NOMoreHolder) holder).goods_recover_sorry.setVisibility(View.VISIBLE);
            } else {
                ((NOMoreHolder) holder).goods_recover_sorry.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Two rows are added for the header and footer, so an empty list still yields 2 rows: the
     * header with its empty state and the footer.
     */
    @Override
    public int getItemCount() {
        return accessProtocolList.size() + 2;//加上header和footer
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 3 comments: position 0 is the header, 1 to 3 are comments, and 4 is the
        // footer whose type follows isLoadMore.
        if (position == 0) {
            return TYPE_ACESS_HEAD;
        } else if (position >= accessProtocolList.size() + 1) {
            if (isLoadMore) {
                return TYPE_MORE;
            } else {
                return TYPE_NOMORE;
            }
        } else {
            return TYPE_ACESS;
        }

    }

    /**
     * Under a GridLayoutManager every row type takes the full span count, so header, comments and
     * footer each fill a whole row; other layout managers are left untouched.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Every case, including the default, returns the full span count.
                    int type = getItemViewType(position);
                    switch (type) {
                        case TYPE_ACESS_HEAD:
                        case TYPE_ACESS:
                        case TYPE_NOMORE:
                        case TYPE_MORE:
                            return gridManager.getSpanCount();
                        default:
                            return gridManager.getSpanCount();
                    }
                }
            });
        }
    }

    /**
     * Must be called before the header binds, since the type "2" and "4" branches call this
     * listener without a null check.
     */
    public void setOnHFInterface(onHFListener listener) {
        this.onHFListener = listener;
    }

    /**
     * Affects only nested reply adapters created after the call, since each one captures the
     * listener when it is built.
     */
    public void setOnRevertInterface(DisscuionItemRecycleAdapter.OnRevertListener revertInterface) {
        this.onRevertListener = revertInterface;
    }

    /**
     * onHFListener receives reply clicks, onDeleteListener delete clicks, onSortListener the sort
     * control with its label, and onIsCanAessessListener receives false when the course type rules
     * out assessment.
     */
    public interface onHFListener {
        void onHFListener(AccessProtocol accessProtocol);

        void onDeleteListener(AccessProtocol accessProtocol);

        void onSortListener(int type, TextView view);

        void onIsCanAessessListener(boolean isDrawable);
    }

    /**
     * Holds the views of one comment row, looked up once when the holder is created and reused
     * across binds.
     */
    class DisscuionHolder extends RecyclerView.ViewHolder {
        CircleImageView imageViewUser;
        TextView tvName, tvUserName, tvDate, tvTF, tvValue, tvClassName, tvDetele;
        RatingBar rbComParAssessRating;
        ImageView imageViewOne, imageViewTwo, imageViewThree;
        RecyclerView sRecyclerView;
        LinearLayout linPhoto;

        public DisscuionHolder(View view) {
            super(view);
            imageViewUser = (CircleImageView) view.findViewById(R.id.imageViewUser);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvUserName = (TextView) view.findViewById(R.id.tvUserName);
            tvDate = (TextView) view.findViewById(R.id.tvDate);
            tvTF = (TextView) view.findViewById(R.id.tvTF);
            tvValue = (TextView) view.findViewById(R.id.tvValue);
            rbComParAssessRating = (RatingBar) view.findViewById(R.id.rbComParAssessRating);
            sRecyclerView = (RecyclerView) view.findViewById(R.id.sRecyclerView);
            // The reply grid's layout manager is set once here with two columns, while its adapter
            // is replaced on each bind.
            sRecyclerView.setLayoutManager(new GridLayoutManager(sRecyclerView.getContext(), 2, LinearLayoutManager.VERTICAL, false));
            tvClassName = (TextView) view.findViewById(R.id.tvClassName);
            imageViewOne = (ImageView) view.findViewById(R.id.imageViewOne);
            imageViewTwo = (ImageView) view.findViewById(R.id.imageViewTwo);
            imageViewThree = (ImageView) view.findViewById(R.id.imageViewThree);
            linPhoto = (LinearLayout) view.findViewById(R.id.linPhoto);
            tvDetele = (TextView) view.findViewById(R.id.tvDetele);
        }
    }

    /**
     * Holds the header row's views; linAccess is looked up here but not used by onBindViewHolder.
     */
    class DisscuionHeadHolder extends RecyclerView.ViewHolder {
        TextView tvKQSS;
        TextView tvTimeTop, tvAdressTop, tvCDTimeTop;
        TextView tvdate, tvJS, tvCourseState;
        LinearLayout linCD, linDataSelect, linEmpty;
        TextView tvCount, tvSelected, tvUserName, tvName, tvKQZT, tvCourseName;
        CircleImageView imageViewUser;
        RelativeLayout linAccess;

        public DisscuionHeadHolder(View view) {
            super(view);
            imageViewUser = (CircleImageView) view.findViewById(R.id.imageViewUser);
            tvUserName = (TextView) view.findViewById(R.id.tvUserName);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvCourseName = (TextView) view.findViewById(R.id.tvCourseName);
            tvKQZT = (TextView) view.findViewById(R.id.tvKQZT);
            linCD = (LinearLayout) view.findViewById(R.id.linCD);
            tvdate = (TextView) view.findViewById(R.id.tvdate);
            tvJS = (TextView) view.findViewById(R.id.tvJS);
            tvTimeTop = (TextView) view.findViewById(R.id.tvTimeTop);
            tvAdressTop = (TextView) view.findViewById(R.id.tvAdressTop);
            tvCDTimeTop = (TextView) view.findViewById(R.id.tvCDTimeTop);
            tvCount = (TextView) view.findViewById(R.id.tvCount);
            tvSelected = (TextView) view.findViewById(R.id.tvSelected);
            linDataSelect = (LinearLayout) view.findViewById(R.id.linDataSelect);
            linAccess = (RelativeLayout) view.findViewById(R.id.linAccess);
            tvCourseState = (TextView) view.findViewById(R.id.tvCourseState);
            linEmpty = (LinearLayout) view.findViewById(R.id.linEmpty);
            tvKQSS = (TextView) view.findViewById(R.id.tvKQSS);
        }
    }

    /**
     * Footer shown when isLoadMore is false; its message view is toggled by the comment count
     * during binding.
     */
    private class NOMoreHolder extends RecyclerView.ViewHolder {
        LinearLayout goods_recover_sorry;

        public NOMoreHolder(View view) {
            super(view);
            goods_recover_sorry = (LinearLayout) view.findViewById(R.id.goods_recover_sorry);
        }
    }

    /**
     * Footer shown while isLoadMore is true; it has no fields and onBindViewHolder does nothing
     * for it.
     */
    private class MoreHolder extends RecyclerView.ViewHolder {

        public MoreHolder(View view) {
            super(view);
        }
    }
}

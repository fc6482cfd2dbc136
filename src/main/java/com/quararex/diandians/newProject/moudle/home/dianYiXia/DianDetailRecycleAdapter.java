/*
 * Renders the detail screen for one announcement as a single vertical list. Position 0 is a header
 * with the announcement text, sender, up to three thumbnails and read counts. One row per comment
 * follows, then a footer row. Callers push state in through setData, setAnnonProtocol,
 * setDianIsRead and setShowLoding, and each of these redraws every row with notifyDataSetChanged.
 * Each comment row builds its own nested reply list and hands reply events to onRevertListener.
 * Sort and reply taps go to the onHFListener callback, and avatar and image taps open a user
 * detail screen or a full-screen image browser.
 */
package com.quararex.diandians.newProject.moudle.home.dianYiXia;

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
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quararex.diandians.R;
import de.hdodenhof.circleimageview.CircleImageView;
import com.quararex.diandians.newProject.constants.BKConstant;
import com.quararex.diandians.newProject.moudle.contact.StudentDetailActivity;
import com.quararex.diandians.newProject.moudle.contact.protocol.PepoleProtocol;
import com.quararex.diandians.newProject.moudle.home.Schedule.DisscuionItemRecycleAdapter;
import com.quararex.diandians.newProject.moudle.home.Schedule.protocol.AccessProtocol;
import com.quararex.diandians.newProject.moudle.home.Schedule.protocol.RevertProtocol;
import com.quararex.diandians.newProject.moudle.home.dianYiXia.protocol.AnnonProtocol;
import com.quararex.diandians.newProject.moudle.home.dianYiXia.protocol.DianIsReadListProtocol;
import com.quararex.diandians.newProject.utils.DisplayUtil;
import com.quararex.diandians.newProject.utils.TimeUtil;
import com.maning.imagebrowserlibrary.MNImageBrowser;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Row kind is fixed by position alone. For n comments there are n + 2 rows: header at 0, comments
 * at 1..n, footer at n + 1. With n = 3, positions 1, 2 and 3 show comments at list indexes 0, 1
 * and 2, and position 4 is the footer.
 */
public class DianDetailRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder and the span
     * lookup; they only need to differ from one another.
     */
    public final static int TYPE_ACESS_HEAD = 0xff01;
    public final static int TYPE_ACESS = 0xff02;
    public final static int TYPE_NOMORE = 0xff04;
    public static final int TYPE_MORE = 0x0F03;
    private Context context;
    private LayoutInflater inflater;
    /**
     * The adapter's own list of comments. setData replaces its contents rather than keeping the
     * caller's list, so later changes to the caller's list do not show until setData is called
     * again.
     */
    private List<AccessProtocol> accessProtocolList = new ArrayList<AccessProtocol>();
    /**
     * Chooses the footer type: true gives the load-more layout, false gives the no-more layout.
     */
    private boolean isLoadMore = false;
    /**
     * Handed to every nested reply adapter created during binding, so it must be set before rows
     * bind for reply events to reach it.
     */
    public DisscuionItemRecycleAdapter.OnRevertListener onRevertListener;
    private DianDetailRecycleAdapter.onHFListener onHFListener;
    private int width;
    private AnnonProtocol annonProtocol;
    /**
     * Starts true so the header's progress bar is left alone until the first setData call clears
     * the flag.
     */
    private boolean showLoding = true;
    public DianIsReadListProtocol dianIsReadListProtocol;
    /**
     * width is the available row width in pixels. Each header holder reads it when it is created,
     * to size its thumbnails, so it is stored here before any holder can exist.
     */
    public DianDetailRecycleAdapter(Context context,int width) {
        super();
        this.context = context;
        this.width=width;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces all comments and redraws every row. isLoadMore decides whether the footer offers
     * more loading.
     */
    public void setData(boolean isLoadMore, List<AccessProtocol> list) {
        this.isLoadMore = isLoadMore;
        this.accessProtocolList.clear();
        this.accessProtocolList.addAll(list);
        // An empty result forces the no-more footer even if the caller passed true, so an empty
        // list never shows a load-more row.
        if (accessProtocolList.size() == 0) {
            this.isLoadMore=false;
        }
        // Any delivered result, even an empty one, ends the loading state. The header then hides
        // its progress bar and can show the empty view instead.
        this.showLoding=false;
        notifyDataSetChanged();
    }
    /**
     * Binding only hides the progress bar when this is false. Nothing in this adapter makes it
     * visible, so passing true just leaves the bar as it already is.
     */
    public void setShowLoding( boolean showLoding) {
        this.showLoding=showLoding;
        notifyDataSetChanged();

    }

    /**
     * Supplies the announcement shown in the header. Until this is set, the header's text, sender
     * and image sections are not bound.
     */
    public void setAnnonProtocol(AnnonProtocol announProtocol) {
        this.annonProtocol = announProtocol;
        notifyDataSetChanged();
    }

    /**
     * Supplies recipient and read counts for the header. The header's recipient lines are only
     * filled once this and its readTotal are non-null.
     */
    public void setDianIsRead(DianIsReadListProtocol dianIsReadListProtocol) {
        this.dianIsReadListProtocol = dianIsReadListProtocol;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every type getItemViewType can return has a case here, so the null fallback is not
        // reached for this adapter's own positions.
        switch (viewType) {
            case TYPE_ACESS_HEAD:
                return new PLHeadHolder(inflater.inflate(R.layout.item_dian_detail_head, parent, false));
            case TYPE_ACESS:
                return new DisscuionHolder(inflater.inflate(R.layout.item_course_access, parent, false));
            case TYPE_MORE:
                return new MoreHolder(inflater.inflate(R.layout.view_list_no_connect, parent, false));
            case TYPE_NOMORE:
                return new NOMoreHolder(inflater.inflate(R.layout.reclye_foot, parent, false));
        }
        return null;
    }

    /**
     * Four round placeholder drawables. Each use picks index 0 to 3 at random, so an avatar
     * without an image may get a different colour each time it is bound.
     */
    private static final int[] background = {R.drawable.student_round_one, R.drawable.student_round_two, R.drawable.student_round_three,R.drawable.student_round_four};

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Header binding. The announcement part runs only when annonProtocol is set, and the
        // read-count part runs only when dianIsReadListProtocol is set, so either can arrive
        // first.
        if (holder instanceof PLHeadHolder) {
            // Hidden once data has arrived, so that the empty-state check below can see the bar is
            // gone.
            if(!showLoding){
                ((PLHeadHolder) holder).linProgressBar.setVisibility(View.GONE);
            }
            if (annonProtocol != null) {
                ((PLHeadHolder) holder).tvContent.setText(annonProtocol.content + "");
                // sendTime is a numeric string parsed as a long for TimeUtil. A missing value or
                // the literal text "null" falls back to a fixed recent-time label instead of being
                // parsed.
                if(annonProtocol.sendTime!=null&&!annonProtocol.sendTime.equals("null")){
                    ((PLHeadHolder) holder).tvDate.setText(TimeUtil.getTime(Long.parseLong(annonProtocol.sendTime)));
                }else{
                    ((PLHeadHolder) holder).tvDate.setText("1分钟前");
                }

                // With no comments, the sort control is hidden and the count label shows no
                // number. With comments, the count label shows their number, for example "评论 "
                // followed by 4 for four comments.
                if (accessProtocolList.size() == 0) {
                    ((PLHeadHolder) holder).linDataSelect.setVisibility(View.GONE);
                    // The empty view appears only after the progress bar is gone, so the loading
                    // and empty states never show together.
                    if(((PLHeadHolder) holder).linProgressBar.getVisibility()!= View.VISIBLE){
                        ((PLHeadHolder) holder).linEmpty.setVisibility(View.VISIBLE);
                    }
                    ((PLHeadHolder) holder).tvCount.setText("评论 ");
                } else {
                    ((PLHeadHolder) holder).linDataSelect.setVisibility(View.VISIBLE);
                    ((PLHeadHolder) holder).linEmpty.setVisibility(View.GONE);
                    ((PLHeadHolder) holder).tvCount.setText("评论 " +accessProtocolList.size() );
                }
                // Thumbnails load the file URL with BKConstant.appendUrl appended, and show a
                // no-image placeholder until the load finishes.
                if (annonProtocol.announcementFileDomainList != null && annonProtocol.announcementFileDomainList.size() > 0) {

                    // Exactly one of the three size branches runs for one, two or three files. A
                    // list longer than three matches none of them, so the three views keep
                    // whatever images and visibility they already had while the container is
                    // shown.
                    if (annonProtocol.announcementFileDomainList.size() == 1) {
                        Glide.with(context)
                                .load(annonProtocol.announcementFileDomainList.get(0).fileSrc + BKConstant.appendUrl).dontAnimate()
                                .placeholder( R.mipmap.no_image_list )
                                .into(((PLHeadHolder) holder).imageViewOne);
                        ((PLHeadHolder) holder).imageViewOne.setVisibility(View.VISIBLE);
                        ((PLHeadHolder) holder).imageViewTwo.setVisibility(View.GONE);
                        ((PLHeadHolder) holder).imageViewThree.setVisibility(View.GONE);
                    }
                    if (annonProtocol.announcementFileDomainList.size() == 2) {
                        Glide.with(context)
                                .load(annonProtocol.announcementFileDomainList.get(0).fileSrc + BKConstant.appendUrl).dontAnimate()
                                .placeholder( R.mipmap.no_image_list )
                                .into(((PLHeadHolder) holder).imageViewOne);
                        Glide.with(context)
                                .load(annonProtocol.announcementFileDomainList.get(1).fileSrc + BKConstant.appendUrl).dontAnimate()
                                .placeholder( R.mipmap.no_image_list )
                                .into(((PLHeadHolder) holder).imageViewTwo);
                        ((PLHeadHolder) holder).imageViewOne.setVisibility(View.VISIBLE);
                        ((PLHeadHolder) holder).imageViewTwo.setVisibility(View.VISIBLE);
                        ((PLHeadHolder) holder).imageViewThree.setVisibility(View.GONE);
                    }
                    if (annonProtocol.announcementFileDomainList.size() == 3) {
                        Glide.with(context)
                                .load(annonProtocol.announcementFileDomainList.get(0).fileSrc + BKConstant.appendUrl).dontAnimate()
                                .placeholder( R.mipmap.no_image_list )
                                .into(((PLHeadHolder) holder).imageViewOne);
                        Glide.with(context)
                                .load(annonProtocol.announcementFileDomainList.get(1).fileSrc + BKConstant.appendUrl).dontAnimate()
                                .placeholder( R.mipmap.no_image_list )
                                .into(((PLHeadHolder) holder).imageViewTwo);
                        Glide.with(context)
                                .load(annonProtocol.announcementFileDomainList.get(2).fileSrc + BKConstant.appendUrl).dontAnimate()
                                .placeholder( R.mipmap.no_image_list )
                                .into(((PLHeadHolder) holder).imageViewThree);
                        ((PLHeadHolder) holder).imageViewOne.setVisibility(View.VISIBLE);
                        ((PLHeadHolder) holder).imageViewTwo.setVisibility(View.VISIBLE);
                        ((PLHeadHolder) holder).imageViewThree.setVisibility(View.VISIBLE);
                    }
                    ((PLHeadHolder) holder).linPhoto.setVisibility(View.VISIBLE);
                } else {
                    ((PLHeadHolder) holder).linPhoto.setVisibility(View.GONE);
                }


                // Both sides of & are always evaluated. A usable avatar URL is neither empty nor
                // the text "null". When an image loads, the initials text is cleared so it does
                // not sit over the picture.
                if (!TextUtils.isEmpty(annonProtocol.fromUserAvatar) & !"null".equals(annonProtocol.fromUserAvatar)) {
                    Glide.with(context).load(annonProtocol.fromUserAvatar).dontAnimate()
                            .placeholder( background[new Random().nextInt(4) % 4])
                            .into(((PLHeadHolder) holder).imageViewUser);
                    ((PLHeadHolder) holder).tvUserName.setText("");
                } else {
                    ((PLHeadHolder) holder).imageViewUser.setImageResource(background[new Random().nextInt(4) % 4]);
                    // Without an avatar, the circle shows a random placeholder plus the last two
                    // characters of the sender name. A four-character name shows its final two; a
                    // name of two characters or fewer is shown whole.
                    if (!TextUtils.isEmpty(annonProtocol.fromUserName)) {
                        if (annonProtocol.fromUserName.length() > 2) {
                            ((PLHeadHolder) holder).tvUserName.setText(annonProtocol.fromUserName.substring(annonProtocol.fromUserName.length() - 2, annonProtocol.fromUserName.length()));
                        } else {
                            ((PLHeadHolder) holder).tvUserName.setText(annonProtocol.fromUserName);
                        }
                    }
                }

                ((PLHeadHolder) holder).tvName.setText(annonProtocol.fromUserName + "");

                // Shows only the college name when the class name is empty or the college name is
                // the text "null"; otherwise shows "college-class".
                if (TextUtils.isEmpty(annonProtocol.fromClassesName) || "null".equals(annonProtocol.fromCollegeName)) {
                    ((PLHeadHolder) holder).tvClassName.setText(annonProtocol.fromCollegeName + "");
                } else {
                    ((PLHeadHolder) holder).tvClassName.setText(annonProtocol.fromCollegeName + "" + "-" + annonProtocol.fromClassesName + "");
                }

                // 70 marks a student sender
                if(annonProtocol.fromUserType==70){
                    ((PLHeadHolder) holder).imageViewstaff.setImageResource(R.mipmap.ico_txl_student);
                    ((PLHeadHolder) holder).imageViewstaff.setVisibility(View.VISIBLE);
                }else{
                    ((PLHeadHolder) holder).imageViewstaff.setImageResource(R.mipmap.ico_txl_teacher);
                    ((PLHeadHolder) holder).imageViewstaff.setVisibility(View.VISIBLE);
                }

            }

            // The recipient total is read plus unread. With readTotal 12 and noReadTotal 3 the
            // line reads 15 people, prefixed with the first recipient's name when the data list
            // has entries.
            if (dianIsReadListProtocol != null && dianIsReadListProtocol.readTotal != null) {
                int count = dianIsReadListProtocol.readTotal.readTotal + dianIsReadListProtocol.readTotal.noReadTotal;
                if(dianIsReadListProtocol.data!=null&&dianIsReadListProtocol.data.size()>0){
                    ((PLHeadHolder) holder).tvAcceptCount.setText("接收人：" + dianIsReadListProtocol.data.get(0).name+ "等" + count + "人");
                }else{
                    ((PLHeadHolder) holder).tvAcceptCount.setText("接收人：" + count + "人");
                }
                ((PLHeadHolder) holder).tvNoReadCount.setText(dianIsReadListProtocol.readTotal.noReadTotal + "人未读");
            }

            // Click listeners are set again on every bind. They read annonProtocol when clicked
            // rather than when bound, so they always use the most recently set announcement.
            final PLHeadHolder headHolder = (PLHeadHolder) holder;
            headHolder.imageViewOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The browser gets the raw fileSrc URLs without appendUrl. The third argument
                    // is the start index: 0 for this view, 1 and 2 for the next two.
                    ArrayList<String> list = new ArrayList<>();
                    for (AnnonProtocol.AnnoFile annoFile : annonProtocol.announcementFileDomainList) {
                        list.add(annoFile.fileSrc);
                    }
                    MNImageBrowser.showImageBrowser(context, headHolder.imageViewOne, 0, 0, list);
                }
            });
            headHolder.imageViewTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArrayList<String> list = new ArrayList<>();
                    for (AnnonProtocol.AnnoFile annoFile : annonProtocol.announcementFileDomainList) {
                        list.add(annoFile.fileSrc);
                    }
                    MNImageBrowser.showImageBrowser(context, headHolder.imageViewTwo, 1, 0, list);
                }
            });
            headHolder.imageViewThree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArrayList<String> list = new ArrayList<>();
                    for (AnnonProtocol.AnnoFile annoFile : annonProtocol.announcementFileDomainList) {
                        list.add(annoFile.fileSrc);
                    }
                    MNImageBrowser.showImageBrowser(context, headHolder.imageViewThree, 2, 0, list);
                }
            });

            // Copies the sender's fields into a PepoleProtocol and passes it as a serialized extra
            // under "classManProtocol", so the detail screen can show the sender without a user id
            // lookup.
            headHolder.imageViewUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PepoleProtocol classManProtocol= new PepoleProtocol();
                    classManProtocol.classesName=annonProtocol.fromClassesName;
                    classManProtocol.userId=annonProtocol.fromUserId;
                    classManProtocol.name=annonProtocol.fromUserName;
                    classManProtocol.collegeName=annonProtocol.fromCollegeName;
                    classManProtocol.avatar=annonProtocol.fromUserAvatar;
                    classManProtocol.phone=annonProtocol.fromUserPhone;
                    classManProtocol.profName=annonProtocol.fromProfName;
                    classManProtocol.userType=annonProtocol.fromUserType;
                    classManProtocol.sex=annonProtocol.fromUserSex;
                    Intent intent = new Intent(context, StudentDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("classManProtocol", classManProtocol);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });

            // Opens the read/unread breakdown, passing the whole read-list object plus the
            // announcement's groupId.
            headHolder.relateSelect.setOnClickListener(v -> {
                Intent intent = new Intent(context, DianAboatReadActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("dianIsReadListProtocol", dianIsReadListProtocol);
                intent.putExtras(bundle);
                intent.putExtra("groupId", annonProtocol.groupId);
                context.startActivity(intent);
            });

            // Sorting is left to the host: it gets type 0 and the tvSelected label so it can
            // update the label. Without a listener the tap does nothing.
            headHolder.linDataSelect.setOnClickListener(v -> {
                if (onHFListener == null) {
                    return;
                }
                onHFListener.onSortListener(0, headHolder.tvSelected);

            });

        } else if (holder instanceof DisscuionHolder) {
            // Comment rows sit one position after their list index because the header takes
            // position 0.
            final AccessProtocol accessProtocol = accessProtocolList.get(position - 1);
            if (accessProtocol != null) {
                ((DisscuionHolder) holder).tvName.setText("" + accessProtocol.commentName);
                ((DisscuionHolder) holder).tvValue.setText(accessProtocol.content);
                ((DisscuionHolder) holder).rbComParAssessRating.setRating(accessProtocol.score);

                // Same rule as the header date: a numeric string is parsed as a long, and a
                // missing value or "null" falls back to the fixed label.
                if(accessProtocol.createDate!=null&&!accessProtocol.createDate.equals("null")){
                    ((DisscuionHolder) holder).tvDate.setText(TimeUtil.getTime(Long.parseLong(accessProtocol.createDate)));
                }else{
                    ((DisscuionHolder) holder).tvDate.setText("1分钟前");
                }

                // Recycled rows must have their class text reset, so an empty class name writes ""
                // rather than skipping the view.
                if (!TextUtils.isEmpty(accessProtocol.className)) {
                    ((DisscuionHolder) holder).tvClassName.setText(accessProtocol.className);
                } else {
                    ((DisscuionHolder) holder).tvClassName.setText("");
                }
                // Anonymous comments never load an avatar, even when one is present. They always
                // get a random placeholder and the commenter's last two name characters.
                if(!accessProtocol.anonymity){
                    if (!TextUtils.isEmpty(accessProtocol.avatar) & !"null".equals(accessProtocol.avatar)) {
                        Glide.with(context).load(accessProtocol.avatar).dontAnimate()
                                .placeholder( background[new Random().nextInt(4) % 4])
                                .into(((DisscuionHolder) holder).imageViewUser);
                        ((DisscuionHolder) holder).tvUserName.setText("");
                    } else {
                        // Cancels any Glide load still pending on this recycled view, so an
                        // earlier avatar cannot replace the placeholder set next.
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
                }else{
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

                // Same one/two/three thumbnail handling as the header, using the comment's files
                // list.
                if (accessProtocol.files != null && accessProtocol.files.size() > 0) {

                    if (accessProtocol.files.size() == 1) {
                        Glide.with(context)
                                .load(accessProtocol.files.get(0).fileSrc + BKConstant.appendUrl).dontAnimate()
                                .placeholder( R.mipmap.no_image_list )
                                .into(((DisscuionHolder) holder).imageViewOne);
                        ((DisscuionHolder) holder).imageViewOne.setVisibility(View.VISIBLE);
                        ((DisscuionHolder) holder).imageViewTwo.setVisibility(View.GONE);
                        ((DisscuionHolder) holder).imageViewThree.setVisibility(View.GONE);
                    }
                    if (accessProtocol.files.size() == 2) {
                        Glide.with(context)
                                .load(accessProtocol.files.get(0).fileSrc + BKConstant.appendUrl).dontAnimate()
                                .placeholder( R.mipmap.no_image_list )
                                .into(((DisscuionHolder) holder).imageViewOne);
                        Glide.with(context)
                                .load(accessProtocol.files.get(1).fileSrc + BKConstant.appendUrl).dontAnimate()
                                .placeholder( R.mipmap.no_image_list )
                                .into(((DisscuionHolder) holder).imageViewTwo);
                        ((DisscuionHolder) holder).imageViewOne.setVisibility(View.VISIBLE);
                        ((DisscuionHolder) holder).imageViewTwo.setVisibility(View.VISIBLE);
                        ((DisscuionHolder) holder).imageViewThree.setVisibility(View.GONE);
                    }
                    if (accessProtocol.files.size() == 3) {
                        Glide.with(context)
                                .load(accessProtocol.files.get(0).fileSrc + BKConstant.appendUrl).dontAnimate()
                                .placeholder( R.mipmap.no_image_list )
                                .into(((DisscuionHolder) holder).imageViewOne);
                        Glide.with(context)
                                .load(accessProtocol.files.get(1).fileSrc + BKConstant.appendUrl).dontAnimate()
                                .placeholder( R.mipmap.no_image_list )
                                .into(((DisscuionHolder) holder).imageViewTwo);
                        Glide.with(context)
                                .load(accessProtocol.files.get(2).fileSrc + BKConstant.appendUrl).dontAnimate()
                                .placeholder( R.mipmap.no_image_list )
                                .into(((DisscuionHolder) holder).imageViewThree);
                        ((DisscuionHolder) holder).imageViewOne.setVisibility(View.VISIBLE);
                        ((DisscuionHolder) holder).imageViewTwo.setVisibility(View.VISIBLE);
                        ((DisscuionHolder) holder).imageViewThree.setVisibility(View.VISIBLE);
                    }
                    ((DisscuionHolder) holder).linPhoto.setVisibility(View.VISIBLE);
                } else {
                    ((DisscuionHolder) holder).linPhoto.setVisibility(View.GONE);
                }
            }
            ((DisscuionHolder) holder).imageViewOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Builds the browser list from accessProtocol.files when clicked. The row is
                    // built from that same list, so the start index 0, 1 or 2 matches the tapped
                    // thumbnail.
                    ArrayList<String> list = new ArrayList<>();
                    for (AccessProtocol.ImageFile imageFile : accessProtocol.files) {
                        list.add(imageFile.fileSrc);
                    }
                    MNImageBrowser.showImageBrowser(context, ((DisscuionHolder) holder).imageViewOne, 0, 0, list);
                }
            });
            ((DisscuionHolder) holder).imageViewTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArrayList<String> list = new ArrayList<>();
                    for (AccessProtocol.ImageFile imageFile : accessProtocol.files) {
                        list.add(imageFile.fileSrc);
                    }
                    MNImageBrowser.showImageBrowser(context, ((DisscuionHolder) holder).imageViewTwo, 1, 0, list);
                }
            });
            ((DisscuionHolder) holder).imageViewThree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArrayList<String> list = new ArrayList<>();
                    for (AccessProtocol.ImageFile imageFile : accessProtocol.files) {
                        list.add(imageFile.fileSrc);
                    }
                    MNImageBrowser.showImageBrowser(context, ((DisscuionHolder) holder).imageViewThree, 2, 0, list);
                }
            });
            ((DisscuionHolder) holder).imageViewUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, StudentDetailActivity.class);
                    // This path passes only the comment author's id as a string extra under
                    // "userId". The header avatar instead passes a full PepoleProtocol.
                    intent.putExtra("userId", accessProtocol.commentId + "");
                    context.startActivity(intent);
                }
            });

            ((DisscuionHolder) holder).tvTF.setOnClickListener(v -> {
                // Does nothing when the host has not registered a listener or the row's item is
                // null. Otherwise the host receives the whole comment so it can start a reply.
                if (onHFListener == null || accessProtocol == null) {
                    return;
                }
                onHFListener.onHFListener(accessProtocol);
            });
            // Works on a copy of the replies, so the nested adapter does not hold the comment's
            // own list. A null rdl becomes an empty list and the nested view is hidden.
            List<RevertProtocol> rdl = new ArrayList<RevertProtocol>();
            if (accessProtocol.rdl != null) {
                rdl.clear();
                rdl.addAll(accessProtocol.rdl);
            }
            if (rdl.size() == 0) {
                ((DisscuionHolder) holder).sRecyclerView.setVisibility(View.GONE);
            } else {
                ((DisscuionHolder) holder).sRecyclerView.setVisibility(View.VISIBLE);

            }
            // A new nested adapter is created on each bind, with whatever onRevertListener is set
            // at that moment.
            DisscuionItemRecycleAdapter disscuionItemRecycleAdapter = new DisscuionItemRecycleAdapter(context, rdl, onRevertListener);
            ((DisscuionHolder) holder).sRecyclerView.setAdapter(disscuionItemRecycleAdapter);
        } else if (holder instanceof NOMoreHolder) {
            // The footer's end-of-list notice appears only when there are more than five comments.
            // With 6 comments it shows; with 5 or fewer it is hidden.
            if (accessProtocolList.size() > 5) {
                ((NOMoreHolder) holder).goods_recover_sorry.setVisibility(View.VISIBLE);
            } else {
                ((NOMoreHolder) holder).goods_recover_sorry.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The two extra rows are the header and the footer; both exist even when there are no
        // comments.
        return accessProtocolList.size() + 2;
    }


    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_ACESS_HEAD;
        } else {
            // Any position past the last comment is the footer. isLoadMore picks which footer
            // layout it gets.
            if (position >= accessProtocolList.size() + 1) {
                if (isLoadMore) {
                    return TYPE_MORE;
                } else {
                    return TYPE_NOMORE;
                }
            } else {
                return TYPE_ACESS;
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The span lookup is installed only when the RecyclerView already has a GridLayoutManager
        // when this adapter is attached.
        final RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    switch (type) {
                        case TYPE_ACESS_HEAD:
                        case TYPE_ACESS:
                        case TYPE_MORE:
                        case TYPE_NOMORE:
                            // Every row type, and any other type, takes the full span count, so in
                            // a grid each row still fills the whole width.
                            return gridManager.getSpanCount();
                    }
                    return gridManager.getSpanCount();
                }
            });
        }
    }

    /**
     * Registers the host callback used for sort taps in the header and reply taps on comment rows.
     */
    public void setOnHFInterface(DianDetailRecycleAdapter.onHFListener onHF) {
        this.onHFListener = onHF;
    }

    /**
     * Stored for later binds. Nested adapters created before this call keep the listener they were
     * given.
     */
    public void setOnRevertInterface(DisscuionItemRecycleAdapter.OnRevertListener onRevertListener) {
        this.onRevertListener = onRevertListener;
    }

    /**
     * Host callbacks. onSortListener receives a type code and the label to update, and
     * onHFListener receives the tapped comment.
     */
    public interface onHFListener {

        void onSortListener(int type, TextView tvSort);

        void onHFListener(AccessProtocol accessProtocol);

        void onIsCanAessessListener(boolean isCan);
    }

    /**
     * Holder for the load-more footer. The footer shows its layout as inflated and binds no data.
     */
    private class MoreHolder extends RecyclerView.ViewHolder {
        public MoreHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for the no-more footer. Only its notice container changes during binding.
     */
    private class NOMoreHolder extends RecyclerView.ViewHolder {
        LinearLayout goods_recover_sorry;

        public NOMoreHolder(View itemView) {
            super(itemView);
            goods_recover_sorry = (LinearLayout) itemView.findViewById(R.id.goods_recover_sorry);
        }
    }

    /**
     * Holds one comment row's views, looked up once when the row is created.
     */
    class DisscuionHolder extends RecyclerView.ViewHolder {
        CircleImageView imageViewUser;
        TextView tvName;
        TextView tvUserName;

        TextView tvDate;
        TextView tvTF;
        RecyclerView sRecyclerView;
        TextView tvClassName;
        TextView tvValue;
        RatingBar rbComParAssessRating;

        ImageView imageViewOne;
        ImageView imageViewTwo;
        ImageView imageViewThree;
        LinearLayout linPhoto;

        public DisscuionHolder(View itemView) {
            super(itemView);
            imageViewUser = (CircleImageView) itemView.findViewById(R.id.imageViewUser);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvUserName = (TextView) itemView.findViewById(R.id.tvUserName);

            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            tvTF = (TextView) itemView.findViewById(R.id.tvTF);
            tvValue = (TextView) itemView.findViewById(R.id.tvValue);
            rbComParAssessRating = (RatingBar) itemView.findViewById(R.id.rbComParAssessRating);
            sRecyclerView = (RecyclerView) itemView.findViewById(R.id.sRecyclerView);
            // Replies are laid out in a fixed two-column vertical grid, set once per holder so
            // rebinding only swaps the adapter.
            sRecyclerView.setLayoutManager(new GridLayoutManager(sRecyclerView.getContext(), 2, GridLayoutManager.VERTICAL, false));
            // The rating bar is hidden when the holder is created. Binding still sets a rating
            // value, but the bar stays hidden.
            rbComParAssessRating.setVisibility(View.GONE);
            tvClassName = (TextView) itemView.findViewById(R.id.tvClassName);
            imageViewOne = (ImageView) itemView.findViewById(R.id.imageViewOne);
            imageViewTwo = (ImageView) itemView.findViewById(R.id.imageViewTwo);
            imageViewThree = (ImageView) itemView.findViewById(R.id.imageViewThree);
            linPhoto = (LinearLayout) itemView.findViewById(R.id.linPhoto);
        }
    }

    /**
     * Holds the single header row's views. As an inner class it reads the outer context and width
     * when it is created.
     */
    class PLHeadHolder extends RecyclerView.ViewHolder {
        TextView tvContent;
        ImageView imageViewOne;
        ImageView imageViewTwo;
        ImageView imageViewThree;
        LinearLayout linPhoto;
        RelativeLayout relateSelect;
        TextView tvAcceptCount;
        TextView tvNoReadCount;
        TextView tvSelected;
        TextView tvCount;
        LinearLayout linDataSelect;
        RelativeLayout linAccess;
        LinearLayout linEmpty;
        CircleImageView imageViewUser;
        TextView tvUserName;
        TextView tvName;
        TextView tvDate;
        TextView tvClassName;
        ImageView imageViewstaff;
        LinearLayout linProgressBar;

        public PLHeadHolder(View itemView) {
            super(itemView);
            tvContent = (TextView) itemView.findViewById(R.id.tvContent);
            // The field named linPhoto is bound to the linImages container in the header layout.
            linPhoto = (LinearLayout) itemView.findViewById(R.id.linImages);
            imageViewOne = (ImageView) itemView.findViewById(R.id.imageViewOne);
            imageViewTwo = (ImageView) itemView.findViewById(R.id.imageViewTwo);
            imageViewThree = (ImageView) itemView.findViewById(R.id.imageViewThree);
            relateSelect = (RelativeLayout) itemView.findViewById(R.id.relateSelect);
            tvAcceptCount = (TextView) itemView.findViewById(R.id.tvAcceptCount);
            tvNoReadCount = (TextView) itemView.findViewById(R.id.tvNoReadCount);
            tvCount = (TextView) itemView.findViewById(R.id.tvCount);
            tvSelected = (TextView) itemView.findViewById(R.id.tvSelected);
            linDataSelect = (LinearLayout) itemView.findViewById(R.id.linDataSelect);
            linAccess = (RelativeLayout) itemView.findViewById(R.id.linAccess);
            linEmpty = (LinearLayout) itemView.findViewById(R.id.linEmpty);
            imageViewUser = (CircleImageView) itemView.findViewById(R.id.imageViewUser);
            tvUserName = (TextView) itemView.findViewById(R.id.tvUserName);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvClassName = (TextView) itemView.findViewById(R.id.tvClassName);
            imageViewstaff = (ImageView) itemView.findViewById(R.id.imageViewstaff);
            linProgressBar = (LinearLayout) itemView.findViewById(R.id.linProgressBar);
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            //动态设置大小宽度
            ViewGroup.LayoutParams imageParams = imageViewOne.getLayoutParams();
            // Three equal square thumbnails share the width left after a fixed 50dp margin. If
            // dip2px returns 150, a width of 1080 gives (1080 - 150) / 3 = 310 px per side.
            int widthPic = (width - DisplayUtil.dip2px(context, 50))/3;
            imageParams.width = widthPic;
            imageParams.height = widthPic;
            imageViewOne.setLayoutParams(imageParams);
            // All three views get the same LayoutParams object, so they stay the same size.
            imageViewTwo.setLayoutParams(imageParams);
            imageViewThree.setLayoutParams(imageParams);

        }
    }
}

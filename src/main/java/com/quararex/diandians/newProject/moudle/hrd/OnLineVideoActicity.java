/*
 * Shows one live's page: the player on top and, in portrait, two pages in a ViewPager whose tab
 * row is the pair of LinearLayouts linJianJIE and linJiaoLiu. Every value shown is read from the
 * launch extras that intentTo and putExtras write. Comments come from EyePresenter one page at a
 * time, and the presenter answers through the ICommentView callbacks here. Four fields carry the
 * paging and sending state: commentPage, isLoding (more pages remain), isPaging (a next-page
 * request is in flight) and isSending. Sending a comment reloads the list from page 0, and a like
 * replaces only the matching comment.
 */
package com.quararex.diandians.newProject.moudle.hrd;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.easefun.polyvsdk.ijk.IjkVideoView;
import com.quararex.diandians.R;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.moudle.eye.presenter.EyePresenter;
import com.quararex.diandians.newProject.moudle.eye.protocol.CommentProtocol;
import com.quararex.diandians.newProject.moudle.eye.protocol.MessageCommentListProtocl;
import com.quararex.diandians.newProject.utils.TimeUtil;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.utils.UIUtil;
import com.quararex.diandians.newProject.view.BottomRecyclerView;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.widget.BKToolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播：the player on top, below it two pages, 简介 (the lecturer and the live) and 交流 (the
 * comments on the live, with a box to write one). The player is a plain stand-in here, so the
 * video itself is not played.
 */
public class OnLineVideoActicity extends BaseActivity implements EyePresenter.ICommentView {

    /**
     * landscape hides the toolbar and the page container and locks the screen sideways; any other
     * value, or none, locks it upright.
     */
    public enum PlayMode {
        portrait, landscape
    }

    /**
     * vid: the value is a video id of the player's service.
     */
    public enum PlayType {
        vid
    }

    @BindView(R.id.videoview)
    IjkVideoView videoView;
    @BindView(R.id.rl)
    VideoViewContainer rl;
    @BindView(R.id.container)
    RelativeLayout container;
    @BindView(R.id.count_down)
    TextView videoAdCountDown;
    @BindView(R.id.logo)
    TextView logo;
    @BindView(R.id.tabLayoutColumn)
    TabLayout tabLayoutColumn;
    @BindView(R.id.tvJianJIE)
    TextView tvJianJIE;
    @BindView(R.id.tvJiaoLiu)
    TextView tvJiaoLiu;
    @BindView(R.id.tvJiaoLiuLine)
    View tvJiaoLiuLine;
    @BindView(R.id.tvJianJIELine)
    View tvJianJIELine;
    @BindView(R.id.linJianJIE)
    LinearLayout linJianJIE;
    @BindView(R.id.linJiaoLiu)
    LinearLayout linJiaoLiu;
    @BindView(R.id.viewPagerColumn)
    ViewPager viewPagerColumn;

    /**
     * Comments are asked a page at a time, pages counting from 0 as in the live list.
     */
    private static final int COMMENT_PAGE_SIZE = 20;
    /**
     * Created in initPresenter and destroyed in onDestroy; both comment requests and likes go
     * through it.
     */
    private EyePresenter eyePresenter;
    /**
     * When it is empty, getComments and sendComment send nothing, so the 交流 page stays as its
     * layout starts.
     */
    protected String liveId;
    /**
     * Counts from 0. Page 0 replaces commentList and any later page is appended to it.
     */
    private int commentPage = 0;
    /**
     * isLoding is true only while the server reports pages beyond the current one, and it is
     * cleared as soon as the bottom is reached, so one scroll starts one request. isPaging marks
     * that request as a next page, so a failure can step commentPage back.
     */
    private boolean isLoding, isSending, isPaging;
    /**
     * The adapter reads this list directly, so every change to it must be followed by a notify
     * call.
     */
    private List<CommentProtocol> commentList = new ArrayList<>();
    private CommentRecycleAdapter commentRecycleAdapter;
    /**
     * Both views live on the 交流 page and are assigned in initJiaoLiuPage; the comment callbacks
     * use them.
     */
    private TextView tvCommentEmpty;
    private EditText etComment;

    /**
     * 直播: publishTime in milliseconds, duration as the video service gives it, onlineNumber
     * the viewers when the list was loaded, childPic and name the lecturer's, id the live's.
     */
    public static void intentTo(Context context, PlayMode playMode, PlayType playType, String vid, boolean autoPlay,
                                String publishTime, String duration, int onlineNumber, String childPic, String id, String name) {
        Intent intent = new Intent(context, OnLineVideoActicity.class);
        // The extras shared with putExtras go in first; the three below are added only for this
        // screen.
        putExtras(intent, playMode, playType, vid, autoPlay, childPic, id, name);
        intent.putExtra("publishTime", publishTime);
        intent.putExtra("duration", duration);
        intent.putExtra("onlineNumber", onlineNumber);
        context.startActivity(intent);
    }

    static void putExtras(Intent intent, PlayMode playMode, PlayType playType, String vid, boolean autoPlay,
                          String childPic, String id, String name) {
        intent.putExtra("playMode", playMode);
        intent.putExtra("playType", playType);
        intent.putExtra("value", vid);
        intent.putExtra("autoPlay", autoPlay);
        intent.putExtra("childPic", childPic);
        intent.putExtra("liveId", id);
        intent.putExtra("name", name);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_online_video;
    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        return null;
    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {
    }

    @Override
    protected void initPresenter() {
        eyePresenter = new EyePresenter();
    }

    @Override
    protected void initView() {
        // Read before any request, because getComments and sendComment check it.
        liveId = getIntent().getStringExtra("liveId");
        BKToolbar tbBKToolbar = (BKToolbar) findViewById(R.id.tbBKToolbar);
        tbBKToolbar.getBtnLeft().setOnClickListener(v -> finish());
        // Landscape is the player alone, across the whole screen.
        PlayMode playMode = (PlayMode) getIntent().getSerializableExtra("playMode");
        // A missing extra gives null here, which takes the portrait branch.
        if (playMode == PlayMode.landscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            tbBKToolbar.setVisibility(View.GONE);
            container.setVisibility(View.GONE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // No advertisement is played before the video.
        videoAdCountDown.setVisibility(View.GONE);
        // With onlineNumber 35 the label reads "直播中 · 35人在线"; a missing extra shows 0.
        logo.setText(playerLabel());
        // The two pages have their own tab row (linJianJIE / linJiaoLiu).
        tabLayoutColumn.setVisibility(View.GONE);
        // Taps only move the pager. The page-change listener below repaints the tabs, so taps and
        // swipes both end in selectTab.
        linJianJIE.setOnClickListener(v -> viewPagerColumn.setCurrentItem(0));
        linJiaoLiu.setOnClickListener(v -> viewPagerColumn.setCurrentItem(1));

        // Index 0 is 简介 and index 1 is 交流. The setCurrentItem calls above and selectTab rely on
        // this order.
        List<View> pages = new ArrayList<>();
        pages.add(initJianJiePage());
        pages.add(initJiaoLiuPage());
        viewPagerColumn.setAdapter(new PagesAdapter(pages));
        viewPagerColumn.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // Setting the adapter does not fire onPageSelected for the first page, so tab 0 is painted
        // here by hand.
        selectTab(0);
    }

    @Override
    protected void initData() {
        // The first load asks for page 0, so the success handler fills an empty list.
        getComments();
    }

    /**
     * What the player's corner says: live and its viewers.
     */
    protected String playerLabel() {
        return "直播中 · " + getIntent().getIntExtra("onlineNumber", 0) + "人在线";
    }

    /**
     * The lines of the 简介 page under the lecturer's name.
     */
    protected String liveInfo() {
        // Each line is preceded by a newline only when something came before it, and the viewer
        // line is always added. With an empty publishTime, duration "30:00" and 12 viewers, the
        // result is "时长：30:00\n在线人数：12".
        StringBuilder info = new StringBuilder();
        String time = TimeUtil.getNewtMillisecondTime(getIntent().getStringExtra("publishTime"));
        if (!TextUtils.isEmpty(time)) {
            info.append("开播时间：").append(time);
        }
        String duration = getIntent().getStringExtra("duration");
        if (!TextUtils.isEmpty(duration)) {
            info.append(info.length() > 0 ? "\n" : "").append("时长：").append(duration);
        }
        info.append(info.length() > 0 ? "\n" : "").append("在线人数：").append(getIntent().getIntExtra("onlineNumber", 0));
        return info.toString();
    }

    private View initJianJiePage() {
        // The parent is given for layout parameters only and the view is not attached here;
        // PagesAdapter.instantiateItem adds it to the pager.
        View page = LayoutInflater.from(this).inflate(R.layout.layout_video_jianjie, viewPagerColumn, false);
        ImageView imageTeacher = (ImageView) page.findViewById(R.id.imageTeacher);
        TextView tvTeacherName = (TextView) page.findViewById(R.id.tvTeacherName);
        TextView tvLiveInfo = (TextView) page.findViewById(R.id.tvLiveInfo);
        // The placeholder shows while the picture loads.
        Glide.with(this).load(getIntent().getStringExtra("childPic")).placeholder(R.mipmap.no_image_list).centerCrop().into(imageTeacher);
        String name = getIntent().getStringExtra("name");
        // A missing name shows as empty text.
        tvTeacherName.setText(!TextUtils.isEmpty(name) ? name : "");
        tvLiveInfo.setText(liveInfo());
        return page;
    }

    private View initJiaoLiuPage() {
        View page = LayoutInflater.from(this).inflate(R.layout.layout_video_jiaoliu, viewPagerColumn, false);
        BottomRecyclerView commentRecyclerView = (BottomRecyclerView) page.findViewById(R.id.commentRecyclerView);
        tvCommentEmpty = (TextView) page.findViewById(R.id.tvCommentEmpty);
        etComment = (EditText) page.findViewById(R.id.etComment);
        TextView tvSend = (TextView) page.findViewById(R.id.tvSend);
        commentRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        commentRecycleAdapter = new CommentRecycleAdapter(this);
        commentRecyclerView.setAdapter(commentRecycleAdapter);
        // isLoding gates this listener, so it fires only while more pages exist and none is
        // loading. For example, with pageCount 3: page 0 loads and isLoding is true, the bottom
        // asks for page 1, page 1 succeeds and isLoding stays true, the bottom asks for page 2,
        // and after that 3 < 3 is false and paging stops.
        commentRecyclerView.setOnBottomListener(() -> {
            if (isLoding) {
                isLoding = false;
                isPaging = true;
                commentPage++;
                getComments();
            }
        });
        tvSend.setOnClickListener(v -> sendComment());
        return page;
    }

    private void selectTab(int position) {
        // The chosen tab turns green and the other grey. INVISIBLE, not GONE, keeps the
        // underline's space, so the tab text does not move.
        tvJianJIE.setTextColor(position == 0 ? Color.parseColor("#2BA245") : Color.parseColor("#333333"));
        tvJiaoLiu.setTextColor(position == 1 ? Color.parseColor("#2BA245") : Color.parseColor("#333333"));
        tvJianJIELine.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
        tvJiaoLiuLine.setVisibility(position == 1 ? View.VISIBLE : View.INVISIBLE);
    }

    private void getComments() {
        // With no liveId no request goes out and no callback comes back.
        if (TextUtils.isEmpty(liveId)) {
            return;
        }
        // The page is the current commentPage, so callers set it before calling.
        eyePresenter.getCommentList(commentPage, COMMENT_PAGE_SIZE, liveId, this);
    }

    private void sendComment() {
        // The text is trimmed, so text made only of spaces counts as empty and shows the prompt.
        String text = etComment.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtils.showShort(this, "请输入交流内容");
            return;
        }
        // The empty check comes first, so the prompt shows even while a send is pending. isSending
        // blocks repeat taps until a send callback clears it.
        if (TextUtils.isEmpty(liveId) || isSending) {
            return;
        }
        isSending = true;
        eyePresenter.saveComment(liveId, text, this);
    }

    @Override
    public void getCommentListSuccess(MessageCommentListProtocl protocol) {
        // Page 0 means either the first load or the reload after a send; in both cases the old
        // rows are dropped.
        if (commentPage == 0) {
            commentList.clear();
        }
        commentList.addAll(protocol.data);
        isPaging = false;
        // commentPage counts from 0 and pageCount is a count. After page 1 of 2 pages, 1 + 1 < 2
        // is false and no further page is asked for.
        isLoding = commentPage + 1 < protocol.pageCount;
        commentRecycleAdapter.notifyDataSetChanged();
        tvCommentEmpty.setVisibility(commentList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getCommentListFailure(String msg) {
        // A failed next page is undone, so the next time the bottom is reached the same page is
        // asked for again.
        restorePage();
        tvCommentEmpty.setVisibility(commentList.isEmpty() ? View.VISIBLE : View.GONE);
        ToastUtils.showShort(this, !TextUtils.isEmpty(msg) ? msg : "获取交流失败");
    }

    @Override
    public void sendCommentSuccess() {
        isSending = false;
        etComment.setText("");
        UIUtil.hideSoftInput(this, etComment);
        ToastUtils.showShort(this, "发送成功");
        // The new comment is shown with the list as the server now has it.
        commentPage = 0;
        getComments();
    }

    @Override
    public void sendCommentFailure(String msg) {
        isSending = false;
        ToastUtils.showShort(this, !TextUtils.isEmpty(msg) ? msg : "发送失败");
    }

    @Override
    public void favorSuccess(CommentProtocol commentProtocol) {
        // The returned comment is matched by id and replaces the stored one, and only that row is
        // redrawn. If the list was reloaded and no longer holds it, nothing changes; comments with
        // a null id never match.
        for (int i = 0; i < commentList.size(); i++) {
            if (commentList.get(i).id != null && commentList.get(i).id.equals(commentProtocol.id)) {
                commentList.set(i, commentProtocol);
                commentRecycleAdapter.notifyItemChanged(i);
                return;
            }
        }
    }

    @Override
    public void favorFailure(String msg) {
        ToastUtils.showShort(this, !TextUtils.isEmpty(msg) ? msg : "点赞失败");
    }

    @Override
    public void onLoginInvalid(String message) {
        // Clears the send lock so that, after logging in again, the send button works.
        isSending = false;
        showLoginOther(message);
    }

    @Override
    public void onNetworkFailure(String message) {
        // One callback serves both kinds of request, so it undoes both the send lock and a
        // next-page step.
        isSending = false;
        restorePage();
        ToastUtils.showShort(this, message);
    }

    /**
     * Only a next-page request is undone, since a failed page 0 has nothing to undo. If page 2
     * fails, commentPage goes back to 1 and isLoding turns true again, so reaching the bottom asks
     * for page 2 once more.
     */
    private void restorePage() {
        if (isPaging) {
            isPaging = false;
            commentPage--;
            isLoding = true;
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where the presenter was never created.
        if (eyePresenter != null) {
            eyePresenter.destroy();
        }
        super.onDestroy();
    }

    /**
     * commentTime in milliseconds shows as "N分钟前" and the like; any other text as it is.
     */
    private static String commentTime(String commentTime) {
        // Null or empty gives empty text.
        if (TextUtils.isEmpty(commentTime)) {
            return "";
        }
        try {
            // The text is trimmed before parsing. Anything that is not a number, such as "刚刚",
            // lands in the catch and is shown as it came.
            return TimeUtil.getTime(Long.parseLong(commentTime.trim()));
        } catch (NumberFormatException e) {
            return commentTime;
        }
    }

    /**
     * Holds a fixed list of views built up front. instantiateItem adds the view itself and returns
     * it as the page's key, and isViewFromObject compares the two by identity. destroyItem only
     * detaches a view, so the same view is attached again later.
     */
    private static class PagesAdapter extends PagerAdapter {
        private List<View> pages;

        PagesAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * One comment: who, when, what, and its likes (a tap likes it or takes the like back).
     */
    private class CommentRecycleAdapter extends RecyclerView.Adapter<CommentRecycleAdapter.CommentHolder> {
        /**
         * Used only to inflate rows and to load pictures.
         */
        private Context context;

        CommentRecycleAdapter(Context context) {
            this.context = context;
        }

        @Override
        public CommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CommentHolder(LayoutInflater.from(context).inflate(R.layout.item_video_comment, parent, false));
        }

        @Override
        public void onBindViewHolder(CommentHolder holder, int position) {
            // Rows come straight from the activity's commentList, so any change to it needs a
            // notify call on this adapter.
            final CommentProtocol commentProtocol = commentList.get(position);
            String avatar = commentProtocol.userInfo != null ? commentProtocol.userInfo.avatar : null;
            Glide.with(context).load(avatar).dontAnimate().placeholder(R.mipmap.no_image_list).into(holder.imageAvatar);
            // The comment's own name comes first, then its user's name, else empty text. An
            // explicit "" keeps a reused row from showing the last comment's name.
            String name = !TextUtils.isEmpty(commentProtocol.name) ? commentProtocol.name
                    : (commentProtocol.userInfo != null && !TextUtils.isEmpty(commentProtocol.userInfo.name) ? commentProtocol.userInfo.name : "");
            holder.tvCommentName.setText(name);
            holder.tvCommentTime.setText(commentTime(commentProtocol.commentTime));
            holder.tvCommentText.setText(!TextUtils.isEmpty(commentProtocol.text) ? commentProtocol.text : "");
            // isFavor true with favorNum 3 shows "已赞 3" in green; false with 0 shows "赞 0" in
            // grey.
            holder.tvFavor.setText((commentProtocol.isFavor ? "已赞 " : "赞 ") + commentProtocol.favorNum);
            holder.tvFavor.setTextColor(commentProtocol.isFavor ? Color.parseColor("#2BA245") : Color.parseColor("#666666"));
            // The listener is set again on every bind, so it always holds this row's comment. The
            // updated comment comes back through favorSuccess, and a comment without an id sends
            // nothing.
            holder.tvFavor.setOnClickListener(v -> {
                if (!TextUtils.isEmpty(commentProtocol.id)) {
                    eyePresenter.favor(commentProtocol.id, OnLineVideoActicity.this);
                }
            });
        }

        @Override
        public int getItemCount() {
            return commentList.size();
        }

        /**
         * The views are looked up once, when the row is created, instead of on every bind.
         */
        class CommentHolder extends RecyclerView.ViewHolder {
            ImageView imageAvatar;
            TextView tvCommentName;
            TextView tvCommentTime;
            TextView tvCommentText;
            TextView tvFavor;

            CommentHolder(View itemView) {
                super(itemView);
                imageAvatar = (ImageView) itemView.findViewById(R.id.imageAvatar);
                tvCommentName = (TextView) itemView.findViewById(R.id.tvCommentName);
                tvCommentTime = (TextView) itemView.findViewById(R.id.tvCommentTime);
                tvCommentText = (TextView) itemView.findViewById(R.id.tvCommentText);
                tvFavor = (TextView) itemView.findViewById(R.id.tvFavor);
            }
        }
    }
}

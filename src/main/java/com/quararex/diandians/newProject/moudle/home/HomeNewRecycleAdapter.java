/*
 * Drives a home-screen RecyclerView whose rows follow a fixed order: a banner-and-menu pager at
 * position 0, a combined card at position 1, one row per live video, an article header and article
 * rows, then a news header and news rows. Each setter replaces one data set and calls
 * notifyDataSetChanged. getItemCount, getItemViewType and onBindViewHolder all derive row indices
 * from the current sizes of hrdList, mindArticleProtocolList and homeSchoolProtocolList, so the
 * three must change together. Many click handlers check the stored SPLITONEE value before starting
 * an activity. A background TimeCount thread counts seconds down to the class start and posts text
 * into views published by the newest CourseHeadHolder.
 */
package com.quararex.diandians.newProject.moudle.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quararex.diandians.R;
import com.quararex.diandians.common.DianApplication;
import com.quararex.diandians.common.DianTool;
import com.quararex.diandians.firstpage.FirstPageFragment;
import com.quararex.diandians.firstpage.WebViewActivity;
import com.quararex.diandians.firstpage.WebViewTwoActivity;
import com.quararex.diandians.firstpage.WebViewsActivity;
import com.quararex.diandians.firstpage.adapter.GlideImageLoader;
import com.quararex.diandians.firstpage.school.SchoolWebActivity;
import com.quararex.diandians.firstpage.submit.SubminActivity;
import com.quararex.diandians.found.WebViewLianxiActivity;
import com.quararex.diandians.newProject.moudle.user.LoginActivity;
import com.quararex.diandians.lostproperty.WebViewLostActivity;
import com.quararex.diandians.newProject.moudle.eye.EyeActivity;
import com.quararex.diandians.newProject.moudle.eye.EyeListActivity;
import com.quararex.diandians.newProject.moudle.eye.protocol.HrdProtocol;
import com.quararex.diandians.newProject.moudle.eye.protocol.ViedoProtocol;
import com.quararex.diandians.newProject.moudle.grade.GradeClassListActivity;
import com.quararex.diandians.newProject.moudle.home.Schedule.ScheduleActivity;
import com.quararex.diandians.newProject.moudle.home.Schedule.protocol.CourseNewProtocol;
import com.quararex.diandians.newProject.moudle.home.dianYiXia.DianActivity;
import com.quararex.diandians.newProject.moudle.home.order.SchoolOrderListActivity;
import com.quararex.diandians.newProject.moudle.home.protocol.AdListProtocol;
import com.quararex.diandians.newProject.moudle.home.protocol.BinnerProtocol;
import com.quararex.diandians.newProject.moudle.home.protocol.DayCourseProtocol;
import com.quararex.diandians.newProject.moudle.home.protocol.HomeSchoolProtocol;
import com.quararex.diandians.newProject.moudle.home.protocol.LostProtocol;
import com.quararex.diandians.newProject.moudle.home.protocol.MindArticleProtocol;
import com.quararex.diandians.newProject.moudle.home.protocol.SJProtocol;
import com.quararex.diandians.newProject.moudle.home.protocol.TabProtocol;
import com.quararex.diandians.newProject.moudle.home.protocol.TeachingProtocol;
import com.quararex.diandians.newProject.moudle.home.sign.SignNoActivity;
import com.quararex.diandians.newProject.moudle.home.sign.presenter.SignPresenter;
import com.quararex.diandians.newProject.moudle.home.sign.presenter.view.ISignView;
import com.quararex.diandians.newProject.moudle.home.vate.VateApealActivity;
import com.quararex.diandians.newProject.moudle.hrd.HuifangVideoActicity;
import com.quararex.diandians.newProject.moudle.hrd.OnLineVideoActicity;
import com.quararex.diandians.newProject.moudle.message.dySign.InstructorSignAcivity;
import com.quararex.diandians.newProject.moudle.message.questionnaire.QuestionnaireSelectActivity;
import com.quararex.diandians.newProject.moudle.profession.ProfessionListMainActivity;
import com.quararex.diandians.newProject.utils.AppUtils;
import com.quararex.diandians.newProject.utils.DisplayUtil;
import com.quararex.diandians.newProject.utils.TimeUtil;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.view.BannerView;
import com.quararex.diandians.newProject.view.ShadowDrawable;
import com.quararex.diandians.newProject.webview.WebViewCommonActivity;
import com.quararex.diandians.newProject.webview.WebViewResluteActivityNew;
import com.quararex.diandians.newProject.widget.progress.JHProgressDialog;
import com.quararex.diandians.numbertest.NumberTestActivity;
import com.youth.banner.listener.OnBannerListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.simple.eventbus.EventBus;

/**
 * Keeps every data set in adapter-owned fields. The list setters copy the incoming elements into
 * their own lists with clear and addAll. setSjjhData and setdayCourse keep the passed object
 * itself, so later changes to those objects show on the next bind.
 */
public class HomeNewRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Created once from the constructor's context and reused by onCreateViewHolder for every row
     * layout.
     */
    private LayoutInflater inflater;
    /**
     * View-type ids. onCreateViewHolder, getItemViewType and the span lookup all switch on these
     * values, so each must stay distinct from the others.
     */
    public static final int TYPE_SLIDER_TOP = 0xff01;//banner以及菜单

    public static final int TYPE_COURSE_HEAD = 0xff13;

    /**
     * Placeholder drawables for the lost-item avatar. onBindViewHolder picks an index from
     * nextInt(4), which yields 0 to 3, so this array must keep at least four entries.
     */
    private static final int[] background = {
            R.drawable.student_round_one,
            R.drawable.student_round_two,
            R.drawable.student_round_three,
            R.drawable.student_round_four,
    };
    public static final int TYPE_COURSE = 0xff07; //精英直面
    /**
     * Pixel width passed in by the owner. The banner is stretched to it and given a height of
     * width * 533 / 1000.
     */
    private int width;

    /**
     * Banner entries in display order. initBinner looks up the clicked entry by index here when
     * the click happens, not when the listener is attached.
     */
    private List<BinnerProtocol> bannerList = new ArrayList<>();
    /**
     * Menu entries shown by the paged grid under the banner, in pages of ten. The banner's code 17
     * target also hands the whole list to MoreAcitivity.
     */
    private List<TabProtocol> menu = new ArrayList<>();
    private List<TabProtocol> menuList = new ArrayList<>();
    /**
     * Receives each page fragment as it is created in onBindViewHolder, so after a bind it refers
     * to the last page.
     */
    private TabFragment tabFragment1, tabFragment2;
    /**
     * Fragment manager handed to every CommonTablePagerAdapter created for the menu pager.
     */
    private FragmentManager fm;

    /**
     * Article rows. Their count shifts where the news header and news rows start.
     */
    private List<MindArticleProtocol> mindArticleProtocolList = new ArrayList<>();
    private List<HomeSchoolProtocol> homeSchoolProtocolList = new ArrayList<>();
    /**
     * Live video rows, placed right after the combined card at position 1. The size of this list
     * offsets every later row index and also toggles the card's live entry.
     */
    private List<HrdProtocol> hrdList = new ArrayList<>();

    //轮询广告
    private List<AdListProtocol.AdProtocol> adProtocolList = new ArrayList<>();


    /**
     * Progress dialog for the sign flow, created on the first toSign call and reused by later
     * ones.
     */
    JHProgressDialog jhProgressDialog;
    public static final int TYPE_MIND_HEAD = 0xff09;//以赛促学
    /**
     * Practice-activity data shown in the combined card. Null hides that section on the next bind.
     */
    private SJProtocol sjProtocol;
    private List<DayCourseProtocol> dayCourseProtocolList = new ArrayList<>();
    /**
     * Today's course. It is read by the combined card's bind, by the course click listeners at
     * click time, and by TimeCount when its countdown ends.
     */
    public DayCourseProtocol dayCourseProtocol;
    /**
     * Only the first element is shown, inside the combined card.
     */
    public List<LostProtocol> lostProtocolList = new ArrayList<>();
    /**
     * Hot-course entries handed to a nested SerCourseRecycleAdapter in the combined card.
     */
    private List<TeachingProtocol> teachingProtocolses = new ArrayList<>();

    /**
     * Forwarded unchanged, together with teachingProtocolses, to
     * SerCourseRecycleAdapter.setTeaching.
     */
    boolean isNative;

    /**
     * This Handler is bound to the Looper of the thread that constructs the adapter. TimeCount
     * posts every view update through it, so text changes run on that thread and not on the
     * counting thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Seconds left until today's class starts. onBindViewHolder sets it, and the TimeCount thread
     * decrements it once a second, so both threads touch it.
     */
    int countDown = 0;
    /**
     * These three hold the countdown label, preview button and card title of the most recently
     * constructed CourseHeadHolder. TimeCount writes into these fields rather than into a holder
     * it was given.
     */
    public TextView tvDJSValue;
    public Button btMYX;
    public TextView tvTitlekcValue;

    /**
     * Must run on a thread with a Looper, normally the main thread, because the mHandler field
     * initializer creates a Handler bound to the current thread.
     */
    public HomeNewRecycleAdapter(Context context, int width, RecyclerView recyclerView, FragmentManager fm) {
        this.context = context;
        this.width = width;
        this.fm = fm;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 实践活动集合
     *
     * @param sjProtocol
     */
    public void setSjjhData(SJProtocol sjProtocol) {
        // Keeps the reference and rebinds every row. Passing null hides the practice section on
        // the next bind.
        this.sjProtocol = sjProtocol;
        notifyDataSetChanged();
    }

    /**
     * 今日课程
     *
     * @param dayCourseProtocol
     */
    public void setdayCourse(DayCourseProtocol dayCourseProtocol) {
        // Passing null makes the next bind of position 1 show the empty layout instead of the
        // course card.
        this.dayCourseProtocol = dayCourseProtocol;
        notifyDataSetChanged();
    }
    /**
     * 失物之旅
     *
     * @param lostProtocolList
     */
    public void setLostProtocol(List<LostProtocol> lostProtocolList) {
        // Clears first, so repeated calls replace rather than append. A null list throws from
        // addAll.
        this.lostProtocolList.clear();
        this.lostProtocolList.addAll(lostProtocolList);
        notifyDataSetChanged();
    }

    /**
     * The first parameter is named menu but fills bannerList; the field this.menu is filled from
     * the second parameter, menuList. A null second argument leaves the menu empty, which still
     * yields one menu page. The banner list itself must not be null.
     */
    public void setBinnerData(List<BinnerProtocol> menu, List<TabProtocol> menuList) {
        bannerList.clear();
        this.menu.clear();
        this.menuList.clear();
        bannerList.addAll(menu);
        if (menuList != null) {
            this.menu.addAll(menuList);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the live video rows. getItemCount grows by the list size, and every article and
     * news row moves down by the same amount.
     */
    public void setHrdData(List<HrdProtocol> hrdData) {
        hrdList.clear();
        hrdList.addAll(hrdData);
        notifyDataSetChanged();
    }

    /**
     * Replaces the article rows, which also moves the news header and the news rows.
     */
    public void setMindArticle(List<MindArticleProtocol> mindArticleData) {
        mindArticleProtocolList.clear();
        mindArticleProtocolList.addAll(mindArticleData);
        notifyDataSetChanged();
    }

    /**
     * Replaces the news rows at the end of the list. Each row's layout is chosen later from how
     * many of its three picture URLs are set.
     */
    public void setHomeSchool(List<HomeSchoolProtocol> homeSchoolData) {
        homeSchoolProtocolList.clear();
        homeSchoolProtocolList.addAll(homeSchoolData);
        notifyDataSetChanged();
    }

    /**
     * Keeps only entries whose module equals indexModule, in their original order, and the card
     * shows just the first kept entry. A null list leaves no adverts. Each entry's module must be
     * non-null, because equals is called on it.
     */
    public void setAdListCourse(List<AdListProtocol.AdProtocol> adWithData) {
        adProtocolList.clear();
        if (adWithData != null) {
            for (int i = 0; i < adWithData.size(); i++) {
                if (adWithData.get(i).module.equals("indexModule")) {
                    adProtocolList.add(adWithData.get(i));
                }
            }
        }
        notifyDataSetChanged();
    }

    public static final int TYPE_MIND = 0xff10; //以赛促学
    public static final int TYPE_XYDT_HEAD = 0xff08;
    public static final int TYPE_XYDT = 0xff02;//校园动态标题
    public static final int TYPE_XYDT1 = 0xff03;
    public static final int TYPE_TAB = 0xff04;
    public static final int TYPE_XYDT3 = 0xff05;

    /**
     * Stores the hot-course list and the flag in one call, so the nested adapter gets a matching
     * pair on the next bind.
     */
    public void setTeaching(List<TeachingProtocol> teachings, boolean isNative) {
        teachingProtocolses.clear();
        teachingProtocolses.addAll(teachings);
        this.isNative = isNative;
        notifyDataSetChanged();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Maps each view type from getItemViewType to its layout and holder. Any id not listed
        // falls through to return null.
        switch (viewType) {
            case TYPE_COURSE_HEAD:
                return new CourseHeadHolder(inflater.inflate(R.layout.item_home_new_kc_ttx, parent, false));
            case TYPE_SLIDER_TOP:
                return new SliderHolder(inflater.inflate(R.layout.item_home_new_top, parent, false));
            case TYPE_COURSE:
                return new CourseHolder(inflater.inflate(R.layout.item_eye_new, parent, false));
            case TYPE_MIND_HEAD:
                return new MindHeadHolder(inflater.inflate(R.layout.item_home_mind_head, parent, false));
            case TYPE_MIND:
                return new MindHolder(inflater.inflate(R.layout.item_home_mind_new, parent, false));
            case TYPE_XYDT:
                return new XYDTHolder(inflater.inflate(R.layout.item_home_xydt, parent, false));
            case TYPE_XYDT1:
                return new XYDT1Holder(inflater.inflate(R.layout.item_home_xydt_one, parent, false));
            case TYPE_XYDT_HEAD:
                return new XYDTHeadHolder(inflater.inflate(R.layout.item_home_xydt_head, parent, false));
            case TYPE_XYDT3:
                return new XYDT3Holder(inflater.inflate(R.layout.item_home_xydt_three, parent, false));
            default:
                break;
        }
        return null;
    }

    /**
     * Holder for position 0: the banner pager, the paged menu pager and its dot indicator.
     */
    public class SliderHolder extends RecyclerView.ViewHolder {

        public SliderHolder(View itemView) {
            super(itemView);
            banner = (BannerView) itemView.findViewById(R.id.myviewPager);
            // The banner click listener is attached once per holder here, not on each bind. It
            // reads bannerList at click time, so a later setBinnerData still takes effect.
            initBinner(banner);
            viewPagerColumn = (ViewPager) itemView.findViewById(R.id.viewPagerColumn);
            linTop = (LinearLayout) itemView.findViewById(R.id.linTop);
            bannerPointLayout = (LinearLayout) itemView.findViewById(R.id.bannerPointLayout);
            // Gives the top container a white background with a translucent shadow colour,
            // converting the dp sizes to pixels for the current screen.
            ShadowDrawable.setShadowDrawable(linTop, Color.parseColor("#FFFFFF"), DisplayUtil.dip2px(context, 4), Color.parseColor("#80D8E1E7"), DisplayUtil.dip2px(context, 4), 0, DisplayUtil.dip2px(context, 4));

        }

        BannerView banner;
        LinearLayout linTop, bannerPointLayout;
        ViewPager viewPagerColumn;

    }

    /**
     * 签到
     *
     * @param context
     */
    public void toSign(final Context context) {
        // The dialog is created once and kept in the field, so repeated sign attempts show the
        // same instance. The first call fixes the context the dialog is built with.
        if (jhProgressDialog == null) {
            jhProgressDialog = new JHProgressDialog(context);
            jhProgressDialog.setShowBackground(false);
        }
        if (jhProgressDialog != null) {
            jhProgressDialog.show();
        }
        // getCourseSignNew starts the request, and the presenter answers through these callbacks.
        // The two list callbacks, onLoginInvalid and onNetworkFailure dismiss the dialog. The four
        // navigation callbacks only start their target activity.
        new SignPresenter(new ISignView() {
            @Override
            public void toGpsSignAcitivity(CourseNewProtocol course, List<Integer> classIds) {
                // Opens the location sign page, passing the course name, schedule id, class begin
                // and end times, late time, room and roll-call type as extras.
                Intent intent = new Intent();
                intent.setClass(context, SubminActivity.class);
                intent.putExtra("COURSENAME", course.courseName);
                intent.putExtra("KE_ID", course.scheduleId);
                intent.putExtra("classBeginTime", course.classBeginTime);
                intent.putExtra("classEndTime", course.classEndTime);
                intent.putExtra("lateTime", course.lateTime);
                intent.putExtra("classRoom", course.classRoom);
                intent.putExtra("ROLLCALLTYPE", course.rollcallType);
                // The intoken extra carries the literal string intoken, the same value the
                // number-sign path sends.
                intent.putExtra("intoken", "intoken");
                context.startActivity(intent);
            }

            @Override
            public void toNumberSignAcitivity(CourseNewProtocol course, List<Integer> classIds) {
                // Opens the number sign page with the schedule id, location and course name.
                Intent intent = new Intent();
                intent.setClass(context, NumberTestActivity.class);
                intent.putExtra("schedu", course.scheduleId);
                intent.putExtra("location", course.localtion);
                intent.putExtra("COURSENAME", course.courseName);
                intent.putExtra("intoken", "intoken");
                context.startActivity(intent);
            }

            @Override
            public void toSignListAcitivity() {
                Intent intent = new Intent();
                intent.setClass(context, FirstPageFragment.class);
                context.startActivity(intent);
            }

            @Override
            public void toSignNoAcitivity() {
                Intent intent = new Intent();
                intent.setClass(context, SignNoActivity.class);
                context.startActivity(intent);
            }

            @Override
            public void getSignCourseListSuccess(CourseNewProtocol body) {
                if (jhProgressDialog != null) {
                    jhProgressDialog.dismiss();
                }
            }

            @Override
            public void getSignCourseListFailure(String msg) {
                if (jhProgressDialog != null) {
                    jhProgressDialog.dismiss();
                }
            }

            @Override
            public void onLoginInvalid(String msg) {
                if (jhProgressDialog != null) {
                    jhProgressDialog.dismiss();
                }
                // After dismissing the dialog, clears stored user data through DianApplication and
                // sends the user to LoginActivity.
                DianApplication.getInstance().removeUserInfo();
                Intent intent = new Intent();
                intent.setClass(context, LoginActivity.class);
                context.startActivity(intent);
            }

            @Override
            public void onNetworkFailure(String msg) {
                // An Exception from dismissing the dialog or showing the toast is printed rather
                // than thrown back into the presenter's failure path.
                try {
                    if (jhProgressDialog != null) {
                        jhProgressDialog.dismiss();
                    }
                    ToastUtils.showShort(context, msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).getCourseSignNew();
    }

    /**
     * Holder for position 1, the combined card. Its constructor also copies the countdown label,
     * preview button and title into the adapter's public fields, so TimeCount writes to the card
     * holder created last.
     */
    class CourseHeadHolder extends RecyclerView.ViewHolder {

        public CourseHeadHolder(View itemView) {
            super(itemView);
            linEmpty = (LinearLayout) itemView.findViewById(R.id.linEmpty);
            linSWZL = (LinearLayout) itemView.findViewById(R.id.linSWZL);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvUserName = (TextView) itemView.findViewById(R.id.tvUserName);
            tvContent = (TextView) itemView.findViewById(R.id.tvContent);
            tvGO = (TextView) itemView.findViewById(R.id.tvGO);
            tvLostType = (TextView) itemView.findViewById(R.id.tvLostType);
            imageviewUser = (CircleImageView) itemView.findViewById(R.id.imageviewUser);
            imageViewGG = (ImageView) itemView.findViewById(R.id.imageViewGG);
            linGG = (LinearLayout) itemView.findViewById(R.id.linGG);
            tvTitlekc = (TextView) itemView.findViewById(R.id.tvTitlekc);
            tvClassName = (TextView) itemView.findViewById(R.id.tvClassName);
            tvClassRoom = (TextView) itemView.findViewById(R.id.tvClassRoom);
            linCourseClass = (LinearLayout) itemView.findViewById(R.id.linCourseClass);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvState = (TextView) itemView.findViewById(R.id.tvState);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            linSjjh = (LinearLayout) itemView.findViewById(R.id.linSjjh);
            linsjjh1 = (LinearLayout) itemView.findViewById(R.id.linsjjh1);
            relaJYZB = (RelativeLayout) itemView.findViewById(R.id.relaJYZB);
            tvDJS = (TextView) itemView.findViewById(R.id.tvDJS);
            btYX = (Button) itemView.findViewById(R.id.btYX);
            // Each card holder created overwrites these adapter fields. A countdown still running
            // then updates the new holder's views instead of the old ones.
            tvDJSValue = tvDJS;
            btMYX = btYX;
            tvTitlekcValue = tvTitlekc;
            relaXQKC = (RelativeLayout) itemView.findViewById(R.id.relaXQKC);
            // Nested list for hot courses. It gets a fresh grid layout manager and adapter on each
            // bind while hot courses exist.
            dataRecyclerView = (RecyclerView) itemView.findViewById(R.id.dataRecyclerView);
        }

        LinearLayout linEmpty;
        LinearLayout linSWZL;//失物之旅
        TextView tvName;
        TextView tvUserName;
        TextView tvContent;
        TextView tvGO;
        TextView tvLostType;//失物
        CircleImageView imageviewUser;

        ImageView imageViewGG;//广告
        LinearLayout linGG;

        TextView tvTitlekc;
        TextView tvClassName;
        TextView tvClassRoom;
        LinearLayout linCourseClass;//课程

        TextView tvTitle;//实践活动
        TextView tvState;
        TextView tvTime;
        LinearLayout linSjjh, linsjjh1;

        RelativeLayout relaJYZB;
        TextView tvDJS;
        Button btYX;
        RelativeLayout relaXQKC;

        RecyclerView dataRecyclerView;
    }

    /*********************************直播************************************************************/
    class CourseHolder extends RecyclerView.ViewHolder {

        /**
         * Holder for one live video row: cover, title, type label and date text.
         */
        public CourseHolder(View itemView) {
            super(itemView);
            courseImage = (ImageView) itemView.findViewById(R.id.eyeImage);
            tvTitle = (TextView) itemView.findViewById(R.id.tvHrdTitle);
            tvHrdType = (TextView) itemView.findViewById(R.id.tvHrdType);
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
        }

        ImageView courseImage;
        TextView tvTitle;
        TextView tvHrdType;
        TextView tvDate;
    }

    /*********************************以赛促学************************************************************/
    class MindHeadHolder extends RecyclerView.ViewHolder {

        /**
         * Holder for the article section header, whose whole area opens the full article list.
         */
        public MindHeadHolder(View itemView) {
            super(itemView);
            tvMore = (TextView) itemView.findViewById(R.id.tvMore);
            relativeLayoutMind = (RelativeLayout) itemView.findViewById(R.id.relativeLayoutMind);
        }

        TextView tvMore;
        RelativeLayout relativeLayoutMind;
    }

    /*********************************以赛促学************************************************************/
    class MindHolder extends RecyclerView.ViewHolder {

        /**
         * Holder for one article row with picture, title, like count and view count.
         */
        public MindHolder(View itemView) {
            super(itemView);
            mindImage = (ImageView) itemView.findViewById(R.id.mindImage);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvDianZan = (TextView) itemView.findViewById(R.id.tvDianZan);
            tvChakan = (TextView) itemView.findViewById(R.id.tvChakan);
        }

        ImageView mindImage;
        TextView tvTitle;
        TextView tvDianZan;
        TextView tvChakan;
    }

    /*********************************校园动态************************************************************/
    class XYDTHeadHolder extends RecyclerView.ViewHolder {

        /**
         * Holder for the news header. linXydtHead is hidden when there are no news rows.
         */
        public XYDTHeadHolder(View itemView) {
            super(itemView);
            tvMore = (TextView) itemView.findViewById(R.id.tvMore);
            relativeLayoutXYDT = (RelativeLayout) itemView.findViewById(R.id.relativeLayoutXYDT);
            linXydtHead = (LinearLayout) itemView.findViewById(R.id.linXydtHead);
        }

        TextView tvMore;
        RelativeLayout relativeLayoutXYDT;
        LinearLayout linXydtHead;
    }

    /*********************************校园动态************************************************************/
    class XYDTHolder extends RecyclerView.ViewHolder {

        /**
         * Holder for a news row with no pictures.
         */
        public XYDTHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvChakan = (TextView) itemView.findViewById(R.id.tvChakan);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
        }

        TextView tvTitle;
        TextView tvChakan;
        TextView tvTime;
    }

    /*********************************校园动态 大图************************************************************/
    class XYDT1Holder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvChakan;
        TextView tvTime;
        ImageView mindImage;

        /**
         * Holder for a news row with one picture, used when one or two of the three URLs are set.
         */
        public XYDT1Holder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvChakan = (TextView) itemView.findViewById(R.id.tvChakan);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            mindImage = (ImageView) itemView.findViewById(R.id.mindImage);
        }

    }

    /*********************************校园动态 三图************************************************************/

    class XYDT3Holder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvChakan;
        TextView tvTime;
        ImageView mindImage1;
        ImageView mindImage2;
        ImageView mindImage3;

        /**
         * Holder for a news row with three pictures, used only when all three URLs are set.
         */
        public XYDT3Holder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvChakan = (TextView) itemView.findViewById(R.id.tvChakan);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            mindImage1 = (ImageView) itemView.findViewById(R.id.mindImage1);
            mindImage2 = (ImageView) itemView.findViewById(R.id.mindImage2);
            mindImage3 = (ImageView) itemView.findViewById(R.id.mindImage3);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Dispatches on holder class rather than on view type. Each branch converts the adapter
        // position back to an index in its own list, using the same offsets as getItemViewType.
        if (holder instanceof SliderHolder) {
            final SliderHolder holder1 = (SliderHolder) holder;
            ViewGroup.LayoutParams vP = holder1.banner.getLayoutParams();
            vP.width = width;
            // Keeps the banner at about 0.533 of its width. For example, width 720 gives 720 * 533
            // / 1000 = 383 pixels after integer division.
            vP.height = width * 533 / 1000;
            holder1.banner.setLayoutParams(vP);
            holder1.banner.setImageLoader(new GlideImageLoader());
            // Only non-empty icon URLs are collected, so the banner shows fewer images than
            // bannerList holds whenever some entries lack an icon.
            List<String> images = new ArrayList();
            for (int i = 0; i < bannerList.size(); i++) {
                if (!TextUtils.isEmpty(bannerList.get(i).iconUrl)) {
                    images.add(bannerList.get(i).iconUrl);
                }
            }
            // With no usable image, the banner is neither given images nor started.
            if (images.size() > 0) {
                holder1.banner.setImages(images);
                holder1.banner.start();
            }
            // Computes the number of menu pages of ten, rounded up, with a minimum of one. For
            // example, 0 to 10 entries give 1 page, 20 give 2, and 23 give 23 / 10 + 1 = 3.
            int size = 1;
            if (menu.size() > 10) {
                if (menu.size() % 10 == 0) {
                    size = (menu.size() / 10);
                } else {
                    size = (menu.size() / 10) + 1;
                }
            }
            ArrayList<Fragment> views = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                // Each page gets a fresh Bundle holding the whole menu list and its zero-based
                // page index. The Serializable cast works because menu is always the ArrayList
                // created at its declaration.
                Bundle bundle = new Bundle();
                bundle.putSerializable("menu", (Serializable) menu);
                bundle.putInt("index", i);
                tabFragment1 = TabFragment.newInstance(context, bundle);
                views.add(tabFragment1);
            }
            // Draws one dot per page. With a single page, the dot row is hidden.
            initBannerPoint(size, holder1.bannerPointLayout);
            // A new pager adapter and new fragments are built on every bind of position 0, and the
            // pager is reset to its first page.
            holder1.viewPagerColumn.setAdapter(new CommonTablePagerAdapter(fm, views));
            //setting current item
            holder1.viewPagerColumn.setCurrentItem(0);
            holder1.viewPagerColumn.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    int childCount = holder1.bannerPointLayout.getChildCount();
                    View v;
                    for (int i = 0; i < childCount; i++) {
                        v = holder1.bannerPointLayout.getChildAt(i);
                        if (i == position) {
                            v.setBackgroundResource(R.drawable.c_green_bg);
                        } else {
                            v.setBackgroundResource(R.drawable.c_white_bg);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else if (holder instanceof CourseHeadHolder) {
            // There are three outcomes. No course data shows the empty layout, and flag 2 also
            // shows the empty layout. Any other flag shows the course card, and flag 0
            // additionally starts or refreshes the countdown.
            if (dayCourseProtocol != null) {
                if (dayCourseProtocol.flag == 2) {
                    ((CourseHeadHolder) holder).linEmpty.setVisibility(View.VISIBLE);
                    ((CourseHeadHolder) holder).linCourseClass.setVisibility(View.GONE);
                } else {
                    // The title is the teacher name (when set), the state and the time range. For
                    // example, state X, 08:00 and 09:40 give "X  (08:00-09:40)".
                    if (!TextUtils.isEmpty(dayCourseProtocol.teacherName)) {
                        ((CourseHeadHolder) holder).tvTitlekc.setText(dayCourseProtocol.teacherName + dayCourseProtocol.state + "  (" + dayCourseProtocol.startTime + "-" + dayCourseProtocol.endTime + ")");
                    } else {
                        ((CourseHeadHolder) holder).tvTitlekc.setText(dayCourseProtocol.state + "  (" + dayCourseProtocol.startTime + "-" + dayCourseProtocol.endTime + ")");
                    }
                    ((CourseHeadHolder) holder).linEmpty.setVisibility(View.GONE);
                    ((CourseHeadHolder) holder).linCourseClass.setVisibility(View.VISIBLE);
                    // countDown becomes the seconds from now until startTime today, e.g. 1800 when
                    // the class starts in half an hour. A start already past yields a negative
                    // number; TimeCount then skips its loop and at once switches the card to the
                    // in-class text.
                    if (dayCourseProtocol.flag == 0) {
                        countDown = getTimeInterval(dayCourseProtocol.startTime);
                        // Only one countdown thread runs at a time. Later binds with flag 0 while
                        // it runs only refresh countDown, which the running thread keeps using.
                        if (timeCount == null) {
                            timeCount = new TimeCount();
                            new Thread(timeCount).start();
                        }
                        ((CourseHeadHolder) holder).tvDJS.setVisibility(View.VISIBLE);
                        ((CourseHeadHolder) holder).btYX.setVisibility(View.GONE);
                    } else {
                        ((CourseHeadHolder) holder).tvDJS.setVisibility(View.GONE);
                        ((CourseHeadHolder) holder).btYX.setVisibility(View.GONE);
                    }
                }
                // Course name and room are filled even for flag 2, where the course card is
                // hidden. Empty values clear any text left by a recycled holder.
                if (!TextUtils.isEmpty(dayCourseProtocol.courseName)) {
                    ((CourseHeadHolder) holder).tvClassName.setText(dayCourseProtocol.courseName);
                } else {
                    ((CourseHeadHolder) holder).tvClassName.setText("");
                }
                if (!TextUtils.isEmpty(dayCourseProtocol.classroom)) {
                    ((CourseHeadHolder) holder).tvClassRoom.setText(dayCourseProtocol.classroom);
                } else {
                    ((CourseHeadHolder) holder).tvClassRoom.setText("");
                }
            } else {
                ((CourseHeadHolder) holder).linEmpty.setVisibility(View.VISIBLE);
                ((CourseHeadHolder) holder).linCourseClass.setVisibility(View.GONE);
            }

            ((CourseHeadHolder) holder).linCourseClass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转正在上课
                    if (dayCourseProtocol != null) {
                        // Reads dayCourseProtocol at click time. The target URL ends with its
                        // teachingClassId, and the page title is the course name.
                        Intent intent = new Intent();
                        intent.setClass(context, WebViewTwoActivity.class);
                        intent.putExtra("targetTitle", "");
                        intent.putExtra("title", dayCourseProtocol.courseName);
                        intent.putExtra("targetUrl", "http://em.campus.example/mobileui/kechengapp/appstu/" + dayCourseProtocol.teachingClassId);
                        context.startActivity(intent);
                    }

                }
            });
            //课程预习页面
            ((CourseHeadHolder) holder).btYX.setOnClickListener(v -> {
                // Preview page, built the same way as the card click but with the preview path and
                // the current teachingClassId.
                Intent intent1 = new Intent();
                intent1.setClass(context, WebViewTwoActivity.class);
                intent1.putExtra("targetTitle", "");
                intent1.putExtra("title", dayCourseProtocol.courseName);
                intent1.putExtra("targetUrl", "http://em.campus.example/mobileui/kechengapp/previewApp/" + dayCourseProtocol.teachingClassId);
                context.startActivity(intent1);
            });

            //工学结合活动
            if (sjProtocol != null) {
                if (!TextUtils.isEmpty(sjProtocol.gropName)) {
                    ((CourseHeadHolder) holder).tvTitle.setText(sjProtocol.gropName);
                } else {
                    ((CourseHeadHolder) holder).tvTitle.setText("");
                }
                if (!TextUtils.isEmpty(sjProtocol.gropName)) {
                    ((CourseHeadHolder) holder).tvTitle.setText(sjProtocol.gropName);
                } else {
                    ((CourseHeadHolder) holder).tvTitle.setText("");
                }
                ((CourseHeadHolder) holder).tvTime.setText(sjProtocol.startDate + "至" + sjProtocol.endDate);
                // Today's date in yyyy-MM-dd form is compared with the activity's end and start
                // dates through TimeUtil.after2. The section is shown, with the in-progress label,
                // only when neither check holds.
                Date currentTime = new Date();
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                String dateStr = formatter.format(currentTime);

                if (TimeUtil.after2(sjProtocol.endDate, dateStr) || TimeUtil.after2(dateStr, sjProtocol.startDate)) {
                    ((CourseHeadHolder) holder).linSjjh.setVisibility(View.GONE);
                    ((CourseHeadHolder) holder).linsjjh1.setVisibility(View.GONE);
                } else {
                    ((CourseHeadHolder) holder).linSjjh.setVisibility(View.VISIBLE);
                    ((CourseHeadHolder) holder).linsjjh1.setVisibility(View.VISIBLE);
                    ((CourseHeadHolder) holder).tvState.setText("进行中");

                }
            } else {
                ((CourseHeadHolder) holder).linSjjh.setVisibility(View.GONE);
                ((CourseHeadHolder) holder).linsjjh1.setVisibility(View.GONE);
            }

            ((CourseHeadHolder) holder).linsjjh1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the practice page in WebViewTwoActivity with a fixed title and URL.
                    // The listener is set on every bind, whether or not the section is visible.
                    Intent intent = new Intent();
                    intent.setClass(context, WebViewTwoActivity.class);
                    intent.putExtra("targetTitle", "");
                    intent.putExtra("title", "我的实践");
                    intent.putExtra("targetUrl", "http://pt.campus.example/mobileui/spapp/");
                    context.startActivity(intent);
                }
            });
//失物之旅
            if (lostProtocolList.size() > 0) {
                // Only the first lost-item entry is shown. A null first entry leaves texts from
                // earlier binds in place but still shows the section.
                LostProtocol protocol = lostProtocolList.get(0);
                if (protocol != null) {
                    if (!TextUtils.isEmpty(protocol.address)) {
                        ((CourseHeadHolder) holder).tvName.setText(protocol.address);
                    } else {
                        ((CourseHeadHolder) holder).tvName.setText("");
                    }
                    ((CourseHeadHolder) holder).tvContent.setText(String.valueOf(protocol.content));

                    if (!TextUtils.isEmpty(protocol.type)) {
                        ((CourseHeadHolder) holder).tvLostType.setText(protocol.type);
                    } else {
                        ((CourseHeadHolder) holder).tvLostType.setText("未知");
                    }

                    // An avatar counts as present only when it is non-empty and not the literal
                    // text null. Glide then loads it over a random placeholder, and the initials
                    // label is cleared.
                    if (!TextUtils.isEmpty(protocol.avatar) && !"null".equals(protocol.avatar)) {
                        ((CourseHeadHolder) holder).tvUserName.setText("");
                        Glide.with(context)
                                .load(protocol.avatar)
                                .dontAnimate()
                                .placeholder(background[new Random().nextInt(4) % 4])
                                .into(((CourseHeadHolder) holder).imageviewUser);
                    } else {
                        ((CourseHeadHolder) holder).imageviewUser.setImageResource(background[new Random().nextInt(4) % 4]);
                        // Without an avatar, a random coloured circle is shown with the last two
                        // characters of the address; for example, ABCD gives CD. Addresses of two
                        // characters or fewer are shown whole, and an empty address leaves the
                        // label unchanged.
                        if (!TextUtils.isEmpty(protocol.address)) {
                            if (protocol.address.length() > 2) {
                                ((CourseHeadHolder) holder).tvUserName.setText(protocol.address.substring(protocol.address.length() - 2, protocol.address.length()));
                            } else {
                                ((CourseHeadHolder) holder).tvUserName.setText(protocol.address);
                            }
                        }
                    }
                }
                ((CourseHeadHolder) holder).linSWZL.setVisibility(View.VISIBLE);
            } else {
                ((CourseHeadHolder) holder).linSWZL.setVisibility(View.GONE);
            }

            ((CourseHeadHolder) holder).linSWZL.setOnClickListener(v -> {
                Intent intent = new Intent();
                // An empty stored SPLITONEE value sends the click to LoginActivity; otherwise the
                // lost-item page opens. The same check precedes many other click targets in this
                // class.
                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                    intent.setClass(context, LoginActivity.class);
                } else {
                    intent.setClass(context, WebViewLostActivity.class);
                }
                context.startActivity(intent);
            });
//热门课程
            if (teachingProtocolses.size() > 0) {
                ((CourseHeadHolder) holder).dataRecyclerView.setLayoutManager(new GridLayoutManager(context, 10, GridLayoutManager.VERTICAL, false));
                // A new nested adapter and a 10-span vertical grid are created on every bind of
                // the card while hot courses exist.
                SerCourseRecycleAdapter adapter = new SerCourseRecycleAdapter(context);
                ((CourseHeadHolder) holder).dataRecyclerView.setAdapter(adapter);
                adapter.setTeaching(teachingProtocolses, isNative);
                ((CourseHeadHolder) holder).relaXQKC.setVisibility(View.VISIBLE);
            } else {
                ((CourseHeadHolder) holder).relaXQKC.setVisibility(View.GONE);
            }
            ((CourseHeadHolder) holder).relaXQKC.setOnClickListener(v -> {
                // Posts an empty string with the tag cn.home.to.course on the default EventBus.
                // Whichever subscriber is registered for that tag reacts to it.
                EventBus.getDefault().post("", "cn.home.to.course");
            });

            // The live entry shows only while hrdList has rows, matching the live rows that
            // getItemViewType inserts after position 1.
            if (hrdList.size() > 0) {
                ((CourseHeadHolder) holder).relaJYZB.setVisibility(View.VISIBLE);
            } else {
                ((CourseHeadHolder) holder).relaJYZB.setVisibility(View.GONE);
            }
            ((CourseHeadHolder) holder).relaJYZB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                        context.startActivity(new Intent(context, LoginActivity.class));
                    } else {
                        context.startActivity(new Intent(context, EyeListActivity.class));
                    }
                }
            });
//广告
            if (adProtocolList.size() > 0) {
                // Shows the first filtered advert. Its click opens the redirectUrl of the first
                // entry, read at click time.
                Glide.with(context)
                        .load(adProtocolList.get(0).imgSrc)
                        .dontAnimate()
                        .placeholder(R.mipmap.no_image_binner)
                        .into(((CourseHeadHolder) holder).imageViewGG);
                ((CourseHeadHolder) holder).linGG.setVisibility(View.VISIBLE);
                ((CourseHeadHolder) holder).linGG.setOnClickListener(v -> {
                    Intent intent = new Intent();
                    intent.setClass(context, WebViewTwoActivity.class);
                    intent.putExtra("title", "广告");
                    intent.putExtra("targetTitle", "广告");
                    intent.putExtra("targetUrl", adProtocolList.get(0).redirectUrl);
                    context.startActivity(intent);
                });
            } else {
                ((CourseHeadHolder) holder).linGG.setVisibility(View.GONE);
            }
        } else if (holder instanceof CourseHolder) {
            // getItemViewType returns TYPE_COURSE only for positions 2 to hrdList.size() + 1, so
            // this branch runs only when live rows exist.
            if (hrdList.size() > 0) {
                // Live rows start at position 2, so position 2 maps to index 0 and position
                // hrdList.size() + 1 to the last index.
                final HrdProtocol proDoctor = hrdList.get(position - 2);
                if (proDoctor != null) {
                    Glide.with(context).load(proDoctor.coverPic)
                            .placeholder(R.mipmap.no_image_list)
                            .centerCrop()
                            .into(((CourseHolder) holder).courseImage);
                    if (!TextUtils.isEmpty(proDoctor.title)) {
                        ((CourseHolder) holder).tvTitle.setText(proDoctor.title);
                    } else {
                        ((CourseHolder) holder).tvTitle.setText("");
                    }
                    // liveStatus 0 shows the replay label and a relative time from publishTime
                    // parsed as a long. Status 2 shows the live label. Any other value shows the
                    // preview text and does not touch tvHrdType.
                    if ("0".equals(proDoctor.liveStatus)) {
                        ((CourseHolder) holder).tvHrdType.setText("回放");
                        ((CourseHolder) holder).tvDate.setText(TimeUtil.getLongAgo("", Long.parseLong(proDoctor.publishTime)));
                    } else if ("2".equals(proDoctor.liveStatus)) {
                        ((CourseHolder) holder).tvHrdType.setText("直播");
                        ((CourseHolder) holder).tvDate.setText("直播中");
                    } else {
                        ((CourseHolder) holder).tvDate.setText("预告中");
                    }
                }
                // Both players need a video id from getViedoProtocol. Status 2 opens the live
                // player with duration and online count; any other status opens the replay player.
                // A missing id shows a toast.
                holder.itemView.setOnClickListener(v -> {
                    ViedoProtocol viedoProtocol = proDoctor.getViedoProtocol();
                    if (viedoProtocol != null && !TextUtils.isEmpty(viedoProtocol.vid)) {
                        if (proDoctor.liveStatus.equals("2")) {
                            OnLineVideoActicity.intentTo(context, OnLineVideoActicity.PlayMode.portrait,
                                    OnLineVideoActicity.PlayType.vid, viedoProtocol.vid, false, proDoctor.publishTime,
                                    viedoProtocol.duration, proDoctor.onlineNumber, proDoctor.childPic, "" + proDoctor.id, proDoctor.name);
                        } else {
                            HuifangVideoActicity.intentTo(context, HuifangVideoActicity.PlayMode.portrait,
                                    HuifangVideoActicity.PlayType.vid, viedoProtocol.vid, false, proDoctor.childPic, "" + proDoctor.id, proDoctor.name);
                        }
                    } else {
                        ToastUtils.showShort(context, "视频不存在！");
                    }
                });
            }
        } else if (holder instanceof MindHeadHolder) {
            ((MindHeadHolder) holder).relativeLayoutMind.setOnClickListener(v -> {
                // With a stored SPLITONEE value, opens the full article list path in
                // WebViewsActivity; otherwise opens LoginActivity.
                Intent intent = new Intent();
                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                    intent.setClass(context, LoginActivity.class);
                } else {
                    intent.setClass(context, WebViewsActivity.class);
                    intent.putExtra("url", "/mobileui/allArticle");
                }
                context.startActivity(intent);
            });
        } else if (holder instanceof MindHolder) {
            // Article rows follow the live rows and the article header, so the index is position -
            // 3 - hrdList.size(). For example, with 2 live rows, position 5 is article 0.
            final MindArticleProtocol attention = mindArticleProtocolList.get(position - 3 - hrdList.size());
            if (attention != null) {
                Glide.with(context).load(attention.picUrl)
                        .placeholder(R.mipmap.no_image_list)
                        .centerCrop()
                        .into(((MindHolder) holder).mindImage);
                if (!TextUtils.isEmpty(attention.title)) {
                    ((MindHolder) holder).tvTitle.setText(attention.title);
                } else {
                    ((MindHolder) holder).tvTitle.setText("");
                }
                ((MindHolder) holder).tvDianZan.setText("" + attention.praiseCount);
                ((MindHolder) holder).tvChakan.setText("" + attention.hitCount);
            }
            holder.itemView.setOnClickListener(v -> {
                // Entries with id 0 are not clickable. The detail path appends the id right after
                // the question mark, and the id is also sent separately with a list marker.
                if (attention != null && attention.id != 0) {
                    Intent intent2 = new Intent();
                    if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                        intent2.setClass(context, LoginActivity.class);
                        context.startActivity(intent2);
                    } else {
                        Bundle bundle = new Bundle();
                        intent2.setClass(context, WebViewActivity.class);
                        bundle.putString("url", "/mobileui/article?" + attention.id);
                        bundle.putString("id", "" + attention.id);
                        bundle.putString("list", "listv2");
                        intent2.putExtras(bundle);
                        context.startActivity(intent2);
                    }
                }
            });

        } else if (holder instanceof XYDTHeadHolder) {
            /***********************校园动态**********************************************************/

            if (homeSchoolProtocolList.size() > 0) {
                ((XYDTHeadHolder) holder).linXydtHead.setVisibility(View.VISIBLE);
            } else {
                ((XYDTHeadHolder) holder).linXydtHead.setVisibility(View.GONE);
            }
            ((XYDTHeadHolder) holder).relativeLayoutXYDT.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the shared article id on DianApplication.user before opening the news
                    // list. The news-row clicks below set it to the opened article's id.
                    DianApplication.user.wenzhangid = "";
                    Intent intent = new Intent();
                    if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                        intent.setClass(context, LoginActivity.class);
                    } else {
                        intent.setClass(context, SchoolWebActivity.class);
                        intent.putExtra("url", "/mobileui/schoolNews");
                        intent.putExtra("title", "校园动态");
                        intent.putExtra("isRefresh", false);
                        intent.putExtra("isStatusBar", true);
                        intent.putExtra("domainName", "dd_mobile");
                    }
                    context.startActivity(intent);
                }
            });
        } else if (holder instanceof XYDTHolder) {
            // News rows follow four fixed rows plus the live and article rows, so the index is
            // position - 4 - hrdList.size() - mindArticleProtocolList.size(). For example, with 2
            // live and 3 article rows, position 9 is news item 0.
            final HomeSchoolProtocol bi1 = homeSchoolProtocolList.get(position - 4 - hrdList.size() - mindArticleProtocolList.size());
            ((XYDTHolder) holder).tvTitle.setText("" + bi1.title);
            ((XYDTHolder) holder).tvChakan.setText("" + bi1.hitCount);
            ((XYDTHolder) holder).tvTime.setText("" + bi1.publishDate);
            holder.itemView.setOnClickListener(v -> {
                // Uses the same login check and extras as the header click. The URL carries the
                // article id as newsId, and the shared article id is set before starting.
                if (bi1 != null && bi1.id != 0) {
                    Intent intent2 = new Intent();
                    if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                        intent2.setClass(context, LoginActivity.class);
                        context.startActivity(intent2);
                    } else {
                        intent2.setClass(context, SchoolWebActivity.class);
                        intent2.putExtra("url", "/mobileui/newsDetail?newsId=" + bi1.id);
                        intent2.putExtra("title", "校园动态");
                        intent2.putExtra("isRefresh", false);
                        intent2.putExtra("isStatusBar", true);
                        intent2.putExtra("domainName", "dd_mobile");
                        DianApplication.user.wenzhangid = "" + bi1.id;
                        context.startActivity(intent2);
                    }
                }
            });
        } else if (holder instanceof XYDT1Holder) {
            // Fills the row only when at least one but not all three picture URLs are set, the
            // same rule getItemViewType used to pick this type. Only picUrl is loaded.
            final HomeSchoolProtocol bi1 = homeSchoolProtocolList.get(position - 4 - hrdList.size() - mindArticleProtocolList.size());
            // 只有部分图片时显示一张图
            if (!(TextUtils.isEmpty(bi1.picUrl) && TextUtils.isEmpty(bi1.picUr2) && TextUtils.isEmpty(bi1.picUr3))
                    && (TextUtils.isEmpty(bi1.picUrl) || TextUtils.isEmpty(bi1.picUr2) || TextUtils.isEmpty(bi1.picUr3))) {
                ((XYDT1Holder) holder).tvTitle.setText("" + bi1.title);
                ((XYDT1Holder) holder).tvChakan.setText("" + bi1.hitCount);
                ((XYDT1Holder) holder).tvTime.setText("" + bi1.publishDate);
                Glide.with(context).load(bi1.picUrl)
                        .placeholder(R.mipmap.no_image_list)
                        .centerCrop()
                        .into(((XYDT1Holder) holder).mindImage);
            }
            holder.itemView.setOnClickListener(v -> {
                if (bi1 != null && bi1.id != 0) {
                    Intent intent2 = new Intent();
                    if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                        intent2.setClass(context, LoginActivity.class);
                        context.startActivity(intent2);
                    } else {
                        intent2.setClass(context, SchoolWebActivity.class);
                        intent2.putExtra("url", "/mobileui/newsDetail?newsId=" + bi1.id);
                        intent2.putExtra("title", "校园动态");
                        intent2.putExtra("isRefresh", false);
                        intent2.putExtra("isStatusBar", true);
                        intent2.putExtra("domainName", "dd_mobile");
                        DianApplication.user.wenzhangid = "" + bi1.id;
                        context.startActivity(intent2);
                    }
                }
            });
        } else if (holder instanceof XYDT3Holder) {
            // Fills the row only when all three URLs are set, mirroring getItemViewType. Each
            // picture loads into its own view with the list placeholder.
            final HomeSchoolProtocol bi1 = homeSchoolProtocolList.get(position - 4 - hrdList.size() - mindArticleProtocolList.size());
            if (!TextUtils.isEmpty(bi1.picUrl) && !TextUtils.isEmpty(bi1.picUr2) && !TextUtils.isEmpty(bi1.picUr3)) {
                ((XYDT3Holder) holder).tvTitle.setText("" + bi1.title);
                ((XYDT3Holder) holder).tvChakan.setText("" + bi1.hitCount);
                ((XYDT3Holder) holder).tvTime.setText("" + bi1.publishDate);
                Glide.with(context).load(bi1.picUrl)
                        .placeholder(R.mipmap.no_image_list)
                        .centerCrop()
                        .into(((XYDT3Holder) holder).mindImage1);
                Glide.with(context).load(bi1.picUr2)
                        .placeholder(R.mipmap.no_image_list)
                        .centerCrop()
                        .into(((XYDT3Holder) holder).mindImage2);
                Glide.with(context).load(bi1.picUr3)
                        .placeholder(R.mipmap.no_image_list)
                        .centerCrop()
                        .into(((XYDT3Holder) holder).mindImage3);
            }
            holder.itemView.setOnClickListener(v -> {
                if (bi1 != null && bi1.id != 0) {
                    Intent intent2 = new Intent();
                    if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                        intent2.setClass(context, LoginActivity.class);
                        context.startActivity(intent2);
                    } else {
                        intent2.setClass(context, SchoolWebActivity.class);
                        intent2.putExtra("url", "/mobileui/newsDetail?newsId=" + bi1.id);
                        intent2.putExtra("title", "校园动态");
                        intent2.putExtra("isRefresh", false);
                        intent2.putExtra("isStatusBar", true);
                        intent2.putExtra("domainName", "dd_mobile");
                        DianApplication.user.wenzhangid = "" + bi1.id;
                        context.startActivity(intent2);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Counts four fixed rows (banner, card, article header, news header) plus each list's
        // size. For example, 2 live, 3 article and 4 news rows give 13 positions, 0 to 12.
        return mindArticleProtocolList.size() + 4 + hrdList.size() + homeSchoolProtocolList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Rows run in this order: 0 banner, 1 card, live rows, article header, article rows, news
        // header, news rows. With 2 live, 3 article and 4 news rows, positions 2-3 are live, 4 is
        // a header, 5-7 are articles, 8 is a header and 9-12 are news.
        if (position == 0) {
            return TYPE_SLIDER_TOP;
        }
        if (position == 1) {
            return TYPE_COURSE_HEAD;
        }
        if (position >= 2 && position <= hrdList.size() + 1) {
            return TYPE_COURSE;
        }
        if (position == hrdList.size() + 2) {
            return TYPE_MIND_HEAD;
        } else if (position > hrdList.size() + 2 && position <= hrdList.size() + mindArticleProtocolList.size() + 2) {
            return TYPE_MIND;
        } else if (position == hrdList.size() + mindArticleProtocolList.size() + 3) {
            return TYPE_XYDT_HEAD;
        } else if (position > hrdList.size() + mindArticleProtocolList.size() + 3 && position <= hrdList.size() + mindArticleProtocolList.size() + homeSchoolProtocolList.size() + 3) {
            // News rows pick their layout from their picture URLs. All three set gives the
            // three-picture row, none set gives the text row, and anything in between gives the
            // one-picture row.
            final HomeSchoolProtocol bi1 = homeSchoolProtocolList.get(position - (hrdList.size() + mindArticleProtocolList.size() + 4));
            if (!TextUtils.isEmpty(bi1.picUrl) && !TextUtils.isEmpty(bi1.picUr2) && !TextUtils.isEmpty(bi1.picUr3)) {
                return TYPE_XYDT3;
            } else if (TextUtils.isEmpty(bi1.picUrl) && TextUtils.isEmpty(bi1.picUr2) && TextUtils.isEmpty(bi1.picUr3)) {
                return TYPE_XYDT;
            } else {
                return TYPE_XYDT1;
            }
        }
        // Every position below getItemCount is handled by the checks above, so only an
        // out-of-range position reaches this fallback.
        return TYPE_XYDT;
    }



    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Installs the span lookup when this adapter joins a RecyclerView, using the layout
        // manager it has at that moment. Other layout managers are left as they are.
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Every case, including the default, returns the full span count, so each row
                    // fills a whole grid line whatever the span count is.
                    int type = getItemViewType(position);
                    switch (type) {
                        case TYPE_MIND:
                        case TYPE_MIND_HEAD:
                        case TYPE_XYDT:
                        case TYPE_XYDT1:
                        case TYPE_XYDT3:
                            return gridManager.getSpanCount();
                        case TYPE_COURSE_HEAD:
                            return gridManager.getSpanCount();
                        case TYPE_TAB:
                            return gridManager.getSpanCount();
                        case TYPE_XYDT_HEAD:
                            return gridManager.getSpanCount();
                        case TYPE_SLIDER_TOP:
                            return gridManager.getSpanCount();
                        case TYPE_COURSE:
                            return gridManager.getSpanCount();
                        default:
                            return gridManager.getSpanCount();
                    }
                }
            });
        }
    }

    /**
     * Item decoration that sets left and right insets from the child's adapter position, offset by
     * menu.size() and fixed amounts. Only the first four offsets after each start are adjusted.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int right;
        private int lift;
        private int top;


        public SpacesItemDecoration(int top, int lift, int right) {
            this.right = right;
            this.top = top;
            this.lift = lift;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // For live rows, offset = position - menu.size() - 2. Offset 0 gets left lift and
            // right right; offsets 1 and 3 get left 0 and right lift. With an empty menu, position
            // 2 gets the first pair, and positions 3 and 5 get the second.
            if (hrdList.size() > 0) {
                if (parent.getChildPosition(view) - menu.size() - 2 == 0) {
                    outRect.left = lift;
                    outRect.right = right;
                } else if (parent.getChildPosition(view) - menu.size() - 2 == 1 || parent.getChildPosition(view) - menu.size() - 2 == 3) {
                    outRect.left = 0;
                    outRect.right = lift;
                }
            }
            // With more than two live rows, offset 2 also gets the first pair and offset 3 the
            // second. This block runs after the one above, so it has the final say on offset 3.
            if (hrdList.size() > 2) {
                if (parent.getChildPosition(view) - menu.size() - 2 == 2) {
                    outRect.left = lift;
                    outRect.right = right;
                } else if (parent.getChildPosition(view) - menu.size() - 2 == 3) {
                    outRect.left = 0;
                    outRect.right = lift;
                }
            }
            // Applies the same pattern to article rows, with offset = position - menu.size() -
            // hrdList.size() - 3. Offsets 2 and 3 are adjusted only when there are more than two
            // articles.
            if (mindArticleProtocolList.size() > 0) {
                if (parent.getChildPosition(view) - menu.size() - hrdList.size() - 3 == 0) {
                    outRect.left = lift;
                    outRect.right = right;
                } else if (parent.getChildPosition(view) - menu.size() - hrdList.size() - 3 == 1) {
                    outRect.left = 0;
                    outRect.right = lift;
                }
            }
            if (mindArticleProtocolList.size() > 2) {
                if (parent.getChildPosition(view) - menu.size() - hrdList.size() - 3 == 2) {
                    outRect.left = lift;
                    outRect.right = right;
                } else if (parent.getChildPosition(view) - menu.size() - hrdList.size() - 3 == 3) {
                    outRect.left = 0;
                    outRect.right = lift;
                }
            }

        }

    }

    /**
     * 点击banner监听器
     *
     * @param bannerView
     */
    public void initBinner(BannerView bannerView) {
        // Attaches the banner click listener. App targets map targetUrl to a numeric code and open
        // the matching screen, web targets open a page, and other target types do nothing.
        bannerView.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // With no banner data, a click does nothing. Otherwise the click position is used
                // directly as an index into bannerList.
                if (bannerList != null && bannerList.size() > 0) {
                    BinnerProtocol p = bannerList.get(position);
                    // targetType must be non-null here, since equals is called on it.
                    if (p.targetType.equals("app")) {
                        int type = 0;
                        // Translates the targetUrl keyword into a numeric code for the next
                        // switch. An unknown keyword becomes -1 and ends in the upgrade toast.
                        switch (p.targetUrl) {
                            case "DLHomeQuestionnaire":
                                type = 9;
                                break;
                            case "DLHomeQuestionnaireV1":
                                type = 10;
                                break;
                            case "DLHomeDorm":
                                type = 8;
                                break;
                            case "DLHomePay":
                                type = 7;
                                break;
                            case "DLHomeKeBiao":
                                type = 2;
                                break;
                            case "DLHomeLeave":
                                type = 1;
                                break;
                            case "DLHomeDianMing":
                                type = 0;
                                break;
                            case "DLHomeExercise":
                                type = 5;
                                break;
                            case "DLHomeDianYiXia":
                                type = 6;
                                break;
                            case "DLHomeReMen":
                                type = 3;
                                break;
                            case "assistantCall":
                                type = 4;
                                break;
                            case "DLHomeYingxin":
                                type = 11;
                                break;
                            case "DLHomeLixiao":
                                type = 12;
                                break;
                            case "DLHomeEnroll":
                                type = 13;
                                break;
                            case "DLHomeJYCP":
                                type = 14;
                                break;
                            case "DLHomeSZXF":
                                type = 15;
                                break;
                            case "EmploymentVideo":
                                type = 16;
                                break;
                            case "DLHomeMore":
                                type = 17;
                                break;
                            case "DLHomeSXJY":
                                type = 18;
                                break;
                            default:
                                type = -1;
                                break;
                        }

                        // Every code except 16 and the default first sends users with an empty
                        // SPLITONEE value to LoginActivity. Code 16 opens the video list directly,
                        // and unknown codes only show a toast.
                        switch (type) {
                            case 18://实训就业
                                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                                    intent.setClass(context, LoginActivity.class);
                                } else {
                                    intent.setClass(context, ProfessionListMainActivity.class);
                                }
                                context.startActivity(intent);
                                break;
                            case 17://更多
                                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                                    intent.setClass(context, LoginActivity.class);
                                } else {
                                    Bundle bundle1 = new Bundle();
                                    // The whole current menu list travels to MoreAcitivity as a
                                    // Serializable extra.
                                    bundle1.putSerializable("menu", (Serializable) menu);
                                    intent.putExtras(bundle1);
                                    intent.setClass(context, MoreAcitivity.class);
                                }
                                context.startActivity(intent);
                                break;
                            case 16://就业培训视频
                                intent.setClass(context, EyeListActivity.class);
                                context.startActivity(intent);
                                break;
                            case 15:
                                Intent intentSZXF = new Intent();
                                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                                    intentSZXF.setClass(context, LoginActivity.class);
                                } else {
                                    intentSZXF.setClass(context, GradeClassListActivity.class);
                                }
                                context.startActivity(intentSZXF);
                                break;
                            case 14:
                                Intent jycpIntent = new Intent();
                                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                                    jycpIntent.setClass(context, LoginActivity.class);
                                } else {
                                    jycpIntent.setClass(context, EyeActivity.class);
                                }
                                context.startActivity(jycpIntent);
                                break;
                            case 13:
                                // Codes 13, 12 and 11 share one pattern: WebViewCommonActivity
                                // with a fixed title and a URL looked up by key through
                                // DianApplication.getHSData.
                                Intent ksbmIntent = new Intent();
                                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                                    ksbmIntent.setClass(context, LoginActivity.class);
                                } else {
                                    ksbmIntent.setClass(context, WebViewCommonActivity.class);
                                    ksbmIntent.putExtra("title", "考试报名");
                                    ksbmIntent.putExtra("url", DianApplication.getInstance().getHSData("service_ksbm"));
                                }
                                context.startActivity(ksbmIntent);
                                break;
                            case 12:
                                Intent lixiaoIntent = new Intent();
                                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                                    lixiaoIntent.setClass(context, LoginActivity.class);
                                } else {
                                    lixiaoIntent.setClass(context, WebViewCommonActivity.class);
                                    lixiaoIntent.putExtra("title", "离校");
                                    lixiaoIntent.putExtra("url", DianApplication.getInstance().getHSData("service_lixiao"));
                                }
                                context.startActivity(lixiaoIntent);
                                break;
                            case 11:
                                Intent yingxinIntent = new Intent();
                                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                                    yingxinIntent.setClass(context, LoginActivity.class);
                                } else {
                                    yingxinIntent.setClass(context, WebViewCommonActivity.class);
                                    yingxinIntent.putExtra("title", "迎新");
                                    yingxinIntent.putExtra("url", DianApplication.getInstance().getHSData("service_yingxin"));
                                }
                                context.startActivity(yingxinIntent);
                                break;
                            case 5:
                                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                                    intent.setClass(context, LoginActivity.class);
                                } else {
                                    intent.setClass(context, WebViewLianxiActivity.class);
                                    // Code 5 passes its URL in a Bundle under the key url. It is
                                    // the only case that uses the bundle created at the top of the
                                    // click.
                                    bundle.putString("url", "http://em.campus.example/mobileui/");
                                    intent.putExtras(bundle);
                                }
                                context.startActivity(intent);
                                break;
                            case 6:
                                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                                    intent.setClass(context, LoginActivity.class);
                                } else {
                                    intent.setClass(context, DianActivity.class);
                                }
                                context.startActivity(intent);
                                break;
                            case 4:
                                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                                    intent.setClass(context, LoginActivity.class);
                                    context.startActivity(intent);
                                } else {
                                    intent.setClass(context, InstructorSignAcivity.class);
                                    context.startActivity(intent);
                                }
                                break;
                            case 3:
                                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                                    intent.setClass(context, LoginActivity.class);
                                } else {
                                    intent.setClass(context, FirstPageFragment.class);
                                }
                                context.startActivity(intent);
                                break;
                            case 1:
                                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                                    intent.setClass(context, LoginActivity.class);
                                } else {
                                    //评教
                                    intent.setClass(context, VateApealActivity.class);
                                }
                                context.startActivity(intent);
                                break;
                            case 2:
                                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                                    intent.setClass(context, LoginActivity.class);
                                } else {
                                    intent.setClass(context, ScheduleActivity.class);
                                }
                                context.startActivity(intent);
                                break;
                            case 0:
                                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                                    intent.setClass(context, LoginActivity.class);
                                    context.startActivity(intent);
                                } else {
                                    // Code 0 runs the sign flow. A second tap inside AppUtils's
                                    // double-click window shows a wait toast and returns without
                                    // starting another request.
                                    if (AppUtils.isFastDoubleClick()) {
                                        ToastUtils.showShort(context, "亲爱的小主，请您5秒后再操作！");
                                        return;
                                    }
                                    toSign(context);
                                }
                                break;
                            case 7:  //订单
                                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                                    intent.setClass(context, LoginActivity.class);
                                } else {
                                    intent.setClass(context, SchoolOrderListActivity.class);
                                }
                                context.startActivity(intent);
                                break;
                            case 8:  //宿舍
                                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                                    intent.setClass(context, LoginActivity.class);
                                } else {
                                    intent.setClass(context, WebViewResluteActivityNew.class);
                                    intent.putExtra("url", "http://campus.example/apartmentInfo");
                                }
                                context.startActivity(intent);
                                break;
                            // Codes 9 and 10 open the same questionnaire selection screen.
                            case 9:  //问卷调查
                            case 10:  //问卷调查v1
                                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                                    intent.setClass(context, LoginActivity.class);
                                } else {
                                    intent.setClass(context, QuestionnaireSelectActivity.class);
                                }
                                context.startActivity(intent);
                                break;
                            default:
                                DianTool.showTextToast(context, "当前版本不支持此功能，请升级最新版本");
                                break;
                        }
                    } else if (p.targetType.equals("web")) {
                        // Web targets first clear the shared article id. A title of exactly 问卷调查
                        // is then routed to the native questionnaire screen, and a null title is
                        // treated as empty.
                        DianApplication.user.wenzhangid = "";
                        int type = -1;
                        switch (p.title == null ? "" : p.title) {
                            case "问卷调查":
                                type = 0;
                                break;
                        }

                        switch (type) {
                            case 0:  //问卷调查
                                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                                    intent.setClass(context, LoginActivity.class);
                                } else {
                                    intent.setClass(context, QuestionnaireSelectActivity.class);
                                }
                                context.startActivity(intent);
                                break;
                            default:
                                // A banner marked isNeedLogin stops at LoginActivity when the
                                // SPLITONEE value is empty. Other web banners open without that
                                // check.
                                if (p.isNeedLogin) {
                                    if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                                        intent.setClass(context, LoginActivity.class);
                                        context.startActivity(intent);
                                        return;
                                    }
                                }
                                // A URL containing mobileui/questatuslist also opens the native
                                // questionnaire screen. Anything else opens WebViewTwoActivity
                                // with the banner's target title, title and URL.
                                if(p.targetUrl.contains("mobileui/questatuslist")){
                                    intent.setClass(context, QuestionnaireSelectActivity.class);
                                    context.startActivity(intent);
                                }else{
                                    intent.setClass(context, WebViewTwoActivity.class);
                                    intent.putExtra("targetTitle", p.targetTitle);
                                    intent.putExtra("title", p.title);
                                    intent.putExtra("targetUrl", p.targetUrl);
                                    context.startActivity(intent);
                                }
                                break;
                        }
                    }
                }
            }
        });
    }

    /**
     * 出示点点 页数
     *
     * @param count
     * @param linearLayout
     */
    public void initBannerPoint(int count, LinearLayout linearLayout) {
        // Rebuilds the dots from scratch each time: count dots of 7dp with 12dp right margins, the
        // first one green. With a count of 1 or less the row is hidden, so a single page shows no
        // indicator.
        linearLayout.removeAllViews();
        if (count > 1) {
            for (int i = 0; i < count; i++) {
                View point = new View(context);
                point.setBackgroundResource(R.drawable.c_white_bg);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(context, 7), DisplayUtil.dip2px(context, 7));
                params.rightMargin = DisplayUtil.dip2px(context, 12);
                linearLayout.addView(point, params);
            }
            linearLayout.getChildAt(0).setBackgroundResource(R.drawable.c_green_bg);
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            linearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Counting loop that runs on its own thread. Each second it decrements countDown and posts the
     * formatted remainder to tvDJSValue. When the count is no longer positive, it posts a final
     * step on mHandler's thread.
     */
    class TimeCount implements Runnable {

        // 1000ms = 1s
        @Override
        public void run() {
            // countDown is re-read on every check, so a bind that sets a new value while this loop
            // runs changes when it ends.
            while (countDown > 0) {
                countDown--;
                // The posted runnable reads countDown when it runs, not when it was posted, so it
                // may show a slightly newer value.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        tvDJSValue.setText(getInterval(countDown));
                    }
                });
                // Sleeps about one second per tick. An interrupt is only printed, and the loop
                // continues.
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Clearing timeCount lets a later flag-0 bind start a fresh counter. If a bind
                    // made countDown positive again after the loop ended, a new counter starts
                    // here instead of finishing.
                    timeCount = null;
                    if (countDown > 0) {
                        timeCount = new TimeCount();
                        new Thread(timeCount).start();
                        return;
                    }
                    // The countdown is over. Switches the label to the in-class text and rewrites
                    // the title from dayCourseProtocol, which must still be non-null here. Then
                    // hides the label and the preview button.
                    tvDJSValue.setText("正在上课");
                    if (!TextUtils.isEmpty(dayCourseProtocol.teacherName)) {
                        tvTitlekcValue.setText(dayCourseProtocol.teacherName + "老师正在上课  (" + dayCourseProtocol.startTime + "-" + dayCourseProtocol.endTime + ")");
                    } else {
                        tvTitlekcValue.setText("老师正在上课  (" + dayCourseProtocol.startTime + "-" + dayCourseProtocol.endTime + ")");
                    }
                    tvDJSValue.setVisibility(View.GONE);
                    btMYX.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Returns the whole seconds from now until the time of day in date, on today's calendar date;
     * date must be in HH:mm form because :00 is appended. For example, 14:30 at 14:00:00 gives
     * 1800. A past time gives a negative number, and an unparseable string prints the error and
     * returns 0.
     */
    public static int getTimeInterval(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String strDate = format.format(new Date(System.currentTimeMillis()));
        strDate = strDate + " " + date + ":00";
        SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        int data = 0;
        try {
            Date start = new Date();
            Date end = format2.parse(strDate);
            long temp = end.getTime() - start.getTime();
            data = (int) (temp / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Formats seconds as three colon-separated fields. day is computed as whole hours within a
     * day, hour as minutes and min as seconds, so 3725 gives 01:02:05. A day or more wraps, so
     * 90000 gives 01:00:00. Negative input returns an empty string.
     */
    public static String getInterval(int time) {
        String date = "";
        if (time >= 0) {
            long day = time % (60 * 60 * 24) / (60 * 60);

            long hour = (time % (60 * 60)) / 60;

            long min = time % 60;

            // Fields below 10 get a leading zero, e.g. 5 becomes 05; larger values print as they
            // are.
            date += (day < 10 ? "0" + day : day) + ":";
            date += (hour < 10 ? "0" + hour : hour) + ":";
            date += (min < 10 ? "0" + min : min) + "";
        }
        return date;
    }

    /**
     * Holds the running counter, or null when none runs. The counter's final step on mHandler's
     * thread resets it to null.
     */
    TimeCount timeCount;
}

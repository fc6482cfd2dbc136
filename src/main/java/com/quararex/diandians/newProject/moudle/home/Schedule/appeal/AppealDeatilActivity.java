/*
 * Shows one attendance appeal taken from the intent, with no request of its own. initData reads
 * the serialized AppealProtocol and fills in the avatar, the name, a combined class line, a state
 * icon, a date line, the text and up to three photos. The load view and presenter hooks required
 * by BaseActivity are left empty. appealState, stateImage and dateLine turn the protocol's codes
 * and fields into display strings and drawable ids.
 */
package com.quararex.diandians.newProject.moudle.home.Schedule.appeal;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quararex.diandians.R;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.constants.BKConstant;
import com.quararex.diandians.newProject.moudle.home.Schedule.appeal.protocol.AppealProtocol;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.widget.BKToolbar;
import com.maning.imagebrowserlibrary.MNImageBrowser;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Random;

/**
 * 考勤申诉详情：申诉列表里点一条打开，extra "appealProtocol" 是那条申诉。
 * 与签到申诉详情（message/dySign/SignAppealDeatilActivity）用同一个布局，只是数据换成课堂考勤申诉。
 */
public class AppealDeatilActivity extends BaseActivity {

    /**
     * Index 0 is Monday, so dateLine maps dayOfWeek "1" to it.
     */
    private static final String[] WEEK_DAYS = {"一", "二", "三", "四", "五", "六", "日"};

    /**
     * Avatar backgrounds, one picked at random each time the screen is filled.
     */
    private static final int background[] = new int[]{R.drawable.student_round_one,
            R.drawable.student_round_two, R.drawable.student_round_three, R.drawable.student_round_four};

    BKToolbar tbBKToolbar;
    CircleImageView imageViewUser;
    TextView tvUserName;
    TextView tvName;
    ImageView imageViewState;
    TextView tvAppealDate;
    TextView tvClassName;
    TextView tvContent;
    LinearLayout linPhoto;
    ImageView imageViewOne;
    ImageView imageViewTwo;
    ImageView imageViewThree;

    private AppealProtocol appealProtocol;

    @Override
    protected int layoutId() {
        return R.layout.activity_appeal_detail;
    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        return null;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {

    }

    @Override
    protected void initView() {
        tbBKToolbar = (BKToolbar) findViewById(R.id.tbBKToolbar);
        imageViewUser = (CircleImageView) findViewById(R.id.imageViewUser);
        tvUserName = (TextView) findViewById(R.id.tvUserName);
        tvName = (TextView) findViewById(R.id.tvName);
        imageViewState = (ImageView) findViewById(R.id.imageViewState);
        tvAppealDate = (TextView) findViewById(R.id.tvAppealDate);
        tvClassName = (TextView) findViewById(R.id.tvClassName);
        tvContent = (TextView) findViewById(R.id.tvContent);
        linPhoto = (LinearLayout) findViewById(R.id.linPhoto);
        imageViewOne = (ImageView) findViewById(R.id.imageViewOne);
        imageViewTwo = (ImageView) findViewById(R.id.imageViewTwo);
        imageViewThree = (ImageView) findViewById(R.id.imageViewThree);
        tbBKToolbar.getTvTitle().setText("申诉详情");
        tbBKToolbar.getBtnLeft().setOnClickListener(view -> finish());
    }

    @Override
    protected void initData() {
        appealProtocol = (AppealProtocol) getIntent().getSerializableExtra("appealProtocol");
        // Without the extra, the views keep the layout's defaults.
        if (appealProtocol == null) {
            return;
        }
        // 申诉人：没有头像时用随机底色和名字的最后两个字
        if (TextUtils.isEmpty(appealProtocol.avatar) || "null".equals(appealProtocol.avatar)) {
            imageViewUser.setImageResource(background[new Random().nextInt(4) % 4]);
            if (!TextUtils.isEmpty(appealProtocol.stuName)) {
                // A name longer than two characters shows only its last two; shorter names show
                // whole.
                tvUserName.setText(appealProtocol.stuName.length() > 2
                        ? appealProtocol.stuName.substring(appealProtocol.stuName.length() - 2) : appealProtocol.stuName);
            }
        } else {
            Glide.with(this).load(appealProtocol.avatar).dontAnimate()
                    .placeholder(background[new Random().nextInt(4) % 4]).into(imageViewUser);
            tvUserName.setText("");
        }
        tvName.setText(TextUtils.isEmpty(appealProtocol.stuName) ? "     " : appealProtocol.stuName);

        // 课程名，教学班和审核状态
        String classLine = "";
        if (!TextUtils.isEmpty(appealProtocol.courseName)) {
            classLine = appealProtocol.courseName;
        }
        // teachingClassName is used when set, and className only when it is empty.
        String className = !TextUtils.isEmpty(appealProtocol.teachingClassName) ? appealProtocol.teachingClassName : appealProtocol.className;
        if (!TextUtils.isEmpty(className)) {
            // Two spaces are inserted only when something comes before; e.g. a course name, no
            // class and status 20 give the name, two spaces and the success text.
            classLine = classLine + (classLine.isEmpty() ? "" : "  ") + className;
        }
        String state = appealState(appealProtocol.appealStatus);
        if (!TextUtils.isEmpty(state)) {
            classLine = classLine + (classLine.isEmpty() ? "" : "  ") + state;
        }
        if (!TextUtils.isEmpty(appealProtocol.teacherName)) {
            // The approver always goes on a new line.
            classLine = classLine + "\n审批人：" + appealProtocol.teacherName;
        }
        tvClassName.setText(classLine);

        imageViewState.setBackgroundResource(stateImage(appealProtocol.type));
        tvAppealDate.setText(dateLine());
        tvContent.setText(TextUtils.isEmpty(appealProtocol.content) ? "" : appealProtocol.content);

        ImageView[] images = {imageViewOne, imageViewTwo, imageViewThree};
        // At most three attachments are shown, one per image view.
        int fileCount = appealProtocol.appealFiles == null ? 0 : Math.min(appealProtocol.appealFiles.size(), 3);
        linPhoto.setVisibility(fileCount > 0 ? View.VISIBLE : View.GONE);
        for (int i = 0; i < images.length; i++) {
            if (i < fileCount) {
                // Thumbnails load fileSrc with BKConstant.appendUrl added, while the browser below
                // gets the plain fileSrc.
                Glide.with(this).load(appealProtocol.appealFiles.get(i).fileSrc + BKConstant.appendUrl)
                        .dontAnimate().placeholder(R.mipmap.no_image_list).into(images[i]);
                images[i].setVisibility(View.VISIBLE);
                final int index = i;
                final ImageView view = images[i];
                // The browser gets every attachment, including those past the third, and opens at
                // the tapped index.
                images[i].setOnClickListener(v -> {
                    ArrayList<String> list = new ArrayList<>();
                    for (AppealProtocol.AppealFile file : appealProtocol.appealFiles) {
                        list.add(file.fileSrc);
                    }
                    MNImageBrowser.showImageBrowser(AppealDeatilActivity.this, view, index, 0, list);
                });
            } else {
                // Unused image slots are hidden.
                images[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * 申诉状态 10 待审核 20 申诉成功 30 申诉失败
     */
    private static String appealState(int appealStatus) {
        // Any other status gives an empty string, which initData leaves out of the class line.
        switch (appealStatus) {
            case 10:
                return "等待审核";
            case 20:
                return "申诉成功";
            case 30:
                return "申诉失败";
        }
        return "";
    }

    /**
     * 被申诉的考勤状态
     */
    private static int stateImage(String type) {
        // An empty type shows the same image as "7"; codes not listed, such as "8", fall back to
        // image_yc.
        if (TextUtils.isEmpty(type)) {
            return R.mipmap.image_wtj;
        }
        switch (type) {
            case "1":
                return R.mipmap.image_yd;
            case "2":
                return R.mipmap.image_kk;
            case "3":
                return R.mipmap.image_cd;
            case "4":
                return R.mipmap.image_qj;
            case "5":
                return R.mipmap.image_zt;
            case "6":
                return R.mipmap.image_ytj;
            case "7":
                return R.mipmap.image_wtj;
            case "9":
                return R.mipmap.image_yqx;
        }
        return R.mipmap.image_yc;
    }

    /**
     * 如 "2018-03-05  星期三  第5周  第3-4节"
     */
    private String dateLine() {
        // Each part is added only when present, so the line may begin with the weekday or be
        // empty.
        String dateStr = "";
        if (!TextUtils.isEmpty(appealProtocol.teachDate)) {
            dateStr = appealProtocol.teachDate + "  ";
        }
        try {
            // A null or non-numeric value throws, and the catch skips only the weekday; the week
            // and period parts are still added.
            int day = Integer.parseInt(appealProtocol.dayOfWeek.trim());
            if (day >= 1 && day <= 7) {
                dateStr = dateStr + getResources().getString(R.string.xiqing) + WEEK_DAYS[day - 1];
            }
        } catch (Exception e) {
            // 没有星期时不显示
        }
        if (!TextUtils.isEmpty(appealProtocol.weekName)) {
            dateStr = dateStr + "  第" + appealProtocol.weekName + "周";
        }
        if (appealProtocol.periodNo > 0) {
            // The range ends at periodNo + periodNum - 1; e.g. periodNo 3 and periodNum 2 give the
            // range 3-4.
            if (appealProtocol.periodNum > 1) {
                dateStr = dateStr + "  第" + appealProtocol.periodNo + "-" + (appealProtocol.periodNo + appealProtocol.periodNum - 1) + "节";
            } else {
                dateStr = dateStr + "  第" + appealProtocol.periodNo + "节";
            }
        }
        return dateStr;
    }
}

/*
 * Shows a single appeal record that arrives in the launching Intent under the key
 * "appealProtocol". initData reads that serialized SignAppealProtocol and fills the bound views
 * with an avatar or name initials, the full name, the content, the class name, a status image, a
 * date line and up to three attachment thumbnails. The @BindView fields are filled from the layout
 * ids by SignAppealDeatilActivity_ViewBinding. initView only wires the toolbar, and the load-view
 * and presenter hooks stay empty. Tapping a thumbnail opens every attachment in MNImageBrowser,
 * starting at that thumbnail's position.
 */
package com.quararex.diandians.newProject.moudle.message.dySign;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.quararex.diandians.R;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.constants.BKConstant;
import com.quararex.diandians.newProject.moudle.message.dySign.protocol.SignAppealProtocol;
import com.quararex.diandians.newProject.utils.TimeUtil;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.widget.BKToolbar;
import com.maning.imagebrowserlibrary.MNImageBrowser;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Random;

public class SignAppealDeatilActivity extends BaseActivity {

    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;
    @BindView(R.id.imageViewUser)
    CircleImageView imageViewUser;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvName)
    TextView tvName;
    /**
     * Despite its tv prefix, this field holds the ImageView with id imageViewState, and initData
     * sets its background to the image for the record's status code.
     */
    @BindView(R.id.imageViewState)
    ImageView tvKQZT;
    @BindView(R.id.tvAppealDate)
    TextView tvAppealDate;
    @BindView(R.id.tvClassName)
    TextView tvClassName;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.linPhoto)
    LinearLayout linPhoto;
    @BindView(R.id.imageViewOne)
    ImageView imageViewOne;
    @BindView(R.id.imageViewTwo)
    ImageView imageViewTwo;
    @BindView(R.id.imageViewThree)
    ImageView imageViewThree;


    /**
     * Read from the Intent in initData; the thumbnail click listeners read its appealFiles later,
     * at tap time, so they see this same object.
     */
    SignAppealProtocol appealProtocol;
    /**
     * Four round drawables. A random one is used as the avatar when the record has no avatar URL,
     * and as Glide's placeholder while an avatar URL loads.
     */
    private static final int background[] = new int[]{R.drawable.student_round_one,
            R.drawable.student_round_two, R.drawable.student_round_three, R.drawable.student_round_four};

    @Override
    protected int layoutId() {
        return R.layout.activity_appeal_detail;
    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        // No container is handed back for a loading-state view here, and getLoadView below does
        // nothing with the view it receives.
        return null;
    }

    @Override
    protected void initView() {
        // The left toolbar button closes the screen.
        tbBKToolbar.getTvTitle().setText("申请详情");
        tbBKToolbar.getBtnLeft().setOnClickListener((view) -> {
            finish();
        });
    }

    @Override
    protected void initData() {
        // getSerializableExtra returns null when the extra is absent; in that case the method
        // returns at once and every view keeps what the layout defines.
        appealProtocol = (SignAppealProtocol) getIntent().getSerializableExtra("appealProtocol");
        if (appealProtocol == null) return;
        // An empty avatar or the literal text "null" both count as missing. A random round
        // background is shown, and the last two characters of the name are drawn over it: a
        // three-character name shows its final two characters, while a name of one or two
        // characters is shown whole, and an empty name leaves the text untouched.
        if (TextUtils.isEmpty(appealProtocol.avatar) || "null".equals(appealProtocol.avatar)) {
            imageViewUser.setImageResource(background[new Random().nextInt(4) % (4)]);
            if (!TextUtils.isEmpty(appealProtocol.applicantName)) {
                if (appealProtocol.applicantName.length() > 2)
                    tvUserName.setText(appealProtocol.applicantName.substring(appealProtocol.applicantName.length() - 2, appealProtocol.applicantName.length()));
                else
                    tvUserName.setText(appealProtocol.applicantName);
            }
        } else {
            // With an avatar URL, Glide loads it without a fade and shows a random round
            // background until the image arrives; the initials text is cleared so it does not sit
            // over the picture.
            Glide.with(SignAppealDeatilActivity.this)
                    .load(appealProtocol.avatar)
                    .dontAnimate()
                    .placeholder(background[new Random().nextInt(4) % 4])
                    .into(imageViewUser);
            tvUserName.setText("");
        }
        // Missing name, content or class text is replaced by fixed text so no view keeps stale
        // content.
        if (!TextUtils.isEmpty(appealProtocol.applicantName)) {
            tvName.setText(appealProtocol.applicantName);
        } else {
            tvName.setText("     ");
        }
        if (!TextUtils.isEmpty(appealProtocol.content)) {
            tvContent.setText(appealProtocol.content);
        } else {
            tvContent.setText("");
        }
        if (!TextUtils.isEmpty(appealProtocol.className)) {
            tvClassName.setText(appealProtocol.className);
        } else {
            tvClassName.setText("");
        }
        // Without the nested data object there is neither status nor time, so the status image
        // keeps its layout default and the date text is cleared.
        if (appealProtocol.data != null) {
            // Codes 10, 20, 30, 40 and 50 each choose their own image. Any other code falls back
            // to the same image as 10.
            if (appealProtocol.data.status == 10) {
                tvKQZT.setBackgroundResource(R.mipmap.image_qk);
            } else if (appealProtocol.data.status == 20) {
                tvKQZT.setBackgroundResource(R.mipmap.image_yd);
            } else if (appealProtocol.data.status == 30) {
                tvKQZT.setBackgroundResource(R.mipmap.image_wd);
            } else if (appealProtocol.data.status == 40) {
                tvKQZT.setBackgroundResource(R.mipmap.image_qj);
            } else if (appealProtocol.data.status == 50) {
                tvKQZT.setBackgroundResource(R.mipmap.image_cd);
            } else {
                tvKQZT.setBackgroundResource(R.mipmap.image_qk);
            }

            // The date line is the formatted date of openTime, two spaces, its weekday, two
            // spaces, then startEndTime as given, for example "<date>  <weekday>  <range>".
            String temp = "";
            temp += TimeUtil.getMillisecondDate(appealProtocol.data.openTime);
            temp += "  " + TimeUtil.getWeekOfDate(appealProtocol.data.openTime);
            temp += "  " + appealProtocol.data.startEndTime;

            if (!TextUtils.isEmpty(temp)) {
                tvAppealDate.setText(temp);
            } else {
                tvAppealDate.setText("");
            }
        } else {
            tvAppealDate.setText("");
        }
        // Each list size of one, two or three fills that many thumbnails in order and hides the
        // remaining views. The photo row is shown whenever the list holds at least one file.
        if (appealProtocol.appealFiles != null && appealProtocol.appealFiles.size() > 0) {
            if (appealProtocol.appealFiles.size() == 1) {
                // Thumbnail URLs are fileSrc with BKConstant.appendUrl added to the end, with a
                // no-image placeholder while loading.
                Glide.with(SignAppealDeatilActivity.this)
                        .load(appealProtocol.appealFiles.get(0).fileSrc + BKConstant.appendUrl)
                        .dontAnimate()
                        .placeholder(R.mipmap.no_image_list)
                        .into(imageViewOne);
                imageViewOne.setVisibility(View.VISIBLE);
                imageViewTwo.setVisibility(View.GONE);
                imageViewThree.setVisibility(View.GONE);
            }
            if (appealProtocol.appealFiles.size() == 2) {
                Glide.with(SignAppealDeatilActivity.this)
                        .load(appealProtocol.appealFiles.get(0).fileSrc + BKConstant.appendUrl)
                        .dontAnimate()
                        .placeholder(R.mipmap.no_image_list)
                        .into(imageViewOne);
                Glide.with(SignAppealDeatilActivity.this)
                        .load(appealProtocol.appealFiles.get(1).fileSrc + BKConstant.appendUrl)
                        .dontAnimate()
                        .placeholder(R.mipmap.no_image_list)
                        .into(imageViewTwo);
                imageViewOne.setVisibility(View.VISIBLE);
                imageViewTwo.setVisibility(View.VISIBLE);
                imageViewThree.setVisibility(View.GONE);
            }
            if (appealProtocol.appealFiles.size() == 3) {
                Glide.with(SignAppealDeatilActivity.this)
                        .load(appealProtocol.appealFiles.get(0).fileSrc + BKConstant.appendUrl)
                        .dontAnimate()
                        .placeholder(R.mipmap.no_image_list)
                        .into(imageViewOne);
                Glide.with(SignAppealDeatilActivity.this)
                        .load(appealProtocol.appealFiles.get(1).fileSrc + BKConstant.appendUrl)
                        .dontAnimate()
                        .placeholder(R.mipmap.no_image_list)
                        .into(imageViewTwo);
                Glide.with(SignAppealDeatilActivity.this)
                        .load(appealProtocol.appealFiles.get(2).fileSrc + BKConstant.appendUrl)
                        .dontAnimate()
                        .placeholder(R.mipmap.no_image_list)
                        .into(imageViewThree);
                imageViewOne.setVisibility(View.VISIBLE);
                imageViewTwo.setVisibility(View.VISIBLE);
                imageViewThree.setVisibility(View.VISIBLE);
            }
            linPhoto.setVisibility(View.VISIBLE);
        } else {
            linPhoto.setVisibility(View.GONE);
        }


        // Each listener rebuilds the list from the raw fileSrc values, without appendUrl, and
        // opens the browser at index 0, 1 or 2 for the first, second or third thumbnail. The
        // browser therefore always receives every attachment and starts at the tapped one.
        imageViewOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> list = new ArrayList<>();
                for (SignAppealProtocol.AppealFile fileBean : appealProtocol.appealFiles) {
                    list.add(fileBean.fileSrc);
                }
                MNImageBrowser.showImageBrowser(SignAppealDeatilActivity.this, imageViewOne, 0, 0, list);
            }
        });
        imageViewTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> list = new ArrayList<>();
                for (SignAppealProtocol.AppealFile fileBean : appealProtocol.appealFiles) {
                    list.add(fileBean.fileSrc);
                }
                MNImageBrowser.showImageBrowser(SignAppealDeatilActivity.this, imageViewTwo, 1, 0, list);
            }
        });
        imageViewThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> list = new ArrayList<>();
                for (SignAppealProtocol.AppealFile fileBean : appealProtocol.appealFiles) {
                    list.add(fileBean.fileSrc);
                }
                MNImageBrowser.showImageBrowser(SignAppealDeatilActivity.this, imageViewThree, 2, 0, list);
            }
        });

    }

    /**
     * This screen has no load-state view and no presenter, so both hooks are left empty.
     */
    @Override
    protected void getLoadView(LoadDataView loadDataView) {

    }

    @Override
    protected void initPresenter() {

    }
}

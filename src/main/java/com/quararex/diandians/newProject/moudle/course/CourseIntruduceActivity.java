/*
 * Shows one course's details. The activity reads a course id from its launch intent, asks
 * CoursePresenter for the course info, and fills its bound views when the presenter calls back. A
 * LoadDataView covers linRoot and switches between loading, success, failure and no-network
 * states, and tapping its error view repeats the same request with the saved courseId. Each text
 * field falls back to a fixed prefix or placeholder when the server leaves it empty. The author
 * section shows either a photo or the last two characters of the name over a randomly chosen round
 * background.
 */
package com.quararex.diandians.newProject.moudle.course;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.quararex.diandians.R;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.constants.ViewStatus;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.view.LoadDataView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Random;

public class CourseIntruduceActivity extends BaseActivity implements CoursePresenter.ICourseInfoView {

    @BindView(R.id.imageViewTop)
    ImageView imageViewTop;
    @BindView(R.id.tvBack)
    TextView tvBack;
    @BindView(R.id.linRoot)
    LinearLayout linRoot;
    @BindView(R.id.tvCourseName)
    TextView tvCourseName;
    @BindView(R.id.tvXF)
    TextView tvXF;
    @BindView(R.id.tvXS)
    TextView tvXS;
    @BindView(R.id.tvZY)
    TextView tvZY;
    @BindView(R.id.tvKKJS)
    TextView tvKKJS;
    @BindView(R.id.tvFileKCJS)
    TextView tvFileKCJS;
    @BindView(R.id.imageViewKCJS)
    ImageView imageViewKCJS;
    @BindView(R.id.tvKKDG)
    TextView tvKKDG;
    @BindView(R.id.tvFileKCDG)
    TextView tvFileKCDG;
    @BindView(R.id.imageViewKCDG)
    ImageView imageViewKCDG;
    @BindView(R.id.tvJPK)
    TextView tvJPK;
    @BindView(R.id.tvFileJPK)
    TextView tvFileJPK;
    @BindView(R.id.imageViewJPK)
    ImageView imageViewJPK;
    @BindView(R.id.relateUser)
    RelativeLayout relateUser;
    @BindView(R.id.imageViewUser)
    CircleImageView imageViewUser;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvSchoolName)
    TextView tvSchoolName;
    private LoadDataView loadDataView;
    private CoursePresenter coursePresenter;
    private String courseId = "";
    /**
     * Four round backgrounds for the author avatar. The random index used in updateUi is always 0
     * to 3, so it stays inside this array.
     */
    private static final int[] background = new int[]{
            R.drawable.student_round_one,
            R.drawable.student_round_two,
            R.drawable.student_round_three,
            R.drawable.student_round_four
    };

    /**
     * Gives the base class linRoot as the area the LoadDataView covers while loading or failing.
     */
    @Override
    protected ViewGroup loadDataViewLayout() {
        return linRoot;
    }

    @Override
    protected void initView() {
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Needs initPresenter and getLoadView to have run first, because it uses both coursePresenter
     * and loadDataView. The loading state is set before the request so that the result callbacks
     * can switch it to success or failure. If the intent carries no "courseId" extra,
     * getStringExtra returns null, and that null is what both the presenter and the retry listener
     * receive.
     */
    @Override
    protected void initData() {
        courseId = getIntent().getStringExtra("courseId");
        loadDataView.changeStatusView(ViewStatus.START);
        coursePresenter.getCourseInfo(courseId);
    }

    @Override
    protected void getLoadView(LoadDataView view) {
        loadDataView = view;
        // Retry repeats the initial sequence: back to the loading state, then the same request
        // with the courseId saved by initData.
        loadDataView.setErrorListner(v -> {
            loadDataView.changeStatusView(ViewStatus.START);
            coursePresenter.getCourseInfo(courseId);
        });
    }

    @Override
    protected int layoutId() {
        return R.layout.item_intruduce_top;
    }

    @Override
    protected void initPresenter() {
        coursePresenter = new CoursePresenter(this);
    }

    /**
     * The success state is set before the views are filled. updateUi accepts a null protocol and
     * then leaves every view as laid out.
     */
    @Override
    public void getCourseInfoSuccess(CourseInfoDataProtocol.CourseInfoProtocol courseInfoProtocol) {
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        updateUi(courseInfoProtocol);
    }

    /**
     * A failure shows its message and the error view, whose tap loads again; an expired login
     * goes back to the login screen.
     */
    @Override
    public void getCourseInfoFailure(String message) {
        loadDataView.changeStatusView(ViewStatus.FAILURE);
        ToastUtils.showShort(this, message);
    }

    /**
     * An expired login also switches to the failure view before showLoginOther handles the
     * message.
     */
    @Override
    public void onLoginInvalid(String message) {
        loadDataView.changeStatusView(ViewStatus.FAILURE);
        showLoginOther(message);
    }

    /**
     * A network error gets its own view state, separate from the general failure state.
     */
    @Override
    public void onNetworkFailure(String message) {
        loadDataView.changeStatusView(ViewStatus.NOTNETWORK);
        ToastUtils.showShort(this, message);
    }

    /**
     * Fills the page from one protocol object. Empty text fields get a prefix-only or placeholder
     * text instead of keeping their old content, so a reload overwrites values from an earlier
     * load.
     */
    private void updateUi(CourseInfoDataProtocol.CourseInfoProtocol courseInfoProtocol) {
        if (courseInfoProtocol != null) {
            // The top image keeps its layout default when no picture URL is given.
            if (!TextUtils.isEmpty(courseInfoProtocol.picUrl1)) {
                Glide.with(this).load(courseInfoProtocol.picUrl1).dontAnimate().into(imageViewTop);
            }
            tvCourseName.setText(courseInfoProtocol.name + "");
            if (!TextUtils.isEmpty(courseInfoProtocol.stuScore)) {
                tvXF.setText("学分：" + courseInfoProtocol.stuScore);
            } else {
                tvXF.setText("学分：");
            }
            if (!TextUtils.isEmpty(courseInfoProtocol.stuHour)) {
                tvXS.setText("学时：" + courseInfoProtocol.stuHour);
            } else {
                tvXS.setText("学时：");
            }
            if (!TextUtils.isEmpty(courseInfoProtocol.profName)) {
                tvZY.setText("专业：" + courseInfoProtocol.profName);
            } else {
                tvZY.setText("专业：");
            }
            if (!TextUtils.isEmpty(courseInfoProtocol.intruduce)) {
                // These fields are parsed as HTML, so tags in the server text render as styling
                // instead of appearing as markup.
                tvKKJS.setText(Html.fromHtml(courseInfoProtocol.intruduce));
            } else {
                tvKKJS.setText("暂无");
            }
            if (!TextUtils.isEmpty(courseInfoProtocol.outLine)) {
                tvKKDG.setText(Html.fromHtml(courseInfoProtocol.outLine));
            } else {
                tvKKDG.setText("暂无");
            }
            if (!TextUtils.isEmpty(courseInfoProtocol.petition)) {
                tvJPK.setText(Html.fromHtml(courseInfoProtocol.petition));
            } else {
                tvJPK.setText("暂无");
            }
            // Only the first attachment of each list is shown, by name. A null or empty list
            // leaves the file label untouched, while a first entry with an empty name clears the
            // label.
            if ((courseInfoProtocol.introductionFileList != null) && (courseInfoProtocol.introductionFileList.size() > 0)) {
                if (!TextUtils.isEmpty(courseInfoProtocol.introductionFileList.get(0).name)) {
                    tvFileKCJS.setText(courseInfoProtocol.introductionFileList.get(0).name);
                } else {
                    tvFileKCJS.setText("");
                }
            }
            if ((courseInfoProtocol.outLineFileList != null) && (courseInfoProtocol.outLineFileList.size() > 0)) {
                if (!TextUtils.isEmpty(courseInfoProtocol.outLineFileList.get(0).name)) {
                    tvFileKCDG.setText(courseInfoProtocol.outLineFileList.get(0).name);
                } else {
                    tvFileKCDG.setText("");
                }
            }
            if ((courseInfoProtocol.petitionFileList != null) && (courseInfoProtocol.petitionFileList.size() > 0)) {
                if (!TextUtils.isEmpty(courseInfoProtocol.petitionFileList.get(0).name)) {
                    tvFileJPK.setText(courseInfoProtocol.petitionFileList.get(0).name);
                } else {
                    tvFileJPK.setText("");
                }
            }
            // The author section uses only the first author, and stays as laid out when the list
            // is null or empty.
            if ((courseInfoProtocol.authorDomainlist != null) && (courseInfoProtocol.authorDomainlist.size() > 0)) {
                if (!TextUtils.isEmpty(courseInfoProtocol.authorDomainlist.get(0).photo)) {
                    // With a photo, Glide shows a random round background as the placeholder while
                    // loading. The text overlay is cleared so that it does not cover the image.
                    Glide.with(this).load(courseInfoProtocol.authorDomainlist.get(0).photo).dontAnimate().placeholder(background[new Random().nextInt(4) % 4]).into(imageViewUser);
                    tvUserName.setText("");
                } else {
                    // Without a photo, the random background becomes the avatar itself and the
                    // tail of the name is drawn over it. nextInt(4) already returns 0 to 3, so the
                    // % 4 leaves the index unchanged: for example, 2 stays 2 and picks the third
                    // drawable.
                    imageViewUser.setImageResource(background[new Random().nextInt(4) % 4]);
                    if (!TextUtils.isEmpty(courseInfoProtocol.authorDomainlist.get(0).name)) {
                        // Names longer than two characters show only their last two characters;
                        // for example, a five-character name yields substring(3, 5). Names of one
                        // or two characters are shown whole, and an empty name leaves the overlay
                        // as it was.
                        if (courseInfoProtocol.authorDomainlist.get(0).name.length() > 2) {
                            tvUserName.setText(courseInfoProtocol.authorDomainlist.get(0).name.substring(courseInfoProtocol.authorDomainlist.get(0).name.length() - 2, courseInfoProtocol.authorDomainlist.get(0).name.length()));
                        } else {
                            tvUserName.setText(courseInfoProtocol.authorDomainlist.get(0).name);
                        }
                    }
                }
                tvName.setText(courseInfoProtocol.authorDomainlist.get(0).name + "");
                tvSchoolName.setText(courseInfoProtocol.authorDomainlist.get(0).intruduce + "");
            }
        }
    }
}

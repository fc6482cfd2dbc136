/*
 * Shows one contact's detail card and lets the user call them, view their avatar full size, or
 * pass them on to AddDianActivity. initData reads a PepoleProtocol and/or a userId from the
 * launching Intent. When an id is known, it asks ContactsPresenter for fresh details, and the
 * success callback sends them to updateUi; otherwise the Intent's object is drawn directly. Every
 * click handler reads the classManProtocol field, so each one acts on whatever was drawn last.
 * Calling goes through callphone, which may hand off to the permission callback, with the phones
 * field carrying the number across that round trip.
 */
package com.quararex.diandians.newProject.moudle.contact;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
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
import com.quararex.diandians.common.DianApplication;
import com.quararex.diandians.common.DianTool;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.moudle.contact.presenter.ContactsPresenter;
import com.quararex.diandians.newProject.moudle.contact.protocol.PepoleDetailProtocol;
import com.quararex.diandians.newProject.moudle.contact.protocol.PepoleProtocol;
import com.quararex.diandians.newProject.moudle.home.dianYiXia.AddDianActivity;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.widget.BKToolbar;
import com.maning.imagebrowserlibrary.MNImageBrowser;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Random;

/**
 * 介绍:学生信息界面
 */
public class StudentDetailActivity extends BaseActivity implements ContactsPresenter.IUserinfoView {

    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;

    @BindView(R.id.tvType)
    TextView tvType;

    @BindView(R.id.imageviewUser)
    CircleImageView imageviewUser;

    @BindView(R.id.tvUserName)
    TextView tvUserName;

    @BindView(R.id.tvName)
    TextView tvName;

    @BindView(R.id.tvSchool)
    TextView tvSchool;

    @BindView(R.id.tvNameValue)
    TextView tvNameValue;

    @BindView(R.id.tvPhoneValue)
    TextView tvPhoneValue;

    @BindView(R.id.tvYXValue)
    TextView tvYXValue;

    @BindView(R.id.tvMajorValue)
    TextView tvMajorValue;

    @BindView(R.id.tvClassValue)
    TextView tvClassValue;

    @BindView(R.id.linCalss)
    LinearLayout linCalss; //班级
    @BindView(R.id.linMajor)
    LinearLayout linMajor; //专业

    @BindView(R.id.imageViewSex)
    ImageView imageViewSex; //性别

    @BindView(R.id.relatePhone)
    RelativeLayout relatePhone; //打电话

    @BindView(R.id.linUser)
    RelativeLayout linUser; //点击头部进去

    /**
     * Person currently shown. It is set from the Intent in initData and replaced by each
     * successful server lookup, so it can be null until one of those arrives.
     */
    private PepoleProtocol classManProtocol;

    /**
     * Four round backgrounds used as the avatar fill or placeholder; updateUi picks one at random
     * each time it draws.
     */
    private final static int[] background = new int[]{R.drawable.student_round_one, R.drawable.student_round_two, R.drawable.student_round_three, R.drawable.student_round_four};

    /**
     * Id sent to findUserInfo; the userId of a protocol object in the Intent overrides the
     * "userId" extra.
     */
    private String userId = "";
    private ContactsPresenter contactsPresenter;


    @Override
    protected int layoutId() {
        return R.layout.activity_student_detail;
    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        return null;
    }

    @Override
    protected void getLoadView(LoadDataView loadView) {

    }

    @Override
    protected void initView() {

        tbBKToolbar.getTvRight().setTextColor(getResources().getColor(R.color.bk_green1));
        tbBKToolbar.getBtnLeft().setOnClickListener(view -> finish());

        relatePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the empty string and the literal text "null" count as having no number, so
                // such a record gets the toast instead of a call.
                if (classManProtocol != null && !TextUtils.isEmpty(classManProtocol.phone) && !"null".equals(classManProtocol.phone)) {
                    callphone(classManProtocol.phone);
                } else {
                    ToastUtils.showShort(StudentDetailActivity.this, "电话为空！");
                }
            }
        });

        // Forwards the current person under the key "classManProtocol", which may be null if
        // nothing has loaded yet, with the haveStudent flag set to true.
        tbBKToolbar.getTvRight().setOnClickListener(view -> {
            Intent intent = new Intent(StudentDetailActivity.this, AddDianActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("classManProtocol", classManProtocol);
            intent.putExtra("haveStudent", true);
            intent.putExtras(bundle);
            startActivity(intent);
        });

        linUser.setOnClickListener(view -> {
            // Opens the image browser only when an avatar URL exists; the one-item list starts at
            // index 0, and imageviewUser is passed as the source view.
            if (classManProtocol != null && !TextUtils.isEmpty(classManProtocol.avatar) && !"null".equals(classManProtocol.avatar)) {
                ArrayList<String> urlLists = new ArrayList<>();
                urlLists.add(classManProtocol.avatar);
                MNImageBrowser.showImageBrowser(this, this.imageviewUser, 0, 0, urlLists);
            }
        });
    }


    @Override
    protected void initData() {
        // The object extra wins over the plain userId extra: if both are present, the object's
        // userId is used.
        classManProtocol = (PepoleProtocol) getIntent().getSerializableExtra("classManProtocol");
        userId = getIntent().getStringExtra("userId");
        if (classManProtocol != null) {
            userId = classManProtocol.userId;
        }

        // contactsPresenter must already be set by initPresenter here; the fetched result reaches
        // the screen later through searchUserinfoSuccess.
        if (!TextUtils.isEmpty(userId)) {
            contactsPresenter.findUserInfo(userId);
        } else {
            // With no id, the Intent object is drawn as-is; if it is also null, the exception is
            // caught inside updateUi and the fields stay empty.
            updateUi(classManProtocol);
        }

    }


    private void updateUi(PepoleProtocol classManProtocol) {
        // Any exception, such as one from a null argument, is printed and stops the rest of the
        // drawing, so later views keep their previous content.
        try {
            if (!TextUtils.isEmpty(classManProtocol.avatar) && !"null".equals(classManProtocol.avatar)) {
                tvUserName.setText("");
                // nextInt(4) gives 0 to 3, so taking it modulo the length 4 keeps the same index;
                // the random background shows until Glide loads the URL, and the initials text is
                // cleared.
                Glide.with(this).load(classManProtocol.avatar).dontAnimate().placeholder(background[new Random().nextInt(4) % background.length]).into(imageviewUser);
            } else {
                imageviewUser.setImageResource(background[new Random().nextInt(4) % background.length]);
                if (!TextUtils.isEmpty(classManProtocol.name)) {
                    // Without a photo, the last two characters of the name act as initials: a
                    // three-character name "ABC" gives substring(1, 3) = "BC", while one- or
                    // two-character names are shown whole.
                    if (classManProtocol.name.length() > 2) {
                        tvUserName.setText(classManProtocol.name.substring(classManProtocol.name.length() - 2, classManProtocol.name.length()));
                    } else {
                        tvUserName.setText(classManProtocol.name);
                    }
                }
            }

            tvName.setText(classManProtocol.name);
            // The school line comes from the stored "ORGAINER" preference, not from the person
            // record.
            tvSchool.setText(DianApplication.sharedPreferences.getStringValue("ORGAINER"));
            tvNameValue.setText(classManProtocol.name);

            tvYXValue.setText(classManProtocol.collegeName);
            tvMajorValue.setText(classManProtocol.profName);
            tvClassValue.setText(classManProtocol.classesName);


            if (!TextUtils.isEmpty(classManProtocol.phone) && !"null".equals(classManProtocol.phone)) {
                tvPhoneValue.setText(classManProtocol.phone);
            } else {
                tvPhoneValue.setText("暂无");
            }

            // A userType of exactly 70 takes the student branch, which shows the class and major
            // rows and picks 班长 or 学生 from isMonitor; every other value is shown as a teacher with
            // those rows hidden.
            if (classManProtocol.userType == 70) {
                if (classManProtocol.isMonitor) {
                    tvType.setText("班长");
                } else {
                    tvType.setText("学生");
                }
                linCalss.setVisibility(View.VISIBLE);
                linMajor.setVisibility(View.VISIBLE);
                tbBKToolbar.getTvTitle().setText("学生详情");
            } else {
                tvType.setText("教师");
                linCalss.setVisibility(View.GONE);
                linMajor.setVisibility(View.GONE);
                tbBKToolbar.getTvTitle().setText("教师详情");
            }

            // Only "女" and "男" set an icon; any other non-empty value still makes the image
            // visible with whatever drawable it already had.
            if (!TextUtils.isEmpty(classManProtocol.sex)) {
                if ("女".equals(classManProtocol.sex)) {
                    imageViewSex.setImageResource(R.mipmap.ico_jsxq_woman);
                }
                if ("男".equals(classManProtocol.sex)) {
                    imageViewSex.setImageResource(R.mipmap.ico_xsxq_man);
                }
                imageViewSex.setVisibility(View.VISIBLE);
            } else {
                imageViewSex.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @TargetApi(Build.VERSION_CODES.M)
    public void callphone(String phones1) {
        // Kept in a field so that onRequestPermissionsResult can call this number after the user
        // answers the prompt.
        phones = phones1;
        if (DianTool.getsdkbanbe() > 22) {
            if (checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                final String[] PERMISSIONS_STORAGE = {
                        Manifest.permission.CALL_PHONE
                };
                // Request code 1004 must match the check in onRequestPermissionsResult; after this
                // return, the call can only happen from that callback.
                requestPermissions(PERMISSIONS_STORAGE, 1004);
                return;
            }
        }
        // Reached when the permission is already held or getsdkbanbe returns 22 or lower.
        baoda(phones1);
    }

    //调起打电话
    void baoda(String phones) {
        // The permission is checked again just before ACTION_CALL, and without it the method
        // returns silently.
        if (!phones.equals("null")) {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phones));
            //打电话权限限制
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            startActivity(intent);
        }
    }


    private String phones;

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes and empty result arrays are ignored; only the first entry is looked
        // at, because one permission was requested.
        if (requestCode == 1004 && permissions.length > 0 && grantResults.length > 0) {
            if (permissions[0].equals(Manifest.permission.CALL_PHONE) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //调起打电话
                if (!phones.equals("null")) {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phones));
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    startActivity(intent);
                }
            } else {
                // On denial, quanxian may send the user to the system settings screen.
                quanxian(Manifest.permission.CALL_PHONE, "打电话");
            }
        }
    }


    /**
     * Records whether the settings dialog has been shown: 0 means not yet, and quanxian sets it to
     * 1, so the dialog appears at most once per activity instance.
     */
    int zizengs;

    @RequiresApi(api = Build.VERSION_CODES.M)
    void quanxian(final String manifests, String s) {
        //考虑再次提示
        if (zizengs == 0 && !shouldShowRequestPermissionRationale(manifests)) {
            new AlertDialog.Builder(StudentDetailActivity.this).setMessage("该功能需要赋予调用" + s + "的权限，不开启将无法正常工作！")
                    .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // 跳转到系统设置界面
                            Intent intent = new Intent(Settings.ACTION_SETTINGS);
                            startActivity(intent);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create().show();
            zizengs = 1;
        }
    }

    @Override
    protected void initPresenter() {
        contactsPresenter = new ContactsPresenter(this);
    }

    @Override
    public void searchUserinfoSuccess(PepoleDetailProtocol response) {
        // The server record replaces the current person, so later clicks use its phone and avatar;
        // a null payload clears the field, after which the phone button only shows its toast.
        classManProtocol = response.data;
        if (classManProtocol != null) {
            updateUi(classManProtocol);
        }
    }

    @Override
    public void searchUserinfolure(String msg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoginInvalid(String msg) {

    }

    @Override
    public void onNetworkFailure(String msg) {

    }
}

/*
 * Lets the user write or edit a resume self-evaluation and save it through ResumePresenter.
 * initData pre-fills the text from the "selfInt" extra, and a text watcher keeps a live
 * "length/150" counter. The toolbar's right button sends non-empty text with saveSelfInt. On
 * success an update event is posted and the screen finishes after a success dialog; on failure a
 * toast is shown. Every presenter callback closes the progress dialog.
 */
package com.quararex.diandians.newProject.moudle.profession.resume;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.moudle.profession.resume.presenter.ResumePresenter;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.widget.BKToolbar;
import com.quararex.diandians.newProject.widget.progress.JHProgressDialog;
import com.quararex.diandians.newProject.widget.statedialog.StateDialog;
import com.quararex.diandians.newProject.widget.statedialog.StateView;

import org.simple.eventbus.EventBus;

public class MyEvaluateActivity extends BaseActivity implements ResumePresenter.ISelfInfoView {
    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;

    @BindView(R.id.etContent)
    EditText etContent;

    @BindView(R.id.tvLength)
    TextView tvLength;

    @Override
    protected ViewGroup loadDataViewLayout() {
        return null;
    }

    private JHProgressDialog jhProgressDialog;
    /**
     * Text passed in through the "selfInt" extra, used only to pre-fill the editor.
     */
    private String selfInt = "";
    @Override
    protected void initView() {
        tbBKToolbar.getTvRight().setTextColor(getResources().getColor(R.color.bk_green1));

        tbBKToolbar.getBtnLeft().setOnClickListener(v -> finish());
        // Empty text is rejected with a toast and nothing is sent. Text made only of spaces is not
        // empty by this check and is sent as typed.
        tbBKToolbar.getTvRight().setOnClickListener(v -> {
            if(etContent.getText()!=null && !TextUtils.isEmpty(etContent.getText().toString())){
                jhProgressDialog.show();
                resumePresenter.saveSelfInt(etContent.getText().toString());
            }else{
                ToastUtils.showShort(MyEvaluateActivity.this,"评价不能为空！");

            }
        });

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length over 150; for example, 12 characters give "12/150" and
                // empty text gives "0/150".
                String content = etContent.getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    if (content.length() > 0) {
                        tvLength.setText(content.length() + "/" + "150");
                    }else{
                        tvLength.setText("0/" + "150");
                    }
                }else{
                    tvLength.setText("0/" + "150");
                }
            }
        });

    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {

    }

    @Override
    protected void initData() {

        selfInt = getIntent().getStringExtra("selfInt");
        // An absent or empty extra leaves the editor empty.
        if(!TextUtils.isEmpty(selfInt))
            etContent.setText(selfInt);
        else etContent.setText("");

        jhProgressDialog = new JHProgressDialog(this);
        jhProgressDialog.setShowBackground(true);
    }


    @Override
    protected int layoutId() {
        return R.layout.activity_my_evaluate;
    }


    private ResumePresenter resumePresenter;

    @Override
    protected void initPresenter() {
        this.resumePresenter = new ResumePresenter(this);
    }

    /**
     * Posts an empty string on "cn.resume.update.data" so subscribers can reload the resume, then
     * finishes when the success dialog's finish callback fires.
     */
    @Override
    public void saveInfoSuccess(String result) {
        jhProgressDialog.dismiss();

        EventBus.getDefault().post("","cn.resume.update.data");

        new StateDialog(this, StateView.State.SUCCESS)
                .setMessage(result)
                .setOnFinish(new StateDialog.Callback() {
                    @Override
                    public void onFinish() {
                        finish();
                    }
                }).show();
    }

    /**
     * The typed text stays in place, so the user can retry the save.
     */
    @Override
    public void saveInfoFailure(String message) {
        jhProgressDialog.dismiss();
        ToastUtils.showShort(MyEvaluateActivity.this, message);
    }


    /**
     * Only the progress dialog is closed; no message is shown here or in onNetworkFailure.
     */
    @Override
    public void onLoginInvalid(String msg) {
        jhProgressDialog.dismiss();
    }

    @Override
    public void onNetworkFailure(String msg) {
        jhProgressDialog.dismiss();
    }
}

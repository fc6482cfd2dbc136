/*
 * Shows a toolbar and two image buttons and does nothing beyond wiring up their clicks. The
 * toolbar's left button closes the screen, one image opens EvaluationQuestionnaireActivity, and
 * the other opens WebViewResluteActivityNew with a fixed address passed as an extra. Of the
 * BaseActivity hooks, only layoutId and initView do work; the rest are empty, and
 * loadDataViewLayout returns null.
 */
package com.quararex.diandians.newProject.moudle.message.questionnaire;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.webview.WebViewResluteActivityNew;
import com.quararex.diandians.newProject.widget.BKToolbar;

public class QuestionnaireSelectActivity extends BaseActivity {

    /**
     * These fields are filled by QuestionnaireSelectActivity_ViewBinding from the layout given by
     * layoutId, and they must be set before initView uses them.
     */
    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;
    @BindView(R.id.imageViewXF)
    ImageView imageViewXF;
    @BindView(R.id.imageViewFK)
    ImageView imageViewFK;


    @Override
    protected void getLoadView(LoadDataView loadDataView) {

    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        return null;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int layoutId() {
        return R.layout.activity_questionaire_select;
    }

    @Override
    protected void initView() {
        // Held in a local so the back-button lambda finishes this activity.
        QuestionnaireSelectActivity activity = this;
        tbBKToolbar.getBtnLeft().setOnClickListener(v -> {
            activity.finish();
        });
        imageViewXF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(QuestionnaireSelectActivity.this, EvaluationQuestionnaireActivity.class);
                startActivity(intent);
            }
        });
        imageViewFK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(QuestionnaireSelectActivity.this, WebViewResluteActivityNew.class);
                // The address is passed under the key "url", which the receiving activity has to
                // read under that exact name.
                intent.putExtra("url","http://dd.campus-app.example/mobileui/stuFeedback");
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {

    }
}

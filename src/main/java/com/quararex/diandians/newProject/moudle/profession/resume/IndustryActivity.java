/*
 * Implements a picker that lets the user choose at most two industries, shown as two removable
 * chips above a set of option buttons. The list industrys is the shared selection state: initData
 * fills it from the comma-joined intent extra, the buttons and chips change it, and updateUI
 * mirrors it onto the chips. The option buttons are built after the presenter's industry request
 * answers; each callback builds them, with the built-in defaults if no list arrived. Tapping the
 * toolbar's right text joins the selection with a comma, posts it on EventBus under an industry
 * tag, and closes the screen.
 */
package com.quararex.diandians.newProject.moudle.profession.resume;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.moudle.profession.resume.presenter.ResumePresenter;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.widget.BKToolbar;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class IndustryActivity extends BaseActivity implements ResumePresenter.IObjInfoView {
    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;
    @BindView(R.id.tvXZ)
    TextView tvXZ;
    @BindView(R.id.tvOne)
    TextView tvOne;
    @BindView(R.id.tvTwo)
    TextView tvTwo;
    @BindView(R.id.radioGroupHistory)
    LinearLayout radioGroupHistory;
    private ResumePresenter resumePresenter;
    /**
     * 可选行业，加载成功后由服务端列表替换
     */
    private String value[] = new String[]{"移动互联网", "在线教育", "通信", "大数据"};
    /**
     * Rebuilt from industrys when the selection is confirmed, so it always matches the chips at
     * that point.
     */
    private String selectedHY = "";
    /**
     * Ordered selection of zero to two industries; index 0 is shown on tvOne and index 1 on tvTwo.
     */
    private List<String> industrys = new ArrayList<>();

    @Override
    protected ViewGroup loadDataViewLayout() {
        return null;
    }

    @Override
    protected void initPresenter() {
        resumePresenter = new ResumePresenter(this);
    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {

    }

    @Override
    protected void initView() {
        tbBKToolbar.getTvRight().setTextColor(getResources().getColor(R.color.bk_green1));
        tbBKToolbar.getBtnLeft().setOnClickListener(view -> finish());
        tbBKToolbar.getTvRight().setOnClickListener(view -> {
            // Two entries join as "A,B", one gives "A", and none gives an empty string; the empty
            // string is still posted.
            if (industrys.size() == 2) {
                selectedHY = industrys.get(0) + "," + industrys.get(1);
            } else if (industrys.size() == 1) {
                selectedHY = industrys.get(0);
            } else {
                selectedHY = "";
            }
            EventBus.getDefault().post(selectedHY, "cn.position.hy.data");
            finish();
        });
        tvOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first chip removes its entry only when it is the sole selection; with two
                // selected, the tap just refreshes the chips.
                if (industrys.size() == 1) {
                    industrys.remove(0);
                }
                updateUI();
            }
        });

        tvTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removing index 1 leaves the first choice in place.
                if (industrys.size() == 2) {
                    industrys.remove(1);
                }
                updateUI();
            }
        });


    }

    @Override
    protected void initData() {
        industrys.clear();
        // A value such as "A,B" is split into two entries, and any text after a second comma is
        // dropped; a null or empty extra starts with no selection.
        selectedHY = getIntent().getStringExtra("selectedHY");
        if (TextUtils.isEmpty(selectedHY)) {
            selectedHY = "";
        } else {
            if (selectedHY.contains(",")) {
                industrys.add(selectedHY.split(",")[0]);
                industrys.add(selectedHY.split(",")[1]);
            } else {
                industrys.add(selectedHY);
            }
        }
        updateUI();
        // The option buttons are not built here; they appear once one of the presenter callbacks
        // below calls getSearchHistoryKey.
        resumePresenter.getIndustryList();
    }

    /**
     * The null branch also hides both chips; a list of more than two would show only the first
     * two.
     */
    private void updateUI() {
        if (industrys == null || industrys.size() == 0) {
            tvOne.setVisibility(View.GONE);
            tvTwo.setVisibility(View.GONE);
        } else if (industrys.size() == 1) {
            tvOne.setText(industrys.get(0));
            tvOne.setVisibility(View.VISIBLE);
            tvTwo.setVisibility(View.GONE);
        } else {
            tvOne.setText(industrys.get(0));
            tvTwo.setText(industrys.get(1));
            tvOne.setVisibility(View.VISIBLE);
            tvTwo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_industry;
    }

    /**
     * Inflates one RadioButton per entry in value into radioGroupHistory. Any exception is
     * printed, and buttons added before it stay on screen.
     */
    private void getSearchHistoryKey() {
        try {
            if (null != value && value.length > 0) {
                for (int i = 0; i < value.length; i++) {
                    RadioButton radioButton = (RadioButton) LayoutInflater.from(this).inflate(R.layout.item_hot_search, null);
                    radioButton.setText(value[i]);
                    radioGroupHistory.addView(radioButton);
                    radioButton.setOnClickListener(view -> {
                        // A button tap adds its label only while fewer than two are selected; at
                        // two it shows a limit toast and changes nothing.
                        if (industrys.size() < 2) {
                            industrys.add(radioButton.getText().toString());
                            updateUI();
                        } else {
                            ToastUtils.showShort(this, "最多可以选择两个行业");
                            return;
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void getObjInfoSuccess(String baseProtocol) {

    }

    @Override
    public void getObjInfoFailure(String failureMessage) {

    }

    @Override
    public void getCityListSuccess(String[] value) {
        // A null or empty reply keeps the current options, which are still used to build the
        // buttons.
        if (null != value && value.length > 0) {
            this.value = new String[value.length];
            this.value = value;
        }
        getSearchHistoryKey();
    }

    /**
     * Failure, invalid login and network failure all still build the buttons, from the defaults or
     * the list loaded earlier.
     */
    @Override
    public void getCityListFailure(String failureMessage) {
        getSearchHistoryKey();
    }

    @Override
    public void onLoginInvalid(String baseMessage) {
        getSearchHistoryKey();
    }

    @Override
    public void onNetworkFailure(String failureMessage) {
        getSearchHistoryKey();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        resumePresenter.destroy();
        EventBus.getDefault().unregister(this);
    }
}

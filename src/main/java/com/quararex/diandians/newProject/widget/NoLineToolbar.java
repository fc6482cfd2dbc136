/*
 * Builds a fixed-height toolbar in code, with optional left and right image buttons, optional left
 * and right text labels, a centred title, and a thin grey line underneath. The constructor reads
 * all settings from the BKToolbar styleable attributes, then stacks a 48dp RelativeLayout row
 * above the line inside this vertical LinearLayout. Callers reach the child views through the
 * getters to set text, images or click listeners after inflation.
 */
package com.quararex.diandians.newProject.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quararex.diandians.R;

public class NoLineToolbar extends LinearLayout {

    private Context mContext;
    private ImageView mBtnLeft;
    private ImageView mBtnRight;
    private TextView mTvTitle;
    private TextView mTvLeft;
    private TextView mTvRight;
    /**
     * The 2px grey divider added below the row; getViewLine exposes it so callers can hide or
     * recolour it.
     */
    private View line;

    public View getViewLine() {
        return line;
    }

    public ImageView getBtnLeft() {
        return mBtnLeft;
    }

    public ImageView getBtnRight() {
        return mBtnRight;
    }

    public TextView getTvTitle() {
        return mTvTitle;
    }

    public TextView getTvLeft() {
        return mTvLeft;
    }

    public TextView getTvRight() {
        return mTvRight;
    }

    public NoLineToolbar(Context context) {
        this(context, null);
    }

    public NoLineToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain here with null attrs and style 0, so obtainStyledAttributes
     * then just returns defaults: no side views shown and only the default back image set.
     */
    public NoLineToolbar(Context context, AttributeSet attrs,
                          int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.rgb(255, 255, 255));


        // Attribute indices within R.styleable.BKToolbar
        TypedArray ta = mContext.obtainStyledAttributes(attrs,
                R.styleable.BKToolbar);
        // Each text slot reads one index twice, first as a resource id and later, when the id is
        // 0, as a literal string. The boolean flags default to false, so any view whose flag is
        // unset starts GONE.
        int text_title = ta.getResourceId(8, 0);
        int Image_left = ta.getResourceId(0, 0);
        int Image_right = ta.getResourceId(2, 0);
        boolean isBtnLeftShow = ta.getBoolean(4, false);
        boolean isBtnRightShow = ta.getBoolean(6, false);
        boolean istvLeftShow = ta.getBoolean(5, false);
        boolean istvRightShow = ta.getBoolean(7, false);
        int text_left = ta.getResourceId(1, 0);
        int text_right = ta.getResourceId(3, 0);
        RelativeLayout rlContainer = new RelativeLayout(mContext);
        // The row is always 48dp high, the same height onMeasure forces on the whole toolbar.
        RelativeLayout.LayoutParams paramsRlContainer = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp2px(mContext, 48));
        rlContainer.setLayoutParams(paramsRlContainer);
        RelativeLayout.LayoutParams paramsTvTitle = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        paramsTvTitle.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        RelativeLayout.LayoutParams paramsBtnLeft = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        paramsBtnLeft.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        paramsBtnLeft.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        RelativeLayout.LayoutParams paramsBtnRight = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        paramsBtnRight.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        paramsBtnRight.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        RelativeLayout.LayoutParams paramsTvLeft = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        paramsTvLeft.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        paramsTvLeft.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        paramsTvLeft.setMargins(dp2px(mContext, 10), 0, 0, 0);
        RelativeLayout.LayoutParams paramsTvRight = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        paramsTvRight.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        paramsTvRight.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        paramsTvRight.setMargins(0, 0, dp2px(mContext, 10), 0);

        /** 左边按钮 */
        mBtnLeft = new ImageView(mContext);
        mBtnLeft.setPadding(dp2px(mContext, 15), dp2px(mContext, 2), dp2px(mContext, 15), dp2px(mContext, 2));
        mBtnLeft.setScaleType(ImageView.ScaleType.CENTER);
        mBtnLeft.setLayoutParams(paramsBtnLeft);
        // With no left image attribute the left button still gets the default back icon. The right
        // button below has no such default and stays empty.
        if (Image_left > 0) {
            mBtnLeft.setImageResource(Image_left);
        } else {
            mBtnLeft.setImageResource(R.mipmap.backwhites);
        }
        mBtnLeft.setVisibility(isBtnLeftShow == true ? View.VISIBLE : View.GONE);
        rlContainer.addView(mBtnLeft);
        /** 左边TextView */
        mTvLeft = new TextView(mContext);
        mTvLeft.setLayoutParams(paramsTvLeft);
        mTvLeft.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        mTvLeft.setGravity(Gravity.CENTER);
        mTvLeft.setVisibility(istvLeftShow == true ? View.VISIBLE : View.GONE);
        // A positive id resolves through Resources; otherwise getString returns the raw attribute
        // text, or null when the attribute is absent, which leaves the label empty.
        mTvLeft.setText(text_left > 0 ? ta.getResources().getText(text_left) : ta.getString(1));
        rlContainer.addView(mTvLeft);
        /** 文本标题 */
        mTvTitle = new TextView(mContext);
        mTvTitle.setLayoutParams(paramsTvTitle);
        mTvTitle.setTextColor(Color.rgb(51, 51, 51));
        mTvTitle.getPaint().setFakeBoldText(true);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        // The 45dp side padding plus single-line END ellipsizing makes a long title end in an
        // ellipsis inside that inset rather than run to the edges.
        mTvTitle.setPadding(dp2px(mContext, 45), dp2px(mContext, 0), dp2px(mContext, 45), dp2px(mContext, 0));
        mTvTitle.setSingleLine();
        mTvTitle.setEllipsize(TextUtils.TruncateAt.END);
        mTvTitle.setGravity(Gravity.CENTER);
        // The title has no visibility flag, so it is always shown, even when its text is empty.
        mTvTitle.setText(text_title > 0 ? ta.getResources().getText(text_title) : ta.getString(8));
        rlContainer.addView(mTvTitle);
        /** 右边按钮 */
        mBtnRight = new ImageView(mContext);
        // Padding is uneven, 1dp on the left and 15dp on the right, so the icon sits 15dp in from
        // the right edge.
        mBtnRight.setPadding(dp2px(mContext, 1), dp2px(mContext, 2), dp2px(mContext, 15), dp2px(mContext, 2));
        mBtnRight.setLayoutParams(paramsBtnRight);
        mBtnRight.setScaleType(ImageView.ScaleType.CENTER);
        if (Image_right > 0) {
            mBtnRight.setImageResource(Image_right);
        }
        mBtnRight.setVisibility(isBtnRightShow == true ? View.VISIBLE : View.GONE);
        rlContainer.addView(mBtnRight);
        /** 右边TextView */
        mTvRight = new TextView(mContext);
        mTvRight.setLayoutParams(paramsTvRight);
        mTvRight.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        mTvRight.setGravity(Gravity.CENTER_VERTICAL);
        mTvRight.setVisibility(istvRightShow == true ? View.VISIBLE : View.GONE);
        mTvRight.setText(text_right > 0 ? ta.getResources().getText(text_right) : ta.getString(3));
        rlContainer.addView(mTvRight);
        addView(rlContainer);
        line = new View(mContext);
        // The height is a raw 2 pixels, not converted through dp2px, so the line is thinner on
        // denser screens.
        LayoutParams paramsLine = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,2);
        line.setLayoutParams(paramsLine);
        line.setBackgroundColor(Color.rgb(204, 204, 204));
        addView(line);

        // Must stay after every read above, including ta.getResources and ta.getString, because a
        // recycled TypedArray cannot be used again.
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Keeps the parent's width but replaces the measured height with 48dp, whatever height the
        // layout params ask for.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                dp2px(mContext, 48));
    }

    /**
     * Get Pixels value
     */
    private int dp2px(Context context, float dip) {
        Resources r = context.getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                r.getDisplayMetrics());
        // The cast truncates toward zero. For example, at density 2.75, 15dp gives 41.25 and
        // becomes 41px, while 48dp gives 132px exactly.
        return (int) px;
    }

}

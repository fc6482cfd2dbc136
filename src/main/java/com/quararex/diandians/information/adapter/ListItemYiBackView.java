/*
 * Renders one leave request whose leave has been closed out (销假) into a list-row layout. After
 * inflation, onFinishInflate binds each child view by id through getView. setYiBack must then be
 * called with a QingJiaSty to fill the text fields, set a fixed status icon, map the numeric leave
 * type to a label and show up to three attachment thumbnails loaded with Glide. The only state
 * kept is the set of bound child references. Each setYiBack call rewrites the row's text, but some
 * visibilities are set only in certain branches.
 */
package com.quararex.diandians.information.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quararex.diandians.R;
import com.quararex.diandians.common.QingJiaSty;

/**
 *已销假
 */
public class ListItemYiBackView extends RelativeLayout {
    /**
     * 申请时间
     */
    TextView tvti;
    /**
     * 日期
     */
    TextView tvrq;
    /**
     * 类型
     */
    TextView tvType;
    /**
     * 假期类型
     */
    TextView tvQJLX;
    /**
     * 请假时长
     */
    TextView tvQJSC;
    /**
     * 事假内容：
     */
    TextView vtshijia;

    /**
     * Bound from R.id.vtjujuew and always hidden by setYiBack.
     */
    Button vtjujue;
    ImageView imageViewType;
    /**
     * 附件上传
     */
    ImageView ivleavePic;
    ImageView ivleavePicone;
    ImageView ivleavePictwo;
    LinearLayout llweids;
    LinearLayout llweidone;
    /**
     * 无图片
     */
    TextView weidonxiangguan;
    /**
     * Made visible in several picture branches, but setYiBack always sets it GONE as its last
     * step.
     */
    View viewzhao;

    public ListItemYiBackView(Context context) {
        super(context);
    }

    public ListItemYiBackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListItemYiBackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tvti = getView(R.id.tvti);
        tvrq = getView(R.id.tvrq);
        tvType = getView(R.id.tvType);
        tvQJLX = getView(R.id.tvQJLX);
        tvQJSC = getView(R.id.tvQJSC);
        vtshijia = getView(R.id.vtshijia);
        vtjujue = getView(R.id.vtjujuew);
        ivleavePic= getView(R.id.ivleavePic);
        ivleavePicone= getView(R.id.ivleavePicone);
        ivleavePictwo= getView(R.id.ivleavePictwo);
        llweids= getView(R.id.llweids);
        llweidone= getView(R.id.llweidone);
        weidonxiangguan= getView(R.id.weidonxiangguan);
        viewzhao= getView(R.id.viewzhao);
        imageViewType = getView(R.id.imageViewType);
    }

    /**
     *已销假的状态
     */
    public void setYiBack(final QingJiaSty sty){
        // In this state the row shows neither the action button nor the type label.
        vtjujue.setVisibility(View.GONE);
        tvType.setVisibility(View.GONE);
        // String concatenation turns a null start or end into the text "null". For start A and end
        // B the row reads A至B.
        tvrq.setText(sty.startTime+"至"+sty.endTime);
        // Null or empty fields are written as "" so that a reused row does not keep the previous
        // item's text.
        if (!TextUtils.isEmpty(sty.createdDate)) {
            tvti.setText(sty.createdDate);
        } else {
            tvti.setText("");
        }
        if (!TextUtils.isEmpty(sty.duration)) {
            tvQJSC.setText(sty.duration);
        } else {
            tvQJSC.setText("");
        }
        if (!TextUtils.isEmpty(sty.requestContent)){
            vtshijia.setText(sty.requestContent);
        }else {
            vtshijia.setText("");
        }
        // Every item in this state gets the same status drawable.
        imageViewType.setImageResource(R.mipmap.ico_sq_ych);
        imageViewType.setVisibility(VISIBLE);

        // Codes 10 to 50 map to five labels. Any other value, including 0, falls to the default
        // and shows the same label as 50.
        switch (sty.leaveType) {
            case 10:
                tvQJLX.setText("公假（实习）");
                break;
            case 20:
                tvQJLX.setText("公假（招生社会实践）");
                break;
            case 30:
                tvQJLX.setText("公假（公事）");
                break;
            case 40:
                tvQJLX.setText("私假（病假）");
                break;
            case 50:
                tvQJLX.setText("私假（事假）");
                break;
            default:
                tvQJLX.setText("私假（事假）");
                break;
        }

        //图片url列表  图片分割
        if(TextUtils.isEmpty(sty.leavePictureUrls)){
            llweids.setVisibility(View.GONE);
            viewzhao.setVisibility(View.GONE);
            llweidone.setVisibility(View.GONE);
        }else {
            if(sty.leavePictureUrls!=null){
                llweidone.setVisibility(View.VISIBLE);
                if(sty.leavePictureUrls.contains(";")){ //多张图片
                    // For example, "a;b" gives two entries and "a;b;c" gives three. A trailing ";"
                    // is dropped by split, so "a;" gives one entry.
                    String[] ss =sty.leavePictureUrls.split(";");
                    switch (ss.length){
                        // Reached when the string holds only separators. For example, ";" or ";;"
                        // splits to an empty array because trailing empty strings are dropped.
                        case 0:
                            llweids.setVisibility(View.GONE);
                            viewzhao.setVisibility(View.GONE);
                            llweidone.setVisibility(View.GONE);
                            break;
                        case 1:
                            ivleavePic.setVisibility(View.VISIBLE);
                            ivleavePicone.setVisibility(View.GONE);
                            ivleavePictwo.setVisibility(View.GONE);
                            llweids.setVisibility(View.VISIBLE);
                            viewzhao.setVisibility(View.VISIBLE);
                            Glide.with(getContext()).load(ss[0]).into(ivleavePic);
                            break;
                        case 2:
                            ivleavePic.setVisibility(View.VISIBLE);
                            ivleavePicone.setVisibility(View.VISIBLE);
                            ivleavePictwo.setVisibility(View.GONE);
                            llweids.setVisibility(View.VISIBLE);
                            viewzhao.setVisibility(View.VISIBLE);
                            Glide.with(getContext()).load(ss[0]).into(ivleavePic);
                            Glide.with(getContext()).load(ss[1]).into(ivleavePicone);
                            break;
                        // Three or more entries show only the first three. For "a;b;c;d", entry d
                        // is not displayed.
                        default:
                            ivleavePic.setVisibility(View.VISIBLE);
                            ivleavePicone.setVisibility(View.VISIBLE);
                            ivleavePictwo.setVisibility(View.VISIBLE);
                            weidonxiangguan.setVisibility(View.GONE);
                            llweids.setVisibility(View.VISIBLE);
                            viewzhao.setVisibility(View.VISIBLE);
                            Glide.with(getContext()).load(ss[0]).into(ivleavePic);
                            Glide.with(getContext()).load(ss[1]).into(ivleavePicone);
                            Glide.with(getContext()).load(ss[2]).into(ivleavePictwo);
                            break;
                    }
                }else{ //图片等于1张
                    ivleavePic.setVisibility(View.VISIBLE);
                    ivleavePicone.setVisibility(View.GONE);
                    ivleavePictwo.setVisibility(View.GONE);
                    llweids.setVisibility(View.VISIBLE);
                    viewzhao.setVisibility(View.VISIBLE);
                    Glide.with(getContext()).load(sty.leavePictureUrls).into(ivleavePic);
                }
            }else{ //没有提交图片
                ivleavePic.setVisibility(View.GONE);
                weidonxiangguan.setVisibility(View.GONE);
                llweidone.setVisibility(View.GONE);
                llweids.setVisibility(View.GONE);
                viewzhao.setVisibility(View.GONE);
            }
        }
        // Runs after every branch, so the divider is hidden whatever the picture count.
        viewzhao.setVisibility(View.GONE);
    }

    @SuppressWarnings("unchecked")
    public final <E extends View> E getView(int id) {
        try {
            return (E) findViewById(id);
        } catch (ClassCastException ex) {
            Log.e(ex.toString(), "Could not cast View to concrete class");
            throw ex;
        }
    }

    /**
     * Callback taking content, userid and type. Nothing in this class stores or invokes it.
     */
    public interface onCancelCollectListener{
        void onCancelCollect(String content, int userid,String type);
    }


}

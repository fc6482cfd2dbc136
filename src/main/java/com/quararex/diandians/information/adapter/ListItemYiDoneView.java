/*
 * Renders one reviewed leave request, approved or rejected, into a list-row layout.
 * onFinishInflate binds the child views by id through getView, and setYiDone then fills them from
 * a QingJiaSty. It sets the dates and text, picks a status icon and an optional rejection-reason
 * row from the status string, labels the numeric leave type, and shows up to three Glide-loaded
 * thumbnails split from a ';'-separated URL string. A listener can be stored through
 * setmOnCancelInterface, but setYiDone never calls it.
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
 *请假-状态已审核
 */
public class ListItemYiDoneView extends RelativeLayout {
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
     * Bound from R.id.vtjujuew and always hidden by setYiDone.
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
    View viewzhao;

    //拒绝原因
    LinearLayout linJJYY;
    TextView vtJJYY;

    public ListItemYiDoneView(Context context) {
        super(context);
    }

    public ListItemYiDoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListItemYiDoneView(Context context, AttributeSet attrs, int defStyleAttr) {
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
        linJJYY = getView(R.id.linJJYY);
        vtJJYY = getView(R.id.vtJJYY);
    }

    /**
     *已审核（通过或拒绝）的状态
     */
    public void setYiDone(final QingJiaSty sty){
        vtjujue.setVisibility(View.GONE);
        tvType.setVisibility(View.GONE);
        // A null start or end is concatenated as the text "null". For start A and end B the row
        // reads A至B.
        tvrq.setText(sty.startTime+"至"+sty.endTime);
        // Null or empty fields are written as "" so that a reused row does not keep stale text.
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

        //状态
        if (TextUtils.isEmpty(sty.status)) {
            imageViewType.setImageResource(R.mipmap.ico_sq_ytg);
            linJJYY.setVisibility(View.GONE);
        }else {
            // The comparison is exact and case-sensitive, so "Reject" or any other value takes the
            // approved branch below.
            if (sty.status.equals("reject")) {
                imageViewType.setImageResource(R.mipmap.ico_sq_yjj);
                linJJYY.setVisibility(View.VISIBLE);
                // The reason row stays visible even when rejectContent is empty, in which case it
                // shows blank text.
                if (!TextUtils.isEmpty(sty.rejectContent)) {
                    vtJJYY.setText(sty.rejectContent);
                }else {
                    vtJJYY.setText("");
                }
            }else {
                imageViewType.setImageResource(R.mipmap.ico_sq_ytg);
                linJJYY.setVisibility(View.GONE);
            }
        }
        imageViewType.setVisibility(VISIBLE);

        // Codes 10 to 50 map to five labels. Any other value, including 0, shows the same label as
        // 50.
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
                    // For example, "a;b" splits to length 2 and "a;b;c" to length 3. Trailing
                    // separators are dropped, so "a;" gives 1 and ";" gives 0.
                    String[] ss =sty.leavePictureUrls.split(";");
                    switch (ss.length){
                        case 2:
                            ivleavePic.setVisibility(View.VISIBLE);
                            ivleavePicone.setVisibility(View.VISIBLE);
                            ivleavePictwo.setVisibility(View.GONE);
                            llweids.setVisibility(View.VISIBLE);
                            viewzhao.setVisibility(View.VISIBLE);
                            Glide.with(getContext()).load(ss[0]).into(ivleavePic);
                            Glide.with(getContext()).load(ss[1]).into(ivleavePicone);
                            break;
                        case 3:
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
                        // Covers lengths 0, 1 and more than 3, showing and loading each thumbnail
                        // only if its index exists. For "a;" only ivleavePic shows. For ";" no
                        // image shows while both containers stay visible. For four or more URLs
                        // only the first three load.
                        default:
                            ivleavePic.setVisibility(ss.length > 0 ? View.VISIBLE : View.GONE);
                            ivleavePicone.setVisibility(ss.length > 1 ? View.VISIBLE : View.GONE);
                            ivleavePictwo.setVisibility(ss.length > 2 ? View.VISIBLE : View.GONE);
                            weidonxiangguan.setVisibility(View.GONE);
                            llweids.setVisibility(View.VISIBLE);
                            viewzhao.setVisibility(View.VISIBLE);
                            if (ss.length > 0) Glide.with(getContext()).load(ss[0]).into(ivleavePic);
                            if (ss.length > 1) Glide.with(getContext()).load(ss[1]).into(ivleavePicone);
                            if (ss.length > 2) Glide.with(getContext()).load(ss[2]).into(ivleavePictwo);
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
        // Runs after every branch, so the divider ends up hidden whatever the picture count.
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
     * Callbacks for cancelling by user id and for showing a photo by URL and position. Nothing in
     * this class invokes them.
     */
    public interface onCancelCollectListener{
        void onCancelCollect(int userid);
        void onShowPhoto(String url, int position, String photo);
    }

    /**
     * Stays null until setmOnCancelInterface is called. Nothing in this class reads it.
     */
    private onCancelCollectListener mOnCancelInterface;
    public void setmOnCancelInterface(onCancelCollectListener onCancelInterface){
        mOnCancelInterface=onCancelInterface;
    }

}

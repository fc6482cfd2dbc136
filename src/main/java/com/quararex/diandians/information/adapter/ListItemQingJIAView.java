/*
 * Shows one leave request in a list row built from XML. onFinishInflate binds the child views and
 * wires the three thumbnails to open an image browser over listFile. setQingJia then fills the
 * text fields from a QingJiaSty record and rebuilds listFile from the semicolon-separated picture
 * URLs. It picks a label for the leave type, shows the reason row for rejected requests, and loads
 * up to three thumbnails with Glide. setQingJia must run after inflation, since the view fields
 * stay null until onFinishInflate.
 */
package com.quararex.diandians.information.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quararex.diandians.R;
import com.quararex.diandians.common.QingJiaSty;
import com.quararex.diandians.newProject.utils.TimeUtil;
import com.maning.imagebrowserlibrary.MNImageBrowser;

import java.util.ArrayList;

public class ListItemQingJIAView  extends RelativeLayout {
    /**
     * These are bound in onFinishInflate, so calling setQingJia on a row that was never inflated
     * from XML throws a NullPointerException.
     */
    TextView tvti,tvnm,tvrq,tvType,tvQJLX,tvQJSC,vtshijia,weidonxiangguan,tvCreateDate;
    LinearLayout llweids,llweidone,linJJYY;
    ImageView ivleavePic,ivleavePicone,ivleavePictwo;
    ImageView imageViewType;
    TextView vtJJYY,tvSPR;
    /**
     * The click listeners read this list when tapped, not when wired, so they always browse the
     * images of the record set last.
     */
    ArrayList<String> listFile=new ArrayList<>();
    int width;
    Context context;
    /**
     * Each constructor keeps the context for the image-browser listeners; views are not looked up
     * here because the XML children are attached only later.
     */
    public ListItemQingJIAView(Context context) {
        super(context);
        this.context = context;
    }

    public ListItemQingJIAView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ListItemQingJIAView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Runs after the XML children are added, which is the first point at which findViewById can
     * find them.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tvti = getView(R.id.tvti);
        tvnm = getView(R.id.tvnm);
        tvrq = getView(R.id.tvrq);
        tvType = getView(R.id.tvType);
        tvQJLX = getView(R.id.tvQJLX);
        tvQJSC = getView(R.id.tvQJSC);
        vtshijia = getView(R.id.vtshijia);
        ivleavePic= getView(R.id.ivleavePic);
        ivleavePicone = getView(R.id.ivleavePicone);
        ivleavePictwo = getView(R.id.ivleavePictwo);
        llweids = getView(R.id.llweids);
        llweidone = getView(R.id.llweidone);
        weidonxiangguan = getView(R.id.weidonxiangguan);
        imageViewType = getView(R.id.imageViewType);
        tvCreateDate = getView(R.id.tvCreateDate);
        linJJYY=getView(R.id.linJJYY);
        vtJJYY=getView(R.id.vtJJYY);
        tvSPR=getView(R.id.tvSPR);
        // The third argument is the list index the browser opens at: 0, 1 and 2 match the
        // thumbnail order, and all three listeners pass ivleavePic as the anchor view.
        ivleavePic.setOnClickListener(v -> {
            MNImageBrowser.showImageBrowser(context,ivleavePic, 0, 0, listFile);
        });
        ivleavePicone.setOnClickListener(v -> {
            MNImageBrowser.showImageBrowser(context,ivleavePic, 1, 0, listFile);
        });
        ivleavePictwo.setOnClickListener(v -> {
            MNImageBrowser.showImageBrowser(context,ivleavePic, 2, 0, listFile);
        });
    }

    /**
     * A null record leaves every view as it was. Each branch sets text explicitly, even to an
     * empty string, so a reused row does not keep values from the previous record.
     */
    public void setQingJia(QingJiaSty teacherNotice, int width) {
        this.width = width;
        // Clearing first stops a reused row from adding the new URLs after the old ones.
        listFile.clear();
        if(teacherNotice!=null){
            if(!TextUtils.isEmpty(teacherNotice.createdDate)){
                // The date string is turned into seconds and reformatted by TimeUtil; tvti below
                // shows the same field unformatted.
                tvCreateDate.setText(TimeUtil.getTime(TimeUtil.getSecondsFromDate(teacherNotice.createdDate)));
            }else{
                tvCreateDate.setText("");
            }
            if(!TextUtils.isEmpty(teacherNotice.teacherName)){
                tvSPR.setText(teacherNotice.teacherName);
            }else{
                tvSPR.setText("");
            }
            if(teacherNotice.leavePictureUrls!=null){
                // Every segment is added, not just the three shown: "a;b;c;d" puts four URLs in
                // listFile, so the browser can swipe to the fourth one.
                String[]listPic=teacherNotice.leavePictureUrls.split(";");
                if(listPic!=null&&listPic.length>0){
                    for (int i=0;i<listPic.length;i++){
                        listFile.add(listPic[i]);
                    }
                }
            }
            if(!TextUtils.isEmpty(teacherNotice.createdDate)){
                tvti.setText(teacherNotice.createdDate);
            }else{
                tvti.setText("");
            }
            // Both times are joined with no check, and string concatenation renders a null time as
            // the text "null".
            tvrq.setText(teacherNotice.startTime+"至"+teacherNotice.endTime);
            if(!TextUtils.isEmpty(teacherNotice.duration)){
                tvQJSC.setText(teacherNotice.duration);
            }else{
                tvQJSC.setText("");
            }
            if(!TextUtils.isEmpty(teacherNotice.requestContent)){
                vtshijia.setText(teacherNotice.requestContent);
            }else{
                vtshijia.setText("");
            }
            // Codes 10 to 50 each pick a label, and any other code gets the same label as 50.
            switch (teacherNotice.leaveType){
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
            tvType.setVisibility(GONE);
            // Only the exact status "reject" shows the reason row, and any other non-empty status
            // hides it. A null or empty status leaves the row's visibility unchanged.
            if(!TextUtils.isEmpty(teacherNotice.status)){
                if(teacherNotice.status.equals("reject")){
                    linJJYY.setVisibility(VISIBLE);
                    if(!TextUtils.isEmpty(teacherNotice.rejectContent)){
                        vtJJYY.setText(teacherNotice.rejectContent);
                    }else{
                        vtJJYY.setText("");
                    }
                }else{
                    linJJYY.setVisibility(GONE);
                }
            }
            // TextUtils.isEmpty is true for both null and "", so either one hides both picture
            // containers.
            if(TextUtils.isEmpty(teacherNotice.leavePictureUrls)){
                llweids.setVisibility(GONE);
                llweidone.setVisibility(GONE);
            }else if(teacherNotice.leavePictureUrls !=null){
                // This is shown for any non-empty value; ";" splits into no segments, and case 0
                // hides it again.
                llweidone.setVisibility(VISIBLE);
                // Semicolon-separated URLs fill up to three image views; String.split drops
                // trailing empty segments, so "a;" fills one and ";" none.
                if(teacherNotice.leavePictureUrls.contains(";")){
                    String listAage[]=teacherNotice.leavePictureUrls.split(";");
                    // For example, "a;b" gives length 2 and shows two thumbnails. "a;b;c;d" falls
                    // to default, which shows three, so the fourth URL is reachable only through
                    // the browser.
                    switch (listAage.length){
                        case 0:
                            llweids.setVisibility(GONE);
                            llweidone.setVisibility(GONE);
                            break;
                        case 1:
                            ivleavePic.setVisibility(VISIBLE);
                            ivleavePicone.setVisibility(GONE);
                            ivleavePictwo.setVisibility(GONE);
                            llweids.setVisibility(VISIBLE);
                            Glide.with(getContext()).load(listAage[0]).into(ivleavePic);
                            break;
                        case 2:
                            ivleavePic.setVisibility(VISIBLE);
                            ivleavePicone.setVisibility(VISIBLE);
                            ivleavePictwo.setVisibility(GONE);
                            llweids.setVisibility(VISIBLE);
                            Glide.with(getContext()).load(listAage[0]).into(ivleavePic);
                            Glide.with(getContext()).load(listAage[1]).into(ivleavePicone);
                            break;
                        default:
                            ivleavePic.setVisibility(VISIBLE);
                            ivleavePicone.setVisibility(VISIBLE);
                            ivleavePictwo.setVisibility(VISIBLE);
                            // Only the three-picture case hides this view; the other cases leave
                            // its visibility as it was.
                            weidonxiangguan.setVisibility(GONE);
                            llweids.setVisibility(VISIBLE);
                            Glide.with(getContext()).load(listAage[0]).into(ivleavePic);
                            Glide.with(getContext()).load(listAage[1]).into(ivleavePicone);
                            Glide.with(getContext()).load(listAage[2]).into(ivleavePictwo);
                            break;
                    }
                }else{
                    // Without a semicolon the whole string is loaded as one URL, while listFile
                    // holds that same single entry.
                    ivleavePic.setVisibility(VISIBLE);
                    ivleavePicone.setVisibility(GONE);
                    ivleavePictwo.setVisibility(GONE);
                    llweids.setVisibility(VISIBLE);
                    Glide.with(getContext()).load(teacherNotice.leavePictureUrls).into(ivleavePic);
                }
            }else{
                ivleavePic.setVisibility(GONE);
                weidonxiangguan.setVisibility(GONE);
                llweidone.setVisibility(GONE);
                llweids.setVisibility(GONE);
            }
        }

    }
    /**
     * Returns the child with the given id, with its type inferred from the caller's assignment, so
     * onFinishInflate needs no casts. findViewById gives null when no child has that id.
     */
    public final <E extends View > E getView(int id) {

        try {
            return (E) findViewById(id);
        } catch (ClassCastException ex) {
            Log.e(ex.toString(), "Could not cast View to concrete class");
            throw ex;
        }

    }
}

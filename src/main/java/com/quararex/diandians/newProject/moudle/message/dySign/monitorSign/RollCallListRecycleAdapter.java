/*
 * Lists roll-call records, one card per record, each with two punch slots. The first slot covers
 * firstTime to lateTime and the second secondTime to endTime, and each shows its actual punch
 * time, location, a flag icon and a status label. setData copies the list and redraws, and
 * positions index the list directly with no header. Tapping either slot's update area calls the
 * registered OnUpdateListener with the record and the slot number 1 or 2, so
 * setOnUpdateListenerInterface must be called before the cards can be tapped.
 */
package com.quararex.diandians.newProject.moudle.message.dySign.monitorSign;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.moudle.message.dySign.monitorSign.protocol.RollCallProtocol;

import java.util.ArrayList;
import java.util.List;

/**
 * description:课程点名
 */
public class RollCallListRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Adapter-owned list: setData clears it and copies the caller's elements in, so the caller's
     * later changes are not seen until setData is called again.
     */
    private List<RollCallProtocol> signProtocols = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    /**
     * The only view type; getItemViewType returns it for every position.
     */
    public final static int TYPE_COURSE = 0xff02;
    public int state;
    public int rollcallNum;
    /**
     * Set through setOnUpdateListenerInterface; both click handlers call it directly, so it has to
     * be set before a tap.
     */
    OnUpdateListener onUpdateListener;

    public RollCallListRecycleAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Clears and copies, then redraws every card; list must not be null because addAll reads it.
     */
    public void setData(List<RollCallProtocol> list) {
        signProtocols.clear();
        signProtocols.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // Any other viewType returns null; getItemViewType always returns TYPE_COURSE.
        switch (viewType) {
            case TYPE_COURSE:
                return new SignHolder(inflater.inflate(R.layout.item_sign_dy_new, viewGroup, false));


        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int position) {

        if (baseHolder instanceof SignHolder) {
            // No header here, so the adapter position is the list index.
            final RollCallProtocol report = signProtocols.get(position);
            if (report != null) {

                ((SignHolder) baseHolder).tvTitle.setText("第一次打卡");
                ((SignHolder) baseHolder).tvTwoTitle.setText("第二次打卡");
                // Each empty field is set to "" explicitly so a recycled card never keeps another
                // record's text.
                if (!TextUtils.isEmpty(report.firstTime)){
                    ((SignHolder) baseHolder).tvTime.setText(report.firstTime);
                }else{
                    ((SignHolder) baseHolder).tvTime.setText("");
                }
                // The window end is shown under "至" on a second line, e.g. lateTime "08:10" gives
                // "至\n08:10".
                if (!TextUtils.isEmpty(report.lateTime)){
                    ((SignHolder) baseHolder).tvTimeType.setText("至\n" + report.lateTime);
                }else{
                    ((SignHolder) baseHolder).tvTimeType.setText("");
                }
                if (!TextUtils.isEmpty(report.secondTime)){
                    ((SignHolder) baseHolder).tvTwoTime.setText(report.secondTime);
                }else{
                    ((SignHolder) baseHolder).tvTwoTime.setText("");
                }
                if (!TextUtils.isEmpty(report.endTime)){
                    ((SignHolder) baseHolder).tvTwoTimeType.setText("至\n" + report.endTime);
                }else{
                    ((SignHolder) baseHolder).tvTwoTimeType.setText("");
                }

                // The punch time follows the fixed "打卡时间" prefix with no separator.
                if (!TextUtils.isEmpty(report.signTime)) {
                    ((SignHolder) baseHolder).tvSignTime.setText("打卡时间" + report.signTime);
                } else {
                    ((SignHolder) baseHolder).tvSignTime.setText("");
                }
                // Only a flag value of exactly 1 shows icon_yqm; any other value, including 0,
                // shows icon_wqm.
                if (report.haveReport == 1) {
                    ((SignHolder) baseHolder).imageViewSignState.setImageResource(R.mipmap.icon_yqm);
                } else {
                    ((SignHolder) baseHolder).imageViewSignState.setImageResource(R.mipmap.icon_wqm);
                }

                if (report.haveReport2 == 1) {
                    ((SignHolder) baseHolder).imageViewSignStateTwo.setImageResource(R.mipmap.icon_yqm);
                } else {
                    ((SignHolder) baseHolder).imageViewSignStateTwo.setImageResource(R.mipmap.icon_wqm);
                }

                // The address gets five leading spaces; the location icon is visible only when
                // there is an address and otherwise GONE, so it takes no space.
                if (!TextUtils.isEmpty(report.gpsDetail)) {
                    ((SignHolder) baseHolder).tvSignAddress.setText("     "+ report.gpsDetail);
                    ((SignHolder) baseHolder).imageViewAddress.setVisibility(View.VISIBLE);
                } else {
                    ((SignHolder) baseHolder).tvSignAddress.setText("");
                    ((SignHolder) baseHolder).imageViewAddress.setVisibility(View.GONE);
                }
                // Second slot's punch time, with the same prefix and clearing as the first.
                if (!TextUtils.isEmpty(report.signTime2)) {
                    ((SignHolder) baseHolder).tvSignTimeTwo.setText("打卡时间" + report.signTime2);
                } else {
                    ((SignHolder) baseHolder).tvSignTimeTwo.setText("");
                }
                // First slot label: 20 arrived in kq_yd, 50 late, 40 leave, and any other code,
                // including 0, missing punch; the container is made visible in every branch, so a
                // recycled card that hid it shows it again.
                if (report.status == 20) {
                    ((SignHolder) baseHolder).linSign.setVisibility(View.VISIBLE);
                    ((SignHolder) baseHolder).tvSignType.setText("  已到");
                    ((SignHolder) baseHolder).tvSignType.setTextColor(context.getResources().getColor(R.color.kq_yd));
                } else if (report.status == 50){
                    ((SignHolder) baseHolder).linSign.setVisibility(View.VISIBLE);
                    ((SignHolder) baseHolder).tvSignType.setText("  迟到");
                    ((SignHolder) baseHolder).tvSignType.setTextColor(context.getResources().getColor(R.color.kq_cd));
                }else if(report.status==40){
                    ((SignHolder) baseHolder).linSign.setVisibility(View.VISIBLE);
                    ((SignHolder) baseHolder).tvSignType.setText("  请假");
                    ((SignHolder) baseHolder).tvSignType.setTextColor(context.getResources().getColor(R.color.kq_qj));
                }else {
                    ((SignHolder) baseHolder).linSign.setVisibility(View.VISIBLE);
                    ((SignHolder) baseHolder).tvSignType.setText("  缺卡");
                    ((SignHolder) baseHolder).tvSignType.setTextColor(context.getResources().getColor(R.color.kq_kk));
                }

                // Second slot uses the same code mapping as the first, except that 20 is coloured
                // bk_green1 instead of kq_yd.
                if (report.status2 == 20) {
                    ((SignHolder) baseHolder).linSignTwo.setVisibility(View.VISIBLE);
                    ((SignHolder) baseHolder).tvSignTypeTwo.setText("  已到");
                    ((SignHolder) baseHolder).tvSignTypeTwo.setTextColor(context.getResources().getColor(R.color.bk_green1));
                } else if (report.status2 == 50){
                    ((SignHolder) baseHolder).linSignTwo.setVisibility(View.VISIBLE);
                    ((SignHolder) baseHolder).tvSignTypeTwo.setText("  迟到");
                    ((SignHolder) baseHolder).tvSignTypeTwo.setTextColor(context.getResources().getColor(R.color.kq_cd));
                }else if(report.status2==40){
                    ((SignHolder) baseHolder).linSignTwo.setVisibility(View.VISIBLE);
                    ((SignHolder) baseHolder).tvSignTypeTwo.setText("  请假");
                    ((SignHolder) baseHolder).tvSignTypeTwo.setTextColor(context.getResources().getColor(R.color.kq_qj));
                }else {
                    ((SignHolder) baseHolder).linSignTwo.setVisibility(View.VISIBLE);
                    ((SignHolder) baseHolder).tvSignTypeTwo.setText("  缺卡");
                    ((SignHolder) baseHolder).tvSignTypeTwo.setTextColor(context.getResources().getColor(R.color.kq_kk));
                }
                // Second slot's location, with the same spacing and icon visibility as the first.
                if (!TextUtils.isEmpty(report.gpsDetail2)) {
                    ((SignHolder) baseHolder).tvSignAddressTwo.setText("     " + report.gpsDetail2);
                    ((SignHolder) baseHolder).imageViewAddressTwo.setVisibility(View.VISIBLE);
                } else {
                    ((SignHolder) baseHolder).tvSignAddressTwo.setText("");
                    ((SignHolder) baseHolder).imageViewAddressTwo.setVisibility(View.GONE);
                }



            }
            ((SignHolder) baseHolder).linSignUpateOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports slot 1 together with the record object taken from the list, so
                    // changes the listener makes to it change the adapter's data.
                    onUpdateListener.onPen(report,1);
                }
            });
            ((SignHolder) baseHolder).linSignUpateTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same as the first slot but reports slot 2.
                    onUpdateListener.onPen(report,2);
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        // One card per record; an empty list shows nothing.
        return signProtocols.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager is adjusted; every position returns the full span count, so
        // each card fills a whole row.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {

                    int type = getItemViewType(position);
                    switch (type) {

                        case TYPE_COURSE:

                            return gridManager.getSpanCount();
                        default:
                            return gridManager.getSpanCount();
                    }
                }
            });
        }
    }
    /**
     * Keeps a single listener; each call replaces the previous one.
     */
    public void setOnUpdateListenerInterface(OnUpdateListener onUpdateListener) {
        this.onUpdateListener = onUpdateListener;
    }
    /**
     * Callback for taps on a slot's update area; signIndex is 1 for the first slot and 2 for the
     * second.
     */
    public interface OnUpdateListener {
        void onPen(RollCallProtocol signProtocol,int signIndex);
    }
    @Override
    public int getItemViewType(int position) {

        // Every position uses the one card layout.
        return TYPE_COURSE;
    }

    /**
     * Looks up every card view once when the holder is created, so binding only sets values on
     * them.
     */
    class SignHolder extends RecyclerView.ViewHolder {

        TextView tvTime;
        TextView tvTimeType;
        TextView tvSignTime;
        TextView tvSignType;
        TextView tvSignAddress;
        LinearLayout linSign;
        LinearLayout linTwoSign;
        LinearLayout linSignTwo;
        ImageView imageViewSignState;
        TextView tvTitle;
        TextView tvQk;
        TextView tvTwoTime;
        TextView tvTwoTimeType;
        TextView tvSignAddressTwo;
        TextView tvTwoTitle;
        TextView tvSignTimeTwo;
        TextView tvSignTypeTwo;
        ImageView imageViewSignStateTwo;
        TextView tvQK2;
        LinearLayout linSignUpateOne;
        LinearLayout linSignUpateTwo;
        ImageView imageViewAddress;
        ImageView imageViewAddressTwo;

        public SignHolder(View itemView) {
            super(itemView);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            tvTimeType = (TextView) itemView.findViewById(R.id.tvTimeType);

            tvSignTime = (TextView) itemView.findViewById(R.id.tvSignTime);
            tvSignType = (TextView) itemView.findViewById(R.id.tvSignType);
            tvSignAddress = (TextView) itemView.findViewById(R.id.tvSignAddress);
            // linSign holds the view whose id is linSignOne; it wraps the first slot's status
            // label.
            linSign = (LinearLayout) itemView.findViewById(R.id.linSignOne);
            linSignTwo = (LinearLayout) itemView.findViewById(R.id.linSignTwo);
            linTwoSign = (LinearLayout) itemView.findViewById(R.id.linTwoSign);
            imageViewSignState = (ImageView) itemView.findViewById(R.id.imageViewSignState);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvQk = (TextView) itemView.findViewById(R.id.tvQK);
            tvTwoTime = (TextView) itemView.findViewById(R.id.tvTwoTime);
            tvTwoTimeType = (TextView) itemView.findViewById(R.id.tvTwoTimeType);
            tvSignAddressTwo = (TextView) itemView.findViewById(R.id.tvSignAddressTwo);
            tvTwoTitle = (TextView) itemView.findViewById(R.id.tvTwoTitle);
            tvSignTimeTwo = (TextView) itemView.findViewById(R.id.tvSignTimeTwo);
            tvSignTypeTwo = (TextView) itemView.findViewById(R.id.tvSignTypeTwo);
            imageViewSignStateTwo = (ImageView) itemView.findViewById(R.id.imageViewSignStateTwo);
            tvQK2 = (TextView) itemView.findViewById(R.id.tvQK2);
            linSignUpateOne = (LinearLayout) itemView.findViewById(R.id.linSignUpateOne);
            linSignUpateTwo = (LinearLayout) itemView.findViewById(R.id.linSignUpateTwo);
            imageViewAddress = (ImageView) itemView.findViewById(R.id.imageViewAddress);
            imageViewAddressTwo = (ImageView) itemView.findViewById(R.id.imageViewAddressTwo);
        }

    }

}

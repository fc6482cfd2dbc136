/*
 * Shows a list of roll-call reports, one row per report, in one of two layouts picked by
 * rollcallNum: a single sign-in window when it is 1, otherwise two windows with a separate status,
 * address and time for each. setData replaces the list and the shared fields rollcallNum, date and
 * teacherName, then asks RecyclerView to rebind. onBindViewHolder turns each report's numeric
 * status codes into a label, a colour and the visibility of an appeal button. The appeal buttons
 * open SignAppealActivity, passing the report id and a text built from the adapter fields. Those
 * fields are read when the button is clicked, not when the row was bound.
 */
package com.quararex.diandians.newProject.moudle.message.dySign;

import android.content.Context;
import android.content.Intent;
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
import com.quararex.diandians.newProject.moudle.message.dySign.protocol.RollCallProtocol;
import com.quararex.diandians.newProject.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses one view type for every row, so onCreateViewHolder, getItemViewType and the span lookup all
 * agree on TYPE_COURSE.
 */
public class RollCallListRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    /**
     * Owned copy of the rows. setData clears it and then copies the caller's list into it, so
     * later changes to the caller's list do not reach the adapter until setData is called again.
     */
    private List<RollCallProtocol.Report> signProtocols = new ArrayList<>();
    /**
     * The only value getItemViewType returns. A different type would make onCreateViewHolder
     * return null.
     */
    public static final int TYPE_COURSE = 0xff02;
    /**
     * date is set only by setData. rollcallValue and grounpName are set only by the constructor.
     * All three are appended to the appeal text or extras each time an appeal button is clicked.
     */
    public String date, rollcallValue, grounpName;
    private Context context;
    /**
     * rollcallNum picks the layout: 1 means a single window, and any other value, including the
     * default 0, means two windows. state is not read anywhere in this class.
     */
    public int rollcallNum, state;
    /**
     * Set by setData and passed as the "teacherName" extra to SignAppealActivity from either
     * appeal button.
     */
    String teacherName;

    /**
     * Keeps the context for inflating rows, looking up colours and starting the appeal activity.
     * rollcallNum stays 0 until setData runs.
     */
    public RollCallListRecycleAdapter(Context context, String rollcallValue, String grounp) {
        this.context = context;
        this.rollcallValue = rollcallValue;
        this.grounpName = grounp;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Call this before rows are created so that SignHolder sees the right rollcallNum. Example: a
     * holder created while rollcallNum is still 0 starts in the two-window state. A null lists
     * argument throws from addAll after the old rows were already cleared.
     */
    public void setData(List<RollCallProtocol.Report> lists, int rolllcallNum, String date, String teacherName) {
        // Clearing first means the new list replaces the old one rather than adding to it. An
        // empty list leaves the adapter with zero rows.
        signProtocols.clear();
        this.signProtocols.addAll(lists);
        this.rollcallNum = rolllcallNum;
        this.date = date;
        this.teacherName = teacherName;
        // Rebinds every visible row, so the new rollcallNum, date and teacherName take effect in
        // both the layout and the appeal text.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than TYPE_COURSE. Because getItemViewType always
        // returns TYPE_COURSE, the switch always assigns a holder.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_COURSE:
                // Inflated with attachToRoot false so that RecyclerView itself adds the row to
                // parent.
                holder = new SignHolder(inflater.inflate(R.layout.item_sign_dy, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof SignHolder) {
            // position comes from RecyclerView and lies within 0 to getItemCount()-1, which is the
            // list size, so get does not go out of range while the list and the notify call stay
            // in step.
            final RollCallProtocol.Report report = signProtocols.get(position);
            // A null entry in the list is skipped completely. The recycled holder then keeps
            // whatever the last row bound into it showed, and its click listeners stay the old
            // ones.
            if (report != null) {
                // Single-window layout. It hides the second-window block and fills only the first
                // window's views.
                if (rollcallNum == 1) {
                    ((SignHolder) holder).tvTitle.setText("点名时间");
                    ((SignHolder) holder).linTwoSign.setVisibility(View.GONE);
                    // tvTimeType shows whether the roll call is still open or has ended. Both
                    // branches set it to VISIBLE because the two-window path may have reused this
                    // view.
                    if (report.isOpen) {
                        ((SignHolder) holder).tvTimeType.setText("进行中");
                        ((SignHolder) holder).tvTimeType.setVisibility(View.VISIBLE);
                    } else {
                        ((SignHolder) holder).tvTimeType.setText("已结束");
                        ((SignHolder) holder).tvTimeType.setVisibility(View.VISIBLE);
                    }
                    // Every text view is reset to "" when its source field is empty, so text from
                    // a previously bound report never stays on a reused holder.
                    if (!TextUtils.isEmpty(report.openTime)) {
                        ((SignHolder) holder).tvTime.setText(report.openTime);
                    } else {
                        ((SignHolder) holder).tvTime.setText("");
                    }
                    // The sign time is shown with a fixed prefix. An empty or null signTime clears
                    // the view instead of showing the prefix alone.
                    if (!TextUtils.isEmpty(report.signTime)) {
                        ((SignHolder) holder).tvSignTime.setText("打卡时间" + report.signTime);
                    } else {
                        ((SignHolder) holder).tvSignTime.setText("");
                    }
                    // Status codes handled here are 10, 20, 30, 40 and 50. Any other value hides
                    // linSign and the first appeal button.
                    if (report.status == 10) {
                        // With status 10, the appeal button appears only once the roll call is
                        // closed. While it is open the same label shows with no appeal.
                        if (report.isOpen) {
                            ((SignHolder) holder).tvSignType.setText("  未提交");
                            ((SignHolder) holder).tvSignType.setTextColor(context.getResources().getColor(R.color.kq_wd));
                            ((SignHolder) holder).linSign.setVisibility(View.VISIBLE);
                            ((SignHolder) holder).tvQk.setVisibility(View.GONE);
                            ((SignHolder) holder).tvUpdateOne.setVisibility(View.GONE);
                        } else {
                            ((SignHolder) holder).tvSignType.setText("  未提交");
                            ((SignHolder) holder).tvSignType.setTextColor(context.getResources().getColor(R.color.kq_wd));
                            ((SignHolder) holder).linSign.setVisibility(View.VISIBLE);
                            ((SignHolder) holder).tvQk.setVisibility(View.GONE);
                            ((SignHolder) holder).tvUpdateOne.setVisibility(View.VISIBLE);
                        }
                    } else if (report.status == 20) {
                        ((SignHolder) holder).tvSignType.setText("  已到");
                        ((SignHolder) holder).tvSignType.setTextColor(context.getResources().getColor(R.color.bk_green1));
                        ((SignHolder) holder).linSign.setVisibility(View.VISIBLE);
                        ((SignHolder) holder).tvUpdateOne.setVisibility(View.GONE);
                    } else if (report.status == 30) {
                        ((SignHolder) holder).tvSignType.setText("  未到");
                        ((SignHolder) holder).tvSignType.setTextColor(context.getResources().getColor(R.color.kq_wd));
                        ((SignHolder) holder).linSign.setVisibility(View.VISIBLE);
                        ((SignHolder) holder).tvQk.setVisibility(View.GONE);
                        ((SignHolder) holder).tvUpdateOne.setVisibility(View.VISIBLE);
                    } else if (report.status == 40) {
                        ((SignHolder) holder).tvSignType.setText("  请假");
                        ((SignHolder) holder).tvSignType.setTextColor(context.getResources().getColor(R.color.kq_qj));
                        ((SignHolder) holder).linSign.setVisibility(View.VISIBLE);
                        ((SignHolder) holder).tvQk.setVisibility(View.GONE);
                        ((SignHolder) holder).tvUpdateOne.setVisibility(View.GONE);
                    } else if (report.status == 50) {
                        ((SignHolder) holder).tvSignType.setText("  迟到");
                        ((SignHolder) holder).tvSignType.setTextColor(context.getResources().getColor(R.color.kq_cd));
                        ((SignHolder) holder).linSign.setVisibility(View.VISIBLE);
                        ((SignHolder) holder).tvQk.setVisibility(View.GONE);
                        ((SignHolder) holder).tvUpdateOne.setVisibility(View.GONE);
                    } else {
                        ((SignHolder) holder).linSign.setVisibility(View.GONE);
                        ((SignHolder) holder).tvUpdateOne.setVisibility(View.GONE);
                    }
                    // The leading spaces in the address text leave room for the location icon,
                    // which is shown only when an address exists.
                    if (!TextUtils.isEmpty(report.gpsDetail)) {
                        ((SignHolder) holder).tvSignAddress.setText("     " + report.gpsDetail);
                        ((SignHolder) holder).imageViewAddress.setVisibility(View.VISIBLE);
                    } else {
                        ((SignHolder) holder).tvSignAddress.setText("");
                        ((SignHolder) holder).imageViewAddress.setVisibility(View.GONE);
                    }
                    // haveReport equal to 1 picks one state icon. Any other value, 0 included,
                    // picks the other.
                    if (report.haveReport == 1) {
                        ((SignHolder) holder).imageViewSignState.setImageResource(R.mipmap.icon_yqm);
                    } else {
                        ((SignHolder) holder).imageViewSignState.setImageResource(R.mipmap.icon_wqm);
                    }
                    // Hides the divider on the last row only. Example: with 5 reports, position 4
                    // gets INVISIBLE and positions 0 to 3 get VISIBLE. INVISIBLE keeps the
                    // divider's space, whereas GONE would remove it.
                    if (position == signProtocols.size() - 1) {
                        ((SignHolder) holder).viewLine.setVisibility(View.INVISIBLE);
                    } else {
                        ((SignHolder) holder).viewLine.setVisibility(View.VISIBLE);
                    }
                } else {
                    ((SignHolder) holder).tvTitle.setText("第一次打卡");
                    ((SignHolder) holder).linTwoSign.setVisibility(View.VISIBLE);
                    ((SignHolder) holder).tvTwoTitle.setText("第二次打卡");
                    // Two-window layout. firstTime and lateTime bound the first window, shown as a
                    // start time above a "to" line, and secondTime and endTime bound the second.
                    if (!TextUtils.isEmpty(report.firstTime)) {
                        ((SignHolder) holder).tvTime.setText(report.firstTime);
                    } else {
                        ((SignHolder) holder).tvTime.setText("");
                    }
                    // The newline puts the end time on its own line under the connecting word, in
                    // the view that shows open or closed in the single layout.
                    if (!TextUtils.isEmpty(report.lateTime)) {
                        ((SignHolder) holder).tvTimeType.setText("至\n" + report.lateTime);
                    } else {
                        ((SignHolder) holder).tvTimeType.setText("");
                    }
                    if (!TextUtils.isEmpty(report.secondTime)) {
                        ((SignHolder) holder).tvTwoTime.setText(report.secondTime);
                    } else {
                        ((SignHolder) holder).tvTwoTime.setText("");
                    }
                    // An empty endTime blanks the second window's end label completely, connecting
                    // word included.
                    if (!TextUtils.isEmpty(report.endTime)) {
                        ((SignHolder) holder).tvTwoTimeType.setText("至\n" + report.endTime);
                    } else {
                        ((SignHolder) holder).tvTwoTimeType.setText("");
                    }
                    if (!TextUtils.isEmpty(report.signTime)) {
                        ((SignHolder) holder).tvSignTime.setText("打卡时间" + report.signTime);
                    } else {
                        ((SignHolder) holder).tvSignTime.setText("");
                    }
                    if (report.haveReport == 1) {
                        ((SignHolder) holder).imageViewSignState.setImageResource(R.mipmap.icon_yqm);
                    } else {
                        ((SignHolder) holder).imageViewSignState.setImageResource(R.mipmap.icon_wqm);
                    }
                    // Absent (30) is shown as in the single layout. Late (50) can be appealed here,
                    // which is not the case in the single layout.
                    if (report.status == 20) {
                        ((SignHolder) holder).tvSignType.setText("  已到");
                        ((SignHolder) holder).tvSignType.setTextColor(context.getResources().getColor(R.color.bk_green1));
                        ((SignHolder) holder).linSign.setVisibility(View.VISIBLE);
                        ((SignHolder) holder).tvQk.setVisibility(View.GONE);
                        ((SignHolder) holder).tvUpdateOne.setVisibility(View.GONE);
                    } else if (report.status == 50) {
                        ((SignHolder) holder).tvSignType.setText("  迟到");
                        ((SignHolder) holder).tvSignType.setTextColor(context.getResources().getColor(R.color.kq_cd));
                        ((SignHolder) holder).linSign.setVisibility(View.VISIBLE);
                        ((SignHolder) holder).tvQk.setVisibility(View.GONE);
                        ((SignHolder) holder).tvUpdateOne.setVisibility(View.VISIBLE);
                    } else if (report.status == 40) {
                        ((SignHolder) holder).tvSignType.setText("  请假");
                        ((SignHolder) holder).tvSignType.setTextColor(context.getResources().getColor(R.color.kq_qj));
                        ((SignHolder) holder).linSign.setVisibility(View.VISIBLE);
                        ((SignHolder) holder).tvQk.setVisibility(View.GONE);
                        ((SignHolder) holder).tvUpdateOne.setVisibility(View.GONE);
                    } else if (report.status == 30) {
                        ((SignHolder) holder).tvSignType.setText("  未到");
                        ((SignHolder) holder).tvSignType.setTextColor(context.getResources().getColor(R.color.kq_wd));
                        ((SignHolder) holder).linSign.setVisibility(View.VISIBLE);
                        ((SignHolder) holder).tvQk.setVisibility(View.GONE);
                        ((SignHolder) holder).tvUpdateOne.setVisibility(View.VISIBLE);
                    } else if (report.status == 10) {
                        // With status 10, the label is left blank and no appeal is offered only
                        // when the roll call is open and TimeUtil.timeToComparMills(secondTime)
                        // returns false. In every other case the row shows the missing-punch label
                        // in red with the appeal button. Note that the red colour is also applied
                        // to the empty text.
                        if (report.isOpen && !TimeUtil.timeToComparMills(report.secondTime)) {
                            ((SignHolder) holder).tvSignType.setText("");
                            ((SignHolder) holder).tvSignType.setTextColor(context.getResources().getColor(R.color.holo_red_light));
                            ((SignHolder) holder).linSign.setVisibility(View.VISIBLE);
                            ((SignHolder) holder).tvQk.setVisibility(View.GONE);
                            ((SignHolder) holder).tvUpdateOne.setVisibility(View.GONE);
                        } else {
                            ((SignHolder) holder).tvSignType.setText("  缺卡");
                            ((SignHolder) holder).tvSignType.setTextColor(context.getResources().getColor(R.color.holo_red_light));
                            ((SignHolder) holder).linSign.setVisibility(View.VISIBLE);
                            ((SignHolder) holder).tvQk.setVisibility(View.GONE);
                            ((SignHolder) holder).tvUpdateOne.setVisibility(View.VISIBLE);
                        }

                    }
                    // The second window has its own report flag. Like haveReport, only the value 1
                    // selects the first icon.
                    if (report.haveReport2 == 1) {
                        ((SignHolder) holder).imageViewSignStateTwo.setImageResource(R.mipmap.icon_yqm);
                    } else {
                        ((SignHolder) holder).imageViewSignStateTwo.setImageResource(R.mipmap.icon_wqm);
                    }
                    if (!TextUtils.isEmpty(report.gpsDetail)) {
                        ((SignHolder) holder).tvSignAddress.setText("     " + report.gpsDetail);
                        ((SignHolder) holder).imageViewAddress.setVisibility(View.VISIBLE);
                    } else {
                        ((SignHolder) holder).tvSignAddress.setText("");
                        ((SignHolder) holder).imageViewAddress.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(report.signTime2)) {
                        ((SignHolder) holder).tvSignTimeTwo.setText("打卡时间" + report.signTime2);
                    } else {
                        ((SignHolder) holder).tvSignTimeTwo.setText("");
                    }
                    // A status2 outside 20, 30, 40, 50 and 10 leaves linSignTwo and its label as the
                    // recycled holder had them.
                    if (report.status2 == 20) {
                        ((SignHolder) holder).linSignTwo.setVisibility(View.VISIBLE);
                        ((SignHolder) holder).tvSignTypeTwo.setText("  已到");
                        ((SignHolder) holder).tvSignTypeTwo.setTextColor(context.getResources().getColor(R.color.bk_green1));
                        ((SignHolder) holder).tvQK2.setVisibility(View.GONE);
                        ((SignHolder) holder).tvUpdateTwo.setVisibility(View.GONE);
                    } else if (report.status2 == 50) {
                        ((SignHolder) holder).linSignTwo.setVisibility(View.VISIBLE);
                        ((SignHolder) holder).tvSignTypeTwo.setText("  迟到");
                        ((SignHolder) holder).tvSignTypeTwo.setTextColor(context.getResources().getColor(R.color.kq_cd));
                        ((SignHolder) holder).tvQK2.setVisibility(View.GONE);
                        ((SignHolder) holder).tvUpdateTwo.setVisibility(View.VISIBLE);
                    } else if (report.status2 == 40) {
                        ((SignHolder) holder).linSignTwo.setVisibility(View.VISIBLE);
                        ((SignHolder) holder).tvSignTypeTwo.setText("  请假");
                        ((SignHolder) holder).tvSignTypeTwo.setTextColor(context.getResources().getColor(R.color.kq_qj));
                        ((SignHolder) holder).tvQK2.setVisibility(View.GONE);
                        ((SignHolder) holder).tvUpdateTwo.setVisibility(View.GONE);
                    } else if (report.status2 == 30) {
                        ((SignHolder) holder).linSignTwo.setVisibility(View.VISIBLE);
                        ((SignHolder) holder).tvSignTypeTwo.setText("  未到");
                        ((SignHolder) holder).tvSignTypeTwo.setTextColor(context.getResources().getColor(R.color.kq_wd));
                        ((SignHolder) holder).tvQK2.setVisibility(View.GONE);
                        ((SignHolder) holder).tvUpdateTwo.setVisibility(View.VISIBLE);
                    } else if (report.status2 == 10) {
                        // While the roll call is open, a status2 of 10 shows an empty label with
                        // no appeal. Once it is closed, it shows the missing-punch label with the
                        // second appeal button.
                        if (report.isOpen) {
                            ((SignHolder) holder).linSignTwo.setVisibility(View.VISIBLE);
                            ((SignHolder) holder).tvSignTypeTwo.setText("");
                            ((SignHolder) holder).tvSignTypeTwo.setTextColor(context.getResources().getColor(R.color.kq_cd));
                            ((SignHolder) holder).tvQK2.setVisibility(View.GONE);
                            ((SignHolder) holder).tvUpdateTwo.setVisibility(View.GONE);
                        } else {
                            ((SignHolder) holder).linSignTwo.setVisibility(View.VISIBLE);
                            ((SignHolder) holder).tvSignTypeTwo.setText("  缺卡");
                            ((SignHolder) holder).tvSignTypeTwo.setTextColor(context.getResources().getColor(R.color.holo_red_light));
                            ((SignHolder) holder).tvQK2.setVisibility(View.GONE);
                            ((SignHolder) holder).tvUpdateTwo.setVisibility(View.VISIBLE);
                        }
                    }
                    // Uses the same padding-plus-icon rule as the first address, but reads
                    // gpsDetail2 and the second window's views.
                    if (!TextUtils.isEmpty(report.gpsDetail2)) {
                        ((SignHolder) holder).tvSignAddressTwo.setText("     " + report.gpsDetail2);
                        ((SignHolder) holder).imageViewAddressTwo.setVisibility(View.VISIBLE);
                    } else {
                        ((SignHolder) holder).tvSignAddressTwo.setText("");
                        ((SignHolder) holder).imageViewAddressTwo.setVisibility(View.GONE);
                    }
                }
                ((SignHolder) holder).tvUpdateOne.setOnClickListener(new View.OnClickListener() {
                    // The listener captures report from this bind. date, rollcallNum,
                    // rollcallValue, teacherName and grounpName are read when the button is
                    // clicked, so a setData call after binding changes the text that is sent.
                    @Override
                    public void onClick(View view) {
                        // The text is built as date, weekday, time range and roll-call value, each
                        // separated by a space. Example: date D, openTime T and rollcallValue V
                        // give "D W T V", where W is the weekday TimeUtil works out from D.
                        String text = "";
                        text += (date);
                        // The weekday is derived by turning the date string into milliseconds,
                        // formatting that as a string, and passing it to getWeekOfDate.
                        text = text + " " + TimeUtil.getWeekOfDate("" + TimeUtil.getMillisecond(RollCallListRecycleAdapter.this.date));
                        // The single layout sends one open time. The two-window layout sends the
                        // first window as firstTime-lateTime.
                        if (rollcallNum == 1) {
                            text += " " + report.openTime;
                        } else {
                            text += " " + report.firstTime + "-" + report.lateTime;
                        }
                        text = text + " " + rollcallValue;
                        Intent intentAppeal = new Intent(context, SignAppealActivity.class);
                        // signTimes tells SignAppealActivity which window is being appealed: 1
                        // here, 2 from the second button.
                        intentAppeal.putExtra("signTimes", 1);
                        // Both buttons send the same report id. Only signTimes and the time range
                        // tell the two windows apart.
                        intentAppeal.putExtra("signInId", report.id);
                        intentAppeal.putExtra("signApprovlDate", text);
                        intentAppeal.putExtra("teacherName", teacherName);
                        intentAppeal.putExtra("grounpName", grounpName);
                        context.startActivity(intentAppeal);
                    }
                });
                ((SignHolder) holder).tvUpdateTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String text = "";
                        text += (date);
                        text = text + " " + TimeUtil.getWeekOfDate("" + TimeUtil.getMillisecond(RollCallListRecycleAdapter.this.date));
                        // The second appeal always uses the second window's range,
                        // secondTime-endTime, whatever rollcallNum is.
                        text += " " + report.secondTime + "-" + report.endTime;
                        text = text + " " + rollcallValue;
                        Intent intentAppeal = new Intent(context, SignAppealActivity.class);
                        // Marks this appeal as being for the second window. The other extras match
                        // the first button's.
                        intentAppeal.putExtra("signTimes", 2);
                        intentAppeal.putExtra("signInId", report.id);
                        intentAppeal.putExtra("signApprovlDate", text);
                        intentAppeal.putExtra("teacherName", teacherName);
                        intentAppeal.putExtra("grounpName", grounpName);
                        context.startActivity(intentAppeal);
                    }
                });
            }


        }
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the internal copy, which always changes together with
        // notifyDataSetChanged in setData.
        return signProtocols.size();
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The span lookup is installed only when the RecyclerView uses a GridLayoutManager. Other
        // layout managers are left unchanged.
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) lm);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Both the TYPE_COURSE case and the fallback return the full span count, so
                    // every row fills the whole grid width. Example: with 3 spans, each row gets
                    // 3.
                    switch (getItemViewType(position)) {

                        case TYPE_COURSE:
                            return gridManager.getSpanCount();
                    }
                    return gridManager.getSpanCount();
                }
            });
        }
    }


    @Override
    public int getItemViewType(int position) {

        // position is ignored. Every row is the same type, which keeps the switches in
        // onCreateViewHolder and the span lookup on their TYPE_COURSE branch.
        return TYPE_COURSE;
    }

    /**
     * Inner, non-static class, so the constructor can read the adapter's rollcallNum. The fields
     * hold views for both windows, and each bind picks which of them to fill.
     */
    class SignHolder extends RecyclerView.ViewHolder {
        TextView tvTime, tvTimeType, tvSignTime, tvSignType, tvSignAddress;
        LinearLayout linSign, linSignTwo, linTwoSign;
        ImageView imageViewSignState;
        TextView tvTitle;
        TextView tvQk, tvTwoTime, tvTwoTimeType, tvSignAddressTwo, tvTwoTitle, tvSignTimeTwo, tvSignTypeTwo, tvQK2;
        ImageView imageViewSignStateTwo;
        View viewLine;
        ImageView imageViewAddress, imageViewAddressTwo;
        TextView tvUpdateOne, tvUpdateTwo;

        public SignHolder(View itemView) {
            super(itemView);

            // All views are looked up once per holder. This relies on item_sign_dy having these
            // ids, because a missing id would leave a field null and make the bind fail.
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            tvTimeType = (TextView) itemView.findViewById(R.id.tvTimeType);
            tvSignTime = (TextView) itemView.findViewById(R.id.tvSignTime);
            tvSignType = (TextView) itemView.findViewById(R.id.tvSignType);
            tvSignAddress = (TextView) itemView.findViewById(R.id.tvSignAddress);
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
            viewLine = itemView.findViewById(R.id.viewLine);

            imageViewAddress = (ImageView) itemView.findViewById(R.id.imageViewAddress);
            imageViewAddressTwo = (ImageView) itemView.findViewById(R.id.imageViewAddressTwo);
            tvUpdateOne = (TextView) itemView.findViewById(R.id.tvUpdateOne);
            tvUpdateTwo = (TextView) itemView.findViewById(R.id.tvUpdateTwo);
            // The single/double layout split is fixed here, when the holder is created, using the
            // rollcallNum in effect at that moment; binding sets linTwoSign again for holders that
            // RecyclerView reuses after setData changes rollcallNum.
            if (rollcallNum == 1) {
                // Besides the second-window block, the first missing-punch view and both appeal
                // buttons start hidden. Binding then shows them for the statuses that allow an
                // appeal.
                linTwoSign.setVisibility(View.GONE);
                tvQk.setVisibility(View.GONE);
                tvUpdateOne.setVisibility(View.GONE);
                tvUpdateTwo.setVisibility(View.GONE);
            } else {
                linTwoSign.setVisibility(View.VISIBLE);
            }

        }
    }
}

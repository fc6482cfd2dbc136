/*
 * Renders one row per student sign-in result, showing the name, a status label coloured by status
 * code, an optional location note and a phone icon. getView maps the status strings "20", "10",
 * "30" and "40" to a label and colour. For "20" with a sign time, the time replaces the label and
 * the GPS detail is shown in place of the phone icon. Taps on the note, the phone icon and the
 * status label go to the onInstruDetailListener with values taken from the row's record. The
 * caller's list is kept by reference, so changes to it show on the next redraw.
 */
package com.quararex.diandians.newProject.moudle.message.dySign.monitorSign;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quararex.diandians.R;
import com.quararex.diandians.common.ResultInfoCallOne;
import com.quararex.diandians.common.ViewHolder;
import com.quararex.diandians.common.ViewHolderOne;

import java.util.ArrayList;

public class ListDetailViewAdapter extends BaseAdapter {
    /**
     * Holds only the holder of the row most recently built or bound; each getView call overwrites
     * it, so it is not per-row state.
     */
    ViewHolderOne viewHolderOne;
    Context context;
    /**
     * Shared with the caller, not copied; getCount and getView read it directly.
     */
    ArrayList<ResultInfoCallOne> arrayList;
    onInstruDetailListener onInstruDetailListener;
    ViewHolder.onCancelCollectListener listener;

    public ListDetailViewAdapter(Context context, ArrayList<ResultInfoCallOne> arrayList,ViewHolder.onCancelCollectListener listener) {
        this.context = context;
        this.arrayList = arrayList;
        this.listener = listener;
    }

    public void setonInstruDetailListener(onInstruDetailListener onInstruDetailListener) {
        this.onInstruDetailListener = onInstruDetailListener;
    }

    @Override
    public int getCount() {

        return arrayList.size();

    }

    @Override
    public ResultInfoCallOne getItem(int i) {
        return arrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            viewHolderOne = new ViewHolderOne();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_instrdetail_view, null);
            viewHolderOne.nametv = (TextView) view.findViewById(R.id.nametv);
            viewHolderOne.tvtype = (TextView) view.findViewById(R.id.tvtype);
            viewHolderOne.tvbeizhu = (TextView) view.findViewById(R.id.tvbeizhu);
            viewHolderOne.llbgs = (RelativeLayout) view.findViewById(R.id.llbgs);
            viewHolderOne.ivphone = (ImageView) view.findViewById(R.id.ivphone);
            viewHolderOne.imageViewTs = (ImageView) view.findViewById(R.id.imageViewTs);

            // Set once when the view is created; recycled views keep the bold paint.
            viewHolderOne.tvtype.getPaint().setFakeBoldText(true);
            // The holder is stored as the tag so a recycled view finds its child views without
            // looking them up again.
            view.setTag(viewHolderOne);
        } else {
            viewHolderOne = (ViewHolderOne) view.getTag();
        }
        final ResultInfoCallOne item = arrayList.get(position);
        viewHolderOne.nametv.setText(arrayList.get(position).studentName);
        // The badge shows for any positive lookStatus, such as 1 or 3. Otherwise it is made
        // INVISIBLE rather than GONE, so it still takes up its space in the row.
        if (item != null && item.lookStatus > 0) {
            viewHolderOne.imageViewTs.setVisibility(View.VISIBLE);
        } else {
            viewHolderOne.imageViewTs.setVisibility(View.INVISIBLE);
        }
        // Status is compared as a string; a code outside these four leaves the label, colour and
        // visibilities as the recycled view last had them.
        if (arrayList.get(position).status.equals("20")) {//如果等于20是已到
            // An arrived record with a sign time shows that time in place of the label and shows
            // the GPS detail, which then takes taps. Without a time it falls back to the plain
            // label and the phone icon.
            if (!TextUtils.isEmpty(arrayList.get(position).signTime)) {
                viewHolderOne.tvtype.setText(arrayList.get(position).signTime);
                viewHolderOne.tvtype.setTextColor(viewGroup.getContext().getResources().getColor(R.color.julis));
                viewHolderOne.tvbeizhu.setText(arrayList.get(position).gpsDetail);
                viewHolderOne.tvbeizhu.setVisibility(View.VISIBLE);
                viewHolderOne.ivphone.setVisibility(View.GONE);
            } else {
                viewHolderOne.tvtype.setText("已到");
                viewHolderOne.tvtype.setTextColor(viewGroup.getContext().getResources().getColor(R.color.qianblue));
                viewHolderOne.tvbeizhu.setVisibility(View.GONE);
                viewHolderOne.ivphone.setVisibility(View.VISIBLE);
            }

        } else if (arrayList.get(position).status.equals("10")) {//如果等于10是未提交
            viewHolderOne.tvtype.setText("未提交");
            viewHolderOne.tvtype.setTextColor(viewGroup.getContext().getResources().getColor(R.color.wenzico));
            viewHolderOne.tvbeizhu.setVisibility(View.GONE);
            viewHolderOne.ivphone.setVisibility(View.VISIBLE);
        } else if (arrayList.get(position).status.equals("30")) {
            viewHolderOne.tvtype.setText("未到");///如果等于30是未到
            viewHolderOne.tvtype.setTextColor(viewGroup.getContext().getResources().getColor(R.color.zaotuitv));
            viewHolderOne.tvbeizhu.setVisibility(View.GONE);
            viewHolderOne.ivphone.setVisibility(View.VISIBLE);
        } else if (arrayList.get(position).status.equals("40")) {
            viewHolderOne.tvtype.setText("请假");
            viewHolderOne.tvtype.setTextColor(viewGroup.getContext().getResources().getColor(R.color.qingjiatv));
            viewHolderOne.tvbeizhu.setVisibility(View.GONE);
            viewHolderOne.ivphone.setVisibility(View.VISIBLE);
        }

        // Values are copied into finals so the click listeners below can capture them; for
        // example, gpsLocation "A" and gpsDetail "B" give "A/B".
        final String studentName = arrayList.get(position).studentName;
        final long id = arrayList.get(position).id;
        final int studentId = arrayList.get(position).studentId;
        final String gpsLocation = arrayList.get(position).gpsLocation + "/" + arrayList.get(position).gpsDetail;
        final String signtime = arrayList.get(position).signTime;
        // Each bind re-attaches the constructor's cancel listener to the holder, so recycled
        // holders keep the same one.
        viewHolderOne.setmOnCancelInterface(listener);
        viewHolderOne.tvbeizhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onInstruDetailListener != null) {
                    // The location check reads gpsDetail from the list at tap time, while the
                    // arguments passed were captured when the row was bound.
                    if (!TextUtils.isEmpty(arrayList.get(position).gpsDetail)) {
                        onInstruDetailListener.checklocation(signtime, studentName, gpsLocation, studentId);
                    }
                }
            }
        });

        viewHolderOne.ivphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onInstruDetailListener != null) {
                    onInstruDetailListener.callPhone(studentId);
                }
            }
        });

        viewHolderOne.tvtype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onInstruDetailListener != null) {
                    // Passes the record's long id, not the studentId used by the other two
                    // callbacks.
                    onInstruDetailListener.updateType(id);
                }
            }
        });


        return view;
    }

    /**
     * Implemented by the screen that owns the list; each callback is skipped while none is set.
     */
    public interface onInstruDetailListener {
        void checklocation(String signTime, String studentName, String gpsLocation, int studentId);

        void callPhone(int studentId);

        void updateType(long id);
    }
}

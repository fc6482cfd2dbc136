/*
 * Renders one attendance record per row inside a parent row's nested list: a status label and
 * color chosen from typeId, then the course name, date text, period, teacher name and a weekday
 * label chosen from dayWeek. A tap on the row body hands the record's scheduleId to the shared
 * listener, which the activity uses to open the course detail.
 */
package com.quararex.diandians.yichangnv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quararex.diandians.R;
import com.quararex.diandians.common.Data;

import java.util.List;

/**
 * 考勤异常录Adapter(第二列表)
 */

public class ListSecondRecordAdapter extends BaseAdapter {
    Context context;
    List<Data> list;
    ViewHolder viewHolder;
    ViewHolder.onCancelCollectListener listener;

    public ListSecondRecordAdapter(Context context, List<Data> list,
                                   ViewHolder.onCancelCollectListener listener) {
        this.context = context;
        // The list is kept by reference, not copied, so getCount and getView reflect whatever the
        // owner of that list holds.
        this.list = list;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Data getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Views are recycled through the tag, so any field not set below on each bind keeps the
        // previous record's value.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_record_view, null);
            viewHolder = new ViewHolder(view);
            viewHolder.secondzhuangtai = view.findViewById(R.id.secondzhuangtai);
            viewHolder.llsecordre = view.findViewById(R.id.llsecordre);
            viewHolder.recorddetail = view.findViewById(R.id.recorddetail);
            viewHolder.recordriqi = view.findViewById(R.id.recordriqi);
            viewHolder.recordjieshu = view.findViewById(R.id.recordjieshu);
            viewHolder.recordtea = view.findViewById(R.id.recordtea);
            viewHolder.recordweek = view.findViewById(R.id.recordweek);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Only typeId 1 to 5 set the status; any other value leaves the label text and color from
        // whatever record a recycled view showed last.
        switch (list.get(i).typeId) {
            case 1://已到
                viewHolder.secondzhuangtai.setText("已到");
                viewHolder.secondzhuangtai.setTextColor(context.getResources().getColor(R.color.kq_yd_v1));
                break;
            case 2://旷课
                viewHolder.secondzhuangtai.setText("旷课");
                viewHolder.secondzhuangtai.setTextColor(context.getResources().getColor(R.color.kq_kk_v1));
                break;
            case 3://迟到
                viewHolder.secondzhuangtai.setText("迟到");
                viewHolder.secondzhuangtai.setTextColor(context.getResources().getColor(R.color.kq_cd_v1));
                break;
            case 4://请假
                viewHolder.secondzhuangtai.setText("请假");
                viewHolder.secondzhuangtai.setTextColor(context.getResources().getColor(R.color.kq_qj_v1));
                break;
            case 5://早退
                viewHolder.secondzhuangtai.setText("早退");
                viewHolder.secondzhuangtai.setTextColor(context.getResources().getColor(R.color.kq_zt_v1));
                break;
        }
        viewHolder.recorddetail.setText(list.get(i).courseName);
        viewHolder.recordriqi.setText(list.get(i).teach_time);
        // periodName is wrapped into "第...节课", e.g. periodName "3" shows "第3节课".
        viewHolder.recordjieshu.setText("第" + list.get(i).periodName + "节课");
        viewHolder.recordtea.setText(list.get(i).name);
        // dayWeek runs from 1 for Monday to 7 for Sunday; any value outside 1 to 7, including 0,
        // falls to the default and also shows 周日.
        switch (list.get(i).dayWeek) {
            case 1:
                viewHolder.recordweek.setText("周一");
                break;
            case 2:
                viewHolder.recordweek.setText("周二");
                break;
            case 3:
                viewHolder.recordweek.setText("周三");
                break;
            case 4:
                viewHolder.recordweek.setText("周四");
                break;
            case 5:
                viewHolder.recordweek.setText("周五");
                break;
            case 6:
                viewHolder.recordweek.setText("周六");
                break;
            case 7:
                viewHolder.recordweek.setText("周日");
                break;
            default:
                viewHolder.recordweek.setText("周日");
                break;
        }
        // The id is copied into a final local so the anonymous listener captures this row's id;
        // the listener is reassigned on every bind, so a recycled view never reports the id of the
        // record it showed before.
        final String scheduleId = list.get(i).scheduleId;
        viewHolder.llsecordre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onRecordListener(scheduleId);
            }
        });
        return view;
    }
}

/*
 * Binds one row per Course into a list whose rows each hold a nested list: the row heading shows
 * the course's month and year, and the nested list is fed the course's data through a new
 * ListSecondRecordAdapter that shares the click listener given here. Callers replace or extend the
 * backing list with refreshRecord or addRecord, then must call notifyDataSetChanged themselves,
 * because neither method does.
 */
package com.quararex.diandians.yichangnv;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quararex.diandians.R;
import com.quararex.diandians.common.Course;
import com.quararex.diandians.view.NoScrollListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 考勤异常录Adapter(第一列表)
 */

public class ListFirstRecordAdapter extends BaseAdapter {
    Context context;
    ArrayList<Course> arrayList;
    ViewHolder viewHolder;
    ViewHolder.onCancelCollectListener listener;
    int mMonth;
    public ListFirstRecordAdapter(Context context, ViewHolder.onCancelCollectListener listener) {
        this.context = context;
        this.arrayList = new ArrayList<>();
        this.listener = listener;
        // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12 to match the numeric month
        // strings; the value is fixed when the adapter is built, so it stays the same if the
        // screen remains open across a month boundary.
        mMonth = Calendar.getInstance().get(Calendar.MONTH)+1;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Course getItem(int i) {
        return arrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_recordfirst, viewGroup, false);
            viewHolder = new ViewHolder(view);
            viewHolder.benyue = view.findViewById(R.id.benyue);
            viewHolder.lvs = view.findViewById(R.id.lvs);
            viewHolder.lvyue = view.findViewById(R.id.lvyue);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.lvyue.setText(arrayList.get(i).month + "月");
        // A numeric month equal to mMonth gets the 本月 prefix, e.g. mMonth 3 and month "3" give
        // "本月(Y/" beside "3月". A non-numeric month makes parseInt throw, and the catch then gives
        // the prefix to the first row only.
        try{
            if(!TextUtils.isEmpty(arrayList.get(i).month)){
                if(mMonth == Integer.parseInt(arrayList.get(i).month)){
                    viewHolder.benyue.setText("本月(" + arrayList.get(i).year + "/");
                }else{
                    viewHolder.benyue.setText("(" + arrayList.get(i).year + "/");
                }
            }else{
                viewHolder.benyue.setText(arrayList.get(i).year + "/");
            }
        }catch (Exception e){
            e.printStackTrace();
            if(i==0){
                viewHolder.benyue.setText("本月(" + arrayList.get(i).year + "/");
            }else{
                viewHolder.benyue.setText("(" + arrayList.get(i).year + "/");
            }
        }

        // A fresh nested adapter is built on every bind, since a recycled row may now show a
        // different course.
        ListSecondRecordAdapter adapter = new ListSecondRecordAdapter(viewGroup.getContext(), arrayList.get(i).data, listener);
        viewHolder.lvs.setAdapter(adapter);
        return view;
    }

    public void refreshRecord(List<Course> list) {
        arrayList.clear();
        arrayList.addAll(list);
    }

    public void addRecord(List<Course> list) {
        arrayList.addAll(list);
    }
}

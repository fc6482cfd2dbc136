/*
 * A plain holder of row views shared by two adapters: month rows use lvyue, benyue and lvs, and
 * lesson rows use the other fields; any field a row does not fill stays null.
 */
package com.quararex.diandians.yichangnv;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quararex.diandians.view.NoScrollListView;

/**
 * 考勤记录的行：月份行(ListFirstRecordAdapter)和其中每节课的行(ListSecondRecordAdapter)
 * The adapters fill the fields they need from the row view.
 */
public class ViewHolder {

    public View itemView;

    // 月份行
    public TextView lvyue;
    public TextView benyue;
    public NoScrollListView lvs;

    // 课程行
    public RelativeLayout llsecordre;
    public TextView secondzhuangtai;
    public TextView recorddetail;
    public TextView recordriqi;
    public TextView recordjieshu;
    public TextView recordtea;
    public TextView recordweek;

    public ViewHolder(View itemView) {
        this.itemView = itemView;
    }

    /**
     * 点击一节课的记录，打开该课的详情
     */
    public interface onCancelCollectListener {
        /**
         * Receives the scheduleId of the tapped record as a string.
         */
        void onRecordListener(String scheduleId);
    }
}

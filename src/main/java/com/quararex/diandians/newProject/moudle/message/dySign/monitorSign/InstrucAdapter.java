/*
 * Backs a list in which each row shows a group name above a nested list of that group's entries.
 * The rows come from ResultInfoCall records, and refreshInstruclist replaces them all at once.
 * When a row is bound, getView builds a new ListDetailViewAdapter for that record's classList. It
 * hands the nested adapter the cancel listener from the constructor and the detail listener from
 * the setter, so both must be in place before rows are drawn.
 */
package com.quararex.diandians.newProject.moudle.message.dySign.monitorSign;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quararex.diandians.R;
import com.quararex.diandians.common.ResultInfoCall;
import com.quararex.diandians.common.ResultInfoCallOne;
import com.quararex.diandians.common.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class InstrucAdapter extends BaseAdapter {

    Context context;
    List<ResultInfoCall> arrayList;
    /**
     * Holds the holder of whichever row was bound last, since getView reassigns it on every call.
     */
    ViewHolder viewHolder;
    ViewHolder.onCancelCollectListener listener;
    ImageView iv;
    ListDetailViewAdapter.onInstruDetailListener onInstruDetailListener;

    /**
     * The listener reaches a nested adapter only when its row is bound, so rows already on screen
     * keep the listener they had before.
     */
    public void setonInstruDetailListener(ListDetailViewAdapter.onInstruDetailListener onInstruDetailListener) {
        this.onInstruDetailListener = onInstruDetailListener;
    }

    public InstrucAdapter(Context context, ViewHolder.onCancelCollectListener listener) {
        this.context = context;
        this.listener = listener;
        arrayList = new ArrayList<ResultInfoCall>();

    }


    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public ResultInfoCall getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id follows the slot and not the record when a refresh
        // reorders the records.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already carries its holder in its tag, so only a new row inflates the
        // layout and looks up its views.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.list_instr_view, null);
            viewHolder.bantv = (TextView) convertView.findViewById(R.id.bantvs);
            viewHolder.lvs = (ListView) convertView.findViewById(R.id.lvs);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.bantv.setText(arrayList.get(position).className);
        //设置点击事件
        ArrayList<ResultInfoCallOne> classList = arrayList.get(position).classList;
        // A new nested adapter is built on every bind, so a recycled row never keeps showing the
        // entries of the record it displayed before.
        ListDetailViewAdapter adapter = new ListDetailViewAdapter(parent.getContext(), classList, listener);
        adapter.setonInstruDetailListener(onInstruDetailListener);
        viewHolder.lvs.setAdapter(adapter);
        viewHolder.setmOnCancelInterface(listener);
        viewHolder.lvs.setPressed(true);
        viewHolder.lvs.setEnabled(true);
        viewHolder.lvs.setClickable(true);
        return convertView;
    }


    /**
     * The list is cleared before copying, so it ends up holding exactly the given records; a null
     * argument makes addAll throw after the old contents are already gone.
     */
    public void refreshInstruclist(List<ResultInfoCall> objects) {
        arrayList.clear();
        arrayList.addAll(objects);


    }

}

/*
 * Backs a list of sign-in records, each row showing a time, a signed-in count over a total and, in
 * edit mode, a selection icon. setData replaces the adapter's own copy of the records and
 * refreshes the list. setIsEdite switches edit mode and clears every row's selection, so each mode
 * change starts with nothing picked. Tapping the icon flips the record's isSelected flag and
 * reports its id to the OnDeleteListener as selected or unselected. Tapping elsewhere on a row
 * opens InstructorDetailActivity with the id under the "TYPE" extra.
 */
package com.quararex.diandians.newProject.moudle.message.dySign.monitorSign;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.moudle.message.dySign.monitorSign.protocol.InstructorProtocol;
import com.quararex.diandians.newProject.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class InstructorListAdapter extends BaseAdapter {

    /**
     * Owned by the adapter: setData copies the entries into it rather than keeping the caller's
     * list, so later changes to that list do not show until setData is called again.
     */
    private List<InstructorProtocol> instructorProtocols = new ArrayList<InstructorProtocol>();
    private Context context;
    private LayoutInflater layoutInflater;
    public boolean isEdite;
    OnDeleteListener onDeleteListener;

    public InstructorListAdapter(Context context){
        this.context=context;
        this.layoutInflater = LayoutInflater.from(context);

    }

    /**
     * A null argument empties the list, leaving zero rows.
     */
    public void setData(List<InstructorProtocol> instructorProtocols){
        this.instructorProtocols.clear();
        if(instructorProtocols!=null){
            this.instructorProtocols.addAll(instructorProtocols);
        }
        this.notifyDataSetChanged();
    }

    /**
     * Selection lives on the records themselves, so it is cleared there because getView reads
     * isSelected from them when it picks each icon.
     */
    public void setIsEdite(boolean isEdite){
        this.isEdite=isEdite;
        for(InstructorProtocol instructorProtocol:instructorProtocols){
            instructorProtocol.isSelected=false;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return instructorProtocols!=null?instructorProtocols.size():0;
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the count return null rather than throwing.
        return position<getCount()?instructorProtocols.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are reused, so text, icon and visibility are set on each call, and both click
            // listeners are set again to replace the ones bound to the row's previous record.
            convertView = layoutInflater.inflate(R.layout.item_instruc_view, null);
        }
        TextView tvDate = (TextView) ViewHolder.find(convertView, R.id.tvDate);
        TextView tvCount = (TextView) ViewHolder.find(convertView, R.id.tvCount);
        TextView tvZCount = (TextView) ViewHolder.find(convertView, R.id.tvZCount);
        final ImageView imageViewSelect = (ImageView) ViewHolder.find(convertView, R.id.imageViewSelect);

        final InstructorProtocol instructorProtocol=instructorProtocols.get(position);

        if(instructorProtocol!=null){
            if(isEdite){
                imageViewSelect.setVisibility(View.VISIBLE);
                if(instructorProtocol.isSelected){
                    imageViewSelect.setImageResource(R.mipmap.ico_plxg_xz);
                }else{
                    imageViewSelect.setImageResource(R.mipmap.ico_plxg_wxz);
                }
            }else{
                imageViewSelect.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(instructorProtocol.time)){
                tvDate.setText(instructorProtocol.time);
            }else {
                tvDate.setText("");
            }
            // Count and total go into two views; for example, signInNum 12 and total 30 show as
            // "12/" and "30".
            tvCount.setText(instructorProtocol.signInNum+"/");
            tvZCount.setText(instructorProtocol.total+"");
        }

        // The icon image is swapped directly rather than through notifyDataSetChanged, so only
        // this row redraws.
        imageViewSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(instructorProtocol.isSelected){
                    instructorProtocol.isSelected=false;
                    imageViewSelect.setImageResource(R.mipmap.ico_plxg_wxz);
                    onDeleteListener.onCancleDelete(instructorProtocol.id);
                }else{
                    instructorProtocol.isSelected=true;
                    imageViewSelect.setImageResource(R.mipmap.ico_plxg_xz);
                    onDeleteListener.onDelete(instructorProtocol.id);
                }
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context,InstructorDetailActivity.class);
                intent.putExtra("TYPE",instructorProtocol.id);
                context.startActivity(intent);
            }});

        return convertView;
    }

    /**
     * Receives ids as rows are selected (onDelete) or unselected (onCancleDelete); the adapter
     * keeps no set of ids itself, so the listener holds the running selection.
     */
    public interface OnDeleteListener {
        void onDelete(int id);

        void onCancleDelete(int id);
    }
    public void setOnDeleteListenerInterface(OnDeleteListener onDeleteListener){
        this.onDeleteListener=onDeleteListener;
    }
}

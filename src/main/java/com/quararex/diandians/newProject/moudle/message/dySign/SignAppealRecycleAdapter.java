/*
 * Feeds a RecyclerView with sign-in appeal records plus one trailing footer row. setData replaces
 * the adapter's own copy of the list and the load-more flag, and getItemViewType uses both to give
 * each record a record row and the last position either a load-more row or an end-of-list footer.
 * onCreateViewHolder inflates the layout for that type, and onBindViewHolder fills a record row
 * with its dates, roll-call type, attendance result and appeal outcome, and opens the detail
 * screen on tap. When the list is attached to a grid, every row is stretched across all columns.
 */
package com.quararex.diandians.newProject.moudle.message.dySign;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.quararex.diandians.newProject.moudle.message.dySign.protocol.SignAppealProtocol;
import com.quararex.diandians.newProject.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class SignAppealRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder; the three
     * values differ, so each maps to exactly one layout.
     */
    public static final int TYPE_MORE = 0X0F03;
    public static final int TYPE_STUDENT = 0XFF02;//学生
    public static final int TYPE_NOMORE= 0XFF04;
    /**
     * Chooses the footer kind: true gives TYPE_MORE, false gives TYPE_NOMORE; setData forces it
     * false when the list is empty.
     */
    private boolean isLoadMore ;
    /**
     * Adapter-owned list: positions 0 to size-1 are record rows, and position size is the footer.
     */
    private List<SignAppealProtocol> appealProtocolList = new ArrayList<>();
    private Context context;
    private  LayoutInflater inflater;
    public int status=10 ;

    private class MoreHolder extends RecyclerView.ViewHolder {

        public MoreHolder(View inflate) {
            super(inflate);
        }
    }
    private class NOMoreHolder extends RecyclerView.ViewHolder {
        LinearLayout goods_recover_sorry;
        public NOMoreHolder(View inflate) {
            super(inflate);
            goods_recover_sorry = (LinearLayout) inflate.findViewById(R.id.goods_recover_sorry);
        }
    }
    public SignAppealRecycleAdapter(Context context){
        this.context=context;
        inflater=LayoutInflater.from(context);
    }
    /**
     * Replaces all rows at once by clearing and refilling, not appending, so each call must pass
     * the full data set, and the list must not be null because ArrayList.addAll throws on null. An
     * empty list turns the load-more footer off, so the end footer shows instead of a loading row.
     * notifyDataSetChanged then redraws every row.
     */
    public void setData(boolean more, List<SignAppealProtocol> rollCallProtocols,int status){
        this.isLoadMore=more;
        this.status=status;
        appealProtocolList.clear();
        appealProtocolList.addAll(rollCallProtocols);
        if(appealProtocolList.size()==0){
            isLoadMore=false;
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
             // Only the three types produced by getItemViewType reach here; each layout is
             // inflated against parent without attaching, because RecyclerView adds the view
             // itself.
             switch (viewType){
                 case TYPE_MORE:
                     return  new MoreHolder(inflater.inflate(R.layout.view_list_no_connect,parent,false));
                 case TYPE_NOMORE:
                     return  new NOMoreHolder(inflater.inflate(R.layout.reclye_foot, parent, false));
                 case TYPE_STUDENT:
                     return  new ApprovalHolder(inflater.inflate(R.layout.item_sign_appeal,parent,false));
             }
         return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
         if(holder instanceof ApprovalHolder){
              // Indexing stays in range because only positions below the list size get
              // TYPE_STUDENT, so a record holder is never bound to the footer position.
              SignAppealProtocol protocol=appealProtocolList.get(position);
              if(protocol!=null){
                  // The stored value has spaces between date and time; every space becomes T
                  // before TimeUtil.getMillisecond parses it, and TimeUtil.getTime formats the
                  // milliseconds. Empty values clear the text, so a recycled row does not keep an
                  // older date.
                  if(!TextUtils.isEmpty(protocol.createdDate)){
                      ((ApprovalHolder) holder).tvCreateDate.setText(TimeUtil.getTime(TimeUtil.getMillisecond(protocol.createdDate.replace(" ","T"))));
                  }else{
                      ((ApprovalHolder) holder).tvCreateDate.setText("");
                  }
                  if(!TextUtils.isEmpty(protocol.inspectorName)){
                      ((ApprovalHolder) holder).tvSPR.setText(protocol.inspectorName);
                  }else{
                      ((ApprovalHolder) holder).tvSPR.setText("");
                  }
                 final SignAppealProtocol.Report data=protocol.data;
                  // Roll-call types 10, 20, 30, 40 and 50 each set a fixed label; other values
                  // match no case.
                  switch (data.rollcallType){
                      case  10:{
                          ((ApprovalHolder) holder).tvSignTpe.setText("早操");
                      }
                          break;
                      case  20:{
                          ((ApprovalHolder) holder).tvSignTpe.setText("晚自习");
                      }
                          break;
                      case  30:{
                          ((ApprovalHolder) holder).tvSignTpe.setText("晚查寝");
                      }
                          break;
                      case  40:{
                          ((ApprovalHolder) holder).tvSignTpe.setText("外出实习");
                      }
                          break;
                      case  50:{
                          ((ApprovalHolder) holder).tvSignTpe.setText("其它");
                      }
                          break;
                  }
                  // Builds the appeal date line from openTime: the formatted date, two spaces, the
                  // weekday of the same openTime, two spaces, then startEndTime as stored. The
                  // empty-string prefix turns the date result into a String.
                  String time=""+TimeUtil.getMillisecondDate(data.openTime);
                  String allTime=time+"  "+TimeUtil.getWeekOfDate(data.openTime);
                  allTime=allTime+"  "+data.startEndTime;
                  if(!TextUtils.isEmpty(allTime)){
                      ((ApprovalHolder) holder).tvAppealDate.setText(allTime);
                  }else{
                      ((ApprovalHolder) holder).tvAppealDate.setText("");
                  }
                  // Attendance result colour: 20 is green and 40 and 50 have their own colours,
                  // while 10, 30 and any unmatched value share kq_wd; 10 and unmatched values also
                  // share one label.
                  if(data.status==10){
                      ((ApprovalHolder) holder).tvSignState.setText("缺卡");
                      ((ApprovalHolder) holder).tvSignState.setTextColor(context.getResources().getColor(R.color.kq_wd));
                  }else   if(data.status==20){//已到
                      ((ApprovalHolder) holder).tvSignState.setText("已到");
                      ((ApprovalHolder) holder).tvSignState.setTextColor(context.getResources().getColor(R.color.bk_green1));
                  }else   if(data.status==30){//未到
                      ((ApprovalHolder) holder).tvSignState.setText("未到");
                      ((ApprovalHolder) holder).tvSignState.setTextColor(context.getResources().getColor(R.color.kq_wd));
                  }else   if(data.status==40){//请假
                      ((ApprovalHolder) holder).tvSignState.setText("请假");
                      ((ApprovalHolder) holder).tvSignState.setTextColor(context.getResources().getColor(R.color.kq_qj));
                  }else   if(data.status==50){//迟到
                      ((ApprovalHolder) holder).tvSignState.setText("迟到");
                      ((ApprovalHolder) holder).tvSignState.setTextColor(context.getResources().getColor(R.color.kq_cd));
                  }else{
                      ((ApprovalHolder) holder).tvSignState.setText("缺卡");
                      ((ApprovalHolder) holder).tvSignState.setTextColor(context.getResources().getColor(R.color.kq_wd));
                  }
                  // Appeal outcome: 10 shows a pending label and hides the icon, while 20 and 30
                  // set a success or failure icon and make it visible, so the icon is reset on
                  // each bind for these three values.
                  switch (protocol.appealStatus){
                      case 10:
                          ((ApprovalHolder) holder).tvState.setText("等待审核");
                          ((ApprovalHolder) holder).tvState.setTextColor(context.getResources().getColor(R.color.text_color_333333));
                          ((ApprovalHolder) holder).imageViewState.setVisibility(View.GONE);
                          break;
                      case 20:
                          ((ApprovalHolder) holder).tvState.setText("申请成功");
                          ((ApprovalHolder) holder).tvState.setTextColor(context.getResources().getColor(R.color.text_color_333333));
                          ((ApprovalHolder) holder).imageViewState.setImageResource(R.mipmap.icon_sqcg);
                          ((ApprovalHolder) holder).imageViewState.setVisibility(View.VISIBLE);
                          break;
                      case 30:
                          ((ApprovalHolder) holder).tvState.setText("申请失败");
                          ((ApprovalHolder) holder).tvState.setTextColor(context.getResources().getColor(R.color.text_color_333333));
                          ((ApprovalHolder) holder).imageViewState.setImageResource(R.mipmap.icon_sqsb);
                          ((ApprovalHolder) holder).imageViewState.setVisibility(View.VISIBLE);
                          break;
                  }
              }

             // The listener is set again on every bind, so a recycled view opens the record now at
             // its position; the whole protocol goes to SignAppealDeatilActivity as a Serializable
             // extra under the appealProtocol key.
             holder.itemView.setOnClickListener(view ->{
                     Intent intent=new Intent(context, SignAppealDeatilActivity.class);
                     Bundle bundle=new Bundle();
                     bundle.putSerializable("appealProtocol",protocol);
                     intent.putExtras(bundle);
                     context.startActivity(intent);
             });
         } else if(holder instanceof NOMoreHolder){
             // The end-of-list message shows only once there are at least ten records: with 12
             // items it is visible, and with 5 or none it is hidden.
             if(appealProtocolList.size()>=10){
                 ((NOMoreHolder) holder).goods_recover_sorry.setVisibility(View.VISIBLE);
             }else{
                 ((NOMoreHolder) holder).goods_recover_sorry.setVisibility(View.GONE);
             }
         }
    }

    @Override
    public int getItemCount() {
        // Always one more than the record count because of the footer, so an empty list still has
        // one row.
        return appealProtocolList.size()+1 ;
    }

    @Override
    public int getItemViewType(int position) {
               // Example with 3 records: positions 0 to 2 are TYPE_STUDENT, and position 3 is the
               // footer, TYPE_MORE if isLoadMore is true and TYPE_NOMORE otherwise.
               if(position>=appealProtocolList.size()){
                   if(isLoadMore){
                       return TYPE_MORE;
                   }else{
                       return TYPE_NOMORE;
                   }
               }
               return TYPE_STUDENT;
    }
    class ApprovalHolder extends RecyclerView.ViewHolder {
        ImageView imageViewState;
        TextView tvCreateDate,tvSignTpe,tvAppealDate,tvSignState,tvState,tvSPR;
        public ApprovalHolder(View inflate) {
            super(inflate);
            tvCreateDate=(TextView)inflate.findViewById(R.id.tvCreateDate);
            tvSignTpe=(TextView)inflate.findViewById(R.id.tvSignTpe);
            tvAppealDate=(TextView)inflate.findViewById(R.id.tvAppealDate);
            tvSignState=(TextView)inflate.findViewById(R.id.tvSignState);
            tvState=(TextView)inflate.findViewById(R.id.tvState);
            tvSPR=(TextView)inflate.findViewById(R.id.tvSPR);
            imageViewState=(ImageView)inflate.findViewById(R.id.imageViewState);


        }
    }
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager=recyclerView.getLayoutManager();
        if(manager instanceof GridLayoutManager){
            final GridLayoutManager gridManager=(GridLayoutManager)manager;
            // Both branches return the full span count, so in a two-column grid every row still
            // takes the whole width and the list reads as one column.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type=getItemViewType(position);
                    if(type==TYPE_MORE||type==TYPE_STUDENT||type==TYPE_NOMORE){
                        return gridManager.getSpanCount();
                    }else {
                        return gridManager.getSpanCount();
                    }
                }
            });
        }
    }
}

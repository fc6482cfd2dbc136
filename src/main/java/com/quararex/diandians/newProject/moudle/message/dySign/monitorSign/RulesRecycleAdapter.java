/*
 * Lists roll-call rules as rows of a single type and lets the user pick one. setData replaces the
 * adapter's own list and redraws it. onBindViewHolder turns each RuleProtocol into its time range,
 * two sign-in windows computed by TimeUtil.getNewTime, and weekday names. Tapping a row marks it
 * selected, posts the rule on the EventBus tag cn.common.update.rule and finishes the hosting
 * activity, so context must be an Activity.
 */
package com.quararex.diandians.newProject.moudle.message.dySign.monitorSign;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.moudle.message.dySign.monitorSign.protocol.RuleProtocol;
import com.quararex.diandians.newProject.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class RulesRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private Context context;
  private LayoutInflater inflater;


  /**
   * The adapter's own list; setData clears and refills it rather than keeping the caller's list.
   */
  private List<RuleProtocol> ruleProtocols;
  private boolean edite;

  /**
   * The only view type, returned by getItemViewType for every position.
   */
  public static final int TYPE_ATTEN = 0xff02;

  @Override
  public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    super.onAttachedToRecyclerView(recyclerView);
    RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
    // The span lookup is installed only for a GridLayoutManager; each position gets the full span
    // count, so every row fills a whole line.
    if (manager instanceof GridLayoutManager) {
      final GridLayoutManager gridManager = ((GridLayoutManager) manager);
      gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
          return getItemViewType(position) == TYPE_ATTEN
              ? gridManager.getSpanCount() : gridManager.getSpanCount();
        }
      });
    }
  }

  public RulesRecycleAdapter(Context context) {
    ruleProtocols = new ArrayList<>();
    this.context = context;
    this.inflater = LayoutInflater.from(context);
  }

  /**
   * A null list leaves no rows; notifyDataSetChanged redraws every item, not just the changed
   * ones.
   */
  public void setData(List<RuleProtocol> ruleProtocols, boolean edite) {
    this.ruleProtocols.clear();
    this.edite = edite;
    if (ruleProtocols != null) {
      this.ruleProtocols.addAll(ruleProtocols);
    }
    notifyDataSetChanged();
  }



  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    switch (viewType) {
      case TYPE_ATTEN:
        return new ClassHolder(inflater.inflate(R.layout.item_rule, parent, false));
    }

    return null;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    if (holder instanceof ClassHolder) {
      // ruleProtocol is final so the click listener below can capture it.
      final RuleProtocol ruleProtocol = ruleProtocols.get(position);
      if (ruleProtocol!=null) {
        ((ClassHolder) holder).tvTime.setText(ruleProtocol.startTime + "-" + ruleProtocol.endTime);
        // 第一次签到
        String startTime = TimeUtil.getNewTime(ruleProtocol.startTime, ruleProtocol.startFlexTime, 1) +
            "-" + TimeUtil.getNewTime(ruleProtocol.startTime, ruleProtocol.startFlexTime, 2);
        ((ClassHolder) holder).tvOneSign.setText(startTime);

        // 第二次签到
        String endTime = TimeUtil.getNewTime(ruleProtocol.endTime, ruleProtocol.endFlexTime, 1) +
            "-" + TimeUtil.getNewTime(ruleProtocol.endTime, ruleProtocol.endFlexTime, 2);
        ((ClassHolder) holder).tvTwoSign.setText(endTime);

        //签到日期
        if (!TextUtils.isEmpty(ruleProtocol.days)) {
          // days is a comma-separated list of the digits 1 to 7. For example, "1,3,5" becomes " 周一
          // 周三 周五" (Monday, Wednesday, Friday), with a leading space before each name. Any other
          // token adds nothing.
          String days[] = ruleProtocol.days.split(",");
          String weekDate = "";
          for (int i = 0; i < days.length; i++) {
            if (days[i].equals("1")) {
              weekDate = weekDate + " 周一";
            }

            if (days[i].equals("2")) {
              weekDate = weekDate + " 周二";
            }
            if (days[i].equals("3")) {
              weekDate = weekDate + " 周三";
            }
            if (days[i].equals("4")) {
              weekDate = weekDate + " 周四";
            }
            if (days[i].equals("5")) {
              weekDate = weekDate + " 周五";
            }
            if (days[i].equals("6")) {
              weekDate = weekDate + " 周六";
            }
            if (days[i].equals("7")) {
              weekDate = weekDate + " 周日";
            }
          }
          ((ClassHolder) holder).tvsignDate.setText(weekDate);
        }
      }

      ((ClassHolder) holder).itemView.setOnClickListener(v -> {
        if (ruleProtocol==null){
          return;
        }
        ((ClassHolder) holder).imageViewSelect.setImageResource(R.mipmap.ico_fdydm_singlesed);
        EventBus.getDefault().post(ruleProtocol,"cn.common.update.rule");
        ((Activity) context).finish();
      });
    }
  }


  @Override
  public int getItemCount() {
    return ruleProtocols.size();
  }

  @Override
  public int getItemViewType(int position) {
      return TYPE_ATTEN;
  }

  /**
   * viewholder
   */
  class ClassHolder extends RecyclerView.ViewHolder {
    TextView tvTime, tvsignDate, tvOneSign, tvTwoSign;
    ImageView imageViewSelect;

    public ClassHolder(View view) {
      super(view);

      tvTime = (TextView) view.findViewById(R.id.tvTime);
      tvsignDate = (TextView) view.findViewById(R.id.tvsignDate);
      tvOneSign = (TextView) view.findViewById(R.id.tvOneSign);
      tvTwoSign = (TextView) view.findViewById(R.id.tvTwoSign);
      imageViewSelect = (ImageView) view.findViewById(R.id.imageViewSelect);
    }
  }
}

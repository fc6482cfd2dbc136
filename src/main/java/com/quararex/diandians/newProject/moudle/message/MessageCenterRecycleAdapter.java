/*
 * Lists the message modules as rows built from MessageMoudleBean and, on a tap, passes the module
 * to the listener before starting the matching screen. The adapter keeps its own list, so later
 * changes to the caller's list show only after setData. Both listener calls run before openMoudle,
 * which skips the module the listener opens itself.
 */
package com.quararex.diandians.newProject.moudle.message;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quararex.diandians.R;
import com.quararex.diandians.firstpage.WebViewCoureseActivity;
import com.quararex.diandians.newProject.greendao.MessageMoudleBean;
import com.quararex.diandians.newProject.moudle.home.Schedule.AccessAndMessageActivity;
import com.quararex.diandians.newProject.moudle.home.dianYiXia.DianActivity;
import com.quararex.diandians.newProject.moudle.course.homeWork.WorkMessageActivity;
import com.quararex.diandians.newProject.moudle.course.survey.SurveyMessageActivity;
import com.quararex.diandians.newProject.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心模块：one tile per message module with its icon, name, latest message, time and unread
 * count. A tap marks the module read (on the server through onClickMoundle, in the cache through
 * onClickDYDMMoundle, which also opens the roll-call list for "rollcallever"), then opens the
 * module's own message list: 作业通知 for "homework", 随堂测通知 for "classtest", 点一下 for "dian",
 * the replies to me (回复评论) for "revert", else the module's web page when it has one.
 */
public class MessageCenterRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Never null; setData only clears it and refills it.
     */
    private List<MessageMoudleBean> messageMoudleBeanList = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    /**
     * Optional. If it is unset, a tap still opens the screen, but nothing is marked read.
     */
    private OnClickMoundleListener onClickMoundleListener;

    public MessageCenterRecycleAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setOnClickMoundleInterface(OnClickMoundleListener onClickMoundleListener) {
        this.onClickMoundleListener = onClickMoundleListener;
    }

    /**
     * Copies the given list; null leaves the grid empty.
     */
    public void setData(List<MessageMoudleBean> messageMoudleBeans) {
        messageMoudleBeanList.clear();
        if (messageMoudleBeans != null) {
            messageMoudleBeanList.addAll(messageMoudleBeans);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MoudleHolder(inflater.inflate(R.layout.item_message_center, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates MoudleHolder.
        MoudleHolder moudleHolder = (MoudleHolder) holder;
        final MessageMoudleBean bean = messageMoudleBeanList.get(position);
        // A null entry is skipped without binding any field or click listener.
        if (bean == null) {
            return;
        }
        Glide.with(context).load(bean.icon).dontAnimate().placeholder(R.mipmap.no_image_list).into(moudleHolder.imageViewIcon);
        // moduleName comes first, then title, else an explicit "" so a reused row drops the last
        // module's name.
        if (!TextUtils.isEmpty(bean.moduleName)) {
            moudleHolder.tvModuleName.setText(bean.moduleName);
        } else if (!TextUtils.isEmpty(bean.title)) {
            moudleHolder.tvModuleName.setText(bean.title);
        } else {
            moudleHolder.tvModuleName.setText("");
        }
        moudleHolder.tvContent.setText(TextUtils.isEmpty(bean.content) ? "暂无消息" : bean.content);
        // A result above 0 is shown as relative time. Any other result shows createDate as it
        // came, or nothing when it is empty.
        long millis = TimeUtil.getMillisecond(bean.createDate);
        if (millis > 0) {
            moudleHolder.tvDate.setText(TimeUtil.getTime(millis));
        } else {
            moudleHolder.tvDate.setText(TextUtils.isEmpty(bean.createDate) ? "" : bean.createDate);
        }
        // The badge shows only for unread counts above 0 and is capped in text: 5 shows "5", 120
        // shows "99+".
        if (bean.notRead > 0) {
            moudleHolder.tvNotRead.setVisibility(View.VISIBLE);
            moudleHolder.tvNotRead.setText(bean.notRead > 99 ? "99+" : bean.notRead + "");
        } else {
            moudleHolder.tvNotRead.setVisibility(View.GONE);
        }
        // The lambda holds this position's bean, so a tap acts on the module the row shows.
        holder.itemView.setOnClickListener(v -> {
            if (onClickMoundleListener != null) {
                // 设为已读：接口按 module 和 function 标记
                onClickMoundleListener.onClickMoundle(bean.module, bean.function);
                onClickMoundleListener.onClickDYDMMoundle(bean.module, bean.title);
            }
            openMoudle(bean);
        });
    }

    /**
     * 打开模块的消息列表
     */
    private void openMoudle(MessageMoudleBean bean) {
        // An empty module opens nothing.
        if (TextUtils.isEmpty(bean.module) || bean.module.equals("rollcallever")) {
            // 点名模块由 onClickDYDMMoundle 打开
            return;
        }
        Intent intent;
        // The module names are compared exactly, with case mattering.
        if (bean.module.equals("homework")) {
            intent = new Intent(context, WorkMessageActivity.class);
        } else if (bean.module.equals("classtest")) {
            intent = new Intent(context, SurveyMessageActivity.class);
        } else if (bean.module.equals("dian")) {
            intent = new Intent(context, DianActivity.class);
        } else if (bean.module.equals("revert")) {
            intent = new Intent(context, AccessAndMessageActivity.class);
        } else if (!TextUtils.isEmpty(bean.url)) {
            intent = new Intent(context, WebViewCoureseActivity.class);
            intent.putExtra("targetUrl", bean.url);
            intent.putExtra("targetTitle", bean.moduleName);
        } else {
            return;
        }
        // The screen is started from the adapter's context, so that context should be an Activity,
        // because starting an activity from another Context without FLAG_ACTIVITY_NEW_TASK throws.
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return messageMoudleBeanList.size();
    }

    /**
     * The five views are looked up once, when the row is created.
     */
    class MoudleHolder extends RecyclerView.ViewHolder {

        ImageView imageViewIcon;
        TextView tvModuleName;
        TextView tvContent;
        TextView tvDate;
        TextView tvNotRead;

        public MoudleHolder(View itemView) {
            super(itemView);
            imageViewIcon = itemView.findViewById(R.id.imageViewIcon);
            tvModuleName = itemView.findViewById(R.id.tvModuleName);
            tvContent = itemView.findViewById(R.id.tvContent);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvNotRead = itemView.findViewById(R.id.tvNotRead);
        }
    }

    /**
     * The first callback receives bean.function as its cid argument.
     */
    public interface OnClickMoundleListener {
        /**
         * Marks the module read on the server.
         */
        void onClickMoundle(String module, String cid);

        /**
         * Clears the module's unread count in the cache; the roll-call module ("rollcallever")
         * also opens its list.
         */
        void onClickDYDMMoundle(String module, String title);
    }
}

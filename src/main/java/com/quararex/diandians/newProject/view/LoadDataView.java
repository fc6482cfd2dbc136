/*
 * Wraps a content view in a FrameLayout with a white state panel on top, which shows a spinner and
 * message, or an empty-state picture and texts. changeStatusView is the one entry point. It
 * records the status, which the panel's tap handler reads to decide whether to retry, and
 * isFirstLoad decides whether states other than success are drawn at all. wrap swaps the wrapper
 * into the content's old place in the view tree.
 */
package com.quararex.diandians.newProject.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.constants.ViewStatus;

/**
 * Lays the loading, empty, failure and no-network states over a screen's content. Until a
 * load has succeeded (or after setFirstLoad) a state covers the content; after that only
 * SUCCESS changes what is shown, so a refresh keeps the rows in view.
 */
public class LoadDataView extends FrameLayout {

    /**
     * Stays true until the first SUCCESS. While it is false, START, EMPTY, FAILURE and NOTNETWORK
     * only update status and leave the content showing.
     */
    public boolean isFirstLoad = true;

    private final View contentView;
    private final LinearLayout stateLayout;
    private final ProgressBar progressBar;
    private final TextView messageTv;
    private final ImageView loadingEmptyImageView;
    private final TextView loadingEmptyTvTop;
    private final TextView loadingEmptyTv;
    private final TextView loadingEmptyBtn;
    private View.OnClickListener errorListener;
    /**
     * The last status passed to changeStatusView, read by the panel's click handler.
     */
    private ViewStatus status = ViewStatus.SUCCESS;

    public LoadDataView(Context context, View contentView) {
        super(context);
        this.contentView = contentView;
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        stateLayout = new LinearLayout(context);
        stateLayout.setOrientation(LinearLayout.VERTICAL);
        stateLayout.setGravity(Gravity.CENTER);
        stateLayout.setBackgroundColor(Color.WHITE);
        stateLayout.setClickable(true);
        stateLayout.setOnClickListener(v -> {
            // A tap anywhere on the panel retries only in the failure and no-network states. In
            // the loading and empty states a tap does nothing.
            if ((status == ViewStatus.FAILURE || status == ViewStatus.NOTNETWORK) && errorListener != null) {
                errorListener.onClick(v);
            }
        });
        progressBar = new ProgressBar(context);
        messageTv = text(context, 15);
        loadingEmptyImageView = new ImageView(context);
        loadingEmptyImageView.setImageResource(R.mipmap.icon_empty_new);
        loadingEmptyTvTop = text(context, 15);
        loadingEmptyTv = text(context, 14);
        loadingEmptyTv.setText("暂无数据");
        loadingEmptyBtn = text(context, 15);
        loadingEmptyBtn.setText("重新加载");
        loadingEmptyBtn.setTextColor(Color.WHITE);
        loadingEmptyBtn.setBackgroundColor(Color.rgb(0x2b, 0xa2, 0x45));
        // The button calls the same listener as a failed-state tap. changeStatusView never makes
        // it visible, so a caller has to show it through getLoadingEmptyBtn.
        loadingEmptyBtn.setOnClickListener(v -> {
            if (errorListener != null) {
                errorListener.onClick(v);
            }
        });
        loadingEmptyBtn.setVisibility(GONE);
        for (View view : new View[]{progressBar, messageTv, loadingEmptyImageView, loadingEmptyTvTop, loadingEmptyTv, loadingEmptyBtn}) {
            stateLayout.addView(view);
        }
        addView(stateLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        stateLayout.setVisibility(GONE);
    }

    private static TextView text(Context context, int sp) {
        TextView textView = new TextView(context);
        textView.setTextSize(sp);
        textView.setTextColor(Color.rgb(0x66, 0x66, 0x66));
        textView.setGravity(Gravity.CENTER);
        // The padding is 8 dp converted to pixels, which is 16 px on each side at density 2.0.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }

    /**
     * Puts a load view in the place of the given view, which becomes its content.
     */
    public static LoadDataView wrap(View content) {
        // The content must already have a parent, or indexOfChild is called on null. Its index and
        // layout params are reused, so the wrapper sits exactly where the content was.
        ViewGroup parent = (ViewGroup) content.getParent();
        int index = parent.indexOfChild(content);
        ViewGroup.LayoutParams params = content.getLayoutParams();
        // The content is removed before the constructor adds it to the wrapper, because a view can
        // have only one parent.
        parent.removeViewAt(index);
        LoadDataView loadDataView = new LoadDataView(content.getContext(), content);
        parent.addView(loadDataView, index, params);
        return loadDataView;
    }

    public void changeStatusView(ViewStatus viewStatus) {
        status = viewStatus;
        // SUCCESS always shows the content, even on a later refresh, and ends the first-load
        // phase.
        if (viewStatus == ViewStatus.SUCCESS) {
            isFirstLoad = false;
            stateLayout.setVisibility(GONE);
            contentView.setVisibility(VISIBLE);
            return;
        }
        if (!isFirstLoad) {
            return;
        }
        // EMPTY shows the picture and the two texts without the message. The other states show the
        // message, with the spinner only for START.
        boolean empty = viewStatus == ViewStatus.EMPTY;
        progressBar.setVisibility(viewStatus == ViewStatus.START ? VISIBLE : GONE);
        messageTv.setVisibility(empty ? GONE : VISIBLE);
        if (viewStatus == ViewStatus.START) {
            messageTv.setText("加载中...");
        } else if (viewStatus == ViewStatus.FAILURE) {
            messageTv.setText("加载失败，点击重新加载");
        } else if (viewStatus == ViewStatus.NOTNETWORK) {
            messageTv.setText("网络异常，请检查您的网络，点击重新加载");
        }
        loadingEmptyImageView.setVisibility(empty ? VISIBLE : GONE);
        loadingEmptyTvTop.setVisibility(empty ? VISIBLE : GONE);
        loadingEmptyTv.setVisibility(empty ? VISIBLE : GONE);
        // The button is hidden for every state except EMPTY, where it is left as it was.
        if (!empty) {
            loadingEmptyBtn.setVisibility(GONE);
        }
        // INVISIBLE rather than GONE keeps the content's size in the layout while the panel covers
        // it.
        contentView.setVisibility(INVISIBLE);
        stateLayout.setVisibility(VISIBLE);
    }

    /**
     * Tapping the failure or no-network state, or the empty state's button, calls it.
     */
    public void setErrorListner(View.OnClickListener listener) {
        this.errorListener = listener;
    }

    /**
     * The next state shown covers the content again.
     */
    public void setFirstLoad() {
        isFirstLoad = true;
    }

    public ImageView getLoadingEmptyImageView() {
        return loadingEmptyImageView;
    }

    public TextView getLoadingEmptyTvTop() {
        return loadingEmptyTvTop;
    }

    public TextView getLoadingEmptyTv() {
        return loadingEmptyTv;
    }

    public TextView getLoadingEmptyBtn() {
        return loadingEmptyBtn;
    }
}

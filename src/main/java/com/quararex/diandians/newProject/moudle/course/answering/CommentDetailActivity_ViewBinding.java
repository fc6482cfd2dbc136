/*
 * Binds CommentDetailActivity's view fields from a root view and sets up click handling for three
 * of them, then undoes all of it. The constructor looks up each required child by id, casts it to
 * the field's type and stores it on the target. For tvSend, tvAgree and tvNOAgree it also keeps
 * the view in a private field and installs a debouncing listener that forwards to
 * target.onViewClick. unbind is meant to run once after construction: it nulls the target's
 * fields, detaches the three listeners and clears target, so a second call throws.
 */
package com.quararex.diandians.newProject.moudle.course.answering;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.view.ptr.PtrCommonClassicRefreshView;
import com.quararex.diandians.newProject.widget.BKToolbar;

public class CommentDetailActivity_ViewBinding<T extends CommentDetailActivity> implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value is how unbind detects that
     * bindings were already released.
     */
    protected T target;

    /**
     * The tvSend view, kept only so unbind can remove its click listener.
     */
    private View view2131297716;

    /**
     * The tvAgree view, kept only so unbind can remove its click listener.
     */
    private View view2131297471;

    /**
     * The tvNOAgree view, kept only so unbind can remove its click listener.
     */
    private View view2131297637;

    @UiThread
    public CommentDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // A required lookup fails at once if the id is absent from the layout; the quoted field
        // name goes into that failure message.
        target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", BKToolbar.class);
        target.linRoot = Utils.findRequiredViewAsType(source, R.id.linRoot, "field 'linRoot'", RelativeLayout.class);
        target.pullToRefreshView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshView, "field 'pullToRefreshView'", PtrCommonClassicRefreshView.class);
        target.dataRcyclerView = Utils.findRequiredViewAsType(source, R.id.dataRcyclerView, "field 'dataRcyclerView'", RecyclerView.class);
        target.editTextDiscussion = Utils.findRequiredViewAsType(source, R.id.editTextDiscussion, "field 'editTextDiscussion'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tvSend, "field 'tvSend' and method 'onViewClick'");
        target.tvSend = Utils.castView(view, R.id.tvSend, "field 'tvSend'", TextView.class);
        view2131297716 = view;
        // All three clickable views forward to the same target.onViewClick, passing the tapped
        // view so the handler can tell them apart by id; debouncing drops rapid repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.tvSendCont = Utils.findRequiredViewAsType(source, R.id.tvSendCont, "field 'tvSendCont'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvAgree, "field 'tvAgree' and method 'onViewClick'");
        target.tvAgree = Utils.castView(view, R.id.tvAgree, "field 'tvAgree'", TextView.class);
        view2131297471 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvNOAgree, "field 'tvNOAgree' and method 'onViewClick'");
        target.tvNOAgree = Utils.castView(view, R.id.tvNOAgree, "field 'tvNOAgree'", TextView.class);
        view2131297637 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tbBKToolbar = null;
        target.linRoot = null;
        target.pullToRefreshView = null;
        target.dataRcyclerView = null;
        target.editTextDiscussion = null;
        target.tvSend = null;
        target.tvSendCont = null;
        target.tvAgree = null;
        target.tvNOAgree = null;

        // The anonymous listeners capture target, so they are detached before the views are
        // dropped to stop the views from keeping the activity reachable.
        view2131297716.setOnClickListener(null);
        view2131297716 = null;
        view2131297471.setOnClickListener(null);
        view2131297471 = null;
        view2131297637.setOnClickListener(null);
        view2131297637 = null;

        this.target = null;
    }
}

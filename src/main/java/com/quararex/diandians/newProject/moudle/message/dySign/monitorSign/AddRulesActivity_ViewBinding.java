/*
 * Wires the views of AddRulesActivity: the constructor looks up the toolbar and four labels and
 * assigns them to the activity's fields, then attaches debounced click listeners to five rows that
 * all forward to onClick. References to the clicked views are kept so that unbind can remove each
 * listener and clear each field afterwards, which makes this class the owner of the listeners.
 * Because unbind clears the target, it can run only once.
 */
package com.quararex.diandians.newProject.moudle.message.dySign.monitorSign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.widget.BKToolbar;

public class AddRulesActivity_ViewBinding<T extends AddRulesActivity> implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, so a null target marks bindings that are
     * already cleared.
     */
    protected T target;

    /**
     * Kept only so that unbind can detach the listener from the same view later.
     */
    private View view2131297228;
    private View view2131297229;
    private View view2131297231;
    private View view2131297233;
    private View view2131296354;

    /**
     * Must run on the UI thread after the layout is inflated, because every lookup is required and
     * fails if its view is missing from source.
     */
    @UiThread
    public AddRulesActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Field names in the message strings appear only in the error raised when a lookup fails.
        target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", BKToolbar.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
        target.tvOneSign = Utils.findRequiredViewAsType(source, R.id.tvOneSign, "field 'tvOneSign'", TextView.class);
        target.tvTwoSign = Utils.findRequiredViewAsType(source, R.id.tvTwoSign, "field 'tvTwoSign'", TextView.class);
        view = Utils.findRequiredView(source, R.id.relateSet, "method 'onClick'");
        view2131297228 = view;
        // The debouncing listener drops rapid repeat clicks, which keeps a double tap from sending
        // a request twice or opening a picker twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.relateSetDate, "method 'onClick'");
        view2131297229 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.relateSetOneSign, "method 'onClick'");
        view2131297231 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.relateSetTwoSign, "method 'onClick'");
        view2131297233 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btCommit, "method 'onClick'");
        view2131296354 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    /**
     * Subclasses that override this must call it; a second call throws, because target is already
     * null.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fields drops the activity's references to the views.
        target.tbBKToolbar = null;
        target.tvTime = null;
        target.tvDate = null;
        target.tvOneSign = null;
        target.tvTwoSign = null;

        // Listeners are removed before the stored views are released, so no click can reach a
        // target that has gone.
        view2131297228.setOnClickListener(null);
        view2131297228 = null;
        view2131297229.setOnClickListener(null);
        view2131297229 = null;
        view2131297231.setOnClickListener(null);
        view2131297231 = null;
        view2131297233.setOnClickListener(null);
        view2131297233 = null;
        view2131296354.setOnClickListener(null);
        view2131296354 = null;

        this.target = null;
    }
}

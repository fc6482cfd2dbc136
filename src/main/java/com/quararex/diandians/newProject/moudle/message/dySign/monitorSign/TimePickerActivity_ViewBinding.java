/*
 * Connects TimePickerActivity to its layout. The constructor finds each required view by id and
 * stores it in the activity's fields. It also attaches a click listener to each of the seven day
 * rows that forwards to the activity's onClick. unbind reverses this by clearing the fields and
 * listeners, and it may be called only once per binding.
 */
package com.quararex.diandians.newProject.moudle.message.dySign.monitorSign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.widget.BKToolbar;

public class TimePickerActivity_ViewBinding<T extends TimePickerActivity> implements Unbinder {
    /**
     * Holds the bound activity until unbind; it is set to null there, and that null is how a
     * second unbind is detected.
     */
    protected T target;

    /**
     * The seven row views are kept only so that unbind can remove the listeners it attached.
     */
    private View relate7View;
    private View relate6View;
    private View relate5View;
    private View relate4View;
    private View relate3View;
    private View relate2View;
    private View relate1View;

    /**
     * findRequiredViewAsType and findRequiredView throw when the id is missing from source or the
     * view has the wrong type, so a layout without any of these ids fails here at bind time.
     */
    @UiThread
    public TimePickerActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", BKToolbar.class);
        target.timePicker = Utils.findRequiredViewAsType(source, R.id.timePicker, "field 'timePicker'", TimePicker.class);
        target.imageView1 = Utils.findRequiredViewAsType(source, R.id.imageView1, "field 'imageView1'", ImageView.class);
        target.imageView2 = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'imageView2'", ImageView.class);
        target.imageView3 = Utils.findRequiredViewAsType(source, R.id.imageView3, "field 'imageView3'", ImageView.class);
        target.imageView4 = Utils.findRequiredViewAsType(source, R.id.imageView4, "field 'imageView4'", ImageView.class);
        target.imageView5 = Utils.findRequiredViewAsType(source, R.id.imageView5, "field 'imageView5'", ImageView.class);
        target.imageView6 = Utils.findRequiredViewAsType(source, R.id.imageView6, "field 'imageView6'", ImageView.class);
        target.imageView7 = Utils.findRequiredViewAsType(source, R.id.imageView7, "field 'imageView7'", ImageView.class);
        target.linModel = Utils.findRequiredViewAsType(source, R.id.linModel, "field 'linModel'", LinearLayout.class);
        // Every row reuses the same local view variable and routes to the single target.onClick,
        // which tells the rows apart by view id.
        view = Utils.findRequiredView(source, R.id.relate7, "method 'onClick'");
        relate7View = view;
        // DebouncingOnClickListener ignores further clicks until its reset is posted to the main
        // thread, so a rapid double tap toggles a day only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.relate6, "method 'onClick'");
        relate6View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.relate5, "method 'onClick'");
        relate5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.relate4, "method 'onClick'");
        relate4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.relate3, "method 'onClick'");
        relate3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.relate2, "method 'onClick'");
        relate2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.relate1, "method 'onClick'");
        relate1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    /**
     * Called to drop the references to views and the activity; subclasses that override it must
     * call this version.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tbBKToolbar = null;
        target.timePicker = null;
        target.imageView1 = null;
        target.imageView2 = null;
        target.imageView3 = null;
        target.imageView4 = null;
        target.imageView5 = null;
        target.imageView6 = null;
        target.imageView7 = null;
        target.linModel = null;

        // Each listener is removed before its reference is dropped, so the rows no longer hold
        // listeners that call into the activity.
        relate7View.setOnClickListener(null);
        relate7View = null;
        relate6View.setOnClickListener(null);
        relate6View = null;
        relate5View.setOnClickListener(null);
        relate5View = null;
        relate4View.setOnClickListener(null);
        relate4View = null;
        relate3View.setOnClickListener(null);
        relate3View = null;
        relate2View.setOnClickListener(null);
        relate2View = null;
        relate1View.setOnClickListener(null);
        relate1View = null;

        // Clearing target last marks this binding as spent for the check at the top of unbind.
        this.target = null;
    }
}

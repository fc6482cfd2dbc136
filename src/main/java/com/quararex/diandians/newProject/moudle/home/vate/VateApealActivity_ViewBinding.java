/*
 * Binds the views of a VateApealActivity layout onto the activity's fields and routes clicks on
 * twelve views to its single onClick method. The constructor looks up every view by id in the
 * given root, so it must run after that layout is inflated. Views that take clicks are also kept
 * in private fields here so that unbind can detach their listeners later. unbind reverses the
 * constructor: it clears the activity's view fields, removes each listener and drops the target,
 * after which the binding cannot be used again.
 */
package com.quararex.diandians.newProject.moudle.home.vate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.widget.BKToolbar;

public class VateApealActivity_ViewBinding<T extends VateApealActivity> implements Unbinder {
    /**
     * The activity whose fields are filled; unbind sets it to null, and that null is how a second
     * unbind is detected.
     */
    protected T target;

    /**
     * Clickable views kept only so unbind can remove their listeners; each listener captures the
     * target, so leaving them attached would keep the activity reachable from its views.
     */
    private View view2131297788;
    private View view2131297786;
    private View view2131296894;
    private View view2131296825;
    private View view2131296897;
    private View view2131296935;
    private View view2131296851;
    private View view2131297236;
    private View view2131297205;
    private View view2131296350;
    private View view2131296834;
    private View view2131296871;

    /**
     * A lookup throws, with the field or method named in its description string, if an id is
     * missing from source or a view is not of the requested class, so the layout must contain
     * every id used here.
     */
    @UiThread
    public VateApealActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", BKToolbar.class);
        // tvTypeSJ is both a field and a click source, so it is looked up untyped first, stored
        // for unbind, then cast for the activity's field.
        view2131297788 = Utils.findRequiredView(source, R.id.tvTypeSJ, "field 'tvTypeSJ' and method 'onClick'");
        target.tvTypeSJ = Utils.castView(view2131297788, R.id.tvTypeSJ, "field 'tvTypeSJ'", TextView.class);
        // The debouncing wrapper drops a repeat click that arrives before the previous one is
        // handled, then calls the activity's shared onClick, which receives the clicked view.
        view2131297788.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tvTypeGJ follows the same field-plus-listener pattern as tvTypeSJ.
        view2131297786 = Utils.findRequiredView(source, R.id.tvTypeGJ, "field 'tvTypeGJ' and method 'onClick'");
        target.tvTypeGJ = Utils.castView(view2131297786, R.id.tvTypeGJ, "field 'tvTypeGJ'", TextView.class);
        view2131297786.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The views from here through linSHSJ are bound as fields only and get no listener.
        target.relateTypeSJ = Utils.findRequiredViewAsType(source, R.id.relateTypeSJ, "field 'relateTypeSJ'", LinearLayout.class);
        target.relateTypeGJ = Utils.findRequiredViewAsType(source, R.id.relateTypeGJ, "field 'relateTypeGJ'", LinearLayout.class);
        target.imageViewSJ = Utils.findRequiredViewAsType(source, R.id.imageViewSJ, "field 'imageViewSJ'", ImageView.class);
        target.imageViewBJ = Utils.findRequiredViewAsType(source, R.id.imageViewBJ, "field 'imageViewBJ'", ImageView.class);
        target.imageViewSX = Utils.findRequiredViewAsType(source, R.id.imageViewSX, "field 'imageViewSX'", ImageView.class);
        target.imageViewZS = Utils.findRequiredViewAsType(source, R.id.imageViewZS, "field 'imageViewZS'", ImageView.class);
        target.imageViewGS = Utils.findRequiredViewAsType(source, R.id.imageViewGS, "field 'imageViewGS'", ImageView.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
        target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tvStartDate, "field 'tvStartDate'", TextView.class);
        target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tvEndDate, "field 'tvEndDate'", TextView.class);
        target.imageViewOne = Utils.findRequiredViewAsType(source, R.id.imageViewOne, "field 'imageViewOne'", ImageView.class);
        target.imageViewTwo = Utils.findRequiredViewAsType(source, R.id.imageViewTwo, "field 'imageViewTwo'", ImageView.class);
        target.imageViewThree = Utils.findRequiredViewAsType(source, R.id.imageViewThree, "field 'imageViewThree'", ImageView.class);
        target.imageViewDeleteOne = Utils.findRequiredViewAsType(source, R.id.imageViewDeleteOne, "field 'imageViewDeleteOne'", ImageView.class);
        target.imageViewDeleteTwo = Utils.findRequiredViewAsType(source, R.id.imageViewDeleteTwo, "field 'imageViewDeleteTwo'", ImageView.class);
        target.imageViewDeleteThree = Utils.findRequiredViewAsType(source, R.id.imageViewDeleteThree, "field 'imageViewDeleteThree'", ImageView.class);
        target.tvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'tvCity'", TextView.class);
        target.tvMan = Utils.findRequiredViewAsType(source, R.id.tvMan, "field 'tvMan'", TextView.class);
        target.linSHSJ = Utils.findRequiredViewAsType(source, R.id.linSHSJ, "field 'linSHSJ'", LinearLayout.class);
        // The containers from linSJ onward are click-only: no activity field holds them, and this
        // class keeps the only reference used for unbinding.
        view2131296894 = Utils.findRequiredView(source, R.id.linSJ, "method 'onClick'");
        view2131296894.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view2131296825 = Utils.findRequiredView(source, R.id.linBJ, "method 'onClick'");
        view2131296825.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view2131296897 = Utils.findRequiredView(source, R.id.linSX, "method 'onClick'");
        view2131296897.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view2131296935 = Utils.findRequiredView(source, R.id.linZS, "method 'onClick'");
        view2131296935.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view2131296851 = Utils.findRequiredView(source, R.id.linGS, "method 'onClick'");
        view2131296851.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // relateStratTime and relateEndTime take the clicks, while tvStartDate and tvEndDate were
        // bound above without listeners.
        view2131297236 = Utils.findRequiredView(source, R.id.relateStratTime, "method 'onClick'");
        view2131297236.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view2131297205 = Utils.findRequiredView(source, R.id.relateEndTime, "method 'onClick'");
        view2131297205.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view2131296350 = Utils.findRequiredView(source, R.id.btApprovalOk, "method 'onClick'");
        view2131296350.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view2131296834 = Utils.findRequiredView(source, R.id.linCity, "method 'onClick'");
        view2131296834.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view2131296871 = Utils.findRequiredView(source, R.id.linMan, "method 'onClick'");
        view2131296871.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws instead of touching fields that are
        // already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the activity's fields lets the view tree be collected even if the activity
        // object outlives it.
        target.tvTypeSJ = null;
        target.tvTypeGJ = null;
        target.tbBKToolbar = null;
        target.relateTypeSJ = null;
        target.relateTypeGJ = null;
        target.imageViewSJ = null;
        target.imageViewBJ = null;
        target.imageViewSX = null;
        target.imageViewZS = null;
        target.imageViewGS = null;
        target.etContent = null;
        target.tvStartDate = null;
        target.tvEndDate = null;
        target.imageViewOne = null;
        target.imageViewTwo = null;
        target.imageViewThree = null;
        target.imageViewDeleteOne = null;
        target.imageViewDeleteTwo = null;
        target.imageViewDeleteThree = null;
        target.tvCity = null;
        target.tvMan = null;
        target.linSHSJ = null;

        // Listener removal has to happen before these fields are nulled, since afterwards this
        // class has no reference left to reach the views.
        view2131297788.setOnClickListener(null);
        view2131297788 = null;
        view2131297786.setOnClickListener(null);
        view2131297786 = null;
        view2131296894.setOnClickListener(null);
        view2131296894 = null;
        view2131296825.setOnClickListener(null);
        view2131296825 = null;
        view2131296897.setOnClickListener(null);
        view2131296897 = null;
        view2131296935.setOnClickListener(null);
        view2131296935 = null;
        view2131296851.setOnClickListener(null);
        view2131296851 = null;
        view2131297236.setOnClickListener(null);
        view2131297236 = null;
        view2131297205.setOnClickListener(null);
        view2131297205 = null;
        view2131296350.setOnClickListener(null);
        view2131296350 = null;
        view2131296834.setOnClickListener(null);
        view2131296834 = null;
        view2131296871.setOnClickListener(null);
        view2131296871 = null;

        // Cleared last, so the null check above marks the binding as finished only after all
        // fields are released.
        this.target = null;
    }
}

/*
 * Connects a course-detail screen's layout to its activity by finding each required view by id in
 * the given root view and storing it in the matching field of the target. Five of those views also
 * get a debounced click listener, and every listener forwards to the target's single onViewClick,
 * so that method must tell the views apart by the view it receives. unbind reverses the work: it
 * clears the target's view fields, detaches the five listeners and drops the target reference, so
 * it must follow the constructor and runs at most once.
 */
package com.quararex.diandians.newProject.moudle.home.Schedule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.view.BottomRecyclerView;
import com.quararex.diandians.newProject.view.ptr.PtrCommonClassicRefreshView;
import com.quararex.diandians.newProject.widget.BKToolbar;

/**
 * The type parameter lets the binding write straight to the target's view fields without casting,
 * whatever subclass of the activity is bound.
 */
public class CourseDeatilActivity_ViewBinding<T extends CourseDeatilActivity> implements Unbinder {
    protected T target;
    /**
     * These five views are kept here, not only on the target, so that unbind can still reach them
     * to remove their listeners after the target's fields are nulled.
     */
    private View bootomClickView;
    private View sendClickView;
    private View zpClickView;
    private View xjClickView;
    private View nmClickView;

    @UiThread
    public CourseDeatilActivity_ViewBinding(T target, View source) {
        // The stored target doubles as a flag: once unbind sets it to null, any further unbind
        // call fails.
        this.target = target;

        // findRequiredViewAsType fails with an exception whose message names the quoted field when
        // the id is missing from source or the view has the wrong type, so a layout change shows
        // up when the screen is bound.
        target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", BKToolbar.class);
        target.pullToRefreshView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshView, "field 'pullToRefreshView'", PtrCommonClassicRefreshView.class);
        target.sRecyclerView = Utils.findRequiredViewAsType(source, R.id.sRecyclerView, "field 'sRecyclerView'", BottomRecyclerView.class);
        View view;
        // Clickable views are fetched untyped and then cast as a separate step, because the
        // untyped view is what gets saved for removing its listener. The description mentions both
        // the field and the method so a lookup failure names both.
        view = Utils.findRequiredView(source, R.id.relativeLayoutBootom, "field 'relativeLayoutBootom' and method 'onViewClick'");
        target.relativeLayoutBootom = Utils.castView(view, R.id.relativeLayoutBootom, "field 'relativeLayoutBootom'", LinearLayout.class);
        bootomClickView = view;
        // DebouncingOnClickListener drops a click that arrives before the previous click's reset
        // has run, which stops a quick double tap from calling onViewClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.relaSend = Utils.findRequiredViewAsType(source, R.id.relaSend, "field 'relaSend'", LinearLayout.class);
        target.editTextDiscussion = Utils.findRequiredViewAsType(source, R.id.editTextDiscussion, "field 'editTextDiscussion'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tvSend, "field 'tvSend' and method 'onViewClick'");
        target.tvSend = Utils.castView(view, R.id.tvSend, "field 'tvSend'", TextView.class);
        sendClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.rbComParAssessRating = Utils.findRequiredViewAsType(source, R.id.rbComParAssessRating, "field 'rbComParAssessRating'", RatingBar.class);
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
        target.imageViewNM = Utils.findRequiredViewAsType(source, R.id.imageViewNM, "field 'imageViewNM'", ImageView.class);
        target.linRoot = Utils.findRequiredViewAsType(source, R.id.linRoot, "field 'linRoot'", LinearLayout.class);
        target.linLoading = Utils.findRequiredViewAsType(source, R.id.linLoading, "field 'linLoading'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.imageZp, "field 'imageZp' and method 'onViewClick'");
        target.imageZp = Utils.castView(view, R.id.imageZp, "field 'imageZp'", ImageView.class);
        zpClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imageXj, "field 'imageXj' and method 'onViewClick'");
        target.imageXj = Utils.castView(view, R.id.imageXj, "field 'imageXj'", ImageView.class);
        xjClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.imageViewOne = Utils.findRequiredViewAsType(source, R.id.imageViewOne, "field 'imageViewOne'", ImageView.class);
        target.imageViewTwo = Utils.findRequiredViewAsType(source, R.id.imageViewTwo, "field 'imageViewTwo'", ImageView.class);
        target.imageViewThree = Utils.findRequiredViewAsType(source, R.id.imageViewThree, "field 'imageViewThree'", ImageView.class);
        target.imageViewDeleteOne = Utils.findRequiredViewAsType(source, R.id.imageViewDeleteOne, "field 'imageViewDeleteOne'", ImageView.class);
        target.imageViewDeleteTwo = Utils.findRequiredViewAsType(source, R.id.imageViewDeleteTwo, "field 'imageViewDeleteTwo'", ImageView.class);
        target.imageViewDeleteThree = Utils.findRequiredViewAsType(source, R.id.imageViewDeleteThree, "field 'imageViewDeleteThree'", ImageView.class);
        target.linPhto = Utils.findRequiredViewAsType(source, R.id.linPhto, "field 'linPhto'", LinearLayout.class);
        // linNM has only a click handler and no field on the target, so unbind clears no target
        // field for it but still detaches its listener.
        view = Utils.findRequiredView(source, R.id.linNM, "method 'onViewClick'");
        nmClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind a second time reaches this check, because the last step of the first call
        // sets the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tbBKToolbar = null;
        target.pullToRefreshView = null;
        target.sRecyclerView = null;
        target.relativeLayoutBootom = null;
        target.relaSend = null;
        target.editTextDiscussion = null;
        target.tvSend = null;
        target.rbComParAssessRating = null;
        target.tvScore = null;
        target.imageViewNM = null;
        target.linRoot = null;
        target.linLoading = null;
        target.imageZp = null;
        target.imageXj = null;
        target.imageViewOne = null;
        target.imageViewTwo = null;
        target.imageViewThree = null;
        target.imageViewDeleteOne = null;
        target.imageViewDeleteTwo = null;
        target.imageViewDeleteThree = null;
        target.linPhto = null;

        // Removing each listener breaks the link from the views to the anonymous listeners, which
        // hold the target, so the views no longer keep the activity reachable.
        bootomClickView.setOnClickListener(null);
        bootomClickView = null;
        sendClickView.setOnClickListener(null);
        sendClickView = null;
        zpClickView.setOnClickListener(null);
        zpClickView = null;
        xjClickView.setOnClickListener(null);
        xjClickView = null;
        nmClickView.setOnClickListener(null);
        nmClickView = null;

        this.target = null;
    }
}

/*
 * Connects the fragment's annotated view fields to the inflated layout and later releases them.
 * The constructor looks up each id in the source view and assigns it with the expected type, and
 * unbind sets every field back to null. The target is held only between those two calls, so a
 * second unbind on the same binding is rejected.
 */
package com.quararex.diandians.newProject.moudle.course.statistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararex.diandians.R;

/**
 * The type parameter lets the same binding fill any subclass of StatisticsFragment.
 */
public class StatisticsFragment_ViewBinding<T extends StatisticsFragment> implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind checks it to detect a repeated call.
     */
    protected T target;

    /**
     * Must run on the UI thread. findRequiredViewAsType throws if an id is absent from source or
     * the view is not of the given class, and names the field in its message.
     */
    @UiThread
    public StatisticsFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.tvBack = Utils.findRequiredViewAsType(source, R.id.tvBack, "field 'tvBack'", TextView.class);
        target.imageViewTop = Utils.findRequiredViewAsType(source, R.id.imageViewTop, "field 'imageViewTop'", ImageView.class);
        target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tvCourseName, "field 'tvCourseName'", TextView.class);
        target.tvXF = Utils.findRequiredViewAsType(source, R.id.tvXF, "field 'tvXF'", TextView.class);
        target.tvXS = Utils.findRequiredViewAsType(source, R.id.tvXS, "field 'tvXS'", TextView.class);
        target.tvZY = Utils.findRequiredViewAsType(source, R.id.tvZY, "field 'tvZY'", TextView.class);
        target.tvTName = Utils.findRequiredViewAsType(source, R.id.tvTName, "field 'tvTName'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvJS = Utils.findRequiredViewAsType(source, R.id.tvJS, "field 'tvJS'", TextView.class);
        // btSign is the only Button; imageViewTop is the only ImageView, and every other bound
        // view is a TextView.
        target.btSign = Utils.findRequiredViewAsType(source, R.id.btSign, "field 'btSign'", Button.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
        target.tvXCCount = Utils.findRequiredViewAsType(source, R.id.tvXCCount, "field 'tvXCCount'", TextView.class);
        target.tvWcrw = Utils.findRequiredViewAsType(source, R.id.tvWcrw, "field 'tvWcrw'", TextView.class);
        target.tvXXNL = Utils.findRequiredViewAsType(source, R.id.tvXXNL, "field 'tvXXNL'", TextView.class);
        target.tvT = Utils.findRequiredViewAsType(source, R.id.tvT, "field 'tvT'", TextView.class);
        target.tvCourseCount = Utils.findRequiredViewAsType(source, R.id.tvCourseCount, "field 'tvCourseCount'", TextView.class);
        target.tvJD = Utils.findRequiredViewAsType(source, R.id.tvJD, "field 'tvJD'", TextView.class);
        target.tvWorkCount = Utils.findRequiredViewAsType(source, R.id.tvWorkCount, "field 'tvWorkCount'", TextView.class);
        target.tvLXCount = Utils.findRequiredViewAsType(source, R.id.tvLXCount, "field 'tvLXCount'", TextView.class);
        target.tvCQL = Utils.findRequiredViewAsType(source, R.id.tvCQL, "field 'tvCQL'", TextView.class);
        target.tvCd = Utils.findRequiredViewAsType(source, R.id.tvCd, "field 'tvCd'", TextView.class);
        target.tvQJ = Utils.findRequiredViewAsType(source, R.id.tvQJ, "field 'tvQJ'", TextView.class);
        target.tvzt = Utils.findRequiredViewAsType(source, R.id.tvzt, "field 'tvzt'", TextView.class);
        target.tvkk = Utils.findRequiredViewAsType(source, R.id.tvkk, "field 'tvkk'", TextView.class);
        target.tvCscs = Utils.findRequiredViewAsType(source, R.id.tvCscs, "field 'tvCscs'", TextView.class);
        target.tvCSFS = Utils.findRequiredViewAsType(source, R.id.tvCSFS, "field 'tvCSFS'", TextView.class);
    }

    /**
     * CallSuper makes any subclass that overrides unbind call this version too.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds the target already cleared and throws instead of doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Nulling each field drops the fragment's references to the old views.
        target.tvBack = null;
        target.imageViewTop = null;
        target.tvCourseName = null;
        target.tvXF = null;
        target.tvXS = null;
        target.tvZY = null;
        target.tvTName = null;
        target.tvName = null;
        target.tvJS = null;
        target.btSign = null;
        target.tvDate = null;
        target.tvXCCount = null;
        target.tvWcrw = null;
        target.tvXXNL = null;
        target.tvT = null;
        target.tvCourseCount = null;
        target.tvJD = null;
        target.tvWorkCount = null;
        target.tvLXCount = null;
        target.tvCQL = null;
        target.tvCd = null;
        target.tvQJ = null;
        target.tvzt = null;
        target.tvkk = null;
        target.tvCscs = null;
        target.tvCSFS = null;

        // Cleared last; this is what makes a repeated call throw above.
        this.target = null;
    }
}

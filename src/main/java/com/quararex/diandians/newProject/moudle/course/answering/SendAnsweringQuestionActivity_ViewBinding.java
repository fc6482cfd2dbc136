/*
 * Binds SendAnsweringQuestionActivity's @BindView fields: the constructor looks up each view in
 * the source view by its id and assigns it to the activity, and unbind sets those fields back to
 * null.
 */
package com.quararex.diandians.newProject.moudle.course.answering;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.widget.BKToolbar;
import com.kyleduo.switchbutton.SwitchButton;

public class SendAnsweringQuestionActivity_ViewBinding<T extends SendAnsweringQuestionActivity> implements Unbinder {
    /**
     * Holds the bound activity until unbind; a null value marks the bindings as already cleared.
     */
    protected T target;

    @UiThread
    public SendAnsweringQuestionActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field when the id is absent or the view
        // is of another type, so a layout mismatch shows up at bind time.
        target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", BKToolbar.class);
        target.etTitle = Utils.findRequiredViewAsType(source, R.id.etTitle, "field 'etTitle'", EditText.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
        target.imageViewOne = Utils.findRequiredViewAsType(source, R.id.imageViewOne, "field 'imageViewOne'", ImageView.class);
        target.imageViewTwo = Utils.findRequiredViewAsType(source, R.id.imageViewTwo, "field 'imageViewTwo'", ImageView.class);
        target.imageViewThree = Utils.findRequiredViewAsType(source, R.id.imageViewThree, "field 'imageViewThree'", ImageView.class);
        target.imageViewDeleteOne = Utils.findRequiredViewAsType(source, R.id.imageViewDeleteOne, "field 'imageViewDeleteOne'", ImageView.class);
        target.imageViewDeleteTwo = Utils.findRequiredViewAsType(source, R.id.imageViewDeleteTwo, "field 'imageViewDeleteTwo'", ImageView.class);
        target.imageViewDeleteThree = Utils.findRequiredViewAsType(source, R.id.imageViewDeleteThree, "field 'imageViewDeleteThree'", ImageView.class);
        target.switchButtonTime = Utils.findRequiredViewAsType(source, R.id.switchButtonTime, "field 'switchButtonTime'", SwitchButton.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call throws instead of silently clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tbBKToolbar = null;
        target.etTitle = null;
        target.etContent = null;
        target.imageViewOne = null;
        target.imageViewTwo = null;
        target.imageViewThree = null;
        target.imageViewDeleteOne = null;
        target.imageViewDeleteTwo = null;
        target.imageViewDeleteThree = null;
        target.switchButtonTime = null;

        // Dropping the reference makes repeated unbind calls detectable by the check above.
        this.target = null;
    }
}

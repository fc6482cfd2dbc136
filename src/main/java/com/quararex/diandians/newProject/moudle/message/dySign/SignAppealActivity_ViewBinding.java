/*
 * Connects SignAppealActivity's view fields to the views of its layout and clears them again. The
 * constructor looks up each field by id in source and fails if a view is missing or has the wrong
 * type; unbind sets all of them back to null.
 */
package com.quararex.diandians.newProject.moudle.message.dySign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.widget.BKToolbar;

public class SignAppealActivity_ViewBinding<T extends SignAppealActivity> implements Unbinder {
    /**
     * The activity whose fields are filled; it becomes null after unbind, which marks the binding
     * as cleared.
     */
    protected T target;

    @UiThread
    public SignAppealActivity_ViewBinding(T target, View source) {
        this.target = target;
        // The quoted field name is used only in the error message when the lookup fails.
        target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", BKToolbar.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
        target.imageViewOne = Utils.findRequiredViewAsType(source, R.id.imageViewOne, "field 'imageViewOne'", ImageView.class);
        target.imageViewTwo = Utils.findRequiredViewAsType(source, R.id.imageViewTwo, "field 'imageViewTwo'", ImageView.class);
        target.imageViewThree = Utils.findRequiredViewAsType(source, R.id.imageViewThree, "field 'imageViewThree'", ImageView.class);
        target.imageViewDeleteOne = Utils.findRequiredViewAsType(source, R.id.imageViewDeleteOne, "field 'imageViewDeleteOne'", ImageView.class);
        target.imageViewDeleteTwo = Utils.findRequiredViewAsType(source, R.id.imageViewDeleteTwo, "field 'imageViewDeleteTwo'", ImageView.class);
        target.imageViewDeleteThree = Utils.findRequiredViewAsType(source, R.id.imageViewDeleteThree, "field 'imageViewDeleteThree'", ImageView.class);
        target.btApprovalOk = Utils.findRequiredViewAsType(source, R.id.btApprovalOk, "field 'btApprovalOk'", Button.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
        target.tvBk = Utils.findRequiredViewAsType(source, R.id.tvBk, "field 'tvBk'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call to unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Setting the fields to null drops the activity's references to its views.
        target.tbBKToolbar = null;
        target.etContent = null;
        target.imageViewOne = null;
        target.imageViewTwo = null;
        target.imageViewThree = null;
        target.imageViewDeleteOne = null;
        target.imageViewDeleteTwo = null;
        target.imageViewDeleteThree = null;
        target.btApprovalOk = null;
        target.tvUserName = null;
        target.tvName = null;
        target.tvDate = null;
        target.tvBk = null;

        this.target = null;
    }
}

/*
 * ButterKnife view binding for CourseFragment. The constructor looks up the three grids in the
 * inflated view and assigns them to the fragment's fields, failing if a required view is missing
 * or has the wrong type. unbind clears those fields and releases the held fragment.
 */
package com.jalrono.student.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrono.student.R;
import com.jalrono.student.widget.GridViewForScrollView;

public class CourseFragment_ViewBinding implements Unbinder {

    private CourseFragment target;

    @UiThread
    public CourseFragment_ViewBinding(CourseFragment target, View source) {
        this.target = target;

        target.m_gv_high = Utils.findRequiredViewAsType(source, R.id.gv_high, "field 'm_gv_high'", GridViewForScrollView.class);
        target.m_gv_junior = Utils.findRequiredViewAsType(source, R.id.gv_junior, "field 'm_gv_junior'", GridViewForScrollView.class);
        target.m_gv_primary = Utils.findRequiredViewAsType(source, R.id.gv_primary, "field 'm_gv_primary'", GridViewForScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local first so this.target can be cleared before the fields
        // are nulled.
        CourseFragment target = this.target;
        if (target == null) {
            // A second unbind finds the target already cleared and throws.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.m_gv_high = null;
        target.m_gv_junior = null;
        target.m_gv_primary = null;
    }
}

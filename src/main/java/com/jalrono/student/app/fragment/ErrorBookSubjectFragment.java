/*
 * Supplies only its layout id to the base fragment, adding no behaviour of its own.
 */
package com.jalrono.student.app.fragment;

import com.jalrono.student.R;
import com.jalrono.student.base.fragments.BaseFragment;

public class ErrorBookSubjectFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_error_book_subject;
    }
}

/*
 * Inflates the fragment_notebook layout and leaves all other behaviour to BaseFragment.
 */
package com.jalrono.student.app.fragment;

import com.jalrono.student.R;
import com.jalrono.student.base.fragments.BaseFragment;

public class NotebookFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notebook;
    }

}

/*
 * Generic host screen that shows one page, chosen by an integer in the launch intent. initBundle
 * maps that number to a SimpleBackPage and refuses to open when no page matches. initWidget then
 * sets the title. It also creates the page's fragment class with the extra arguments, unless a
 * fragment stored under TAG_FRAGMENT is still in the FragmentManager.
 */
package com.jalrono.student.base.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.jalrono.student.R;
import com.jalrono.student.base.fragments.BaseFragment;
import com.jalrono.student.bean.SimpleBackPage;
import com.jalrono.student.widget.TitleBar;

/**
 * 显示一个 SimpleBackPage 页面（片段）的界面，参数交给片段，标题取页面的标题。
 * 片段自带标题栏时隐藏本界面的标题栏。返回键先交给片段的 onBackPressed。
 */
public class SimpleBackActivity extends BaseBackActivity {

    /**
     * Intent extra keys: an int page value for SimpleBackPage.getPageByValue, and a Bundle handed
     * to the fragment as its arguments.
     */
    public static final String BUNDLE_KEY_PAGE = "BUNDLE_KEY_PAGE";
    public static final String BUNDLE_KEY_ARGS = "BUNDLE_KEY_ARGS";
    private static final String TAG_FRAGMENT = "simple_back_fragment";

    private SimpleBackPage mPage;
    private TitleBar mTitleBar;
    private Fragment mFragment;

    @Override
    protected int getContentView() {
        return R.layout.activity_simple_back;
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // Missing extras give a null page, and BaseActivity then finishes this screen.
        mPage = bundle == null ? null : SimpleBackPage.getPageByValue(bundle.getInt(BUNDLE_KEY_PAGE));
        return mPage != null;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mTitleBar = findViewById(R.id.simple_back_titlebar);
        setTitle(mPage.getTitle());

        FragmentManager fm = getSupportFragmentManager();
        mTitleBar.hideForFragmentsWithOwn(fm);
        // After recreation, the FragmentManager restores the old fragment under this tag, so
        // looking it up first avoids adding a second copy.
        mFragment = fm.findFragmentByTag(TAG_FRAGMENT);
        if (mFragment == null) {
            mFragment = Fragment.instantiate(this, mPage.getClz().getName(),
                    getIntent().getBundleExtra(BUNDLE_KEY_ARGS));
            fm.beginTransaction().replace(R.id.simple_back_container, mFragment, TAG_FRAGMENT).commit();
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (mTitleBar != null) {
            // setTitle reaches the title bar through this override. The null check covers calls
            // made before initWidget assigns mTitleBar, and a null title shows as an empty string.
            mTitleBar.setTitle(title == null ? "" : title.toString());
        }
    }

    @Override
    public void onBackPressed() {
        // The default Back behavior runs only when the fragment is not a BaseFragment or its
        // onBackPressed returns false.
        if (mFragment instanceof BaseFragment && ((BaseFragment) mFragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}

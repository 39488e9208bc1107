/*
 * Shows a title bar over a tab strip and a swipeable pager. The subclass's getContentLayoutId()
 * becomes the whole layout, which must hold the three ids. initWidget fills the title bar from
 * getTitleRes() and getMoreTitle(), then calls getPagers() once and hands the array to a
 * BaseViewPagerAdapter on the child fragment manager. The adapter builds each page from its
 * PagerInfo class and arguments. The TabLayout takes its tabs from the adapter.
 */
package com.jalrono.student.base.fragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.jalrono.student.R;
import com.jalrono.student.widget.TitleBar;

/**
 * 标题栏 + 标签 + 翻页的页面。getContentLayoutId() 是整页布局，须含 lay_titlebar、tab_nav、base_viewPager；
 * 页面由 getPagers() 给出，在 initWidget 时建立（已读过参数）。
 */
public abstract class BaseViewPagerFragment extends BaseFragment {

    @BindView(R.id.tab_nav)
    protected TabLayout mTabNav;
    @BindView(R.id.base_viewPager)
    protected ViewPager mBaseViewPager;

    /**
     * Not bound like the other two views but looked up in initWidget, so it stays null until then.
     */
    protected TitleBar mTitleBar;

    @Override
    protected int getLayoutId() {
        return getContentLayoutId();
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        mTitleBar = root.findViewById(R.id.lay_titlebar);
        // A zero resource leaves whatever title the layout itself sets.
        if (getTitleRes() != 0) {
            mTitleBar.setTitle(getString(getTitleRes()));
        }
        String moreTitle = getMoreTitle();
        // The listener is attached only when there is text; the default getMoreClickListener()
        // gives null.
        if (!TextUtils.isEmpty(moreTitle)) {
            mTitleBar.setMoreTitle(moreTitle);
            mTitleBar.setMoreOnClickListener(getMoreClickListener());
        }

        // The child fragment manager makes the pages belong to this fragment. The array from
        // getPagers() fixes the page count and order.
        mBaseViewPager.setAdapter(new BaseViewPagerAdapter(getChildFragmentManager(), getPagers()));
        // Must come after setAdapter: setupWithViewPager builds one tab per page from
        // getPageTitle.
        mTabNav.setupWithViewPager(mBaseViewPager);
    }

    /**
     * Works only after initWidget has set mTitleBar.
     */
    public void setTitle(String title) {
        mTitleBar.setTitle(title);
    }

    protected abstract int getContentLayoutId();

    /**
     * 标题的字符串资源，0 表示不设置
     */
    protected abstract int getTitleRes();

    /**
     * 标题栏右边的文字，空则不显示
     */
    protected abstract String getMoreTitle();

    protected View.OnClickListener getMoreClickListener() {
        return null;
    }

    protected abstract PagerInfo[] getPagers();

    public class BaseViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * Null until the pager first reports a primary item.
         */
        private Fragment mCurFragment;
        private PagerInfo[] mInfoList;

        public BaseViewPagerAdapter(FragmentManager fm, PagerInfo[] infoList) {
            super(fm);
            mInfoList = infoList;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // The object is what instantiateItem returned for that position, which for this
            // adapter is the page fragment.
            if (object instanceof Fragment) {
                mCurFragment = (Fragment) object;
            }
        }

        /**
         * 当前显示的页面
         */
        public Fragment getCurFragment() {
            return mCurFragment;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment for the position exists yet.
            // Fragment.instantiate needs the page class to have a public no-argument constructor,
            // and it passes args as the fragment's arguments.
            PagerInfo info = mInfoList[position];
            return Fragment.instantiate(getContext(), info.clx.getName(), info.args);
        }

        @Override
        public int getCount() {
            return mInfoList.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mInfoList[position].title;
        }
    }

    /**
     * 一页的标题、页面类和参数
     */
    public static class PagerInfo {
        private String title;
        private Class<?> clx;
        private Bundle args;

        /**
         * The fields are private, but the adapter reads them because both classes are nested in
         * the same outer class.
         */
        public PagerInfo(String title, Class<?> clx, Bundle args) {
            this.title = title;
            this.clx = clx;
            this.args = args;
        }
    }
}

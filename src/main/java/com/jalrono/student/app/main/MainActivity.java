/*
 * Hosts six bottom tabs in one container and leaves one tab fragment attached after each switch.
 * The three parallel arrays share one index, which also forms each fragment's tag, so switchTab
 * can find existing fragments again through the FragmentManager instead of creating duplicates.
 * Clicks on the tab views and intents carrying one of the three public actions both end in
 * switchTab, which updates the selected state and the title; onTitleChanged then copies the title
 * into the activity's TitleBar.
 */
package com.jalrono.student.app.main;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.jalrono.student.R;
import com.jalrono.student.app.controllers.TopicBookFragment;
import com.jalrono.student.app.controllers.TopicBookTrainFragment;
import com.jalrono.student.app.main.tabs.ExerciseTabFragment;
import com.jalrono.student.app.main.tabs.HomeTabFragment;
import com.jalrono.student.app.main.tabs.NotebookTabFragment;
import com.jalrono.student.app.main.tabs.UserInfoFragment;
import com.jalrono.student.base.activities.BaseActivity;
import com.jalrono.student.interf.OnTabReselectListener;
import com.jalrono.student.widget.TitleBar;

/**
 * 主界面：底部六个标签（首页、错题本、错题训练、练习、练习分析、我的）。
 * 再次打开时按 action 切换标签：ACTION_HOME 首页，ACTION_NOTICE 错题本，ACTION_Practice 练习分析。
 * 没有自带标题栏的标签页显示本界面的标题栏。
 */
public class MainActivity extends BaseActivity {

    /**
     * Intent actions read by getTabByAction; any other action, including none, maps to no tab.
     */
    public static final String ACTION_HOME = "ACTION_HOME";
    public static final String ACTION_NOTICE = "ACTION_NOTICE";
    public static final String ACTION_Practice = "ACTION_Practice";

    /**
     * Indexes into the three arrays below; TAB_PRACTICE is 4, the NotebookTabFragment entry, not
     * ExerciseTabFragment at 3.
     */
    private static final int TAB_HOME = 0;
    private static final int TAB_TOPIC_BOOK = 1;
    private static final int TAB_PRACTICE = 4;

    /**
     * Position i in TAB_CLASSES, TAB_IDS and TAB_TITLES describes the same tab, so a new tab needs
     * an entry at the same index in all three.
     */
    private static final Class<?>[] TAB_CLASSES = {
            HomeTabFragment.class,
            TopicBookFragment.class,
            TopicBookTrainFragment.class,
            ExerciseTabFragment.class,
            NotebookTabFragment.class,
            UserInfoFragment.class
    };
    private static final int[] TAB_IDS = {
            R.id.main_tab_home,
            R.id.main_tab_topic_book,
            R.id.main_tab_topic_train,
            R.id.main_tab_exercise,
            R.id.main_tab_practice,
            R.id.main_tab_user
    };
    private static final int[] TAB_TITLES = {
            R.string.app_name,
            R.string.main_tab_name_topic_book,
            R.string.main_tab_name_topic_train,
            R.string.main_tab_name_exercise,
            R.string.main_tab_name_practice,
            R.string.main_title_user
    };

    private TitleBar mTitleBar;
    /**
     * -1 means no tab shown yet, so the first click on any tab goes to switchTab rather than the
     * reselect path.
     */
    private int mCurrentTab = -1;

    @Override
    protected int getContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mTitleBar = findViewById(R.id.main_titlebar);
        mTitleBar.hideBackIcon(true);
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        mTitleBar.hideForFragmentsWithOwn(getSupportFragmentManager());

        // A launch intent without a known action opens the home tab.
        int tab = getTabByAction(getIntent().getAction());
        switchTab(tab < 0 ? TAB_HOME : tab);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaced so later getIntent calls see this intent; unlike at launch, an unknown action
        // here leaves the current tab as it is.
        setIntent(intent);
        int tab = getTabByAction(intent.getAction());
        if (tab >= 0) {
            switchTab(tab);
        }
    }

    private int getTabByAction(String action) {
        // Calling equals on the constant keeps a null action safe and returns -1 for it.
        if (ACTION_HOME.equals(action)) {
            return TAB_HOME;
        }
        if (ACTION_NOTICE.equals(action)) {
            return TAB_TOPIC_BOOK;
        }
        if (ACTION_Practice.equals(action)) {
            return TAB_PRACTICE;
        }
        return -1;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (v.getId() == TAB_IDS[i]) {
                // Tapping the tab already shown does not rebuild it; the fragment is told through
                // OnTabReselectListener if it implements it.
                if (i == mCurrentTab) {
                    Fragment fragment = getSupportFragmentManager().findFragmentByTag(getTabTag(i));
                    if (fragment instanceof OnTabReselectListener) {
                        ((OnTabReselectListener) fragment).onTabReselect();
                    }
                } else {
                    switchTab(i);
                }
                return;
            }
        }
        // Only ids outside TAB_IDS reach the base handler.
        super.onClick(v);
    }

    /**
     * 显示第 index 个标签页，其余标签页分离（视图移除，不再随界面恢复而刷新）
     */
    private void switchTab(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Every other tab fragment that is still attached gets detached, keeping its instance in
        // the FragmentManager for a later attach.
        for (int i = 0; i < TAB_CLASSES.length; i++) {
            Fragment fragment = fm.findFragmentByTag(getTabTag(i));
            if (i != index && fragment != null && !fragment.isDetached()) {
                ft.detach(fragment);
            }
        }
        Fragment fragment = fm.findFragmentByTag(getTabTag(index));
        // A fragment is created only when none carries this tag, e.g. the first switch to 4 adds a
        // NotebookTabFragment tagged main_tab_4; after recreation the restored one is reused.
        if (fragment == null) {
            ft.add(R.id.main_container, Fragment.instantiate(this, TAB_CLASSES[index].getName()), getTabTag(index));
        } else if (fragment.isDetached()) {
            ft.attach(fragment);
        }
        ft.commit();

        mCurrentTab = index;
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(i == index);
        }
        // Activity.setTitle passes the resolved text to onTitleChanged, which forwards it to
        // mTitleBar.
        setTitle(TAB_TITLES[index]);
    }

    private String getTabTag(int index) {
        return "main_tab_" + index;
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // Guards titles that arrive while mTitleBar is still unset; a null title is shown as an
        // empty string.
        if (mTitleBar != null) {
            mTitleBar.setTitle(title == null ? "" : title.toString());
        }
    }
}

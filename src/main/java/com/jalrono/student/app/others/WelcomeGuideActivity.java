/*
 * Shows a three-page swipeable introduction and a button that leaves it. initWidget fills the
 * pager with TextView pages that are built on demand from two parallel arrays, which give one text
 * and one background color per page. Pressing the button stores false under
 * AppConfig.KEY_FIRST_LAUNCH through AppContext, opens MainActivity and closes this screen.
 * BaseActivity.onCreate binds vp and startBtn before initWidget runs.
 */
package com.jalrono.student.app.others;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.jalrono.student.AppConfig;
import com.jalrono.student.AppContext;
import com.jalrono.student.R;
import com.jalrono.student.app.main.MainActivity;
import com.jalrono.student.base.activities.BaseActivity;

/**
 * 首次启动的引导页：几页介绍和进入按钮，进入后不再显示引导
 */
public class WelcomeGuideActivity extends BaseActivity {

    @BindView(R.id.vp_guide)
    ViewPager vp;
    @BindView(R.id.btn_enter)
    Button startBtn;

    /**
     * The page count comes from this array, and instantiateItem reads GUIDE_COLORS at the same
     * index, so both arrays must keep the same length.
     */
    private static final String[] GUIDE_TEXTS = {
            "拍照录入错题\n随时整理自己的错题本",
            "拍照搜题\n马上看到题目解析",
            "针对薄弱知识点练习\n查漏补缺"
    };
    /**
     * Background color resource for each page, matched by index with GUIDE_TEXTS.
     */
    private static final int[] GUIDE_COLORS = {
            R.color.colorPrimary, R.color.main_orange, R.color.swiperefresh_color3
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_welcome_guide;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        vp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return GUIDE_TEXTS.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so an identity
                // comparison is enough here.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(WelcomeGuideActivity.this);
                page.setGravity(Gravity.CENTER);
                page.setTextSize(22);
                page.setLineSpacing(0, 1.4f);
                page.setTextColor(getResources().getColor(R.color.white));
                page.setBackgroundResource(GUIDE_COLORS[position]);
                page.setText(GUIDE_TEXTS[position]);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Undoes the addView made in instantiateItem when the pager drops a page.
                container.removeView((View) object);
            }
        });
        // The activity itself is the listener, and its onClick below acts only for this button.
        startBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == startBtn) {
            // The flag is stored before leaving. finish() then drops this screen, so Back from
            // MainActivity does not come back to it.
            AppContext.set(AppConfig.KEY_FIRST_LAUNCH, false);
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }
}

/*
 * Hosts a three-page tab screen for choosing the knowledge points of one subject, where each page
 * gets a bundle with a "weak" flag (1, 2 or 0) plus the subject id and name read in initBundle.
 * Between initData and onDestroy the fragment is registered on the default EventBus and gathers
 * the ids carried by KnowledgeSelectEvent into a list, showing their count. The next button hands
 * that list and the subject id to the online practice page, or shows a toast when nothing is
 * chosen.
 */
package com.jalrono.student.app.practise;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrono.student.AppContext;
import com.jalrono.student.R;
import com.jalrono.student.app.controllers.OnlinePracticeListFragment;
import com.jalrono.student.app.controllers.events.KnowledgeSelectEvent;
import com.jalrono.student.base.fragments.BaseGeneralListFragment;
import com.jalrono.student.base.fragments.BaseGeneralRecyclerFragment;
import com.jalrono.student.base.fragments.BaseViewPagerFragment;
import com.jalrono.student.bean.SimpleBackPage;
import com.jalrono.student.interf.OnTabReselectListener;
import com.jalrono.student.util.UIHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KnowledgeTabFragment extends BaseViewPagerFragment implements OnTabReselectListener, View.OnClickListener {
    /**
     * Stays 0 when no bundle arrives, and Bundle.getInt also gives 0 for a missing key.
     */
    int subject_id=0;
    /**
     * Ids in the order they were checked; remove drops only the first equal entry, so an id
     * checked twice counts twice until unchecked twice.
     */
    ArrayList<String> knowledge_list = new ArrayList<String>();

    @BindView(R.id.tv_count)
    TextView m_tv_count;
    String TAG = "KnowledgeTabFragment";
    String subject_name = "";

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_knowledge_tab;
    }

    @Override
    protected PagerInfo[] getPagers() {
        return new PagerInfo[]{
                new PagerInfo("薄弱", UserKnowledgeFragment.class,getBundleByWeak(1)),

                new PagerInfo("强化", UserKnowledgeFragment.class,getBundleByWeak(2)),

                new PagerInfo("全部", OnlinePracticeListFragment.class,getBundleByWeak(0)),

        };
    }

    /**
     * Every page gets the same subject keys and differs only in "weak", so the values are those
     * held when getPagers runs.
     */
    private Bundle getBundleByWeak(int weak) {
        Bundle bundle = new Bundle();
        bundle.putInt("weak", weak);
        bundle.putInt("subject_id",subject_id);
        bundle.putString("subject_name",subject_name);
        return bundle;
    }
    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        if (bundle != null) {
            subject_id = bundle.getInt("subject_id");
            subject_name =bundle.getString("subject_name");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData, so events stop reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getTitleRes() {
        return 0;
    }
    @Override
    protected void initData() {
        super.initData();
        setTitle("选择知识点");
        EventBus.getDefault().register(this);


    }
    @Override
    protected String getMoreTitle() {
        return null;
    }



    @Override
    public void onTabReselect() {
        // Passes the reselect on to the current page only when it is a list or recycler fragment;
        // any other page type ignores it.
        if (mBaseViewPager != null) {
            BaseViewPagerAdapter pagerAdapter = (BaseViewPagerAdapter) mBaseViewPager.getAdapter();
            Fragment fragment = pagerAdapter.getCurFragment();
            if (fragment != null) {
                if (fragment instanceof BaseGeneralListFragment) {
                    ((BaseGeneralListFragment) fragment).onTabReselect();
                } else if (fragment instanceof BaseGeneralRecyclerFragment) {
                    ((BaseGeneralRecyclerFragment) fragment).onTabReselect();
                }
            }
        }
    }

    @Override
    public void onTabReselect(String keyword) {

    }

    /**
     * Runs on the main thread because it writes to m_tv_count; for example, checking A, checking B
     * and unchecking A leaves one id and shows "已选知识点1个".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CourseEvent(KnowledgeSelectEvent messageEvent) {
        Log.i(TAG,messageEvent.getKnowledge_id());
    if(messageEvent.isChecked())
    {
        knowledge_list.add(messageEvent.getKnowledge_id());

    }else{
        knowledge_list.remove(messageEvent.getKnowledge_id());

    }
        m_tv_count.setText("已选知识点"+knowledge_list.size()+"个");
        Log.i(TAG,String.valueOf(knowledge_list.size()));
    }

    @Override
    @OnClick({R.id.btn_next})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_next:
                if(knowledge_list.size()==0)
                {
                    AppContext.showToast("请选择知识点");
                }else {
                    Bundle bundle = new Bundle();
                    // The subject id goes out as a string here, while the page bundles carry it as
                    // an int.
                    bundle.putString("subject_id",String.valueOf(subject_id));
                    bundle.putStringArrayList("knowledge_id",knowledge_list);
                    UIHelper.showSimpleBack(mContext, SimpleBackPage.OnlinePractice,bundle);
                }

                break;
            default:
        }
    }
}

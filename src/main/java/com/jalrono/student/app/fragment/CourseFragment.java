/*
 * Shows the cached subjects in three grids, one per school-level prefix found in the subject name,
 * and opens the practice list for a tapped subject. initWidget splits the cached list by prefix,
 * strips the prefix for display and binds one adapter per grid. All three grids share onItemClick,
 * which tells them apart by view id, highlights the choice in one grid and clears the other two.
 * The initial highlight comes from the "course" bundle argument.
 */
package com.jalrono.student.app.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.jalrono.student.AppContext;
import com.jalrono.student.R;
import com.jalrono.student.api.bean.DictionaryItem;
import com.jalrono.student.app.controllers.adapters.WrongCourseAdapter;
import com.jalrono.student.base.fragments.BaseFragment;
import com.jalrono.student.bean.SimpleBackPage;
import com.jalrono.student.util.UIHelper;
import com.jalrono.student.widget.GridViewForScrollView;

import java.util.ArrayList;
import java.util.List;

//按小学、初中、高中分组选择科目
public class CourseFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Display titles per level, index-aligned with the matching level list so that a grid position
     * selects the right item.
     */
    private String[] primary_titles;
    private String[] junior_titles;
    private String[] high_titles;

    @BindView(R.id.gv_primary)
    GridViewForScrollView m_gv_primary;

    @BindView(R.id.gv_junior)
    GridViewForScrollView m_gv_junior;

    @BindView(R.id.gv_high)
    GridViewForScrollView m_gv_high;

    List<DictionaryItem> subjectList;

    /**
     * Subsets of subjectList, keyed by the prefix each name contains.
     */
    List<DictionaryItem> primarySubjectList;
    List<DictionaryItem> juniorSubjectList;
    List<DictionaryItem> highSubjectList;

    WrongCourseAdapter primary_adapter;
    WrongCourseAdapter junior_adapter;
    WrongCourseAdapter high_adapter;

    /**
     * Name highlighted at first; replaced by the "course" argument when a bundle is given, and it
     * becomes null if that key is absent.
     */
    String course = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wrong_course;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        if (bundle != null) {
            course = bundle.getString("course");
        }
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);

        primarySubjectList = new ArrayList<>();
        juniorSubjectList = new ArrayList<>();
        highSubjectList = new ArrayList<>();

        // 获取缓存的我的年级科目
        subjectList = AppContext.getSubjectList();

        // The three checks are independent, so a name holding two prefixes lands in two lists, and
        // one holding none appears in no grid.
        for (DictionaryItem dictionaryItem : subjectList) {
            if (dictionaryItem.getName().contains("小学"))
                primarySubjectList.add(dictionaryItem);
            if (dictionaryItem.getName().contains("初中"))
                juniorSubjectList.add(dictionaryItem);
            if (dictionaryItem.getName().contains("高中"))
                highSubjectList.add(dictionaryItem);
        }

        // One counter is reset before each array. For example, a junior item named 初中数学 shows as
        // 数学 at junior_titles[0].
        int index = 0;

        primary_titles = new String[primarySubjectList.size()];
        for (DictionaryItem primary_dictionaryItem : primarySubjectList) {
            primary_titles[index++] = primary_dictionaryItem.getName().replace("小学", "");
        }

        index = 0;
        junior_titles = new String[juniorSubjectList.size()];
        for (DictionaryItem junior_dictionaryItem : juniorSubjectList) {
            junior_titles[index++] = junior_dictionaryItem.getName().replace("初中", "");
        }

        index = 0;
        high_titles = new String[highSubjectList.size()];
        for (DictionaryItem high_dictionaryItem : highSubjectList) {
            high_titles[index++] = high_dictionaryItem.getName().replace("高中", "");
        }

        primary_adapter = new WrongCourseAdapter(mContext, primary_titles, course);
        m_gv_primary.setAdapter(primary_adapter);
        m_gv_primary.setOnItemClickListener(this);

        junior_adapter = new WrongCourseAdapter(mContext, junior_titles, course);
        m_gv_junior.setAdapter(junior_adapter);
        m_gv_junior.setOnItemClickListener(this);

        high_adapter = new WrongCourseAdapter(mContext, high_titles, course);
        m_gv_high.setAdapter(high_adapter);
        m_gv_high.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Starts as an empty item so an unmatched grid id still leaves a non-null object. Each
        // branch strips all three prefixes so the name equals that grid's title and the adapter
        // can highlight it.
        DictionaryItem dictionaryItem = new DictionaryItem();
        String subject_name = "";
        switch (adapterView.getId()) {
            case R.id.gv_primary:
                dictionaryItem = primarySubjectList.get(position);
                subject_name = dictionaryItem.getName().replace("小学", "").replace("初中", "").replace("高中", "");
                primary_adapter.setSelected(subject_name);
                junior_adapter.setSelected("");
                high_adapter.setSelected("");
                break;
            case R.id.gv_junior:
                dictionaryItem = juniorSubjectList.get(position);
                subject_name = dictionaryItem.getName().replace("小学", "").replace("初中", "").replace("高中", "");
                primary_adapter.setSelected("");
                junior_adapter.setSelected(subject_name);
                high_adapter.setSelected("");
                break;
            case R.id.gv_high:
                dictionaryItem = highSubjectList.get(position);
                subject_name = dictionaryItem.getName().replace("小学", "").replace("初中", "").replace("高中", "");
                primary_adapter.setSelected("");
                junior_adapter.setSelected("");
                high_adapter.setSelected(subject_name);
                break;
        }

        Bundle bundle = new Bundle();
        // The item's value is parsed to an int and throws NumberFormatException if it is not
        // numeric. The full, unstripped name is passed on.
        bundle.putInt("subject_id", Integer.valueOf(dictionaryItem.getValue()));
        bundle.putString("subject_name", dictionaryItem.getName());

        //跳转到在线练习列表页面
        UIHelper.showSimpleBack(mContext, SimpleBackPage.OnlinePracticeList, bundle);
    }
}

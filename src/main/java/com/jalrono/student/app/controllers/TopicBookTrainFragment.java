/*
 * Shows the same twelve-icon subject grid as the wrong-question book, but labels each subject with
 * its collected-question count and opens the subject's history tabs when tapped. initData creates
 * the placeholder tiles, adapter and click handler. onResume then requests counts or resets to
 * placeholders, depending on login state. The response handler stores the parsed list that the
 * click handler indexes by position.
 */
package com.jalrono.student.app.controllers;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.jalrono.student.AppContext;
import com.jalrono.student.R;
import com.jalrono.student.api.bean.ErrorBookSubjectInfo;
import com.jalrono.student.api.remote.OSChinaApi;
import com.jalrono.student.app.AppOperator;
import com.jalrono.student.app.account.AccountHelper;
import com.jalrono.student.base.fragments.BaseFragment;
import com.jalrono.student.bean.SimpleBackPage;
import com.jalrono.student.util.UIHelper;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TopicBookTrainFragment extends BaseFragment {
    @BindView(R.id.gv_subject)
    GridView m_gv_subject;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_topic_book;
    }

    ArrayList<HashMap<String, Object>> listItemArrayList; //定义一个ArrayList动态数组，在这个数组中存放<键，值>对
    SimpleAdapter saImageItems; //定义一个SimpleAdapter

    private int[] imageRes = new int[]{ //图片在R文件中的索引数组
            R.mipmap.icon_chinese,
            R.mipmap.icon_english,
            R.mipmap.icon_mathematics,
            R.mipmap.icon_physics,
            R.mipmap.icon_chemistry,
            R.mipmap.icon_biology,
            R.mipmap.icon_politics,
            R.mipmap.icon_history,
            R.mipmap.icon_geography,
            R.mipmap.icon_information_technology,
            R.mipmap.icon_science,
            R.mipmap.icon_history_society
    };
    private String[] name = new String[]{
            "语文/0",
            "英语/0",
            "数学/0",
            "物理/0",
            "化学/0",
            "生物/0",
            "政治/0",
            "历史/0",
            "地理/0",
            "信息技术/0",
            "科学/0",
            "历史与社会/0"
    };
    /**
     * Null until a response succeeds. Index i corresponds to tile i.
     */
    List<ErrorBookSubjectInfo> list;

    @Override
    protected void initData() {
        super.initData();
        listItemArrayList = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < imageRes.length; i++) { //生成动态数组，并且转载数据
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("itemImage", imageRes[i]);  //添加图片
            map.put("itemText", name[i]);
            listItemArrayList.add(map);
        }
        saImageItems = new SimpleAdapter(getActivity(), listItemArrayList, R.layout.item_topic_book, new String[]{"itemImage", "itemText"}, new int[]{R.id.iv_icon, R.id.tv_title});
//        添加并且显示
        m_gv_subject.setAdapter(saImageItems);
        //添加点击
        m_gv_subject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Bundle bundle = new Bundle();
                if (AccountHelper.isLogin()) {
                    // Ignores taps before loading and taps past the end of the returned subjects.
                    if (list != null && position < list.size()) {
                        ErrorBookSubjectInfo errorBookSubjectInfo = list.get(position);
                        bundle.putInt("subject_id", errorBookSubjectInfo.getSubject_parent_id());
                        bundle.putString("subject_name", errorBookSubjectInfo.getSubject_parent_name());
                        // The destination page receives the subject's parent id and name under
                        // "subject_id" and "subject_name".
                        UIHelper.showSimpleBack(mContext, SimpleBackPage.WrongHistoryTab, bundle);
                    }
                } else {
                    AppContext.showToast("请先登录");
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The data is refreshed on every resume while logged in. When logged out, the stale list
        // is kept, but the click handler refuses anyway.
        if (AccountHelper.isLogin()) {
            requestData();
        } else {
            // the adapter holds this list, so refill it in place
            listItemArrayList.clear();
            for (int i = 0; i < imageRes.length; i++) { //生成动态数组，并且转载数据
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("itemImage", imageRes[i]);  //添加图片
                map.put("itemText", name[i]);
                listItemArrayList.add(map);
            }
            saImageItems.notifyDataSetChanged();
        }
    }

    private void requestData() {
        // Uses a different endpoint from the wrong-question book. The result is handled by
        // mHandle.
        OSChinaApi.error_question_error_num_subject(mHandle);
    }

    TextHttpResponseHandler mHandle = new TextHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // The tiles and list are left as they were when the request fails.
            AppContext.showCommonError(responseString);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            Type resultType = new TypeToken<List<ErrorBookSubjectInfo>>() {
            }.getType();
            // 获取全部数据
            list = AppOperator.createGson().fromJson(responseString, resultType);
            // A non-empty response replaces the grid with only the returned subjects. An empty one
            // restores all twelve placeholders.
            if (list.size() > 0) {
                listItemArrayList.clear();
                // The tile count is the smaller of the list size and twelve. For example, five
                // subjects give five tiles, and a fifteenth subject would have no tile or icon.
                for (int i = 0; i < list.size() && i < imageRes.length; i++) { //生成动态数组，并且转载数据
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("itemImage", imageRes[i]);  //添加图片
                    // Shows the collected count, not the error-book count used by
                    // TopicBookFragment. For example, "物理" with 2 gives "物理/2".
                    map.put("itemText", list.get(i).getSubject_parent_name() + "/" + list.get(i).getError_question_collect_count());
                    listItemArrayList.add(map);
                }
            } else {
                listItemArrayList.clear();
                for (int i = 0; i < imageRes.length; i++) { //生成动态数组，并且转载数据
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("itemImage", imageRes[i]);  //添加图片
                    map.put("itemText", name[i]);
                    listItemArrayList.add(map);
                }
            }
            saImageItems.notifyDataSetChanged();
        }
    };
}

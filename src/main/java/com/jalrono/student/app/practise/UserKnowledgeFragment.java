/*
 * Lists a subject's knowledge points in a paged recycler view and broadcasts each check or uncheck
 * of a point. The bundle supplies the subject id, the subject name and a weak flag. requestData
 * fetches one page through the API with those values. mCustomHandler parses the reply into a
 * UserKnowledgeResult and hands its rows to the base class, wrapped in a ResultBean and a
 * PageBean. A refresh restarts at page 1, and any other request moves to the next page. Checkbox
 * changes from the adapter go out on the default EventBus as KnowledgeSelectEvent.
 */
package com.jalrono.student.app.practise;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.jalrono.student.R;
import com.jalrono.student.api.bean.KnowledgeInfo;
import com.jalrono.student.api.bean.UserKnowledgeResult;
import com.jalrono.student.api.remote.OSChinaApi;
import com.jalrono.student.app.AppOperator;
import com.jalrono.student.app.controllers.events.KnowledgeCheckEvent;
import com.jalrono.student.app.controllers.events.KnowledgeSelectEvent;
import com.jalrono.student.app.practise.adapters.UserKnowledgeAdapter;
import com.jalrono.student.base.adapter.BaseRecyclerAdapter;
import com.jalrono.student.base.fragments.BaseGeneralRecyclerFragment;
import com.jalrono.student.bean.base.PageBean;
import com.jalrono.student.bean.base.ResultBean;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserKnowledgeFragment extends BaseGeneralRecyclerFragment<KnowledgeInfo> {
    String TAG = "UserKnowledgeFragment";

    int subject_id = 0;
    String subject_name = "";
    /**
     * Passed to the API as-is; it defaults to 1 without a bundle, but becomes 0 if a bundle lacks
     * the weak key.
     */
    int weak = 1;

    @BindView(R.id.tv_title)
    TextView m_tv_title;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_knowledge;
    }
    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        if (bundle != null) {
            this.subject_id = bundle.getInt("subject_id");
            this.weak = bundle.getInt("weak");
            // getString returns null when the key is absent, which replaces the empty default.
            this.subject_name = bundle.getString("subject_name");
        }

    }
    @Override
    public void initData(){
        super.initData();
        // The title text was read from the bundle earlier, in initBundle.
        this.m_tv_title.setText(this.subject_name);
    }

    @Override
    protected BaseRecyclerAdapter<KnowledgeInfo> getRecyclerAdapter() {
        // ONLY_FOOTER is passed as the adapter mode, and the listener forwards check changes.
        return new UserKnowledgeAdapter(this,BaseRecyclerAdapter.ONLY_FOOTER,new KnowledgeCheckChange());
    }

    @Override
    protected Type getType() {
        return new TypeToken<UserKnowledgeResult>() {}.getType();
    }

    /**
     * Starting at 1, a refresh asks for page 1, while every other request increments first, so the
     * first load-more after a refresh asks for page 2.
     */
    int page = 1;
    /**
     * Set while a request is in flight and cleared on both the success and failure paths.
     */
    boolean isLoading = false;
    @Override
    protected void requestData() {
        super.requestData();
        isLoading = true;
        if(isRefreshing){
            page = 1;
        }else{
            page++;
        }
        OSChinaApi.knowledge_list(this.subject_id,this.weak,String.valueOf(page),mCustomHandler);
    }
    TextHttpResponseHandler mCustomHandler = new TextHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // Even on failure an empty page is handed to setListData.
            onRequestError();
            List<KnowledgeInfo> queslist = new ArrayList<KnowledgeInfo>();
            setListData(getPageBean(queslist));
            isLoading = false;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            try
            {
                UserKnowledgeResult result = AppOperator.createGson().fromJson(responseString, getType());

                if(result!= null) {
                    List<KnowledgeInfo> queslist = result.getData();
                    setListData(getPageBean(queslist));
                }else{
                    // A null parse result marks the list as having no more pages.
                    mAdapter.setState(BaseRecyclerAdapter.STATE_NO_MORE, true);
                }
                onRequestFinish();
                isLoading = false;

            }catch (Exception e){
                e.printStackTrace();
                // Any parse or display error is routed to the failure path, which sets an empty
                // page.
                onFailure(statusCode, headers, responseString, e);
            }

        }
        @Override
        public void onFinish() {
            super.onFinish();
            onRequestFinish();
        }
    };

    /**
     * Wraps a plain list as a ResultBean holding a PageBean whose rows are the list, which is the
     * shape setListData takes; other fields are left unset.
     */
    public ResultBean<PageBean<KnowledgeInfo>> getPageBean(List<KnowledgeInfo> list) {
        ResultBean<PageBean<KnowledgeInfo>> pageBeanResultBean = new ResultBean<>();
        PageBean<KnowledgeInfo> pageBean = new PageBean<>();
        pageBean.setRows(list);
        pageBeanResultBean.setData(pageBean);
        return pageBeanResultBean;
    }

    private class KnowledgeCheckChange implements KnowledgeCheckEvent {
        @Override
        public void KnowledgeCheck(String knowledge_id, boolean checked) {
            Log.i(TAG, knowledge_id);
            EventBus.getDefault().post(new KnowledgeSelectEvent(knowledge_id,checked));
        }
    }
}

/*
 * Fetches the knowledge points of one subject and shows them as an expandable tree. The response
 * list is walked recursively: top-level items get a root view holder, nested items with children
 * get a sub-root holder, and nested leaves get a checkable holder. Checking or unchecking a leaf
 * posts a KnowledgeSelectEvent on the default EventBus for other screens to receive.
 */
package com.jalrono.student.app.controllers;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.jalrono.student.AppContext;
import com.jalrono.student.R;
import com.jalrono.student.api.bean.KnowledgeInfo;
import com.jalrono.student.api.remote.OSChinaApi;
import com.jalrono.student.app.AppOperator;
import com.jalrono.student.app.bean.IconTreeItem;
import com.jalrono.student.app.controllers.events.KnowledgeCheckEvent;
import com.jalrono.student.app.controllers.events.KnowledgeSelectEvent;
import com.jalrono.student.app.views.MyChildenHolder;
import com.jalrono.student.app.views.MyRootHolder;
import com.jalrono.student.app.views.MySubRootHolder;
import com.jalrono.student.base.fragments.BaseFragment;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OnlinePracticeListFragment extends BaseFragment {

    @BindView(R.id.tree_container)
    LinearLayout tree_container;
    AndroidTreeView tView;
    String TAG = "OnlinePracticeListFragment";
    int subject_id = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_online_practice_list;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // The request is sent as soon as the widgets are set up and uses whatever subject_id holds
        // at that moment, which is 0 unless initBundle has already set it.
        initTree();
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        if (bundle != null) {
            subject_id = bundle.getInt("subject_id");
        }
    }

    private void initTree() {
        OSChinaApi.exerciseKnowledge(subject_id, mHttpHandler);

    }

    TextHttpResponseHandler mHttpHandler = new TextHttpResponseHandler() {

        @Override
        public void onFailure(int status, Header[] headers, String responseString, Throwable throwable) {
            if (responseString != null) {
                Log.i("RESULT", responseString);
            }
            AppContext.showCommonError(responseString);
        }

        @Override
        public void onSuccess(int status, Header[] headers, String responseString) {
            // A null body on success is ignored, so no tree is added.
            if (responseString != null) {
                Log.i("RESULT", responseString);
                // getType keeps the generic element type, so Gson builds KnowledgeInfo objects
                // rather than plain maps.
                List<KnowledgeInfo> list = AppOperator.createGson().fromJson(responseString, getType());
                initTreeView(list);
            }
        }

    };


    private void initTreeView(List<KnowledgeInfo> list) {
        TreeNode root = TreeNode.root();
        initTreeNode(root, list, true);
        tView = new AndroidTreeView(getActivity(), root);
        // Each successful response adds another tree view to the container; nothing already there
        // is removed.
        tree_container.addView(tView.getView(), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    }

    private void initTreeNode(TreeNode rootNode, List<KnowledgeInfo> list, boolean isRoot) {
        if (list != null) {
            for (KnowledgeInfo knowledgeInfo : list) {
                // The sub-root holder is the default and stays for nested items that have
                // children. For example, a top-level item with one childless child gets a root
                // holder, and its child gets a checkable holder.
                TreeNode.BaseNodeViewHolder<IconTreeItem> holder = new MySubRootHolder(mContext);
                if (isRoot) {
                    holder = new MyRootHolder(mContext);
                } else {
                    // Null and empty children both count as a leaf.
                    if (knowledgeInfo.getChildren() == null || knowledgeInfo.getChildren().size() == 0) {
                        holder = new MyChildenHolder(mContext, new KnowledgeCheckChange());
                    }

                }

                TreeNode tNode = new TreeNode(new IconTreeItem(knowledgeInfo.getKnowledge_name(), 0, knowledgeInfo.getKnowledge_id()))
                        .setViewHolder(holder);
                // Children are built into tNode before tNode is attached to its parent, and a null
                // child list stops the recursion.
                initTreeNode(tNode, knowledgeInfo.getChildren(), false);
                rootNode.addChild(tNode);
            }
        }
    }

    private class KnowledgeCheckChange implements KnowledgeCheckEvent {

        @Override
        public void KnowledgeCheck(String knowledge_id, boolean isCheck) {
            // Passes on the leaf's id and its new checked state; this fragment keeps no record of
            // what is checked.
            EventBus.getDefault().post(new KnowledgeSelectEvent(knowledge_id, isCheck));
            Log.i(TAG, knowledge_id);

        }
    }

    protected Type getType() {
        return new TypeToken<List<KnowledgeInfo>>() {
        }.getType();
    }
}

/*
 * Renders a leaf node of the tree as a titled row with a check icon, and turns the tree's
 * expand/collapse toggle into a checked/unchecked state that it reports to a KnowledgeCheckEvent
 * listener. createNodeView stores the item's id as the icon's tag, and toggle reads that tag back,
 * so toggle only works after createNodeView has built the view.
 */
package com.jalrono.student.app.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.unnamed.b.atv.model.TreeNode;
import com.jalrono.student.R;
import com.jalrono.student.app.bean.IconTreeItem;
import com.jalrono.student.app.controllers.events.KnowledgeCheckEvent;

public class MyChildenHolder extends TreeNode.BaseNodeViewHolder<IconTreeItem> {

    public MyChildenHolder(Context context, KnowledgeCheckEvent knowledgeCheckEvent){
        super(context);
        this.knowledgeCheckEvent = knowledgeCheckEvent;
    }

    /**
     * May be null; toggle then only swaps the icon and reports nothing.
     */
    KnowledgeCheckEvent knowledgeCheckEvent;

    @Override
    public View createNodeView(TreeNode node, IconTreeItem value) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.item_list_childen, null, false);
        final TextView tvValue = view.findViewById(R.id.tv_title);
        tvValue.setText(value.getText());
        ImageView tv_icon = view.findViewById(R.id.tv_icon);
        // The id rides on the view tag because toggle receives only a boolean, not the node value.
        tv_icon.setTag(value.getkId());
        return view;
    }

    @Override
    public void toggle(boolean isExpanded) {
        final ImageView tv_icon = getView().findViewById(R.id.tv_icon);
        // An expanded node counts as checked, a collapsed one as unchecked.
        if (isExpanded) {
            tv_icon.setImageResource(R.mipmap.icon_checked);
            if(knowledgeCheckEvent != null){
                knowledgeCheckEvent.KnowledgeCheck(tv_icon.getTag().toString(),true);
            }
        } else {
            tv_icon.setImageResource(R.mipmap.icon_un_checked);
            if(knowledgeCheckEvent != null){
                knowledgeCheckEvent.KnowledgeCheck(tv_icon.getTag().toString(),false);
            }
        }
    }
}

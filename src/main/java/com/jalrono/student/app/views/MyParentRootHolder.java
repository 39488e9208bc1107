/*
 * Builds a tree node's view from the item_list_root layout alone, ignoring the String value and
 * leaving toggle to the base class.
 */
package com.jalrono.student.app.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.unnamed.b.atv.model.TreeNode;
import com.jalrono.student.R;

public class MyParentRootHolder extends TreeNode.BaseNodeViewHolder<String> {

    public MyParentRootHolder(Context context) {
        super(context);

    }

    @Override
    public View createNodeView(TreeNode node, String value) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.item_list_root, null, false);
        return view;
    }

}

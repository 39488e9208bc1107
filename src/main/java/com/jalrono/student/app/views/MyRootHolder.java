/*
 * Renders a top-level tree node as a row whose title comes from IconTreeItem.getText, and swaps
 * its arrow icon when the node expands or collapses.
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

public class MyRootHolder extends TreeNode.BaseNodeViewHolder<IconTreeItem> {

    public MyRootHolder(Context context) {
        super(context);

    }

    @Override
    public View createNodeView(TreeNode node, IconTreeItem value) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.item_list_root, null, false);
        final TextView tvValue = view.findViewById(R.id.tv_title);
        tvValue.setText(value.getText());
        return view;
    }

    @Override
    public void toggle(boolean isExpanded) {
        // getView() returns the view built by createNodeView, so the item_list_root layout must
        // hold a tv_icon view; an up arrow marks an expanded node and a down arrow a collapsed
        // one.
        final ImageView tv_icon = getView().findViewById(R.id.tv_icon);
        if (isExpanded) {
            tv_icon.setImageResource(R.mipmap.icon_arrow_up);
        } else {
            tv_icon.setImageResource(R.mipmap.icon_arrow_down);
        }
    }

}

/*
 * Renders a second-level tree node as a titled row from item_list_root_sub, and swaps its arrow
 * icon when the node expands or collapses.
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

public class MySubRootHolder extends TreeNode.BaseNodeViewHolder<IconTreeItem> {

    public MySubRootHolder(Context context) {
        super(context);

    }

    @Override
    public View createNodeView(TreeNode node, IconTreeItem value) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.item_list_root_sub, null, false);
        final TextView tvValue = view.findViewById(R.id.tv_title);
        tvValue.setText(value.getText());
        return view;
    }

    @Override
    public void toggle(boolean isExpanded) {
        // Relies on item_list_root_sub holding a tv_icon view; the up arrow means expanded and the
        // down arrow means collapsed.
        final ImageView tv_icon = getView().findViewById(R.id.tv_icon);
        if (isExpanded) {
            tv_icon.setImageResource(R.mipmap.icon_arrow_up);
        } else {
            tv_icon.setImageResource(R.mipmap.icon_arrow_down);
        }
    }

}

/*
 * List adapter for a popup of saved user names. Each row shows one name from the list it is given:
 * tapping the row copies that name into the given EditText and dismisses the popup, and tapping
 * the row's delete icon removes that entry and refreshes the list. The list is kept by reference,
 * so removals also change the caller's list. Rows are recycled through a ViewHolder stored in the
 * view's tag.
 */
package com.jalrono.student.app.account.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalrono.student.R;

import java.util.List;

public class UserNameAdapter extends BaseAdapter {

    Context mContext;
    List<String> mList;
    EditText mEditText;
    PopupWindow mPopupWindow;

    public UserNameAdapter(List<String> list, Context context, EditText editText, PopupWindow popupWindow) {
        mList = list;
        mContext = context;
        mEditText = editText;
        mPopupWindow = popupWindow;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder houder;
        // Child views are inflated and looked up only for a new row; a recycled row reuses the
        // holder kept in its tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_login_user, null);
            houder = new ViewHolder();
            houder.iv_del = convertView.findViewById(R.id.iv_del);
            houder.tv_username = convertView.findViewById(R.id.et_mobile);
            convertView.setTag(houder);
        } else {
            houder = (ViewHolder) convertView.getTag();

        }
        houder.tv_username.setText(mList.get(position));
        // Listeners are set again on every bind because a recycled row may now show a different
        // position.
        houder.iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the entry from the caller's list, then redraws so that getCount reflects
                // the shorter list.
                mList.remove(position);
                UserNameAdapter.this.notifyDataSetChanged();
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditText.setText(mList.get(position));
                mPopupWindow.dismiss();
            }
        });
        return convertView;
    }

    private class ViewHolder {
        ImageView iv_del;
        TextView tv_username;
        View v_line;
    }

}

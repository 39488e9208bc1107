package com.jalrono.student.app.controllers.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrono.student.R;

/**
 * Feeds a list widget one button-styled TextView per string in the array. The entry equal to the
 * selected string gets the orange background and the highlight text colour, and every other entry
 * gets the gray background. setSelected replaces the selected value and calls notifyDataSetChanged
 * so visible rows redraw with the new highlight. getView inflates item_list_classification_item
 * only when no view is recycled, and keeps its TextView in an ItemViewTag stored as the view's
 * tag.
 */
public class WrongCourseAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private String[] list;

    private String selected;
    private Context mContext;

    public WrongCourseAdapter(Context context, String[] list, String selected) {
        this.list = list;
        this.selected = selected;
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * A value that matches no entry, including null, leaves every entry unhighlighted after the
     * redraw.
     */
    public void setSelected(String selected){
        this.selected = selected;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.length;
    }

    @Override
    public Object getItem(int position) {
        return list[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewTag viewTag;

        // A recycled convertView already carries its ItemViewTag, so only new views go through
        // inflate and findViewById.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_list_classification_item, null);

            TextView m_tv_name = convertView.findViewById(R.id.btn_title);

            viewTag = new ItemViewTag(m_tv_name);
            convertView.setTag(viewTag);
        } else {
            viewTag = (ItemViewTag) convertView.getTag();
        }


        viewTag.mName.setText(list[position]);
        // Both branches set the text colour and the background because a recycled view may still
        // show the other state. For example, a view that was highlighted and is reused for an
        // unselected entry must be reset to gray.
        if(list[position].equals(selected)){
            viewTag.mName.setTextColor(mContext.getResources().getColor(R.color.error_setting_select_text));
            viewTag.mName.setBackground(mContext.getResources().getDrawable(R.drawable.bg_button_orange_grade));
        }else {
            viewTag.mName.setTextColor(mContext.getResources().getColor(R.color.error_setting_normal_text));
            viewTag.mName.setBackground(mContext.getResources().getDrawable(R.drawable.bg_button_gray));
        }

        return convertView;
    }

    class ItemViewTag {
        protected TextView mName;

        public ItemViewTag(TextView name) {
            this.mName = name;
        }
    }
}

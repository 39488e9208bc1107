/*
 * The option lists are shown here as plain ListViews side by side in an AlertDialog that is built
 * anew on each show, and a pick takes a tap. The library instead scrolls WheelView wheels in its
 * own picker panel. The picks kept in mPicked carry over from one show to the next until setPicker
 * sets them back to 0.
 */
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for OptionsPickerView of Android-PickerView (com.bigkoo.pickerview), which is not
 * served in a form that builds here. Written from this app's callers: shows one list, or three
 * linked lists (the second list is the entry of the first level's pick, the third the entry of
 * the first and second picks, as in province / city / district), side by side in a dialog. The
 * picks start at the first entry; changing a pick resets the lists after it to their first
 * entry. Confirm hands the three positions to the OnOptionsSelectListener (0 for a list that is
 * not used or empty).
 */
public class OptionsPickerView<T> extends BasePickerView {

    private static final int COLOR_OUT = 0xFFA8A8A8;
    private static final int COLOR_CENTER = 0xFF2A2A2A;

    private List<T> mOptions1Items;
    private List<? extends List<T>> mOptions2Items;
    private List<? extends List<? extends List<T>>> mOptions3Items;

    private final int[] mPicked = new int[3];
    private final List<Column> mColumns = new ArrayList<>();

    public OptionsPickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<? extends List<T>> options2Items,
                          List<? extends List<? extends List<T>>> options3Items) {
        mOptions1Items = options1Items;
        mOptions2Items = options2Items;
        mOptions3Items = options3Items;
        mPicked[0] = 0;
        mPicked[1] = 0;
        mPicked[2] = 0;
    }

    @Override
    public void show() {
        int count = mOptions2Items == null ? 1 : (mOptions3Items == null ? 2 : 3);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        mColumns.clear();
        for (int i = 0; i < count; i++) {
            Column column = new Column(i);
            mColumns.add(column);
            content.addView(column.listView, new LinearLayout.LayoutParams(0, dp(220), 1));
        }
        refreshFrom(0);

        // The button labels are fixed here as 取消 and 确定, whereas the library's builder can set
        // other cancel and submit texts.
        final AlertDialog dialog = newDialogBuilder()
                .setView(content)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (mPickerOptions.optionsSelectListener != null) {
                            mPickerOptions.optionsSelectListener.onOptionsSelect(mPicked[0], mPicked[1],
                                    mPicked[2], ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE));
                        }
                    }
                })
                .create();
        dialog.show();
        styleButtons(dialog);
    }

    /** The entries of list {@code level} for the picks made in the lists before it. */
    private List<?> itemsOf(int level) {
        List<?> items = null;
        if (level == 0) {
            items = mOptions1Items;
        } else if (level == 1) {
            if (mOptions2Items != null && mPicked[0] < mOptions2Items.size()) {
                items = mOptions2Items.get(mPicked[0]);
            }
        } else if (mOptions3Items != null && mPicked[0] < mOptions3Items.size()) {
            List<? extends List<T>> byCity = mOptions3Items.get(mPicked[0]);
            if (byCity != null && mPicked[1] < byCity.size()) {
                items = byCity.get(mPicked[1]);
            }
        }
        return items == null ? Collections.emptyList() : items;
    }

    /** Reloads list {@code level} and the lists after it, keeping the picks made so far. */
    private void refreshFrom(int level) {
        for (int i = level; i < mColumns.size(); i++) {
            List<?> items = itemsOf(i);
            if (mPicked[i] >= items.size()) {
                mPicked[i] = 0;
            }
            mColumns.get(i).setItems(items);
        }
    }

    private class Column extends BaseAdapter implements AdapterView.OnItemClickListener {
        final int level;
        final ListView listView;
        List<?> items = Collections.emptyList();

        Column(int level) {
            this.level = level;
            listView = new ListView(context);
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            listView.setDivider(new ColorDrawable(mPickerOptions.dividerColor != null
                    ? mPickerOptions.dividerColor : Color.LTGRAY));
            listView.setDividerHeight(1);
            listView.setAdapter(this);
            listView.setOnItemClickListener(this);
        }

        void setItems(List<?> items) {
            this.items = items;
            notifyDataSetChanged();
            if (!items.isEmpty()) {
                listView.setItemChecked(mPicked[level], true);
                listView.setSelection(mPicked[level]);
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv = (TextView) convertView;
            if (tv == null) {
                tv = new TextView(context);
                tv.setGravity(Gravity.CENTER);
                tv.setSingleLine(true);
                tv.setPadding(dp(4), dp(10), dp(4), dp(10));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                        mPickerOptions.textSizeContent > 0 ? mPickerOptions.textSizeContent : 18);
            }
            tv.setText(String.valueOf(items.get(position)));
            if (position == mPicked[level]) {
                tv.setTextColor(mPickerOptions.textColorCenter != null
                        ? mPickerOptions.textColorCenter : COLOR_CENTER);
            } else {
                tv.setTextColor(COLOR_OUT);
            }
            return tv;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            mPicked[level] = position;
            for (int i = level + 1; i < mPicked.length; i++) {
                mPicked[i] = 0;
            }
            notifyDataSetChanged();
            refreshFrom(level + 1);
        }
    }
}

/*
 * A title bar built from an inflated layout. Its setters change the text and also hide or show the
 * matching view, so empty items take no space. It can also act as a screen's shared bar:
 * hideForFragmentsWithOwn watches fragment views and hides this bar whenever the new fragment view
 * holds a TitleBar of its own.
 */
package com.jalrono.student.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrono.student.R;

/**
 * 标题栏：左边返回图标（可带说明文字）或取消，中间标题，右边依次为第二标题、图标、更多标题。
 * 右边的三项在设置内容前不显示。返回图标未设置监听时执行所在 Activity 的 onBackPressed。
 * 布局中可用 barTitle、barMoreTitle 给出标题和更多标题。
 */
public class TitleBar extends FrameLayout {

    private ImageView mBack;
    private TextView mBackDesc;
    private TextView mCancel;
    private TextView mTitle;
    private TextView mMore2Title;
    private ImageView mIcon;
    private TextView mMoreTitle;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot is true, so the layout's views become children of this FrameLayout before
        // the findViewById calls below.
        LayoutInflater.from(context).inflate(R.layout.widget_title_bar, this, true);
        // A background set in the layout is kept; white is only the default.
        if (getBackground() == null) {
            setBackgroundResource(R.color.white);
        }
        mBack = findViewById(R.id.iv_back);
        mBackDesc = findViewById(R.id.title_bar_back_desc);
        mCancel = findViewById(R.id.title_bar_cancel);
        mTitle = findViewById(R.id.title_bar_title);
        mMore2Title = findViewById(R.id.tv_more);
        mIcon = findViewById(R.id.iv_icon);
        mMoreTitle = findViewById(R.id.tv_icon);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        // A missing attribute gives null, which leaves the title empty and keeps the more title
        // hidden.
        setTitle(a.getString(R.styleable.TitleBar_barTitle));
        setMoreTitle(a.getString(R.styleable.TitleBar_barMoreTitle));
        a.recycle();

        // This is the default back action; setBackOnClickListener replaces this listener.
        mBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        });
    }

    private Activity getActivity() {
        Context context = getContext();
        // A view's context can be a wrapper, such as a themed one, so the wrappers are unwrapped
        // until an Activity is found. Any other context yields null, and the back press is then
        // skipped.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * 在视图树中找第一个标题栏，没有时返回 null
     */
    private static TitleBar find(View view) {
        // Searches depth first in child order and counts the view itself, so a bar anywhere inside
        // a fragment's root view is found.
        if (view instanceof TitleBar) {
            return (TitleBar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TitleBar titleBar = find(group.getChildAt(i));
                if (titleBar != null) {
                    return titleBar;
                }
            }
        }
        return null;
    }

    /**
     * 作为界面的标题栏：界面上的片段视图自带标题栏时隐藏自己，否则显示
     */
    public void hideForFragmentsWithOwn(FragmentManager fm) {
        // false means only fragments added directly to fm are watched, not their child fragments.
        // Each new fragment view sets the visibility again, so the latest one decides.
        fm.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                setVisibility(find(v) == null ? VISIBLE : GONE);
            }
        }, false);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void hideBackIcon(boolean hide) {
        mBack.setVisibility(hide ? GONE : VISIBLE);
        // The description is shown only while the back icon is shown and the description has text.
        mBackDesc.setVisibility(hide || TextUtils.isEmpty(mBackDesc.getText()) ? GONE : VISIBLE);
    }

    public void hideCancelIcon(boolean hide) {
        mCancel.setVisibility(hide ? GONE : VISIBLE);
    }

    public void hideIcon(boolean hide) {
        mIcon.setVisibility(hide ? GONE : VISIBLE);
    }

    public void hideMore2Title(boolean hide) {
        mMore2Title.setVisibility(hide ? GONE : VISIBLE);
    }

    /**
     * 返回图标旁的说明，如答题计时
     */
    public void setBackDesc(String desc) {
        mBackDesc.setText(desc);
        // Uses the same rule as hideBackIcon, so a description set while the back icon is hidden
        // stays hidden until hideBackIcon(false) is called.
        mBackDesc.setVisibility(mBack.getVisibility() == VISIBLE && !TextUtils.isEmpty(desc) ? VISIBLE : GONE);
    }

    public void setBackOnClickListener(OnClickListener listener) {
        mBack.setOnClickListener(listener);
    }

    public void setCancelOnClickListener(OnClickListener listener) {
        mCancel.setOnClickListener(listener);
    }

    public void setIcon(int resId) {
        mIcon.setImageResource(resId);
        // Setting an icon makes it visible; hideIcon(true) hides it again.
        mIcon.setVisibility(VISIBLE);
    }

    public void setIconOnClickListener(OnClickListener listener) {
        mIcon.setOnClickListener(listener);
    }

    public void setMore2Title(String title) {
        mMore2Title.setText(title);
        // Null or empty text hides the second title.
        mMore2Title.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
    }

    public void setMore2OnClickListener(OnClickListener listener) {
        mMore2Title.setOnClickListener(listener);
    }

    public void setMoreTitle(String title) {
        mMoreTitle.setText(title);
        mMoreTitle.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
    }

    public void setMoreTitleColor(int color) {
        mMoreTitle.setTextColor(color);
    }

    public void setMoreOnClickListener(OnClickListener listener) {
        mMoreTitle.setOnClickListener(listener);
    }
}

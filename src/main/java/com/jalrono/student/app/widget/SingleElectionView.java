/*
 * Draws one option of a single-choice question with two parallel layouts, a normal one and a
 * selected one, each holding an option label and a rich-text title. The setTitle overloads write
 * the same text into both layouts. setChecked and setIsRight then only switch which layout is
 * visible, so the text never has to be set again. setIsRight also recolours the selected layout to
 * show whether the option was answered correctly or wrongly.
 */
package com.jalrono.student.app.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daquexian.flexiblerichtextview.FlexibleRichTextView;
import com.jalrono.student.R;
import com.jalrono.student.util.HTMLUtil;

public class SingleElectionView extends FrameLayout {
    private TextView mOption;
    private TextView mOptionSelected;
    private FlexibleRichTextView mTitle;
    private FlexibleRichTextView mTitleSelected;

    private View lay_normal;
    private View lay_selected;

    private View lay_tv_b;
    private View lay_content_selected;

    private static int EXT_PADDING_TOP;

    public SingleElectionView(Context context) {
        super(context);
        init(null, 0,0);
    }

    public SingleElectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0,0);
    }

    public SingleElectionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle,0);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SingleElectionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Every constructor ends up here. The attrs and style arguments are not read. Inflating with
     * attachToRoot true adds the layout under this FrameLayout, which lets the findViewById calls
     * below search it.
     */
    private void init(AttributeSet attrs, int defStyle,int defStyleRes) {
        Context context = getContext();
        LayoutInflater.from(context).inflate(R.layout.lay_single_election,this,true);

        mOption = findViewById(R.id.tv_option);
        mOptionSelected = findViewById(R.id.tv_option_selected);

        mTitle = findViewById(R.id.tv_title);
        mTitleSelected = findViewById(R.id.tv_title_selected);

        lay_selected  = findViewById(R.id.lay_selected);
        lay_normal  = findViewById(R.id.lay_normal);


        lay_tv_b = findViewById(R.id.tv_B);
        lay_content_selected=findViewById(R.id.lay_content_selected);

    }
    /**
     * Unwraps a chain of ContextWrappers until it reaches an Activity or a context that is not a
     * wrapper, and returns null in the second case; a theme wrapper around an Activity yields that
     * Activity.
     */
    private Activity getActivity(Context context) {
        Context mContext = context;
        while (!(mContext instanceof Activity) && mContext instanceof ContextWrapper) {
            mContext = ((ContextWrapper) mContext).getBaseContext();
        }
        if (mContext instanceof Activity) {
            return (Activity) mContext;
        } else {
            return null;
        }
    }

    /**
     * replaceImgTag runs first, then Html.fromHtml parses the markup and toString keeps only the
     * plain text, dropping any spans; both layouts get the same string.
     */
    public void setTitle(String option,String title){
        mOption.setText(option);
        mOptionSelected.setText(option);
        mTitle.setText(Html.fromHtml(HTMLUtil.replaceImgTag(title)).toString());
        mTitleSelected.setText(Html.fromHtml(HTMLUtil.replaceImgTag(title)).toString());

    }
    /**
     * isRight 1 and 2 wrap the plain text in the bracket colour tags that FlexibleRichTextView
     * reads; any other value, 0 included, leaves the text uncoloured.
     */
    public void setTitle(String option,String title,int isRight){

        mOption.setText(option);
        mOptionSelected.setText(option);
        String titleText = Html.fromHtml(HTMLUtil.replaceImgTag(title)).toString();
        switch (isRight){
            case 1: // 选项是正确答案，则文字显示绿色
                titleText="[color=#4FD1D9]"+titleText+"[/color]";
                break;
            case 2: // 选项是错误答案，则文字显示红色
                titleText="[color=#FF7A7A]"+titleText+"[/color]";
                break;
        }
        mTitle.setText(titleText);
        mTitleSelected.setText(titleText);
    }

    /**
     * Exactly one of the two layouts is visible after each call.
     */
    public void setChecked(boolean check){
        if(check){
            lay_selected.setVisibility(VISIBLE);
            lay_normal.setVisibility(GONE);
        }else{
            lay_normal.setVisibility(VISIBLE);
            lay_selected.setVisibility(GONE);
        }

    }

    /**
     * Values 0 and anything unknown both fall back to the normal layout. Backgrounds are only set
     * in cases 1 and 2, so each of those overwrites whatever the other left, and case 0 can leave
     * them alone because the selected layout is hidden.
     */
    public void setIsRight(int checkStatus){
        switch (checkStatus){
            case 0: // 没作答
                lay_selected.setVisibility(GONE);
                lay_normal.setVisibility(View.VISIBLE);
                break;
            case 1: // 正确
                lay_selected.setVisibility(VISIBLE);
                lay_normal.setVisibility(GONE);
                lay_tv_b.setBackgroundResource(R.drawable.bg_button_left_correct);
                lay_content_selected.setBackgroundResource(R.drawable.view_rounded_rectangle_actived_correct);
                break;
            case 2: //错误
                lay_selected.setVisibility(VISIBLE);
                lay_normal.setVisibility(GONE);
                lay_tv_b.setBackgroundResource(R.drawable.bg_button_left_error);
                lay_content_selected.setBackgroundResource(R.drawable.view_rounded_rectangle_actived_error);
                break;
            default: // 异常
                lay_selected.setVisibility(GONE);
                lay_normal.setVisibility(View.VISIBLE);
                break;
        }
    }
}

/*
 * A round avatar image that shows a bundled default face when no portrait address is known.
 */
package com.jalrono.student.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.jalrono.student.R;
import com.jalrono.student.bean.Author;
import com.jalrono.student.util.ImageLoader;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * 圆形头像：有头像地址时加载它，没有时显示默认头像
 */
public class PortraitView extends RoundedImageView {

    public PortraitView(Context context) {
        super(context);
        // Each constructor sets the same oval shape and centre crop, so the image fills the
        // circle.
        setOval(true);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public PortraitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOval(true);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public PortraitView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOval(true);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setup(Author author) {
        // A null author or an empty portrait shows the default. Otherwise ImageLoader chooses the
        // remote or local-file route from the address.
        if (author == null || TextUtils.isEmpty(author.getPortrait())) {
            setImageResource(R.mipmap.widget_default_face);
        } else {
            ImageLoader.loadImage(Glide.with(getContext()), this, author.getPortrait());
        }
    }
}

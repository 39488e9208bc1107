package com.jalrono.student.bean;

import com.jalrono.student.util.StringUtils;

import java.io.Serializable;

/**
 * 图片: thumbnail and full-size address with the size in pixels.
 */
public class Image implements Serializable {

    String thumb;
    String href;
    Integer h;
    Integer w;

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public void setH(Integer h) {
        this.h = h;
    }

    public void setW(Integer w) {
        this.w = w;
    }

    /**
     * An image is usable when it has an address to show: the thumbnail or the full image.
     */
    public static boolean check(Image image) {
        return image != null && (!StringUtils.isEmpty(image.thumb) || !StringUtils.isEmpty(image.href));
    }
}

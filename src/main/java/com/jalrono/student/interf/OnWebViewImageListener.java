/*
 * One callback that receives an image URL string; each implementer decides how to display it.
 */
package com.jalrono.student.interf;

public interface OnWebViewImageListener {

    /**
     * 预览大图
     */
    public void showImagePreview(String bigImageUrl);

}

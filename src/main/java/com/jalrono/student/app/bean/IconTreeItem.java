package com.jalrono.student.app.bean;

/**
 * Value of a knowledge-tree node: its text, an icon resource (0 for none) and the knowledge id.
 */
public class IconTreeItem {

    String text;
    int icon;
    String kId;

    public IconTreeItem(String text, int icon, String kId) {
        this.text = text;
        this.icon = icon;
        this.kId = kId;
    }

    public String getText() {
        return text;
    }

    public String getkId() {
        return kId;
    }
}

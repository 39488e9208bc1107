package com.jalrono.student.app.controllers.events;

/**
 * 打印事件 posted by the practice-record pages: method "change_print" switches print mode,
 * "print" prints the questions whose ids are joined in ids ("id,id").
 */
public class PrintChangeEvent {

    boolean print;
    String ids;
    String method;

    public PrintChangeEvent(boolean print, String ids, String method) {
        this.print = print;
        this.ids = ids;
        this.method = method;
    }

    public boolean isPrint() {
        return print;
    }

    public String getIds() {
        return ids;
    }

    public String getMethod() {
        return method;
    }
}

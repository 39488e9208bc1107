package com.jalrono.student.bean.base;

import java.io.Serializable;

/**
 * Wrapper {"code": 200, "msg": "ok", "data": T}. Only code 200 is a success; 204 means nothing to
 * show, with msg telling why.
 */
public class ResultBean<T> implements Serializable {

    public static final int RESULT_SUCCESS = 200;

    int code;
    String msg;
    T data;

    public boolean isSuccess() {
        return code == RESULT_SUCCESS;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}

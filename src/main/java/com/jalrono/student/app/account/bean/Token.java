package com.jalrono.student.app.account.bean;

import java.io.Serializable;

/**
 * Token of a login, a campus switch or a refresh: {"access_token": "...", "token_type": "Bearer",
 * "expires_in": 86400}. Kept inside the stored User.
 */
public class Token implements Serializable {

    String access_token;
    String token_type;
    // 有效期（秒）
    long expires_in;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }
}

/*
 * Wraps a single User from the account package, which is null until setUser assigns it.
 */
package com.jalrono.student.api.bean;

import com.jalrono.student.app.account.bean.User;

public class LoginResult {

    User user;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}

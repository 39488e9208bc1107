/*
 * Holds the shared key string "hold_account" as an interface constant.
 */
package com.jalrono.student.app.account;

public interface UserConstants {
    String HOLD_ACCOUNT = "hold_account";
}

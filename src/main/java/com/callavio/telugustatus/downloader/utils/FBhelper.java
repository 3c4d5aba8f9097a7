/*
 * Checks that a cookie string is non-empty and contains the substring c_user.
 */
package com.callavio.telugustatus.downloader.utils;

import android.text.TextUtils;

public class FBhelper {

    public static boolean valadateCooki(String cookie) {
        if (TextUtils.isEmpty(cookie) || !cookie.contains("c_user")) {
            return false;
        }
        return true;
    }

}

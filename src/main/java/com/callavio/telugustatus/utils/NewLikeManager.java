/*
 * Keeps one boolean per status id in the "likes" preferences under "like" + id, so id 42 is stored
 * as "like42". An id that was never set reads as not liked. setLike takes the Context last.
 */
package com.callavio.telugustatus.utils;

import android.content.Context;

/**
 * Which statuses this user liked, by status id.
 */
public class NewLikeManager {

    public static boolean getLike(Context context, int id) {
        return context.getSharedPreferences("likes", Context.MODE_PRIVATE).getBoolean("like" + id, false);
    }

    public static void setLike(int id, boolean liked, Context context) {
        context.getSharedPreferences("likes", Context.MODE_PRIVATE).edit().putBoolean("like" + id, liked).apply();
    }
}

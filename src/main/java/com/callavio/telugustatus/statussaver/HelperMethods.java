package com.callavio.telugustatus.statussaver;

import android.content.Context;

/**
 * Keeps the document tree the user granted for the WhatsApp statuses folder ("" until granted).
 */
public class HelperMethods {
    public HelperMethods(Context context) {
    }

    public static String getTreeUri(Context context) {
        return context.getSharedPreferences("statussaver", 0).getString("treeuri", "");
    }

    public static void setTreeUri(String uri, Context context) {
        context.getSharedPreferences("statussaver", 0).edit().putString("treeuri", uri).apply();
    }
}

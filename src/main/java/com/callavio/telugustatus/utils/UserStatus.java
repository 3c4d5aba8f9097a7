/*
 * Static helpers over app state: most settings live in the private "userstatus" preferences file,
 * the signed-in uid in the separate "newuser" file, and the API key in string resources. Every
 * getter returns a fixed default when nothing is stored, so callers never see a missing value.
 * Setters use apply(), so a later getter sees the new value at once while the disk write finishes
 * in the background. The network and storage checks read live system state and store nothing.
 */
package com.callavio.telugustatus.utils;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.callavio.telugustatus.R;
import com.callavio.telugustatus.downloader.models.AppConfig;
import com.google.gson.Gson;

public class UserStatus {

    /**
     * Every call here except getUid and getKey goes through this one file, so two methods that use
     * the same key share one value.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("userstatus", Context.MODE_PRIVATE);
    }

    /**
     * The active network is null when nothing is connected, for example when a test clears it;
     * that gives false rather than an exception.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 1 for the list, 2 for the grid; the feeds load nothing for other values.
     */
    public static int getLine(Context context) {
        // The default 1 means a fresh install shows the list.
        return prefs(context).getInt("line", 1);
    }

    public static void setLine(int line, Context context) {
        // Nothing checks the value, so anything other than 1 or 2 is stored as it is.
        prefs(context).edit().putInt("line", line).apply();
    }

    /**
     * The signed-in user's uid, kept with the rest of the user in the "newuser" preferences; "" when
     * signed out.
     */
    public static String getUid(Context context) {
        return context.getSharedPreferences("newuser", Context.MODE_PRIVATE).getString("uid", "");
    }

    public static String getKey(Context context) {
        // The key is fixed per build because it comes from resources, not from preferences.
        return context.getResources().getString(R.string.api_key);
    }

    public static void setFCMID(String id, Context context) {
        prefs(context).edit().putString("fcmid", id).apply();
    }

    public static void setFirstMute(Context context) {
        // Tutorial and mute flags are stored as the int 1; their getters default to 0, meaning not
        // yet done.
        prefs(context).edit().putInt("firstmute", 1).apply();
    }

    public static int getDashTuto(Context context) {
        return prefs(context).getInt("dashtuto", 0);
    }

    public static void setDashuto(Context context) {
        // Writes the same "dashtuto" key that getDashTuto reads.
        prefs(context).edit().putInt("dashtuto", 1).apply();
    }

    public static boolean getRateStatus(Context context) {
        return prefs(context).getBoolean("rate", false);
    }

    public static void setRateStatus(boolean rated, Context context) {
        prefs(context).edit().putBoolean("rate", rated).apply();
    }

    public static int getFirstMainTuto(Context context) {
        return prefs(context).getInt("firstmaintuto", 0);
    }

    public static String getLang(Context context) {
        // "te" is returned until a language has been stored.
        return prefs(context).getString("lang", "te");
    }

    public static boolean isStoragePermissionGranted(Context context) {
        // Before API 23 (M), permissions are granted at install time, so there is nothing to check
        // at runtime.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }

    /**
     * The app's settings as the server last sent them (JSON under "config"); until then the share
     * line is the app's name.
     */
    public static AppConfig getConfig(Context context) {
        // A null default tells "never stored" apart from any stored JSON.
        String json = prefs(context).getString("config", null);
        if (json == null) {
            String name = context.getResources().getString(R.string.app_name);
            return new AppConfig(0, "", "", name, "", "", "");
        }
        // Gson fills AppConfig fields by name, and a malformed stored string makes fromJson throw
        // JsonSyntaxException.
        return new Gson().fromJson(json, AppConfig.class);
    }

    public static boolean getFactTutoStatus(Context context) {
        // Defaults to true, so the tutorial shows until it is set to false.
        return prefs(context).getBoolean("facttuto", true);
    }

    public static void setFactTutoStatus(boolean show, Context context) {
        prefs(context).edit().putBoolean("facttuto", show).apply();
    }
}

/*
 * Static getters and setters over the "business" SharedPreferences file, with one key per value;
 * string setters go through put. Every write uses apply, so getters in the same process see the
 * new value at once while saving to disk happens in the background.
 */
package com.callavio.telugustatus.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The business details drawn on the frames. Strings are "" until set; the template is 1..13; logo
 * gravity is 1 left, 2 centre, 3 right (0 until chosen: the layout's own place).
 */
public class BuisnessUtil {

    /**
     * The file is looked up on every call; Android keeps one instance per name, so every method
     * here reads and writes the same shared store.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("business", Context.MODE_PRIVATE);
    }

    private static void put(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static int getTemplate(Context context) {
        // Reads 1 when no template has been saved. setTemplate stores any int without checking it
        // against 1..13.
        return prefs(context).getInt("template", 1);
    }

    public static void setTemplate(Context context, int template) {
        prefs(context).edit().putInt("template", template).apply();
    }

    public static int getLogoGravity(Context context) {
        // Reads 0 until a gravity is chosen, and setLogoGravity stores whatever int it is given.
        return prefs(context).getInt("logogravity", 0);
    }

    public static void setLogoGravity(Context context, int gravity) {
        prefs(context).edit().putInt("logogravity", gravity).apply();
    }

    public static String getFirmImage(Context context) {
        return prefs(context).getString("firmimage", "");
    }

    public static void setFirmImage(Context context, String value) {
        put(context, "firmimage", value);
    }

    public static String getFirmName(Context context) {
        return prefs(context).getString("firmname", "");
    }

    public static void setFirmName(Context context, String value) {
        put(context, "firmname", value);
    }

    public static String getFirmMobile(Context context) {
        return prefs(context).getString("firmmobile", "");
    }

    public static void setFirmMobile(Context context, String value) {
        put(context, "firmmobile", value);
    }

    public static String getFirmEmail(Context context) {
        return prefs(context).getString("firmemail", "");
    }

    public static void setFirmEmail(Context context, String value) {
        put(context, "firmemail", value);
    }

    public static String getFirmAddress(Context context) {
        return prefs(context).getString("firmaddress", "");
    }

    public static void setFirmAddress(Context context, String value) {
        put(context, "firmaddress", value);
    }

    public static String getFirmWeb(Context context) {
        return prefs(context).getString("firmweb", "");
    }

    public static void setFirmWeb(Context context, String value) {
        put(context, "firmweb", value);
    }
}

/*
 * Stand-in for com.shawnlin:PreferencesManager, which no registry here serves. Written from the
 * app's calls; not the library's code.
 */
package com.shawnlin.preferencesmanager;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Static access to one SharedPreferences file: set it up once with
 * {@code new PreferencesManager(context).setName("name").init()}, then read and write values by
 * key. Objects are stored as their Gson JSON text.
 */
public class PreferencesManager {
    private static SharedPreferences sPreferences;
    private static final Gson sGson = new Gson();

    private final Context mContext;
    private String mName;

    public PreferencesManager(Context context) {
        mContext = context;
    }

    /** The preferences file name; without one the package name is used. */
    public PreferencesManager setName(String name) {
        mName = name;
        return this;
    }

    /** Opens the file (private mode) that the static methods then use. */
    public void init() {
        String name = mName == null || mName.isEmpty() ? mContext.getPackageName() : mName;
        sPreferences = mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static SharedPreferences prefs() {
        if (sPreferences == null) {
            throw new IllegalStateException("PreferencesManager is not initialized; call init() first");
        }
        return sPreferences;
    }

    /** The stored string, or "" if none. */
    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    /** Stores the object as JSON text under key (a null object removes the key). */
    public static void putObject(String key, Object value) {
        if (value == null) {
            prefs().edit().remove(key).apply();
        } else {
            prefs().edit().putString(key, sGson.toJson(value)).apply();
        }
    }

    /** The object stored under key, or null if none; a Gson exception if the JSON does not fit. */
    public static <T> T getObject(String key, Class<T> type) {
        String json = prefs().getString(key, null);
        if (json == null || json.isEmpty()) {
            return null;
        }
        return sGson.fromJson(json, type);
    }
}

/*
 * Static, lazily created holder for the app's default SharedPreferences, with typed get, put and
 * remove helpers. init stores the context that the first lookup needs. Every accessor goes through
 * getDefaultSharedPreferences, and writes use apply, persisting asynchronously.
 */
package com.torvitec.ovassistant.data.local;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Map;

import org.jetbrains.annotations.Nullable;

public class SharedPreferencesProvider {

    private static Context appContext;

    private static SharedPreferences sharedPreferences;

    public static void init(Context context) {
        appContext = context;
        getDefaultSharedPreferences();
    }

    /**
     * Public, so callers can use the instance directly. The inner check under the class lock stops
     * two racing threads from both creating it; once set, the lock is skipped.
     */
    public static SharedPreferences getDefaultSharedPreferences() {
        if (sharedPreferences == null) {
            synchronized (SharedPreferencesProvider.class) {
                if (sharedPreferences == null) {
                    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(appContext);
                }
            }
        }

        return sharedPreferences;
    }

    public static String getString(String key, @Nullable String defValue) {
        return getDefaultSharedPreferences().getString(key, defValue);
    }
    /**
     * The default is resolved from its resource id on every call, even when the key is present.
     */
    public static String getString(int keyResId, @Nullable int defValueResId) {
        return getDefaultSharedPreferences().getString(appContext.getString(keyResId), appContext.getString(defValueResId));
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getDefaultSharedPreferences().getBoolean(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return getDefaultSharedPreferences().getInt(key, defValue);
    }

    public static void put(String key, String value) {
        SharedPreferences.Editor editor = getDefaultSharedPreferences().edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * One editor and one apply cover all entries. A null key or value becomes the string "null"
     * through String.valueOf.
     */
    public static void put(Map<String, String> values) {
        SharedPreferences.Editor editor = getDefaultSharedPreferences().edit();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            editor.putString(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
        }
        editor.apply();
    }

    public static void put(String key, boolean value) {
        SharedPreferences.Editor editor = getDefaultSharedPreferences().edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void put(String key, int value) {
        SharedPreferences.Editor editor = getDefaultSharedPreferences().edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void remove(String key) {
        SharedPreferences.Editor editor = getDefaultSharedPreferences().edit();
        editor.remove(key);
        editor.apply();
    }
}

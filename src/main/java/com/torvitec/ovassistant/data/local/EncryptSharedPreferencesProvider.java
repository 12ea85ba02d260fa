/*
 * Static holder for one lazily created EncryptedSharedPreferences instance: keys are encrypted
 * with AES256-SIV and values with AES256-GCM. init must run first, because creation reads the
 * static context and master key. Every getter and writer goes through getDefaultSharedPreferences.
 * Writes use apply, so they reach memory at once and disk asynchronously.
 */
package com.torvitec.ovassistant.data.local;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public class EncryptSharedPreferencesProvider {

    private static Context appContext;

    private static SharedPreferences encryptedSharedPreferences;

    /**
     * Serves both as the master key alias and as the file name suffix, e.g. "k1" gives the file
     * "encrypted_user_k1".
     */
    private static String masterKey;

    /**
     * Creation happens only while the instance is null. A later init with another masterKey
     * updates the field, but an existing instance stays as it is.
     */
    public static void init(Context context, String masterKey) {
        appContext = context;
        EncryptSharedPreferencesProvider.masterKey = masterKey;
        getDefaultSharedPreferences();
    }

    /**
     * Double-checked locking: the outer check skips the lock once created, and the inner check
     * stops two racing threads from both creating the instance.
     */
    private static SharedPreferences getDefaultSharedPreferences() {
        if (encryptedSharedPreferences == null) {
            synchronized (EncryptSharedPreferencesProvider.class) {
                if (encryptedSharedPreferences == null) {
                    try {
                        encryptedSharedPreferences = EncryptedSharedPreferences.create(
                                "encrypted_user_" + masterKey,
                                masterKey,
                                appContext,
                                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
                    } catch (GeneralSecurityException | IOException e) {
                        // On failure the field stays null, so this method returns null and the
                        // next call tries creation again.
                        e.printStackTrace();
                    }
                }
            }
        }

        return encryptedSharedPreferences;
    }

    public static String getString(String key, @Nullable String defValue) {
        return getDefaultSharedPreferences().getString(key, defValue);
    }
    /**
     * Both ids are resolved through appContext, and the default string is looked up even when the
     * key exists.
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
     * All entries go into one editor and one apply, so they are written as a batch. String.valueOf
     * turns a null key or value into the text "null".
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

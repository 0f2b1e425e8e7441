/*
 * Static helpers that read and write boolean flags in one private SharedPreferences file named
 * after the package, so every call reaches the same store.
 */
package com.velvara.gold.app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class Preference {

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static boolean get(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }

    public static void save(Context context, String key, boolean value) {
        // apply writes to disk in the background, but get sees the new value at once.
        getPreferences(context).edit().putBoolean(key, value).apply();
    }
}

/*
 * Wraps Android error logging under one fixed tag; with DEBUG false, e() writes nothing.
 */
package com.velvara.gold.app.util;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "tag";


    private static final boolean DEBUG = false;


    public static void e(String msg) {

        if (DEBUG) Log.e(TAG, msg);

    }



}

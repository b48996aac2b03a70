/*
 * Thin wrappers that send debug and error messages to the Android log under the given tag.
 */
package com.mirolia.ul;

import android.util.Log;

public class CommonLog {

    public static void d(String tag, String msg){
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg){
        Log.e(tag, msg);
    }
}

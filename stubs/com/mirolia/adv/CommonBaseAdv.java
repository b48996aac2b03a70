// Stand-in for the advert module (an ad service, not served): logs what it is asked.
package com.mirolia.adv;

import android.util.Log;

import com.eclipsesource.json.JsonValue;

public class CommonBaseAdv {

    private static final String TAG = "CommonBaseAdv";
    private static final CommonBaseAdv instance = new CommonBaseAdv();

    public static CommonBaseAdv shareInstance() {
        return instance;
    }

    public void advMgrInit() {
        Log.d(TAG, "advMgrInit");
    }

    public void insertAdvChannel(JsonValue data) {
        Log.d(TAG, "insertAdvChannel " + data);
    }

    public void closeAdv(JsonValue data) {
        Log.d(TAG, "closeAdv " + data);
    }

    public static void onStart() {
        Log.d(TAG, "onStart");
    }

    public static void onResume() {
        Log.d(TAG, "onResume");
    }

    public static void onPause() {
        Log.d(TAG, "onPause");
    }

    public static void onStop() {
        Log.d(TAG, "onStop");
    }

    public static void onRestart() {
        Log.d(TAG, "onRestart");
    }

    public static void onBackPressed() {
        Log.d(TAG, "onBackPressed");
    }

    public static void onDestroy() {
        Log.d(TAG, "onDestroy");
    }
}

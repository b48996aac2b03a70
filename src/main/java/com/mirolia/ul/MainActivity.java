/*
 * init runs in onCreate before CommonChannel.onCreate, so the config, sActivity and channel class
 * are set before any channel hook runs. Each later lifecycle call goes to super first, then to
 * CommonChannel and, for all but onStart, to CommonBaseThirdSdk.
 */
package com.mirolia.ul;

import android.app.Activity;
import android.os.Bundle;

/**
 * The game's activity: starts the channel layer and hands each lifecycle call on.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonBaseSdk.init(this);
        CommonChannel.onCreate();
    }

    @Override
    protected void onStart() {
        super.onStart();
        CommonChannel.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CommonChannel.onResume();
        CommonBaseThirdSdk.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        CommonChannel.onPause();
        CommonBaseThirdSdk.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        CommonChannel.onStop();
        CommonBaseThirdSdk.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        CommonChannel.onRestart();
        CommonBaseThirdSdk.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CommonChannel.onDestroy();
        CommonBaseThirdSdk.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the key never finishes the activity by itself;
        // whether to leave is left to gameExit.
        CommonChannel.onBackPressed();
        CommonBaseSdk.gameExit();
    }
}

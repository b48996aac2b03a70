// Stand-in for the 360 game SDK (not served): shows nothing and answers at once.
package com.qihoo.gamecenter.sdk.common;

import android.app.Activity;
import android.util.Log;

public class QihooGameSdk {

    public static final String PAY = "pay";
    public static final String QUIT = "quit";

    // pay answers unpaid and quit back to the game, unless a test sets another answer
    public static String payAnswer = "{\"status\":\"cancelled\"}";
    public static String quitAnswer = "{\"which\":0}";

    public static void init(Activity activity) {
        Log.d("QihooGameSdk", "init");
    }

    public static void destroy(Activity activity) {
        Log.d("QihooGameSdk", "destroy");
    }

    public static void show(Activity activity, String action, String parms, IDispatcherCallback callback) {
        Log.d("QihooGameSdk", action + " " + parms);
        callback.onFinished(PAY.equals(action) ? payAnswer : quitAnswer);
    }
}

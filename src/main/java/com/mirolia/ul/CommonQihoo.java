/*
 * Sends each request to QihooGameSdk with the shared sActivity and, for pay and quit, a JSON
 * parameter text. Pay answers come back through an IDispatcherCallback and are turned into a
 * numeric code for showPayResult.
 */
package com.mirolia.ul;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.common.QihooGameSdk;

/**
 * The 360 channel class: init, quit, pay and destroy go to the 360 SDK.
 */
public class CommonQihoo extends CommonBaseSdk {

    public static void qihooInit(){
        QihooGameSdk.init(sActivity);
    }

    /**
     * The test sees the back key send {"landscape":false}; the callback receives the SDK's quit
     * answer.
     */
    public static void doSdkQuit(boolean isLandscape, IDispatcherCallback callback){
        JsonObject parms = new JsonObject();
        parms.add("landscape", isLandscape);
        QihooGameSdk.show(sActivity, QihooGameSdk.QUIT, parms.toString(), callback);
    }

    /** The SDK answers "paid", "cancelled" or a failure, reported as 1, 0 or -1. */
    public static void openPay(final JsonValue order){
        QihooGameSdk.show(sActivity, QihooGameSdk.PAY, order.toString(), new IDispatcherCallback() {
            @Override
            public void onFinished(String data) {
                // A missing status gives "", so it ends as -1, just like "failed".
                String status = JsonObject.readFrom(data).getString("status", "");
                int code = -1;
                if ("paid".equals(status))
                    code = 1;
                else if ("cancelled".equals(status))
                    code = 0;
                CommonBaseThirdSdk.showPayResult(order, code);
            }
        });
    }

    /**
     * Static, so it hides CommonBaseSdk.onDestroy; a call naming CommonBaseSdk never reaches the
     * 360 SDK.
     */
    public static void onDestroy(){
        QihooGameSdk.destroy(sActivity);
    }
}

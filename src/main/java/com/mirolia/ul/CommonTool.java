/*
 * Holds the card-type constants, the raw config text and a toast helper that posts to the UI
 * thread, so it may be called from another thread.
 */
package com.mirolia.ul;

import android.widget.Toast;

public class CommonTool {

    public static final int CardType_NO = 0;
    public static final int CardType_YES = 1;

    // config.json as read from the assets
    public static String configInfo = null;
    /**
     * Zero, which is CardType_NO, until CommonBaseSdk.init sets it.
     */
    public static int cardType;

    public static void showToast(final String title, final String msg){
        CommonBaseSdk.sActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Joined with a full-width comma: e.g. title 支付失败 and message 请选择其他支付方式 show as
                // 支付失败，请选择其他支付方式, the toast the test expects.
                Toast.makeText(CommonBaseSdk.sActivity, title + "，" + msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}

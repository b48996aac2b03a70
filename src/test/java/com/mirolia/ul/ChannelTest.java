/*
 * Robolectric tests that start MainActivity and read the channel layer's behaviour from the log,
 * where QihooGameSdk, CommonBaseAdv and Cocos2dxLuaJavaBridge each record every call under their
 * own tag. A test compares the latest message for a tag with the expected text, so calls to Lua
 * are checked as whole JSON strings. start sets the 360 pay answer to cancelled and the pay switch
 * to "0" before building the activity, so each test begins from those values whatever an earlier
 * one left in the static fields.
 */
package com.mirolia.ul;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.eclipsesource.json.JsonObject;
import com.qihoo.gamecenter.sdk.common.QihooGameSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChannelTest {

    private static final String LUA = "Cocos2dxLuaJavaBridge";
    private static final JsonObject ORDER = JsonObject.readFrom("{\"id\":\"o1\"}");

    /**
     * setup() takes the activity through create, start and resume, so init and the channel hooks
     * have run.
     */
    private static MainActivity start() {
        QihooGameSdk.payAnswer = "{\"status\":\"cancelled\"}";
        CommonBaseSdk.isThirdPaySwitch = "0";
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Gives null when nothing was logged under the tag.
     */
    private static String last(String tag) {
        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag(tag);
        return items.isEmpty() ? null : items.get(items.size() - 1).msg;
    }

    private static String logs(String tag) {
        String msgs = "";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
            msgs += item.msg + " ";
        return msgs;
    }

    /**
     * e.g. payResult(0, "支付取消") gives JsonRpcCall
     * {"cmd":"payResult","parms":{"code":0,"msg":"支付取消","payData":{"id":"o1"}}}, so a match also
     * checks the order of the keys.
     */
    private static String payResult(int code, String msg) {
        return "JsonRpcCall {\"cmd\":\"payResult\",\"parms\":{\"code\":" + code + ",\"msg\":\"" + msg + "\",\"payData\":" + ORDER + "}}";
    }

    /**
     * Fails on any Log.e, which covers CommonLog.e, so a config read error or a failed by-name
     * call shows up here.
     */
    private static void assertNoErrors() {
        for (ShadowLog.LogItem item : ShadowLog.getLogs())
            assertTrue(item.tag + ": " + item.msg, item.type < Log.ERROR);
    }

    // showCmgcExit's finish and System.exit wait on the main looper; no test lets them run
    private static boolean exitPosted() {
        // Walks the main queue's private message list; for an anonymous or local Runnable,
        // getEnclosingMethod names the method that declared it, while other callbacks give null,
        // printed as "null", which never matches.
        for (Message m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages"); m != null; m = ReflectionHelpers.getField(m, "next"))
            if (m.getCallback() != null && String.valueOf(m.getCallback().getClass().getEnclosingMethod()).contains("showCmgcExit"))
                return true;
        return false;
    }

    @Test
    public void startReadsConfigAndStartsAdvertsAnd360() {
        start();
        assertEquals("CommonQihoo", CommonBaseSdk.sConfigJsonObject.get("channel").asObject().getString("channelclassname", null));
        assertTrue(CommonBaseSdk.isThirdExit);
        assertTrue(CommonBaseSdk.isThirdPay);
        assertTrue(CommonBaseSdk.sThirdSDK instanceof CommonQihoo);
        // get(0) checks that advMgrInit was the advert module's first call.
        assertEquals("advMgrInit", ShadowLog.getLogsForTag("CommonBaseAdv").get(0).msg);
        assertEquals("init", last("QihooGameSdk"));
        assertNoErrors();
    }

    @Test
    public void configWithNoOrUnknownClassLeavesThirdSdkUnset() {
        for (String config : new String[] {"{}", "{\"channel\":{\"channelclassname\":\"CommonNone\"}}"}) {
            // Nulled first so a CommonQihoo left by another test cannot pass the check.
            CommonBaseSdk.sThirdSDK = null;
            CommonBaseSdk.sdkThirdName = null;
            CommonTool.configInfo = config;
            CommonBaseSdk.sConfigJsonObject = JsonObject.readFrom(config);
            CommonBaseThirdSdk.getChannelClass();
            assertNull(CommonBaseSdk.sThirdSDK);
        }
    }

    @Test
    public void selectPayTypeReachesThe360PayByBothBranches() {
        start();
        CommonTool.cardType = CommonTool.CardType_YES;
        CommonBaseSdk.sThirdSDK = null;
        // With a card and no channel instance the 360 pay is still reached; its cancelled answer
        // reaches Lua as code 0.
        CommonBaseThirdSdk.selectPayType(ORDER);
        assertEquals(payResult(0, "支付取消"), last(LUA));
        // without a card, with net3 closed or with the switch set, only the third SDK pays
        CommonTool.cardType = CommonTool.CardType_NO;
        CommonBaseSdk.isCloseNet3 = "1";
        CommonBaseSdk.isThirdPaySwitch = "1";
        // Cleared so the null check below sees only this call.
        ShadowLog.clear();
        CommonBaseThirdSdk.selectPayType(ORDER);
        assertNull(last(LUA));
        CommonBaseSdk.sThirdSDK = new CommonQihoo();
        CommonBaseThirdSdk.selectPayType(ORDER);
        assertEquals(payResult(0, "支付取消"), last(LUA));
    }

    @Test
    public void payResultTellsLuaEachCode() {
        start();
        QihooGameSdk.payAnswer = "{\"status\":\"paid\"}";
        CommonChannel.showThirdPay(ORDER);
        assertEquals(payResult(1, "支付成功"), last(LUA));
        QihooGameSdk.payAnswer = "{\"status\":\"failed\"}";
        CommonChannel.showThirdPay(ORDER);
        assertEquals(payResult(-1, "支付失败"), last(LUA));
        // A code other than 1 or 0, here 7, is passed on with the failure message.
        CommonBaseThirdSdk.showPayResult(ORDER, 7);
        assertEquals(payResult(7, "支付失败"), last(LUA));
    }

    @Test
    public void basePayFailureFallsBackToThe360Pay() {
        start();
        // With isThirdPay false, V2_openPay takes openThirdPay; the test expects the failure
        // toast, the switch set to "1" and the 360 answer, code 0, sent to Lua.
        CommonBaseSdk.isThirdPay = false;
        CommonBaseSdk.V2_openPay(ORDER);
        assertEquals("支付失败，请选择其他支付方式", ShadowToast.getTextOfLatestToast());
        assertEquals("1", CommonBaseSdk.isThirdPaySwitch);
        assertEquals(payResult(0, "支付取消"), last(LUA));
        // Without a channel instance, openThirdPay resets the switch and sends nothing to Lua.
        CommonBaseSdk.sThirdSDK = null;
        ShadowLog.clear();
        CommonBaseThirdSdk.openThirdPay(ORDER);
        assertEquals("0", CommonBaseSdk.isThirdPaySwitch);
        assertNull(last(LUA));
    }

    @Test
    public void backKeyShows360QuitAndStaysOnWhichZero() {
        MainActivity activity = start();
        // isThirdExit is true after start, so the 360 quit shows; its answer, which 0, keeps the
        // game running with no exit posted.
        activity.onBackPressed();
        assertEquals("onBackPressed", last("CommonBaseAdv"));
        assertEquals("quit {\"landscape\":false}", last("QihooGameSdk"));
        ShadowLog.clear();
        CommonBaseThirdSdk.thirdGameExit(null);
        assertEquals("quit {\"landscape\":false}", last("QihooGameSdk"));
        assertFalse(activity.isFinishing());
        assertFalse(exitPosted());
        // A result of 1 posts showCmgcExit's finish and exit.
        CommonBaseThirdSdk.showGameResult(1);
        assertTrue(exitPosted());
    }

    @Test
    public void backKeyWithoutThirdExitAsksFirst() {
        MainActivity activity = start();
        CommonBaseSdk.isThirdExit = false;
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("提示", shadowOf(dialog).getTitle());
        assertEquals("是否退出", shadowOf(dialog).getMessage());
        // The negative button tells Lua gameExit with code 0.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("JsonRpcCall {\"cmd\":\"gameExit\",\"parms\":{\"code\":0}}", last(LUA));
        CommonBaseThirdSdk.showGameResult(0);
        shadowOf(Looper.getMainLooper()).idle();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // runOneTask runs a single task instead of idling, so the exit callbacks the click posts
        // stay queued for exitPosted.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(exitPosted());
    }

    @Test
    public void advertsReachTheAdvertModule() {
        start();
        // Each call hands the order unchanged to the advert module.
        CommonChannel.openAdv(ORDER);
        assertEquals("insertAdvChannel " + ORDER, last("CommonBaseAdv"));
        CommonChannel.closeAdv(ORDER);
        assertEquals("closeAdv " + ORDER, last("CommonBaseAdv"));
    }

    /** A channel that takes activity results. */
    public static class ResultChannel extends CommonBaseSdk {
        static Object[] got;
        public static void onActivityResult(int resultCode, Intent data) {
            got = new Object[] {resultCode, data};
        }
    }

    @Test
    public void lifecycleReachesAdvertsAnd360() {
        CommonBaseSdk.sThirdSDK = new ResultChannel();
        Intent data = new Intent("done");
        // The request code, 1, is dropped: the channel gets only the result code 2 and the intent.
        CommonBaseThirdSdk.onActivityResult(1, 2, data);
        assertEquals(2, ResultChannel.got[0]);
        assertEquals(data, ResultChannel.got[1]);
        // This build runs init again, so sThirdSDK is a CommonQihoo again by the time of the
        // destroy.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().restart().destroy();
        // restart() runs onRestart and then onStart, so onStart appears twice.
        assertEquals("advMgrInit onStart onResume onPause onStop onRestart onStart onDestroy ", logs("CommonBaseAdv"));
        // the channel and, through CommonBaseThirdSdk, CommonQihoo's own onDestroy
        assertEquals("init destroy destroy ", logs("QihooGameSdk"));
        assertNoErrors();
    }

    @Test
    public void splashRunsTheCallbackAtOnce() {
        final boolean[] ran = {false};
        // start() is evaluated before the call, so init has run by the time the splash is asked
        // for.
        CommonChannel.showThirdFlashWithCallback(new ICallback() {
            @Override
            public void doCallback() {
                ran[0] = true;
            }
        }, start());
        assertTrue(ran[0]);
    }

    @Test
    public void simCheckSetsCardType() {
        MainActivity activity = start();
        // No subscriber ID is set yet, so the check reports no card.
        assertTrue(CommonChannel.isOnCard());
        assertEquals(CommonTool.CardType_NO, CommonTool.cardType);
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460001234567890");
        assertFalse(CommonChannel.isOnCard());
        // cardType is worked out in init, so init runs again to pick up the new ID.
        CommonBaseSdk.init(activity);
        assertEquals(CommonTool.CardType_YES, CommonTool.cardType);
    }
}

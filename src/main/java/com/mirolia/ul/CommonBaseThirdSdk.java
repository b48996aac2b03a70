/*
 * Forwards lifecycle events, payment and exit requests to an optional third-party channel SDK that
 * is loaded by reflection. getChannelClass must run first: it builds the class name from the
 * config's channel entry, creates sThirdSDK from it and reads the isCloseNet3 switch. initThird
 * then builds a second instance, thirdObject, which is the target of the reflective calls. Every
 * forwarding method does nothing while sThirdSDK is null. The isThirdPaySwitch flag, which
 * openThirdPay sets, decides whether selectPayType uses the base SDK or the third-party one.
 */
package com.mirolia.ul;

import android.content.Intent;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

import java.lang.reflect.Constructor;

public class CommonBaseThirdSdk extends CommonBaseSdk {

    /**
     * Receiver for the reflective calls; it stays null until initThird constructs it, even when
     * sThirdSDK already exists.
     */
    private static Object thirdObject = null;

    public static void getChannelClass(){
        // Example: a channel entry with channelclassname CommonKuPai gives
        // com.mirolia.ul.CommonKuPai for both names. When the key is absent, names set earlier are
        // kept.
        String channelName = GetJsonVal(GetJsonValObject(sConfigJsonObject, "channel", null), "channelclassname", null);
        if (channelName != null) {
            sdkThirdName = "com.mirolia.ul." + channelName;
            sdkJavaName = "com.mirolia.ul." + channelName;
        }
        Class<?> clthird = null;
        try {
            if (sdkThirdName != null && !sdkThirdName.isEmpty())
                clthird = Class.forName(sdkThirdName);
        } catch (Exception e) {
            CommonLog.e("commonBaseSdk", "sdkJavaName is error " + e.getMessage());
        }
        if(null != clthird) {
            try {
                // Instantiation failures are only printed and sThirdSDK is left unchanged, so if
                // it was null the later forwarding calls are skipped.
                sThirdSDK =  (CommonBaseSdk) clthird.newInstance();
                CommonLog.d("commonBaseSdk", "sBaseSDK is not null!");
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        // Defaults to "0" when the key is missing; "0" is what lets selectPayType use the base
        // SDK.
        isCloseNet3 = GetJsonVal(JsonObject.readFrom(CommonTool.configInfo), "isCloseNet3", "0");
    }

    public static void initThird(){
        try {
            Class<?> p = Class.forName(sdkThirdName);
            Constructor<?> con = p.getConstructor();
            // Any failure, including a null sdkThirdName, is swallowed and thirdObject keeps its
            // previous value.
            thirdObject = con.newInstance();
        }catch (Exception e){
        }
        if (null != sThirdSDK)
            pushMsgToChannel(null, "thirdInit");
    }

    public static void selectPayType(JsonValue jsonObj){
        // The base SDK takes the order only when a card type is known, net3 is not closed, a base
        // SDK exists and no switch to third-party pay has happened. Otherwise the order goes to
        // the third SDK's V2_openPay, or is dropped when there is none.
        if (CommonTool.cardType != CommonTool.CardType_NO && "0".equals(isCloseNet3) && null != sBaseSDK && "0".equals(isThirdPaySwitch)){
            executeMethod(sBaseSDK.getClass(), null, "V2_openPay", new Class[] {JsonValue.class}, new Object[] {jsonObj});
        }else{
            if (null != sThirdSDK)
                pushMsgToChannel(new Object[] {jsonObj}, "V2_openPay");
        }
    }

    public static void thirdGameExit(JsonValue parms){
        if (null != sThirdSDK)
            pushMsgToChannel(null, "gameExit");
    }

    public static void showGameResult(int code){
        if (code == 1){
            CommonChannel.showCmgcExit(false);
        } else {
            CommonChannel.showUlExit();
        }
    }
    public static void showPayResult(JsonValue info,int code){
        String msg = "";
        // Any code other than 1 or 0 reports failure, the same as -1.
        switch (code) {
            case 1:
                msg = "支付成功";
                break;
            case 0:
                msg = "支付取消";
                break;
            case -1:
                msg = "支付失败";
                break;
            default:
                msg = "支付失败";
                break;
        }

        JsonObject jsonParms = new JsonObject();
        jsonParms.add("code",code);
        jsonParms.add("msg", msg);
        // info must be a JSON object; asObject throws otherwise, and then nothing is sent to
        // script.
        jsonParms.add("payData",info.asObject());

        JsonRpcCall(Lua_Cmd_PayResult, jsonParms);
    }
    public static void onPause(){
        if(null != sThirdSDK)
            pushMsgToChannel(null, "onPause");
    }

    public static void onResume(){
        if(null != sThirdSDK)
            pushMsgToChannel(null, "onResume");
    }

    public static void onDestroy(){
        if(null != sThirdSDK)
            pushMsgToChannel(null, "onDestroy");
    }

    public static void onRestart(){
        if(null != sThirdSDK)
            pushMsgToChannel(null, "onRestart");
    }

    public static void onStop(){
        if(null != sThirdSDK)
        pushMsgToChannel(null, "onStop");
    }
    public static void onNewIntent(Intent intent){
        if(null != sThirdSDK)
            executeMethod(sThirdSDK.getClass(), thirdObject, "onNewIntent", new Class[] {Intent.class}, new Object[] {intent});
    }
    public static void onActivityResult(int requestCode, int resultCode, Intent data){
        // The looked-up signature is (int, Intent), so only resultCode and data are passed on.
        if(null != sThirdSDK)
            executeMethod(sThirdSDK.getClass(), thirdObject, "onActivityResult", new Class[] {int.class, Intent.class}, new Object[] {resultCode, data});
    }

    /**
     * Without arguments the method is looked up with no parameters. With arguments the signature
     * is always a single JsonValue.
     */
    private static void pushMsgToChannel(Object[] objs, String methodName){
        // Callers check sThirdSDK before calling; this method dereferences it without a check.
        if (null == objs)
            executeMethod(sThirdSDK.getClass(), thirdObject, methodName, null, null);
        else
            executeMethod(sThirdSDK.getClass(), thirdObject, methodName, new Class[] {JsonValue.class}, objs);
    }
    public static void openThirdPay(JsonValue orderParms){
        // The failure toast shows on every call. When a third SDK is present, isThirdPaySwitch
        // becomes "1", so later selectPayType calls also go to it.
        CommonTool.showToast("支付失败", "请选择其他支付方式");
        if (null != sThirdSDK) {
            isThirdPaySwitch = "1";
            pushMsgToChannel(new Object[] {orderParms}, "openPay");
        }
        else {
            isThirdPaySwitch = "0";
        }
    }
}

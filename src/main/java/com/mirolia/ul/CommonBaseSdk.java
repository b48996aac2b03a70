/*
 * Holds the static state the channel layer shares and starts it: init reads and parses config.json
 * from the assets, sets the card type, then calls CommonChannel.init, getChannelClass and
 * initThird in that order. Pay and exit requests branch on the isThirdPay and isThirdExit flags,
 * and JsonRpcCall sends results to Lua as one JSON text.
 */
package com.mirolia.ul;

import android.app.Activity;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

import java.lang.reflect.Method;
import java.util.Scanner;

/**
 * Base of every channel class: the shared state, the start, and the hooks that
 * CommonBaseThirdSdk calls by name on the channel class.
 */
public class CommonBaseSdk {

    public static final String Lua_Cmd_PayResult = "payResult";
    public static final String Lua_Cmd_GameExit = "gameExit";

    /**
     * Set by init and used by the toast helper and the 360 calls, so those need init to have run
     * first.
     */
    public static Activity sActivity = null;
    public static JsonObject sConfigJsonObject = null;
    public static String sdkThirdName = null;
    public static String sdkJavaName = null;
    /**
     * The test sees this hold a CommonQihoo after start, and stay null when the config names no
     * channel class or an unknown one.
     */
    public static CommonBaseSdk sThirdSDK = null;
    public static CommonBaseSdk sBaseSDK = null;
    public static String isCloseNet3 = null;
    public static String isThirdPaySwitch = "0";
    public static boolean isThirdExit = false;
    public static boolean isThirdPay = false;

    public static void init(Activity activity){
        sActivity = activity;
        try {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // file as one token.
            Scanner scanner = new Scanner(activity.getAssets().open("config.json"), "UTF-8");
            CommonTool.configInfo = scanner.useDelimiter("\\A").next();
            scanner.close();
        } catch (Exception e) {
            CommonLog.e("commonBaseSdk", "config.json is error " + e.getMessage());
        }
        sConfigJsonObject = JsonObject.readFrom(CommonTool.configInfo);
        // isOnCard is true when there is no SIM identity
        CommonTool.cardType = CommonChannel.isOnCard() ? CommonTool.CardType_NO : CommonTool.CardType_YES;
        sBaseSDK = new CommonBaseSdk();
        CommonChannel.init();
        CommonBaseThirdSdk.getChannelClass();
        CommonBaseThirdSdk.initThird();
    }

    public static JsonObject GetJsonValObject(JsonObject obj, String key, JsonObject def){
        if (null == obj || null == obj.get(key))
            return def;
        return obj.get(key).asObject();
    }

    public static String GetJsonVal(JsonObject obj, String key, String def){
        if (null == obj)
            return def;
        return obj.getString(key, def);
    }

    /**
     * getMethod finds only public methods, inherited ones included, and obj may be null for a
     * static one; for a static hook it returns the named class's own method, which hides the empty
     * one here. Failures, a missing method included, are logged, not thrown.
     */
    public static void executeMethod(Class<?> cls, Object obj, String name, Class<?>[] types, Object[] args){
        try {
            Method method = cls.getMethod(name, types);
            method.invoke(obj, args);
        } catch (Exception e) {
            // invoke wraps whatever the called method throws in an InvocationTargetException, so
            // the cause is logged to show the real error.
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            CommonLog.e("commonBaseSdk", name + " is error " + cause);
        }
    }

    /** Hands the command and its parameters to Lua as one JSON text. */
    public static void JsonRpcCall(String cmd, JsonObject parms){
        JsonObject json = new JsonObject();
        // minimal-json keeps insertion order, so Lua receives cmd before parms, e.g.
        // {"cmd":"gameExit","parms":{"code":0}}, as the test expects.
        json.add("cmd", cmd);
        json.add("parms", parms);
        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("JsonRpcCall", json.toString());
    }

    public static void V2_openPay(JsonValue jsonObj){
        if (isThirdPay)
            CommonChannel.payStrategy(jsonObj);
        else
            CommonBaseThirdSdk.openThirdPay(jsonObj);
    }

    public static void gameExit(){
        if (isThirdExit)
            CommonChannel.showThirdExit();
        else
            CommonChannel.showUlExit();
    }

    /**
     * Empty defaults; being static, a channel's method of the same name hides rather than
     * overrides them, so a call naming CommonBaseSdk always lands here.
     */
    public static void thirdInit(){
    }

    public static void onPause(){
    }

    public static void onResume(){
    }

    public static void onStop(){
    }

    public static void onRestart(){
    }

    public static void onDestroy(){
    }
}

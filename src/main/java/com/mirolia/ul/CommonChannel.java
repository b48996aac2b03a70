/*
 * Channel layer built on the CommonQihoo wrapper. init sets up channel ads and CommonQihoo, then
 * marks exit and pay as handled by the channel through CommonBaseSdk's flags. Exit and pay
 * requests go to CommonQihoo, and most activity lifecycle events go to CommonBaseAdv. The exit
 * helpers either end the process on the main thread, or first ask with a dialog whose "back"
 * answer is sent to script through JsonRpcCall.
 */
package com.mirolia.ul;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.mirolia.adv.CommonBaseAdv;
import com.mirolia.utils.timer.schedule.Job;
import com.mirolia.utils.timer.schedule.ScheduledManager;
import com.mirolia.utils.timer.trigger.SimpleTrigger;
import com.mirolia.utils.timer.trigger.Trigger;

import java.util.Date;

public class CommonChannel {
	/**
	 * The first two flags are copied into CommonBaseSdk by init. _hasThirdFlash and _hasGamePause
	 * keep their false default in this code.
	 */
	public static boolean _hasThirdExit = false;
	public static boolean _hasThirdPay = false;
	public static boolean _hasThirdFlash = false;
	public static boolean _hasGamePause = false;
	public static boolean isLandscape = false;
	public static JsonObject json3 = null;

	// 退出回调：which 不为 0 时结束游戏
	private static IDispatcherCallback mQuitCallback = new IDispatcherCallback() {
		@Override
		public void onFinished(String data) {
			try {
				// A missing "which" key makes get return null, so asInt throws. The exception is
				// caught and the game keeps running, just as it does for 0.
				JsonValue jv = JsonObject.readFrom(data).get("which");
				int which = jv.asInt();
				switch (which) {
					case 0:
						break;
					default:
						// finish closes the activity but not the process, so System.exit follows
						// it.
						CommonBaseSdk.sActivity.finish();
						System.exit(0);
						break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	public static boolean isOnCard(){
		boolean isCard = false;
		TelephonyManager telephonyManager = (TelephonyManager) CommonBaseSdk.sActivity.getSystemService(Context.TELEPHONY_SERVICE);
		// A null or empty subscriber ID gives true; any other ID gives false.
		String imsi = telephonyManager.getSubscriberId();
		if(imsi == null || imsi.isEmpty())
			isCard = true;
		else
			isCard = false;
		return isCard;
	}

	public static void init()
	{
		try{
			// 初始化渠道广告
			CommonBaseAdv.shareInstance().advMgrInit();
			// qihoo sdk 初始化
			CommonQihoo.qihooInit();

			// Reached only when both inits return without throwing. Otherwise the flags stay false
			// and CommonBaseSdk keeps its own values.
			_hasThirdExit = true;
			_hasThirdPay = true;

			CommonBaseSdk.isThirdExit =_hasThirdExit;
			CommonBaseSdk.isThirdPay = _hasThirdPay;
		}catch (Exception e){
			Log.e("faak", e.toString());
		}
	}
	
	public static boolean hasThirdExit()
	{		
		return _hasThirdExit;
	}

	public static boolean hasGamePause()
	{
		return _hasGamePause;
	}
	
	public static void showGamePause()
	{
	}

	public static void showThirdExit()
	{
		// 展示360退出界面
		CommonQihoo.doSdkQuit(isLandscape, mQuitCallback);
	}
	
	public static boolean hasThirdPay()
	{		
		return _hasThirdPay;
	}
	
	public static String showThirdPay(JsonValue jvData)
	{
		// 360支付， 展示支付界面
		CommonQihoo.openPay(jvData);
		// Returns an empty string on every call; the pay outcome is not reported through this
		// return value.
		return "";
	}
	
	public static boolean hasThirdFlash()
	{
		// Always false, and showThirdFlashWithCallback runs its callback at once, so no splash is
		// shown.
		return false;
	}
	
	public static void showThirdFlashWithCallback(ICallback icb, Activity activity)
	{
		//360 没有闪屏界面，直接跳过
		icb.doCallback();
	}
	
	public static void onCreate()
	{

	}
	
	public static void onStart()
	{
		CommonBaseAdv.onStart();
	}
	
	public static void onResume() {
		CommonBaseAdv.onResume();
	}

	public static void onPause() {
		CommonBaseAdv.onPause();
	}

	public static void onStop() {
		CommonBaseAdv.onStop();
	}
	
	public static void onBackPressed() {
		CommonBaseAdv.onBackPressed();
	}	
	public static void onDestroy()
	{
		CommonBaseAdv.onDestroy();
		CommonQihoo.onDestroy();
	}
	
	public static void onRestart()
	{
		CommonBaseAdv.onRestart();
	}
	
	public static void onActivityResult(final int requestCode, final int resultCode, final Intent data)
	{

	}

	public static String closeAdv(JsonValue jvData) {
		CommonBaseAdv.shareInstance().closeAdv(jvData);
		return "";
	}

	public static String openAdv(JsonValue jvData) {
		CommonBaseAdv.shareInstance().insertAdvChannel(jvData);
		return "";
	}

	public static void pauseGame(JsonValue parms) {
	}

	public static void endStage(JsonValue parms) {
	}

	public static void returnMainScene(JsonValue parms) {
	}

	public static void endGame(JsonValue parms) {
	}

	public static void showCmgcExit(boolean isShow){
		// isShow is not read. The finish and exit are posted to the main looper, so they run on
		// the UI thread whichever thread calls this.
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				CommonBaseSdk.sActivity.finish();
				System.exit(0);
			}
		});
	}

	public static void showUlExit(){
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				// The AlertDialog must be built on the UI thread, which is why the whole call is
				// posted to the main looper.
				showDialog(CommonBaseSdk.sActivity, "提示", "是否退出",
						"退出", "返回",
						new DialogInterface.OnClickListener(){
							@Override
							public void onClick(DialogInterface dialog, int which) {
								showCmgcExit(true);
								dialog.dismiss();
							}
						},
						new DialogInterface.OnClickListener(){
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Sends code 0 through Lua_Cmd_GameExit so script learns the
								// player chose to go back rather than exit.
								JsonObject jsonInfo = new JsonObject();
								jsonInfo.add("code", 0);
								CommonBaseSdk.JsonRpcCall(CommonBaseSdk.Lua_Cmd_GameExit, jsonInfo);
								dialog.dismiss();
							}
						}
				);
			}
		});
	}

	protected static void showDialog(Activity sActivity, String title, String body, String btn1, String btn2,
			DialogInterface.OnClickListener cbtn1,
			DialogInterface.OnClickListener cbtn2
	)
	{
		// Needs an Activity context and a caller on the UI thread; each button runs the listener
		// the caller passes in.
		AlertDialog.Builder builder = new AlertDialog.Builder(sActivity);
		builder.setMessage(body);
		builder.setTitle(title);
		builder.setPositiveButton(btn1, cbtn1);
		builder.setNegativeButton(btn2, cbtn2);
		builder.create().show();
	}

	private static void delayExit(){
		// Cancels any trigger named delayExit1 before scheduling a new one that ends the process
		// 100 ms from now.
		ScheduledManager.getInstance().cancel("delayExit1");
		SimpleTrigger task = new SimpleTrigger("delayExit1", new Date(System.currentTimeMillis() + 100), new Job() {
			@Override
			public void execute(Trigger trigger) {
				System.exit(0);
				ScheduledManager.getInstance().cancel(trigger.getName());
			}
		});
		ScheduledManager.getInstance().schedule(task);
	}

	public static void payStrategy(JsonValue jsonObj){
        // Every payment goes to showThirdPay; its empty-string result is discarded.
        CommonChannel.showThirdPay(jsonObj);
    }
}

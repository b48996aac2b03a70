package com.mirolia.ul;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.eclipsesource.json.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startReadsConfigAndStartsAdvertsAnd360() {
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("CommonQihoo", CommonBaseSdk.sConfigJsonObject.get("channel").asObject().getString("channelclassname", null));
        assertTrue(CommonBaseSdk.isThirdExit);
        assertTrue(CommonBaseSdk.isThirdPay);
        assertTrue(CommonBaseSdk.sThirdSDK instanceof CommonQihoo);
        assertEquals("advMgrInit", ShadowLog.getLogsForTag("CommonBaseAdv").get(0).msg);
        assertEquals("init", ShadowLog.getLogsForTag("QihooGameSdk").get(0).msg);
        for (ShadowLog.LogItem item : ShadowLog.getLogs())
            assertTrue(item.tag + ": " + item.msg, item.type < Log.ERROR);
    }

    @Test
    public void configWithNoOrUnknownClassLeavesThirdSdkUnset() {
        for (String config : new String[] {"{}", "{\"channel\":{\"channelclassname\":\"CommonNone\"}}"}) {
            CommonBaseSdk.sThirdSDK = null;
            CommonBaseSdk.sdkThirdName = null;
            CommonTool.configInfo = config;
            CommonBaseSdk.sConfigJsonObject = JsonObject.readFrom(config);
            CommonBaseThirdSdk.getChannelClass();
            assertNull(CommonBaseSdk.sThirdSDK);
        }
    }
}

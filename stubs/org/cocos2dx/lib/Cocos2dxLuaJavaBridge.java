// Stand-in for the cocos2d-x Lua engine's bridge (not served): logs each call to Lua.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {

    /**
     * Only logs here; the cocos2d-x bridge calls the named Lua global function with value.
     */
    public static void callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
        Log.d("Cocos2dxLuaJavaBridge", luaFunctionName + " " + value);
    }
}

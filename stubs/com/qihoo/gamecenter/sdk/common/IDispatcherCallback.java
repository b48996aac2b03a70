// Stand-in for the 360 game SDK (not served): how the SDK answers a call.
package com.qihoo.gamecenter.sdk.common;

public interface IDispatcherCallback {
    void onFinished(String data);
}

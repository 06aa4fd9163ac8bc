// Stand-in for Mintegral's com.mbridge.msdk.out.SDKInitStatusListener (an ad network, not rebuilt).
package com.mbridge.msdk.out;

public interface SDKInitStatusListener {
    void onInitSuccess();

    void onInitFail(String message);
}

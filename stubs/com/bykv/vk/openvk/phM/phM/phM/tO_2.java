// Stand-in for the Pangle SDK's holder of the application context that com.bykv...mTK.tO.mTK reads (an ad network,
// not rebuilt): the context PAGSdk.init was given.
package com.bykv.vk.openvk.phM.phM.phM;

import android.content.Context;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

public final class tO_2 {
    private tO_2() {
    }

    public static Context phM() {
        return PAGSdk.getContext();
    }
}

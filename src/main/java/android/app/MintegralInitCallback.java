/*
 * Receives the Mintegral SDK's init result for an adapter. On success it marks the adapter
 * initialized and notifies it; on failure it only logs the reason with the app id. Both log lines
 * mask the app key as ***.
 */
package android.app;

import com.android.content.log.LogUtil;
import com.mbridge.msdk.out.SDKInitStatusListener;

public final class MintegralInitCallback implements SDKInitStatusListener {
    public final String appId;
    public final String appKey;
    public final MintegralAdapter adapter;

    public MintegralInitCallback(String appId, String appKey, MintegralAdapter adapter){
        this.appId = appId;
        this.appKey = appKey;
        this.adapter = adapter;
    }

    @Override
    public void onInitSuccess() {
        LogUtil.INSTANCE.d(StringDecryptor.decode(new byte[]{},new byte[]{}), "[initialize](appId=" + appId + ",appKey=***) mintegral sdk success");
        // The flag is set before notifyInitialized, so code run by the notice sees the adapter as
        // ready.
        adapter.initialized = true;
        adapter.notifyInitialized();
    }

    @Override
    public void onInitFail(String str) {
        LogUtil.INSTANCE.w(StringDecryptor.decode(new byte[]{},new byte[]{}), "[initialize](appId=" + appId + ",appKey=***) mintegral sdk fail:" + str);
    }
}

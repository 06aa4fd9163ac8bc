package android.app;

public final class AdReadyChecker {

    public final static boolean isAdReady(AdRequestConfig load) {
        AdConfig2 callback = load.callback;
        return callback != null && callback.supportSmartWaterfall;
    }
}

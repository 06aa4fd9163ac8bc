package android.app;

public final class AdReadyChecker {

    public final static boolean isAdReady(AdRequestConfig load) {
        AdConfig callback = load.callback;
        return callback != null && callback.supportSmartWaterfall;
    }
}

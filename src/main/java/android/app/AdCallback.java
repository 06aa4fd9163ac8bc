package android.app;

public interface AdCallback {
    void onLoaded(BaseAd loaded);

    void onLoadFailed(int error_code, String error_msg);

    void onShown(BaseAd shown);

    void onShowFailed(int error_code, String error_msg);

    void onDismissed();

    void onAdFailed(int error_code, String error_msg);

    void onClicked(BaseAd clicked);

    void onRewarded(BaseAd rewarded);

    void onImpressed(BaseAd impressed);

    void onClosed(BaseAd closed);

    void onCacheChanged(boolean should_cache);
}

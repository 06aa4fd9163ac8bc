package android.app;

public interface AdCallback {
    void onLoaded(BaseAd loaded);

    void onLoadFailed(int code, String message);

    void onShown(BaseAd shown);

    void onShowFailed(int code, String message);

    void onDismissed();

    void onAdFailed(int code, String message);

    void onClicked(BaseAd clicked);

    void onRewarded(BaseAd rewarded);

    void onImpressed(BaseAd impressed);

    void onClosed(BaseAd closed);

    void onCacheChanged(boolean hasCache);
}

/*
 * Events an ad listener receives across loading, showing, reward, click, close and cache-state
 * changes.
 */
package android.app;

public interface AdCallback {
    void onAdClosed(BaseAd ad);

    void onShowFail(int code, String message);

    void onShown(BaseAd ad);

    void onLoadFail(int code, String message);

    void onDismissed();

    void onAdFailed(int code, String message);

    void onLoadSuccess(BaseAd ad);

    void onRewarded(BaseAd ad);

    void onShowSuccess(BaseAd ad);

    void onClick(BaseAd ad);

    void onCacheChanged(boolean hasCache);
}

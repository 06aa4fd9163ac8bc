package android.app;

public interface AdConfigCallback {
    void onConfigLoaded(AdInfo adInfo);

    void onConfigFailed();
}

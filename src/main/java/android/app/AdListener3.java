package android.app;

public interface AdListener3 {
    void onAdEvent(AdInfo2 adInfo);

    void onAdReady();
}

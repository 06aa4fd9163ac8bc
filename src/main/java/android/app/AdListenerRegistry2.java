package android.app;

public interface AdListenerRegistry2 {

    public interface ListenerCallback {
        void onAdEvent(AdInfo2 adInfo);
    }

    void addListener(ListenerCallback listener);

    void removeListener(ListenerCallback listener);

    void onAdAvailable(AdInfo2 adInfo);

    void onAdUnavailable(AdInfo2 adInfo);
}

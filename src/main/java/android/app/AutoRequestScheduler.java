/*
 * Listeners receive an AdInfo through onAutoRequest; callers report each format's ad as available
 * or unavailable.
 */
package android.app;

public interface AutoRequestScheduler {

    public interface ListenerCallback {
        void onAutoRequest(AdInfo adInfo);
    }

    void addListener(ListenerCallback listener);

    void removeListener(ListenerCallback listener);

    void onAdAvailable(AdInfo adInfo);

    void onAdUnavailable(AdInfo adInfo);
}

// Stand-in for Bigo Ads' sg.bigo.ads.api.SplashAd (an ad network, not rebuilt): show plays StandInAd's session.
package sg.bigo.ads.api;

public final class SplashAd extends StandInAd {
    SplashAd(String slotId) {
        super(slotId);
    }

    public void setAdInteractionListener(SplashAdInteractionListener listener) {
        this.listener = listener;
    }

    public void show() {
        playSession();
    }
}

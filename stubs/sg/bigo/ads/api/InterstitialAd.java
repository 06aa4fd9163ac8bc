// Stand-in for Bigo Ads' sg.bigo.ads.api.InterstitialAd (an ad network, not rebuilt): show plays StandInAd's session.
package sg.bigo.ads.api;

public final class InterstitialAd extends StandInAd {
    InterstitialAd(String slotId) {
        super(slotId);
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void show() {
        playSession();
    }
}

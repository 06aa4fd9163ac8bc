// Stand-in for Bigo Ads' sg.bigo.ads.api.AdInteractionListener (an ad network, not rebuilt).
package sg.bigo.ads.api;

public interface AdInteractionListener {
    void onAdError(AdError error);

    void onAdImpression();

    void onAdClicked();

    void onAdOpened();

    void onAdClosed();
}

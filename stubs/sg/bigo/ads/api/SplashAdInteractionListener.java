// Stand-in for Bigo Ads' sg.bigo.ads.api.SplashAdInteractionListener (an ad network, not rebuilt).
package sg.bigo.ads.api;

public interface SplashAdInteractionListener extends AdInteractionListener {
    void onAdSkipped();

    void onAdFinished();
}

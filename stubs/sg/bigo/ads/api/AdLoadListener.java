// Stand-in for Bigo Ads' sg.bigo.ads.api.AdLoadListener (an ad network, not rebuilt).
package sg.bigo.ads.api;

public interface AdLoadListener<T extends Ad> {
    void onAdLoaded(T ad);

    void onError(AdError error);
}

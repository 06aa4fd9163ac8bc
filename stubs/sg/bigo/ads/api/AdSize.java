// Stand-in for Bigo Ads' sg.bigo.ads.api.AdSize (an ad network, not rebuilt): the banner size asked for.
package sg.bigo.ads.api;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}

// Stand-in for Bigo Ads' sg.bigo.ads.api.Ad (an ad network, not rebuilt): what every loaded Bigo ad answers.
package sg.bigo.ads.api;

public interface Ad {
    boolean isExpired();

    AdBid getBid();

    void destroy();
}

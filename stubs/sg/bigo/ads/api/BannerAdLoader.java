// Stand-in for Bigo Ads' sg.bigo.ads.api.BannerAdLoader (an ad network, not rebuilt): loads a BannerAd for a slot
// and answers the listener it was built with (see StandInAd).
package sg.bigo.ads.api;

public final class BannerAdLoader {
    private final AdLoadListener<BannerAd> listener;

    private BannerAdLoader(AdLoadListener<BannerAd> listener) {
        this.listener = listener;
    }

    public void loadAd(BannerAdRequest request) {
        StandInAd.load(request.slotId, listener, BannerAd::new);
    }

    public static final class Builder {
        private AdLoadListener<BannerAd> listener;

        public Builder withAdLoadListener(AdLoadListener<BannerAd> listener) {
            this.listener = listener;
            return this;
        }

        public BannerAdLoader build() {
            return new BannerAdLoader(listener);
        }
    }
}

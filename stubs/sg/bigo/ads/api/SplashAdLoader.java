// Stand-in for Bigo Ads' sg.bigo.ads.api.SplashAdLoader (an ad network, not rebuilt): loads a SplashAd for a slot
// and answers the listener it was built with (see StandInAd).
package sg.bigo.ads.api;

public final class SplashAdLoader {
    private final AdLoadListener<SplashAd> listener;

    private SplashAdLoader(AdLoadListener<SplashAd> listener) {
        this.listener = listener;
    }

    public void loadAd(SplashAdRequest request) {
        StandInAd.load(request.slotId, listener, SplashAd::new);
    }

    public static final class Builder {
        private AdLoadListener<SplashAd> listener;

        public Builder withAdLoadListener(AdLoadListener<SplashAd> listener) {
            this.listener = listener;
            return this;
        }

        public SplashAdLoader build() {
            return new SplashAdLoader(listener);
        }
    }
}

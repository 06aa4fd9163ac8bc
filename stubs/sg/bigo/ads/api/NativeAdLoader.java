// Stand-in for Bigo Ads' sg.bigo.ads.api.NativeAdLoader (an ad network, not rebuilt): loads a NativeAd for a slot
// and answers the listener it was built with (see StandInAd).
package sg.bigo.ads.api;

public final class NativeAdLoader {
    private final AdLoadListener<NativeAd> listener;

    private NativeAdLoader(AdLoadListener<NativeAd> listener) {
        this.listener = listener;
    }

    public void loadAd(NativeAdRequest request) {
        StandInAd.load(request.slotId, listener, NativeAd::new);
    }

    public static final class Builder {
        private AdLoadListener<NativeAd> listener;

        public Builder withAdLoadListener(AdLoadListener<NativeAd> listener) {
            this.listener = listener;
            return this;
        }

        public NativeAdLoader build() {
            return new NativeAdLoader(listener);
        }
    }
}

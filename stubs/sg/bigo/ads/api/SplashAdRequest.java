// Stand-in for Bigo Ads' sg.bigo.ads.api.SplashAdRequest (an ad network, not rebuilt): the slot to load.
package sg.bigo.ads.api;

public final class SplashAdRequest {
    final String slotId;

    private SplashAdRequest(String slotId) {
        this.slotId = slotId;
    }

    public static final class Builder {
        private String slotId;

        public Builder withSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public SplashAdRequest build() {
            return new SplashAdRequest(slotId);
        }
    }
}

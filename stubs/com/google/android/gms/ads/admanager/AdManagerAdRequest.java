// Stand-in for Google Ad Manager's com.google.android.gms.ads.admanager.AdManagerAdRequest (an ad service, not rebuilt).
package com.google.android.gms.ads.admanager;

public final class AdManagerAdRequest {
    private AdManagerAdRequest() {
    }

    public static final class Builder {
        public AdManagerAdRequest build() {
            return new AdManagerAdRequest();
        }
    }
}

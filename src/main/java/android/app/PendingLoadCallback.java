/*
 * Init listener that BaseAd.load registers when the network SDK is not yet initialized, holding
 * the ad and format to load later. When it fires it deregisters itself first, so it runs once. It
 * then clears initCallback so destroy has nothing left to remove, and enables and loads the ad.
 */
package android.app;

import com.android.content.advertise.AdFormat;

public final class PendingLoadCallback implements AdNetwork.InitCallback {
    public final AbstractAdNetwork registry;
    public final BaseAd ad;
    public final AdFormat format;

    public PendingLoadCallback(AbstractAdNetwork registry, BaseAd ad, AdFormat format) {
        this.registry = registry;
        this.ad = ad;
        this.format = format;
    }

    @Override
    public void onInitialized() {
        this.registry.removeInitListener(this);
        BaseAd pendingAd = this.ad;
        pendingAd.initCallback = null;
        pendingAd.enabled = true;
        pendingAd.onLoad(this.format);
    }
}

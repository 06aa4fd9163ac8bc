package android.app;

import com.android.content.advertise.AdFormat;

public final class PendingLoadCallback implements AdManager.InitCallback {
    public final AdListenerRegistry registry;
    public final BaseAd ad;
    public final AdFormat format;

    public PendingLoadCallback(AdListenerRegistry registry, BaseAd ad, AdFormat format) {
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

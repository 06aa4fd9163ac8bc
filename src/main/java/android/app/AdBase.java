package android.app;

import com.android.content.advertise.AdFormat;

import java.util.Collection;

public abstract class AdBase {
    public AdInterceptor loader;
    public boolean loaded;
    public final String timestamp = String.valueOf(System.currentTimeMillis());
    public AdCallback listener;

    public final String getTimestamp() {
        return this.timestamp;
    }

    public final AdInterceptor getLoader() {
        return this.loader;
    }

    public final void setLoader(AdInterceptor interceptor) {
        this.loader = interceptor;
    }

    public final boolean isLoaded() {
        return this.loaded;
    }

    public final void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public final AdCallback getListener() {
        return this.listener;
    }

    public final void setListener(AdCallback adListener) {
        this.listener = adListener;
    }

    public final void reset() {
        this.listener = null;
        release();
    }

    public abstract void release();

    public abstract void doLoad(AdFormat adFormat, Collection<BaseAd> collection);

    public final void loadAd(AdFormat adFormat, Collection<BaseAd> collection) {
        doLoad(adFormat, collection);
    }
}

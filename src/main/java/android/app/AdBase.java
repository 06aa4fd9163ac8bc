package android.app;

import com.android.content.advertise.AdFormat;

import java.util.Collection;

public abstract class AdBase {
    public AdInterceptor filter;
    public boolean loading;
    public final String timestamp = String.valueOf(System.currentTimeMillis());
    public AdCallback listener;

    public final String getTimestamp() {
        return this.timestamp;
    }

    public final AdInterceptor getFilter() {
        return this.filter;
    }

    public final void setFilter(AdInterceptor interceptor) {
        this.filter = interceptor;
    }

    public final boolean isLoading() {
        return this.loading;
    }

    public final void setLoading(boolean loading) {
        this.loading = loading;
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

/*
 * Passes every AdCallback event unchanged to an optional delegate, so a subclass overrides only
 * the events it handles and the rest pass through. With a null delegate every event does nothing.
 * The class is abstract, so only a subclass can be created.
 */
package android.app;

public abstract class ForwardingListener implements AdCallback {

    /**
     * Fixed at construction and may be null; each method checks it before forwarding.
     */
    public final AdCallback delegate;

    public ForwardingListener(AdCallback forward) {
        this.delegate = forward;
    }

    @Override
    public void onCacheChanged(boolean hasCache) {
        AdCallback delegate = this.delegate;
        if (delegate != null) {
            delegate.onCacheChanged(hasCache);
        }
    }

    @Override
    public void onDismissed() {
        AdCallback delegate = this.delegate;
        if (delegate != null) {
            delegate.onDismissed();
        }
    }

    @Override
    public void onShowFail(int errorCode, String errorMsg) {
        AdCallback delegate = this.delegate;
        if (delegate != null) {
            delegate.onShowFail(errorCode, errorMsg);
        }
    }

    @Override
    public void onLoadFail(int errorCode, String errorMsg) {
        AdCallback delegate = this.delegate;
        if (delegate != null) {
            delegate.onLoadFail(errorCode, errorMsg);
        }
    }

    @Override
    public void onShown(BaseAd ad) {
        AdCallback delegate = this.delegate;
        if (delegate != null) {
            delegate.onShown(ad);
        }
    }

    @Override
    public void onShowSuccess(BaseAd ad) {
        AdCallback delegate = this.delegate;
        if (delegate != null) {
            delegate.onShowSuccess(ad);
        }
    }

    @Override
    public void onClick(BaseAd ad) {
        AdCallback delegate = this.delegate;
        if (delegate != null) {
            delegate.onClick(ad);
        }
    }

    /**
     * A subclass that overrides this and still wants the delegate notified must call super.
     */
    @Override
    public void onLoadSuccess(BaseAd ad) {
        AdCallback delegate = this.delegate;
        if (delegate != null) {
            delegate.onLoadSuccess(ad);
        }
    }

    @Override
    public void onRewarded(BaseAd ad) {
        AdCallback delegate = this.delegate;
        if (delegate != null) {
            delegate.onRewarded(ad);
        }
    }

    @Override
    public void onAdFailed(int errorCode, String errorMsg) {
        AdCallback delegate = this.delegate;
        if (delegate != null) {
            delegate.onAdFailed(errorCode, errorMsg);
        }
    }

    @Override
    public void onAdClosed(BaseAd ad) {
        AdCallback delegate = this.delegate;
        if (delegate != null) {
            delegate.onAdClosed(ad);
        }
    }
}

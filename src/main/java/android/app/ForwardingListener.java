package android.app;

public abstract class ForwardingListener implements AdCallback {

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
    public void onLoadFailed(int errorCode, String errorMsg) {
        AdCallback delegate = this.delegate;
        if (delegate != null) {
            delegate.onLoadFailed(errorCode, errorMsg);
        }
    }

    @Override
    public void onShowFailed(int errorCode, String errorMsg) {
        AdCallback delegate = this.delegate;
        if (delegate != null) {
            delegate.onShowFailed(errorCode, errorMsg);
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
    public void onImpressed(BaseAd ad) {
        AdCallback delegate = this.delegate;
        if (delegate != null) {
            delegate.onImpressed(ad);
        }
    }

    @Override
    public void onClosed(BaseAd ad) {
        AdCallback delegate = this.delegate;
        if (delegate != null) {
            delegate.onClosed(ad);
        }
    }

    @Override
    public void onClicked(BaseAd ad) {
        AdCallback delegate = this.delegate;
        if (delegate != null) {
            delegate.onClicked(ad);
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
    public void onLoaded(BaseAd ad) {
        AdCallback delegate = this.delegate;
        if (delegate != null) {
            delegate.onLoaded(ad);
        }
    }
}

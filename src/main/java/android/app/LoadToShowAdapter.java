/*
 * Drives one load-then-show attempt into a container. A load success or a ready cache shows once,
 * guarded by the pending flag. An unready cache asks the subclass for a loading indicator, and
 * that indicator's completion runs finish. A load failure passes its error to showInContainer.
 * Show success, show failure, load failure and dismissal each set done and call notifyFinished.
 * The release paths run onRelease and then clear container and params.
 */
package android.app;

import android.view.ViewGroup;

import com.android.content.log.LogUtil;

import java.util.Map;

public abstract class LoadToShowAdapter implements AdCallback {
    public Map<String, ? extends Object> params;
    public ViewGroup container;
    /**
     * True from construction until the first show or settling callback. It is cleared before
     * showing, so a second success does not show again.
     */
    public boolean pending;
    /**
     * Set when a settling callback ends the attempt; finish then skips onFinish because
     * notifyFinished already ran.
     */
    public boolean done;

    public LoadToShowAdapter(ViewGroup container, Map<String, ? extends Object> params) {
        this.container = container;
        this.params = params;
        pending = true;
    }

    public final ViewGroup getContainer() {
        return container;
    }

    public final Map<String, Object> getParams() {
        return (Map<String, Object>) params;
    }

    public final void setContainer(ViewGroup container) {
        this.container = container;
    }

    public final void setParams(Map<String, ? extends Object> params) {
        this.params = params;
    }

    @Override
    public final void onLoadSuccess(BaseAd ad) {
        LogUtil.INSTANCE.v(StringDecryptor.DecodeString(new byte[]{}, new byte[]{}), StringDecryptor.fog.decrypt(new byte[]{}, new byte[]{}));
        // Unlike the banner variant, there is no attached-or-visible check, and nothing is
        // released here. Release waits for onShowSuccess.
        if (pending) {
            pending = false;
            showInContainerDefault(this, container, params, null, null, 12, null);
        }
    }

    @Override
    public final void onShowSuccess(BaseAd ad) {
        LogUtil.INSTANCE.v(StringDecryptor.DecodeString(new byte[]{}, new byte[]{}), StringDecryptor.fog.decrypt(new byte[]{}, new byte[]{}));
        // Clears pending even if no show was requested here, so a later cache signal cannot show.
        pending = false;
        release();
        done = true;
        notifyFinished();
    }

    @Override
    public final void onAdClosed(BaseAd ad) {
        // 默认空实现
    }

    @Override
    public final void onLoadFail(int code, String message) {
        LogUtil.INSTANCE.v(StringDecryptor.DecodeString(new byte[]{}, new byte[]{}), "[LoadToShow] onLoadFail " + code + ":" + message);
        // Only a still-pending attempt shows the error in the container and releases. done and
        // notifyFinished run either way.
        if (pending) {
            pending = false;
            showInContainer(container, params, Integer.valueOf(code), message);
            release();
        }
        done = true;
        notifyFinished();
    }

    @Override
    public final void onShowFail(int code, String message) {
        LogUtil.INSTANCE.v(StringDecryptor.DecodeString(new byte[]{}, new byte[]{}), "[LoadToShow] onShowFail " + code + ":" + message);
        if (pending) {
            pending = false;
            release();
        }
        done = true;
        notifyFinished();
    }

    @Override
    public final void onCacheChanged(boolean isCacheReady) {
        LogUtil.INSTANCE.v(StringDecryptor.DecodeString(new byte[]{}, new byte[]{}), StringDecryptor.fog.decrypt(new byte[]{}, new byte[]{}));
        if (pending) {
            if (isCacheReady) {
                pending = false;
                showInContainerDefault(this, container, params, null, null, 12, null);
                release();
            } else {
                // When the cache is not ready, pending stays true. The callback calls finish,
                // which runs onFinish unless the attempt already settled, then releases. If the
                // subclass hands this callback to LoadingDialog, it runs when the dialog is
                // dismissed.
                showLoading(() -> finish(this));
            }
        }
    }

    @Override
    public void onShown(BaseAd ad) {
    }

    @Override
    public final void onRewarded(BaseAd ad) {
    }

    @Override
    public final void onClick(BaseAd ad) {
    }

    @Override
    public void onDismissed() {
        release();
        done = true;
        notifyFinished();
    }

    @Override
    public void onAdFailed(int code, String message) {
        // 默认空实现
    }

    public abstract void onFinish();

    public abstract void showLoading(LoadingController.LoadingCallback listener);

    public abstract void showInContainer(ViewGroup container, Map<String, ? extends Object> params,
                                         Integer errorCode, String errorMessage);

    private void release() {
        // onRelease runs before the references are dropped, so the subclass can still read
        // container and params there.
        onRelease();
        container = null;
        params = null;
    }

    public abstract void onRelease();

    public abstract void notifyFinished();

    /**
     * Clears pending so a later ready-cache signal cannot show. onRelease runs on every call, even
     * if an earlier path already released.
     */
    public static final void finish(LoadToShowAdapter adapter) {
        if (!adapter.done) {
            adapter.onFinish();
        }
        adapter.pending = false;
        adapter.release();
    }

    // Default-arguments bridge: bit 4 of mask drops the error code, bit 8 drops the error message.
    public static void showInContainerDefault(LoadToShowAdapter adapter, ViewGroup container, Map params,
                                              Integer errorCode, String errorMessage, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException(StringDecryptor.DecodeString(new byte[]{}, new byte[]{}));
        }
        // Mask 12 nulls both error values, as in BannerLoadToShow.
        adapter.showInContainer(container, params, (mask & 4) != 0 ? null : errorCode, (mask & 8) != 0 ? null : errorMessage);
    }
}

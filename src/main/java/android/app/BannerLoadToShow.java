/*
 * Shows a banner in a host container once. The show happens on whichever comes first: a
 * load-success or shown event while the container is attached and visible, or a ready-cache
 * signal. The pending flag guards that single show. After showing, release calls the subclass's
 * onDestroy and drops the container and params. A load failure while still pending passes its code
 * and message to the subclass, unless the code is 814 or 815, which are only logged.
 */
package android.app;

import android.view.View;
import android.view.ViewGroup;

import com.android.content.log.LogUtil;

import java.util.Map;

public abstract class BannerLoadToShow implements AdCallback {
    public Map<String, ? extends Object> params;
    public ViewGroup container;
    /**
     * True from construction until the first show. It is cleared before each success-path
     * showInContainer call, so later callbacks cannot show the same banner again.
     */
    public boolean pending;

    public BannerLoadToShow(ViewGroup container, Map<String, ? extends Object> params) {
        this.container = container;
        this.params = params;
        this.pending = true;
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
    public void onShown(BaseAd ad) {
        LogUtil.INSTANCE.v(StringDecryptor.DecodeString(new byte[]{}, new byte[]{}), StringDecryptor.fog.decrypt(new byte[]{}, new byte[]{}));
        View view = container;
        // Shows only when the container has a parent and is visible. A detached or hidden
        // container leaves pending set, so a later callback can still show.
        if ((view != null ? view.getParent() : null) != null && container != null && container.getVisibility() == View.VISIBLE) {
            if (pending) {
                pending = false;
                // Mask 12 sets bits 4 and 8, so the subclass receives null for both the error code
                // and the message, which marks a successful show.
                showInContainerDefault(this, container, params, null, null, 12, null);
                release();
            }
        }
    }

    @Override
    public final void onAdClosed(BaseAd ad) {
        // 不做处理
    }

    @Override
    public final void onCacheChanged(boolean ready) {
        LogUtil.INSTANCE.v(StringDecryptor.DecodeString(new byte[]{}, new byte[]{}), StringDecryptor.fog.decrypt(new byte[]{}, new byte[]{}));
        // Unlike onLoadSuccess and onShown, a ready cache shows without checking that the
        // container is attached or visible.
        if (pending && ready) {
            pending = false;
            showInContainerDefault(this, container, params, null, null, 12, null);
            release();
        }
    }

    @Override
    public final void onRewarded(BaseAd ad) {
        // 不做处理
    }

    @Override
    public final void onClick(BaseAd ad) {
        // 不做处理
    }

    @Override
    public void onAdFailed(int code, String message) {
    }

    @Override
    public void onDismissed() {
        release();
    }

    @Override
    public final void onLoadSuccess(BaseAd ad) {
        LogUtil.INSTANCE.v(StringDecryptor.DecodeString(new byte[]{}, new byte[]{}), StringDecryptor.fog.decrypt(new byte[]{}, new byte[]{}));
        View view = container;
        if ((view != null ? view.getParent() : null) != null && container != null && container.getVisibility() == View.VISIBLE) {
            if (pending) {
                pending = false;
                showInContainerDefault(this, container, params, null, null, 12, null);
                release();
            }
        }
    }

    @Override
    public final void onShowSuccess(BaseAd ad) {
        LogUtil.INSTANCE.v(StringDecryptor.DecodeString(new byte[]{}, new byte[]{}), StringDecryptor.fog.decrypt(new byte[]{}, new byte[]{}));
        // The ad is already on screen here, so only pending is cleared and resources are released,
        // with no showInContainer call.
        if (pending) {
            pending = false;
            release();
        }
    }

    @Override
    public final void onLoadFail(int code, String message) {
        LogUtil.INSTANCE.v(StringDecryptor.DecodeString(new byte[]{}, new byte[]{}), "[Banner][LoadToShow] onLoadFail:(" + code + ") " + message);
        // Codes 814 and 815 are only logged and pending stays true, so a later load success or
        // cache signal can still show. For other codes, showInContainer gets the error but pending
        // stays set and nothing is released.
        if (code == 814 || code == 815) {
            LogUtil.INSTANCE.v(StringDecryptor.DecodeString(new byte[]{}, new byte[]{}), StringDecryptor.DecodeString(new byte[]{}, new byte[]{}));
        } else if (pending) {
            showInContainer(container, params, Integer.valueOf(code), message);
        }
    }

    @Override
    public final void onShowFail(int code, String message) {
        // 不做处理
    }

    public abstract void showInContainer(ViewGroup container, Map<String, ? extends Object> params,
                                         Integer errorCode, String errorMessage);

    public final void release() {
        // The subclass hook runs first, while container and params are still set; only then are
        // both references dropped.
        onDestroy();
        container = null;
        params = null;
    }

    public abstract void onDestroy();

    // Default-arguments bridge: bit 4 of mask drops the error code, bit 8 drops the error message.
    public static void showInContainerDefault(BannerLoadToShow banner, ViewGroup container, Map params,
                                              Integer errorCode, String errorMessage, int mask, Object marker) {
        // A non-null marker throws UnsupportedOperationException; every caller in this class
        // passes null.
        if (marker != null) {
            throw new UnsupportedOperationException(StringDecryptor.DecodeString(new byte[]{}, new byte[]{}));
        }
        // Example: mask 12 gives 12&4=4 and 12&8=8, both non-zero, so code and message become
        // null. Mask 0 would pass both through unchanged.
        banner.showInContainer(container, params, (mask & 4) != 0 ? null : errorCode, (mask & 8) != 0 ? null : errorMessage);
    }
}

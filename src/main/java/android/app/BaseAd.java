/*
 * Abstract base for one ad that tracks whether it is loaded, enabled and still fresh, and only
 * lets it show when all three hold. load() asks the platform's network slot whether its SDK is
 * initialized: if it is, load() enables the ad and calls onLoad; if not, it defers through a
 * PendingLoadCallback. onBidResponse stamps loadTime, which makes the ad ready for 45 minutes
 * while it stays enabled. show and showIn clear enabled when they commit, so a second show fails
 * until something enables the ad again. destroy detaches any pending init listener. Subclasses
 * supply createAd and the onLoad, doShow, onShowIn and lifecycle hooks.
 */
package android.app;

import android.os.SystemClock;
import android.view.ViewGroup;

import com.android.content.BasementManager;
import com.android.content.advertise.AdFormat;
import com.android.content.log.LogUtil;

import org.json.JSONObject;

public abstract class BaseAd extends AdEvent {
    /**
     * Set by destroy so its teardown runs only once; nothing in this class clears it again.
     */
    public boolean destroyed;
    /**
     * Gate for showing: the load paths set it true, and show or showIn set it false at the moment
     * they commit to showing.
     */
    public boolean enabled;
    /**
     * Listener registered while waiting for SDK initialization. It is kept so destroy can
     * deregister it, and the callback clears it itself when it fires.
     */
    public AdNetwork.InitCallback initCallback;
    /**
     * Long.MAX_VALUE means no bid has arrived yet. onBidResponse replaces it with
     * SystemClock.elapsedRealtime in milliseconds.
     */
    public long loadTime = Long.MAX_VALUE;

    public abstract BaseAd createAd(AdCallback adListener);

    public Object getExtraInfo() {
        return null;
    }

    public boolean onShowIn(ViewGroup container) {
        return false;
    }

    public BaseAd(String adId, String scene) {
        super(adId, scene);
    }

    public final Activity getTopActivity() {
        return BasementManager.INSTANCE.getTopActivity();
    }

    public final long getLoadTime() {
        return this.loadTime;
    }

    // A loaded ad expires 45 minutes after loading.
    public boolean isExpired() {
        // With the unloaded sentinel the difference is hugely negative, so an unloaded ad never
        // counts as expired; isReady checks the sentinel separately.
        return SystemClock.elapsedRealtime() - this.loadTime >= 2700000L;
    }

    public boolean isReady() {
        // All three must hold. For example, an ad loaded at 10 000 ms and checked at 2 710 000 ms
        // gives exactly 2 700 000, which counts as expired, so the ad is not ready even if
        // enabled.
        return this.loadTime != Long.MAX_VALUE && !isExpired() && this.enabled;
    }

    public final void hideAd() {
        onPause();
    }

    public final void resumeAd() {
        onResume();
    }

    /**
     * Logs the attempt, then refuses unless isReady. Clearing enabled before doShow makes a
     * repeated call return false until enabled is set again. The result of doShow is not passed
     * on, so true only means the ad passed the readiness check.
     */
    public final boolean show() {
        AdFormat format = getAdFormat();
        LogUtil.INSTANCE.d(StringDecryptor.decode(new byte[]{}, new byte[]{}), "[show_source](" + (format != null ? format.getId() : null) + ") trigger show " + getPlacement() + " " + getPlatform() + " " + getNetworkName() + " advertise enable=" + this.enabled + " ,isReady=" + isReady());
        if (!isReady()) {
            return false;
        }
        this.enabled = false;
        AdFormat shownFormat = getAdFormat();
        LogUtil.INSTANCE.d(StringDecryptor.decode(new byte[]{}, new byte[]{}), "[show_source](" + (shownFormat != null ? shownFormat.getId() : null) + ") show " + getPlacement() + " " + getPlatform() + " " + getNetworkName() + " advertise");
        doShow();
        return true;
    }

    /**
     * Calls reportShow first, then looks up the network slot for this platform. With no slot it
     * returns without changing anything else. If the SDK is initialized it enables and loads at
     * once; otherwise it defers to a PendingLoadCallback.
     */
    public void load(AdFormat format) {
        reportShow();
        AbstractAdNetwork slot = AdManager.instance.getSlot(getPlatform());
        if (slot == null) {
            return;
        }
        if (slot.isInitialized()) {
            this.enabled = true;
            LogUtil.INSTANCE.d(StringDecryptor.decode(new byte[]{}, new byte[]{}), "[load](id=" + format.getId() + ",zoneId=" + getAdUnitId() + ") " + getPlacement() + " " + getPlatform() + " " + format.getLabel() + " advertise load source");
            onLoad(format);
            return;
        }
        LogUtil.INSTANCE.d(StringDecryptor.decode(new byte[]{}, new byte[]{}), "[load_wait](id=" + format.getId() + ",zoneId=" + getAdUnitId() + ") " + getPlacement() + " " + getPlatform() + " " + format.getLabel() + " advertise must after sdk initialized");
        // Loading resumes once the SDK reports that it is initialized.
        PendingLoadCallback callback = new PendingLoadCallback(slot, this, format);
        slot.addInitListener(callback);
        // Stored so destroy can deregister the listener if the ad is torn down before
        // initialization completes.
        this.initCallback = callback;
    }

    /**
     * The default hook only enables the ad. Overrides run both on the direct path and from
     * PendingLoadCallback, and both have already set enabled before calling.
     */
    public void onLoad(AdFormat format) {
        this.enabled = true;
    }

    /**
     * The destroyed flag makes onDestroy run once. Removing the pending init listener keeps a
     * later initialization from calling onLoad on a destroyed ad.
     */
    public final void destroy() {
        if (this.destroyed) {
            return;
        }
        this.destroyed = true;
        onDestroy();
        AdNetwork.InitCallback cb = this.initCallback;
        if (cb != null) {
            AbstractAdNetwork slot = AdManager.instance.getSlot(getPlatform());
            if (slot != null) {
                slot.removeInitListener(cb);
            }
            this.initCallback = null;
        }
    }

    public boolean doShow() {
        return false;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    /**
     * Uses the same readiness gate and logging as show, but returns the result of onShowIn.
     * enabled is cleared even when onShowIn returns false, so a failed attempt still uses up
     * readiness.
     */
    public final boolean showIn(ViewGroup container) {
        AdFormat format = getAdFormat();
        LogUtil.INSTANCE.d(StringDecryptor.decode(new byte[]{}, new byte[]{}), "[show_source](" + (format != null ? format.getId() : null) + ") trigger show " + getPlacement() + " " + getPlatform() + " " + getNetworkName() + " advertise enable=" + this.enabled + " ,isReady=" + isReady());
        if (isReady()) {
            this.enabled = false;
            AdFormat shownFormat = getAdFormat();
            LogUtil.INSTANCE.d(StringDecryptor.decode(new byte[]{}, new byte[]{}), "[show_source](" + (shownFormat != null ? shownFormat.getId() : null) + ") show " + getPlacement() + " " + getPlatform() + " " + getNetworkName() + " advertise");
            return onShowIn(container);
        }
        return false;
    }

    public static final void setInitCallback(BaseAd ad, AdNetwork.InitCallback callback) {
        ad.initCallback = callback;
    }

    public static final void setEnabled(BaseAd ad, boolean enabled) {
        ad.enabled = enabled;
    }

    /**
     * Bit 1 of mask means the caller left out the JSON, which then becomes null. Any non-null
     * marker is rejected with UnsupportedOperationException.
     */
    public static void onBidResponse$default(BaseAd ad, JSONObject jsonObject, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException(StringDecryptor.decode(new byte[]{}, new byte[]{}));
        }
        if ((mask & 1) != 0) {
            jsonObject = null;
        }
        ad.onBidResponse(jsonObject);
    }

    /**
     * Stamping loadTime marks the ad as loaded for isReady and starts the 45-minute expiry. A null
     * adm is logged as an empty object. Nothing is stored when the format or its id is missing or
     * empty.
     */
    public final void onBidResponse(JSONObject adm) {
        this.loadTime = SystemClock.elapsedRealtime();
        logTimedEvent(this, adm != null ? adm : new JSONObject());
        AdFormat format = getAdFormat();
        String adId = format != null ? format.getId() : null;
        if (adId == null || adId.length() == 0) {
            return;
        }
        AdSettings settings = AdSettings.INSTANCE;
        // Only the first price reported for this format is stored.
        if (settings.getEcpm(adId) == null) {
            double price = getEcpm();
            settings.putEcpm(adId, Double.valueOf(price));
            LogUtil.INSTANCE.d(StringDecryptor.decode(new byte[]{}, new byte[]{}), "" + price);
        }
    }

    public final void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    public boolean shouldReload() {
        return false;
    }

    /**
     * Logs the show event, with null becoming an empty object, then raises the stored count for
     * the format id by one, so 2 becomes 3. A missing or empty id skips the count.
     */
    public final void recordShow(JSONObject jsonObject) {
        logEventJson(this, jsonObject != null ? jsonObject : new JSONObject());
        AdFormat format = getAdFormat();
        String adId = format != null ? format.getId() : null;
        if (adId == null) {
            adId = "";
        }
        if (adId.length() > 0) {
            // Counts the shows per ad format.
            KeyValueStore store = AdSettings.store;
            Integer count = store.getInt(adId) + 1;
            store.putInt(adId, count);
        }
    }

    /**
     * Works like onBidResponse$default: bit 1 of mask turns the JSON into null, and a non-null
     * marker throws.
     */
    public static void recordShow$default(BaseAd ad, JSONObject jsonObject, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException(StringDecryptor.decode(new byte[]{}, new byte[]{}));
        }
        if ((mask & 1) != 0) {
            jsonObject = null;
        }
        ad.recordShow(jsonObject);
    }
}

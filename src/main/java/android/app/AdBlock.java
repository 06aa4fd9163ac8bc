/*
 * Runs a block of pending ads against the shared ad cache, one ad at a time, and reports the
 * block's result through a BlockCallback. load ends the block when the collection is empty, firing
 * onSuccess if cacheHit was set and onFail otherwise. If the cache holds a ready ad priced at
 * least as high as the first pending ad, it marks a hit and clears the block; if not, it starts an
 * AdLoadTask for that first ad. The callback built in doLoad re-enters load after each result, so
 * the block moves forward one load at a time.
 */
package android.app;

import com.android.content.advertise.AdFormat;
import com.android.content.config.ConfigSettings;
import com.android.content.log.LogUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

public final class AdBlock extends AdBase {
    /**
     * Set on a cache hit or a successful load and never reset here, so once true, every later end
     * of the block reports success.
     */
    public boolean cacheHit;
    public BlockCallback blockCallback;
    /**
     * Only used to tag log lines for this block.
     */
    public final String blockId;

    public AdBlock(String blockId) {
        this.blockId = blockId;
    }

    public final void load(AdFormat adFormat, Collection<BaseAd> collection, AdLoadTask.AdLoadCallback callback) {
        if (collection.isEmpty()) {
            if (this.cacheHit) {
                BlockCallback blockCallback = this.blockCallback;
                if (blockCallback != null) {
                    blockCallback.onSuccess();
                }
            } else {
                BlockCallback blockCallback = this.blockCallback;
                if (blockCallback != null) {
                    blockCallback.onFail();
                }
            }
            // Cleared so that another call with an empty collection cannot fire the same callback
            // again.
            this.blockCallback = null;
            return;
        }
        // Cached ads come back grouped per zone and are merged into one flat list; a null map
        // leaves cachedAds null, which later counts as no match.
        Map<String, List<BaseAd>> adsByZone = AdManager.instance.adCache.filterByFlags(adFormat.getId(), EntryStore.FLAG_NOT_READY);
        Collection<BaseAd> cachedAds = null;
        if (adsByZone != null) {
            ArrayList<BaseAd> merged = new ArrayList<>();
            for (Map.Entry<String, List<BaseAd>> entry : adsByZone.entrySet()) {
                CollectionsKt.addAll(merged, entry.getValue());
            }
            cachedAds = merged;
        }
        // The head of the pending collection is both the price floor for cache matches and the
        // only ad loaded in this step.
        BaseAd firstAd = CollectionsKt.first(collection);
        // Only builds and logs the list of ready cached ads when logging is enabled; matching
        // below runs either way.
        if(ConfigSettings.INSTANCE.getLOG_ENABLE() && cachedAds!=null) {
        ArrayList<BaseAd> loadedAds = new ArrayList<>();
        for(BaseAd item:cachedAds)
            if(item.isReady())
        loadedAds.add(item);
        Iterator<BaseAd> iterator = loadedAds.iterator();
        while (iterator.hasNext()) {
            BaseAd ad = iterator.next();
            LogUtil.INSTANCE.d(StringDecryptor.decode(new byte[]{},new byte[]{}), '(' + adFormat.getId() + ")[cache](zoneId=" + ad.getAdUnitId() + ")[" + ad.getEcpm() + "] " + ad.getNetworkName() + ' ' + ad.getPlatform() + ' ' + ad.getAdUnitId());
        }
        }
        ArrayList<BaseAd> matchedAds;
        if(cachedAds!=null) {
            matchedAds = new ArrayList<>();
            for(BaseAd ad:cachedAds) {
                if(ad.isReady()) {
                    // A null eCPM on either side counts as 0.0, so a cached ad at 1.5 matches a
                    // first ad at 1.2, and a cached ad with no price matches a first ad with no
                    // price.
                    Double ecpm = ad.getEcpm();
                    Double firstEcpm = firstAd.getEcpm();
                    // cached ads priced at least as high as the first pending ad
                    if((ecpm != null ? ecpm.doubleValue() : 0.0) >= (firstEcpm != null ? firstEcpm.doubleValue() : 0.0))
                        matchedAds.add(ad);
                }
            }
        }else
            matchedAds=null;
        if (matchedAds == null || matchedAds.isEmpty()) {
            // Only the first pending ad is loaded; the callback decides whether to go on to the
            // next one.
            AdLoadTask loading = new AdLoadTask(firstAd);
            loading.attachListener(callback);
            loading.load(adFormat);
            AdLogger.INSTANCE.debug(StringDecryptor.decode(new byte[]{},new byte[]{}), ()-> '(' + adFormat.getId() + ")[block_" + blockId + "_inner](zoneId=" + firstAd.getAdUnitId() + ")[" + firstAd.getEcpm() + "] " + firstAd.getNetworkName() + ' ' + firstAd.getPlatform() + ' ' + firstAd.getAdUnitId() + " start load...");
        } else {
            this.cacheHit = true;
            // Clearing the block and recursing reaches the empty branch, which fires onSuccess
            // because cacheHit was just set.
            collection.clear();
            AdLogger.INSTANCE.info(StringDecryptor.decode(new byte[]{},new byte[]{}), ()-> '(' + adFormat.getId() + ")[block_" + blockId + "_inner](zoneId=" + firstAd.getAdUnitId() + ")[" + firstAd.getEcpm() + "] " + firstAd.getNetworkName() + ' ' + firstAd.getPlatform() + ' ' + firstAd.getAdUnitId() + " has cache or high cache, set success = " + cacheHit + ", clear block");
            load(adFormat, collection, callback);
        }
    }

    @Override
    public final void doLoad(AdFormat adFormat, Collection<BaseAd> collection) {
        // The same callback instance is passed back into load on each step, so every load in the
        // block reports here.
        load(adFormat, collection, new AdLoadTask.AdLoadCallback(listener) {
            @Override
            public void onLoaded(AdLoadTask loader) {
                AdBlock.this.cacheHit = true;
                BaseAd ad = loader.getAd();
                // remove returns false when the ad is no longer pending, for example after the
                // block was already cleared, so late results are logged and ignored; the listener
                // still gets onLoadSuccess either way.
                boolean removed = collection.remove(ad);
                if (AdBlock.this.listener != null) {
                    AdBlock.this.listener.onLoadSuccess(ad);
                }
                if (removed) {
                    // One success ends the block: the collection is emptied and load then fires
                    // onSuccess.
                    collection.clear();
                    AdLogger.INSTANCE.debug(StringDecryptor.decode(new byte[]{},new byte[]{}), ()-> '(' + adFormat.getId() + ")[block_" + AdBlock.this.blockId + "_inner](zoneId=" + ad.getAdUnitId() + ")[" + ad.getEcpm() + "] " + ad.getNetworkName() + ' ' + ad.getPlatform() + ' ' + ad.getAdUnitId() + " load success, set success = " + AdBlock.this.cacheHit + ", clear block");
                    AdBlock.this.load(adFormat, collection, this);
                    return;
                }
                AdLogger.INSTANCE.verbose(StringDecryptor.decode(new byte[]{},new byte[]{}), ()-> '(' + adFormat.getId() + ")[block_" + AdBlock.this.blockId + "_inner](zoneId=" + ad.getAdUnitId() + ")[" + ad.getEcpm() + "] " + ad.getNetworkName() + ' ' + ad.getPlatform() + ' ' + ad.getAdUnitId() + " load success, ignore");
            }

            @Override
            public void onFailed(AdLoadTask loader, int i, String str) {
                BaseAd ad = loader.getAd();
                // A failure only moves the block forward if the ad was still pending. The next
                // load starts before the failed unit id is added to AdFilterCache.
                if (collection.remove(ad)) {
                    AdLogger.INSTANCE.debug(StringDecryptor.decode(new byte[]{},new byte[]{}), ()-> '(' + adFormat.getId() + ")[block_" + AdBlock.this.blockId + "_inner](zoneId=" + ad.getAdUnitId() + ")[" + ad.getEcpm() + "] " + ad.getNetworkName() + ' ' + ad.getPlatform() + ' ' + ad.getAdUnitId() + " load fail(" + i + '-' + str + "), and go to next");
                    AdBlock.this.load(adFormat, collection, this);
                    AdFilterCache.INSTANCE.addFilterId(adFormat.getId(), ad.getAdUnitId());
                    return;
                }
                AdLogger.INSTANCE.verbose(StringDecryptor.decode(new byte[]{},new byte[]{}), ()-> '(' + adFormat.getId() + ")[block_" + AdBlock.this.blockId + "_inner](zoneId=" + ad.getAdUnitId() + ")[" + ad.getEcpm() + "] " + ad.getNetworkName() + ' ' + ad.getPlatform() + ' ' + ad.getAdUnitId() + " load fail(" + i + '-' + str + "), ignore");
            }

        });
    }

    public final void setBlockCallback(BlockCallback blockCallback) {
        this.blockCallback = blockCallback;
    }

    @Override
    public final void release() {
    }
}

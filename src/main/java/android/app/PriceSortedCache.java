/*
 * Builds one ordered candidate list from three named groups of a map and hands it to a
 * CandidateAdLoader, which does the actual loading. The first two groups keep the order they were
 * given in; the third is sorted with PriceComparator first. Loading state, filter and listener all
 * live on that loader.
 */
package android.app;

import com.android.content.advertise.AdFormat;
import com.github.megatronking.stringfog.xor.StringFogImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

/**
 * 价格排序缓存器
 * 合并三组候选广告，第三组按价格从高到低排序后交给加载器
 */
public final class PriceSortedCache implements AdLoadController {
    public final CandidateAdLoader cache = new CandidateAdLoader();

    @Override
    public boolean isLoading() {
        return cache.loading;
    }

    @Override
    public void cancel() {
        cache.listener = null;
        cache.release();
    }

    @Override
    public boolean load(AdFormat format, Map<String, ? extends List<? extends BaseAd>> ads) {
        List<BaseAd> candidates = new ArrayList<>();

        // 1. 第一组按原顺序加入
        List<? extends BaseAd> primary = ads.get(StringDecryptor.decode(new byte[]{}, new byte[]{}));
        if (primary != null && !primary.isEmpty()) {
            candidates.addAll(primary);
        }

        // 2. 第二组按原顺序加入
        StringFogImpl fog = StringDecryptor.fog;
        List<? extends BaseAd> secondary = ads.get(fog.decrypt(new byte[]{}, new byte[]{}));
        if (secondary != null && !secondary.isEmpty()) {
            candidates.addAll(secondary);
        }

        // 3. 第三组按价格从高到低排序后加入
        List<? extends BaseAd> byPrice = ads.get(fog.decrypt(new byte[]{}, new byte[]{}));
        if (byPrice != null && !byPrice.isEmpty()) {
            // sortedWith returns a new list, so the caller's third group keeps its own order.
            List<BaseAd> sorted = CollectionsKt.sortedWith(
                byPrice, 
                new PriceComparator()
            );
            candidates.addAll(sorted);
        }

        // 4. 加入缓存器
        if (!candidates.isEmpty()) {
            cache.doLoad(format, candidates);
        }

        // Always true, even when no candidates were found and nothing was loaded.
        return true;
    }

    @Override
    public AdLoadController setFilter(AdInterceptor params) {
        cache.filter = params;
        return this;
    }

    @Override
    public AdLoadController setListener(AdCallback listener) {
        cache.listener = listener;
        return this;
    }
}

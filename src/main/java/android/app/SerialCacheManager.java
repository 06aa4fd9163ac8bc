package android.app;

import com.android.content.advertise.AdFormat;
import com.android.content.config.ConfigSettings;
import com.android.content.log.LogUtil;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;

/**
 * 串行缓存管理器
 * 广告池缓存未命中时交给价格排序缓存器
 */
public final class SerialCacheManager implements AdLoadController {
    public final PriceSortedCache cache = new PriceSortedCache();

    public final boolean hasCachedAds(AdFormat format) {
        Map cached = AdManager.instance.adCache.filterByFlags(format.getId(), 1);
        if (ConfigSettings.INSTANCE.getLOG_ENABLE()) {
            Set keys = cached != null ? cached.keySet() : null;
            LogUtil.INSTANCE.v(StringDecryptor.decode(new byte[]{}, new byte[]{}), builder -> appendCacheLog(format, keys, cached, builder));
        }
        // 是否命中广告池缓存
        return !(cached == null || cached.isEmpty());
    }

    @Override
    public void cancel() {
        cache.cancel();
    }

    public static final Unit appendCacheLog(AdFormat format, Set keys, Map cached, StringBuilder builder) {
        builder.append("[serial_cache](" + format.getId() + "):");
        String tail;
        if (keys != null && !keys.isEmpty()) {
            for (String key : (Set<String>) keys) {
                List ads = (List) cached.get(key);
                builder.append(key + "_" + String.valueOf(ads != null ? Integer.valueOf(ads.size()) : null) + "(");
                if (ads != null) {
                    Iterator iterator = ads.iterator();
                    while (iterator.hasNext()) {
                        builder.append(((BaseAd) iterator.next()).getAdUnitId() + ",");
                    }
                }
                builder.append(StringDecryptor.decode(new byte[]{}, new byte[]{}));
            }
            tail = StringDecryptor.decode(new byte[]{}, new byte[]{});
        } else {
            tail = StringDecryptor.decode(new byte[]{}, new byte[]{});
        }
        builder.append(tail);
        return Unit.INSTANCE;
    }
    
    @Override
    public boolean isLoading() {
        return cache.isLoading();
    }

    @Override
    public boolean load(AdFormat format, Map<String, ? extends List<? extends BaseAd>> ads) {
        // 1. 检查是否缓存命中
        if (hasCachedAds(format)) {
            return false;
        }
        // 2. 未命中时交给价格排序缓存器
        return cache.load(format, ads);
    }

    @Override
    public AdLoadController setFilter(AdInterceptor params) {
        cache.setFilter(params);
        return this;
    }

    @Override
    public AdLoadController setListener(AdCallback listener) {
        cache.setListener(listener);
        return this;
    }

}

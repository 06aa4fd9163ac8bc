/*
 * Splits one format's keyed ad lists over three pools that share one listener and one filter: a
 * parallel pool, a price-sorted candidate pool, and a fallback pool chosen by control mode. The
 * setters copy the same value into all three pools. isLoading is true while any pool loads, and
 * cancel detaches each pool's listener before releasing that pool.
 */
package android.app;

import com.android.content.advertise.AdFormat;
import com.github.megatronking.stringfog.xor.StringFogImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdPoolLoader implements AdLoadController {
   public final ParallelAdLoader primaryPool = new ParallelAdLoader();
   public final CandidateAdLoader secondaryPool = new CandidateAdLoader();
   public final AdBase fallbackPool;

   @Override
   public boolean isLoading() {
      return this.primaryPool.loading || this.secondaryPool.loading || this.fallbackPool.loading;
   }

   @Override
   public void cancel() {
      this.primaryPool.listener = null;
      this.primaryPool.release();
      this.secondaryPool.listener = null;
      this.secondaryPool.release();
      this.fallbackPool.listener = null;
      this.fallbackPool.release();
   }

   @Override
   public @NotNull AdLoadController setListener(@Nullable AdCallback listener) {
      this.primaryPool.listener = listener;
      this.secondaryPool.listener = listener;
      this.fallbackPool.listener = listener;
      return this;
   }

   @Override
   public @NotNull AdLoadController setFilter(@NotNull AdInterceptor params) {
      this.primaryPool.filter = params;
      this.secondaryPool.filter = params;
      this.fallbackPool.filter = params;
      return this;
   }

   @Override
   public boolean load(@Nullable AdFormat format, @NotNull Map<String, ? extends List<? extends BaseAd>> units) {
      // Two lists, when present and non-empty, are joined in order for the parallel pool; for
      // example, 2 ads then 3 ads give it one list of 5.
      List staticUnits = units.get(StringDecoder.decrypt(new byte[]{},
              new byte[]{}));
      StringFogImpl fog = StringDecoder.fog;
      List defaultUnits = units.get(fog.decrypt(new byte[]{},
              new byte[]{}));
      ArrayList<BaseAd> primaryPoolUnits = new ArrayList<>();
      if (staticUnits != null && !staticUnits.isEmpty()) {
         primaryPoolUnits.addAll(staticUnits);
      }

      if (defaultUnits != null && !defaultUnits.isEmpty()) {
         primaryPoolUnits.addAll(defaultUnits);
      }

      if (!primaryPoolUnits.isEmpty()) {
         this.primaryPool.doLoad(format, primaryPoolUnits);
      }

      List fallbackPoolUnits = null;
      List fallbackRaw = units.get(fog.decrypt(new byte[]{},
              new byte[]{}));
      if (fallbackRaw != null) {
         // toMutableList copies the list, so the pool gets its own mutable list apart from the
         // caller's.
         fallbackPoolUnits = CollectionsKt.toMutableList(fallbackRaw);
      }

      if (fallbackPoolUnits != null && !fallbackPoolUnits.isEmpty()) {
         this.fallbackPool.doLoad(format, fallbackPoolUnits);
      }

      List rawUnits = units.get(fog.decrypt(new byte[]{}, new byte[]{}));
      if (rawUnits != null && !rawUnits.isEmpty()) {
         // This list is sorted with PriceComparator and copied before the candidate pool gets it.
         List sortedUnits = CollectionsKt.toMutableList(CollectionsKt.sortedWith(rawUnits, new PriceComparator<>()));
         this.secondaryPool.doLoad(format, sortedUnits);
      }

      // Returns true whatever was loaded, even when every list is missing or empty and no pool
      // starts.
      return true;
   }

   public AdPoolLoader(int controlMode) {
      // Mode 2 selects SmartWaterfall; any other value selects AdChainLoader.
      this.fallbackPool = controlMode == 2 ? new SmartWaterfall() : new AdChainLoader();
   }
}

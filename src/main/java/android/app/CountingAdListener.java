/*
 * Sits between an ad request and the caller's AdCallback, forwarding every event unchanged except
 * load failures. updateCounts sets how many result groups are expected from a map of ad lists.
 * onLoadFail then swallows failures until the count reaches one, so only the last failure is
 * passed to the delegate. updateCounts must run before the failures arrive for its count to apply;
 * otherwise the count stays at the constructor's value of 1 and the first failure is forwarded.
 */
package android.app;

import com.github.megatronking.stringfog.xor.StringFogImpl;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CountingAdListener implements AdCallback {
   // Number of ad groups still loading; only the last failure is passed on
   public int pendingCount;
   /**
    * May be null; every forwarding method then drops the event.
    */
   public final AdCallback delegate;

   public final void updateCounts(@NotNull Map<String, ? extends List<? extends BaseAd>> results) {
      // An empty map leaves pendingCount as it was.
      if (!results.isEmpty()) {
         Collection primary = results.get(StringDecoder.decrypt(new byte[]{}, new byte[]{}));
         int count;
         // Each of the three checks adds one when its list is present and non-empty, and the third
         // needs two lists to be non-empty at once. With the first and second lists filled and the
         // others absent, count is 2.
         if (primary != null && !primary.isEmpty()) {
            count = 1;
         } else {
            count = 0;
         }

         StringFogImpl fog = StringDecoder.fog;
         Collection secondary = results.get(fog.decrypt(new byte[]{}, new byte[]{}));
         if (secondary != null && !secondary.isEmpty()) {
            count++;
         }

         Collection fallback = results.get(fog.decrypt(new byte[]{},
                 new byte[]{}));
         if (fallback != null && !fallback.isEmpty()) {
            Collection candidates = results.get(fog.decrypt(new byte[]{},
                    new byte[]{}));
            if (candidates != null && !candidates.isEmpty()) {
               count++;
            }
         }

         // A count of 0 is possible when no list is filled. The next failure is then forwarded at
         // once, because 0 is not greater than 1.
         this.pendingCount = count;
      }
   }

   @Override
   public void onAdFailed(int code, @Nullable String description) {
      AdCallback advertiseListener = delegate;
      if (advertiseListener != null) {
         advertiseListener.onAdFailed(code, description);
      }

   }

   @Override
   public void onShown(@NotNull BaseAd ad) {
      AdCallback advertiseListener = delegate;
      if (advertiseListener != null) {
         advertiseListener.onShown(ad);
      }

   }

   @Override
   public void onLoadSuccess(@NotNull BaseAd ad) {
      AdCallback advertiseListener = delegate;
      if (advertiseListener != null) {
         advertiseListener.onLoadSuccess(ad);
      }

   }

   @Override
   public void onAdClosed(@NotNull BaseAd ad) {
      AdCallback advertiseListener = delegate;
      if (advertiseListener != null) {
         advertiseListener.onAdClosed(ad);
      }

   }

   @Override
   public void onClick(@NotNull BaseAd ad) {
      AdCallback advertiseListener = delegate;
      if (advertiseListener != null) {
         advertiseListener.onClick(ad);
      }

   }

   @Override
   public void onLoadFail(int code, @Nullable String description) {
      int remaining = this.pendingCount;
      // Trace with pendingCount 2: the first failure lowers it to 1 and is dropped, and the second
      // finds 1 and reaches the delegate. Successes never change the count.
      if (remaining > 1) {
         this.pendingCount = remaining - 1;
      } else {
         AdCallback advertiseListener = delegate;
         if (advertiseListener != null) {
            advertiseListener.onLoadFail(code, description);
         }
      }

   }

   @Override
   public void onShowSuccess(@NotNull BaseAd ad) {
      AdCallback advertiseListener = delegate;
      if (advertiseListener != null) {
         advertiseListener.onShowSuccess(ad);
      }

   }

   @Override
   public void onCacheChanged(boolean hasCache) {
      AdCallback advertiseListener = delegate;
      if (advertiseListener != null) {
         advertiseListener.onCacheChanged(hasCache);
      }

   }

   @Override
   public void onShowFail(int code, @Nullable String description) {
      AdCallback advertiseListener = delegate;
      if (advertiseListener != null) {
         advertiseListener.onShowFail(code, description);
      }

   }

   @Override
   public void onRewarded(@NotNull BaseAd ad) {
      AdCallback advertiseListener = delegate;
      if (advertiseListener != null) {
         advertiseListener.onRewarded(ad);
      }

   }

   @Override
   public void onDismissed() {
      AdCallback advertiseListener = delegate;
      if (advertiseListener != null) {
         advertiseListener.onDismissed();
      }

   }

   public CountingAdListener(@Nullable AdCallback delegate) {
      this.delegate = delegate;
      this.pendingCount = 1;
   }
}

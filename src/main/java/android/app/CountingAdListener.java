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
   public final AdCallback delegate;

   public final void updateCounts(@NotNull Map<String, ? extends List<? extends BaseAd>> results) {
      if (!results.isEmpty()) {
         Collection primary = results.get(StringDecoder.decrypt(new byte[]{}, new byte[]{}));
         int count;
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
   public void onClicked(@NotNull BaseAd ad) {
      AdCallback advertiseListener = delegate;
      if (advertiseListener != null) {
         advertiseListener.onClicked(ad);
      }

   }

   @Override
   public void onLoaded(@NotNull BaseAd ad) {
      AdCallback advertiseListener = delegate;
      if (advertiseListener != null) {
         advertiseListener.onLoaded(ad);
      }

   }

   @Override
   public void onClosed(@NotNull BaseAd ad) {
      AdCallback advertiseListener = delegate;
      if (advertiseListener != null) {
         advertiseListener.onClosed(ad);
      }

   }

   @Override
   public void onShowFailed(int code, @Nullable String description) {
      int remaining = this.pendingCount;
      if (remaining > 1) {
         this.pendingCount = remaining - 1;
      } else {
         AdCallback advertiseListener = delegate;
         if (advertiseListener != null) {
            advertiseListener.onShowFailed(code, description);
         }
      }

   }

   @Override
   public void onImpressed(@NotNull BaseAd ad) {
      AdCallback advertiseListener = delegate;
      if (advertiseListener != null) {
         advertiseListener.onImpressed(ad);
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
   public void onLoadFailed(int code, @Nullable String description) {
      AdCallback advertiseListener = delegate;
      if (advertiseListener != null) {
         advertiseListener.onLoadFailed(code, description);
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

// Stand-in for Bigo Ads' sg.bigo.ads.api.BannerAd (an ad network, not rebuilt): a plain banner view, made in the
// context BigoAdSdk.initialize kept. Its impression is reported when the view is attached to a window, and a click
// on it reports onAdClicked.
package sg.bigo.ads.api;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import sg.bigo.ads.BigoAdSdk;
import standin.ads.AdStandIn;

public final class BannerAd extends StandInAd {
    private View view;

    BannerAd(String slotId) {
        super(slotId);
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View adView() {
        if (view == null) view = new BannerView(BigoAdSdk.getContext());
        return view;
    }

    private final class BannerView extends FrameLayout {
        private boolean impressed;

        BannerView(Context context) {
            super(context);
            setOnClickListener(v -> {
                if (listener != null) listener.onAdClicked();
            });
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            if (impressed) return;
            impressed = true;
            AdStandIn.post(() -> {
                if (listener != null) listener.onAdImpression();
            });
        }
    }
}

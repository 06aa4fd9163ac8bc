// Stand-in for Bigo Ads' sg.bigo.ads.api.BannerAd (an ad network, not rebuilt): a plain banner view
// (standin.ads.StandInBannerView), made in the context BigoAdSdk.initialize kept. Its impression is reported when the
// view is attached to a window, and a click on it reports onAdClicked.
package sg.bigo.ads.api;

import android.view.View;

import sg.bigo.ads.BigoAdSdk;
import standin.ads.StandInBannerView;

public final class BannerAd extends StandInAd {
    private View view;

    BannerAd(String slotId) {
        super(slotId);
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View adView() {
        if (view == null) view = new StandInBannerView(BigoAdSdk.getContext(), () -> {
            if (listener != null) listener.onAdClicked();
        }, () -> {
            if (listener != null) listener.onAdImpression();
        });
        return view;
    }
}

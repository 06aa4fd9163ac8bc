// Shared plumbing of the ad-network stand-ins in stubs/ (no vendor code): the plain banner view of Pangle's
// PAGBannerAd and Bigo's BannerAd. A click on it runs onClick; the first time it is attached to a window it posts
// onShown on the main Looper (once per view).
package standin.ads;

import android.content.Context;
import android.widget.FrameLayout;

public final class StandInBannerView extends FrameLayout {
    private final Runnable onShown;
    private boolean shown;

    public StandInBannerView(Context context, Runnable onClick, Runnable onShown) {
        super(context);
        this.onShown = onShown;
        setOnClickListener(v -> onClick.run());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (shown) return;
        shown = true;
        AdStandIn.post(onShown);
    }
}

// Stand-in for Bigo Ads' sg.bigo.ads.api.AdOptionsView (an ad network, not rebuilt): a plain view that a native ad is bound to.
package sg.bigo.ads.api;

import android.content.Context;
import android.widget.FrameLayout;

public final class AdOptionsView extends FrameLayout {
    public AdOptionsView(Context context) {
        super(context);
    }
}

// Stand-in for Bigo Ads' sg.bigo.ads.api.MediaView (an ad network, not rebuilt): a plain view that a native ad is bound to.
package sg.bigo.ads.api;

import android.content.Context;
import android.widget.FrameLayout;

public final class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}

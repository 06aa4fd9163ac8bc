package android.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.content.advertise.AdFormat;
import com.android.content.advertise.widget.NativeLayout;
import com.bytedance.sdk.openadsdk.api.PAGClientBidding;
import com.bytedance.sdk.openadsdk.api.PangleAd;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdData;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdLoadListener;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeRequest;

import java.util.ArrayList;
import java.util.List;

/** Pangle native ad (PangleAdapter.createNativeAd), bound into the app's registered native layout. */
public final class NativeAdWrapper extends BiddingAdSource {
    /**
     * The app's registered native layout; its ids locate the title, description and action views
     * when the ad is shown.
     */
    public final NativeLayout layout;
    public PAGNativeAd nativeAd;
    public AdCallback listener;

    public NativeAdWrapper(AdRequestConfig cfg, NativeLayout layout) {
        super(cfg.placementId, cfg.networkType);
        this.layout = layout;
    }

    /**
     * getAd and getBidding both return the loaded native ad, or null until a load succeeds.
     */
    @Override
    public PangleAd getAd() {
        return nativeAd;
    }

    @Override
    public PAGClientBidding getBidding() {
        return nativeAd;
    }

    @Override
    public String getNetworkName() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Only stores the callback; the request itself starts in onLoad, which must come after this
     * for load results to reach the caller.
     */
    @Override
    public BaseAd createAd(AdCallback adListener) {
        this.listener = adListener;
        return this;
    }

    @Override
    public void onLoad(AdFormat format) {
        super.onLoad(format);
        // Each onLoad sends a fresh request with no options for the ad unit, and a later success
        // replaces the earlier nativeAd.
        PAGNativeAd.loadAd(getAdUnitId(), new PAGNativeRequest(), new PAGNativeAdLoadListener() {
            @Override
            public void onAdLoaded(PAGNativeAd ad) {
                nativeAd = ad;
                onBidResponse(null);
                if (listener != null) listener.onLoadSuccess(NativeAdWrapper.this);
            }

            @Override
            public void onError(int code, String message) {
                logEvent(NativeAdWrapper.this, code, message, null, null);
                if (listener != null) listener.onLoadFail(code, message);
            }
        });
    }

    @Override
    public boolean onShowIn(ViewGroup container) {
        PAGNativeAd ad = nativeAd;
        if (ad == null || layout == null) {
            // Code 902 is reported when a show is attempted with no loaded ad or no layout;
            // nothing is added to the container in that case.
            if (listener != null) listener.onShowFail(902, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return false;
        }
        // Clearing first and inflating with attachToRoot true makes the inflated layout the
        // container's only child. The returned view is then the container itself, so findViewById
        // searches the whole inflated tree.
        container.removeAllViews();
        View view = LayoutInflater.from(container.getContext()).inflate(layout.getId(), container, true);
        PAGNativeAdData data = ad.getNativeAdData();
        List<View> clickViews = new ArrayList<>();
        View title = view.findViewById(layout.getTitleTextViewId());
        // Only views that exist and are TextViews are filled. The title and action button are also
        // handed to the SDK as click views; the description is filled but not clickable.
        if (title instanceof TextView) {
            ((TextView) title).setText(data.getTitle());
            clickViews.add(title);
        }
        View description = view.findViewById(layout.getDescriptionTextViewId());
        if (description instanceof TextView) ((TextView) description).setText(data.getDescription());
        View action = view.findViewById(layout.getActionButtonId());
        if (action instanceof TextView) {
            ((TextView) action).setText(data.getButtonText());
            clickViews.add(action);
        }
        // The container is registered as the ad view, with the title and button as click views and
        // an empty creative list. The SDK then reports show, click and dismiss through this
        // listener.
        ad.registerViewForInteraction(container, clickViews, new ArrayList<>(), null, new PAGNativeAdInteractionListener() {
            @Override
            public void onAdShowed() {
                recordShow(null);
                if (listener != null) listener.onShowSuccess(NativeAdWrapper.this);
            }

            @Override
            public void onAdClicked() {
                // Clicks are passed to the caller, but unlike the MAX banner, no click count is
                // kept here.
                if (listener != null) listener.onClick(NativeAdWrapper.this);
            }

            @Override
            public void onAdDismissed() {
                if (listener != null) listener.onAdClosed(NativeAdWrapper.this);
            }
        });
        return true;
    }

    @Override
    public void onDestroy() {
        // Drops only the ad and callback references; views already bound in a container stay
        // there.
        nativeAd = null;
        listener = null;
    }
}

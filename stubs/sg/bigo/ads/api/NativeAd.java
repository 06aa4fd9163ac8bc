// Stand-in for Bigo Ads' sg.bigo.ads.api.NativeAd (an ad network, not rebuilt): an image ad titled with its slot id.
// Registering its views puts it on screen (onAdImpression is posted); a click on a registered clickable view
// reports onAdClicked.
package sg.bigo.ads.api;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import standin.ads.AdStandIn;

public final class NativeAd extends StandInAd {
    public enum CreativeType {
        IMAGE,
        VIDEO
    }

    NativeAd(String slotId) {
        super(slotId);
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public String getTitle() {
        return slotId;
    }

    public String getDescription() {
        return "";
    }

    public String getCallToAction() {
        return "";
    }

    public String getWarning() {
        return "";
    }

    public String getAdvertiser() {
        return "";
    }

    public CreativeType getCreativeType() {
        return CreativeType.IMAGE;
    }

    /** Only video ads have a controller. */
    public VideoController getVideoController() {
        return null;
    }

    public void registerViewForInteraction(ViewGroup container, MediaView mediaView, ImageView iconView,
                                           AdOptionsView optionsView, List<View> clickableViews) {
        for (View view : clickableViews) {
            view.setOnClickListener(v -> {
                if (listener != null) listener.onAdClicked();
            });
        }
        AdStandIn.post(() -> {
            if (listener != null) listener.onAdImpression();
        });
    }
}

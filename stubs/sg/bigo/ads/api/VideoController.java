// Stand-in for Bigo Ads' sg.bigo.ads.api.VideoController (an ad network, not rebuilt): the stand-in serves no
// video ads, so nothing hands one out; the type is what BigoNativeAd calls on a video ad.
package sg.bigo.ads.api;

public final class VideoController {
    private VideoController() {
    }

    public void mute(boolean mute) {
    }

    public void play() {
    }
}

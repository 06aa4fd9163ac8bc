// Stand-in for Mintegral's com.mbridge.msdk.out.BannerSize (an ad network, not rebuilt): a banner's size in dp.
// A width or height of 0 takes the standard banner's (320 x 50).
package com.mbridge.msdk.out;

public final class BannerSize {
    private final int width;
    private final int height;

    public BannerSize(int type, int width, int height) {
        this.width = width > 0 ? width : 320;
        this.height = height > 0 ? height : 50;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}

// Stand-in for Mintegral's com.mbridge.msdk.out.Frame (an ad network, not rebuilt): the stand-in loads no frames.
package com.mbridge.msdk.out;

public final class Frame {
    private Frame() {
    }
}

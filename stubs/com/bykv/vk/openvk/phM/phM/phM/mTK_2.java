// Stand-in for the Pangle SDK's playback-speed setting that com.bykv...mTK.tO.mTK applies (an ad network, not rebuilt).
package com.bykv.vk.openvk.phM.phM.phM;

public final class mTK_2 {
    private final float speed;

    public mTK_2(float speed) {
        this.speed = speed;
    }

    /** The speed. */
    public float phM() {
        return speed;
    }
}

// Stand-in for the Pangle SDK's video-cache registry that com.bykv...mTK.tO.mTK hands each video model to (an ad
// network, not rebuilt). The stand-in keeps no video cache: nothing is registered.
package com.bykv.vk.openvk.phM.phM.mTK.phM.mTK;

public final class tO {
    private tO() {
    }

    public static void phM(com.bykv.vk.openvk.phM.phM.phM.tO.tO source) {
    }
}

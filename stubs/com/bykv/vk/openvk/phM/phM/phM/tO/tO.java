// Stand-in for the Pangle SDK's video model that com.bykv...mTK.tO.mTK can play (an ad network, not rebuilt); the
// wrapper reads nothing from it.
package com.bykv.vk.openvk.phM.phM.phM.tO;

public final class tO {
}

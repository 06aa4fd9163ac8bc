// Stand-in for the Pangle SDK's video-cache data source that com.bykv...mTK.tO.mTK plays a video model from (an
// ad network, not rebuilt). The stand-in keeps no video cache, so the source is empty.
package com.bykv.vk.openvk.phM.phM.mTK.phM;

import android.content.Context;
import android.media.MediaDataSource;

import com.bykv.vk.openvk.phM.phM.phM.tO.tO;

public final class phM_2 extends MediaDataSource {
    private phM_2() {
    }

    public static phM_2 phM(Context context, tO source) {
        return new phM_2();
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) {
        return -1;
    }

    @Override
    public long getSize() {
        return 0;
    }

    @Override
    public void close() {
    }
}

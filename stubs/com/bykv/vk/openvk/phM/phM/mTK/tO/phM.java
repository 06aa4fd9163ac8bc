// Stand-in for the Pangle SDK's media-player base class that com.bykv...mTK.tO.mTK (the project's MediaPlayer
// wrapper) extends (an ad network, not rebuilt). It declares what the wrapper implements; the player events the
// wrapper hands up go to the SDK's own listeners in the real SDK, and here to no one.
package com.bykv.vk.openvk.phM.phM.mTK.tO;

import android.media.PlaybackParams;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.bykv.vk.openvk.phM.phM.phM.mTK_2;

import java.io.FileDescriptor;

public abstract class phM {
    /** Whether a display may be set on the player. */
    protected boolean phM = true;

    public abstract void phM(SurfaceHolder surfaceHolder) throws Throwable;

    public abstract void phM(Surface surface);

    public abstract void phM(mTK_2 playbackSpeed) throws Throwable;

    public abstract PlaybackParams ojX() throws IllegalStateException;

    public abstract void phM(String source) throws Throwable;

    public abstract void phM(FileDescriptor fd) throws Throwable;

    public abstract void phM(com.bykv.vk.openvk.phM.phM.phM.tO.tO source);

    /** start */
    public abstract void xx() throws Throwable;

    /** stop */
    public abstract void SXI() throws Throwable;

    /** pause */
    public abstract void fYF() throws Throwable;

    /** prepareAsync */
    public abstract void Xt();

    public abstract void mTK(boolean screenOnWhilePlaying) throws Throwable;

    /** seek */
    public abstract void phM(long msec, int mode) throws Throwable;

    /** current position */
    public abstract long sm();

    /** duration */
    public abstract long CaB();

    /** release */
    public abstract void OAE() throws Throwable;

    /** reset */
    public abstract void Fs() throws Throwable;

    /** looping */
    public abstract void tO(boolean looping) throws Throwable;

    /** mute */
    public abstract void Hk(boolean mute) throws Throwable;

    /** video width */
    public abstract int kft();

    /** video height */
    public abstract int hDj();

    /** Drops what was reported for the last source. */
    protected void phM() {
    }

    /** info */
    protected boolean mTK(int what, int extra) {
        return false;
    }

    /** error */
    protected boolean phM(int what, int extra) {
        return false;
    }

    /** video size */
    protected void phM(int width, int height, int sarNum, int sarDen) {
    }

    /** seek complete */
    protected void Hk() {
    }

    /** buffering */
    protected void phM(int percent) {
    }

    /** completion */
    protected void tO() {
    }

    /** prepared */
    protected void mTK() {
    }
}

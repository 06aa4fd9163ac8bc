/*
 * Wraps an android.media.MediaPlayer behind the phM base class's player methods, mostly forwarding
 * each call directly. One PlayerListener, which holds the wrapper only weakly, receives every
 * MediaPlayer callback and passes it to inherited methods. Release (OAE) and reset (Fs) free the
 * surface and the data source, call the inherited phM() and attach the listeners again. Release
 * runs once under lock and sets released, which phM(SurfaceHolder) checks. Before Android P, the
 * constructor installs a SubtitleController through reflection.
 */
package com.bykv.vk.openvk.phM.phM.mTK.tO;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.bykv.vk.openvk.phM.phM.mTK.phM.phM_2;
import com.bykv.vk.openvk.phM.phM.phM.mTK_2;

import java.io.FileDescriptor;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public class mTK extends com.bykv.vk.openvk.phM.phM.mTK.tO.phM {
    /**
     * Guards player creation, setDisplay and release; the other methods do not take it.
     */
    private final Object lock = new Object();
    private final MediaPlayer mediaPlayer;
    private final PlayerListener listener;
    private phM_2 dataSource;
    private Surface surface;
    /**
     * Volatile, so a release on one thread is seen by checks on other threads.
     */
    private volatile boolean released;

    public mTK() {
        synchronized (lock) {
            this.mediaPlayer = new MediaPlayer();
        }
        // Has an effect only below Android P; otherwise it returns at once.
        setSubtitleController(this.mediaPlayer);
        try {
            // Any failure to set the stream type is ignored and construction goes on.
            this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        } catch (Throwable e) {
        }

        // Must be created before setListeners, which attaches this same instance seven times.
        this.listener = new PlayerListener(this);
        this.setListeners();
    }

    /**
     * Uses hidden platform classes through reflection. Any failure is swallowed, and the player is
     * then left without a controller.
     */
    private void setSubtitleController(MediaPlayer player) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return;
        }
        try {
            Class<?> mpTimeProviderClazz = Class.forName("android.media.MediaTimeProvider");
            Class<?> controllerClazz = Class.forName("android.media.SubtitleController");
            Class<?> anchorClazz = Class.forName("android.media.SubtitleController$Anchor");
            Class<?> listenerClazz = Class.forName("android.media.SubtitleController$Listener");
            // Built with the context from tO_2.phM(), a null time provider and a null listener.
            Object controller = controllerClazz.getConstructor(Context.class,
                    mpTimeProviderClazz, listenerClazz).newInstance(com.bykv.vk.openvk.phM.phM.phM.tO_2.phM(), null, null);
            Field handlerField = controllerClazz.getDeclaredField("mHandler");
            handlerField.setAccessible(true);
            try {
                // Handler() binds to the calling thread's Looper and throws on a thread without
                // one. In that case the anchor is never set.
                handlerField.set(controller, new Handler());
            } catch (Throwable e) {
                // Accessibility is reset on both the failure path and the success path.
                handlerField.setAccessible(false);
                return;
            }
            handlerField.setAccessible(false);
            // Installs the controller with a null anchor.
            player.getClass().getMethod("setSubtitleAnchor",
                    controllerClazz, anchorClazz).invoke(player, controller, null);
        } catch (Throwable e) {
        }
    }

    @Override
    public void phM(SurfaceHolder surfaceHolder) throws Throwable {
        synchronized (lock) {
            try {
                // Sets the display only while the player is not released, the holder has a
                // surface, and the inherited phM flag is true.
                if (!released && surfaceHolder != null && surfaceHolder.getSurface() != null && phM) {
                    mediaPlayer.setDisplay(surfaceHolder);
                }
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public void phM(Surface surface) {
        // The previous surface is released first, because the wrapper owns and frees whatever
        // surface it stores.
        this.releaseSurface();
        this.surface = surface;
        this.mediaPlayer.setSurface(surface);
    }

    @Override
    public void phM(mTK_2 playbackSpeedParams) throws Throwable {
        // Changes only the speed and keeps the other current playback parameters.
        this.mediaPlayer.setPlaybackParams(this.mediaPlayer.getPlaybackParams().setSpeed(playbackSpeedParams.phM()));
    }

    @Override
    public PlaybackParams ojX() throws IllegalStateException {
        return this.mediaPlayer.getPlaybackParams();
    }

    @Override
    public void phM(String source) throws Throwable {


        Uri sourceUri = Uri.parse(source);
        String scheme = sourceUri.getScheme();
        if (!TextUtils.isEmpty(scheme) && scheme.equalsIgnoreCase("file")) {
            this.mediaPlayer.setDataSource(sourceUri.getPath());
        } else {
            this.mediaPlayer.setDataSource(source);
        }
    }

    @Override
    public void phM(FileDescriptor fd) throws Throwable {


        this.mediaPlayer.setDataSource(fd);
    }

    @Override
    public synchronized void phM(com.bykv.vk.openvk.phM.phM.phM.tO.tO method) {
        // Kept in a field so closeDataSource can close it on reset or release. This method locks
        // on this, not on lock.
        this.dataSource = phM_2.phM(com.bykv.vk.openvk.phM.phM.phM.tO_2.phM(), method);
        com.bykv.vk.openvk.phM.phM.mTK.phM.mTK.tO.phM(method);
        this.mediaPlayer.setDataSource(this.dataSource);
    }

    /**
     * Close errors are ignored, and the field is cleared, so a second call does nothing.
     */
    private void closeDataSource() {
        if (this.dataSource != null) {
            try {
                this.dataSource.close();
            } catch (Throwable e) {
            }

            this.dataSource = null;
        }
    }

    @Override
    public void xx() throws Throwable {
        this.mediaPlayer.start();
    }

    @Override
    public void SXI() throws Throwable {
        this.mediaPlayer.stop();
    }

    @Override
    public void fYF() throws Throwable {
        this.mediaPlayer.pause();
    }

    @Override
    public void Xt() {
        if (this.mediaPlayer != null) {
            // Preparation finishes asynchronously; success comes back through onPrepared to the
            // inherited mTK().
            this.mediaPlayer.prepareAsync();
        }
    }

    @Override
    public void mTK(boolean screenOnWhilePlaying) throws Throwable {
        this.mediaPlayer.setScreenOnWhilePlaying(screenOnWhilePlaying);
    }

    @Override
    public void phM(long msec, int mode) throws Throwable {
        // Recognized seek modes are passed through, and any other value falls back to the default
        // seekTo. The cast to int truncates positions beyond the int range.
        switch(mode) {
            case MediaPlayer.SEEK_PREVIOUS_SYNC:
                this.mediaPlayer.seekTo((int)msec, MediaPlayer.SEEK_PREVIOUS_SYNC);
                break;
            case MediaPlayer.SEEK_NEXT_SYNC:
                this.mediaPlayer.seekTo((int)msec, MediaPlayer.SEEK_NEXT_SYNC);
                break;
            case MediaPlayer.SEEK_CLOSEST_SYNC:
                this.mediaPlayer.seekTo((int)msec, MediaPlayer.SEEK_CLOSEST_SYNC);
                break;
            case MediaPlayer.SEEK_CLOSEST:
                this.mediaPlayer.seekTo((int)msec, MediaPlayer.SEEK_CLOSEST);
                break;
            default:
                this.mediaPlayer.seekTo((int)msec);
        }

    }

    @Override
    public long sm() {
        try {
            // Errors, such as calling in the wrong player state, are reported as 0.
            return this.mediaPlayer.getCurrentPosition();
        } catch (Throwable e) {
            return 0L;
        }
    }

    @Override
    public long CaB() {
        try {
            return this.mediaPlayer.getDuration();
        } catch (Throwable e) {
            return 0L;
        }
    }

    @Override
    public void OAE() throws Throwable {
        // Releases once. Later calls do nothing, because released is checked and set under the
        // same lock. Listeners are attached again even on the released player.
        synchronized (this.lock) {
            if (!this.released) {
                this.mediaPlayer.release();
                this.released = true;
                this.releaseSurface();
                this.closeDataSource();
                this.phM();
                this.setListeners();
            }
        }
    }

    @Override
    public void Fs() throws Throwable {
        try {
            // Reset errors are ignored so cleanup still runs. Unlike OAE, released is not set, so
            // the player stays usable.
            this.mediaPlayer.reset();
        } catch (Throwable e) {
        }

        this.closeDataSource();
        this.phM();
        this.setListeners();
    }

    @Override
    public void tO(boolean looping) throws Throwable {
        this.mediaPlayer.setLooping(looping);
    }

    @Override
    public void Hk(boolean mute) throws Throwable {
        if (this.mediaPlayer == null) {
        } else {
            // Mute sets both channels to 0.0; unmute restores full volume of 1.0.
            if (mute) {
                this.mediaPlayer.setVolume(0.0F, 0.0F);
            } else {
                this.mediaPlayer.setVolume(1.0F, 1.0F);
            }

        }
    }

    @Override
    public int kft() {
        return this.mediaPlayer != null ? this.mediaPlayer.getVideoWidth() : 0;
    }

    @Override
    public int hDj() {
        return this.mediaPlayer != null ? this.mediaPlayer.getVideoHeight() : 0;
    }

    private void setListeners() {
        // All seven callback types go to one shared listener.
        this.mediaPlayer.setOnPreparedListener(this.listener);
        this.mediaPlayer.setOnBufferingUpdateListener(this.listener);
        this.mediaPlayer.setOnCompletionListener(this.listener);
        this.mediaPlayer.setOnSeekCompleteListener(this.listener);
        this.mediaPlayer.setOnVideoSizeChangedListener(this.listener);
        this.mediaPlayer.setOnErrorListener(this.listener);
        this.mediaPlayer.setOnInfoListener(this.listener);
    }

    @Override
    protected void finalize() throws Throwable {
        // Finalization frees only the surface; the player and the data source are left alone.
        super.finalize();
        this.releaseSurface();
    }

    /**
     * Errors are ignored, and the field is cleared only when the release succeeds.
     */
    private void releaseSurface() {
        try {
            Surface liveSurface = this.surface;
            if (liveSurface != null) {
                liveSurface.release();
                this.surface = null;
            }
        } catch (Throwable e) {
        }

    }

    /**
     * Holds the wrapper weakly, so the MediaPlayer's reference to its listener does not keep the
     * wrapper alive. Once the wrapper is collected, callbacks do nothing and report false.
     */
    private static class PlayerListener implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
            MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener,
            MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener {
        private final WeakReference<mTK> wrapperRef;

        public PlayerListener(mTK mpWrapper) {
            this.wrapperRef = new WeakReference<>(mpWrapper);
        }

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            try {
                mTK owner = this.wrapperRef.get();
                if (owner != null) {
                    return owner.mTK(what, extra);
                }
            } catch (Throwable e) {
            }
            return false;
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            try {
                mTK owner = this.wrapperRef.get();
                if (owner != null) {
                    // Returning false marks the error as unhandled, after which MediaPlayer calls
                    // onCompletion.
                    return owner.phM(what, extra);
                }
            } catch (Throwable e) {
            }
            return false;
        }

        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            try {
                mTK owner = this.wrapperRef.get();
                if (owner != null) {
                    // Passes the size together with the fixed values 1 and 1.
                    owner.phM(width, height, 1, 1);
                }
            } catch (Throwable e) {
            }

        }

        @Override
        public void onSeekComplete(MediaPlayer mp) {
            try {
                mTK owner = this.wrapperRef.get();
                if (owner != null) {
                    owner.Hk();
                }
            } catch (Throwable e) {
            }

        }

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            try {
                mTK owner = this.wrapperRef.get();
                if (owner != null) {
                    // Forwards the buffered percentage, from 0 to 100.
                    owner.phM(percent);
                }
            } catch (Throwable e) {
            }

        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            try {
                mTK owner = this.wrapperRef.get();
                if (owner != null) {
                    owner.tO();
                }
            } catch (Throwable e) {
            }

        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            try {
                mTK owner = this.wrapperRef.get();
                if (owner != null) {
                    owner.mTK();
                }
            } catch (Throwable e) {
            }

        }
    }
}

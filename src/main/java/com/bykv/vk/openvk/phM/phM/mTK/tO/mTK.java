package com.bykv.vk.openvk.phM.phM.mTK.tO;

import android.content.Context;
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
    private final Object xx = new Object();
    private final MediaPlayer mTK;
    private final mTK.phM tO_4;
    private phM_2 Hk;
    private Surface ojX;
    private volatile boolean SXI;

    public mTK() {
        synchronized (xx) {
            this.mTK = new MediaPlayer();
        }
        phM(this.mTK);
        try {
            this.mTK.setAudioStreamType(3);
        } catch (Throwable e) {
        }

        this.tO_4 = new mTK.phM(this);
        this.SMe();
    }

    private void phM(MediaPlayer player) {
        if (Build.VERSION.SDK_INT >= 28) {
            return;
        }
        try {
            Class<?> mpTimeProviderClazz = Class.forName("android.media.MediaTimeProvider");
            Class<?> controllerClazz = Class.forName("android.media.SubtitleController");
            Class<?> anchorClazz = Class.forName("android.media.SubtitleController$Anchor");
            Class<?> listenerClazz = Class.forName("android.media.SubtitleController$Listener");
            Object controller = controllerClazz.getConstructor(Context.class,
                    mpTimeProviderClazz, listenerClazz).newInstance(com.bykv.vk.openvk.phM.phM.phM.tO_2.phM(), null, null);
            Field handlerField = controllerClazz.getDeclaredField("mHandler");
            handlerField.setAccessible(true);
            try {
                handlerField.set(controller, new Handler());
            } catch (Throwable e) {
                handlerField.setAccessible(false);
                return;
            }
            handlerField.setAccessible(false);
            player.getClass().getMethod("setSubtitleAnchor",
                    controllerClazz, anchorClazz).invoke(player, controller, null);
        } catch (Throwable e) {
        }
    }

    @Override
    public void phM(SurfaceHolder surfaceHolder) throws Throwable {
        synchronized (xx) {
            try {
                if (!SXI && surfaceHolder != null && surfaceHolder.getSurface() != null && phM) {
                    mTK.setDisplay(surfaceHolder);
                }
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public void phM(Surface surface) {
        this.Vt();
        this.ojX = surface;
        this.mTK.setSurface(surface);
    }

    @Override
    public void phM(mTK_2 playbackSpeedParams) throws Throwable {
        PlaybackParams mSpeedParams = this.mTK.getPlaybackParams().setSpeed(playbackSpeedParams.phM());
        this.mTK.setPlaybackParams(mSpeedParams);
    }

    @Override
    public PlaybackParams ojX() throws IllegalStateException {
        return this.mTK.getPlaybackParams();
    }

    @Override
    public void phM(String source) throws Throwable {


        Uri sourceUri = Uri.parse(source);
        String scheme = sourceUri.getScheme();
        if (!TextUtils.isEmpty(scheme) && scheme.equalsIgnoreCase("file")) {
            this.mTK.setDataSource(sourceUri.getPath());
        } else {
            this.mTK.setDataSource(source);
        }
    }

    @Override
    public void phM(FileDescriptor fd) throws Throwable {


        this.mTK.setDataSource(fd);
    }

    @Override
    public synchronized void phM(com.bykv.vk.openvk.phM.phM.phM.tO.tO method) {
        this.Hk = phM_2.phM(com.bykv.vk.openvk.phM.phM.phM.tO_2.phM(), method);
        com.bykv.vk.openvk.phM.phM.mTK.phM.mTK.tO.phM(method);
        this.mTK.setDataSource(this.Hk);
    }

    private void GK() {
        if (this.Hk != null) {
            try {
                this.Hk.close();
            } catch (Throwable e) {
            }

            this.Hk = null;
        }
    }

    @Override
    public void xx() throws Throwable {
        this.mTK.start();
    }

    @Override
    public void SXI() throws Throwable {
        this.mTK.stop();
    }

    @Override
    public void fYF() throws Throwable {
        this.mTK.pause();
    }

    @Override
    public void Xt() {
        if (this.mTK != null) {
            this.mTK.prepareAsync();
        }
    }

    @Override
    public void mTK(boolean z) throws Throwable {
        this.mTK.setScreenOnWhilePlaying(z);
    }

    @Override
    public void phM(long msec, int mode) throws Throwable {
        switch(mode) {
            case 0:
                this.mTK.seekTo((int)msec, 0);
                break;
            case 1:
                this.mTK.seekTo((int)msec, 1);
                break;
            case 2:
                this.mTK.seekTo((int)msec, 2);
                break;
            case 3:
                this.mTK.seekTo((int)msec, 3);
                break;
            default:
                this.mTK.seekTo((int)msec);
        }

    }

    @Override
    public long sm() {
        try {
            return (long)this.mTK.getCurrentPosition();
        } catch (Throwable e) {
            return 0L;
        }
    }

    @Override
    public long CaB() {
        try {
            return (long)this.mTK.getDuration();
        } catch (Throwable e) {
            return 0L;
        }
    }

    @Override
    public void OAE() throws Throwable {
        synchronized (this.xx) {
            if (!this.SXI) {
                this.mTK.release();
                this.SXI = true;
                this.Vt();
                this.GK();
                this.phM();
                this.SMe();
            }
        }
    }

    @Override
    public void Fs() throws Throwable {
        try {
            this.mTK.reset();
        } catch (Throwable e) {
        }

        this.GK();
        this.phM();
        this.SMe();
    }

    @Override
    public void tO(boolean z) throws Throwable {
        this.mTK.setLooping(z);
    }

    @Override
    public void Hk(boolean z) throws Throwable {
        if (this.mTK == null) {
        } else {
            if (z) {
                this.mTK.setVolume(0.0F, 0.0F);
            } else {
                this.mTK.setVolume(1.0F, 1.0F);
            }

        }
    }

    @Override
    public int kft() {
        return this.mTK != null ? this.mTK.getVideoWidth() : 0;
    }

    @Override
    public int hDj() {
        return this.mTK != null ? this.mTK.getVideoHeight() : 0;
    }

    private void SMe() {
        this.mTK.setOnPreparedListener(this.tO_4);
        this.mTK.setOnBufferingUpdateListener(this.tO_4);
        this.mTK.setOnCompletionListener(this.tO_4);
        this.mTK.setOnSeekCompleteListener(this.tO_4);
        this.mTK.setOnVideoSizeChangedListener(this.tO_4);
        this.mTK.setOnErrorListener(this.tO_4);
        this.mTK.setOnInfoListener(this.tO_4);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        this.Vt();
    }

    private void Vt() {
        try {
            Surface liveSurface = this.ojX;
            if (liveSurface != null) {
                liveSurface.release();
                this.ojX = null;
            }
        } catch (Throwable e) {
        }

    }

    private static class phM implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
            MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener,
            MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener {
        private final WeakReference<mTK> phM;

        public phM(mTK mpWrapper) {
            this.phM = new WeakReference<>(mpWrapper);
        }

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            try {
                mTK owner = this.phM.get();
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
                Object[] onError = new Object[] { "onError: ", what, extra };
                mTK owner = this.phM.get();
                if (owner != null) {
                    return owner.phM(what, extra);
                }
            } catch (Throwable e) {
            }
            return false;
        }

        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            try {
                mTK owner = this.phM.get();
                if (owner != null) {
                    owner.phM(width, height, 1, 1);
                }
            } catch (Throwable e) {
            }

        }

        @Override
        public void onSeekComplete(MediaPlayer mp) {
            try {
                mTK owner = this.phM.get();
                if (owner != null) {
                    owner.Hk();
                }
            } catch (Throwable e) {
            }

        }

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            try {
                mTK owner = this.phM.get();
                if (owner != null) {
                    owner.phM(percent);
                }
            } catch (Throwable e) {
            }

        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            try {
                mTK owner = this.phM.get();
                if (owner != null) {
                    owner.tO();
                }
            } catch (Throwable e) {
            }

        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            try {
                mTK owner = this.phM.get();
                if (owner != null) {
                    owner.mTK();
                }
            } catch (Throwable e) {
            }

        }
    }
}

/*
 * Runs the mTK wrapper against Robolectric's shadow MediaPlayer. The test registers a 10-second
 * media entry for the URL and captures the shadow of the player the wrapper creates. It then calls
 * the wrapper in sequence and checks the shadow's state and the reported positions. Playback in
 * the shadow advances only when the main looper's clock is advanced.
 */
package com.bykv.vk.openvk.phM.phM.mTK.tO;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

/** The Pangle media-player wrapper (mTK) plays, pauses, seeks and releases through Android's MediaPlayer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the wrapper needs none of the app's start
public class MediaPlayerWrapperTest {
    private static final String VIDEO = "https://ads.invalid/video.mp4";

    @Test
    public void playPauseSeekAndReleaseDriveTheMediaPlayer() throws Throwable {
        // Without media info registered for this data source, the shadow player cannot resolve the
        // URL. MediaInfo(10_000, 0) sets a 10,000 ms duration and a preparation delay of 0 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), new ShadowMediaPlayer.MediaInfo(10_000, 0));
        AtomicReference<ShadowMediaPlayer> media = new AtomicReference<>();
        // The create listener captures the shadow of the MediaPlayer built inside the wrapper,
        // which the test has no other way to reach.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> media.set(shadow));

        mTK player = new mTK();
        player.phM(VIDEO);
        player.Xt();
        shadowOf(getMainLooper()).idle();
        assertEquals(State.PREPARED, media.get().getState());
        assertEquals(10_000, player.CaB());

        player.xx();
        // The shadow's position moves with the looper clock, so idling for 1,000 ms gives a
        // position of 1,000.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1_000));
        assertEquals(State.STARTED, media.get().getState());
        assertEquals(1_000, player.sm());

        player.fYF();
        // While the player is paused, moving the clock another 1,000 ms leaves the position at
        // 1,000.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1_000));
        assertEquals(State.PAUSED, media.get().getState());
        assertEquals(1_000, player.sm());

        // phM(4_000L, 0) is followed by a position of 4,000, the target it was given.
        player.phM(4_000L, 0);
        shadowOf(getMainLooper()).idle();
        assertEquals(4_000, player.sm());

        player.OAE();
        // END is the state a MediaPlayer reaches once it has been released.
        assertEquals(State.END, media.get().getState());
    }
}

/*
 * Checks the full-screen popup that PushNotification.addFSI attaches to a notification, based on
 * the JSON in the notification's "data" extra. builder makes a notification on the "push" channel
 * that carries that extra and runs addFSI on it. The first test opens PushActivity from the saved
 * full-screen intent and follows its button, close and back paths, counting tracked events. The
 * second test shows that no full-screen intent is attached when fullType is null or missing.
 */
package com.zalmelia.wordsearch.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmelia.search.MainActivity;
import com.zalmelia.wordsearch.TrackedEvents;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushActivityTest {
    /**
     * fullBtn's text is what the popup's btn_info view shows.
     */
    private static final String INFO = "{\"id\":7,\"fullType\":\"4\",\"fullInfo\":\"New puzzles\",\"fullBtn\":\"Play\"}";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TrackedEvents.start();
    }

    private Notification.Builder builder(String data) {
        Notification.Builder builder = new Notification.Builder(app, "push").setSmallIcon(android.R.drawable.ic_dialog_info);
        builder.getExtras().putString("data", data);
        // The data extra is set before addFSI runs, because addFSI reads it.
        PushNotification.INSTANCE.addFSI(builder);
        return builder;
    }

    @Test
    public void popupOpensFromNotificationAndItsTapsTrackAndAct() throws Exception {
        Notification notification = builder(INFO).build();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        manager.notify(1, notification);
        // The PendingIntent's shadow gives back the Intent it wraps, and that Intent opens the
        // popup as the system would.
        Intent intent = shadowOf(notification.fullScreenIntent).getSavedIntent();

        PushActivity shown = Robolectric.buildActivity(PushActivity.class, intent).setup().get();
        // Once the popup opens, the posted notification is gone.
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
        assertEquals("Play", ((TextView) shown.findViewById(R.id.btn_info)).getText().toString());
        assertNotNull(((ImageView) shown.findViewById(R.id.iv_logo)).getDrawable());
        // Back does not finish the popup; the iv_btn and iv_close clicks below do.
        shown.onBackPressed();
        assertFalse(shown.isFinishing());
        shown.findViewById(R.id.iv_btn).performClick();
        assertTrue(shown.isFinishing());
        // The main button opens MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(shown).getNextStartedActivity().getComponent().getClassName());

        // A second popup opened from the same intent counts as a second showing.
        PushActivity closed = Robolectric.buildActivity(PushActivity.class, intent).setup().get();
        closed.findViewById(R.id.iv_close).performClick();
        assertTrue(closed.isFinishing());
        // Close finishes the popup without starting any activity.
        assertNull(shadowOf(closed).getNextStartedActivity());
        assertEquals(1, TrackedEvents.count("c_pushclose"));
        assertEquals(1, TrackedEvents.count("c_push"));
        // There is one s_push per popup shown, one c_push for the button tap and one c_pushclose
        // for the close.
        assertEquals(2, TrackedEvents.count("s_push"));
    }

    @Test
    public void noFullScreenIntentWithoutFullType() {
        // A null fullType and a missing one both leave fullScreenIntent unset.
        assertNull(builder("{\"id\":7,\"fullType\":null}").build().fullScreenIntent);
        assertNull(builder("{\"id\":7}").build().fullScreenIntent);
    }
}

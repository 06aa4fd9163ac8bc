/*
 * Starts MainActivity under Robolectric and checks what its creation leaves in the Bridge
 * singleton: the ordered lanes list, the activities list, the current activity and the splash
 * overlay. launch records every controller, and destroyLaunchers tears down any that are still
 * alive after each test, because Bridge's state is shared across tests. Other tests reach GameLane
 * through Bridge's string keys, then run the main looper so that posted work finishes before the
 * checks.
 */
package com.zalmelia.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;

import com.android.content.advertise.bridge.AdLane;
import com.android.content.bridge.AscribeLane;
import com.android.content.bridge.TrackLane;
import com.android.content.bridge.UtilLane;
import com.dorvebex.Bridge;
import com.dorvebex.IActivity;
import com.dorvebex.UnityLane;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

/** The full start: lanes, splash, lifecycle, and GameLane's plain keys through Bridge. */
@RunWith(RobolectricTestRunner.class)
public class LauncherLifecycleTest {
    private static final String NOTIFICATIONS = "android.permission.POST_NOTIFICATIONS";
    /**
     * Every launched controller is kept here so destroyLaunchers can tear it down after the test.
     */
    private final List<ActivityController<MainActivity>> launched = new ArrayList<>();

    private MainActivity launch() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        launched.add(controller);
        return controller.get();
    }

    @After
    public void destroyLaunchers() {
        for (ActivityController<MainActivity> controller : launched) {
            // Only activities that are not yet destroyed are torn down, because some tests destroy
            // a launcher themselves.
            if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        }
    }

    /**
     * Reads a private list field of the Bridge singleton, such as "lanes" or "activities", by
     * reflection.
     */
    private static List<?> bridgeList(String name) throws Exception {
        Field field = Bridge.class.getDeclaredField(name);
        field.setAccessible(true);
        return (List<?>) field.get(Bridge.INSTANCE);
    }

    private static List<Class<?>> classes(List<?> objects) {
        List<Class<?>> classes = new ArrayList<>();
        for (Object o : objects) classes.add(o.getClass());
        return classes;
    }

    /**
     * The splash is found through its logo, and the overlay is the logo's parent. Null means no
     * splash was added.
     */
    private View splash(Activity activity) {
        View logo = activity.getWindow().getDecorView().findViewById(R.id.splash_logo);
        return logo == null ? null : (View) logo.getParent();
    }

    @Test
    public void firstLauncherRegistersLanesInOrderAndShowsSplash() throws Exception {
        MainActivity activity = launch();

        // The order is checked too, so registering the lanes in any other sequence fails here.
        assertEquals(List.of(UtilLane.class, AscribeLane.class, TrackLane.class, AdLane.class, GameLane.class),
                classes(bridgeList("lanes")));
        // AdLane appears in both lists: it answers as a lane and also receives activity callbacks.
        assertEquals(List.of(AdLane.class, UnityLane.class), classes(bridgeList("activities")));
        assertSame(activity, Bridge.INSTANCE.getActivity());
        assertNotNull(splash(activity));
        // After 700 ms of looper time, the logo's alpha reads 1.
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        assertEquals(1f, activity.findViewById(R.id.splash_logo).getAlpha(), 0.01f);
    }

    @Test
    public void lifecycleFocusAndKeysReachTheLanesAndThePlayer() {
        // The listener is added after setup, so create and the first start and resume are not
        // recorded. Only callbacks from this point on appear in calls.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        launched.add(controller);
        List<String> calls = new ArrayList<>();
        Bridge.INSTANCE.add(new IActivity() {
            @Override public void onPause(Activity a) { calls.add("pause"); }
            @Override public void onStop(Activity a) { calls.add("stop"); }
            @Override public void onStart(Activity a) { calls.add("start"); }
            @Override public void onResume(Activity a) { calls.add("resume"); }
            @Override public void onWindowFocusChanged(Activity a, boolean hasFocus) { calls.add("focus " + hasFocus); }
            @Override public void onDestroy(Activity a) { calls.add("destroy"); }
        });
        MainActivity activity = controller.get();

        // restart produces the start callback, so calls records start and then resume after the
        // stop.
        controller.windowFocusChanged(true).pause().stop().restart().resume();
        // Both key handlers report the event as consumed. The listener has no key callbacks, so
        // calls is unchanged.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)));
        controller.pause().stop().destroy();

        // In order: focus, then pause and stop, then start and resume from the restart, then the
        // final pause, stop and destroy.
        assertEquals(List.of("focus true", "pause", "stop", "start", "resume", "pause", "stop", "destroy"), calls);
    }

    @Test
    public void secondLauncherIsFinishedAndRecreatedLauncherReplacesTheLanes() throws Exception {
        launch();
        // While the first launcher lives, a second one finishes itself and registers nothing, so
        // lanes stays at five.
        MainActivity second = launch();
        assertTrue(second.isFinishing());
        assertEquals(5, bridgeList("lanes").size());

        launched.get(0).pause().stop().destroy();
        // Destroying the first launcher clears Bridge's activity reference.
        assertNull(Bridge.INSTANCE.getActivity());
        MainActivity third = launch();

        assertFalse(third.isFinishing());
        // The recreated launcher replaces the lists rather than appending to them, so there are
        // still five lanes and two activities.
        assertEquals(5, bridgeList("lanes").size());
        assertEquals(2, bridgeList("activities").size());
        assertSame(third, Bridge.INSTANCE.getActivity());
        assertNotNull(splash(third));
    }

    @Test
    public void toStringDescribesTheBridgeUntilTheGameIsSet() throws Exception {
        MainActivity activity = launch();
        assertNull(Bridge.INSTANCE.getGame());
        // While no game is set, MainActivity.toString returns Bridge's description. Parsing it
        // below fails the test if it is not a JSON object.
        assertEquals(Bridge.INSTANCE.toString(), activity.toString());
        new org.json.JSONObject(activity.toString());
    }

    @Test
    public void removeSplashViewFadesInTwoStepsOrOverTheGivenTime() {
        MainActivity activity = launch();
        View overlay = splash(activity);
        View logo = overlay.findViewById(R.id.splash_logo);
        // With -1, after 2 s the overlay has been removed and the logo's alpha is 0.
        Bridge.INSTANCE.on("RemoveSplashView", -1, "");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(overlay.getParent());
        assertEquals(0f, logo.getAlpha(), 0.01f);

        launched.get(0).pause().stop().destroy();
        // The first launcher's splash is gone, so a new launcher is needed. The first is destroyed
        // beforehand so the new one is not finished as a second launcher.
        overlay = splash(launch());
        logo = overlay.findViewById(R.id.splash_logo);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // With 300 ms given, the overlay is removed within 1 s while the logo's alpha stays at 1,
        // unlike the -1 case.
        Bridge.INSTANCE.on("RemoveSplashView", 300, "");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(overlay.getParent());
        assertEquals(1f, logo.getAlpha(), 0.01f);
    }

    @Test
    public void inAppRateAsksTheReviewApi() {
        launch();
        Bridge.INSTANCE.on("AndroidInAppRate", 0, "");
        // The review request answers asynchronously, so the looper is run to let its result reach
        // the log.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // No Play Store runs here, so the review API answers that the request failed.
        assertTrue(ShadowLog.getLogsForTag("Review").stream().anyMatch(l -> l.msg.equals("request failed...")));
    }

    @Test
    public void notificationPermissionIsRequestedAndTheGrantIsRead() {
        MainActivity activity = launch();
        GameLane gameLane = new GameLane();
        // The permission starts out denied, so the later true can only come from the grant below.
        assertFalse(gameLane.isGrantedNotificationPermission());

        Bridge.INSTANCE.Do("RequestNotificationPermission", 0, false, "");
        ShadowLooper.idleMainLooper();
        // Robolectric records the permission request as an activity started for a result, with the
        // request-permissions action.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.intent.getAction());
        // The grant is set on the shadow application before the result is delivered, because the
        // permission check reads the application's granted set.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(NOTIFICATIONS);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{NOTIFICATIONS})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_GRANTED}));

        assertTrue(gameLane.isGrantedNotificationPermission());
    }
}

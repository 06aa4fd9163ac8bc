/*
 * Builds MainActivity from the package's launch intent, so Robolectric uses the application class
 * named in the manifest. It then checks the resulting wiring: the MainApplication instance, a
 * UnityPlayer as the first content child that is the same object as mUnityPlayer, the splash logo
 * in the decor view, and MainActivity registered with Bridge. It prints one summary line covering
 * the launcher class, the lane lists, the content view, the splash state and the JSON from
 * toString, and then destroys the activity.
 */
package com.zalmelia.search;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.dorvebex.Bridge;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The app starts as Android starts it: the manifest's application, then the launcher. */
@RunWith(RobolectricTestRunner.class)
public class MainStartTest {
    @Test
    public void launcherComesUpWithTheManifestApplication() throws Exception {
        // The launch intent is resolved from the manifest's launcher entry, and its component's
        // class name is printed below.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        MainActivity activity = controller.get();

        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        // getInstance returns the very application object Robolectric created.
        assertSame(RuntimeEnvironment.getApplication(), MainApplication.getInstance());
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        assertSame(activity.mUnityPlayer, content.getChildAt(0));
        View logo = activity.getWindow().getDecorView().findViewById(R.id.splash_logo);
        assertNotNull(logo);
        assertSame(activity, Bridge.INSTANCE.getActivity());
        // The JSONObject constructor throws unless toString gives a JSON object, which fails the
        // test.
        JSONObject api = new JSONObject(activity.toString());
        List<String> laneNames = new ArrayList<>();
        for (String list : new String[]{"lanes", "activities"}) {
            // lanes and activities are private in Bridge, so they are read by reflection, and only
            // the classes' simple names are collected.
            Field field = Bridge.class.getDeclaredField(list);
            field.setAccessible(true);
            List<String> names = new ArrayList<>();
            for (Object lane : (List<?>) field.get(Bridge.INSTANCE)) names.add(lane.getClass().getSimpleName());
            laneNames.add(list + " " + names);
        }
        System.out.println("Started " + launch.getComponent().getClassName() + " in " + MainApplication.getInstance().getClass().getName()
                + "; " + String.join(", ", laneNames) + "; content: " + content.getChildAt(0).getClass().getName()
                + "; splash shown: " + (logo.getParent() != null) + "; API description: " + api);
        // The launcher is torn down at the end, which also clears Bridge's activity reference.
        controller.pause().stop().destroy();
    }
}

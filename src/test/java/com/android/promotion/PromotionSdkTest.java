/*
 * Checks how PromotionSdk evaluates tasks against the ad-display revenue recorded in UserModelSdk.
 * Before each test, setUp empties the static displays list by reflection and initialises both SDKs
 * again, with an observer that adds each reported event name to reported. The tests feed revenue
 * through display and a strategy through replaceStrategy, then count the reports.
 */
package com.android.promotion;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.sdk.user.model.AdDisplay;
import com.sdk.user.model.InitConfig;
import com.sdk.user.model.UserModelSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PromotionSdkTest {
    private final List<String> reported = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() throws Exception {
        // displays is static, so it is cleared here; otherwise revenue recorded by an earlier test
        // would count toward this test's thresholds.
        java.lang.reflect.Field displays = UserModelSdk.class.getDeclaredField("displays");
        displays.setAccessible(true);
        ((List<?>) displays.get(null)).clear();
        app = RuntimeEnvironment.getApplication();
        UserModelSdk.init(app, InitConfig.newBuilder().build());
        PromotionSdk.init(app, PromotionConfig.newBuilder().observe((event, arguments) -> reported.add(event)).build());
    }

    private static void display(double revenue) {
        UserModelSdk.recordDisplay(AdDisplay.newBuilder().type("").revenue(revenue).build());
    }

    /**
     * Builds a one-task strategy lasting 24 hours. For example, strategy(1, 0.1) gives a task
     * named t, of type 1, with a threshold of 0.1.
     */
    private static String strategy(int type, double threshold) {
        return "[{\"hours\":24,\"tasks\":[{\"name\":\"t\",\"label\":\"l\",\"type\":" + type + ",\"threshold\":" + threshold + "}]}]";
    }

    @Test
    public void defaultTaskReportsEachGainOfThreshold() {
        display(0.2);
        PromotionSdk.replaceStrategy(strategy(1, 0.1));
        // On its own, 0.05 is below the 0.1 threshold, so the replace that follows reports
        // nothing. The later 0.06 brings the gain since the last report to 0.11, which gives the
        // second report.
        display(0.05);
        PromotionSdk.replaceStrategy(strategy(1, 0.1));
        display(0.06);
        PromotionSdk.replaceStrategy(strategy(1, 0.1));
        assertEquals(2, reported.size());
    }

    @Test
    public void badStrategyKeepsCurrentTasks() {
        PromotionSdk.replaceStrategy(strategy(2, 0.5));
        // This JSON cannot be parsed, so the type-2 task with its 0.5 threshold stays in place.
        PromotionSdk.replaceStrategy("{");
        display(1);
        // Setting up an activity triggers an evaluation. The 1.0 of revenue exceeds 0.5, which
        // gives one report and shows that the bad strategy did not replace the task.
        Robolectric.buildActivity(Activity.class).setup();
        assertEquals(1, reported.size());
    }
}

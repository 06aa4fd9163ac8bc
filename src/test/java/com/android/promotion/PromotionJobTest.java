package com.android.promotion;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.android.content.config.ConfigSettings;
import com.sdk.user.model.AdDisplay;
import com.sdk.user.model.UserModelSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's own wiring: MainApplication starts AdvertiseSdk, which starts PromotionSdk with uploadEvent. That start
 * runs once per process, so the test takes a sandbox of its own (an instrumented package that holds no class).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.android.promotion.job")
public class PromotionJobTest {
    private static long uploads(String event) {
        return ShadowLog.getLogs().stream().filter(log -> log.msg.contains("512-event eventName=" + event)).count();
    }

    private static final String STRATEGY = "[{\"hours\":24,\"tasks\":[{\"name\":\"ad_ltv\",\"label\":\"l\",\"type\":2,\"threshold\":0.5}]}]";

    @Test
    public void taskReachingItsThresholdReportsItsBundleOnce() {
        ConfigSettings.INSTANCE.setLog(true);
        PromotionSdk.replaceStrategy(STRATEGY); // what the A/B listener hands on (its key is hidden)
        UserModelSdk.recordDisplay(AdDisplay.newBuilder().type("").revenue(0.3).build());
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        assertEquals(0, uploads("ad_ltv"));
        UserModelSdk.recordDisplay(AdDisplay.newBuilder().type("").revenue(0.3).build());
        activity.pause().resume();
        assertEquals(1, uploads("ad_ltv"));
        activity.pause().resume();
        PromotionSdk.replaceStrategy(STRATEGY);
        assertEquals(1, uploads("ad_ltv"));
    }
}

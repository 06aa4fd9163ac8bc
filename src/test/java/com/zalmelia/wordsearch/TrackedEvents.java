package com.zalmelia.wordsearch;

import com.android.content.BasementManager;
import com.android.content.config.ConfigSettings;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Test helper: starts tracking as the app does and counts the events TrackerKits has committed (its
 * "[tracker]" log line follows each commit). The tracking store keeps no rows yet (see report-content).
 */
public final class TrackedEvents {
    private TrackedEvents() {
    }

    public static void start() {
        ConfigSettings.INSTANCE.setLog(true);
        BasementManager.INSTANCE.preInit(RuntimeEnvironment.getApplication());
    }

    public static long count(String name) {
        return ShadowLog.getLogs().stream().filter(log -> log.msg.contains("eventName:" + name + ",")).count();
    }
}

/*
 * Builds analytics events for five numbered event types through one shared instance. Each track
 * method asks BasementManager for a base event by key, wraps it in a TrackEventBuilder and adds an
 * entry whose value is true. The 216 and 219 variants also attach the build's version code, fixed
 * string pairs, and the experiment and processing ids from AdManager; 219 adds the product id as
 * well. The builders are returned to the caller as AnalyticsEditor, and initialize sets up
 * FirebaseApp for the given Application.
 */
package android.app;

import com.android.content.BasementManager;
import com.android.content.config.ConfigSettings;
import com.android.content.log.LogUtil;
import com.github.megatronking.stringfog.xor.StringFogImpl;
import com.google.firebase.FirebaseApp;

/**
 * 서버 이벤트 트래킹
 */
public final class ServerEventTracker {
    /**
     * The class keeps no state of its own, so every caller shares the same stateless methods
     * through this instance.
     */
    public static final ServerEventTracker INSTANCE = new ServerEventTracker();

    /**
     * FireBase를 초기화한다.
     */
    public void initialize(Application application) {
        FirebaseApp.initializeApp(application);
    }

    /**
     * 112번 이벤트
     */
    public AnalyticsEditor track112(String eventKey) {
        // Only the keyed base event and one true entry are set here; unlike 216 and 219, no
        // version or experiment ids are attached.
        TrackEventBuilder builder = new TrackEventBuilder(BasementManager.INSTANCE.create112Event(eventKey));
        builder.put(StringDecryptor.decode(new byte[]{},
                new byte[]{}), true);
        return builder;
    }

    /**
     * 216번 이벤트
     */
    public AnalyticsEditor track216(String eventKey) {
        TrackEventBuilder builder = new TrackEventBuilder(BasementManager.INSTANCE.create216Event(eventKey));
        builder.put(StringDecryptor.decode(new byte[]{},
                new byte[]{}), true);
        // The decoder is fetched once into a local and reused for every key and value below.
        StringFogImpl stringFog = StringDecryptor.stringFog;
        builder.put(stringFog.decrypt(new byte[]{}, new byte[]{}), BuildConfig.VERSION_CODE);
        builder.put(stringFog.decrypt(new byte[]{},
                new byte[]{}), stringFog.decrypt(new byte[]{},
                new byte[]{}));
        builder.put(stringFog.decrypt(new byte[]{},
                new byte[]{}), stringFog.decrypt(new byte[]{}, new byte[]{}));
        // The experiment and processing ids are read from AdManager's static fields at call time,
        // so the event captures whatever they hold when track216 runs.
        builder.put(stringFog.decrypt(new byte[]{},
                new byte[]{}), AdManager.experimentId);
        builder.put(stringFog.decrypt(new byte[]{},
                new byte[]{}), AdManager.processingId);
        return builder;
    }

    /**
     * 219번 이벤트
     */
    public AnalyticsEditor track219(String eventKey) {
        TrackEventBuilder builder = new TrackEventBuilder(BasementManager.INSTANCE.create219Event(eventKey));
        builder.put(StringDecryptor.decode(new byte[]{},
                new byte[]{}), true);
        StringFogImpl stringFog = StringDecryptor.stringFog;
        builder.put(stringFog.decrypt(new byte[]{}, new byte[]{}), BuildConfig.VERSION_CODE);
        builder.put(stringFog.decrypt(new byte[]{},
                new byte[]{}), stringFog.decrypt(new byte[]{},
                new byte[]{}));
        builder.put(stringFog.decrypt(new byte[]{},
                new byte[]{}), stringFog.decrypt(new byte[]{}, new byte[]{}));
        // The product id from ConfigSettings is the only entry that sets 219 apart from 216.
        builder.put(stringFog.decrypt(new byte[]{},
                new byte[]{}), ConfigSettings.INSTANCE.getPRODUCT_ID());
        builder.put(stringFog.decrypt(new byte[]{},
                new byte[]{}), AdManager.experimentId);
        builder.put(stringFog.decrypt(new byte[]{},
                new byte[]{}), AdManager.processingId);
        return builder;
    }

    /**
     * 512번 이벤트
     */
    public AnalyticsEditor track512(String eventKey) {
        // Logs the event name before building it; no other track method here writes to the log.
        LogUtil.INSTANCE.d(StringDecryptor.decode(new byte[]{},
                new byte[]{}), "[Server Track] 512-event eventName=" + eventKey);
        // The return value of put is handed back directly as the AnalyticsEditor, whereas the
        // other methods return the builder after calling put.
        return new TrackEventBuilder(BasementManager.INSTANCE.create512Event(eventKey))
                .put(StringDecryptor.decode(new byte[]{},
                new byte[]{}), true);
    }

    /**
     * 513번 이벤트
     */
    public AnalyticsEditor track513(String eventKey) {
        TrackEventBuilder builder = new TrackEventBuilder(BasementManager.INSTANCE.create513Event(eventKey));
        builder.put(StringDecryptor.decode(new byte[]{},
                new byte[]{}), true);
        return builder;
    }
}

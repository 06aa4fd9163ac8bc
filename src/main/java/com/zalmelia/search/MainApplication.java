package com.zalmelia.search;

import android.app.Application;

import com.android.content.advertise.AdvertiseSdk;
import com.zalmelia.wordsearch.keeplive.SereneLifeCycle;
import com.zalmelia.wordsearch.push.utils.NotificationKits;

/** The application class named in the manifest: registers what the start needs. */
public class MainApplication extends Application {
    private static Application instance;

    public static Application getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new SereneCallback().callback);
        SereneLifeCycle.getInstance().init(this);
        NotificationKits.setApplication(this);
        AdvertiseSdk.INSTANCE.init(this);
    }
}

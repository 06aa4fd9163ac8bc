/*
 * Holds the keep-alive switch and the foreground flag that SereneLifeCycle writes. The switch is
 * stored as a boolean in KeepLiveData and defaults to off. openAppAlive schedules the periodic job
 * and adds the sync account, both using MainActivity.sActivity, so it must run after that field is
 * set.
 */
package com.zalmelia.wordsearch.keeplive;

import android.app.Activity;
import android.util.Log;

import com.zalmelia.search.MainActivity;
import com.zalmelia.wordsearch.keeplive.syncaccount.UserAccountManager;
import com.zalmelia.wordsearch.push.utils.NotificationKits;

public class UnityAppAliveSDK {
    private static final String TAG = "AppAlive";
    private static final String IS_OPEN_APP_ALIVE_ENABLE = "is_open_app_alive_enable";
    private static UnityAppAliveSDK mInstance;
    public static boolean IsUnityActivityForeground;

    private UnityAppAliveSDK(){

    }

    /**
     * The single instance is created on the first call and returned on every later one.
     */
    public static UnityAppAliveSDK getInstance(){
        if (mInstance == null){
            mInstance = new UnityAppAliveSDK();
        }
        return mInstance;
    }

    public void openAppAlive() {
        Activity activity = MainActivity.sActivity;
        ScheduleService.setScheduler(activity);
        UserAccountManager.addAccount(activity);
    }

    public boolean isOpenEnable() {
        return KeepLiveData.getInstance().getBoolean(NotificationKits.getApplication(), IS_OPEN_APP_ALIVE_ENABLE, false);
    }

    public void setAppAliveEnable(boolean isEnable) {
        Log.d(TAG, "alive status : " + isEnable);
        KeepLiveData.getInstance().putBoolean(NotificationKits.getApplication(), IS_OPEN_APP_ALIVE_ENABLE, isEnable);
    }
}

/*
 * Tracks whether any activity of the app is visible by counting started minus stopped activities,
 * and publishes the result in UnityAppAliveSDK.IsUnityActivityForeground, which ScheduleService
 * reads. Only the start and stop callbacks change state; the others just log. Counting begins only
 * once init has been called with the Application.
 */
package com.zalmelia.wordsearch.keeplive;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

public class SereneLifeCycle {
    private static final String TAG = "SereneLifeCycle";
    private static final SereneLifeCycle mSereneLifeCycle = new SereneLifeCycle();

    public static SereneLifeCycle getInstance(){
        return mSereneLifeCycle;
    }

    private int activityCount;

    private SereneLifeCycle(){

    }

    public void init(Application application){
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                Log.d(TAG, "onActivityStarted: " + activity);
                // A negative count, as when a stop arrives for an activity started before init, is
                // reset so that the next start counts as a return to the foreground.
                if (activityCount < 0){
                    activityCount = 0;
                }
                if (activityCount == 0){
                    UnityAppAliveSDK.IsUnityActivityForeground = true;
                    Log.d(TAG, "onActivityStarted: 从后台回到前台");
                }
                activityCount++;
                Log.e(TAG, "onActivityStarted: activityCount = " + activityCount);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Log.d(TAG, "onActivityResumed: activity = " + activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Log.d(TAG, "onActivityPaused: activity = " + activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                Log.d(TAG, "onActivityStopped: " + activity);
                // Going from 1 to 0, when the last visible activity stops, marks the app as in the
                // background. With two activities started, stopping one leaves the count at 1 and
                // keeps the app in the foreground.
                activityCount--;
                Log.d(TAG, "onActivityStopped: activityCount = " + activityCount);
                if (activityCount == 0){
                    UnityAppAliveSDK.IsUnityActivityForeground = false;
                    Log.e(TAG, "onActivityStarted: 从前台切到了后台");
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                Log.d(TAG, "onActivitySaveInstanceState: " + activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Log.d(TAG, "onActivityDestroyed: " + activity);
            }
        });
    }

    public int getAppCount(){
        return activityCount;
    }
}

/*
 * Sets up and tears down the app's Bridge around one launcher activity, which initStates tracks by
 * its hashCode. When the first launcher activity is created, this registers the lanes, starts the
 * Bridge, wires the UnityPlayer into MainActivity, starts keep-alive scheduling and shows the
 * splash. Start, resume, pause, stop and destroy events for that activity reach the Bridge only
 * while it is marked initialized. A second launcher activity created while one is active is
 * finished at once.
 */
package com.zalmelia.search;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.android.content.advertise.bridge.AdLane;
import com.android.content.bridge.AscribeLane;
import com.android.content.bridge.TrackLane;
import com.android.content.bridge.UtilLane;
import com.dorvebex.Bridge;
import com.dorvebex.UnityLane;
import com.zalmelia.wordsearch.keeplive.UnityAppAliveSDK;

import java.util.HashMap;

public class SereneCallback {
    /**
     * Maps an activity's hashCode to whether its setup has run; MainActivity reads the same map
     * with the same key.
     */
    public static HashMap<Integer,Boolean> initStates = new HashMap<>();
    Bridge bridge = Bridge.INSTANCE;

    private boolean hasInit(Activity activity){
        try {
            return initStates.get(activity.hashCode());
        }catch (Exception e){
            return false;
        }
    }

    Application.ActivityLifecycleCallbacks callback = new  Application.ActivityLifecycleCallbacks(){
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // The flag is reset to false first, so the hasInit check below never sees a stale true
            // left by an earlier instance with the same hash code.
            if(isLauncherActivity(activity))
                initStates.put(activity.hashCode(), false);
            // sActivity is non-null while another launcher activity is set up, so this duplicate
            // is closed before anything is registered.
            if(isLauncherActivity(activity)&& sActivity !=null){
                activity.finish();
                return;
            }
            if(isLauncherActivity(activity)&& !hasInit(activity)) {
                initStates.put(activity.hashCode(),true);
                sActivity = activity;
                // The lanes are registered before Bridge.onCreate runs, and the UnityPlayer is
                // read from its lane only after that call.
                Bridge.INSTANCE.add(new UtilLane());
                Bridge.INSTANCE.add(new AscribeLane());
                Bridge.INSTANCE.add(new TrackLane());
                Bridge.INSTANCE.add(new AdLane());
                UnityLane unityLane = new UnityLane();
                Bridge.INSTANCE.add(unityLane);
                GameLane gameLane = new GameLane();
                Bridge.INSTANCE.add(gameLane);
                Bridge.INSTANCE.onCreate(activity);

                ((MainActivity)sActivity).mUnityPlayer = unityLane.getUnityPlayer();
                // MainActivity.sActivity must be set before openAppAlive, which reads it to
                // schedule the job and add the account.
                MainActivity.sActivity = activity;
                UnityAppAliveSDK.getInstance().openAppAlive();
                gameLane.showSplashView();
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if(isLauncherActivity(activity)&& hasInit(activity))
                bridge.onStart(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if(isLauncherActivity(activity)&& hasInit(activity))
                bridge.onResume(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if(isLauncherActivity(activity)&& hasInit(activity))
                bridge.onPause(activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if(isLauncherActivity(activity)&& hasInit(activity))
                bridge.onStop(activity);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Clearing the init flag and both static activities lets the next launcher activity
            // run the full setup again.
            if(isLauncherActivity(activity)&& hasInit(activity)) {
                initStates.put(activity.hashCode(),false);
                sActivity = null;
                MainActivity.sActivity = null;
                bridge.onDestroy(activity);
            }
        }
    };

    /**
     * True for any MainActivity, or for another activity whose intent has the LAUNCHER category
     * and an action containing MAIN. A missing category set, a missing action or any exception
     * gives false.
     */
    public static boolean isLauncherActivity(Activity activity){
        try {
            if(activity instanceof  MainActivity){
                return  true;
            }
            if (activity.getIntent().getCategories() == null)
                return false;
            if (activity.getIntent().getAction() == null)
                return false;
            if (activity.getIntent().getCategories().contains("android.intent.category.LAUNCHER") && activity.getIntent().getAction().contains("android.intent.action.MAIN"))
                return true;
        }catch (Exception e){}
        return false;
    }

    public static Activity sActivity;
}

package com.dorvebex;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

/** Creates the Unity player as the launcher's content and forwards the lifecycle to it. */
public class UnityLane implements IActivity {
    private UnityPlayer unityPlayer;

    public UnityPlayer getUnityPlayer() {
        return unityPlayer;
    }

    @Override
    public void onCreate(Activity activity) {
        unityPlayer = new UnityPlayer(activity);
        activity.setContentView(unityPlayer);
        unityPlayer.requestFocus();
    }

    @Override
    public void onResume(Activity activity) {
        if (unityPlayer != null) unityPlayer.resume();
    }

    @Override
    public void onPause(Activity activity) {
        if (unityPlayer != null) unityPlayer.pause();
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        if (unityPlayer != null) unityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    public void onDestroy(Activity activity) {
        if (unityPlayer != null) unityPlayer.destroy();
        unityPlayer = null;
    }
}

/*
 * Hosts the Unity game screen, while SereneCallback does its setup from outside. Focus changes go
 * to the shared Bridge only after that setup has marked this instance as initialized. Key presses
 * go to the UnityPlayer once SereneCallback has assigned it, and otherwise fall back to the
 * default handling.
 */
package com.zalmelia.search;

import android.app.Activity;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;

import com.unity3d.player.UnityPlayer;
import com.dorvebex.Bridge;

public class MainActivity extends FragmentActivity {
    Bridge bridge = Bridge.INSTANCE;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(hasInit())
            bridge.onWindowFocusChanged(this,hasFocus);
        if(sActivity == null)
            sActivity = this;
    }

    @Override
    public final String toString() {
        if(hasInit()&&bridge.getGame()==null)
            return bridge.toString();
        else
            return super.toString();
    }

    /**
     * Looks up this instance by hashCode in SereneCallback.initStates. A missing key unboxes null,
     * which throws, and the exception is caught as false.
     */
    private boolean hasInit(){
        try {
            return SereneCallback.initStates.get(hashCode());
        }catch (Exception e){
            return false;
        }
    }

    public UnityPlayer mUnityPlayer;

    public static Activity sActivity = null;

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if(mUnityPlayer!=null) {
            return mUnityPlayer.injectEvent(event);
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(mUnityPlayer!=null) {
            return mUnityPlayer.injectEvent(event);
        }
        return super.onKeyDown(keyCode, event);
    }

}

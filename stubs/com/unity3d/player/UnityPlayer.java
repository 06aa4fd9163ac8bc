// Stand-in for the Unity engine's player view (com.unity3d.player.UnityPlayer from the Unity export):
// the engine is not rebuilt. A plain view with the members the app calls.
package com.unity3d.player;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public UnityPlayer(Context context) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
        int description = context.getResources().getIdentifier("game_view_content_description", "string", context.getPackageName());
        if (description != 0) setContentDescription(context.getString(description));
    }

    /** The game takes every key event. */
    public boolean injectEvent(KeyEvent event) {
        return event != null;
    }

    public void resume() {
    }

    public void pause() {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    public void destroy() {
        removeAllViews();
    }
}

/*
 * Shows a loading screen, reporting its end through the callback, and dismisses it.
 */
package android.app;

import android.content.Context;

public interface LoadingController {

    void showLoading(Context context, LoadingCallback callback);

    void dismissLoading();

    interface LoadingCallback {
        void onComplete();
    }
}

package android.app;

import android.content.Context;

public interface LoadingView {

    void showLoading(Context context, LoadingCallback callback);

    void dismissLoading();

    interface LoadingCallback {
        void onComplete();
    }
}

/*
 * Shows and removes a splash overlay, opens the Play in-app review flow and asks for the
 * notification permission, each started by a named method that the Bridge delivers through Do or
 * on. showSplashView stores the inflated view in splashView, and both remove methods read that
 * field on the UI thread to fade the view and detach it from the decor view. Activities come from
 * Bridge.INSTANCE, SereneCallback.sActivity or MainActivity.sActivity, so these calls only work
 * once SereneCallback has set up the launcher activity.
 */
package com.zalmelia.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.content.utils.thread.ThreadUtils;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.dorvebex.Bridge;
import com.dorvebex.ILane;

import java.util.List;

public class GameLane implements ILane {
    private View splashView;

    /**
     * The interface default runs first, then only the "RequestNotificationPermission" name is
     * handled; value, useValue and str are ignored here.
     */
    @Override
    public void Do(String method, int value, boolean useValue, String str) {
        ILane.super.Do(method, value, useValue, str);
        if(method.equals("RequestNotificationPermission"))
            requestNotificationPermission();
    }

    /**
     * After the default handling, "RemoveSplashView" picks the animation by value: -1 runs the
     * fixed two-stage fade, while 500 fades the whole view over 500 ms. "AndroidInAppRate" starts
     * the review flow on the activity kept by SereneCallback.
     */
    @Override
    public void on(String method, int value, String str) {
        ILane.super.on(method, value, str);
        if(method.equals("RemoveSplashView")){
            if(value<0) {
                removeSplashViewAnim();
            }else{
                removeSplashView(value);
            }
        }else if(method.equals("AndroidInAppRate")){
            showRateActivity(SereneCallback.sActivity);
        }
    }

    /**
     * Runs in two asynchronous steps: request a ReviewInfo, and only if that succeeds launch the
     * flow with it; both results are only logged. True means the request was set up without
     * throwing, not that a review was shown, and false comes only from an exception during setup.
     */
    public boolean showRateActivity(final Activity activity) {
        try {
            final ReviewManager manager = ReviewManagerFactory.create(activity.getApplicationContext());
            Task<ReviewInfo> request = manager.requestReviewFlow();
            request.addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    Log.i("Review", "request success...");
                    ReviewInfo reviewInfo = task.getResult();
                    Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
                    flow.addOnCompleteListener(task1 -> Log.i("Review", "launch result:" + task1.isSuccessful()));
                } else {
                    Log.i("Review", "request failed...");
                }
            });
            return true;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    ///////////////启动界面////////////////////////////
    public void showSplashView(){
        // Inflates the splash layout with no parent, adds it on top of the decor view and fades
        // the logo in over 700 ms. This must run before either remove method, which act only on
        // splashView. There is no switch to the UI thread here, so the caller must already be on
        // the main thread, as SereneCallback's onActivityCreated is.
        Activity activity = Bridge.INSTANCE.getActivity();
        splashView = LayoutInflater.from(activity).inflate(R.layout.layout_splash, null);
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        decorView.addView(splashView);
        ImageView imageView = splashView.findViewById(R.id.splash_logo);
        ObjectAnimator alpha1 = ObjectAnimator.ofFloat(imageView, "alpha", 0, 1);
        alpha1.setDuration(700);
        alpha1.start();
    }

    /**
     * The logo fades out over 700 ms, and 400 ms after that fade starts the whole view fades over
     * another 700 ms, so the screen clears about 1100 ms after the call. The view is detached only
     * in the second animation's end listener. If showSplashView never ran, nothing happens.
     */
    public void removeSplashViewAnim(){
        ThreadUtils.runOnUiThread(()->{
            try {
                if (splashView != null) {
                    ImageView imageView1 = splashView.findViewById(R.id.splash_logo);
                    final Activity activity = Bridge.INSTANCE.getActivity();
                    ObjectAnimator alpha1 = ObjectAnimator.ofFloat(imageView1, "alpha", 1, 0);
                    alpha1.setDuration(700);
                    ObjectAnimator alpha2 = ObjectAnimator.ofFloat(splashView, "alpha", 1, 0);
                    alpha2.setDuration(700);
                    alpha1.start();
                    // The Handler is created inside the UI-thread runnable, so the delayed step
                    // also runs on the UI thread.
                    new Handler().postDelayed(() -> {
                        alpha2.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
                                decorView.removeView(splashView);
                            }
                        });
                        alpha2.start();
                    }, 400);
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        });
    }

    /**
     * Fades the whole splash view over the given number of milliseconds, then detaches it when the
     * fade ends; a duration of 0 removes the view with no visible fade.
     */
    public void removeSplashView(int duration){
        ThreadUtils.runOnUiThread(()->{
            try {
                if (splashView != null) {
                    final Activity activity = Bridge.INSTANCE.getActivity();
                    ObjectAnimator alpha2 = ObjectAnimator.ofFloat(splashView, "alpha", 1, 0);
                    alpha2.setDuration(duration);
                    alpha2.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
                            decorView.removeView(splashView);
                        }
                    });
                    alpha2.start();
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        });
    }
    //获取通知权限
    public boolean isGrantedNotificationPermission(){
        // Checks the notification permission by its string name through XXPermissions, against the
        // activity that SereneCallback sets at startup and clears on destroy.
        return XXPermissions.isGranted(MainActivity.sActivity, "android.permission.POST_NOTIFICATIONS");
    }

    /**
     * The grant callback is empty and a denial goes only to the interface default, so the outcome
     * is neither stored nor reported here.
     */
    public void requestNotificationPermission(){
        XXPermissions.with(MainActivity.sActivity)
                .permission("android.permission.POST_NOTIFICATIONS")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        OnPermissionCallback.super.onDenied(permissions, never);
                    }
                });
    }
}

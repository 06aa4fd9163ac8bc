package com.android.promotion;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.sdk.user.model.AdDisplay;
import com.sdk.user.model.UserModelSdk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs the promotion strategy: observers with tasks, re-checked against the ad revenue the user model
 * keeps when the strategy is replaced and each time an activity comes to the front. The strategy is a
 * JSON array of {"hours": period, "tasks": [{"name", "label", "type", "threshold"}]}.
 */
public final class PromotionSdk {
    public static final String VERSION_NAME = "1.0.0";
    private static final String TAG = "PromotionSdk";

    private static final List<PromotionBase> observers = new CopyOnWriteArrayList<>();
    private static PromotionConfig config;
    private static SharedPreferences prefs;

    private static final PromotionOwner OWNER = (untilMillis, type1, type2, type3, type4, type5) -> {
        List<String> types = Arrays.asList(type1, type2, type3, type4, type5);
        double amount = 0;
        for (AdDisplay display : UserModelSdk.getDisplays()) {
            if (display.time <= untilMillis && types.contains(display.type)) {
                amount += display.revenue;
            }
        }
        return amount;
    };

    private PromotionSdk() {
    }

    public static void init(Application application, PromotionConfig promotionConfig) {
        config = promotionConfig;
        PromotionLog.setEnabled(promotionConfig.debug);
        prefs = application.getSharedPreferences("promotion_tasks", Application.MODE_PRIVATE);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                dispatch(new PromotionEvent());
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** Replaces the observers with those the strategy JSON gives, then checks them once. */
    public static void replaceStrategy(String strategy) {
        if (config == null) {
            PromotionLog.d(TAG, "strategy before init ignored");
            return;
        }
        List<PromotionBase> replaced = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(strategy == null ? "[]" : strategy);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                PromotionObserver observer = new PromotionObserver(item.optInt("hours"));
                observer.tasks = new ArrayList<>();
                JSONArray tasks = item.optJSONArray("tasks");
                for (int j = 0; tasks != null && j < tasks.length(); j++) {
                    observer.tasks.add(new PromotionTask(new PromotionTaskConfig(tasks.getJSONObject(j)), prefs, config.observer));
                }
                replaced.add(observer);
            }
        } catch (JSONException e) {
            PromotionLog.info(TAG, "strategy not read: " + e.getMessage());
            return;
        }
        observers.clear();
        observers.addAll(replaced);
        dispatch(null);
    }

    private static void dispatch(PromotionEvent event) {
        for (PromotionBase observer : observers) {
            observer.onChanged(OWNER, event);
        }
    }
}

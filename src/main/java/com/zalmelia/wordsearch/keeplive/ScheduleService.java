/*
 * Runs a periodic JobScheduler job that repeats about every hour plus a number of minutes, and
 * sends an "app_alive" tracking event at most once per hour. setScheduler hands the scheduling to
 * a low-priority executor. The last send time and the job-added flag are kept in KeepLiveData. The
 * keep-alive switch changes both how the minute offset is chosen and whether a run may track while
 * the app is in the foreground.
 */
package com.zalmelia.wordsearch.keeplive;

import android.app.AlarmManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.util.Log;

import com.zalmelia.wordsearch.push.utils.NotificationKits;
import com.zalmelia.wordsearch.push.utils.TrackerKits;

import java.util.Random;

public class ScheduleService extends JobService {

    private static final String TAG = "AppAlive";
    private static final String LAST_SEND_JOB_SERVICE_TRACE = "last_send_job_service_trace";
    private static final String IS_ADD_JOB_SERVICE_ALIVE = "is_add_job_service_alive";

    /**
     * Every path returns false, telling JobScheduler that the work ended inside this call. Nothing
     * is tracked without the application context, or when the switch is off and an activity is in
     * the foreground.
     */
    @Override
    public boolean onStartJob(JobParameters params) {
        Log.d(TAG, "alive: JobService");
        try {
            if (NotificationKits.getApplication() == null){
                Log.d(TAG, "onCreate: app context is null");
                return false;
            }
            if (!UnityAppAliveSDK.getInstance().isOpenEnable() && UnityAppAliveSDK.IsUnityActivityForeground) {
                Log.d(TAG, "onCreate: app is foreground");
                return false;
            }

            // A missing timestamp reads as 0, so the first run always tracks. After that, a run 30
            // minutes after the last event skips, while a run 61 minutes after it sends the event
            // and stores the new time.
            long lastSendTrace = KeepLiveData.getInstance().getLong(NotificationKits.getApplication(), LAST_SEND_JOB_SERVICE_TRACE, 0);
            long current = System.currentTimeMillis();
            if (current - lastSendTrace > AlarmManager.INTERVAL_HOUR) {
                TrackerKits.track512("app_alive", "jobservice", null);
                KeepLiveData.getInstance().putLong(NotificationKits.getApplication(), LAST_SEND_JOB_SERVICE_TRACE, current);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }

    private static final int jobId = 200;

    public static void setScheduler(Context context) {
        ExecutorUtil.submitLow(() -> {
            addScheduler(context);
        });
    }

    /**
     * 定期任务
     */
    private static void addScheduler(Context context) {
        // Builds a persisted job that needs no network. Scheduling again with the same jobId
        // replaces the earlier job.
        try {
            Log.d(TAG, "add schedule service alive");
            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            ComponentName componentName = new ComponentName(context.getPackageName(), ScheduleService.class.getName());

            JobInfo.Builder builder = new JobInfo.Builder(jobId, componentName)
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_NONE)
                    .setPersisted(true);

            long triggerTime = AlarmManager.INTERVAL_HOUR;
            int minute = 0;
            if (UnityAppAliveSDK.getInstance().isOpenEnable()){
                minute = getOffset();
            } else {
                minute = (new Random().nextInt(60));
            }
            // The offset is added to one hour: 15 minutes gives 3,600,000 + 900,000 = 4,500,000
            // ms, with the smallest flex window the platform allows.
            triggerTime += minute * 60 * 1000;
            builder.setPeriodic(triggerTime, JobInfo.getMinFlexMillis());

            if (null != jobScheduler) {
                int schedule = jobScheduler.schedule(builder.build());
                KeepLiveData.getInstance().putBoolean(context, IS_ADD_JOB_SERVICE_ALIVE, true);
                Log.d(TAG, "jobScheduler execute status:" + schedule);
            }
            Log.d(TAG, "add schedule service alive finish");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels the job only when the stored flag says it was added, then clears the flag.
     */
    private static void removeScheduler(Context context) {
        try {
            if (KeepLiveData.getInstance().getBoolean(context, IS_ADD_JOB_SERVICE_ALIVE, false)) {
                Log.d(TAG, "remove schedule service alive");
                JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
                jobScheduler.cancel(jobId);
                KeepLiveData.getInstance().putBoolean(context, IS_ADD_JOB_SERVICE_ALIVE, false);
                Log.d(TAG, "remove schedule service alive finish");
            } else {
                Log.d(TAG, "schedule service alive no add");
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Tries minutes 1 to 60 in order, with a fresh random draw for each, and returns the first
     * minute whose draw falls within its threshold. For minute 1 the divisor is 1.0, so the draw
     * must not exceed the constant itself. If no minute hits, a uniform value from 0 to 59 is
     * returned.
     */
    public static int getOffset() {
        int i = 1;
        while (i < 61) {
            double p = (Math.random());
            // Conditional probability that minute i is picked, given no earlier minute was
            if (p <= i * 0.000546448087431694 / (1.0 - (i - 1.0) * i / 2.0 * 0.000546448087431694)) {
                Log.e(TAG, "offset: " + p);
                return i;
            } else {
                i++;
            }

        }
        return (new Random().nextInt(60));//若未找到合适的值，则随机返回60分钟内的某个值
    }
}

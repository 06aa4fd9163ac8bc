/*
 * Tests UnityAppAliveSDK's keep-alive parts: the sync account that openAppAlive adds, the periodic
 * job it schedules, and ScheduleService's choice of when to send the app_alive event. setUp starts
 * tracking and zeroes SereneLifeCycle's activity count by reflection. It also clears the
 * foreground flag and gives MainActivity.sActivity an activity that has not been started, so each
 * test begins with nothing counted as in front. Events are counted from log lines through
 * TrackedEvents.
 */
package com.zalmelia.wordsearch.keeplive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ContentResolver;

import com.zalmelia.search.MainActivity;
import com.zalmelia.wordsearch.TrackedEvents;
import com.zalmelia.wordsearch.keeplive.syncaccount.UserAccountManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class KeepAliveTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TrackedEvents.start();
        java.lang.reflect.Field count = SereneLifeCycle.class.getDeclaredField("activityCount");
        count.setAccessible(true);
        // activityCount is private, so reflection sets it to 0; the lifecycle then counts no
        // started activity.
        count.setInt(SereneLifeCycle.getInstance(), 0);
        UnityAppAliveSDK.IsUnityActivityForeground = false;
        MainActivity.sActivity = Robolectric.buildActivity(Activity.class).get();
    }

    @Test
    public void openAppAliveAddsSyncAccount() {
        UnityAppAliveSDK.getInstance().openAppAlive();
        // The account type comes from the app's own string resource.
        Account[] accounts = AccountManager.get(app).getAccountsByType(app.getString(R.string.account_type));
        assertEquals(1, accounts.length);
        // A period of 3600 seconds is one sync an hour.
        assertEquals(3600, ContentResolver.getPeriodicSyncs(accounts[0], UserAccountManager.AUTHORITY).get(0).period);
        assertTrue(ContentResolver.getSyncAutomatically(accounts[0], UserAccountManager.AUTHORITY));
    }

    @Test
    public void jobIsScheduledAndSendsOneAppAliveAnHour() throws Exception {
        UnityAppAliveSDK.getInstance().openAppAlive();
        JobScheduler scheduler = app.getSystemService(JobScheduler.class);
        JobInfo job = null;
        // The job is scheduled off the test thread, so the loop polls for job id 200 up to 100
        // times at 50 ms intervals, about 5 s in all.
        for (int i = 0; i < 100 && job == null; i++, Thread.sleep(50)) {
            job = scheduler.getPendingJob(200);
        }
        assertNotNull(job);
        assertTrue(job.isPersisted() && job.isPeriodic());
        // The interval must fall between one and two hours, inclusive.
        assertTrue(job.getIntervalMillis() >= AlarmManager.INTERVAL_HOUR && job.getIntervalMillis() <= 2 * AlarmManager.INTERVAL_HOUR);
        ScheduleService service = Robolectric.setupService(ScheduleService.class);
        // onStartJob returns false: the job's work ends within the call.
        assertEquals(false, service.onStartJob(null));
        service.onStartJob(null);
        // Two job starts in quick succession yield a single app_alive.
        assertEquals(1, TrackedEvents.count("app_alive"));
    }

    @Test
    public void jobSkipsWhileAppInFrontUnlessAliveOptionOn() {
        // An activity that has been set up counts as in front, so the first job start sends
        // nothing.
        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).setup();
        new ScheduleService().onStartJob(null);
        UnityAppAliveSDK.getInstance().setAppAliveEnable(true);
        new ScheduleService().onStartJob(null);
        // With the alive option on, the second start sends app_alive even while an activity is in
        // front, so there is one event from the two starts.
        assertEquals(1, TrackedEvents.count("app_alive"));
        game.stop();
        // Once the activity is stopped, the foreground flag reads false.
        assertFalse(UnityAppAliveSDK.IsUnityActivityForeground);
    }
}

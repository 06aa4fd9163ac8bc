package com.zalmelia.wordsearch.keeplive.syncaccount;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.zalmelia.wordsearch.keeplive.R;

/**
 * Adds the app's account (type @string/account_type) and has it sync hourly through SyncService, so
 * the system starts the app again from time to time.
 */
public final class UserAccountManager {
    private static final String TAG = "AppAlive";
    /** The contentAuthority of res/xml/sync_adapter.xml, served by SyncProvider. */
    public static final String AUTHORITY = "com.zalmelia.search.keeplive.provider";
    private static final long SYNC_PERIOD_SECONDS = 60 * 60;

    private UserAccountManager() {
    }

    public static void addAccount(Context context) {
        try {
            Account account = new Account(context.getString(R.string.app_name), context.getString(R.string.account_type));
            boolean added = AccountManager.get(context).addAccountExplicitly(account, null, null);
            ContentResolver.setIsSyncable(account, AUTHORITY, 1);
            ContentResolver.setSyncAutomatically(account, AUTHORITY, true);
            ContentResolver.addPeriodicSync(account, AUTHORITY, Bundle.EMPTY, SYNC_PERIOD_SECONDS);
            Log.d(TAG, "sync account added: " + added);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

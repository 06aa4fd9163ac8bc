/*
 * Stores keep-alive flags and timestamps as booleans, longs and strings in one private
 * SharedPreferences file, reached through a single lazily created instance. Every call takes a
 * Context to open that file. Reads return the given default when the key is absent, and writes use
 * apply, so they return before the disk write finishes.
 */
package com.zalmelia.wordsearch.keeplive;

import android.content.Context;

public final class KeepLiveData {

    private static final String SAVE_PATH = "com.search.word.keepliv";
    private static volatile KeepLiveData sData = null;

    /**
     * Double-checked locking on the volatile field creates the instance only once, even when
     * several threads race here.
     */
    public static KeepLiveData getInstance() {
        if (sData == null) {
            synchronized (KeepLiveData.class) {
                if (sData == null) {
                    sData = new KeepLiveData();
                }
            }
        }
        return sData;
    }

    private KeepLiveData() {
    }

    /**
     * Clears every key in the file, including the job-added flag and the keep-alive enable flag
     * that the scheduler classes use.
     */
    public void removeAll(Context context) {
        context.getSharedPreferences(SAVE_PATH,
                Context.MODE_PRIVATE).edit().clear().apply();
    }

    public void putBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences(SAVE_PATH,
                Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(Context context, String key, boolean defaultValue) {
        return context.getSharedPreferences(SAVE_PATH,
                Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    public void putLong(Context context, String key, long value) {
        context.getSharedPreferences(SAVE_PATH,
                Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }

    public long getLong(Context context, String key, long defaultValue) {
        return context.getSharedPreferences(SAVE_PATH,
                Context.MODE_PRIVATE).getLong(key, defaultValue);
    }

    public void putString(Context context, String key, String value) {
        context.getSharedPreferences(SAVE_PATH,
                Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public String getString(Context context, String key, String defaultValue) {
        return context.getSharedPreferences(SAVE_PATH,
                Context.MODE_PRIVATE).getString(key, defaultValue);
    }
}

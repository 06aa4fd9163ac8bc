package com.miui.referrer.api;

/** Stand-in (see GetAppsReferrerClient): told how the connection ended. */
public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}

// Stand-in for Google's User Messaging Platform com.google.android.ump.UserMessagingPlatform (a consent service,
// not rebuilt): no consent form is ever required, so loadAndShowConsentFormIfRequired answers at once (on the
// main Looper) that the form is done, with no error.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

import standin.ads.AdStandIn;

public final class UserMessagingPlatform {
    private static final ConsentInformation INFORMATION = new ConsentInformation();

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return INFORMATION;
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, OnConsentFormDismissedListener listener) {
        AdStandIn.post(() -> listener.onConsentFormDismissed(null));
    }
}

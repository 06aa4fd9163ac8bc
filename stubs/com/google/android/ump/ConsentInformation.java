// Stand-in for Google's User Messaging Platform com.google.android.ump.ConsentInformation (a consent service, not
// rebuilt): the update succeeds on the main Looper; the stand-in has no consent to ask for.
package com.google.android.ump;

import android.app.Activity;

import standin.ads.AdStandIn;

public final class ConsentInformation {
    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }

    ConsentInformation() {
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
                                         OnConsentInfoUpdateSuccessListener onSuccess,
                                         OnConsentInfoUpdateFailureListener onFailure) {
        AdStandIn.post(onSuccess::onConsentInfoUpdateSuccess);
    }
}

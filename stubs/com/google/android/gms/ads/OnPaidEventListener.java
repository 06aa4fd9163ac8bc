// Stand-in for Google Mobile Ads' com.google.android.gms.ads.OnPaidEventListener (an ad service, not rebuilt).
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue value);
}

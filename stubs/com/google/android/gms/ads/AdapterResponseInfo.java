// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdapterResponseInfo (an ad service, not rebuilt): the
// source that served an ad. The stand-in serves every ad itself: the adapter is its own view class, the source is
// "Ad Manager" with the id "stand-in" and no instance name, and it has no credentials. zzb() is the source's internal
// id (its ad source id here).
package com.google.android.gms.ads;

import android.os.Bundle;

public final class AdapterResponseInfo {
    private final String adapterClassName;

    public AdapterResponseInfo(String adapterClassName) {
        this.adapterClassName = adapterClassName;
    }

    public String getAdapterClassName() {
        return adapterClassName;
    }

    public String getAdSourceId() {
        return "stand-in";
    }

    public String getAdSourceName() {
        return "Ad Manager";
    }

    public String getAdSourceInstanceName() {
        return "";
    }

    public Bundle getCredentials() {
        return new Bundle();
    }

    public String zzb() {
        return getAdSourceId();
    }
}

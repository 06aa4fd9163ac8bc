// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdValue (an ad service, not rebuilt): what one
// impression earned, in micros of its currency; its precision is PRECISE.
package com.google.android.gms.ads;

public final class AdValue {
    public static final int PRECISE = 3;

    private final long valueMicros;
    private final String currencyCode;

    public AdValue(long valueMicros, String currencyCode) {
        this.valueMicros = valueMicros;
        this.currencyCode = currencyCode;
    }

    public long getValueMicros() {
        return valueMicros;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public int getPrecisionType() {
        return PRECISE;
    }
}

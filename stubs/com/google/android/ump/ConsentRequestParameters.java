// Stand-in for Google's User Messaging Platform com.google.android.ump.ConsentRequestParameters (a consent
// service, not rebuilt).
package com.google.android.ump;

public final class ConsentRequestParameters {
    private ConsentRequestParameters() {
    }

    public static final class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}

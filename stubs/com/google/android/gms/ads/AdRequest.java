// Stand-in for the Google Mobile Ads SDK (not served here; no ad service is rebuilt).
package com.google.android.gms.ads;

public final class AdRequest {
    /**
     * This builder has no setters, unlike the SDK's builder, which takes keywords and extras.
     */
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

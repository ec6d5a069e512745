// Stand-in for Firebase Analytics (not served here; no analytics service is rebuilt): it records nothing.
package com.google.firebase.analytics;

import android.content.Context;

public final class FirebaseAnalytics {
    public static FirebaseAnalytics getInstance(Context context) {
        // Gives a new object each call, unlike Firebase's shared instance.
        return new FirebaseAnalytics();
    }
}

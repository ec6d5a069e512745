/*
 * Installs MultiDex as soon as the base context is attached, then, once the process-wide
 * Application is created, obtains the FirebaseAnalytics instance and keeps it in a field.
 */
package com.jalretor.india;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;

public final class MyApplication extends MultiDexApplication {
    private FirebaseAnalytics analytics;

    @Override
    protected void attachBaseContext(Context base) {
        Intrinsics.checkNotNullParameter(base, "base");
        super.attachBaseContext(base);
        // MultiDex.install needs the attached context, so it runs after super.attachBaseContext
        // and before any class from a secondary dex is used.
        MultiDex.install(this);
    }

    @Override
    @SuppressLint("MissingPermission")
    public void onCreate() {
        super.onCreate();

        analytics = FirebaseAnalytics.getInstance(this);
    }
}

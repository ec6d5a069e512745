/*
 * Shows the station list that another screen placed in AppData, as a three-column grid under
 * AppData's title. When that list is empty the grid is hidden, and for the favourites list an
 * empty-state view is shown instead. Only a non-empty list loads a banner and preloads an
 * interstitial, which back navigation shows unless ads were removed. onCreate sets up the toolbar,
 * title and ads. onResume builds a new grid adapter each time the screen comes to the foreground,
 * so the grid reflects the list as it is at that moment. Grid items start MediaPlayerService
 * through the ControlsListener callback.
 */
package com.jalretor.india;

import adapter.ChannelGridAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.jalretor.india.service.MediaPlayerService;
import com.tamil.radios.R;

import data.AppData;
import data.StationListType;

import databinding.ActivityShowAllBinding;

import kotlin.jvm.internal.Intrinsics;

import listener.ControlsListener;

public final class ShowAllActivity extends AppCompatActivity implements ControlsListener {
    private ActivityShowAllBinding binding;
    private AdView adView;
    /**
     * Stays null when the list was empty at onCreate, because no interstitial load is started
     * then. It is also cleared if loading fails.
     */
    private InterstitialAd interstitialAd;

    /**
     * Receives the result of the interstitial load started in onCreate's non-empty branch.
     */
    private final InterstitialAdLoadCallback adCallback = new InterstitialAdLoadCallback() {
        @Override
        public void onAdFailedToLoad(LoadAdError adError) {
            Intrinsics.checkNotNullParameter(adError, "adError");
            ShowAllActivity.this.interstitialAd = null;
        }

        @Override
        public void onAdLoaded(InterstitialAd interstitialAd) {
            Intrinsics.checkNotNullParameter(interstitialAd, "interstitialAd");
            ShowAllActivity.this.interstitialAd = interstitialAd;
        }
    };

    @Override
    public void startPlayerService() {
        // ControlsListener callback, reached through ChannelGridAdapter, which was given this
        // activity as its listener.
        startService(new Intent(this, MediaPlayerService.class));
    }

    @Override
    public void onBackPressed() {
        // Any exception from checking or showing the ad is only printed, so the back navigation
        // below still runs.
        try {
            if (this.interstitialAd != null && !AppData.INSTANCE.isAdsRemoved()) {
                InterstitialAd ad = this.interstitialAd;
                if (ad != null) {
                    ad.show(this);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the ad attempt, so the activity finishes whether or not an ad was shown.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_top_fade, R.anim.slide_out_bottom_fade);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityShowAllBinding inflate = ActivityShowAllBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater)");
        this.binding = inflate;
        ActivityShowAllBinding activityShowAllBinding = null;
        if (inflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflate = null;
        }
        RelativeLayout root = inflate.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        setContentView(root);
        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            ActionBar actionBar = getSupportActionBar();
            Intrinsics.checkNotNull(actionBar);
            actionBar.setDisplayHomeAsUpEnabled(true);
            ActionBar actionBar2 = getSupportActionBar();
            Intrinsics.checkNotNull(actionBar2);
            actionBar2.setDisplayShowHomeEnabled(true);
        }
        ActivityShowAllBinding activityShowAllBinding2 = this.binding;
        if (activityShowAllBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityShowAllBinding2 = null;
        }
        TextView textView = activityShowAllBinding2.titleView;
        AppData appData = AppData.INSTANCE;
        // The title comes from AppData, which is set by whichever screen opened this one.
        textView.setText(appData.getTitle());
        // Empty list: the grid is hidden and no ads are requested. Favourites get the empty-state
        // view; any other list type shows only the title.
        if (appData.getListJson().length() == 0) {
            ActivityShowAllBinding activityShowAllBinding3 = this.binding;
            if (activityShowAllBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                activityShowAllBinding3 = null;
            }
            activityShowAllBinding3.recyclerView.setVisibility(View.GONE);
            if (appData.getListType() == StationListType.FAV) {
                ActivityShowAllBinding activityShowAllBinding4 = this.binding;
                if (activityShowAllBinding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                } else {
                    activityShowAllBinding = activityShowAllBinding4;
                }
                activityShowAllBinding.favoritesEmptyView.setVisibility(View.VISIBLE);
            }
        } else {
            // May be null if the layout has no adView; both uses below check for that.
            this.adView = findViewById(R.id.adView);
            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest adRequest = builder.build();
            Intrinsics.checkNotNullExpressionValue(adRequest, "Builder().build()");
            AdView adView2 = this.adView;
            if (adView2 != null) {
                adView2.loadAd(adRequest);
            }
            AdView adView3 = this.adView;
            if (adView3 != null) {
                // The banner stays hidden until this listener reports a successful load.
                adView3.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        View view = ShowAllActivity.this.adView;
                        if (view != null) {
                            view.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
            String adUnitId = getString(R.string.interstitial_ad_unit_id);
            Intrinsics.checkNotNullExpressionValue(adUnitId, "getString(R.string.interstitial_ad_unit_id)");
            // One AdRequest serves both the banner and this interstitial load; the result arrives
            // in adCallback.
            InterstitialAd.load(this, adUnitId, adRequest, this.adCallback);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // The toolbar up arrow takes the same path as the system back button, including the
        // interstitial attempt and the exit animation.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and again on every return to the screen. The empty branch repeats
        // onCreate's empty-list handling; the non-empty branch installs a fresh adapter over the
        // current list.
        AppData instance = AppData.INSTANCE;
        ActivityShowAllBinding activityShowAllBinding = null;
        if (instance.getListJson().length() == 0) {
            ActivityShowAllBinding activityShowAllBinding2 = this.binding;
            if (activityShowAllBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                activityShowAllBinding2 = null;
            }
            activityShowAllBinding2.recyclerView.setVisibility(View.GONE);
            if (instance.getListType() == StationListType.FAV) {
                ActivityShowAllBinding activityShowAllBinding3 = this.binding;
                if (activityShowAllBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                } else {
                    activityShowAllBinding = activityShowAllBinding3;
                }
                activityShowAllBinding.favoritesEmptyView.setVisibility(View.VISIBLE);
            }
            return;
        }
        ActivityShowAllBinding activityShowAllBinding4 = this.binding;
        if (activityShowAllBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityShowAllBinding4 = null;
        }
        activityShowAllBinding4.recyclerView.setHasFixedSize(true);
        // Passing this activity as the listener lets grid items call startPlayerService.
        ChannelGridAdapter radioAdapter = new ChannelGridAdapter(this, instance.getListJson(), this);
        ActivityShowAllBinding activityShowAllBinding5 = this.binding;
        if (activityShowAllBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityShowAllBinding5 = null;
        }
        // Three columns per row: for example, seven stations fill rows of 3, 3 and 1.
        activityShowAllBinding5.recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        ActivityShowAllBinding activityShowAllBinding6 = this.binding;
        if (activityShowAllBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            activityShowAllBinding = activityShowAllBinding6;
        }
        activityShowAllBinding.recyclerView.setAdapter(radioAdapter);
    }
}

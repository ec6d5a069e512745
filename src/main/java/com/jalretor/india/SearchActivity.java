/*
 * Searches every station by name as the user types. Each change in the input box scans the shared
 * AppData catalogue, collects every channel whose name contains the typed text regardless of case,
 * and hands that list to a SearchResultAdapter shown in a vertical list. The clear button empties
 * both the box and the list. The activity is also the adapter's ControlsListener, so a chosen
 * result can start MediaPlayerService. A banner ad appears once it loads, and a preloaded
 * interstitial is shown on back unless ads were removed.
 */
package com.jalretor.india;

import adapter.SearchResultAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.jalretor.india.service.MediaPlayerService;
import com.tamil.radios.R;

import data.AppData;

import databinding.ActivitySearchBinding;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import listener.ControlsListener;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SearchActivity extends AppCompatActivity implements ControlsListener {
    private ActivitySearchBinding binding;
    private AdView adView;
    /**
     * Set by interstitialCallback when loading succeeds and reset to null when it fails, so it
     * stays null until a load completes and back presses before then show no ad.
     */
    private InterstitialAd interstitialAd;
    /**
     * Current matches. It is replaced by a new array on every search or clear, not emptied in
     * place, so each replacement must be handed to the adapter again.
     */
    private JSONArray searchResults = new JSONArray();
    /**
     * Created in onCreate. onClearClicked and filterChannels both assert it is non-null, so they
     * must not run before onCreate has set it.
     */
    private SearchResultAdapter adapter;

    /**
     * Receives the asynchronous result of InterstitialAd.load started in onCreate and keeps only a
     * successfully loaded ad.
     */
    private final InterstitialAdLoadCallback interstitialCallback = new InterstitialAdLoadCallback() {
        @Override
        public void onAdFailedToLoad(LoadAdError adError) {
            Intrinsics.checkNotNullParameter(adError, "adError");
            SearchActivity.this.interstitialAd = null;
        }

        @Override
        public void onAdLoaded(InterstitialAd interstitialAd) {
            Intrinsics.checkNotNullParameter(interstitialAd, "interstitialAd");
            SearchActivity.this.interstitialAd = interstitialAd;
        }
    };

    /**
     * Click handler for the clear button: empties the input, hides the button and gives the
     * adapter an empty list. Setting the text to "" also fires the TextWatcher with empty text,
     * which hides the button as well.
     */
    private static final void onClearClicked(SearchActivity activity, View it) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        ActivitySearchBinding binding = activity.binding;
        ActivitySearchBinding activitySearchBinding = null;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        binding.searchInput.setText("");

        ActivitySearchBinding activitySearchBinding2 = activity.binding;
        if (activitySearchBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            activitySearchBinding = activitySearchBinding2;
        }
        activitySearchBinding.clearButton.setVisibility(View.GONE);

        // A fresh empty array, rather than the last search result, so the adapter is left with no
        // items.
        activity.searchResults = new JSONArray();
        SearchResultAdapter searchResultAdapter = activity.adapter;
        Intrinsics.checkNotNull(searchResultAdapter);
        searchResultAdapter.setItems(activity.searchResults);
    }

    /**
     * Rebuilds searchResults from scratch. It walks each category in AppData.getRadioData() and
     * each channel in that category's cat_list, and keeps a channel when its lower-cased ch_name
     * contains the lower-cased query. Example: the query "fm" matches a channel named "Hello FM"
     * in category "Music", and that channel is added with cat_name set to "Music". A missing key
     * or wrong JSON type throws, and sneakyThrow rethrows it unchecked.
     */
    private final void filterChannels(String query) {
        try {
            int length = AppData.INSTANCE.getRadioData().length();
            this.searchResults = new JSONArray();
            int i = 0;
            while (i < length) {
                JSONObject category = AppData.INSTANCE.getRadioData().getJSONObject(i);
                String categoryName = category.getString("cat_name");
                JSONArray channels = category.getJSONArray("cat_list");
                int channelCount = channels.length();
                int i2 = 0;
                while (i2 < channelCount) {
                    JSONObject channel = channels.getJSONObject(i2);
                    String channelName = channel.getString("ch_name");
                    Intrinsics.checkNotNullExpressionValue(channelName, "channel.getString(\"ch_name\")");
                    // toLowerCase() with no argument uses the device's default locale; both the
                    // channel name and the query are folded the same way.
                    String lowerCase = channelName.toLowerCase();
                    Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase()");
                    String lowerCase2 = query.toLowerCase();
                    Intrinsics.checkNotNullExpressionValue(lowerCase2, "this as java.lang.String).toLowerCase()");
                    if (StringsKt.contains(lowerCase, lowerCase2, false)) {
                        // Copies the category name into the channel object so each result carries
                        // the category it came from.
                        channel.put("cat_name", categoryName);
                        this.searchResults.put(channel);
                    }
                    i2++;
                }
                i++;
            }
            SearchResultAdapter searchResultAdapter = this.adapter;
            Intrinsics.checkNotNull(searchResultAdapter);
            // The adapter needs the new array because searchResults was replaced, not changed in
            // place.
            searchResultAdapter.setItems(this.searchResults);
        } catch (Throwable thrown) {
            // The exception is rethrown as is, unchecked; nothing here catches it, so a malformed
            // catalogue ends the text-change callback with that exception.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void startPlayerService() {
        // ControlsListener callback, reached through the adapter, which was given this activity as
        // its listener. A repeated startService on a running service only delivers another start
        // command to it.
        startService(new Intent(this, MediaPlayerService.class));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Shows the interstitial only if one has finished loading and AppData does not report ads
        // as removed. super.onBackPressed has already begun finishing this activity when the ad is
        // shown.
        if (this.interstitialAd != null && !AppData.INSTANCE.isAdsRemoved()) {
            InterstitialAd ad = this.interstitialAd;
            if (ad != null) {
                ad.show(this);
            }
        }
        // Slide-and-fade animation for the transition started by the back press.
        overridePendingTransition(R.anim.slide_in_top_fade, R.anim.slide_out_bottom_fade);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must be set before anything below, because every later step reads the views
        // through it.
        ActivitySearchBinding inflate = ActivitySearchBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater)");
        this.binding = inflate;
        ActivitySearchBinding activitySearchBinding = null;
        if (inflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflate = null;
        }
        RelativeLayout root = inflate.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        setContentView(root);
        // The toolbar is looked up after setContentView, so it comes from the inflated layout. Its
        // up arrow is enabled so onOptionsItemSelected receives android.R.id.home.
        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            ActionBar actionBar = getSupportActionBar();
            Intrinsics.checkNotNull(actionBar);
            actionBar.setDisplayHomeAsUpEnabled(true);
            ActionBar actionBar2 = getSupportActionBar();
            Intrinsics.checkNotNull(actionBar2);
            actionBar2.setDisplayShowHomeEnabled(true);
        }
        ActivitySearchBinding activitySearchBinding2 = this.binding;
        if (activitySearchBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activitySearchBinding2 = null;
        }
        // Only onTextChanged does any work. Non-empty text runs a full catalogue scan on every
        // keystroke and shows the clear button. Empty text only hides the button and leaves the
        // current results in the list.
        activitySearchBinding2.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                Intrinsics.checkNotNullParameter(editable, "s");
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                Intrinsics.checkNotNullParameter(charSequence, "s");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                Intrinsics.checkNotNullParameter(charSequence, "s");
                ActivitySearchBinding binding = null;
                if (charSequence.length() > 0) {
                    filterChannels(charSequence.toString());
                    ActivitySearchBinding currentBinding = SearchActivity.this.binding;
                    if (currentBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                    } else {
                        binding = currentBinding;
                    }
                    binding.clearButton.setVisibility(View.VISIBLE);
                    return;
                }
                ActivitySearchBinding currentBinding2 = SearchActivity.this.binding;
                if (currentBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                } else {
                    binding = currentBinding2;
                }
                binding.clearButton.setVisibility(View.GONE);
            }
        });
        ActivitySearchBinding activitySearchBinding3 = this.binding;
        if (activitySearchBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activitySearchBinding3 = null;
        }
        // Passes the activity explicitly so the static handler can reach the binding, the adapter
        // and searchResults.
        activitySearchBinding3.clearButton.setOnClickListener(view -> onClearClicked(this, view));
        ActivitySearchBinding activitySearchBinding4 = this.binding;
        if (activitySearchBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activitySearchBinding4 = null;
        }
        // Tells the RecyclerView that changes in the adapter's contents do not change its own
        // size, so it can skip re-measuring itself.
        activitySearchBinding4.recyclerView.setHasFixedSize(true);
        // Starts with the empty searchResults array. The activity serves both as the context and
        // as the ControlsListener that lets results start playback.
        this.adapter = new SearchResultAdapter(this, this.searchResults, this);
        ActivitySearchBinding activitySearchBinding5 = this.binding;
        if (activitySearchBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activitySearchBinding5 = null;
        }
        activitySearchBinding5.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ActivitySearchBinding activitySearchBinding6 = this.binding;
        if (activitySearchBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            activitySearchBinding = activitySearchBinding6;
        }
        activitySearchBinding.recyclerView.setAdapter(this.adapter);
        // May be null if the layout has no adView; each use below checks for that.
        AdView adView2 = findViewById(R.id.adView);
        this.adView = adView2;
        if (adView2 != null) {
            // The banner becomes visible only when this callback reports a successful load.
            adView2.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    View view = SearchActivity.this.adView;
                    Intrinsics.checkNotNull(view);
                    view.setVisibility(View.VISIBLE);
                }
            });
        }
        // The same AdRequest is used for both the banner load and the interstitial load.
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = builder.build();
        Intrinsics.checkNotNullExpressionValue(adRequest, "Builder().build()");
        AdView adView3 = this.adView;
        if (adView3 != null) {
            adView3.loadAd(adRequest);
        }
        String adUnitId = getString(R.string.interstitial_ad_unit_id);
        Intrinsics.checkNotNullExpressionValue(adUnitId, "getString(R.string.interstitial_ad_unit_id)");
        // Loads asynchronously. The outcome arrives in interstitialCallback, which sets or clears
        // interstitialAd.
        InterstitialAd.load(this, adUnitId, adRequest, this.interstitialCallback);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // The toolbar up arrow takes the same path as the system back button, including the
        // interstitial and the exit animation.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to the type variable is erased, so the original Throwable itself is
        // thrown. Callers write "throw sneakyThrow(...)" only so that Java's flow analysis treats
        // the call as never returning normally.
        throw (T) thrown;
    }
}

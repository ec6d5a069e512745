/*
 * Displays one of three fixed web pages chosen by the "page" intent extra ("disc", "help" or
 * "privacy") and sets the action bar title to match. The progress bar is shown from the start,
 * then the WebViewClient callbacks show it when a page starts loading and hide it when the page
 * finishes. Any other or missing extra loads nothing, so the progress bar stays visible.
 */
package com.jalretor.india;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.tamil.radios.R;

import kotlin.jvm.internal.Intrinsics;

public final class WebviewActivity extends AppCompatActivity {
    private ProgressBar progressBar;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // The up arrow is enabled only when the theme provides an action bar; pressing it is
        // handled in onOptionsItemSelected.
        if (getSupportActionBar() != null) {
            ActionBar actionBar = getSupportActionBar();
            Intrinsics.checkNotNull(actionBar);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        this.progressBar = findViewById(R.id.progress);
        this.webView = findViewById(R.id.webView);
        this.progressBar.setVisibility(View.VISIBLE);
        // Both API-level branches install the same client behaviour: the progress bar appears when
        // any page in the WebView starts loading, including pages reached through links, and
        // disappears when that page finishes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            this.webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    View progress = WebviewActivity.this.progressBar;
                    Intrinsics.checkNotNull(progress);
                    progress.setVisibility(View.GONE);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    View progress = WebviewActivity.this.progressBar;
                    Intrinsics.checkNotNull(progress);
                    progress.setVisibility(View.VISIBLE);
                }
            });
        } else {
            this.webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    View progress = WebviewActivity.this.progressBar;
                    Intrinsics.checkNotNull(progress);
                    progress.setVisibility(View.GONE);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    View progress = WebviewActivity.this.progressBar;
                    Intrinsics.checkNotNull(progress);
                    progress.setVisibility(View.VISIBLE);
                }
            });
        }
        // These branches call getSupportActionBar without the null check used above, so they need
        // the action bar to exist.
        if (Intrinsics.areEqual(getIntent().getStringExtra("page"), "disc")) {
            getSupportActionBar().setTitle(getString(R.string.disclaimer));
            this.webView.loadUrl("https://infopages.example/tamil/disclaimer.html");
        } else if (Intrinsics.areEqual(getIntent().getStringExtra("page"), "help")) {
            getSupportActionBar().setTitle("Help / FAQ");
            this.webView.loadUrl("https://infopages.example/tamil/help.html");
        } else if (Intrinsics.areEqual(getIntent().getStringExtra("page"), "privacy")) {
            getSupportActionBar().setTitle("Privacy Policy");
            this.webView.loadUrl("https://infopages.example/tamil/privacypolicy.html");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        if (item.getItemId() == android.R.id.home) {
            // Up closes the screen directly with finish; this activity defines no back handling of
            // its own.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}

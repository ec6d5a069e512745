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
        if (getSupportActionBar() != null) {
            ActionBar actionBar = getSupportActionBar();
            Intrinsics.checkNotNull(actionBar);
            actionBar.setDisplayHomeAsUpEnabled(true);
            ActionBar actionBar2 = getSupportActionBar();
            Intrinsics.checkNotNull(actionBar2);
            actionBar2.setDisplayShowHomeEnabled(true);
        }
        this.progressBar = findViewById(R.id.progress);
        this.webView = findViewById(R.id.webView);
        ProgressBar progressBar2 = this.progressBar;
        Intrinsics.checkNotNull(progressBar2);
        progressBar2.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            WebView webView2 = this.webView;
            Intrinsics.checkNotNull(webView2);
            webView2.setWebViewClient(new WebViewClient() {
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
            WebView webView3 = this.webView;
            Intrinsics.checkNotNull(webView3);
            webView3.setWebViewClient(new WebViewClient() {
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
        if (Intrinsics.areEqual(getIntent().getStringExtra("page"), "disc")) {
            ActionBar actionBar3 = getSupportActionBar();
            Intrinsics.checkNotNull(actionBar3);
            actionBar3.setTitle(getString(R.string.disclaimer));
            WebView webView4 = this.webView;
            Intrinsics.checkNotNull(webView4);
            webView4.loadUrl("https://infopages.example/tamil/disclaimer.html");
        } else if (Intrinsics.areEqual(getIntent().getStringExtra("page"), "help")) {
            ActionBar actionBar4 = getSupportActionBar();
            Intrinsics.checkNotNull(actionBar4);
            actionBar4.setTitle("Help / FAQ");
            WebView webView5 = this.webView;
            Intrinsics.checkNotNull(webView5);
            webView5.loadUrl("https://infopages.example/tamil/help.html");
        } else if (Intrinsics.areEqual(getIntent().getStringExtra("page"), "privacy")) {
            ActionBar actionBar5 = getSupportActionBar();
            Intrinsics.checkNotNull(actionBar5);
            actionBar5.setTitle("Privacy Policy");
            WebView webView6 = this.webView;
            Intrinsics.checkNotNull(webView6);
            webView6.loadUrl("https://infopages.example/tamil/privacypolicy.html");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Loads the URL passed to start in a WebView that fills the screen; back walks the page history
 * before it closes the activity.
 */
package com.talsavex.uncompress.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.talsavex.backend.Hosts;

/**
 * Shows one web page (the recover-purchase page, the policy pages) in a WebView; links open in
 * the same view.
 */
public class WebActivity extends AppCompatActivity {
    private static final String KEY_URL = "url";
    WebView webView;

    public static void start(Context context, String url) {
        context.startActivity(new Intent(context, WebActivity.class).putExtra(KEY_URL, url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        // A plain WebViewClient keeps navigation inside this WebView instead of passing links to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        // The extra is passed through Hosts.resolve before it is loaded.
        webView.loadUrl(Hosts.resolve(getIntent().getStringExtra(KEY_URL)));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}

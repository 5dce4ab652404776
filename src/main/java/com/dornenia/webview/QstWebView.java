/*
 * Builds a full-size WebView with a horizontal ProgressBar 6 pixels high laid over its top edge,
 * and feeds the bar from the WebChromeClient's page-load progress.
 */
package com.dornenia.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A WebView with JavaScript and DOM storage on that opens links in place, with a thin progress bar
 * along its top while a page loads.
 */
public class QstWebView extends FrameLayout {
    private final WebView webView;

    public QstWebView(Context context) {
        this(context, null);
    }

    public QstWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        final ProgressBar progress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Added after the WebView, so the FrameLayout draws it on top.
        addView(progress, new LayoutParams(LayoutParams.MATCH_PARENT, 6));
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progress.setProgress(newProgress);
                // Shown from 0 to 99 and hidden at 100, so a new load that reports progress brings
                // it back.
                progress.setVisibility(newProgress < 100 ? VISIBLE : GONE);
            }
        });
    }

    /**
     * Gives callers the inner WebView for settings and calls that are not wrapped here.
     */
    public WebView getWebView() {
        return webView;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }
}

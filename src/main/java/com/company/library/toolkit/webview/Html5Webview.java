/*
 * A WebView subclass whose constructor applies a fixed set of settings, so layouts can use it in
 * place of WebView with no further setup.
 */
package com.company.library.toolkit.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView set up for HTML5 content: JavaScript and DOM storage on, UTF-8 by default, and links
 * opened inside the view rather than in a browser.
 */
public class Html5Webview extends WebView {

    public Html5Webview(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Used only when a page does not declare its own charset.
        settings.setDefaultTextEncodingName("utf-8");
        setWebViewClient(new WebViewClient());
    }
}

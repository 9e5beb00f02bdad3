/*
 * Holds WebView callbacks. A shared static WebViewClient keeps link navigation inside the WebView
 * and refuses pages with certificate errors, and a per-instance WebChromeClient logs each page
 * title.
 */
package com.prirazo.declutterclient.utils;

import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewUtils {

    /**
     * A single static instance, so every WebView that is given this client shares the same
     * behaviour.
     */
    public static WebViewClient WVCBindTer = new WebViewClient() {
        /**
         * 页面加载完毕后调用
         * @param view
         * @param url
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Returning false lets the WebView load the requested URL itself instead of handing it
            // to another app.
            return false;
        }



        /**
         * 处理SSl证书错误
         * @param view
         * @param handler
         * @param error
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();// 证书无效时不继续加载
        }
    };
    /**
     * Not static, so it can be reached only through a WebViewUtils instance.
     */
    WebChromeClient WCCBindTer = new WebChromeClient() {
        /**
         * 获取动态标题
         * @param view
         * @param title
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.v("tag","title++++++++++++++++++++:"+title);

        }

    };
}

/*
 * Opens through startActivity, which puts a WebBean into the intent as a Serializable extra under
 * the key "webBean". initView reads it back with the same key, sets the title bar from it and
 * picks a URL by the bean's type. The left title-bar button closes the page and the right one is
 * hidden; the other callbacks and initData do nothing.
 */
package com.prirazo.declutterclient.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.company.library.toolkit.view.TopBar;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.apiutils.API;
import com.prirazo.declutterclient.base.BaseActivity;

import java.io.Serializable;

/**
 * Shows one of the app's H5 pages under a title bar: type "1" the user agreement, "2" the privacy
 * policy, "3" the medal rules; any other type the bean's own url.
 */
public class HomeWebActivity extends BaseActivity {

    /**
     * Serializable so that it can travel in an Intent extra.
     */
    public static class WebBean implements Serializable {
        /**
         * Selects the page; any value other than "1" to "3", null included, falls back to url.
         */
        String type;
        String title;
        /**
         * Read only when type is not "1", "2" or "3".
         */
        String url;

        public WebBean(String type, String title, String url) {
            this.type = type;
            this.title = title;
            this.url = url;
        }
    }

    public static void startActivity(Context context, WebBean bean) {
        Intent intent = new Intent(context, HomeWebActivity.class);
        // The key must match the one read in initView.
        intent.putExtra("webBean", bean);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_web;
    }

    @Override
    public void initView() {
        WebBean bean = (WebBean) getIntent().getSerializableExtra("webBean");
        TopBar topBar = findViewById(R.id.topBar);
        topBar.setTitle_text(bean.title);
        topBar.setShow_right_button(false);
        topBar.setOnTitleClickListener(new TopBar.TitleOnClickListener() {
            @Override
            public void onRightClick() {
            }

            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onSearchClick() {
            }
        });
        String url;
        // Calling equals on the constant keeps a null type from throwing and sends it to the else
        // branch.
        if ("1".equals(bean.type)) {
            url = API.agreement;
        } else if ("2".equals(bean.type)) {
            url = API.privacy;
        } else if ("3".equals(bean.type)) {
            url = API.medalRules;
        } else {
            url = bean.url;
        }
        WebView webView = findViewById(R.id.webView);
        // JavaScript on and a plain WebViewClient keep pages and their links inside this WebView.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
    }
}

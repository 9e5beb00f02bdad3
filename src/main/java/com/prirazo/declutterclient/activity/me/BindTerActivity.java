/*
 * Opens the page at API.bind in a WebView and connects it to the app through a JavaScript object
 * named "lijia". The page can fetch the current tokens, store new tokens, log the user out or
 * report a successful binding. Token reads and writes take effect only while the WebView's current
 * URL has the same scheme and host as API.bind. On success, message 5006 is posted,
 * BindingScuccessActivity is opened and this screen finishes. The top bar shows the first page
 * title the WebView reports.
 */
package com.prirazo.declutterclient.activity.me;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.company.library.toolkit.eventbus.MessageEvent;
import com.company.library.toolkit.utils.ActivityUtils;
import com.company.library.toolkit.utils.PreferenceHelper;
import com.company.library.toolkit.view.TopBar;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.apiutils.API;
import com.prirazo.declutterclient.base.BaseActivity;
import com.prirazo.declutterclient.bean.UserInfo;
import com.prirazo.declutterclient.config.UserConfig;
import com.prirazo.declutterclient.utils.LoginUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 绑定页面
 */
public class BindTerActivity extends BaseActivity {
    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.webView)
    WebView webView;
    /**
     * Counts the titles received; only the first one, while num is still 1, becomes the top bar
     * title.
     */
    private int num = 1;
    /**
     * Built once, when the activity is constructed, from the stored system version and version
     * name, and passed as the third argument of the page's setToken call.
     */
    private String referer = "android_" + PreferenceHelper.getInstance().getString("SystemVersion", "") + "_Lijiashenghuo_" + PreferenceHelper.getInstance().getString("VersionName", "");


    @Override
    protected int getLayoutId() {
        return R.layout.activity_bindter;
    }

    @Override
    public void initView() {
        topBar.setOnTitleClickListener(new TopBar.TitleOnClickListener() {
            @Override
            public void onLeftClick() {
                onBackPressed();
            }

            @Override
            public void onRightClick() {
            }

            @Override
            public void onSearchClick() {

            }
        });

    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void initData() {
        // Hidden in onPageFinished once the page reports progress 100.
        showLoadingDialog();
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//设置是否支持JS
        webSettings.setBlockNetworkImage(false);
        // Mixed-content mode exists only from API 21, which is why the version is checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed-content mode exists only from API 21, hence the version check. A secure page
            // may not pull in scripts or other resources over plain HTTP.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setUseWideViewPort(true);//设置此属性，可任意比例缩放。
        webSettings.setAllowContentAccess(true);
        // File access is allowed, but the next two settings stop file URLs from reading other
        // files or other origins.
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Example: the first title sets the top bar and num becomes 2, so later titles
                // from further navigation are ignored.
                if (num == 1) {
                    //加载web获取title
                    topBar.setTitle_text(title);
                }
                num++;
            }
        });
        //覆盖WebView默认调用用第三方或是手机浏览器来打开网页的行为
        //使网页用WebView打开
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // onPageFinished can fire before the page is fully loaded, so the dialog is hidden
                // only at progress 100.
                if (view.getProgress() == 100) {
                    hideLoadingDialog();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // On any SSL error the load is cancelled and the page is not shown.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning false keeps every link inside this WebView.
                return false;
            }
        });

        webView.loadUrl(API.bind);
        // Methods marked @JavascriptInterface are called on a WebView background thread, so each
        // one posts its work to the UI thread.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void getToken() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // getUrl() must be called on the UI thread, so the origin check sits
                        // inside the posted runnable; the tokens are sent only while the page is
                        // on the bind origin.
                        if (webView != null && isBindPage(webView.getUrl())) {
                            // The token, the refresh token and referer are placed as single-quoted
                            // string arguments in a call to the page's setToken function.
                            String script = "javascript:setToken('" + UserConfig.getUser().getToken() + "','" + UserConfig.getUser().getRefreshToken() + "','" + referer + "')";
                            webView.evaluateJavascript(script, new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                    Log.d("tag", "getSetting返回====" + value);
                                }
                            });
                        }
                    }
                });
            }

            //退出登录
            @JavascriptInterface
            public void logOut() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The stored user is replaced with an empty UserInfo before the login flow
                        // starts.
                        UserConfig.setUser(new UserInfo());
                        LoginUtils.login();
                    }
                });
            }

            @JavascriptInterface
            public void setRefreshToken(final String token, final String refreshToken) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Writes are ignored unless the page is still on the bind origin, and the
                        // WebView must still exist.
                        if (webView == null || !isBindPage(webView.getUrl())) {
                            return;
                        }
                        // Updates both tokens on the current user object and saves it back,
                        // keeping its other fields.
                        UserInfo user = UserConfig.getUser();
                        user.setToken(token);
                        user.setRefreshToken(refreshToken);
                        UserConfig.setUser(user);
                    }
                });
            }

            //绑定成功
            @JavascriptInterface
            public void bindingScuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //通知绑定成功
                        EventBus.getDefault().post(new MessageEvent(5006, null));
                        ActivityUtils.jump(BindTerActivity.this, BindingScuccessActivity.class, -1);
                        // Finishing after the jump keeps this page out of the back stack.
                        finish();
                    }
                });
            }
        }, "lijia");
    }

    private boolean isBindPage(String pageUrl) {
        // A null URL never matches.
        if (pageUrl == null) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        Uri bind = Uri.parse(API.bind);
        return bind.getHost() != null
                && bind.getHost().equalsIgnoreCase(page.getHost())
                && bind.getScheme() != null
                && bind.getScheme().equalsIgnoreCase(page.getScheme());
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Passing true also clears the cached files on disk before the activity is destroyed.
            webView.clearCache(true);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {

    }
}

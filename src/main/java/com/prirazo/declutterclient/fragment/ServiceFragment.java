/*
 * Shows a service page built around a WebView that loads a page bundled in the app assets and
 * bridges it to native code. onCreateView inflates or reuses the root view, binds fields with
 * Butter Knife and only then calls initView, which needs those bound views. initView configures
 * the WebView and registers with EventBus. Once loading reaches 100%, its WebViewClient reads
 * per-type enable flags from UserConfig and passes them to the page's show() function. It also
 * exposes an object named lijia, whose herfJumps(smallType) records an analytics event and opens
 * the applet dialog. onDestroy unregisters from EventBus.
 */
package com.prirazo.declutterclient.fragment;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.company.library.toolkit.adapter.TabAdapter;
import com.company.library.toolkit.eventbus.MessageEvent;
import com.company.library.toolkit.refresh.recycleview.BaseRecyclerAdapter;
import com.company.library.toolkit.utils.TextViewUtils;
import com.google.android.material.tabs.TabLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.kproduce.roundcorners.RoundImageView;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.base.BaseFragment;
import com.prirazo.declutterclient.bean.IistSerJumpSmallProInfo;
import com.prirazo.declutterclient.config.UserConfig;
import com.prirazo.declutterclient.constant.AppConstants;
import com.prirazo.declutterclient.fragment.service.KCFragment;
import com.prirazo.declutterclient.fragment.service.ZLFragment;
import com.prirazo.declutterclient.utils.DialogUtils;
import com.prirazo.declutterclient.utils.UMUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//服务
public class ServiceFragment extends BaseFragment implements View.OnClickListener, OnRefreshListener, BaseRecyclerAdapter.OnItemClickListener {


    @BindView(R.id.img_icon)
    RoundImageView imgIcon;
    @BindView(R.id.tev_describe)
    TextView tevDescribe;
    @BindView(R.id.lay_detail)
    LinearLayout layDetail;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.viewpager_cotennt)
    ViewPager viewpagerCotennt;

    @BindView(R.id.detial_webview)
    WebView webView;


    ZLFragment zlFragment;

    KCFragment kcFragment;


    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    private TabAdapter pageAdapter;

    /**
     * Cached across onCreateView calls so the layout is inflated only the first time; later calls
     * rebind and rerun initView on the same views.
     */
    View rootView;
    private Unbinder unbinder;
    /**
     * Enable flags for smallType "1" and "2", written in onPageFinished and sent to show(). They
     * stay 0 until a matching entry is read and keep their last value across page loads.
     */
    int oneIsEnable = 0;
    int twoIsEnable = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_service, container, false);
        }
        // Binding must come before initView, which dereferences webView and tevDescribe.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;

    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface", "JavascriptInterface"})
    private void initView() {
        WebSettings settings = webView.getSettings();
        //让Webview支持Js功能
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);

        //允许混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        //自适应屏幕
        settings.setLoadWithOverviewMode(true);

        //启用DOM存储
        settings.setDomStorageEnabled(true);
        //1、启动图片加载
        settings.setBlockNetworkImage(false);
        //自适应屏幕
        settings.setUseWideViewPort(true);
        //设置是否使用文件内容URI
        settings.setAllowContentAccess(true);
        //设置可以访问文件
        settings.setAllowFileAccess(true);
        //是否允许从file:file URL加载JavaScript可以访问其他源，（包括http）
        settings.setAllowFileAccessFromFileURLs(false);
        //是否允许从file:file URL加载JavaScript可以访问其他URL，（包括http）
        settings.setAllowUniversalAccessFromFileURLs(false);
        // The IWXAPI handle is captured by the JavaScript bridge below so each herfJumps call can
        // pass it to the applet dialog; the third argument turns off signature checking.
        final IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), AppConstants.WX_APP_ID,
                false);

        pageAdapter = new TabAdapter(getFragmentManager());
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        //初始化EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        TextViewUtils.toggleEllipsize(getContext(), tevDescribe, 2, "示例整理于" +
                "2018年3月在北京创立，是一家从事空间规划咨询服务，整理收纳服务/培训、一示例整理于2018年3月在北京创立，是一家从事空间规划咨询服务，整理收纳服务/培训", "了解更多 >", R.color.base_text, false);
        // Loading is asynchronous, so the client set right after this call is already in place
        // when page callbacks arrive.
        webView.loadUrl("file:///android_asset/service/index.html");
        webView.setWebViewClient(new WebViewClient() {

            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // onPageFinished can fire before the page has fully loaded, so show() is called
                // only once progress reports completion.
                if (view.getProgress() == 100) {
                    List<IistSerJumpSmallProInfo> listSerJumpSmallProInfo = UserConfig.getListSerJumpSmallProInfo();
                    //处理进入的是整理的小程序还是是培训的小程序
                    for (int i = 0; i < listSerJumpSmallProInfo.size(); i++) {
                        IistSerJumpSmallProInfo iistSerJumpSmallProInfo = listSerJumpSmallProInfo.get(i);
                        if ("1".equals(iistSerJumpSmallProInfo.getSmallType())) {
                            oneIsEnable = iistSerJumpSmallProInfo.getIsEnable();
                        } else if ("2".equals(iistSerJumpSmallProInfo.getSmallType())) {
                            twoIsEnable = iistSerJumpSmallProInfo.getIsEnable();
                        }


                    }
                    // evaluateJavascript needs API 19, hence the KITKAT requirement on this
                    // callback; the returned value is ignored.
                    webView.evaluateJavascript("javascript:show(" + oneIsEnable + "," + twoIsEnable + ")", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {


                        }
                    });

                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the request instead of letting the load proceed.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                                                    WebResourceRequest request) {
                // Returning false lets this WebView load every navigation itself rather than
                // handing it to another app.
                return false;
            }
        });
        // Page scripts reach this object as the global lijia and call herfJumps with the selected
        // smallType.
        webView.addJavascriptInterface(new Object() {
            // Only methods marked @JavascriptInterface are callable from the page, and WebView
            // invokes them on its own background thread, not the main thread.
            @JavascriptInterface
            public void herfJumps(String smallType) {


                // "1" logs one event name; every other value, including "2" and null, logs the
                // other.
                if ("1".equals(smallType)) {
                    UMUtils.UMBuriedPoint(getActivity(),
                            "Storage_mall",
                            new HashMap<>());
                } else {
                    UMUtils.UMBuriedPoint(getActivity(),
                            "Consulting_Finishing_Engineer",
                            new HashMap<>());
                }
                // The dialog needs the UI thread, as the event above does.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.showAppletDialog(getActivity(), api, smallType);
                    }
                });
            }
        }, "lijia");


    }


    /**
     * Delivered on the main thread while the fragment is registered; the event's what code is read
     * but leads to no action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        int what = event.what;
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The guard keeps onDestroy from failing when registration never happened, for example
        // when no view was ever created.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Releases the ImmersionBar state kept for this fragment before the superclass teardown.
        ImmersionBar.with(this).destroy();
        super.onDestroy();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onItemClick(View view, int position, long itemId) {

    }

    @Override
    public void onClick(View v) {

    }


    @OnClick({R.id.lay_detail})
    public void onViewClicked(View view) {

        switch (view.getId()) {

        }
    }


}

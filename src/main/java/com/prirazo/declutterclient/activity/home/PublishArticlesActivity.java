/*
 * Hosts a bundled HTML article editor in a WebView and moves its content between local storage,
 * image upload and the next screen. initView reads the saved draft and operationType to set the
 * next button's starting state; initData loads the page and, once loaded, pushes the draft or
 * passed article into it through getSetting. The page calls back through the bridge named lijia:
 * selectImg leads through permissions, the picture popup, getStsToken, compressBmpToFile and the
 * upload callbacks to chooseImagename, and inputArea updates butType. The top bar buttons read
 * content with showSetting to save a draft or to open EditArticlesActivity.
 */
package com.prirazo.declutterclient.activity.home;

import android.Manifest;
import android.content.pm.PackageManager;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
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
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.company.library.toolkit.dialog.TipDialog;
import com.company.library.toolkit.eventbus.MessageEvent;
import com.company.library.toolkit.utils.ActivityUtils;
import com.company.library.toolkit.utils.CustomThreedPool;
import com.company.library.toolkit.utils.PreferenceHelper;
import com.company.library.toolkit.utils.TakingPicturesPopupWindow;
import com.company.library.toolkit.utils.Validate;
import com.company.library.toolkit.view.TopBar;
import com.google.gson.Gson;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.apiutils.API;
import com.prirazo.declutterclient.apiutils.AliyunUploadFile;
import com.prirazo.declutterclient.apiutils.networkutil.StringResponseCallback;
import com.prirazo.declutterclient.base.BaseActivity;
import com.prirazo.declutterclient.bean.home.PublishInfo;
import com.prirazo.declutterclient.bean.home.StsTokenInfo;
import com.prirazo.declutterclient.config.UserConfig;
import com.prirazo.declutterclient.utils.UMUtils;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PublishArticlesActivity extends BaseActivity implements AliyunUploadFile.AliyunUploadView {

    @BindView(R.id.webView)
    WebView webView; //网页控件
    @BindView(R.id.topBar)
    TopBar topBar;  //标题
    /**
     * Starts at "0" and is set by initView and by inputArea; only "1" lets onRightClick read the
     * page and move on.
     */
    String butType = "0";  //0不能下一步   1可以下一步

    @BindView(R.id.but)
    ImageView but;
    /**
     * Matched in onRequestPermissionsResult to recognise the reply to the camera and storage
     * request.
     */
    private final int PermissionsReturn = 1222;

    private TakingPicturesPopupWindow popupWindow;
    /**
     * Replaced in initView by the intent extra: "1" takes an article from the "data" extra and
     * asks before discarding edits, "2" judges the button from the stored draft. If the extra is
     * absent this becomes null, neither branch runs and butType stays "0".
     */
    private String operationType = "1";
    AliyunUploadFile aliyunUpLoadFile;
    /**
     * Replaced on each successful token request; compressBmpToFile reads its credentials for the
     * upload.
     */
    StsTokenInfo sInfo = new StsTokenInfo();
    private File file;
    /**
     * JSON text read once in initView from the "Articleinformation" key that saveDialog writes.
     */
    String draft;  //传递内容
    /**
     * Set only when operationType is "1"; a non-null value is pushed into the page after loading
     * and is passed on to EditArticlesActivity.
     */
    PublishInfo publishInfo; //有内容带过来
    public static PublishArticlesActivity instance;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_web;
    }

    @Override
    public void initView() {
        HashMap params = new HashMap();
        UMUtils.UMBuriedPoint(this, "publish", params);
        // Compared with "" below, so an empty value means no saved draft.
        draft = PreferenceHelper.getInstance().getString("Articleinformation");
        operationType = getIntent().getStringExtra("operationType");

        // Registers only once, since EventBus throws when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);   //注册消息
        }

        instance = this;
        topBar.setRight_button_text("下一步");  //右边文字内容

        if ("1".equals(operationType)) {
            publishInfo = (PublishInfo) getIntent().getSerializableExtra("data");
            butType = "1";
            topBar.setRight_button_textColor(ContextCompat.getColor(this, R.color.base_color));  //默认颜色
        } else if ("2".equals(operationType)) {
            if ("".equals(draft)) {
                butType = "0";
                topBar.setRight_button_textColor(ContextCompat.getColor(this, R.color.color_A6DBFF));  //默认颜色
            } else {
                PublishInfo publishInfo = new Gson().fromJson(draft.replaceAll("\\\\u003C", "<"), PublishInfo.class);
                // Blank editor paragraphs are removed before the check, so html made only of
                // "<p><br></p>" repeats counts as empty and the button stays at "0".
                if (Validate.isEmpty(publishInfo.getTitle()) || Validate.isEmpty(publishInfo.getHtml().replace("<p><br></p>", ""))) {
                    butType = "0";
                    topBar.setRight_button_textColor(ContextCompat.getColor(this, R.color.color_A6DBFF));  //默认颜色
                } else {
                    butType = "1";
                    topBar.setRight_button_textColor(ContextCompat.getColor(this, R.color.base_color));  //默认颜色
                }
            }
        }

        // A picked picture's file path goes straight to getStsToken, which fetches upload
        // credentials before the file is sent.
        popupWindow = new TakingPicturesPopupWindow(mContext);  //创建新对象
        aliyunUpLoadFile = new AliyunUploadFile(this);
        popupWindow.setOnCameraClickListener(new TakingPicturesPopupWindow.onCameraClickListener() {

            @Override
            public void onReturnPicture(String realFilePath) {
                getStsToken(realFilePath);
            }
        });

        topBar.setOnTitleClickListener(new TopBar.TitleOnClickListener() {
            @Override
            public void onLeftClick() {
                // An edited article only gets the discard prompt; otherwise the page's current
                // content decides between leaving at once and offering to save.
                if ("1".equals(operationType)) {

                    articleModificationDialog();
                } else {
                    //调用js方法支持关闭
                    webView.evaluateJavascript("javascript:showSetting()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(final String s) {
                            // evaluateJavascript hands back the script result as JSON text, so a
                            // JavaScript null or undefined arrives as the string "null" and the
                            // screen closes with no prompt.
                            if (Validate.isEmpty(s) || "null".equals(s) || s == null) {
                                finish();
                            } else {
                                // The raw JSON text is passed on unchanged and becomes the stored
                                // draft if the user keeps it.
                                saveDialog(s);
                            }
                        }
                    });
                }
            }

            @Override
            public void onRightClick() {
                // A value of "0", or any value other than "1", leaves the tap without effect.
                if ("0".equals(butType)) {

                } else if ("1".equals(butType)) {

                    //调用js方法支持下一步
                    webView.evaluateJavascript("javascript:showSetting()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {

                            // The same unescaping as in initView, so the embedded html reaches
                            // Gson with real "<" characters.
                            String settingData = s.replaceAll("\\\\u003C", "<");
                            if (Validate.isEmpty(settingData) || "null".equals(settingData)) {
                                showText("请先输入内容");
                            } else {
                                // The page's content travels as "content", together with
                                // publishInfo (null unless operationType is "1") and
                                // operationType, to EditArticlesActivity.
                                PublishInfo udata = new Gson().fromJson(settingData, PublishInfo.class);

                                if (Validate.isEmpty(udata.getTitle())) {
                                    showText("标题不能为空");
                                } else if (Validate.isEmpty(udata.getHtml())) {
                                    showText("内容不能为空");
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("content", udata);
                                    bundle.putSerializable("publishInfo", publishInfo);
                                    bundle.putString("operationType", operationType);
                                    ActivityUtils.jump(PublishArticlesActivity.this, EditArticlesActivity.class, -1, bundle);

                                }
                            }
                        }

                    });
                }
            }

            @Override
            public void onSearchClick() {
            }
        });
    }

    /**
     * Fetches temporary storage credentials for one picked file; on a 200 response it parses them
     * into sInfo and starts the upload of that same path.
     */
    public void getStsToken(String realFilePath) {

        API.ins().getStsToken(TAG, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(Object response, int code, String msg, int flag, boolean isCache, boolean isFromCache) {
                switch (code) {
                    case 200: {
                        // Replaces any earlier token, so each upload uses the credentials from its
                        // own request.
                        sInfo = new Gson().fromJson(response.toString(), StsTokenInfo.class);
                        //开始压缩上传
                        compressBmpToFile(realFilePath);
                        break;
                    }
                    default:

                        // Retries with the same path only when isFromCache is set; otherwise the
                        // picked image is not uploaded.
                        if (isFromCache) {   //当出错的时候重新请求
                            getStsToken(realFilePath);
                        }
                        break;
                }
                return false;
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.what) {
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from keeping a reference to the destroyed activity and
        // delivering events to it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        closeKeyboard();
        if (webView != null) {
            webView.clearCache(true);
        }
    }

    /**
     * 是否保留此次编辑弹窗
     */
    private void saveDialog(String content) {
        // Both buttons leave the screen. Keep stores the page's JSON as the draft; discard stores
        // "", so the next open in mode "2" takes the empty-draft branch of initView.
        TipDialog centertipDialog = new TipDialog(mContext);
        centertipDialog.setTextDes("是否保留此次编辑？");
        centertipDialog.setTextDesColor(ContextCompat.getColor(mContext, R.color.color_1B1C21));//设置提示内容颜色
        centertipDialog.setButton2("保留", new TipDialog.DialogButtonOnClickListener() {
            @Override
            public void onClick(View v, TipDialog dialog) {
                PreferenceHelper.getInstance().putString("Articleinformation", content);  //保存内容、
                dialog.dismiss();
                onBackPressed();
            }
        });
        centertipDialog.setButton1("不保留", new TipDialog.DialogButtonOnClickListener() {
            @Override
            public void onClick(View v, TipDialog dialog) {
                PreferenceHelper.getInstance().putString("Articleinformation", "");  //保存内容、
                dialog.dismiss();
                onBackPressed();
            }
        });
        centertipDialog.show();
    }

    /**
     * 返回后修改内容不保存弹窗
     */
    private void articleModificationDialog() {
        // Continue leaves without saving anything; cancel only closes the dialog and stays on the
        // page.
        TipDialog centertipDialog = new TipDialog(this);
        centertipDialog.setPromptTitle("提示");
        centertipDialog.setTextDes("返回后修改的内容不会保存");
        centertipDialog.setButton2("继续", new TipDialog.DialogButtonOnClickListener() {
            @Override
            public void onClick(View v, TipDialog dialog) {
                dialog.dismiss();
                onBackPressed();
            }
        });
        centertipDialog.setButton1("取消", new TipDialog.DialogButtonOnClickListener() {
            @Override
            public void onClick(View v, TipDialog dialog) {
                dialog.dismiss();
            }
        });
        centertipDialog.show();
    }

    /**
     * 压缩上传
     *
     * @param realFilePath
     */
    private void compressBmpToFile(String realFilePath) {

        // A null path does nothing: no upload and no message.
        if (realFilePath != null) {

            String fileName = "";
            // The object key is the fixed prefix, the user id and the last path segment, e.g.
            // "/sdcard/DCIM/a.jpg" gives "img/liJiaAvatar12_a.jpg".
            String[] segments = realFilePath.split("/");
            // split can return an empty array, for example for the path "/", and then fileName
            // stays "" and the key ends in the user id and "_".
            if (segments.length > 0) {
                fileName = segments[segments.length - 1];
            }

            file = new File(realFilePath);

            String endPoint = "https://oss-cn-hangzhou.aliyuncs.com";
            // 填写Bucket名称，例如examplebucket。
            String testBucket = "YOUR_BUCKET_NAME";
            // 填写Object完整路径，完整路径中不能包含Bucket名称，例如exampledir/exampleobject.txt。
            String uploadObject ="img/liJiaAvatar" + UserConfig.getUser().getUserId() + "_" + fileName;
            // 填写本地文件的完整路径，例如D:\\localpath\\examplefile.txt。
            String uploadFilePath = realFilePath;

            // The upload starts only when sInfo passes the emptiness check. Its result comes back
            // through UploadSuccess or Uploaddefeated, because this activity is passed in as the
            // upload view.
            if (!Validate.isEmptyOrStrEmpty(sInfo)){
                aliyunUpLoadFile.UploadFile(this,
                        sInfo.getCredentials().getAccessKeyId(),
                        sInfo.getCredentials().getAccessKeySecret(),
                        sInfo.getCredentials().getSecurityToken(),
                        endPoint,
                        testBucket,
                        uploadObject,
                        uploadFilePath);
            }

        }
    }

    private void Camera() {
        // Asks for both permissions when either is missing; the result callback calls Camera()
        // again once both are granted.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            //请求权限
            ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionsReturn);
        } else {
            // Camera can be reached from the bridge's selectImg, which does not run on the UI
            // thread, so the popup is shown from the UI thread.
            CustomThreedPool.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    popupWindow.show(but, false);  //选择拍照
                }
            });
        }
    }

    //监听申请权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == PermissionsReturn) { //回调权限请求码
            // Camera() runs again only when every asked permission was granted; a refusal of
            // either ends with the prompt instead of asking again.
            boolean granted = grantResults.length > 0;
            // An empty result array, as when the request is cancelled, counts as a refusal;
            // results of GRANTED and DENIED also give false.
            for (int result : grantResults) granted &= result == PackageManager.PERMISSION_GRANTED;
            if (granted) {
                Camera();
            } else {
                Toast.makeText(mContext, "请授予权限！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void initData() {
        WebSettings settings = webView.getSettings();
        // JavaScript must be on for every showSetting, getSetting and chooseImagename call and for
        // the lijia bridge.
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setBlockNetworkImage(false);
        settings.setUseWideViewPort(true);

        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);

        webView.setWebChromeClient(new WebChromeClient() {
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // onPageFinished can fire before the page is fully loaded, so seeding waits for
                // progress 100. A saved draft and an edited article can both be pushed, the draft
                // first.
                if (view.getProgress() == 100) {

                    // The stored draft is read fresh here, but the draft field, read in initView, is
                    // what gets sent. It is inserted as a raw JavaScript expression, so it must be
                    // the JSON text that showSetting returned.
                    if (!Validate.isEmpty(PreferenceHelper.getInstance().getString("Articleinformation"))) {
                        Log.d("tag", "getSetting传的参数是====" + draft);
                        webView.evaluateJavascript("javascript:getSetting(" + draft + ")", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {
                            }
                        });
                    }

                    if (!Validate.isEmptyOrStrEmpty(publishInfo)) {
                        Log.d("tag", "getSetting传的参数是++++++" + new Gson().toJson(publishInfo));
                        webView.evaluateJavascript("javascript:getSetting(" + new Gson().toJson(publishInfo) + ")", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {
                            }
                        });
                    }
                }
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {

                // Any certificate error stops the load instead of proceeding.
                handler.cancel(); //证书错误时取消加载
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning false lets every link load inside this WebView instead of an outside
                // app.
                return false;  //在当前WebView中加载
            }
        });
        //打开本地html网页
        webView.loadUrl("file:///android_asset/release/index.html");
        /*
         * @JavascriptInterface 利用addJavascriptInterface(Object,name)注册,name是android和js交互的接口标识.
         */
        webView.addJavascriptInterface(new Object() {

            @JavascriptInterface()
            public void selectImg() {
                // Hides the keyboard, then starts the permission check that leads to the picture
                // popup.
                closeKeyboard(); ///关闭键盘
                hideSoftKeyboard(topBar);
                Camera();  //选择图片进行上传
            }

            @JavascriptInterface()
            public void inputArea(final String type) {
                // Any value is stored, but only "0" and "1" change the button color, and only "1"
                // lets onRightClick proceed. The WebView calls this on its own background thread,
                // so both happen on the UI thread, where onRightClick reads butType.
                CustomThreedPool.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        butType = type;
                        if ("0".equals(type)) {
                            topBar.setRight_button_textColor(ContextCompat.getColor(PublishArticlesActivity.this, R.color.hint_color));  //默认颜色
                        } else if ("1".equals(type)) {
                            topBar.setRight_button_textColor(ContextCompat.getColor(PublishArticlesActivity.this, R.color.base_color));  //默认颜色
                        }
                    }
                });
            }
        }, "lijia");
    }

    @Override
    public void onClick(View v) {

    }

    //上传阿里云
    @Override
    public void UploadSuccess(final String url) {
        // An empty url is dropped with no message to the user.
        if (!Validate.isEmpty(url)) {

            CustomThreedPool.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String fileName = "";
                    // Only the last segment of the returned url is kept, e.g. a url ending in
                    // "/liJiaAvatar12_a.jpg" sends that name under the fixed image address.
                    String[] segments = url.split("/");
                    if (segments.length > 0) {
                        fileName = segments[segments.length - 1];
                    }
                    Log.d("tag", "文件上传成功====https://oss-img.example/img/" + fileName);
                    // The name goes inside single quotes as a JavaScript string literal for the
                    // page's chooseImagename.
                    webView.evaluateJavascript("javascript:chooseImagename('" + "https://oss-img.example/img/" + fileName + "')", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                            Log.d("tag", "chooseImagename返回====" + s);
                        }
                    });
                }
            });
        }
    }

    @Override
    public void Uploaddefeated(String message) {
        // The failure message from the uploader is shown as it is.
        showText(message);
    }

}

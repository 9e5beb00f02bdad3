/*
 * Shows a dialog-style update prompt built from a PlatformDataInfo passed in the "data" extra.
 * From it the user can either open an app market page or download the new APK in the app. The
 * download path checks the storage permission and streams the file with OkGo into a folder on
 * external storage. Progress is reported through a shared AppConstants value that a Handler draws.
 * The APK must carry this app's package name and signatures before the system installer is started
 * and the process ends. Back presses are ignored, and a versionType of "2" keeps the close button
 * hidden.
 */
package com.prirazo.declutterclient.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.company.library.toolkit.utils.Validate;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.bean.PlatformDataInfo;
import com.prirazo.declutterclient.constant.AppConstants;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.util.Arrays;

public class SplashA extends Activity implements View.OnClickListener {
    /**
     * These views are static, so each new instance's init replaces the references held by the
     * previous one.
     */
    private static View layout;
    private static View btn;
    private static View tev_close;
    public static TextView content;
    private String versionType,downloadUrl,contentStr;
    /**
     * This is the download target, and it must match the directory and name that downloadFile
     * passes to FileDown.
     */
    File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
            "/lijia/", AppConstants.APK_NAME);
    File downloadDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
            "/lijia/");
    PlatformDataInfo uInfo;
    @BindView(R.id.progressBarHorizontal)
    ProgressBar progressBarHorizontal;
    @BindView(R.id.lay_up)
    LinearLayout layUp;
    @BindView(R.id.tev_progressnum)
    TextView tevProgressnum;
    @BindView(R.id.lay_jindu)
    LinearLayout layJindu;
    @BindView(R.id.tev_vesionname)
    TextView tevVesionname;
    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spalsh);
        // Binding comes before init because showVersion writes to a bound text view.
        ButterKnife.bind(this);
        // Without this, a tap outside would close the dialog-styled screen and skip the prompt.
        setFinishOnTouchOutside(false);
        init();
    }

    private void init() {
        layout = this.findViewById(R.id.layout);
        btn = this.findViewById(R.id.btn);
        tev_close = this.findViewById(R.id.tev_close);
        content = this.findViewById(R.id.content);
        btn.setOnClickListener(this);
        tev_close.setOnClickListener(this);
        // The launching intent must carry this extra, or the next line fails on a null object.
        uInfo = (PlatformDataInfo) getIntent().getSerializableExtra("data");
        versionType = String.valueOf(uInfo.getVersionType());
        downloadUrl = Validate.isEmptyReturnStr(uInfo.getDownloadUrl());
        contentStr = uInfo.getContent();
        content.setText(contentStr);
        // For version type "2" the close button is hidden here, and updateFail never shows it
        // again.
        if ("2".equals(versionType)) {
            tev_close.setVisibility(View.GONE);
        }
        showVersion();
    }
    //版本管理
    @Override
    public void onBackPressed() {
        //不做任何事情
    }

    //版本管理
    private void checkSelfPermission() {
        // With permission granted, the prompt is swapped for the progress panel and the close
        // button is made invisible (keeping its space) while downloading. Otherwise the permission
        // result re-enters here through onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            layUp.setVisibility(View.GONE);
            layJindu.setVisibility(View.VISIBLE);
            Log.d("tag", "下载地址是========="+downloadUrl);
            tev_close.setVisibility(View.INVISIBLE);
            downloadFile();
        } else {
            requestStoragePermission();
        }
    }
    //版本管理
    public void downloadFile() {
        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
        }
        // Any earlier APK is deleted first so the finished file is the fresh download. With an
        // empty URL no request is made.
        if (file.exists()) {
            Log.d("tag", "1111111111111111111111111111111");
            file.delete();
        }
       if (!Validate.isEmpty(downloadUrl)){
           FileDown(downloadUrl,Environment.getExternalStorageDirectory().getAbsolutePath() + "/lijia/", AppConstants.APK_NAME);
       }
    }

    //版本管理
    public void FileDown(String fileUrl, final String fileDir, final String name) {
        // Tagging with the activity lets OkGo look up or cancel requests by this tag.
        OkGo.<File>get(fileUrl)
                .tag(this)
                .execute(new FileCallback(fileDir, name) {
                    @Override
                    public void onStart(Request<File, ? extends Request> request) {
                        Log.d("tag", "正在下载中");
                    }

                    @Override
                    public void onSuccess(Response<File> response) {
                        Log.d("tag", "下载完成" + response.body());
                        //成功回调，如果需要在这个回调内更新UI，记得主线程操作
                        File downloaded = new File(downloadDir, AppConstants.APK_NAME);
                        // An APK whose package name or signature set differs from the installed
                        // app is deleted and never handed to the installer.
                        if (!isSignedLikeThisApp(downloaded)) {
                            Log.d("tag", "下载出错");
                            downloaded.delete();
                            updateFail();
                            return;
                        }
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        // From Android N a file URI cannot be shared with another app, so a
                        // FileProvider content URI with a read grant is used instead. The
                        // authority string must match the provider configured for this app.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            File file = new File(downloadDir, AppConstants.APK_NAME);
                            Uri uri = FileProvider.getUriForFile(SplashA.this, "com.prirazo.declutterclient.fileprovider", file);
                            Intent intent2 = new Intent(Intent.ACTION_VIEW);
                            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent2.setDataAndType(uri, "application/vnd.android.package-archive");
                            startActivity(intent2);
                        } else {
                            intent.setDataAndType(Uri.fromFile(SplashA.this.file), "application/vnd.android.package-archive");
                            startActivity(intent);
                        }
                        // The process ends right after the installer is started, so this screen
                        // never resumes.
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);

                    }

                    @Override
                    public void onError(Response<File> response) {
                        Log.d("tag", "下载出错");
                        updateFail();
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        //这里回调下载进度
                        Log.d("tag", "下载进度是============" + progress.fraction);
                        Log.d("tag", "文件下载的进度DDDDD===========" + progress.fraction);
                        // The fraction becomes a whole percent by cutting its decimal string at
                        // the dot: 0.5 gives "50.0" and so 50, and 1.0 gives 100. The value is
                        // shared through AppConstants, and the handler draws it.
                        AppConstants.loading_process = Integer.parseInt(String.valueOf(progress.fraction * 100).split("\\.")[0]);
                        handler.sendEmptyMessage(2);
                    }
                });
    }

    /**
     * Reads the archive's package info with signatures and compares it with the installed app's.
     * The package name must equal this app's, and the signature arrays must be equal element by
     * element in the same order. Missing info, or this app not being found, yields false.
     */
    private boolean isSignedLikeThisApp(File apk) {
        PackageManager pm = getPackageManager();
        try {
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Message contents are ignored. Each message redraws from AppConstants.loading_process, and a
     * value of -1 is treated as a failure.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (AppConstants.loading_process != -1) {
                progressBarHorizontal.setProgress(AppConstants.loading_process);
                tevProgressnum.setText(AppConstants.loading_process + "%");
            } else {
                updateFail();
            }
        }
    };

    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                146);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        // 146 must match the code in requestStoragePermission. On denial the user is sent to this
        // app's settings page to grant storage. An interrupted request brings no results and
        // changes nothing.
        if (requestCode == 146 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkSelfPermission();
            } else {
                Toast.makeText(this, "请授予存储权限！", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
            }
        }


    }


    /*
     * 监听
     * */
    @Override
    public void onClick(View v) {
        // btn opens the market page and tev_close dismisses the prompt. Clicks on the update
        // button arrive through the ButterKnife binding instead.
        switch (v.getId()) {
            case R.id.btn:
                openMarket();
                break;
            case R.id.tev_close:
                finish();
                break;
        }
    }
   /*
    * 更新失败
    * */
   public void updateFail() {
       // Brings the prompt back so the user can try again or take the market route.
       layUp.setVisibility(View.VISIBLE);
       layJindu.setVisibility(View.GONE);
       if (!"2".equals(versionType)) {
           tev_close.setVisibility(View.VISIBLE);
       }
   }

    private void showVersion() {
        // Prefixes the version from the extra with "v", then reveals the root layout.
        tevVesionname.setText("v" + uInfo.getVersion());
        layout.setVisibility(View.VISIBLE);
    }

    private void openMarket() {
        // The action given here is replaced by ACTION_VIEW on the next line.
        Intent intent = new Intent("andoid.intent.action.View");
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://a.app.qq.com/o/simple.jsp?pkgname=com.prirazo.declutterclient"));
        startActivity(intent);
        finish();
        // For version type "1" the whole process ends after the market page opens. Other types
        // only close this screen.
        if ("1".equals(versionType)) {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onPause() {
        super.onPause();
    }


    @OnClick(R.id.btn_update)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_update:
                // The update button starts the permission check and then the download path.
                checkSelfPermission();
                break;
        }
    }


}

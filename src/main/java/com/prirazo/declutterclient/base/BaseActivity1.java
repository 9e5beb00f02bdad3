/*
 * Same lifecycle as BaseActivity, but without the pre-layout hook, the status bar colour or
 * loading dialogs. onCreate registers with ActivityManager, inflates the layout, starts
 * ImmersionBar, binds views, and then calls initView and initData. onDestroy unbinds the views and
 * reports the activity to ActivityManager.
 */
package com.prirazo.declutterclient.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.company.library.toolkit.utils.KeyBoardUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.prirazo.declutterclient.utils.ActivityManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the screens drawn under an immersive status bar (ImmersionBar, which the subclasses
 * destroy): sets the layout from getLayoutId(), binds the views, then calls initView() and
 * initData(). Requests are tagged with TAG, which StringResponseCallback cancels on code 100403.
 */
public abstract class BaseActivity1 extends AppCompatActivity implements View.OnClickListener {

    protected static final String TAG = "BaseActivity1";
    protected Activity mContext;
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    public abstract void initView();

    /**
     * Left empty, unlike in BaseActivity, so a subclass overrides it only when it has data to
     * load.
     */
    public void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ActivityManager.ins().addActivity(this);
        setContentView(getLayoutId());
        // Applied after setContentView, so the bar settings act on a window whose layout is
        // already in place.
        ImmersionBar.with(this).init();
        unbinder = ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    public void onClick(View v) {
    }

    public void showText(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void closeKeyboard() {
        KeyBoardUtil.hideKeyboard(this);
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        ActivityManager.ins().finishActivity(this);
        super.onDestroy();
    }
}

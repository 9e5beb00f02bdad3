/*
 * Supplies the register_activity layout to BaseActivity and leaves initView, initData and onClick
 * empty, so the screen shows only that layout.
 */
package com.prirazo.declutterclient.activity;

import android.view.View;

import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.base.BaseActivity;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity {
    private boolean passwordShow = false;

    @Override
    protected int getLayoutId() {
        return R.layout.register_activity;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {

    }
}

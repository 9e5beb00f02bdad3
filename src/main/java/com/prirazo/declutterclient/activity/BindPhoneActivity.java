/*
 * Declares an activity that only supplies the activity_bindphone layout to BaseActivity; its view
 * setup, data loading and click handling methods are all empty.
 */
package com.prirazo.declutterclient.activity;

import android.view.View;

import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.base.BaseActivity;

public class BindPhoneActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bindphone;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }


    @Override
    public void onClick(View view) {

    }
}

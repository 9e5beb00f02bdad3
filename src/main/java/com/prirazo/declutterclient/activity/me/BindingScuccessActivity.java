/*
 * Success screen shown after a binding, which slides in from the bottom and closes when the back
 * image is tapped.
 */
package com.prirazo.declutterclient.activity.me;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.base.BaseActivity;

/*
* 绑定成功弹窗
* */
public class BindingScuccessActivity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;


    @Override
    protected int getLayoutId() {
        // Called while the activity is being created, so it sets the opening animation.
        overridePendingTransition(R.anim.from_bottom_to_top, R.anim.layout_center);
        return R.layout.activity_bindingscuccess;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        finish();
        // Called after finish() to set the animation used when this screen closes.
        overridePendingTransition(R.anim.layout_center, R.anim.anim_silent);
    }
}

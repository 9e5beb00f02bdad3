/*
 * A form screen that collects a name, a phone number, an address and two further name and phone
 * fields, and checks them when the save view is clicked. ButterKnife fills the annotated view
 * fields and routes clicks on the city and save views to onViewClicked. initView makes the top
 * bar's left button go back. Values are read from the views into the String fields only at save
 * time.
 */
package com.prirazo.declutterclient.activity.service;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.company.library.toolkit.utils.RegexpUtils;
import com.company.library.toolkit.utils.ToastUtils;
import com.company.library.toolkit.view.TopBar;
import com.kproduce.roundcorners.RoundImageView;
import com.kproduce.roundcorners.RoundTextView;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.base.BaseActivity;

public class FWCourseActivity  extends BaseActivity {

    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.img_icon)
    RoundImageView imgIcon;
    @BindView(R.id.tev_title)
    TextView tevTitle;
    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.edit_tel)
    EditText editTel;
    @BindView(R.id.tev_x)
    TextView tevX;
    @BindView(R.id.tev3)
    TextView tev3;
    @BindView(R.id.tev_city)
    TextView tevCity;
    @BindView(R.id.tev_s)
    TextView tevS;
    @BindView(R.id.edit_tjname)
    EditText editTjname;
    @BindView(R.id.edit_tjtel)
    EditText editTjtel;
    @BindView(R.id.tev_save)
    RoundTextView tevSave;
    /**
     * Trimmed snapshots of the form, taken on each save click. address comes from the city text
     * view, not from an edit field.
     */
    String name;
    String tel;
    String address;
    String tjName;
    String tjTel;

    @Override
    public void initView() {
        topBar.setOnTitleClickListener(new TopBar.TitleOnClickListener() {
            @Override
            public void onLeftClick() {
                FWCourseActivity.this.onBackPressed();
            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onSearchClick() {

            }
        });

    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_fwcourse;
    }

    @Override
    public void initData() {

    }
    @Override
    public void onClick(View v) {

    }
    @OnClick({R.id.tev_city, R.id.tev_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // A city click matches this case and does nothing further.
            case R.id.tev_city:
                break;
            case R.id.tev_save:
                // Trimming means input made only of spaces counts as empty in the checks below.
                name = editName.getText().toString().trim();
                tel = editTel.getText().toString().trim();
                address =tevCity.getText().toString().trim();
                tjName = editTjname.getText().toString().trim();
                tjTel = editTjtel.getText().toString().trim();
                // Empty checks run in the order name, phone, address. The first empty one shows a
                // toast and returns, so each click shows at most one of these prompts. The two tj
                // fields are read but not checked.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showText(this, "请填写姓名");
                    return;
                }
                if (TextUtils.isEmpty(tel)) {
                    ToastUtils.showText(this, "请填写联系方式");
                    return;
                }
                if (TextUtils.isEmpty(address)) {
                    ToastUtils.showText(this, "请添加联系地址");
                    return;
                }
                // The phone format is checked only after the phone is known to be non-empty. A
                // number that fails the regex check shows a toast.
                if (!RegexpUtils.isValidPhoneNumber(tel)) {
                    ToastUtils.showText(this,"手机号格式不对");
                }

                break;
        }
    }
}

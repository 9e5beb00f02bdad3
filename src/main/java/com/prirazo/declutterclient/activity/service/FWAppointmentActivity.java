/*
 * Appointment form where the user picks an address and an option on other screens and types
 * remarks; tapping save reads the form and checks it. initView only sets up the title bar's back
 * button, and initData is empty. Clicks on date, city, ter and save all arrive in onViewClicked.
 */
package com.prirazo.declutterclient.activity.service;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.company.library.toolkit.utils.ActivityUtils;
import com.company.library.toolkit.utils.ToastUtils;
import com.company.library.toolkit.view.TopBar;
import com.kproduce.roundcorners.RoundImageView;
import com.kproduce.roundcorners.RoundTextView;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.activity.me.AddressListActivity;
import com.prirazo.declutterclient.base.BaseActivity;

public class FWAppointmentActivity extends BaseActivity {

    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.img_icon)
    RoundImageView imgIcon;
    @BindView(R.id.tev_title)
    TextView tevTitle;
    @BindView(R.id.tev1)
    TextView tev1;
    @BindView(R.id.tev_date)
    TextView tevDate;
    @BindView(R.id.tev3)
    TextView tev3;
    @BindView(R.id.tev31)
    TextView tev31;
    @BindView(R.id.tev_city)
    TextView tevCity;
    @BindView(R.id.tev_s1)
    TextView tevS1;
    @BindView(R.id.tev_s2)
    TextView tevS2;
    @BindView(R.id.tev_price)
    TextView tevPrice;
    @BindView(R.id.lay_s)
    RelativeLayout layS;
    @BindView(R.id.tev_ter)
    TextView tevTer;
    @BindView(R.id.edit_remarks)
    EditText edremarks;
    @BindView(R.id.tev_save)
    RoundTextView tevSave;

    /**
     * Hold the trimmed texts read on the last save tap; a field with no text gives an empty
     * string.
     */
    String address,date,name,remarks ;

    @Override
    public void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fwappointment;
    }

    @Override
    public void initView() {

        // Only the left button does anything: it acts like the system back key.
        topBar.setOnTitleClickListener(new TopBar.TitleOnClickListener() {
            @Override
            public void onSearchClick() {

            }

            @Override
            public void onLeftClick() {
                onBackPressed();
            }

            @Override
            public void onRightClick() {

            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @OnClick({R.id.tev_date, R.id.tev_city, R.id.tev_ter, R.id.tev_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tev_date:
                break;
            case R.id.tev_city:
                ActivityUtils.jump(this, AddressListActivity.class,-1);
                break;
            case R.id.tev_ter:
                ActivityUtils.jump(this, SelectTerActivity.class,-1);
                break;
            case R.id.tev_save:
                // Trimming makes a field that holds only spaces count as empty in the checks
                // below.
                address=tevCity.getText().toString().trim();
                date=tevDate.getText().toString().trim();
                name=tevTer.getText().toString().trim();
                remarks=edremarks.getText().toString().trim();

                // Address is checked before date, so when both are empty only the address toast
                // appears; name and remarks are read but never checked.
                if(TextUtils.isEmpty(address)){
                    ToastUtils.showText(this,"请选择收货地址");
                    return;
                }
                if(TextUtils.isEmpty(date)){
                    ToastUtils.showText(this,"请选择日期");
                    return;
                }

                break;
        }
    }
}

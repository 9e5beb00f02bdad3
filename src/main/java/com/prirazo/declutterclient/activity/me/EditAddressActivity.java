/*
 * Edits an existing delivery address or creates a new one. initView reads the "type" extra: "1"
 * fills the form from the serialized "addInfo" row, including gender, default flag, region ids and
 * coordinates; any other value starts with male checked and the switch off. area_list loads the
 * region list that the city dialog shows, and the dialog's callback writes the chosen ids and
 * coordinates into static fields. tev_save validates the inputs in a fixed order, then saveAddress
 * sends them with addrId. A successful save posts event 4002 and a delete posts 4001; both then
 * finish the screen.
 */
package com.prirazo.declutterclient.activity.me;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.company.library.toolkit.dialog.BaseDialog;
import com.company.library.toolkit.dialog.TipDialog;
import com.company.library.toolkit.eventbus.MessageEvent;
import com.company.library.toolkit.utils.RegexpUtils;
import com.company.library.toolkit.utils.ToastUtils;
import com.company.library.toolkit.utils.Validate;
import com.company.library.toolkit.view.TopBar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kproduce.roundcorners.RoundTextView;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.apiutils.API;
import com.prirazo.declutterclient.apiutils.networkutil.StringResponseCallback;
import com.prirazo.declutterclient.base.BaseActivity;
import com.prirazo.declutterclient.bean.me.AddressListInfo;
import com.prirazo.declutterclient.bean.me.AreaListInfo;
import com.prirazo.declutterclient.utils.DialogUtils;
import com.liys.lswitch.BaseSwitch;
import com.liys.lswitch.LSwitch;
import com.lljjcoder.citypickerview.widget.CityPicker;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EditAddressActivity extends BaseActivity {
    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.tev_delect)
    TextView tevDelect;
    @BindView(R.id.tev_name)
    EditText tevName;
    @BindView(R.id.tev_tel)
    EditText tevTel;
    @BindView(R.id.ck_man)
    RadioButton ck_man;
    @BindView(R.id.ll_man)
    LinearLayout llMan;
    @BindView(R.id.ck_woman)
    RadioButton ck_woman;
    @BindView(R.id.ll_woman)
    LinearLayout llWoman;
    @BindView(R.id.tev_city)
    TextView tevCity;
    @BindView(R.id.tev_housenumber)
    EditText tevHousenumber;
    @BindView(R.id.tev_save)
    RoundTextView tevSave;
    @BindView(R.id.lswitch)
    LSwitch lswitch;
    /**
     * Set only in the "1" (edit) path; in any other mode the save request sends the int default 0.
     */
    private int addrId;
    private AddressListInfo.RowsBean addInfo;

    /**
     * Toggle state for the two gender rows. They start as the gender shown and change through the
     * ll_man/ll_woman taps.
     */
    private boolean isMan = true;
    private boolean isWoMan = false;
    /**
     * Replaced by the "type" intent extra in initView.
     */
    private String type = "1";
    private List<AreaListInfo> areaList = new ArrayList<>();
    /**
     * "1" or "2"; tev_save recomputes it from ck_woman before validating.
     */
    private String userGender = "1";
    private String name;
    private String tel;
    private String city;
    private String houseNum;

    /**
     * Static, so values left by an earlier instance remain until the edit path or the city dialog
     * overwrites them.
     */
    static int provinceId, cityId, districtId;
    static String latitude, longitude;
    /**
     * 1 or 0, kept in step with lswitch by its checked listener.
     */
    int isDefault = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_editaddress;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        type = getIntent().getStringExtra("type");
        addInfo = (AddressListInfo.RowsBean) getIntent().getSerializableExtra("addInfo");
        // Needs a non-null "type" extra; the "1" path also needs "addInfo".
        if (type.equals("1")) {
            addrId = addInfo.getAddrId();
            tevDelect.setVisibility(View.VISIBLE);
            tevName.setText(addInfo.getConsignee());
            tevTel.setText(addInfo.getMobile());
            tevCity.setText(addInfo.getProvinceName() + addInfo.getCityName() + addInfo.getDistrictName());
            tevHousenumber.setText(addInfo.getAddress());
            userGender = addInfo.getGender();
            provinceId = addInfo.getProvince();
            cityId = addInfo.getCity();
            districtId = addInfo.getDistrict();
            latitude = addInfo.getLatitude();
            longitude = addInfo.getLongitude();
            // Any gender value other than "2" is shown as male.
            if ("2".equals(addInfo.getGender())) {
                ck_man.setChecked(false);
                ck_woman.setChecked(true);
                isMan = false;
                isWoMan = true;
            } else {
                ck_man.setChecked(true);
                ck_woman.setChecked(false);
            }
            if (addInfo.getIsDefault() == 1) {
                lswitch.setChecked(true);
            } else {
                lswitch.setChecked(false);
            }
            // The switch listener is attached later, so the setChecked calls above don't fire it;
            // isDefault is copied from the row here instead.
            isDefault = addInfo.getIsDefault();
        } else {
            userGender = "1";
            ck_man.setChecked(true);
            lswitch.setChecked(false);
        }
        topBar.setOnTitleClickListener(new TopBar.TitleOnClickListener() {
            @Override
            public void onLeftClick() {
                quitEditDialog();
            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onSearchClick() {

            }
        });
        lswitch.setOnCheckedListener(new BaseSwitch.OnCheckedListener() {
            @Override
            public void onChecked(boolean isChecked) {
                if (isChecked) {
                    isDefault = 1;
                } else {
                    isDefault = 0;
                }
            }
        });
        // Loaded up front for the city dialog; a tap before the response arrives gives the dialog
        // the empty initial list.
        area_list();
    }

    /**
     * The back arrow asks for confirmation; only the "放弃" button leaves, through onBackPressed.
     */
    private void quitEditDialog() {
        TipDialog dialog = new TipDialog(mContext);
        dialog.setTextDes("确定放弃此次编辑？");
        dialog.setButton1(mContext.getString(R.string.action_cancel), new TipDialog.DialogButtonOnClickListener() {
            @Override
            public void onClick(View v, TipDialog tipDialog) {
                tipDialog.dismiss();
            }
        });
        dialog.setButton2("放弃", new TipDialog.DialogButtonOnClickListener() {
            @Override
            public void onClick(View v, TipDialog tipDialog) {
                tipDialog.dismiss();
                onBackPressed();
            }
        });
        dialog.show();
    }

    private void quitDelDialog() {
        TipDialog dialog = new TipDialog(mContext);
        dialog.setTextDes("确定要删除此地址？");
        dialog.setButton1(mContext.getString(R.string.action_cancel), new TipDialog.DialogButtonOnClickListener() {
            @Override
            public void onClick(View v, TipDialog tipDialog) {
                tipDialog.dismiss();
            }
        });
        dialog.setButton2("删除", new TipDialog.DialogButtonOnClickListener() {
            @Override
            public void onClick(View v, TipDialog tipDialog) {
                tipDialog.dismiss();
                deleteAddress();
            }
        });
        dialog.show();
    }

    public void deleteAddress() {
        API.ins().deleteAddress(TAG, String.valueOf(addInfo.getAddrId()), new StringResponseCallback() {
            @Override
            public boolean onStringResponse(Object data, int code, String message, int flag, boolean isCache, boolean isFromCache) {
                // When isFromCache is set, the same delete is sent again. Otherwise a 200 response posts
                // 4001 for listeners and closes the screen.
                if (isFromCache) {
                    deleteAddress();
                } else {
                    if (code == 200) {
                        EventBus.getDefault().post(new MessageEvent(4001, null));
                        showText(message);
                        finish();
                    } else {
                        showText(message);
                    }
                }
                return false;
            }

        });
    }

    public void area_list() {
        API.ins().area_list(TAG, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(Object data, int code, String message, int flag, boolean isCache, boolean isFromCache) {
                if (code == 200) {
                    Type type = new TypeToken<List<AreaListInfo>>() {
                    }.getType();
                    areaList = new Gson().fromJson(data.toString(), type);
                } else {
                    // A non-200 response is retried only when isFromCache is set. Otherwise areaList
                    // keeps its previous contents.
                    if (isFromCache) {
                        area_list();
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {

    }


    @OnClick({R.id.ll_man, R.id.tev_delect, R.id.ll_woman, R.id.rey_selectcity, R.id.tev_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_man:
                // Acts only while male is unselected. Example from female: ck_man becomes checked,
                // isMan becomes true, then ck_woman is unchecked and isWoMan becomes false.
                // Tapping again does nothing.
                if (!isMan) {
                    ck_man.setChecked(!ck_man.isChecked());
                    isMan = ck_man.isChecked();
                    if (isWoMan) {
                        ck_woman.setChecked(!isWoMan);
                        isWoMan = !isMan;
                    }
                }
                break;
            case R.id.ll_woman:
                // Mirror of ll_man. From male: ck_woman is checked, isWoMan becomes true, then
                // ck_man is unchecked and isMan becomes false.
                if (!isWoMan) {
                    ck_woman.setChecked(!ck_woman.isChecked());
                    isWoMan = ck_woman.isChecked();
                    if (isWoMan) {
                        ck_man.setChecked(!isWoMan);
                        isMan = !isWoMan;
                    }
                }
                break;
            case R.id.tev_delect:
                quitDelDialog();
                break;
            case R.id.rey_selectcity:
                // Passes areaList as it stands now, so the dialog only sees regions that area_list
                // has already loaded.
                DialogUtils.showSelectCityDialog(EditAddressActivity.this, true, areaList, new DialogUtils.onCityClick() {
                    @Override
                    public void labelClick(BaseDialog dialog, int provinceId, int cityId, int districtId, String latitude, String longitude, String msg) {
                        // The unqualified names are the callback's parameters, so the class prefix
                        // is needed to reach the static fields.
                        EditAddressActivity.provinceId = provinceId;
                        EditAddressActivity.cityId = cityId;
                        EditAddressActivity.districtId = districtId;
                        EditAddressActivity.latitude = latitude;
                        EditAddressActivity.longitude = longitude;
                        tevCity.setText(msg);
                        // Dismisses only a dialog that is still showing.
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
                break;
            case R.id.tev_save:
                // Inputs are trimmed, so text made only of spaces counts as empty below.
                name = tevName.getText().toString().trim();
                tel = tevTel.getText().toString().trim();
                city = tevCity.getText().toString().trim();
                houseNum = tevHousenumber.getText().toString().trim();
                if (ck_woman.isChecked()) {
                    userGender = "2";
                } else {
                    userGender = "1";
                }
                // Checks run in order: name, region, house number, name length, phone. The first
                // failure shows a toast and returns without saving.
                if (Validate.isEmpty(name)) {
                    ToastUtils.showText(EditAddressActivity.this, "请填写收货人");
                    return;
                }
                if (Validate.isEmpty(city)) {
                    ToastUtils.showText(EditAddressActivity.this, "请选择区域");
                    return;
                }
                if (Validate.isEmpty(houseNum)) {
                    ToastUtils.showText(EditAddressActivity.this, "请填写门牌号");
                    return;
                }
                // Counts Java chars; a 26-character name is rejected and a 25-character name
                // passes.
                if (name.length() > 25) {
                    ToastUtils.showText(EditAddressActivity.this, "收货人姓名最多25个字");
                    return;
                }
                if (!RegexpUtils.isValidPhoneNumber(tel)) {
                    ToastUtils.showText(EditAddressActivity.this, "手机号格式不对");
                    return;
                }
                saveAddress(name);
                break;
        }
    }

    private void saveAddress(String name) {
        // Region ids and coordinates come from the static fields, filled either by the edit path
        // or by the city dialog.
        API.ins().saveAddress(TAG, addrId, houseNum, cityId, name, districtId, userGender, isDefault, latitude, longitude, tel, provinceId, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(Object data, int code, String message, int flag, boolean isCache, boolean isFromCache) {
                // Like deleteAddress, a callback with isFromCache set sends the same save again.
                if (isFromCache) {
                    saveAddress(name);
                } else {
                    if (code == 200) {
                        EventBus.getDefault().post(new MessageEvent(4002, null));
                        showText("保存成功");
                        finish();
                    } else {
                        showText(message);
                    }
                }
                return false;
            }

        });

    }

    /**
     * Shows a CityPicker preset to a default province, city and district. A selection changes only
     * tevCity's text; the region ids and coordinates keep their old values.
     */
    private void selectAddress() {
        CityPicker cityPicker = new CityPicker.Builder(this).textSize(14)
                .title("地址选择")
                .titleBackgroundColor("#FFFFFF")
                .confirTextColor("#696969")
                .cancelTextColor("#696969")
                .province("北京市")
                .city("北京市")
                .district("朝阳区")
                .textColor(Color.parseColor("#000000"))
                .provinceCyclic(true)//省份滚轮是否循环滚动
                .cityCyclic(false)//城市滚轮是否循环滚动
                .districtCyclic(false)//区县滚轮是否循环滚动
                .visibleItemsCount(7)
                .itemPadding(10)
                .onlyShowProvinceAndCity(false)
                .build();
        cityPicker.show();
        //监听方法，获取选择结果
        cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
            @Override
            public void onSelected(String... citySelected) {
                //省份
                String province = citySelected[0];
                //城市
                String city = citySelected[1];
                //区县
                String district = citySelected[2];
                //邮编
                String code = citySelected[3];

                // Reads indexes 0 to 2 of the selection and joins them without separators; index 3
                // is read but not shown.
                tevCity.setText(province.trim() + city.trim() + district.trim());
            }

            @Override
            public void onCancel() {
            }
        });
    }
}

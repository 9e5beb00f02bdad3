/*
 * Lets the user edit their profile (nickname, gender, avatar, birthday, area and
 * self-introduction) and sends the changes to the server. initView fills the form from the
 * UserInformationInfo passed in the intent and loads the area list, and initData wires the top bar
 * and the gender rows. On save, an unchanged avatar leads straight to the update request, while a
 * newly picked picture first fetches an STS token, uploads the file to Aliyun OSS and sends the
 * update from UploadSuccess. Either successful update posts event 3002 with the returned profile
 * and closes the screen. Fields such as realFPath, sInfo, userGender and the area ids carry state
 * between these steps.
 */
package com.prirazo.declutterclient.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.company.library.toolkit.dialog.BaseDialog;
import com.company.library.toolkit.eventbus.MessageEvent;
import com.company.library.toolkit.timeutils.FormatTime;
import com.company.library.toolkit.utils.DateUtil;
import com.company.library.toolkit.utils.TakingPicturesPopupWindow;
import com.company.library.toolkit.utils.Validate;
import com.company.library.toolkit.view.TopBar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.apiutils.API;
import com.prirazo.declutterclient.apiutils.AliyunUploadFile;
import com.prirazo.declutterclient.apiutils.networkutil.StringResponseCallback;
import com.prirazo.declutterclient.base.BaseActivity;
import com.prirazo.declutterclient.bean.home.StsTokenInfo;
import com.prirazo.declutterclient.bean.me.AreaListInfo;
import com.prirazo.declutterclient.bean.me.UserInformationInfo;
import com.prirazo.declutterclient.config.UserConfig;
import com.prirazo.declutterclient.utils.DialogUtils;
import com.prirazo.declutterclient.utils.EventMsgUtils;
import com.prirazo.declutterclient.utils.GlideUtils;
import com.prirazo.declutterclient.widget.DatePickerDialog;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改用户信息
 */

public class EditMsgActivity extends BaseActivity implements AliyunUploadFile.AliyunUploadView {
    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.ck_man)
    RadioButton ck_man;
    @BindView(R.id.ll_man)
    LinearLayout ll_man;
    @BindView(R.id.ll_woman)
    LinearLayout ll_woman;
    @BindView(R.id.ck_woman)
    RadioButton ck_woman;
    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.header)
    ImageView header;
    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;
    @BindView(R.id.tev_birthname)
    TextView tevBirthname;
    @BindView(R.id.rl_birth)
    RelativeLayout rlBirth;
    @BindView(R.id.tev_cityname)
    TextView tevCityname;
    @BindView(R.id.rl_city)
    RelativeLayout rlCity;
    @BindView(R.id.tev_introductionnum)
    TextView tevIntroductionnum;
    @BindView(R.id.edit_introduction)
    EditText editIntroduction;
    private Dialog dateDialog;
    /**
     * Set by save() from the radio buttons, 2 when female is checked and 1 otherwise, and read
     * again by UpdateUserInfo after an avatar upload.
     */
    int userGender;
    UserInformationInfo uInfo;

    /**
     * Request code that ties the permission request in Camera() to its result in
     * onRequestPermissionsResult.
     */
    private final int PermissionsReturn = 1222;
    private TakingPicturesPopupWindow popupWindow;
    /**
     * isMan and isWoMan mirror the two radio buttons; the row click handlers read them to decide
     * whether a click changes anything.
     */
    private boolean isMan = true;
    private boolean isWoMan = false;

    AliyunUploadFile uploadFile;
    /**
     * Holds no credentials until the getStsToken callback in save() replaces it, so
     * compressBmpToFile may only run after that callback.
     */
    StsTokenInfo sInfo = new StsTokenInfo();
    private File file;
    /**
     * Server path of the avatar sent in the update; it starts as the loaded profile's value and is
     * replaced with the uploaded key's path.
     */
    String userAvatar = "";
    /**
     * Local path of a newly picked picture; while it is empty, save() sends the update without
     * uploading anything.
     */
    private String realFPath = "";

    /**
     * Only the city dialog sets these ids; unless it is used, they go to the update as empty
     * strings.
     */
    private String provinceId = "";
    private String cityId = "";
    private String districtId = "";
    private String provinceName = "";
    private String cityName = "";
    private String districtName = "";

    /**
     * Starts empty and stays so until area_list() gets code 200; the city dialog receives whatever
     * list is here when it opens.
     */
    private List<AreaListInfo> areaList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.editmsg_activity;
    }

    @Override
    public void initView() {
        initClick();
        // The activity is handed in as the upload view and implements that interface's
        // UploadSuccess and Uploaddefeated.
        uploadFile = new AliyunUploadFile(this);
        popupWindow = new TakingPicturesPopupWindow(mContext);

        // The profile must arrive as the Serializable extra "uInfo", since setData and the lines
        // below dereference it at once.
        uInfo = (UserInformationInfo) getIntent().getSerializableExtra("uInfo");
        setData(uInfo);
        popupWindow.setOnCameraClickListener(new TakingPicturesPopupWindow.onCameraClickListener() {
            @Override
            public void onReturnPicture(String img) {
                // Storing the path switches save() to the upload path; the header shows the local
                // file at once, while the server learns of it only on save.
                realFPath = img;
                GlideUtils.loadLocalIMG(EditMsgActivity.this, header, img, R.mipmap.icon_header1, 50);
            }
        });
        editIntroduction.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 30, e.g. 12 characters gives "（12/30）".
                tevIntroductionnum.setText("自我介绍（" + s.length() + "/30）");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Set after the watcher is attached, so the counter already reflects the loaded
        // introduction's length.
        editIntroduction.setText(uInfo.getIntroduce());
        tevBirthname.setText(uInfo.getBirthTime());
        if (!Validate.isEmpty(uInfo.getProvinceName())) {
            // Shown only when a province name exists, with the three names joined by "-".
            tevCityname.setText(uInfo.getProvinceName() + "-" + uInfo.getCityName() + "-" + uInfo.getCountyName());
        }
        area_list();
    }

    public void area_list() {
        API.ins().area_list(TAG, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(Object response, int code, String message, int flag, boolean isCache, boolean isFromCache) {
                if (code == 200) {
                    Type type = new TypeToken<List<AreaListInfo>>() {
                    }.getType();
                    // Any other code leaves the previous list in place and shows no message.
                    areaList = new Gson().fromJson(response.toString(), type);

                }
                return false;
            }
        });
    }

    public void setData(UserInformationInfo uInfo) {//个人信息回显
        // The loaded avatar path is kept so that a save without a new picture resends it
        // unchanged.
        userAvatar = uInfo.getUserAvatar();
        editName.setText(uInfo.getNickName());
        if (uInfo.getUserGender() == 1) {//1 男 2 女
            ck_man.setChecked(true);
            ck_woman.setChecked(false);
            isMan = true;
            isWoMan = false;
        } else {
            // Any value other than 1, including 0 or an unset gender, selects female.
            isMan = false;
            isWoMan = true;
            ck_man.setChecked(false);
            ck_woman.setChecked(true);
        }
        GlideUtils.loadRoundIMG(EditMsgActivity.this, header, userAvatar, R.mipmap.icon_header1, 50);
    }

    /**
     * 把本地图片上传到阿里云 OSS
     *
     * @param bmpPath 本地图片路径
     */
    private void compressBmpToFile(String bmpPath) {
        // An empty path uploads nothing, so no update is sent either.
        if (!Validate.isEmpty(bmpPath)) {
            String file_name = "";
            // The object key holds the user id and the last path segment, e.g. ".../DCIM/a.jpg"
            // gives "img/liJiaAvatar12_a.jpg", so users' pictures of the same name keep their own
            // keys.
            String[] array = bmpPath.split("/");
            if (array.length > 0)
                file_name = array[array.length - 1];
            file = new File(bmpPath);
            // Credentials are read from sInfo, which the getStsToken callback fills just before
            // this call.
            uploadFile.UploadFile(EditMsgActivity.this, sInfo.getCredentials().getAccessKeyId(),
                    sInfo.getCredentials().getAccessKeySecret(),
                    sInfo.getCredentials().getSecurityToken(),
                    "https://oss-cn-hangzhou.aliyuncs.com",
                    "lijiaoss",
                    "img/liJiaAvatar" + UserConfig.getUser().getUserId() + "_" + file_name,
                    bmpPath);
        }
    }

    @Override
    public void initData() {
        // The right button saves and the left one leaves without saving.
        topBar.setRight_button_text("保存");
        topBar.setOnTitleClickListener(new TopBar.TitleOnClickListener() {
            @Override
            public void onLeftClick() {
                onBackPressed();
            }

            @Override
            public void onRightClick() {
                save();
            }

            @Override
            public void onSearchClick() {

            }
        });
        setSelectSex();
    }


    private void setSelectSex() {
        ll_man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click on the already selected row does nothing, so a choice cannot be cleared;
                // otherwise male becomes checked and female unchecked.
                if (!isMan) {
                    ck_man.setChecked(!ck_man.isChecked());
                    isMan = ck_man.isChecked();
                    if (isWoMan) {
                        ck_woman.setChecked(!isWoMan);
                        isWoMan = !isMan;
                    }
                }
            }
        });
        ll_woman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The female row works the same way: selecting it unchecks male and clears isMan.
                if (!isWoMan) {
                    ck_woman.setChecked(!ck_woman.isChecked());
                    isWoMan = ck_woman.isChecked();
                    if (isWoMan) {
                        ck_man.setChecked(!isWoMan);
                        isMan = !isWoMan;
                    }
                }
            }
        });
    }


    public void save() {
        String name = editName.getText().toString().trim();
        String introduct = editIntroduction.getText().toString().trim();
        String birthname = tevBirthname.getText().toString().trim();

        // The limit counts characters after trimming, e.g. 12 characters stops the save with a
        // message, while an empty name passes.
        if (name.length() > 11) {
            showText("用户名不能超过11个字");
            return;
        }

        if (ck_woman.isChecked()) {
            userGender = 2;
        } else {
            userGender = 1;
        }
        // Without a new picture the update goes out at once; otherwise a token is fetched and the
        // update waits for the upload to finish in UpdateUserInfo.
        if (Validate.isEmpty(realFPath)) {
            API.ins().getUpdateUserInfo(TAG, name, userAvatar, userGender, introduct, birthname, provinceId, cityId, districtId,
                    new StringResponseCallback() {
                        @Override
                        public boolean onStringResponse(Object response, int code, String message, int flag, boolean isCache, boolean isFromCache) {
                            // Success needs code 200 and a non-empty body. The updated profile is
                            // posted as event 3002 before the screen closes.
                            if (code == 200 && !TextUtils.isEmpty(response.toString())) {
                                UserInformationInfo bean = new Gson().fromJson(response.toString(),
                                        UserInformationInfo.class);
                                EventBus.getDefault().post(new MessageEvent(3002, bean));
                                showText("保存成功");
                                onBackPressed();
                            } else {
                                showText(message);
                            }
                            return false;
                        }
                    });
        } else {
            API.ins().getStsToken(TAG, new StringResponseCallback() {
                @Override
                public boolean onStringResponse(Object object, int code, String msg, int flag, boolean isCache, boolean isFromCache) {
                    if (code == 200) {
                        // The token is parsed into sInfo before the upload that reads it; on any
                        // other code nothing further happens.
                        sInfo = new Gson().fromJson(object.toString(), StsTokenInfo.class);
                        compressBmpToFile(realFPath);
                    }
                    return false;
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @OnClick({R.id.rl_header, R.id.rl_birth, R.id.rl_city})
    public void onViewClicked(View view) {
        // Reached through the debounced listeners bound for the three rows.
        switch (view.getId()) {
            case R.id.rl_header:
                Camera();
                break;
            case R.id.rl_birth:
                String birthday = tevBirthname.getText().toString().trim();
                // An empty birthday opens the picker on today's date instead.
                if (!Validate.isEmpty(birthday)) {
                    showDateDialog(DateUtil.getDateForString(birthday));
                } else {
                    showDateDialog(DateUtil.getDateForString(FormatTime.getToday()));
                }
                break;
            case R.id.rl_city:
                DialogUtils.showSelectCityDialog(EditMsgActivity.this, true, areaList, new DialogUtils.onCityClick() {
                    @Override
                    public void labelClick(BaseDialog dialogF, int province, int city, int county, String labelP, String labelC, String labelCy) {
                        // Ids are kept as decimal strings, e.g. province 3 becomes "3".
                        provinceId = String.valueOf(province);
                        cityId = String.valueOf(city);
                        districtId = String.valueOf(county);
                        // Only the third label is shown, unlike the three joined names set in
                        // initView.
                        tevCityname.setText(labelCy);
                        if (dialogF != null) {
                            if (dialogF.isShowing()) {
                                dialogF.dismiss();
                            }
                        }
                    }
                });
                break;
        }
    }

    private void Camera() {
        // If either permission is missing, both are requested; the picker opens only once both are
        // held.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    mContext,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PermissionsReturn);
        } else {
            // The popup is anchored to the top bar, and its picture comes back through the
            // onReturnPicture listener set in initView.
            popupWindow.show(topBar, false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Other request codes are ignored.
        switch (requestCode) {
            case PermissionsReturn:
                // Camera() runs again only when every asked permission was granted; a refusal of
                // either ends with the prompt instead of asking again.
                boolean granted = grantResults.length > 0;
                // An empty result array leaves granted false, so the prompt also shows in that
                // case.
                for (int result : grantResults) granted &= result == PackageManager.PERMISSION_GRANTED;
                if (granted) {
                    Camera();
                } else {
                    Toast.makeText(mContext, "请授予权限！", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
        }
    }

    @Override
    public void UploadSuccess(String objectKey) {
        // Receives the uploaded object's key; on the new-picture path, the profile update starts
        // only from here.
        UpdateUserInfo(objectKey);
    }

    @Override
    public void Uploaddefeated(String msg) {
        // Only the message is shown; the screen stays open and realFPath stays set, so saving
        // again repeats the token fetch and upload.
        showText(msg);
    }

    public void UpdateUserInfo(String objectKey) {
        // Gender comes from the userGender field that save() set before the upload began.
        String introduct = editIntroduction.getText().toString().trim();
        String birthname = tevBirthname.getText().toString().trim();
        // An empty key sends no update.
        if (!Validate.isEmpty(objectKey)) {
            String file_name = "";
            String[] array = objectKey.split("/");
            if (array.length > 0)
                file_name = array[array.length - 1];
            // Only the last key segment is kept, e.g. "img/liJiaAvatar12_a.jpg" is stored as
            // "/img/liJiaAvatar12_a.jpg".
            userAvatar = "/img/" + file_name;
            Log.d("tag", "文件上传成功====" + userAvatar);
            API.ins().getUpdateUserInfo(TAG, editName.getText().toString().trim(), userAvatar, userGender, introduct, birthname,
                    provinceId, cityId, districtId,
                    new StringResponseCallback() {
                        @Override
                        public boolean onStringResponse(Object response, int code, String message, int flag, boolean isCache, boolean isFromCache) {
                            // A callback flagged isFromCache repeats the same update with the same
                            // key instead of handling the result.
                            if (isFromCache) {
                                UpdateUserInfo(objectKey);
                            } else if (code == 200 && !TextUtils.isEmpty(response.toString())) {
                                UserInformationInfo bean = new Gson().fromJson(response.toString(),
                                        UserInformationInfo.class);
                                EventBus.getDefault().post(new MessageEvent(3002, bean));
                                // Unlike the save without a new picture, this path also calls
                                // EventMsgUtils.updataMain().
                                EventMsgUtils.updataMain();
                                showText("保存成功");
                                onBackPressed();
                            } else {
                                showText(message);
                            }
                            return false;
                        }
                    });
        }
    }

    /**
     * yearMonthDay holds year, month and day; each is passed to the picker minus one. Upper bounds
     * come from today's date.
     */
    private void showDateDialog(List<Integer> yearMonthDay) {
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(this);
        builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] date) {
                // Month and day are padded to two digits, e.g. {1990, 3, 7} gives "1990-03-07".
                tevBirthname.setText(date[0] + "-" + (date[1] > 9 ? date[1] : "0" + date[1]) + "-" + (date[2] > 9 ? date[2] : "0" + date[2]));
            }

            @Override
            public void onCancel() {

            }
        }).setSelectYear(yearMonthDay.get(0) - 1)
                .setSelectMonth(yearMonthDay.get(1) - 1)
                .setSelectDay(yearMonthDay.get(2) - 1);
        builder.setMaxYear(DateUtil.getYear());
        builder.setMaxMonth(DateUtil.getDateForString(DateUtil.getToday()).get(1));
        builder.setMaxDay(DateUtil.getDateForString(DateUtil.getToday()).get(2));
        // Each click on the birthday row builds and shows a new dialog, kept in dateDialog.
        dateDialog = builder.create();
        dateDialog.show();
    }

    private void initClick() {
    }


    @Override
    public void onClick(View view) {
    }


}

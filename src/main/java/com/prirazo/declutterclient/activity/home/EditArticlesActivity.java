/*
 * Collects a cover image, a category and labels for an article whose title and HTML body come from
 * the previous screen, then publishes it as a new article or updates an existing one. initView
 * reads the intent extras, starts the category and label dictionary requests, and in mode "1"
 * prefills the form from the passed article. A cover goes through a permission check, the picture
 * popup, an STS token request and an OSS upload, whose callbacks set coverHtml and dismiss the
 * progress dialog. Publishing needs a selected category and reads label values from the adapter.
 * On success it posts EventBus messages and closes this screen and PublishArticlesActivity.
 */
package com.prirazo.declutterclient.activity.home;

import android.Manifest;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.company.library.toolkit.dialog.BaseDialog;
import com.company.library.toolkit.eventbus.MessageEvent;
import com.company.library.toolkit.utils.CustomThreedPool;
import com.company.library.toolkit.utils.PreferenceHelper;
import com.company.library.toolkit.utils.TakingPicturesPopupWindow;
import com.company.library.toolkit.utils.Validate;
import com.company.library.toolkit.view.TopBar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kproduce.roundcorners.RoundTextView;
import com.library.flowlayout.FlowLayoutManager;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.adapter.home.LabelAdapter;
import com.prirazo.declutterclient.apiutils.API;
import com.prirazo.declutterclient.apiutils.AliyunUploadFile;
import com.prirazo.declutterclient.apiutils.networkutil.StringResponseCallback;
import com.prirazo.declutterclient.base.BaseActivity;
import com.prirazo.declutterclient.bean.home.DicarticleTypeInfo;
import com.prirazo.declutterclient.bean.home.IistArticleByTypeInfo;
import com.prirazo.declutterclient.bean.home.PublishInfo;
import com.prirazo.declutterclient.bean.home.StsTokenInfo;
import com.prirazo.declutterclient.bean.me.DepotNoticeInfo;
import com.prirazo.declutterclient.config.UserConfig;
import com.prirazo.declutterclient.utils.Base64Object;
import com.prirazo.declutterclient.utils.ButtonUtils;
import com.prirazo.declutterclient.utils.DialogUtils;
import com.prirazo.declutterclient.utils.GlideUtils;
import com.company.library.toolkit.dialog.LoadingDialog;
import com.prirazo.declutterclient.utils.UMUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * AliyunUploadFile reports the result of each upload started in compressBmpToFile back through
 * UploadSuccess or Uploaddefeated.
 */
public class EditArticlesActivity extends BaseActivity implements AliyunUploadFile.AliyunUploadView {
    @BindView(R.id.tev_addlabel)
    TextView tevAddlabel;

    @BindView(R.id.tev_delect)
    RoundTextView tevDelect;
    @BindView(R.id.tev_replace)
    RoundTextView tevReplace;

    @BindView(R.id.flay_label)
    RecyclerView flayLabel;

    @BindView(R.id.tev_category)
    TextView tevCategory;
    @BindView(R.id.tev_pulish)
    RoundTextView tevPulish;
    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.lay_noimg)
    LinearLayout layNoimg;
    @BindView(R.id.img_fm)
    ImageView imgFm;
    @BindView(R.id.lay_haveimg)
    FrameLayout layHaveimg;
    /**
     * Request code sent with the camera and storage permission request; onRequestPermissionsResult
     * handles only results carrying this code.
     */
    private final int PermissionsReturn = 1222;
    LabelAdapter labelAdapter;
    /**
     * Set only in edit mode, from the "publishInfo" extra; updateArticle later takes its thumbnail
     * URL from it.
     */
    PublishInfo publishInfo;
    /**
     * Gives the HTML body and title to both publish paths, and the cover URL in mode "2".
     */
    private PublishInfo content;
    AliyunUploadFile uploadFile;
    /**
     * Both dictionary lists start empty and are replaced when getData's responses arrive, so a
     * dialog opened earlier receives an empty list.
     */
    List<DicarticleTypeInfo> categoryList = new ArrayList<>();
    List<DicarticleTypeInfo> labelList = new ArrayList<>();
    /**
     * Starts with no value; the publish branch returns early until a category with a dict value
     * has been chosen or prefilled.
     */
    DicarticleTypeInfo selectedCategory = new DicarticleTypeInfo();
    List<DicarticleTypeInfo> selectedLabels = new ArrayList<>();
    private TakingPicturesPopupWindow popupWindow;
    /**
     * Cover URL sent on publish; it is set by UploadSuccess or the edit prefill and emptied by the
     * delete button.
     */
    private String coverHtml = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_editarticles;
    }

    private int articleId;
    /**
     * initView overwrites this with the "operationType" extra; if the extra is absent it becomes
     * null and neither prefill branch runs.
     */
    private String operationType = "1";

    @Override
    public void initView() {
        // Records an analytics event with no extra properties when the screen opens.
        UMUtils.UMBuriedPoint(this, "publish_next", new HashMap<>());
        operationType = getIntent().getStringExtra("operationType");
        uploadFile = new AliyunUploadFile(this);
        content = (PublishInfo) getIntent().getSerializableExtra("content");
        getData();
        // With vertical scrolling turned off, the label list wraps its chips and does not scroll
        // on its own.
        flayLabel.setLayoutManager(new FlowLayoutManager() {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        labelAdapter = new LabelAdapter(R.layout.item_labletext, new ArrayList<>());
        flayLabel.setAdapter(labelAdapter);
        labelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap removes the label from the adapter, which publishing reads tags from, and
                // the counter text is rebuilt from the new size.
                labelAdapter.remove(position);
                tevAddlabel.setText("添加标签（" + labelAdapter.getData().size() + "/3）");
            }
        });
        popupWindow = new TakingPicturesPopupWindow(mContext);
        popupWindow.setOnCameraClickListener(new TakingPicturesPopupWindow.onCameraClickListener() {
            @Override
            public void onReturnPicture(String picturePath) {
                // The local path is kept so UploadSuccess can show the picked file. The progress
                // dialog stays open until the token failure branch or an upload callback dismisses
                // it.
                realFilePath = picturePath;
                LoadingDialog.Builder builder = new LoadingDialog.Builder(EditArticlesActivity.this).setMessage("正在上传...");
                progress = builder.create();
                progress.show();
                getStsToken(picturePath);
            }
        });
        topBar.setOnTitleClickListener(new TopBar.TitleOnClickListener() {
            @Override
            public void onLeftClick() {
                onBackPressed();
            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onSearchClick() {
            }
        });

        // Edit mode prefills from the passed article. Setting selectedCategory from its type means
        // publishing passes the category check without opening the dialog.
        if ("1".equals(operationType)) {
            publishInfo = (PublishInfo) getIntent().getSerializableExtra("publishInfo");
            articleId = publishInfo.getArticleId();
            coverHtml = publishInfo.getImage();
            if (!Validate.isEmpty(coverHtml)) {
                layNoimg.setVisibility(View.GONE);
                layHaveimg.setVisibility(View.VISIBLE);
                GlideUtils.loadRoundIMG(this, imgFm, coverHtml, R.drawable.ic_img_placeholder, 5);
            }
            tevCategory.setText(publishInfo.getTypeName());
            selectedCategory.setDictValue(publishInfo.getTypeId());
            selectedCategory.setDictLabel(publishInfo.getTypeName());

            // Each tag row becomes a DicarticleTypeInfo: the tag id goes to dictValue, the row id
            // is parsed into dictCode, and the tag name goes to dictLabel. A non-numeric row id
            // makes Integer.parseInt throw NumberFormatException.
            if (!Validate.isEmptyOrStrEmpty(publishInfo.getSubRelationArticletags())) {
                for (int i = 0; i < publishInfo.getSubRelationArticletags().size(); i++) {
                    DicarticleTypeInfo dicarticleTypeInfo = new DicarticleTypeInfo();
                    DepotNoticeInfo.RowsBean.SubRelationArticletags subRelationArticletags = publishInfo.getSubRelationArticletags().get(i);
                    dicarticleTypeInfo.setDictValue(subRelationArticletags.getTagId());
                    dicarticleTypeInfo.setDictCode(Integer.parseInt(subRelationArticletags.getId()));
                    dicarticleTypeInfo.setDictLabel(subRelationArticletags.getTagName());
                    selectedLabels.add(dicarticleTypeInfo);
                }
            }
            // The prefilled labels become the adapter data, so publishing without opening the
            // label dialog still sends them.
            labelAdapter.replaceData(selectedLabels);
            tevAddlabel.setText("添加标签（" + selectedLabels.size() + "/3）");
            // The category is already known from the article, so the publish button takes the base
            // colour straight away.
            tevPulish.setBackgroundColor(ContextCompat.getColor(EditArticlesActivity.this, R.color.base_color));

        } else if ("2".equals(operationType)) {
            // Mode "2" only takes the cover URL from the content; no view is changed and no
            // category or labels are prefilled.
            coverHtml = content.getImage();
        }
    }

    @Override
    public void initData() {

    }

    StsTokenInfo sInfo = new StsTokenInfo();
    String realFilePath = "";

    /**
     * Fetches temporary upload credentials. On code 200 it parses them into sInfo and uploads the
     * file on the UI thread. Any other code only dismisses the progress dialog and leaves the
     * cover unchanged.
     */
    public void getStsToken(final String filePath) {
        API.ins().getStsToken(TAG, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(Object response, int code, String msg, int flag, boolean isCache, boolean isFromCache) {
                if (code == 200) {
                    sInfo = new Gson().fromJson(response.toString(), StsTokenInfo.class);
                    CustomThreedPool.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            compressBmpToFile(filePath);
                        }
                    });
                } else {
                    if (progress != null && progress.isShowing()) {
                        progress.dismiss();
                    }
                }
                return false;
            }
        });
    }

    /**
     * Created in the picture callback; dismissed by a failed token request, by UploadSuccess or by
     * Uploaddefeated.
     */
    public LoadingDialog progress;

    /**
     * 以文件名拼接对象名，用临时凭证将图片上传到 OSS
     */
    private void compressBmpToFile(String filePath) {
        if (!Validate.isEmpty(filePath)) {
            // The object name is the prefix, the user id and the last path segment. For
            // example, "/sdcard/DCIM/a.jpg" gives "a.jpg", so the object name is
            // "img/liJiaAvatar12_a.jpg". A path without "/" is used whole.
            String[] fileNames = filePath.split("/");
            String fileName = "";
            if (fileNames.length > 0) {
                fileName = fileNames[fileNames.length - 1];
            }
            // Uses the credentials that getStsToken stored in sInfo just before this call, so the
            // call must follow a successful token response. The result arrives through
            // UploadSuccess or Uploaddefeated.
            uploadFile.UploadFile(EditArticlesActivity.this,
                    sInfo.getCredentials().getAccessKeyId(),
                    sInfo.getCredentials().getAccessKeySecret(),
                    sInfo.getCredentials().getSecurityToken(),
                    "https://oss-cn-hangzhou.aliyuncs.com",
                    "YOUR_BUCKET_NAME",
                    "img/liJiaAvatar" + UserConfig.getUser().getUserId() + "_" + fileName,
                    filePath);
        }
    }

    @OnClick({R.id.lay_noimg, R.id.relay_selectcategory, R.id.tev_addlabel, R.id.tev_replace, R.id.tev_pulish, R.id.tev_delect})
    public void onViewClicked(View view) {
        // Clicks that ButtonUtils reports as a fast double click are ignored, so one tap cannot
        // open two dialogs or publish twice.
        if (!ButtonUtils.isFastDoubleClick()) {
            switch (view.getId()) {
                // The replace button and the empty-cover placeholder both start the same
                // permission and camera flow.
                case R.id.tev_replace:
                case R.id.lay_noimg:
                    Camera();
                    break;

                case R.id.tev_delect:
                    // Emptying coverHtml means publishing sends an empty image, and the layouts
                    // switch back to the placeholder.
                    coverHtml = "";
                    GlideUtils.loadLocalIMG(this, imgFm, "", R.drawable.ic_img_placeholder, 5);
                    layNoimg.setVisibility(View.VISIBLE);
                    layHaveimg.setVisibility(View.GONE);
                    break;
                case R.id.relay_selectcategory:
                    // The dialog receives the current selection. Position -1 or an empty list
                    // keeps the old category, but the dialog is still dismissed.
                    DialogUtils.showStyleLabelDialog(this, true, categoryList, selectedCategory, new DialogUtils.onStyleLabelClick() {
                        @Override
                        public void labelClick(BaseDialog dialog, int position) {
                            if (categoryList.size() > 0 && position != -1) {
                                tevPulish.setBackgroundColor(ContextCompat.getColor(EditArticlesActivity.this, R.color.base_color));
                                selectedCategory = categoryList.get(position);
                                tevCategory.setText(selectedCategory.getDictLabel());
                            }
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    });
                    break;
                case R.id.tev_addlabel:
                    // The adapter's current labels go in as the preselection, and the list the
                    // dialog returns replaces both selectedLabels and the adapter data.
                    DialogUtils.showLabelDialog(this, true, labelList, labelAdapter.getData(), new DialogUtils.onLabelClick() {
                        @Override
                        public void labelClick(BaseDialog dialog, List<DicarticleTypeInfo> labels) {
                            selectedLabels = new ArrayList<>();
                            selectedLabels = labels;
                            labelAdapter.replaceData(selectedLabels);
                            tevAddlabel.setText("添加标签（" + labels.size() + "/3）");
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    });
                    break;
                case R.id.tev_pulish:
                    // Without a category value, publishing stops with no message; the label check
                    // below is the one that prompts the user.
                    if (Validate.isEmpty(selectedCategory.getDictValue())) {
                        return;
                    }
                    if (Validate.isEmptyOrStrEmpty(selectedCategory.getDictLabel())) {
                        showText("请选择类别");
                        return;
                    }
                    // Tags are the dictValues of the labels in adapter order, so labels removed by
                    // tapping are left out.
                    List<String> tags = new ArrayList<>();
                    for (int i = 0; i < labelAdapter.getData().size(); i++) {
                        tags.add(labelAdapter.getData().get(i).getDictValue());
                    }
                    showLoadingDialog();

                    if ("1".equals(operationType)) {
                        updateArticle(articleId, content.getHtml(), Validate.isEmpty(coverHtml) ? "" : coverHtml.replace("https://img-cdn.example", ""), tags, publishInfo.getThumbnailUrl(), content.getTitle(), selectedCategory.getDictValue());
                    } else {
                        saveArticle(content.getHtml(), coverHtml.replace("https://img-cdn.example", ""), tags, "", content.getTitle(), selectedCategory.getDictValue());
                    }
                    break;
            }
        }
    }

    private void Camera() {
        // If either permission is missing, both are requested again; the popup opens only when
        // both are already granted.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                ||
                ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionsReturn);
        } else {
            CustomThreedPool.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    popupWindow.show(layNoimg, true);
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (PermissionsReturn == requestCode) {
            // Camera() runs again only when every asked permission was granted; a refusal of
            // either ends with the prompt instead of asking again.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) granted &= result == PackageManager.PERMISSION_GRANTED;
            if (granted) {
                Camera();
            } else {
                Toast.makeText(mContext, "请授予权限！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Starts two independent requests. A failed category response asks again only when isFromCache
     * is true. A failed label response shows the server message, and labelList stays as it was.
     */
    private void getData() {
        API.ins().getDicArticleType(TAG, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(Object response, int code, String msg, int flag, boolean isCache, boolean isFromCache) {
                if (code == 200 && !TextUtils.isEmpty(response.toString())) {
                    // On success the parsed list replaces categoryList as a whole.
                    if (!Validate.isEmptyOrStrEmpty(response)) {
                        Type type = new TypeToken<List<DicarticleTypeInfo>>() {
                        }.getType();
                        categoryList = new Gson().fromJson(response.toString(), type);
                    }
                } else {
                    if (isFromCache) {
                        getData();
                    }
                }
                return false;
            }
        });
        API.ins().getDicarticletag(TAG, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(Object response, int code, String msg, int flag, boolean isCache, boolean isFromCache) {
                if (code == 200 && !TextUtils.isEmpty(response.toString())) {
                    Type type = new TypeToken<List<DicarticleTypeInfo>>() {
                    }.getType();
                    labelList = new Gson().fromJson(response.toString(), type);
                } else {
                    showText(msg);
                }
                return false;
            }
        });
    }

    private IistArticleByTypeInfo.RowsBean rowsBean;

    public void saveArticle(String html, String image, List<String> tags, String thumbnailUrl, String title, String typeId) {
        API.ins().saveArticle(TAG, Base64Object.stringToBase64(html.replaceAll("\\\\u003C", "<")),
                image.replace("https://oss-bucket.example", ""), tags, thumbnailUrl, title, typeId, new StringResponseCallback() {
                    @Override
                    public boolean onStringResponse(Object response, int code, String msg, int flag, boolean isCache, boolean isFromCache) {
                        hideLoadingDialog();
                        // A cached response triggers a fresh save with the content's HTML and
                        // title, the current category and an empty thumbnail. The loading dialog
                        // has already been hidden at that point.
                        if (isFromCache) {
                            saveArticle(content.getHtml(), image.replace("https://img-cdn.example", ""), tags, "", content.getTitle(), selectedCategory.getDictValue());
                        } else {
                            if (code == 200) {
                                // After a save succeeds, the stored draft is cleared and three
                                // EventBus messages are posted: 5002 with the type id, 5005 with
                                // the response, and 2021 with no payload.
                                PreferenceHelper.getInstance().putString("Articleinformation", "");
                                EventBus.getDefault().post(new MessageEvent(5002, typeId));
                                EventBus.getDefault().post(new MessageEvent(5005, response));
                                EventBus.getDefault().post(new MessageEvent(2021, null));
                                showText("发布成功");
                                UMUtils.UMBuriedPoint(EditArticlesActivity.this, "publish_complete", new HashMap<>());
                                // The earlier publish screen is closed through its static instance
                                // when it exists, then this screen finishes.
                                if (PublishArticlesActivity.instance != null) {
                                    PublishArticlesActivity.instance.finish();
                                }
                                finish();
                            } else {
                                showText(msg);
                            }
                        }
                        return false;
                    }
                });
    }

    /**
     * Encodes the HTML and strips the image prefix the same way saveArticle does. Unlike
     * saveArticle, it does not handle cached responses separately and leaves the stored draft in
     * place.
     */
    public void updateArticle(int articleId, String html, String image, List<String> tags, String thumbnailUrl, String title, String typeId) {
        API.ins().updateArticle(TAG, articleId, Base64Object.stringToBase64(html.replaceAll("\\\\u003C", "<")),
                image.replace("https://oss-bucket.example", ""), tags, thumbnailUrl, title, typeId, new StringResponseCallback() {
                    @Override
                    public boolean onStringResponse(Object response, int code, String msg, int flag, boolean isCache, boolean isFromCache) {
                        hideLoadingDialog();
                        if (code == 200) {
                            // The response is parsed into a RowsBean and posted with code 3007,
                            // followed by a 2021 message with no payload.
                            rowsBean = new Gson().fromJson(response.toString(), IistArticleByTypeInfo.RowsBean.class);
                            EventBus.getDefault().post(new MessageEvent(3007, rowsBean));
                            EventBus.getDefault().post(new MessageEvent(2021, null));
                            UMUtils.UMBuriedPoint(EditArticlesActivity.this, "publish_complete", new HashMap<>());
                            if (PublishArticlesActivity.instance != null) {
                                PublishArticlesActivity.instance.finish();
                            }
                            finish();
                        } else {
                            showText(msg);
                        }
                        return false;
                    }
                });
    }


    @Override
    public void UploadSuccess(final String url) {
        // The view changes run through runOnUiThread because the upload callback may arrive off
        // the main thread. The preview loads the local file, while coverHtml takes the uploaded
        // URL.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                layNoimg.setVisibility(View.GONE);
                layHaveimg.setVisibility(View.VISIBLE);
                GlideUtils.loadLocalIMG(EditArticlesActivity.this, imgFm, realFilePath, R.drawable.ic_img_placeholder, 5);
                coverHtml = url;
            }
        });
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    @Override
    public void Uploaddefeated(String errorMsg) {
        // A failed upload leaves coverHtml and the layouts unchanged and asks the user to pick
        // again.
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        showText("上传失败，请重新选择");
    }
}

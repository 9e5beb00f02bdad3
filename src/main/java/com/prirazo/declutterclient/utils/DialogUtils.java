/*
 * Builds and shows the app's modal dialogs: short tips, a customer-contact sheet, share sheets, a
 * single-choice and a multi-choice label picker, an item action sheet, a three-level area picker,
 * a mini-program prompt, and the medal and organizer dialogs. Most methods inflate a layout into a
 * BaseDialog or TipDialog, look up its views, and wire click listeners that pass the dialog and a
 * result to a caller-supplied callback. Each of them calls show() last. The label and area pickers
 * keep their working selection in static fields. Those fields are written on each call and on each
 * tap, so every dialog shown through this class shares them.
 */
package com.prirazo.declutterclient.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.company.library.toolkit.dialog.BaseDialog;
import com.company.library.toolkit.dialog.TipDialog;
import com.company.library.toolkit.eventbus.MessageEvent;
import com.company.library.toolkit.imageutils.PicUtils;
import com.company.library.toolkit.log.DLOG;
import com.company.library.toolkit.refresh.recycleview.BaseRecyclerAdapter;
import com.company.library.toolkit.refresh.recycleview.WrapContentLinearLayoutManager;
import com.company.library.toolkit.refresh.recycleview.WrapRecyclerView;
import com.company.library.toolkit.utils.CustomThreedPool;
import com.company.library.toolkit.utils.PreferenceHelper;
import com.company.library.toolkit.utils.Validate;
import com.google.gson.Gson;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.adapter.StyleLabelAdapter;
import com.prirazo.declutterclient.adapter.me.CityAdapter1;
import com.prirazo.declutterclient.apiutils.API;
import com.prirazo.declutterclient.bean.home.DicarticleTypeInfo;
import com.prirazo.declutterclient.bean.home.SelectAlertMetalInfo;
import com.prirazo.declutterclient.bean.me.AreaListInfo;
import com.prirazo.declutterclient.bean.me.MetalLevelInfo;
import com.prirazo.declutterclient.widget.BindingOrganizerDialog;
import com.prirazo.declutterclient.widget.GetMedalDialog;
import com.prirazo.declutterclient.widget.TagAdapter;
import com.prirazo.declutterclient.widget.TagFlowLayout;
import com.prirazo.declutterclient.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.zhy.view.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * All members are static, so the selection fields below belong to no single dialog. They keep
 * their values after a dialog closes, and a picker opened later overwrites them.
 */
public class DialogUtils {

    /**
     * Position reported by the style-label dialog. Each dialog sets it to its preselected
     * position, then to the last tapped one.
     */
    static int pos = -1;
    /**
     * Indexes into the labels list selected in showLabelDialog. Each call replaces it with a new
     * empty set, and it is replaced again with the set the flow layout reports on every selection
     * change.
     */
    static Set<Integer> selectPos = new HashSet<>();
    /**
     * Area ids chosen in showSelectCityDialog, read from getCityId() of the selected entry at each
     * level. A tap sets a level to 0 when its parent has no children.
     */
    static int province;
    static int city;
    static int district;
    /**
     * Coordinate strings of the selected district, from getLat() and getLng(). A tap sets them to
     * null when the district list is left empty.
     */
    static String latitude;
    static String longitude;
    /**
     * Names joined province first into the address passed on confirm. A cleared level holds the
     * empty string, so it adds nothing to the join.
     */
    static String provinceName = "";
    static String cityName = "";
    static String districtName = "";

    static int oneCityPos = 0;
    static int twoCityPos = -1;
    static int threeCityPos = -1;

    /**
     * Shows a TipDialog with the message and one confirm button; setCancleGone hides the other
     * button. When isAuto is true, a dismissal is scheduled 4000 ms ahead through
     * CustomThreedPool.executeDelayed. That timed dismissal checks isShowing first, so it does
     * nothing if the user already closed the dialog.
     */
    public static void tipDialog(Activity context, String msg, boolean isAuto) {
        final TipDialog dialog = new TipDialog(context);
        dialog.setTextDes(msg);
        dialog.setCancleGone();
        dialog.setButton1(context.getString(R.string.action_confirm), new TipDialog.DialogButtonOnClickListener() {
            @Override
            public void onClick(View view, TipDialog dialog) {
                // 确定
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }

                }
            }
        });
        if (isAuto) {
            CustomThreedPool.executeDelayed(new Runnable() {
                @Override
                public void run() {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }, 4000);
        }

        dialog.show();
    }

    /**
     * Shows a centred message with the image view hidden and closes it after 2000 ms through
     * runOnUiThreadDelayed. A null or empty msg keeps whatever text the layout defines. No click
     * listener is wired here, so closing relies on the timer or on BaseDialog's own handling.
     */
    public static void showMsgDialog(final Context context, String msg) {
        final BaseDialog showMsgDialog = new BaseDialog(context, R.layout.layout_tipdialog_item, -2, -2, Gravity.CENTER, false, 1);
        TextView tv_tipTitle = showMsgDialog.findViewById(R.id.tv_tipTitle);
        ImageView iv_image = showMsgDialog.findViewById(R.id.iv_image);
        if (!TextUtils.isEmpty(msg)) {
            tv_tipTitle.setText(msg);
        }
        iv_image.setVisibility(View.GONE);
        iv_image.setImageResource(R.mipmap.ic_launcher);
        // The timer starts before show() and is not tied to the dialog's lifetime. The isShowing
        // check inside makes a late run do nothing when the dialog is already gone.
        CustomThreedPool.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != showMsgDialog && showMsgDialog.isShowing()) {
                    showMsgDialog.dismiss();
                }
            }
        }, 2000);
        showMsgDialog.show();
    }

    /**
     * Receives the dialog and the trimmed text of the call_phone view when the phone row is
     * tapped. The implementer decides whether to dismiss.
     */
    public interface onCustomerClick {
        void onclick(BaseDialog baseDialog, String telNo);
    }

    /**
     * 客服弹框
     *
     * @param context
     * @param isNineCenter
     * @param onclick
     */
    public static void showCustomer(Context context, boolean isNineCenter, final onCustomerClick onclick) {
        // Bottom sheet with a phone row and a cancel button. The number is read from call_phone
        // inside the click handler, so it reflects that view's text at tap time. Only cancel
        // dismisses the sheet; the phone row just calls back, and with a null callback it does
        // nothing.
        final BaseDialog showCustomerDialog = new BaseDialog(context, R.layout.customer_pop_layout, -1, -2, Gravity.BOTTOM, isNineCenter, 1);
        LinearLayout ll_phone = showCustomerDialog.findViewById(R.id.ll_phone);
        TextView call_phone = showCustomerDialog.findViewById(R.id.call_phone);
        TextView tv_cancel = showCustomerDialog.findViewById(R.id.tv_cancel);

        ll_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onclick) {
                    onclick.onclick(showCustomerDialog, call_phone.getText().toString().trim());
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (showCustomerDialog != null && showCustomerDialog.isShowing()) {
                    showCustomerDialog.dismiss();
                }
            }
        });

        showCustomerDialog.show();
    }


    /**
     * type is a fixed code per button: tv_share_weChat reports 1001, tv_share_circle reports 1002
     * and tv_copy_link reports 1003.
     */
    public interface onShareDialog {
        void shareClick(BaseDialog baseDialog, int type);
    }

    /**
     * 分享dialog
     *
     * @param context
     * @param isNineCenter
     * @param onclcik
     */
    public static void showShareDialog(Context context, boolean isNineCenter, final onShareDialog onclcik) {
        // The three share buttons only call back and leave the sheet open until the callback
        // closes it. tev_cancel and the cancel container both dismiss it directly. A null callback
        // turns the share buttons into no-ops.
        final BaseDialog showShareDialog = new BaseDialog(context, R.layout.share_item_layout, -1, -2, Gravity.BOTTOM, isNineCenter, 1);
        TextView tv_share_weChat = showShareDialog.findViewById(R.id.tv_share_weChat);
        TextView tv_share_circle = showShareDialog.findViewById(R.id.tv_share_circle);
        TextView tv_copy_link = showShareDialog.findViewById(R.id.tv_copy_link);
        TextView tev_cancel = showShareDialog.findViewById(R.id.tev_cancel);
        LinearLayout cancel = showShareDialog.findViewById(R.id.cancel);
        tv_share_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onclcik) {
                    onclcik.shareClick(showShareDialog, 1002);
                }
            }
        });
        tv_share_weChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onclcik) {
                    onclcik.shareClick(showShareDialog, 1001);
                }
            }
        });
        tv_copy_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onclcik) {
                    onclcik.shareClick(showShareDialog, 1003);
                }
            }
        });
        tev_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (showShareDialog != null && showShareDialog.isShowing()) {
                    showShareDialog.dismiss();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (showShareDialog != null && showShareDialog.isShowing()) {
                    showShareDialog.dismiss();
                }
            }
        });

        showShareDialog.show();

    }

    /**
     * Receives a bitmap rendered from lay_sharemedal at tap time. The codes match onShareDialog
     * for the two share buttons, and tv_save_pic reports 1005.
     */
    public interface onMedalShareDialog {
        void shareClick(BaseDialog baseDialog, Bitmap bitmap, int type);
    }

    //勋章分享dialog
    public static void showMedalShareDialog(Context context, Activity activity, MetalLevelInfo metalLevelInfo, boolean isNineCenter, final onMedalShareDialog onclcik) {
        // Fills a medal card with the medal name, its level description, the user's name and
        // avatar, the medal icon and a QR image. It then shows the card in a bottom sheet whose
        // three buttons each hand a snapshot of the card to the callback. None of the buttons
        // dismiss the sheet.
        final BaseDialog showShareDialog = new BaseDialog(context, R.layout.medalshare_layout, -1, -2, Gravity.BOTTOM, isNineCenter, 1);
        LinearLayout lay_sharemedal = showShareDialog.findViewById(R.id.lay_sharemedal);
        TextView tv_share_weChat = showShareDialog.findViewById(R.id.tv_share_weChat);
        TextView tv_share_circle = showShareDialog.findViewById(R.id.tv_share_circle);
        TextView tv_save_pic = showShareDialog.findViewById(R.id.tv_save_pic);

        TextView tev_medalname = showShareDialog.findViewById(R.id.tev_medalname);
        TextView tev_metalleveldescribe = showShareDialog.findViewById(R.id.tev_metalleveldescribe);

        TextView tv_user_name = showShareDialog.findViewById(R.id.tv_user_name);
        ImageView img_medalicon = showShareDialog.findViewById(R.id.img_medalicon);
        ImageView img_usericon = showShareDialog.findViewById(R.id.img_usericon);
        ImageView img_qrcode = showShareDialog.findViewById(R.id.img_qrcode);

        // An isUpper of 0 shows the bare medal name. Any other value appends the level with no
        // space; for example, name "Star" and level 3 give "StarLv.3".
        if (metalLevelInfo.getIsUpper() == 0) {
            tev_medalname.setText(metalLevelInfo.getMetalName());
        } else {
            tev_medalname.setText(metalLevelInfo.getMetalName() + "Lv." + metalLevelInfo.getMetalLevel());
        }
        tev_metalleveldescribe.setText(metalLevelInfo.getMetalLevelDescribe());
        tv_user_name.setText(metalLevelInfo.getNickName());
        // The medal's light icon URL is loaded with icon_bg_xz passed as the default resource.
        GlideUtils.loadIMG(context, img_medalicon, metalLevelInfo.getMetalLevelLightIcon(), R.mipmap.icon_bg_xz);
        // An empty avatar URL loads the bundled icon_header1 instead of a remote image. Otherwise
        // icon_header1 is passed along as the default for the URL load.
        if (Validate.isEmpty(metalLevelInfo.getUserAvatar())) {
            GlideUtils.loadIMG(context, img_usericon, R.mipmap.icon_header1);
        } else {
            GlideUtils.loadIMG(context, img_usericon, metalLevelInfo.getUserAvatar(), R.mipmap.icon_header1);
        }
        //生成小程序码
        ShareImageViewUtils.Create2QR2(activity, API.model, img_qrcode);
        // Each button calls PicUtils.loadBitmapFromView again, so the bitmap shows the card as
        // drawn at the moment of the tap. It includes whatever the image loads above have filled
        // in by then.
        tv_share_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onclcik) {
                    onclcik.shareClick(showShareDialog, PicUtils.loadBitmapFromView(lay_sharemedal), 1002);
                }
            }
        });
        tv_share_weChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onclcik) {
                    onclcik.shareClick(showShareDialog, PicUtils.loadBitmapFromView(lay_sharemedal), 1001);
                }
            }
        });
        tv_save_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onclcik) {
                    onclcik.shareClick(showShareDialog, PicUtils.loadBitmapFromView(lay_sharemedal), 1005);
                }
            }
        });
        showShareDialog.show();
    }

    /**
     * Reports one int. showStyleLabelDialog passes a label index or -1, and articlesEditDialog
     * reuses the same callback for its action codes 1, 2 and 3.
     */
    public interface onStyleLabelClick {
        void labelClick(BaseDialog baseDialog, int pos);
    }

    /**
     * 风格标签
     *
     * @param context
     * @param isNineCenter
     * @param labels
     * @param onclcik
     */
    public static void showStyleLabelDialog(final Activity context, boolean isNineCenter, List<DicarticleTypeInfo> labels, DicarticleTypeInfo defaultLabel, final onStyleLabelClick onclcik) {
        // Single-choice picker. A tap highlights the label and calls back at once with its index.
        // The sure button calls back again with the index held in the static pos. Neither path
        // dismisses the dialog. defaultLabel must not be null, because its dictValue is read
        // directly.
        final BaseDialog labelDialog = new BaseDialog(context, R.layout.style_label_dialog_layout, -1, -2, Gravity.BOTTOM, isNineCenter, 1);
        TextView tv_sure = labelDialog.findViewById(R.id.tv_sure);
        TextView tev_cancel = labelDialog.findViewById(R.id.tev_cancel);
        WrapRecyclerView label_view = labelDialog.findViewById(R.id.label_view);
        label_view.setLayoutManager(new WrapContentLinearLayoutManager(context, RecyclerView.VERTICAL, false));
        StyleLabelAdapter labelAdapter = new StyleLabelAdapter(context, labels, defaultLabel);
        label_view.setAdapter(labelAdapter);
        // The first label whose dictValue equals the default's is preselected, and the search
        // stops there. An empty default dictValue selects -1; no match leaves the adapter's own
        // default. pos starts from the same preselection, so confirming without a tap reports it.
        pos = -1;
        if (!Validate.isEmpty(defaultLabel.getDictValue())) {
            for (int i = 0; i < labels.size(); i++) {
                if (defaultLabel.getDictValue().equals(labels.get(i).getDictValue())) {
                    pos = i;
                    labelAdapter.setDefaultSelect(i);
                    break;
                }
            }
        } else {
            labelAdapter.setDefaultSelect(-1);
        }
        labelAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long itemId) {
                // Taps are ignored when labels is null or empty. Otherwise pos takes the tapped
                // position before the adapter is updated, so a later confirm reports the same
                // index.
                if (labelAdapter != null) {
                    if (labels != null && labels.size() > 0) {
                        pos = position;
                        labelAdapter.setSelectPosition(pos);
                        if (null != onclcik) {
                            onclcik.labelClick(labelDialog, pos);
                        }
                    }
                }
            }
        });

        // Confirming without a tap reports the preselected position, or -1 if none matched.
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onclcik) {
                    onclcik.labelClick(labelDialog, pos);
                }
            }
        });

        // Cancel closes the dialog without calling back, so the caller gets no result.
        tev_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                labelDialog.dismiss();
            }
        });

        labelDialog.show();

    }


    /**
     * Receives the chosen DicarticleTypeInfo objects, looked up by index in the labels list given
     * to showLabelDialog.
     */
    public interface onLabelClick {
        void labelClick(BaseDialog baseDialog, List<DicarticleTypeInfo> selectlist);
    }

    /**
     * Multi-choice tag picker. For preselection, article_type is matched against labels by
     * dictValue, and each match adds that label's index to selectPos. Several article_type entries
     * sharing one label's value count once, because a set holds each index once. Each article_type
     * entry needs a non-null dictValue, because equals is called on it.
     */
    public static void showLabelDialog(final Activity context, boolean isNineCenter, List<DicarticleTypeInfo> labels, List<DicarticleTypeInfo> article_type, final onLabelClick onclcik) {
        // A new set per call, so indexes from an earlier dialog, whose labels may differ, are not
        // reused against this list.
        selectPos = new HashSet<>();
        final BaseDialog labelDialog = new BaseDialog(context, R.layout.label_select_dialog_layout, -1, -2, Gravity.BOTTOM, isNineCenter, 1);
        TextView tv_sure = labelDialog.findViewById(R.id.tv_sure);
        TextView tv_add_label_num = labelDialog.findViewById(R.id.tv_add_label_num);
        TagFlowLayout label_view = labelDialog.findViewById(R.id.label_view);
        TextView tev_cancel = labelDialog.findViewById(R.id.tev_cancel);
        // Each tag is a TextView inflated from label_tv_layout and showing getDictLabel(). A null
        // item still produces a view with the layout's default text, so tag positions stay aligned
        // with indexes into labels.
        TagAdapter<DicarticleTypeInfo> adapter = new TagAdapter<DicarticleTypeInfo>(labels) {
            @Override
            public View getView(FlowLayout parent, int position, DicarticleTypeInfo dicarticleTypeInfo) {
                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.label_tv_layout, parent, false);
                if (dicarticleTypeInfo != null) {
                    tv.setText(dicarticleTypeInfo.getDictLabel());
                }
                return tv;
            }
        };
        label_view.setAdapter(adapter);
        for (int i = 0; i < article_type.size(); i++) {
            for (int j = 0; j < labels.size(); j++) {
                if (article_type.get(i).getDictValue().equals(labels.get(j).getDictValue())) {
                    selectPos.add(j);
                    adapter.setSelectedList(selectPos);
                }
            }
        }
        // Shows how many picks remain against a limit of 3; for example, two preselected labels
        // show 1. This initial value is not clamped at zero, while the select listener below
        // clamps it.
        tv_add_label_num.setText(String.valueOf(3 - selectPos.size()));

        // Only logs the tapped position and returns false. Selection changes reach this method
        // through the select listener below.
        label_view.setOnTagClickListener(new com.zhy.view.flowlayout.TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                DLOG.e("点击了tag:" + position + "--onTagClick");

                return false;
            }
        });
        label_view.setOnSelectListener(new com.zhy.view.flowlayout.TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // Adopts the set the layout reports as the whole selection. It then shows 3 minus
                // its size, floored at 0; for example, one selected shows 2, and three or more
                // show 0.
                selectPos = selectPosSet;
                DLOG.e("点击了tag:" + selectPosSet + "--onSelected");
                int num = 3 - selectPos.size();
                if (num > 0) {
                    tv_add_label_num.setText(String.valueOf(num));
                } else {
                    tv_add_label_num.setText("0");
                }
            }
        });

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result follows the iteration order of whatever set selectPos holds at
                // confirm time, not necessarily label order. With a null callback the list is
                // never filled. Confirming does not dismiss the dialog.
                List<DicarticleTypeInfo> selectlist = new ArrayList<>();
                if (null != onclcik) {
                    for (Integer item : selectPos) {
                        System.out.print(item + " ");
                        selectlist.add(labels.get(item));
                    }
                    onclcik.labelClick(labelDialog, selectlist);
                }
            }
        });

        tev_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                labelDialog.dismiss();
            }
        });
        labelDialog.show();
    }


    /**
     * Action sheet that reports fixed codes through onStyleLabelClick: 1 for tev_edit, 2 for
     * tev_delect and 3 for tev_cancel. No button dismisses, cancel included, so closing is left to
     * the callback. A null callback makes every button a no-op.
     */
    public static void articlesEditDialog(final Activity context, String type, boolean isNineCenter, final onStyleLabelClick onclcik) {
        final BaseDialog labelDialog = new BaseDialog(context, R.layout.articlesedit_dialog_layout, -1, -2, Gravity.BOTTOM, isNineCenter, 1);
        TextView tev_edit = labelDialog.findViewById(R.id.tev_edit);
        TextView tev_delect = labelDialog.findViewById(R.id.tev_delect);
        TextView tev_cancel = labelDialog.findViewById(R.id.tev_cancel);

        // A type of "2" hides the edit button and relabels the delete button. Any other value,
        // null included, keeps the layout as inflated, because the comparison is called on the
        // literal.
        if ("2".equals(type)) {
            tev_edit.setVisibility(View.GONE);
            tev_delect.setText("取消收藏");
        }

        tev_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onclcik) {
                    onclcik.labelClick(labelDialog, 1);
                }
            }
        });

        tev_delect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onclcik) {
                    onclcik.labelClick(labelDialog, 2);
                }
            }
        });

        tev_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onclcik) {
                    onclcik.labelClick(labelDialog, 3);
                }
            }
        });
        labelDialog.show();
    }

    /**
     * address is the three names joined with no separator; for example, "A", "B" and "C" give
     * "ABC". latitude and longitude are the district's strings and may be null.
     */
    public interface onCityClick {
        void labelClick(BaseDialog baseDialog, int province, int city, int district, String latitude, String longitude, String address);
    }

    /**
     * Three linked lists for province, city and district, where each lower level is filled from
     * getSon() of the entry selected above it. On open, the first entry of each level is selected
     * and written into the static fields. Taps then overwrite those fields, and sure reports them
     * as they stand without dismissing. With an empty cityList none of the fields are written
     * here, so confirm reports whatever they already held.
     */
    public static void showSelectCityDialog(final Activity context, boolean isNineCenter, List<AreaListInfo> cityList, final onCityClick onclcik) {
        final BaseDialog labelDialog = new BaseDialog(context, R.layout.select_city_dialog_layout, -1, -2, Gravity.BOTTOM, isNineCenter, 1);
        TextView tv_sure = labelDialog.findViewById(R.id.tv_sure);
        RecyclerView recy_city1 = labelDialog.findViewById(R.id.recy_city1);
        RecyclerView recy_city2 = labelDialog.findViewById(R.id.recy_city2);
        RecyclerView recy_city3 = labelDialog.findViewById(R.id.recy_city3);

        recy_city1.setLayoutManager(new LinearLayoutManager(context));
        recy_city2.setLayoutManager(new LinearLayoutManager(context));
        recy_city3.setLayoutManager(new LinearLayoutManager(context));
        // The three adapters share one item layout. Levels two and three start with empty lists
        // and are filled through replaceData.
        CityAdapter1 cityAdapter1 = new CityAdapter1(R.layout.sytlelabel_item_layout, cityList);
        CityAdapter1 cityAdapter2 = new CityAdapter1(R.layout.sytlelabel_item_layout, new ArrayList<AreaListInfo>());
        CityAdapter1 cityAdapter3 = new CityAdapter1(R.layout.sytlelabel_item_layout, new ArrayList<AreaListInfo>());
        recy_city1.setAdapter(cityAdapter1);
        recy_city2.setAdapter(cityAdapter2);
        recy_city3.setAdapter(cityAdapter3);

        // This guard selects nothing for an empty list. The next two blocks are then skipped too,
        // because each tests the size of the level above.
        if (cityList.size() > 0) {
            //默认赋上第一个值
            cityAdapter1.setSelectPosition(0);
            province = cityAdapter1.getData().get(0).getCityId();
            provinceName = cityAdapter1.getData().get(0).getFullname();
        }

        //初始化化二级数据
        if (cityAdapter1.getData().size() > 0) {
            // Requires the first province to have at least one city, because index 0 is read right
            // after the replace.
            cityAdapter2.replaceData(cityAdapter1.getData().get(0).getSon());
            cityAdapter2.setSelectPosition(0);
            city = cityAdapter2.getData().get(0).getCityId();
            cityName = cityAdapter2.getData().get(0).getFullname();
        }

        //初始化化三级数据
        if (cityAdapter2.getData().size() > 0) {
            // Runs only when the first city has districts. The first district supplies the id, the
            // name and both coordinates.
            cityAdapter3.replaceData(cityAdapter2.getData().get(0).getSon());
            cityAdapter3.setSelectPosition(0);
            district = cityAdapter3.getData().get(0).getCityId();
            districtName = cityAdapter3.getData().get(0).getFullname();
            latitude = cityAdapter3.getData().get(0).getLat();
            longitude = cityAdapter3.getData().get(0).getLng();
        }

        cityAdapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
                cityAdapter1.setSelectPosition(pos); //刷新1级数据
                province = cityAdapter1.getData().get(pos).getCityId();
                provinceName = cityAdapter1.getData().get(pos).getFullname();
                // A province pick moves city and district to their first entries. A province
                // without cities empties the district list and clears city and district.
                cityAdapter2.replaceData(cityAdapter1.getData().get(pos).getSon());
                // For example, tapping a province whose first city has two districts selects city
                // 0 and district 0 of that city. If that first city has no districts, city is set
                // while district becomes 0 and the coordinates become null.
                if (cityAdapter2.getData().size() > 0) {
                    cityAdapter2.setSelectPosition(0);
                    cityAdapter3.replaceData(cityAdapter2.getData().get(0).getSon());
                    cityName = cityAdapter2.getData().get(0).getFullname();
                    city = cityAdapter2.getData().get(0).getCityId();
                } else {
                    cityAdapter3.replaceData(new ArrayList<AreaListInfo>());
                    cityName = "";
                    city = 0;
                }

                // Acts on whatever the district list holds after the step above; an empty one
                // clears the district.
                if (cityAdapter3.getData().size() > 0) {
                    cityAdapter3.setSelectPosition(0);
                    districtName = cityAdapter3.getData().get(0).getFullname();
                    district = cityAdapter3.getData().get(0).getCityId();
                    latitude = cityAdapter3.getData().get(0).getLat();
                    longitude = cityAdapter3.getData().get(0).getLng();
                } else {
                    districtName = "";
                    district = 0;
                    latitude = null;
                    longitude = null;
                }
            }
        });

        cityAdapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
                cityAdapter2.setSelectPosition(pos);
                city = cityAdapter2.getData().get(pos).getCityId();
                cityName = cityAdapter2.getData().get(pos).getFullname();
                // A city pick moves the district to its first entry; a city without districts
                // clears the district.
                cityAdapter3.replaceData(cityAdapter2.getData().get(pos).getSon());
                if (cityAdapter3.getData().size() > 0) {
                    cityAdapter3.setSelectPosition(0);
                    districtName = cityAdapter3.getData().get(0).getFullname();
                    district = cityAdapter3.getData().get(0).getCityId();
                    latitude = cityAdapter3.getData().get(0).getLat();
                    longitude = cityAdapter3.getData().get(0).getLng();
                } else {
                    districtName = "";
                    district = 0;
                    latitude = null;
                    longitude = null;
                }
            }
        });

        cityAdapter3.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
                // A district tap changes only the district fields and coordinates. Province and
                // city stay as they were last set.
                cityAdapter3.setSelectPosition(pos);
                district = cityAdapter3.getData().get(pos).getCityId();
                districtName = cityAdapter3.getData().get(pos).getFullname();
                latitude = cityAdapter3.getData().get(pos).getLat();
                longitude = cityAdapter3.getData().get(pos).getLng();
            }
        });

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onclcik) {
                    // The names are concatenated at confirm time, and a cleared level adds an
                    // empty string. For example, a city without districts yields the province name
                    // followed by the city name.
                    onclcik.labelClick(labelDialog, province, city, district, latitude, longitude, provinceName + cityName + districtName);
                }
            }
        });
        labelDialog.show();
    }

    /**
     * Reads the "isClicked" preference, defaulting to "0". When it is "0", a TipDialog asks first;
     * the launch happens only from button2, and button1 just dismisses. Any other stored value
     * launches straight away. This method only reads the preference and never stores it.
     */
    public static void showAppletDialog(Context context, IWXAPI mWx, String openId) {
        String isClicked = PreferenceHelper.getInstance().getString("isClicked", "0");
        if ("0".equals(isClicked)) {
            TipDialog noticeDialog = new TipDialog(context);
            noticeDialog.setTextDes("“示例应用”将要跳转小程序");
            noticeDialog.setButton2("确定", new TipDialog.DialogButtonOnClickListener() {
                @Override
                public void onClick(View view, TipDialog dialog) {
                    WXEntryActivity.launchMiniProgram(context, mWx, openId);
                    dialog.dismiss();
                }
            });
            noticeDialog.setButton1("取消", new TipDialog.DialogButtonOnClickListener() {
                @Override
                public void onClick(View view, TipDialog dialog) {
                    dialog.dismiss();
                }
            });
            noticeDialog.show();
        } else {
            WXEntryActivity.launchMiniProgram(context, mWx, openId);
        }
    }

    /**
     * 智能弹框 勋章获取
     *
     * @param context
     * @param object
     */
    public static void showGetMedalDialog(Activity context, Object object) {
        // Parses object.toString() as JSON into SelectAlertMetalInfo, so the argument must render
        // as the JSON text; a String passes through unchanged. getAlert() must be non-null. The
        // medal dialog opens only when isAcquire is 1, and its click callback does nothing.
        SelectAlertMetalInfo selectAlertMetalInfo = new Gson().fromJson(object.toString(), SelectAlertMetalInfo.class);
        if (selectAlertMetalInfo.getAlert().getIsAcquire() == 1) {
            new GetMedalDialog(context, context, selectAlertMetalInfo.getAlert(), new GetMedalDialog.OnDialogClickListener() {
                @Override
                public void clickListener(String parameter, int value) {
                }
            }).showDialog();
        }
    }

    //绑定组织者邀请码dialog
    public static void showBindingOrganizerDialog(Activity context) {
        // The callback ignores parameter and value. It posts a MessageEvent with code 5006 and a
        // null payload on the default EventBus, leaving subscribers to react.
        new BindingOrganizerDialog(context, context, new BindingOrganizerDialog.OnDialogClickListener() {
            @Override
            public void clickListener(String parameter, int value) {
                EventBus.getDefault().post(new MessageEvent(5006, null));
            }
        }).showDialog();
    }

}

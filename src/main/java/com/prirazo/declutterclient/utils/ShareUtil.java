/*
 * Shows the medal share dialog and acts on the option the user picks: sharing the dialog's bitmap
 * to WeChat friends or Moments through UMShareUtil, or saving it to storage when the storage
 * permissions are held. share stores the context and activity in static fields because the static
 * umShareListener reads them later to show result toasts, so share must run before that listener
 * gets any callback. Each WeChat share also records an analytics event through UMUtils.
 */
package com.prirazo.declutterclient.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.company.library.toolkit.dialog.BaseDialog;
import com.company.library.toolkit.imageutils.PicUtils;
import com.company.library.toolkit.utils.PreferenceHelper;
import com.company.library.toolkit.utils.ToastUtils;
import com.company.library.toolkit.utils.Validate;
import com.prirazo.declutterclient.bean.me.MetalLevelInfo;
import com.prirazo.declutterclient.constant.AppConstants;
import com.prirazo.declutterclient.share.UMShareUtil;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

public class ShareUtil {
    /**
     * The three static fields are overwritten on every share call, so toasts go through the most
     * recent caller's context and activity.
     */
    private static Context mContexts;
    private static Activity activitys;
    private static UMShareUtil umShareUtil;

    public static void share(Context mContext,
                             final Activity activity,
                             final MetalLevelInfo info) {
        mContexts = mContext;
        activitys = activity;
        // A new UMShareUtil is created per call and bound to the one shared listener.
        umShareUtil = new UMShareUtil(activity, umShareListener);
        // Nothing is ever put into this map, so the analytics events carry no attributes.
        Map<String, Object> map = new HashMap<>();
         // The "UMWeixinShare" preference is set to "1" before the dialog opens, whichever option
         // is later chosen.
         PreferenceHelper.getInstance().putString("UMWeixinShare", "1");
        DialogUtils.showMedalShareDialog(mContext,
                activity,
                info,
                true,
                new DialogUtils.onMedalShareDialog() {
                    @Override
                    public void shareClick(BaseDialog dialog, Bitmap bitmap, int shareMethod) {
                        // 1001, 1002 and 1005 are the handled options; any other value only
                        // dismisses the dialog.
                        switch (shareMethod) {
                            case 1001://微信好友
                                UMUtils.UMBuriedPoint(activity, "share_WeChat", map);
                                umShareUtil.shareImage(SHARE_MEDIA.WEIXIN, "徽章", info.getMetalName(), bitmap);
                                break;
                            case 1002://朋友圈
                                UMUtils.UMBuriedPoint(activity, "share_Moments", map);
                                umShareUtil.shareImage(SHARE_MEDIA.WEIXIN_CIRCLE, "徽章", info.getMetalName(), bitmap);
                                break;
                            case 1005://保存
                                // Without the storage permissions this branch only asks for them,
                                // using request code 1, and the image is not saved here.
                                if (EasyPermissions.hasPermissions(mContext, AppConstants.permissionsList)) {
                                    String pathName = PicUtils.saveImageReturnPath(activity, bitmap);
                                    // An empty path from PicUtils counts as failure, and no toast
                                    // is shown.
                                    if (!Validate.isEmpty(pathName)) {
                                        ToastUtils.showText(mContext, "保存成功");

                                    }
                                } else {
                                    EasyPermissions.requestPermissions(
                                            activity,
                                            "需要以下权限:\n\n1.访问手机存储，用于保存图片",
                                            1, AppConstants.permissionsList);
                                }
                                break;
                        }

                        // The dialog is dismissed after every option, including when permissions
                        // are being requested.
                        dialog.dismiss();
                    }
                });

    }

    /**
     * One static listener serves every share. onResult and onError post their toasts through
     * activitys.runOnUiThread.
     */
    public static UMShareListener umShareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            activitys.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showText(mContexts, "分享成功");

                }
            });

        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The error message depends on whether ShareImageViewUtils reports WeChat as
            // installed.
            if (ShareImageViewUtils.isWeixinAvilible(mContexts)) {
                activitys.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showText(mContexts, "分享失败");

                    }
                });
            } else {
                activitys.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showText(mContexts, "未安装微信，无法分享");

                    }
                });
            }
            // The throwable is logged only when it is non-null.
            if (t != null) {
                Log.d("tag", "throw:" + t.getMessage());
            }
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showText(mContexts, "分享取消了");

        }
    };
}

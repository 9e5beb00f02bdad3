/*
 * Runs third-party login through the Umeng social API in two chained steps. login stores the
 * callback and, for WeChat, warns if the app is missing. It then calls doOauthVerify with
 * authListener. On success, authListener keeps the WeChat access_token, openid and unionid in
 * fields and calls getPlatformInfo with platformInfoListener. For WeChat, platformInfoListener
 * reads the nickname and avatar and hands them, together with the stored openid and unionid, to
 * loginCallBack.onSuccess. A progress dialog is shown when authorization starts and is dismissed
 * by whichever callback ends the chain.
 */
package com.prirazo.declutterclient.share;

import android.app.Activity;

import com.company.library.toolkit.dialog.ProgressDialogUtils;
import com.company.library.toolkit.log.DLOG;
import com.prirazo.declutterclient.callback.LoginCallBack;
import com.prirazo.declutterclient.utils.DialogUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;
import java.util.Set;

public class UMLoginUtil {

    private static final String TAG = "UMLoginUtil";
    /**
     * Obtained once in the constructor and reused for install checks, authorization and profile
     * requests.
     */
    private UMShareAPI mShareAPI = null;
    private Activity mContext;
    /**
     * Replaced on every login call; only the WeChat profile path ever invokes it.
     */
    private LoginCallBack loginCallBack;
    /**
     * These three fields start empty and are written only for WeChat in the auth step. They are
     * not reset between logins, so a key missing from a later response keeps the earlier value.
     */
    private String access_token = "";
    private String openId = "";
    private String unionid = "";

    public UMLoginUtil(Activity context) {
        mContext = context;
        mShareAPI = UMShareAPI.get(context);
    }

    public void login(SHARE_MEDIA share_media, LoginCallBack loginCallBack) {
        this.loginCallBack = loginCallBack;
        if (share_media == SHARE_MEDIA.WEIXIN) {
            boolean isInstall = mShareAPI.isInstall(mContext,share_media);
            // Shows the message but does not return, so doOauthVerify is still called without
            // WeChat installed.
            if (!isInstall){
                DialogUtils.showMsgDialog(mContext,"没有安装微信");
            }
        }
        mShareAPI.doOauthVerify(mContext, share_media, authListener);
    }

    /**
     * Field initializer; mContext is read only when a callback fires, after the constructor has
     * set it.
     */
    UMAuthListener authListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            ProgressDialogUtils.showProgressDialog(mContext, "授权中...");
        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            StringBuilder sb = new StringBuilder();
            Set<String> set = data.keySet();
            for (String item : set) {
                sb.append(item + " = ");
                // The token value is masked as "***" in the debug log while every other key is
                // printed as is.
                sb.append("access_token".equals(item) ? "***" : data.get(item));
                sb.append(" ");
                if (platform == SHARE_MEDIA.WEIXIN) {
                    //拿到access_token
                    if (item.equals("access_token")) {
                        access_token = data.get(item).toString();
                    }
                    //拿到授权之后的openId
                    if (item.equals("openid")) {
                        openId = data.get(item).toString();
                    }
                    //如果是微信获取的
                    if (item.equals("unionid")){
                        unionid = data.get(item).toString();
                    }
                }
            }
            DLOG.d(TAG, sb.toString());
            // The profile request is made only after authorization succeeds, and the progress
            // dialog stays up until platformInfoListener finishes.
            mShareAPI.getPlatformInfo(mContext, platform, platformInfoListener);
        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            ProgressDialogUtils.dismissProgressDialog();
            // Authorization failure ends the chain here: no callback is made.
            DialogUtils.showMsgDialog(mContext, "授权错误");
        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            ProgressDialogUtils.dismissProgressDialog();
            DialogUtils.showMsgDialog(mContext, "授权取消");
        }
    };

    UMAuthListener platformInfoListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int i, Map<String, String> data) {
            StringBuilder sb = new StringBuilder();
            Set<String> set = data.keySet();
            for (String item : set) {
                sb.append(item + " = ");
                sb.append("access_token".equals(item) ? "***" : data.get(item));
                sb.append(" ");
            }
            DLOG.d(TAG, sb.toString());

            // Only WEIXIN reaches loginCallBack. Other platforms just log and dismiss the progress
            // dialog.
            switch (platform) {
                case WEIXIN:
                    handlerWeixinInfo(data);//处理返回的参数
                    break;
                default:
                    break;
            }
            // Dismissed after the callback has run.
            ProgressDialogUtils.dismissProgressDialog();
        }

        @Override
        public void onError(SHARE_MEDIA platform, int i, Throwable throwable) {
            DLOG.d(TAG, "onError==" + i);
            // Profile errors and cancels are only logged, and loginCallBack gets no notice.
            throwable.printStackTrace();
            ProgressDialogUtils.dismissProgressDialog();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int i) {
            DLOG.d(TAG, "onCancel==" + i);
            ProgressDialogUtils.dismissProgressDialog();
        }
    };

    /**
     * Example: data {screen_name=Ann, profile_image_url=u} yields onSuccess(openId, "Ann", "u",
     * unionid). Absent keys leave name or picUrl as "".
     */
    private void handlerWeixinInfo(Map<String, String> data) {
        if (null != data) {
            String name = "";
            String picUrl = "";
            Set<String> set = data.keySet();
            for (String item : set) {
                if (item.equals("screen_name")) {
                    name = data.get(item).toString();
                }
                if (item.equals("profile_image_url")) {
                    picUrl = data.get(item).toString();
                }
            }
            if (null!=loginCallBack){
                loginCallBack.onSuccess(openId, name, picUrl,unionid);
            }

        }

    }
}

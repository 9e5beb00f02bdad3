/*
 * Wraps Umeng sharing for one activity and one result listener fixed at construction. Each method
 * builds a media object: a UMWeb page, a UMImage from a URL or bitmap, or a UMVideo. Title and
 * description are set only when non-empty. The media goes into a ShareAction for the chosen
 * platform and is passed to doShare, but only while the activity is neither destroyed nor
 * finishing. Any NullPointerException from doShare is swallowed. For Sina, both shareWeb overloads
 * delegate to the matching shareImage overload and drop the url. getYouMeng instead builds a page
 * for an item id and sends it through ShareAction.share, catching every exception.
 */
package com.prirazo.declutterclient.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.company.library.toolkit.log.DLOG;
import com.company.library.toolkit.utils.RegexpUtils;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.apiutils.API;
import com.nanchen.compresshelper.StringUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;

public class UMShareUtil {

    private UMShareAPI mShareAPI = null;
    private Activity mContext;
    private UMShareListener shareListener;
    /**
     * Holds the launcher icon resource id. It is set only by the string shareWeb when no image URL
     * is given.
     */
    private int shareimgdrawable;

    public UMShareUtil(Activity context, UMShareListener shareListener) {
        mContext = context;
        this.shareListener = shareListener;
        mShareAPI = UMShareAPI.get(context);

    }

    /**
     * @desc 分享网页 share2sina微博不支持纯网页，只能纯文字、图片、音频和视频,最后一个参数url没有使用
     * @param share_media     分享平台
     * @param share_title       标题
     * @param share_description 描述
     * @param share_image_url   图片路径
     * @param url               分享链接
     */
    public void shareWeb(SHARE_MEDIA share_media, String share_title, String share_description, String share_image_url, String url) {

        // Sina goes to the image share with the same title, description and image path. The url
        // argument is never used on this path.
        if (share_media == SHARE_MEDIA.SINA) {
            shareImage(share_media, share_title, share_description, share_image_url);
        } else {
            UMWeb web = new UMWeb(url);
            if (!TextUtils.isEmpty(share_title)) {
                web.setTitle(share_title);//标题
            }
            if (!TextUtils.isEmpty(share_description)) {
                web.setDescription(share_description);//描述
            } else {
                // Without a description, a three-space string is set instead of leaving it unset.
                web.setDescription("   ");
            }
            // Together with the check below, exactly one thumbnail is set: the launcher icon for
            // an empty URL, otherwise the URL image.
            if (TextUtils.isEmpty(share_image_url)) {
                shareimgdrawable = R.mipmap.ic_launcher;
                web.setThumb(new UMImage(mContext, shareimgdrawable));  //缩略图
            }
            if (!TextUtils.isEmpty(share_image_url)) {
                web.setThumb(new UMImage(mContext, share_image_url));  //缩略图
            }
            DLOG.d("share_image_url==" + share_image_url);
            ShareAction action = new ShareAction(mContext);
            action.withMedia(web);
            action.setPlatform(share_media);
            // When the activity is gone, nothing is shared and shareListener gets no callback. The
            // same holds when doShare throws a NullPointerException.
            if (!mContext.isDestroyed() && !mContext.isFinishing()) {
                try {
                    mShareAPI.doShare(mContext, action, shareListener);
                } catch (NullPointerException e) {
                }
            }


        }
    }

    /**
     * @desc 分享网页
     * @param share_media     分享平台
     * @param share_title       标题
     * @param share_description 描述
     * @param bitmap            图片通道
     * @param url               分享链接
     */
    public void shareWeb(SHARE_MEDIA share_media, String share_title, String share_description, Bitmap bitmap, String url) {

        // Sina goes to the bitmap image share, so the url is not used.
        if (share_media == SHARE_MEDIA.SINA) {
            shareImage(share_media, share_title, share_description, bitmap);
        } else {
            UMWeb web = new UMWeb(url);
            if (!TextUtils.isEmpty(share_title)) {
                web.setTitle(share_title);//标题
            }
            // Unlike the string overload, an empty description is simply left unset here.
            if (!TextUtils.isEmpty(share_description)) {
                web.setDescription(share_description);//描述
            }
            // A null bitmap is replaced by the decoded launcher icon, so a thumbnail is always
            // set.
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher);
            }

            web.setThumb(new UMImage(mContext, bitmap));  //缩略图
            ShareAction action = new ShareAction(mContext);
            action.withMedia(web);
            action.setPlatform(share_media);
            if (!mContext.isDestroyed() && !mContext.isFinishing()) {
                try {
                    mShareAPI.doShare(mContext, action, shareListener);
                } catch (NullPointerException e) {
                }
            }

        }
    }


    /**
     * @desc 分享链接
     * @param share_media     分享平台
     * @param share_title       标题
     * @param share_description 描述
     * @param share_url         链接
     */
    public void shareLink(SHARE_MEDIA share_media, String share_title, String share_description, String share_url) {

        // shareLink has no Sina special case, so every platform gets a web page. Emptiness is
        // tested with StringUtil instead of TextUtils.
        UMWeb web = new UMWeb(share_url);
        if (!StringUtil.isEmpty(share_title)) {
            web.setTitle(share_title);//标题
        }
        if (!StringUtil.isEmpty(share_description)) {
            web.setDescription(share_description);//描述
        }
        ShareAction action = new ShareAction(mContext);
        action.withMedia(web);
        action.setPlatform(share_media);  //传入平台
        try {
            // Here the activity-state check sits inside the try block, and the outcome matches the
            // other methods.
            if (!mContext.isDestroyed() && !mContext.isFinishing()) {
                mShareAPI.doShare(mContext, action, shareListener);
            }
        } catch (NullPointerException e) {

        }
    }

    /**
     * @desc 分享图片
     * @param share_media     分享平台
     * @param share_title       标题
     * @param share_description 描述
     * @param share_image_url   图片路径
     */
    public void shareImage(SHARE_MEDIA share_media, String share_title, String share_description, String share_image_url) {
        // The string is handed to UMImage as an image location; it is not checked for emptiness.
        UMImage image = new UMImage(mContext, share_image_url);//网络图片
        if (!TextUtils.isEmpty(share_title)) {
            image.setTitle(share_title);  //标题
        }
        if (!TextUtils.isEmpty(share_description)) {
            image.setDescription(share_description);//描述
        }
        ShareAction action = new ShareAction(mContext);
        action.withMedia(image);
        //share2sina微博分享图片时，需要加入分享内容参数。
        if (share_media == SHARE_MEDIA.SINA) {
            if (!TextUtils.isEmpty(share_description)) {
                action.withText(share_description);
            }
        }
        action.setPlatform(share_media);  //传入平台
        if (!mContext.isDestroyed() && !mContext.isFinishing()) {
            try {
                mShareAPI.doShare(mContext, action, shareListener);
            } catch (NullPointerException e) {
            }
        }

    }

    /**
     * @desc 分享视频
     * @param share_media           分享平台
     * @param share_title       标题
     * @param share_description 描述
     * @param share_video_url   视频路径
     */
    public void shareVideo(SHARE_MEDIA share_media, String share_title, String share_description, String share_video_url) {
        // The video URL is passed on unchecked, and shareVideo has no Sina special case.
        UMVideo video = new UMVideo(share_video_url);
        if (!StringUtil.isEmpty(share_title)) {
            video.setTitle(share_title);//标题
        }
        if (!StringUtil.isEmpty(share_description)) {
            video.setDescription(share_description);//描述
        }
        ShareAction action = new ShareAction(mContext);
        action.withMedia(video);
        action.setPlatform(share_media);  //传入平台
        if (!mContext.isDestroyed() && !mContext.isFinishing()) {
            try {
                mShareAPI.doShare(mContext, action, shareListener);
            } catch (NullPointerException e) {
            }
        }
    }

    /**
     * @desc 分享图片
     * @param share_media     分享平台
     * @param share_title       标题
     * @param share_description 描述
     * @param bitmap            图片通道
     */
    public void shareImage(SHARE_MEDIA share_media, String share_title, String share_description, Bitmap bitmap) {
        UMImage image = new UMImage(mContext, bitmap);
        if (!TextUtils.isEmpty(share_title)) {
            image.setTitle(share_title);  //标题
        }
        if (!TextUtils.isEmpty(share_description)) {
            image.setDescription(share_description);//描述
        }
        ShareAction action = new ShareAction(mContext);
        action.withMedia(image);
        // The same bitmap also serves as the image's own thumbnail. SCALE picks the scaling
        // compression style for the image.
        image.setThumb(new UMImage(mContext, bitmap));
        image.compressStyle = UMImage.CompressStyle.SCALE;
        //share2sina微博分享图片时，需要加入分享内容参数。
        if (share_media == SHARE_MEDIA.SINA) {
            if (!TextUtils.isEmpty(share_description)) {
                action.withText(share_description);
            }
        }
        action.setPlatform(share_media);  //传入平台
        if (!mContext.isDestroyed() && !mContext.isFinishing()) {
            try {
                mShareAPI.doShare(mContext, action, shareListener);
            } catch (NullPointerException e) {
            }
        }

    }

    /**
     * 判断是否安装微信
     *
     * @return true 已安装 ，false 未安装
     */
    public boolean checkWXInstalled() {
        // Reports whether WeChat is installed, using the same Umeng install check as the login
        // flow.
        return mShareAPI.isInstall(mContext, SHARE_MEDIA.WEIXIN);
    }

    /**
     * Shares the item with this id as a web page. posterUrl becomes the title, not an image. The
     * thumbnail is the launcher icon. The description is htmlString passed through
     * RegexpUtils.getHtmlStr with every "&nbsp;" removed. Example: id 42 gives API.shareUrl +
     * "id=42".
     */
    public void getYouMeng(SHARE_MEDIA showType, String posterUrl, int id, String htmlString) {
        try {
            // The id is appended as-is to API.shareUrl, so that string must already end in a form
            // ready for a query parameter.
            String url = API.shareUrl + "id=" + id;
            Log.e("BaseFragment",url);
            UMImage image = new UMImage(mContext, R.mipmap.ic_launcher);
            UMWeb web = new UMWeb(url);
            web.setTitle(posterUrl);  //标题
            web.setThumb(image);  //缩略图
            web.setDescription(RegexpUtils.getHtmlStr(htmlString).replace("&nbsp;",""));//描述
            // Unlike the other methods, this uses setCallback plus share() rather than doShare,
            // and it does not check the activity state first.
            new ShareAction(mContext)
                    .withMedia(web)
                    .setPlatform(showType)
                    .setCallback(shareListener)
                    .share();
        } catch (Exception e) {
            // Every exception is logged with a fixed message and dropped, and shareListener is not
            // told.
            Log.e("BaseFragment","分享报错");
        }
    }
}

// Stand-in for UMeng U-Share (com.umeng.socialize), which no registry serves. WeChat is not installed here:
// isInstall answers false; a share starts (onStart) then fails (onError), and every authorisation fails (onError).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    private static final String NOT_INSTALLED = "WeChat is not installed";

    private static UMShareAPI instance;

    public static UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * Empty in this stub, whereas in U-Share release frees what the API holds.
     */
    public void release() {
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return false;
    }

    /**
     * Both callbacks run on the caller's thread before share() returns, whereas U-Share reports
     * the result only later, once the user comes back from the other app; the action's text and
     * media are never read here.
     */
    public void doShare(Activity activity, ShareAction action, UMShareListener listener) {
        listener.onStart(action.getPlatform());
        listener.onError(action.getPlatform(), new Throwable(NOT_INSTALLED));
    }

    /**
     * Unlike doShare in this stub, no onStart comes before onError, and the action passed is
     * always 0.
     */
    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onError(platform, 0, new Throwable(NOT_INSTALLED));
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onError(platform, 0, new Throwable(NOT_INSTALLED));
    }
}

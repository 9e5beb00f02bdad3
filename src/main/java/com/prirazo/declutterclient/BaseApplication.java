/*
 * Holds the single Application instance in a static field and sets up shared helpers in onCreate,
 * before any activity runs. It then reads the stored user and writes it back through
 * UserConfig.setUser when the id is not 0.
 */
package com.prirazo.declutterclient;

import android.app.Application;

import com.company.library.toolkit.utils.PreferenceHelper;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.prirazo.declutterclient.apiutils.RT;
import com.prirazo.declutterclient.bean.UserInfo;
import com.prirazo.declutterclient.config.UserConfig;
import com.prirazo.declutterclient.utils.ResourcesUtils;

/**
 * The application: sets up what the code relies on from the start. The SDKs that need the user's
 * agreement (UMeng, push, WeChat) are started by MainActivity once it is given.
 */
public class BaseApplication extends Application {

    /**
     * Null until onCreate runs.
     */
    private static BaseApplication application;

    public static BaseApplication getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so getApplication works for the rest of onCreate.
        application = this;
        PreferenceHelper.init(this);
        ResourcesUtils.init(this);
        RT.init(this);
        // Fresco must be initialized before any Fresco view is inflated.
        Fresco.initialize(this);
        // A stored login binds its push alias again.
        UserInfo user = UserConfig.getUser();
        // An id of 0 is taken to mean there is no stored login.
        if (user.getUserId() != 0) {
            UserConfig.setUser(user);
        }
    }

    /**
     * Clears the stored user, as logging out does.
     */
    public void ExitLogin() {
        // Saves a fresh UserInfo in place of the current user.
        UserConfig.setUser(new UserInfo());
    }
}

/*
 * Central navigation helpers that start the app's screens. Each method does nothing when given
 * null; otherwise it builds an Intent for one target activity and starts it from the caller.
 * Screens that need input get string extras in a Bundle, which is handed to ActivityUtils.jump.
 * The login-choice entry accepts any Context, adds FLAG_ACTIVITY_NEW_TASK and won't open a second
 * copy. The rest take an Activity and open the screen in the caller's task.
 */
package com.prirazo.declutterclient.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.company.library.toolkit.utils.ActivityUtils;
import com.prirazo.declutterclient.activity.DetialActivity;
import com.prirazo.declutterclient.activity.EditMsgActivity;
import com.prirazo.declutterclient.activity.SearchActivity;
import com.prirazo.declutterclient.activity.SelectLoginActivity;
import com.prirazo.declutterclient.activity.SendCodeLoginActivity;
import com.prirazo.declutterclient.activity.SettingActivity;
import com.prirazo.declutterclient.activity.me.AddressListActivity;
import com.prirazo.declutterclient.activity.me.FansActivity;
import com.prirazo.declutterclient.activity.me.FollowActivity;
import com.prirazo.declutterclient.activity.me.InteractionActivity;
import com.prirazo.declutterclient.activity.me.MsgCommentActivity;
import com.prirazo.declutterclient.activity.me.MsgListActivity;
import com.prirazo.declutterclient.activity.me.MyCourseActivity;
import com.prirazo.declutterclient.activity.me.OrganizeAppointmentsActivity;
import com.prirazo.declutterclient.activity.me.PersonPageActivity;
import com.prirazo.declutterclient.activity.me.ReleaseActivity;

public class ViewGT {

    /**
     * 跳转登录注册选择
     *
     * @param context 需要传入Context为跳转
     */
    public static void viewSelectLoginActivity(Context context) {
        if (context != null) {
            // The screen is started only when ActivityManager.getActivity finds no
            // SelectLoginActivity, so repeated calls don't stack login screens.
            if (ActivityManager.getActivity(SelectLoginActivity.class) == null) {
                Intent intent = new Intent(context, SelectLoginActivity.class);
                // Required because context may be a non-Activity Context, and starting an activity
                // from one of those needs a new task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    /**
     * 编辑个人资料
     **/
    public static void viewEditMsgActivity(Activity context) {
        if (context != null) {
            // An Activity context is used, so no task flag is needed and the screen joins the
            // caller's back stack.
            Intent intent = new Intent(context, EditMsgActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * 消息列表
     **/
    public static void viewMsgListActivity(Activity context) {
        if (context != null) {
            Intent intent = new Intent(context, MsgListActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * 个人主页
     **/
    public static void viewPersonPageActivity(Activity context, String userId, String type) {
        if (context != null) {
            Bundle bundle = new Bundle();
            // The extras go under the keys "userId" and "type"; the receiving screen has to read
            // these exact keys as strings.
            bundle.putString("userId", userId);
            bundle.putString("type", type);
            // The target class and the bundle go to ActivityUtils.jump instead of to startActivity
            // directly, the same as in viewDetialActivity.
            ActivityUtils.jump(context, PersonPageActivity.class, -1, bundle);
        }
    }

    /**
     * 我的课程
     **/
    public static void viewMyCourseActivity(Activity context) {
        if (context != null) {
            Intent intent = new Intent(context, MyCourseActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * 我的预约
     **/
    public static void viewOrganizeAppointmentsActivity(Activity context) {
        if (context != null) {
            Intent intent = new Intent(context, OrganizeAppointmentsActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * 地址列表
     **/
    public static void viewAddressListActivity(Activity context) {
        if (context != null) {
            Intent intent = new Intent(context, AddressListActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * 我的关注
     **/
    public static void viewFollowPageActivity(Activity context) {
        if (context != null) {
            Intent intent = new Intent(context, FollowActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * 我的粉丝
     **/
    public static void viewFansActivity(Activity context) {
        if (context != null) {
            Intent intent = new Intent(context, FansActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * 互动
     **/
    public static void InteractionActivity(Activity context) {
        // The method shares its name with the activity it opens. A method name and a type name
        // live in separate namespaces, so InteractionActivity.class below still resolves to the
        // imported class.
        if (context != null) {
            Intent intent = new Intent(context, InteractionActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * 评论和回复
     **/
    public static void ToMsgCommentActivity(Activity context) {
        if (context != null) {
            Intent intent = new Intent(context, MsgCommentActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * 发布
     **/
    public static void viewReleaseActivity(Activity context) {
        if (context != null) {
            Intent intent = new Intent(context, ReleaseActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * 设置
     **/
    public static void viewSetting(Activity context) {
        if (context != null) {
            Intent intent = new Intent(context, SettingActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * 文章详情
     *
     * @param context   需要传入Context为跳转
     * @param articleId 文章ID
     * @param type      类型
     */
    public static void viewDetialActivity(Activity context, String type, int articleId) {
        // The parameters come as (type, articleId), the reverse of the javadoc order, so callers
        // pass the type first.
        if (context != null) {
            Bundle bundle = new Bundle();
            // The id is stored as a String, e.g. 42 becomes "42", so the detail screen must read
            // it with getString, not getInt.
            bundle.putString("articleId", String.valueOf(articleId));
            bundle.putString("type", type);
            ActivityUtils.jump(context, DetialActivity.class, -1, bundle);
        }
    }

    public static void viewSendCodeLoginActivity(Activity context) {
        if (context != null) {
            Intent intent = new Intent(context, SendCodeLoginActivity.class);
            context.startActivity(intent);
        }
    }

    public static void viewSearchActivity(Activity context) {
        if (context != null) {
            Intent intent = new Intent(context, SearchActivity.class);
            context.startActivity(intent);
        }
    }
}

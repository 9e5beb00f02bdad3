/*
 * Sends a custom analytics event with its attribute map through MobclickAgent, posted to the given
 * activity's UI thread.
 */
package com.prirazo.declutterclient.utils;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class UMUtils {

    /**
     * 友盟打点事件
     */
    public static void UMBuriedPoint(Activity context,String eventID
    ,Map<String,Object> map){
        // The map is read when the posted task runs, not at the time of the call.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MobclickAgent.onEventObject(context, eventID,map);
            }
        });
    }
}

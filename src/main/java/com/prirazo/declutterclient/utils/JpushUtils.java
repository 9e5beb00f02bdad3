/*
 * Singleton that forwards alias binding and unbinding to the push SDK's PushManager, passing the
 * context, alias, save flag and sn through unchanged.
 */
package com.prirazo.declutterclient.utils;

import android.content.Context;

import com.igexin.sdk.PushManager;

public class JpushUtils {

    private static final JpushUtils jpushUtils=new JpushUtils();
    public static JpushUtils getInstance(){
        return jpushUtils;
    }

    public void bindAlias(Context context,String alias,String sn) {
        PushManager.getInstance().bindAlias(context, alias, sn);
    }
        public void unBindAlias(Context context, String alias,boolean ifSave,String sn) {
            PushManager.getInstance().unBindAlias(context, alias, ifSave, sn);
        }
}

/*
 * Receives callbacks from the Getui push SDK and forwards what matters to the app through
 * EventBus. Pass-through messages are logged and announced as event 5003. A notification click is
 * announced as event 5000. When no MainActivity is alive, the click also launches MainActivity
 * with MsgListActivity on top. A bind-alias command result (action 10010) is only logged. The
 * other SDK callbacks are left empty. The private confirm dialog is built on whatever activity
 * ActivityManager reports as current.
 */
package com.prirazo.declutterclient.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.company.library.toolkit.dialog.TipDialog;
import com.company.library.toolkit.eventbus.MessageEvent;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.BindAliasCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.prirazo.declutterclient.MainActivity;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.activity.me.MsgListActivity;
import com.prirazo.declutterclient.utils.ActivityManager;

import org.greenrobot.eventbus.EventBus;

/**
 * For developers, put your business logic in the service.
 **/
public class MyIntentService extends GTIntentService {
    /**
     * Message id of the most recently clicked notification, overwritten on every click.
     */
    private String clickMessageId;

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        byte[] payload = msg.getPayload();

        // new String(payload) decodes with the platform default charset.
        Log.d("tag", "收到个推透传消息:" + new String(payload));
        // Subscribers receive only the code 5003 and the fixed value "1", not the payload itself.
        EventBus.getDefault().post(new MessageEvent(5003, "1"));

    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e(TAG, "onReceiveClientId -> " + "clientid = " + clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        int action = cmdMessage.getAction();
        // 10010: bind alias result
        if (action == 10010) {
            // The cast relies on the SDK delivering a BindAliasCmdMessage whenever the action is
            // 10010.
            BindAliasCmdMessage bindAliasCmdMessage = (BindAliasCmdMessage) cmdMessage;
            String sn = bindAliasCmdMessage.getSn();
            String code = bindAliasCmdMessage.getCode();
            Log.d(TAG, "bind alias result sn = " + sn + ", code = " + code);
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {

    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
        clickMessageId = gtNotificationMessage.getMessageId();
        // Posted before the activity check, so a running MainActivity reacts to the event itself.
        EventBus.getDefault().post(new MessageEvent(5000, null));
        if (ActivityManager.getActivity(MainActivity.class) != null) {
            // MainActivity opens it itself on event 5000.
        } else {
            // NEW_TASK is needed on the first intent because activities are started from the
            // application context, not from an activity.
            Intent intentMain = new Intent(getApplicationContext(), MainActivity.class);
            intentMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Intent intentMsg = new Intent(getApplicationContext(), MsgListActivity.class);
            // startActivities builds a back stack with MsgListActivity on top and MainActivity
            // beneath, so Back lands on the main screen.
            Intent[] intents = {intentMain, intentMsg};
            getApplicationContext().startActivities(intents);
        }
    }

    private void quitLoginDialog() {
        // Each currentActivity() call is expected to return the same activity so that the dialog,
        // its text and its buttons share one context.
        TipDialog dialog = new TipDialog(ActivityManager.ins().currentActivity());
        dialog.setTextDes(ActivityManager.ins().currentActivity().getResources().getString(R.string.sure_quitLogin));
        dialog.setButton1(ActivityManager.ins().currentActivity().getString(R.string.action_confirm), new TipDialog.DialogButtonOnClickListener() {
            @Override
            public void onClick(View v, TipDialog dialog) {
            }
        });
        dialog.setButton2(ActivityManager.ins().currentActivity().getString(R.string.action_cancel), new TipDialog.DialogButtonOnClickListener() {
            @Override
            public void onClick(View v, TipDialog dialog) {
                // Only the second (cancel) button dismisses the dialog.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}

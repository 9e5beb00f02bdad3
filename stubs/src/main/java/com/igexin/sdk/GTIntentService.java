// Stand-in for GeTui push (com.igexin.sdk), not served; there is no push server here, so nothing arrives on its
// own. GTIntentService hands each intent delivered to it to the subclass's callback, by the intent's extras:
//   "clientid" (String)                      -> onReceiveClientId (PushManager records it)
//   "pid" (int)                              -> onReceiveServicePid
//   "online" (boolean)                       -> onReceiveOnlineState
//   "message" (GTTransmitMessage)            -> onReceiveMessageData
//   "message" (GTCmdMessage or a subclass)   -> onReceiveCommandResult
//   "message" (GTNotificationMessage)        -> onNotificationMessageClicked if "clicked" is true, else
//                                               onNotificationMessageArrived
package com.igexin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.io.Serializable;

public abstract class GTIntentService extends IntentService {
    public static final String TAG = "GTIntentService";

    public GTIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        if (intent.hasExtra("clientid")) {
            String clientId = intent.getStringExtra("clientid");
            PushManager.getInstance().clientId = clientId;
            onReceiveClientId(this, clientId);
        }
        if (intent.hasExtra("pid")) {
            onReceiveServicePid(this, intent.getIntExtra("pid", 0));
        }
        if (intent.hasExtra("online")) {
            onReceiveOnlineState(this, intent.getBooleanExtra("online", false));
        }
        Serializable message = intent.getSerializableExtra("message");
        if (message instanceof GTTransmitMessage) {
            onReceiveMessageData(this, (GTTransmitMessage) message);
        } else if (message instanceof GTCmdMessage) {
            onReceiveCommandResult(this, (GTCmdMessage) message);
        } else if (message instanceof GTNotificationMessage) {
            if (intent.getBooleanExtra("clicked", false)) {
                onNotificationMessageClicked(this, (GTNotificationMessage) message);
            } else {
                onNotificationMessageArrived(this, (GTNotificationMessage) message);
            }
        }
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage msg);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage msg);
}

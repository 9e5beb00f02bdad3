// Stand-in for GeTui push (com.igexin.sdk), not served; there is no push server here. The SDK's service base
// class, which MyPushService names; it keeps no connection and binds nothing.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

// Stand-in for GeTui push (com.igexin.sdk), not served; there is no push server here. PushManager records what
// it is asked (initialised, the bound alias, the client id that GTIntentService is handed) and tells the debug
// logger; it sends nothing and makes up no server reply.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager instance = new PushManager();

    Context context;
    IUserLoggerInterface logger;
    /** The alias bound last, null when none or after unBindAlias. */
    String alias;
    /** The client id handed to GTIntentService last. */
    String clientId;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return instance;
    }

    public void initialize(Context context) {
        this.context = context.getApplicationContext();
        log("initialize: stand-in, no push server");
    }

    public void setDebugLogger(Context context, IUserLoggerInterface logger) {
        this.logger = logger;
    }

    public void bindAlias(Context context, String alias, String sn) {
        this.alias = alias;
        log("bindAlias " + alias + " sn=" + sn + ": recorded only, no push server");
    }

    /** ifSave is taken as given; the alias is dropped either way. */
    public void unBindAlias(Context context, String alias, boolean ifSave, String sn) {
        if (alias != null && alias.equals(this.alias)) {
            this.alias = null;
        }
        log("unBindAlias " + alias + " sn=" + sn + ": recorded only, no push server");
    }

    private void log(String s) {
        if (logger != null) {
            logger.log(s);
        }
    }
}

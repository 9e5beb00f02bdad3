// Stand-in for GeTui push (com.igexin.sdk.message), not served; there is no push server here. A command result
// as handed to GTIntentService; action says which command.
package com.igexin.sdk.message;

import java.io.Serializable;

public class GTCmdMessage implements Serializable {
    private final int action;

    public GTCmdMessage(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}

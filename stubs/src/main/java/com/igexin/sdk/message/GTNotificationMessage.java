// Stand-in for GeTui push (com.igexin.sdk.message), not served; there is no push server here. A notification
// (arrived or clicked) as handed to GTIntentService.
package com.igexin.sdk.message;

import java.io.Serializable;

public class GTNotificationMessage implements Serializable {
    private final String messageId;

    public GTNotificationMessage(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageId() {
        return messageId;
    }
}

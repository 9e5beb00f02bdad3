// Stand-in for GeTui push (com.igexin.sdk.message), not served; there is no push server here. A transmitted
// (pass-through) message as handed to GTIntentService.
package com.igexin.sdk.message;

import java.io.Serializable;

public class GTTransmitMessage implements Serializable {
    private final byte[] payload;

    public GTTransmitMessage(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}

/*
 * A plain mutable pair with public fields: subscribers branch on what, then cast mMessage to the
 * type that code carries.
 */
package com.company.library.toolkit.eventbus;

/**
 * The one event type posted on EventBus: an int code saying what happened and an optional payload
 * whose type depends on the code (a String flag, a bean, a Boolean, an Integer or null).
 */
public class MessageEvent {

    public int what;
    public Object mMessage;

    public MessageEvent(int what, Object message) {
        this.what = what;
        this.mMessage = message;
    }
}

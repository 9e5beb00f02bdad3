/*
 * Subclass of the push SDK's PushService that adds no behavior of its own.
 */
package com.prirazo.declutterclient.service;

import com.igexin.sdk.PushService;

public class MyPushService extends PushService {
}

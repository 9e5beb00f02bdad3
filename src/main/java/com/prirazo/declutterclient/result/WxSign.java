package com.prirazo.declutterclient.result;

import java.io.Serializable;

/**
 * WeChat Pay signing data carried by PayInfo. The code reads none of its fields.
 */
public class WxSign implements Serializable {
}

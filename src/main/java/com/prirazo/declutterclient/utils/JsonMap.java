/*
 * HashMap whose toString returns the JSON form of its entries, built by JsonUtils.
 */
package com.prirazo.declutterclient.utils;

import com.company.library.toolkit.utils.JsonUtils;

import java.util.HashMap;

public class JsonMap extends HashMap<String, Object> {
    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }
}

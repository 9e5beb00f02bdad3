// Replaces okhttputils' HttpHeaders (com.lzy.okhttputils.model): headers sent with a request.
package com.lzy.okhttputils.model;

import java.util.LinkedHashMap;

public class HttpHeaders {
    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        headersMap.put(key, value);
    }

    @Override
    public String toString() {
        return headersMap.toString();
    }
}

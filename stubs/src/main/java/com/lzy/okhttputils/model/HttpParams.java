// Replaces okhttputils' HttpParams (com.lzy.okhttputils.model): text and file parameters of a request.
package com.lzy.okhttputils.model;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A key set again replaces its earlier value.
 */
public class HttpParams {
    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();
    public final LinkedHashMap<String, File> fileParamsMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        urlParamsMap.put(key, value);
    }

    public void put(String key, File file) {
        fileParamsMap.put(key, file);
    }

    /**
     * "key=value&..." with the text parameters first, then each file as key=its path.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : urlParamsMap.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        for (Map.Entry<String, File> e : fileParamsMap.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue().getPath());
        }
        return sb.toString();
    }
}

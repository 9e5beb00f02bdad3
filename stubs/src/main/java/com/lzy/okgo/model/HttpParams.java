// Replaces OkGo's HttpParams (com.lzy.okgo.model): text and file parameters of a request.
package com.lzy.okgo.model;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HttpParams {
    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();
    public final LinkedHashMap<String, List<File>> fileParamsMap = new LinkedHashMap<>();

    /**
     * "key=value&..." with the text parameters first, then each file as key=its path.
     */
    @Override
    public String toString() {
        List<String> parts = new ArrayList<>();
        for (Map.Entry<String, String> e : urlParamsMap.entrySet()) {
            parts.add(e.getKey() + "=" + e.getValue());
        }
        for (Map.Entry<String, List<File>> e : fileParamsMap.entrySet()) {
            for (File file : e.getValue()) {
                parts.add(e.getKey() + "=" + file.getPath());
            }
        }
        return String.join("&", parts);
    }
}

/*
 * Converts a map of request arguments into an HttpParams for the okhttputils library, sending File
 * values as file parts and every other value as its String.valueOf text; a lazily created shared
 * instance exists beside the static converter, which needs no instance.
 */
package com.prirazo.declutterclient.apiutils.networkutil;

import com.lzy.okhttputils.model.HttpParams;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 参数组拼接
 */

public class SignRequestParams {
    private static SignRequestParams api;

    private SignRequestParams() {

    }

    public static SignRequestParams ins() {
        if (api == null) {

            api = new SignRequestParams();
        }

        return api;
    }

    /**
     * 初始化方法
     */
    public void init() {

    }

    public static HttpParams generationParams(HashMap<String, Object> params) {


        List<String> keys = new ArrayList<String>();

        for (Map.Entry<String, Object> s : params.entrySet()) {

            keys.add(s.getKey());
        }

        HttpParams httparams = new HttpParams();
        for (String subParams : keys) {

            // Each key is handled on its own, so an exception while adding one entry is printed
            // and the remaining entries are still added; a null value becomes the text "null".
            try {
                if (params.get(subParams) instanceof File) {
                    httparams.put(subParams, (File) params.get(subParams));
                } else {

                    httparams.put(subParams, String.valueOf(params.get(subParams)));

                }

            } catch (Exception e) {

                e.printStackTrace();
            }

        }
        return httparams;
    }
}

// Replaces OkGo's PostRequest (com.lzy.okgo.request): a POST whose body is the RequestBody given, else multipart
// when forced by isMultipart(true) or when there are files, else a url-encoded form of the text params.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PostRequest<T> extends Request<T, PostRequest<T>> {
    private RequestBody requestBody;
    private boolean isMultipart;

    public PostRequest(String url) {
        super(url);
    }

    /** Sets the file(s) under key to this one file. */
    public PostRequest<T> params(String key, File file) {
        List<File> files = new ArrayList<>();
        files.add(file);
        // A new list replaces whatever key held, while OkGo's params(key, file) adds the file
        // after any already under key.
        params.fileParamsMap.put(key, files);
        return this;
    }

    /** Adds the files after those already under key. */
    public PostRequest<T> addFileParams(String key, List<File> files) {
        List<File> list = params.fileParamsMap.get(key);
        if (list == null) {
            list = new ArrayList<>();
            params.fileParamsMap.put(key, list);
        }
        list.addAll(files);
        return this;
    }

    public PostRequest<T> isMultipart(boolean isMultipart) {
        this.isMultipart = isMultipart;
        return this;
    }

    public PostRequest<T> upRequestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        return this;
    }

    @Override
    protected okhttp3.Request buildRequest() {
        RequestBody body = requestBody;
        if (body == null && (isMultipart || !params.fileParamsMap.isEmpty())) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
                multipart.addFormDataPart(e.getKey(), e.getValue());
            }
            for (Map.Entry<String, List<File>> e : params.fileParamsMap.entrySet()) {
                for (File file : e.getValue()) {
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    multipart.addFormDataPart(e.getKey(), file.getName(),
                            RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), file));
                }
            }
            body = multipart.build();
        } else if (body == null) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
            body = form.build();
        }
        // The body is sent as built, so no upload progress is reported; OkGo wraps it to feed the
        // callback's uploadProgress.
        return newBuilder(HttpUrl.get(url)).post(body).build();
    }
}

/*
 * Builds one signed PUT request from the caller's credentials and file path and sends it
 * asynchronously on a shared OkHttp client. The outcome passes through answer, which posts it to
 * the main thread. Each UploadFile call is independent, so one instance can run several uploads,
 * each reporting to the same view.
 */
package com.prirazo.declutterclient.apiutils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.prirazo.declutterclient.utils.HmacSha1Utils;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads one local file to the storage server (OSS) with the temporary STS credentials from getStsToken.
 * The object is PUT at endpoint/bucket/objectKey, signed OSS-style: Authorization "OSS id:signature", the
 * signature being Base64(HMAC-SHA1(secret, "PUT\n\n" + contentType + "\n" + date + "\n"
 * + "x-oss-security-token:" + token + "\n" + "/" + bucket + "/" + objectKey)).
 * The result goes to the view on the main thread: UploadSuccess(objectKey) or Uploaddefeated(message).
 */
public class AliyunUploadFile {

    public interface AliyunUploadView {
        void UploadSuccess(String objectKey);

        void Uploaddefeated(String msg);
    }

    /**
     * One static client for all instances, so connections and threads are pooled and shared.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private final AliyunUploadView view;
    /**
     * Bound to the main looper, so the view callbacks can touch UI.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AliyunUploadFile(AliyunUploadView view) {
        this.view = view;
    }

    /**
     * Returns at once; the result arrives later through the view.
     */
    public void UploadFile(Context context, String accessKeyId, String accessKeySecret, String securityToken,
                           String endpoint, String bucket, final String objectKey, String filePath) {
        // Guessed from the file name alone; for example, photo.jpg gives image/jpeg. The same
        // value goes into the signed string and the body's media type, and the two must match.
        String contentType = URLConnection.guessContentTypeFromName(filePath);
        if (contentType == null) {
            contentType = "application/octet-stream";
        }
        // The formatted date is both signed and sent in the Date header, so a single string serves
        // both.
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = format.format(new Date());
        // The order is fixed: verb, an empty Content-MD5 line, Content-Type, Date, the
        // security-token header, then the resource. Any change to the headers sent must be
        // mirrored here, or the signature no longer matches.
        String stringToSign = "PUT\n\n" + contentType + "\n" + date + "\n"
                + "x-oss-security-token:" + securityToken + "\n"
                + "/" + bucket + "/" + objectKey;
        // trim strips any leading or trailing whitespace from the encoded result before it goes
        // into a header.
        String signature = HmacSha1Utils.hmac_sha1(accessKeySecret, stringToSign).trim();

        Request request = new Request.Builder()
                .url(endpoint + "/" + bucket + "/" + objectKey)
                .header("Date", date)
                .header("x-oss-security-token", securityToken)
                .header("Authorization", "OSS " + accessKeyId + ":" + signature)
                .put(RequestBody.create(MediaType.parse(contentType), new File(filePath)))
                .build();
        // Callbacks run on an OkHttp worker thread, which is why the results go through answer.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failures with no HTTP response, such as no connection or a timeout, report the
                // exception message after a fixed prefix.
                answer(false, "上传失败：" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The status is read before close. Closing releases the connection, since the body
                // is never read.
                boolean ok = response.isSuccessful();
                String msg = "上传失败：" + response.code();
                response.close();
                // On success the caller gets back the object key under which the file was stored.
                answer(ok, ok ? objectKey : msg);
            }
        });
    }

    private void answer(final boolean ok, final String text) {
        // Posting moves the callback to the main thread, whichever thread finished the call.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    view.UploadSuccess(text);
                } else {
                    view.Uploaddefeated(text);
                }
            }
        });
    }
}

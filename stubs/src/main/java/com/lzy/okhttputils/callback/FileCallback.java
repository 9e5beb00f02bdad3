// Replaces okhttputils' FileCallback (com.lzy.okhttputils.callback): saves the reply body as destFileName in
// destFileDir (created if missing), reporting downloadProgress on the main thread at most every 100 ms and at the end.
package com.lzy.okhttputils.callback;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;

public abstract class FileCallback extends AbsCallback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response) throws Exception {
        File dir = new File(destFileDir);
        dir.mkdirs();
        File file = new File(dir, destFileName);
        Handler main = new Handler(Looper.getMainLooper());
        long total = response.body().contentLength();
        long current = 0;
        long start = System.nanoTime() / 1000000;
        long lastReport = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                current += read;
                long now = System.nanoTime() / 1000000;
                if (now - lastReport >= 100) {
                    lastReport = now;
                    report(main, current, total, total > 0 ? current * 1f / total : 0f, start, now);
                }
            }
        }
        // The last report always says 100 %, also when the server gave no length.
        report(main, current, current, 1f, start, System.nanoTime() / 1000000);
        return file;
    }

    private void report(Handler main, final long current, final long total, final float progress, long start, long now) {
        final long speed = current * 1000 / Math.max(1, now - start);
        main.post(() -> downloadProgress(current, total, progress, speed));
    }
}

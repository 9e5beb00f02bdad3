// Replaces OkGo's FileCallback (com.lzy.okgo.callback): saves the reply body as destFileName in destFileDir
// (created if missing), reporting downloadProgress on the main thread at most every 100 ms and at the end.
package com.lzy.okgo.callback;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class FileCallback extends AbsCallback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        // No default here for destFileDir or destFileName, and a null one throws, ending in
        // onError; OkGo falls back to its download folder and to a name taken from the reply.
        File dir = new File(destFileDir);
        dir.mkdirs();
        File file = new File(dir, destFileName);
        Handler main = new Handler(Looper.getMainLooper());
        long total = response.body().contentLength();
        long current = 0;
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
                    report(main, total > 0 ? current * 1f / total : 0f);
                }
            }
        }
        report(main, 1f);
        return file;
    }

    private void report(Handler main, float fraction) {
        final Progress progress = new Progress();
        progress.fraction = fraction;
        main.post(() -> downloadProgress(progress));
    }
}

/*
 * Records 16-bit PCM from an AudioRecord supplied by the caller into a .pcm file, while a
 * background task turns the same samples into volume levels sent through a Handler.Callback.
 * Callers first pass the recorder, paths and callback to Start, then call startRecord, which runs
 * the file-writing loop on a new thread and launches the volume task from that thread. The writer
 * and the task share buffer, readsize, isRecording and isPause: the writer fills buffer and the
 * task reads it. pause and reStart toggle isPause, stopRecord ends both loops, and Stop also stops
 * and releases the recorder.
 */
package com.company.library.toolkit.record;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class RecordUtil {
    private AudioRecord audioRecord;
    private Thread recordThread;
    private short[] buffer;
    private String savePcmPath;
    private String saveWavPath;
    private Context mContext;
    private ArrayList<byte[]> write_data = new ArrayList<byte[]>();
    /**
     * Cleared by stopRecord, by Stop or by a write failure; the writing loop and the volume task
     * both run until it is false.
     */
    public volatile boolean isRecording = false;
    /**
     * Step between the samples used for volume: only every rateX-th sample is squared, though the
     * sum is divided by the full read count.
     */
    public int rateX = 30;
    private int draw_time = 5;
    /**
     * While true the writer stops reading and the volume task stops measuring, but both loops keep
     * running.
     */
    private volatile boolean isPause = false;
    private Handler.Callback callback;
    private Handler timeHandler = new Handler();
    File file2pcm = null;
    private int readsize;
    private OutputStream fos2pcm = null;
    private BufferedOutputStream bos = null;
    private DataOutputStream dos = null;
    /**
     * Collects the dB value of each measurement until the next 100 ms report moves them into
     * volumeStore.
     */
    private volatile List<Double> volumeList = new ArrayList<Double>();
    private int dex = 0;
    long c_time;
    private long countTime = 0;
    private List<Double> volumeStore = new ArrayList<>();// 录音时音量大小的存储
    OnStatusChange statusListener;
    private boolean open=true;
    int recBufSize;
    /**
     * 监听录音状态变化
     */
    public interface OnStatusChange {
        /**
         * 开始录音
         */
        public void start(long starttime);

        /**
         * 暂停
         */
        public void stop(long stoptime);

        /**
         * 再开始录音
         */
        public void reStart(long restarttime);

    }

    public RecordUtil(Context context) {
        this.mContext = context;
        this.mLock = new Object();
    }

    /**
     * Only stores its arguments; nothing is read or written until startRecord. The paths are plain
     * concatenations, so savePath needs its trailing separator: "dir/" with "a" gives "dir/a.pcm".
     */
    public void Start(AudioRecord audioRecord, int recBufSize, String saveFile, String savePath, Handler.Callback callback, Context context) {
        this.audioRecord = audioRecord;
        this.isRecording = true;
        this.recBufSize = recBufSize;
        this.savePcmPath = savePath + saveFile + ".pcm";
        this.saveWavPath = savePath + saveFile + ".wav";
        this.mContext = context;
        this.callback = callback;
    }

    /**
     * Any earlier recording thread is interrupted first, and the listener gets the start time
     * before the new thread has necessarily begun.
     */
    public void startRecord() {
        stopThread();
        recordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // If stopThread ran before this thread was scheduled, recordThread is already null
                // and nothing is recorded.
                if (recordThread == null)
                    return;
                startRecording(callback);

            }
        });
        recordThread.start();
        if (statusListener != null)
            statusListener.start(System.currentTimeMillis());
    }

    private void stopThread() {
        Thread tmpThread = recordThread;
        recordThread = null; // 设置成空，使对象成为可回收状态，虽然不一定会回收

        if (tmpThread != null) // 终止线程但并不一定是实时的，与线程状态和线程调度有关
            tmpThread.interrupt();

    }

    /**
     * 停止录音并释放 AudioRecord
     */
    public void Stop() {
        // isPause is also set so that the volume task's inner loop exits at once. An exception
        // from any step is printed, and the steps after it are skipped.
        try {
            isRecording = false;
            isPause = true;
            audioRecord.stop();
            audioRecord.release();
            audioRecord = null;
            stopThread();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void pause() {
        this.isPause = true;
    }

    /**
     * The argument is not read: this always pauses and, unlike pause(), reports the time to
     * statusListener.stop.
     */
    public void pause(boolean isPause) {
        this.isPause = true;
        if (statusListener != null)
            statusListener.stop(System.currentTimeMillis());
    }

    public void reStart() {
        this.isPause = false;
        if (statusListener != null)
            statusListener.reStart(System.currentTimeMillis());

    }

    /**
     * Splits a sample into little-endian bytes, low byte first: 0x1234 gives {0x34, 0x12}, and -1
     * gives {0xFF, 0xFF} because the shift keeps the sign.
     */
    public byte[] getBytes(short s) {
        byte[] buf = new byte[2];
        for (int i = 0; i < buf.length; i++) {
            buf[i] = (byte) (s & 0x00ff);
            s >>= 8;
        }
        return buf;
    }

    /**
     * Runs on the volume task's thread, and callback.handleMessage is called directly there rather
     * than through a Handler, so the callback must post any UI work itself.
     */
    private void getVolumes(short[] data, Handler.Callback callback) {
        long v = 0;
        // 将 buffer 内容取出，进行平方和运算
        for (int i = 0; i < data.length; i += rateX) {
            // Each squared short fits in an int, and the sum is kept in a long. With readsize 300
            // and rateX 30, ten samples of 1000 give v = 10,000,000, a mean of about 33,333 and
            // about 45.2 dB.
            v += data[i] * data[i];
        }
        // 平方和除以数据总长度，得到音量大小。
        double mean = ((double) v / readsize);
        // Mean power in dB. v and readsize both zero give NaN, silence gives -Infinity; both are
        // replaced by 0.
        double reValue = 10 * Math.log10(mean);

        if ((reValue + "").equals("NaN") || Double.isInfinite(reValue))
            reValue = 0;
        volumeList.add(reValue);
        long now = System.currentTimeMillis();
        // At most one average is sent per 100 ms. Values in between collect in volumeList.
        if ((now - countTime) > 100 && open) {
            open=false;
            volumeStore.addAll(volumeList);
            volumeList.clear();
            // volumeStore always holds the value just added, so the size divided by below is at
            // least 1.
            double tempValue = 0;
            for (int j = 0; j < volumeStore.size(); j++)
                if (volumeStore.get(j) != null)
                    tempValue += volumeStore.get(j);
            // 求平均值，进行现实的值幅度绘制
            tempValue = tempValue / volumeStore.size();
            try {
                Message message = new Message();
                Bundle playBundle = new Bundle();
                // The Double is stored under the key "volume" and arg1 stays 0, which tells these
                // messages apart from the -2 error messages.
                playBundle.putSerializable("volume", tempValue);
                message.setData(playBundle);
                callback.handleMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
            volumeStore.clear();
            countTime = now;
            open=true;
        }
    }

    /**
     * 停止录音
     */
    public void stopRecord() {
        // Ends the writing loop and the volume task but leaves the AudioRecord open; Stop also
        // stops and releases it.
        isRecording = false;
    }

    private void startRecording(Handler.Callback callback) {

        // 为了能获取音量大小，需要循环读取数据
        // buffer的大小
        // 以下代码是写音频数据到文件中
        // 创建文件
        int bufferSize = AudioRecord.getMinBufferSize(8000,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // The buffer length comes from the 8000 Hz minimum, not from the recBufSize given to
        // Start, and any existing file is replaced, not appended to.
        try {
            File file = new File(savePcmPath);
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();

            fos2pcm = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos2pcm);
            dos = new DataOutputStream(bos);

            buffer = new short[bufferSize];

            RecordTask task = new RecordTask(audioRecord, bufferSize, callback);
            // This task loops until recording ends, so it runs on the thread pool rather than the
            // shared serial executor, where other AsyncTasks would wait until then.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            isRecording = true;

            // While paused, this loop spins without reading or sleeping until reStart or a stop.
            while (isRecording) {
                // 往 buffer 读入录音数据，同时判断是否读取成功
                if (!isPause) {
                    // The volume task also reads readsize and starts measuring once it is
                    // positive. A negative error code from read gives the write loop below no
                    // iterations.
                    readsize = audioRecord.read(buffer, 0, bufferSize);
                    for (int j = 0; j < readsize; j++) {
                        // Two bytes per sample, low byte first, the layout of raw 16-bit
                        // little-endian PCM.
                        dos.write(getBytes(buffer[j]));
                    }
                }
            }
        } catch (Exception e) {
            // The file could not be made or written while recording: recording ends, and the
            // caller gets the failure as the volume task reports one, arg1 -2 with the message in
            // obj. A read cut short by Stop() is no failure.
            if (isRecording) {
                isRecording = false;
                Message message = new Message();
                message.arg1 = -2;
                message.obj = e.getMessage();
                callback.handleMessage(message);
            }
        }
        // The streams are closed from the outermost to the innermost, whether the loop ended
        // normally or through an exception.
        try {
            if (dos != null) {
                dos.close();
                dos = null;
            }
            if (bos != null) {
                bos.close();
                bos = null;
            }

            if (fos2pcm != null) {

                fos2pcm.close();
                fos2pcm = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 录音过程中循环计算音量并通过回调发送
     *
     */
    class RecordTask extends AsyncTask<Object, Object, Object> {

        private AudioRecord audioRecord;
        private int recBufSize;
        private Handler.Callback callback;

        public RecordTask(AudioRecord ar, int recBufSize, Handler.Callback callback) {
            this.audioRecord = ar;
            this.recBufSize = recBufSize;
            this.callback = callback;
        }

        @Override
        protected Object doInBackground(Object... params) {
            // Starting the clock here delays the first volume report by about 100 ms.
            countTime = System.currentTimeMillis();
            try {
                while (isRecording) {
                    // readsize > 0 holds the task idle until the first read. It spins without
                    // waiting, so one read can be measured many times, until recording ends.
                    while (isRecording && !isPause && readsize > 0) {
                        try {
                            getVolumes(buffer, callback);
                        } catch (Exception e) {

                        }
                    }
                }
            } catch (Throwable t) {
                // A Throwable that escapes the loop is reported in the same shape as a write
                // failure.
                Message message = new Message();
                message.arg1 = -2;
                message.obj = t.getMessage();
                callback.handleMessage(message);
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Object... values) {
            super.onProgressUpdate(values);
        }
    }

    /**
     * The listener is read when startRecord, pause(boolean) and reStart run, so it must be set
     * before those calls for them to report.
     */
    public void setOnStatusChangeListener(OnStatusChange statusListener) {
        this.statusListener = statusListener;
    }

    Object mLock;

}

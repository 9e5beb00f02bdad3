/*
 * Probes microphone access by opening a 44.1 kHz mono 16-bit AudioRecord, starting it and reading
 * one buffer of samples, then maps the outcome to one of three int states. hasRecordPermission
 * reduces that state to a boolean. Every return path releases the recorder, so each call is a full
 * open, read and release cycle, and a successful start is followed by a read that blocks until it
 * returns.
 */
package com.company.library.toolkit.record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import com.company.library.toolkit.log.DLOG;

/**
 * 检测设备是否有录音权限
 */
public class PermissionUtil {
    /**
     * Tag used by the Log calls in this class.
     */
    public static final String TAG = "TAG_PERMISSION";
    /**
     * 无录音权限
     */
    public static final int STATE_NO_PERMISSION = -1;
    /**
     * 正在录音
     */
    public static final int STATE_RECORDING = 0;
    /**
     * 拥有录音权限
     */
    public static final int STATE_SUCCESS = 1;

    /**
     * 设备是否有录音权限
     * @return boolean
     */
    public static boolean hasRecordPermission() {
        // Both STATE_NO_PERMISSION and STATE_RECORDING give false; only a read that returned
        // samples gives true.
        return getRecordState() == STATE_SUCCESS;
    }

    /**
     * 设备是否有录音权限
     *
     * @return int
     */
    public static int getRecordState() {
        // The same format as the AudioRecord built below.
        int minBuffer = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);

        // The array holds one element per 16-bit sample, so one read asks for minBuffer samples,
        // twice the byte count that getMinBufferSize returned.
        short[] buffer = new short[minBuffer];
        int readSize;
        AudioRecord audioRecord = null;
        try {
            // The internal buffer is a hundred times the minimum byte size, though only one read
            // is ever taken from it.
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
                    minBuffer * 100);

            // Any exception from construction or from startRecording ends in the catch below and
            // returns STATE_NO_PERMISSION.
            audioRecord.startRecording();
        } catch (Exception e) {
            Log.e(TAG, "catch, 捕捉到异常, 无录音权限, e = " + e.getMessage());
            // Construction can succeed before startRecording throws, so the recorder is released
            // only when it exists.
            if (audioRecord != null) {
                audioRecord.release();
                Log.i(TAG, "catch, 返回对象非空,释放资源");
            } else {
                Log.i(TAG, "catch, 返回对象非空");
            }
            return STATE_NO_PERMISSION;
        }

        // A start that did not leave the recorder in the recording state returns STATE_RECORDING,
        // not STATE_NO_PERMISSION.
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            DLOG.e("-=-=-=-5445454545----", audioRecord.getRecordingState() + "-=-=-=-=-=" + AudioRecord.RECORDSTATE_RECORDING);
            audioRecord.stop();
            audioRecord.release();
            Log.e(TAG, "无法启动录音, 无法录音");
            return STATE_RECORDING;
        } else {
            DLOG.e("-=-=-=-5445454545----", audioRecord.getRecordingState() + "-=-=-=-=-=" + AudioRecord.RECORDSTATE_RECORDING + "-=-=-=");
            readSize = audioRecord.read(buffer, 0, buffer.length);
            // read returns 0 or a negative error code when it got no samples; both count as no
            // permission.
            if (readSize <= 0) {
                audioRecord.stop();
                audioRecord.release();
                Log.e(TAG, "没有获取到录音数据，无录音权限");
                return STATE_NO_PERMISSION;
            } else {
                audioRecord.stop();
                audioRecord.release();
                Log.i(TAG, "获取到录音数据, 有录音权限");
                return STATE_SUCCESS;
            }
        }
    }
}

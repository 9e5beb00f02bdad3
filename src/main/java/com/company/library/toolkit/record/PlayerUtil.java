/*
 * Plays audio through one MediaPlayer on the music stream and reports its lifecycle to an optional
 * PlayListener. playUrl resets the player and prepares a source, and the prepared callback then
 * starts playback and marks the player prepared. A Timer thread checks every second whether the
 * player is playing and, if so, signals the Handler, which reads position and duration on the
 * Handler's thread and passes them to onGetDuration. stop releases the player and cancels the
 * timer, while play_stop only stops the player; both end progress reports for this instance.
 */
package com.company.library.toolkit.record;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

import com.company.library.toolkit.log.DLOG;

import java.util.Timer;
import java.util.TimerTask;

public class PlayerUtil implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener{
    /**
     * Set to null by stop(); the methods that check for null do nothing after that.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Stays null until setPlayListener is called; every callback checks for null first.
     */
    PlayListener playListener;
    private Timer mTimer = new Timer();
    /**
     * Changed only where a listener is set, so with no listener it stays STATE_NORMAL.
     */
    private int state = STATE_NORMAL;
    public static final int STATE_NORMAL = 0;//停止或未开始
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSE = 2;


    /**
     * Runs on the Timer's own thread and only posts a message, leaving position and duration to
     * the Handler's thread. An exception from isPlaying is printed and that tick is skipped.
     */
    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            if(mediaPlayer==null)
                return;
            try {
                if (mediaPlayer.isPlaying()) {
                    handler.sendEmptyMessage(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs PlayerUtil, so the
     * constructor must run on a Looper thread, and onGetDuration arrives on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(mediaPlayer==null||!isPrepared)
                return;
            int position = mediaPlayer.getCurrentPosition();
            int duration = mediaPlayer.getDuration();
            // getDuration reports no positive value when no duration is available, and such ticks
            // send no progress.
            if (duration > 0 && getPlayListener()!=null) {
                getPlayListener().onGetDuration(position,duration);
            }
        }
    };

    /**
     * Set in onPrepared and cleared in onCompletion, so progress is reported only between those
     * two events.
     */
    boolean isPrepared=false;

    public interface PlayListener {
        /**
         * 开始播放
         */
        public void onStart();

        /**
         * 获取当前进度
         * @param position 当前播放位置
         * @param duration 总时长
         */
        public void onGetDuration(int position, int duration);

        /**
         * 播放完成
         */
        public void onComplete();

        /**
         * 停止播放
         */
        public void onStop();

        /**
         * 播放中
         */
        public void onPlay();

        /**
         * 暂停播放
         */
        public void onPause();

    }

    public PlayListener getPlayListener() {
        return playListener;
    }

    public void setPlayListener(PlayListener playListener) {
        this.playListener = playListener;
    }

    /**
     * A failure while creating or configuring the player is printed and leaves the field null or
     * partly set up. The timer is scheduled anyway, with its first tick at once and then one every
     * 1000 ms.
     */
    public PlayerUtil() {
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTimer.schedule(timerTask, 0, 1000);
    }

    public void play() {
        mediaPlayer.start();
        if (getPlayListener() != null) {
            getPlayListener().onPlay();
            state = STATE_PLAYING;
        }
    }

    /**
     * prepare() runs synchronously on the caller's thread, so a network source blocks the caller.
     * Any failure is printed and playback does not start.
     */
    public void playUrl(String videoUrl) {
        try {
            if(mediaPlayer==null)
                return;
            // reset returns the player to its idle state, so setDataSource is allowed after an
            // earlier source or after play_stop.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(videoUrl);
            mediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pause() {
        if(mediaPlayer==null) return;
        mediaPlayer.pause();
        if (getPlayListener() != null) {
            getPlayListener().onPause();
            state = STATE_PAUSE;
        }
    }

    /**
     * Afterwards the instance cannot play again: the player is released and set to null, and a
     * cancelled Timer cannot be scheduled again.
     */
    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            if (getPlayListener() != null) {
                getPlayListener().onStop();
                state = STATE_NORMAL;
            }
        }
        timerTask.cancel();
        mTimer.cancel();
    }

    /**
     * Keeps the MediaPlayer, which playUrl can reset and reuse, but cancels the timer, so later
     * playback gets no onGetDuration calls.
     */
    public void play_stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            if (getPlayListener() != null) {
                getPlayListener().onStop();
                state = STATE_NORMAL;
            }
        }
        timerTask.cancel();
        mTimer.cancel();
    }



    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Playback begins as soon as preparation finishes, so no separate play() call is needed
        // after playUrl.
        mp.start();
        isPrepared=true;
        if (getPlayListener() != null) {
            getPlayListener().onStart();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (getPlayListener() != null) {
            getPlayListener().onComplete();
            state = STATE_NORMAL;
        }
        isPrepared=false;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        DLOG.e("==","what" + what + "===extra==" + extra );
        // Returning false makes MediaPlayer call onCompletion next, so an error ends in onComplete
        // and STATE_NORMAL.
        return false;
    }

    public int getPlayState() {
        return this.state;
    }

    /**
     * Returns false once stop has released the player.
     */
    public boolean isPlaying(){
        if (mediaPlayer != null) {
            return mediaPlayer.isPlaying();
        } else {
            return false;
        }
    }
}

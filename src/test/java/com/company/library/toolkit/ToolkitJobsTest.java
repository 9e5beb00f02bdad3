/*
 * Asserting versions of the toolkit jobs under Robolectric: title bar clicks, ratio measuring and
 * hiding the keyboard; a countdown started and stopped by lifecycle callbacks; and recording PCM
 * with volume reports, then playing it back. Each test records events in the shared synchronised
 * list seen, which recorder threads also add to, and then checks its order and contents. Timing
 * depends on advancing the main looper by hand and on bounded polling loops that wait for the
 * recorder's own thread.
 */
package com.company.library.toolkit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.company.library.toolkit.record.PermissionUtil;
import com.company.library.toolkit.record.PlayerUtil;
import com.company.library.toolkit.record.RecordUtil;
import com.company.library.toolkit.timeutils.CalculatorUtil;
import com.company.library.toolkit.utils.KeyBoardUtil;
import com.company.library.toolkit.utils.MyLifecycleCallbacks;
import com.company.library.toolkit.view.RatioImageView;
import com.company.library.toolkit.view.TopBar;
import com.prirazo.declutterclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class ToolkitJobsTest {

    /**
     * Synchronised because recorder callbacks arrive from other threads. JUnit creates a fresh
     * instance for each test, so each one starts with the list empty.
     */
    private final List<Object> seen = Collections.synchronizedList(new ArrayList<>());

    @Test
    public void job37_titleBarButtonsRatioImageAndKeyboard() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        TopBar bar = new TopBar(a, Robolectric.buildAttributeSet().addAttribute(R.attr.show_right_button, "true")
                .addAttribute(R.attr.right_button_text, "Save").build());
        bar.setOnTitleClickListener(new TopBar.TitleOnClickListener() {
            public void onRightClick() { seen.add("right"); }
            public void onLeftClick() { seen.add("left"); }
            public void onSearchClick() { seen.add("search"); }
        });
        // Back, then the right text, must give left then right; search never fires here.
        bar.findViewById(R.id.rl_back).performClick();
        bar.getTv_left_title().performClick();
        assertEquals(Arrays.asList("left", "right"), seen);
        assertEquals("Save", bar.getTv_left_title().getText().toString());

        RatioImageView image = new RatioImageView(a, Robolectric.buildAttributeSet().addAttribute(R.attr.ri_ratio, "0.5").build());
        // The height is EXACTLY 20 yet measures 150: the ratio overrides the parent's height, and
        // 301 × 0.5 = 150.5 is truncated to 150.
        image.measure(View.MeasureSpec.makeMeasureSpec(301, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20, View.MeasureSpec.EXACTLY));
        assertEquals(150, image.getMeasuredHeight());

        EditText input = new EditText(a);
        a.setContentView(input);
        // Focus is both requested and set on the shadow, so the activity reports the input as its
        // current focus when hideKeyboard runs.
        input.requestFocus();
        shadowOf(a).setCurrentFocus(input);
        InputMethodManager imm = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(input, 0);
        KeyBoardUtil.hideKeyboard(a);
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void job38_countdownRunsWhileTheAppIsInForeground() {
        // The expected list fg, 4, 3, bg requires two ticks in the one simulated second between
        // start and background, and none after stopTimer even though 10 more seconds pass.
        CalculatorUtil timer = new CalculatorUtil(RuntimeEnvironment.getApplication(), 5, new CalculatorUtil.OnOverListener() {
            public void onTick(int num) { seen.add(num); }
            public void onOver() { seen.add("over"); }
        });
        MyLifecycleCallbacks callbacks = new MyLifecycleCallbacks() {
            protected void onBackground() { seen.add("bg"); timer.stopTimer(); }
            protected void onForeground() { seen.add("fg"); timer.startTimer(); }
        };
        Application app = RuntimeEnvironment.getApplication();
        app.registerActivityLifecycleCallbacks(callbacks);
        // setup of the first screen brings the app to the foreground, which starts the timer.
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).create().start();
        // first stops only after second has started, so no bg may appear yet.
        first.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Stopping second leaves no started screen: bg is recorded and the timer is stopped.
        second.resume().pause().stop();
        // Ten seconds is longer than the rest of the count, so any tick after stopTimer would show
        // in seen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        app.unregisterActivityLifecycleCallbacks(callbacks);
        assertEquals(Arrays.asList("fg", 4, 3, "bg"), seen);
    }

    @Test
    public void job39_recordsPcmWithVolumesThenPlaysIt() throws Exception {
        // A one-element array lets the second recording change the level the source returns.
        short[] level = {1000};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                // Every sample is level[0]; the 2 ms sleep keeps the recorder's read loop from
                // spinning.
                Arrays.fill(data, offset, offset + size, level[0]);
                try { Thread.sleep(2); } catch (InterruptedException e) { }
                return size;
            }
        });
        assertEquals(PermissionUtil.STATE_SUCCESS, PermissionUtil.getRecordState());
        int size = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord mic = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
        mic.startRecording();
        File dir = Files.createTempDirectory("rec").toFile();
        File pcm = new File(dir, "take.pcm");
        RecordUtil recorder = new RecordUtil(RuntimeEnvironment.getApplication());
        recorder.Start(mic, size, "take", dir + "/", msg -> seen.add(msg.getData().getDouble("volume")), RuntimeEnvironment.getApplication());
        recorder.startRecord();
        // Polls for up to 200 × 10 ms = 2 s until a volume has been reported and bytes have
        // reached the file.
        for (int i = 0; i < 200 && (seen.isEmpty() || pcm.length() == 0); i++) Thread.sleep(10);
        recorder.pause(true);
        Thread.sleep(100);
        long paused = pcm.length();
        Thread.sleep(200);
        // After the 100 ms settle, the length must stay the same for 200 ms while paused.
        assertEquals(paused, pcm.length());
        recorder.reStart();
        // Polls for up to 2 s for the file to grow after reStart.
        for (int i = 0; i < 200 && pcm.length() == paused; i++) Thread.sleep(10);
        assertTrue(pcm.length() > paused);
        recorder.Stop();
        Thread.sleep(300);
        // 1000 = 0x03E8, little-endian; every 30th sample of the read counts, over the whole read
        assertArrayEquals(new byte[]{(byte) 0xE8, 0x03, (byte) 0xE8, 0x03}, Arrays.copyOf(Files.readAllBytes(pcm.toPath()), 4));
        // An even length means only whole 16-bit samples were written.
        assertEquals(0, pcm.length() % 2);
        // Every counted sample adds 1000² = 1e6, and (size + 29) / 30 is the number of indices 0,
        // 30, 60, … below size. If size were 640 that gives 22, so the volume is
        // 10·log10(1e6·22/640) ≈ 45.36 dB.
        assertEquals(10 * Math.log10(1e6 * ((size + 29) / 30) / size), (Double) seen.get(0), 1e-9);

        // silence measures 0 dB; other AsyncTasks run while it records; stopRecord() ends the volume reports
        seen.clear();
        // Zero samples, so the sum of squares is 0 and the expected volume is 0 dB.
        level[0] = 0;
        AudioRecord quiet = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
        quiet.startRecording();
        RecordUtil silent = new RecordUtil(RuntimeEnvironment.getApplication());
        silent.Start(quiet, size, "quiet", dir + "/", msg -> seen.add(msg.getData().getDouble("volume")), RuntimeEnvironment.getApplication());
        silent.startRecord();
        for (int i = 0; i < 200 && seen.isEmpty(); i++) Thread.sleep(10);
        // AsyncTask.execute uses the serial executor, so this runs only if the recording is not
        // holding it.
        AsyncTask.execute(() -> seen.add("queued"));
        for (int i = 0; i < 200 && !seen.contains("queued"); i++) Thread.sleep(10);
        assertEquals(0.0, (Double) seen.get(0), 0);
        assertTrue(seen.contains("queued"));
        // After stopRecord, 300 ms lets reports already under way arrive; after clearing, another
        // 300 ms must add nothing.
        silent.stopRecord();
        Thread.sleep(300);
        seen.clear();
        Thread.sleep(300);
        assertEquals(Collections.emptyList(), seen);
        silent.Stop();

        // a file that can't be made ends the recording, and the caller hears of it as arg1 -2
        RecordUtil failing = new RecordUtil(RuntimeEnvironment.getApplication());
        // The callback must receive only -2, so the null AudioRecord is never read before the
        // failure ends the recording.
        failing.Start(null, size, "take", dir + "/missing/", msg -> seen.add(msg.arg1), RuntimeEnvironment.getApplication());
        failing.startRecord();
        for (int i = 0; i < 200 && seen.isEmpty(); i++) Thread.sleep(10);
        assertEquals(Collections.singletonList(-2), seen);
        // isRecording is a public field, read straight after the report.
        assertFalse(failing.isRecording);

        seen.clear();
        // The recorded file is registered as 1500 ms of media with a preparation delay of 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(pcm.getPath()), new ShadowMediaPlayer.MediaInfo(1500, 0));
        PlayerUtil player = new PlayerUtil();
        player.setPlayListener(new PlayerUtil.PlayListener() {
            public void onStart() { seen.add("start"); }
            public void onGetDuration(int position, int duration) { seen.add(position + "/" + duration); }
            public void onComplete() { seen.add("complete"); }
            public void onStop() { }
            public void onPlay() { }
            public void onPause() { }
        });
        player.playUrl(pcm.getPath());
        // The first simulated second moves playback to 1000 ms, the real sleep lets the progress
        // timer report 1000/1500, and the next second passes the 1500 ms end so playback
        // completes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        player.stop();
        // distinct drops repeated progress reports, since the timer can fire more than once at the
        // same position.
        assertEquals(Arrays.asList("start", "1000/1500", "complete"), seen.stream().distinct().collect(Collectors.toList()));
    }
}

/*
 * Runs the toolkit's view, keyboard, time, JSON, lifecycle and audio helpers under Robolectric in
 * one test that prints what each produces instead of asserting it. One activity supplies the
 * context, the main looper that drives the countdown and player progress, and the application
 * whose cache directory holds the recording. The sections run in order and share that state: the
 * file recorded in the audio section is the one the player then opens. All output goes to standard
 * out through p.
 */
package com.company.library.toolkit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.company.library.toolkit.record.PermissionUtil;
import com.company.library.toolkit.record.PlayerUtil;
import com.company.library.toolkit.record.RecordUtil;
import com.company.library.toolkit.timeutils.CalculatorUtil;
import com.company.library.toolkit.timeutils.DateUtils;
import com.company.library.toolkit.utils.JsonUtils;
import com.company.library.toolkit.utils.KeyBoardUtil;
import com.company.library.toolkit.utils.MyLifecycleCallbacks;
import com.company.library.toolkit.view.RatioImageView;
import com.company.library.toolkit.view.TopBar;
import com.prirazo.declutterclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

/** How a caller uses the toolkit (jobs 37-39); run with: mvn -B test -Dtest=ToolkitExample */
@RunWith(RobolectricTestRunner.class)
public class ToolkitExample {

    /**
     * println goes through String.valueOf, so a null prints as "null".
     */
    static void p(Object o) {
        System.out.println(o);
    }

    /**
     * Target type for the JSON list; toString prints name/floor, for example "home/3", so the
     * round trip can be read from the output.
     */
    public static class Address {
        String name;
        int floor;

        @Override
        public String toString() {
            return name + "/" + floor;
        }
    }

    @Test
    public void run() throws Exception {
        // setup takes the activity through create, start and resume, so it has a window to hold
        // views and take keyboard focus.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // Job 37: a title bar with a title, the back button and a text button on the right
        TopBar bar = new TopBar(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.title_text, "Addresses")
                .addAttribute(R.attr.show_right_button, "true")
                .addAttribute(R.attr.right_button_text, "Add").build());
        bar.setOnTitleClickListener(new TopBar.TitleOnClickListener() {
            // getTv_left_title is the view holding the right button's text (the jobs test reads
            // "Save" from it), and clicking it fires onRightClick.
            public void onRightClick() { p("TopBar: right button '" + bar.getTv_left_title().getText() + "' clicked"); }
            public void onLeftClick() { p("TopBar: back clicked"); }
            public void onSearchClick() { p("TopBar: search clicked"); }
        });
        p("TopBar: title '" + bar.getTitle().getText() + "'");
        // The back layout fires onLeftClick, then the right text fires onRightClick, so the output
        // shows back before right.
        bar.findViewById(R.id.rl_back).performClick();
        bar.getTv_left_title().performClick();

        RatioImageView image = new RatioImageView(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.ri_ratio, "0.75").build());
        // A 400 px exact width with an unspecified height leaves the height to the view's ratio;
        // the jobs test gets 150 from 301 px at 0.5.
        image.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        p("RatioImageView: 400px wide at 0.75 -> " + image.getMeasuredHeight() + "px high");

        EditText input = new EditText(activity);
        activity.setContentView(input);
        shadowOf(activity).setCurrentFocus(input);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Prints every visibility change, so the output shows each show and hide the helpers
        // cause.
        shadowOf(imm).setSoftInputVisibilityHandler(v -> p("  keyboard " + (v ? "shown" : "hidden")));
        // openKeyboard shows, then toggles for devices where the show did not take; Robolectric's
        // toggle ignores HIDE_IMPLICIT_ONLY and hides it again, so the test shows it as a device keeps it
        p("openKeyboard:");
        KeyBoardUtil.openKeyboard(input, activity);
        imm.showSoftInput(input, 0);
        p("hideKeyboard:");
        KeyBoardUtil.hideKeyboard(activity);

        // Job 38: a 3-second countdown, dates, JSON, foreground/background
        new CalculatorUtil(activity, 3, new CalculatorUtil.OnOverListener() {
            public void onTick(int num) { p("countdown: " + num); }
            public void onOver() { p("countdown: over"); }
        }).startTimer();
        // Runs what is posted to the main looper over the next 3 s of simulated time, which is how
        // the countdown's ticks and end arrive without real waiting.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // Each row of the returned grid is one week and is printed in turn; grid.length is the
        // number of weeks.
        int[][] grid = DateUtils.getDayOfMonthFormat(2024, 2);
        p("February 2024, " + grid.length + " weeks from Sunday:");
        for (int[] week : grid) {
            p("  " + Arrays.toString(week));
        }
        // Calendar months count from 0, so the named constants are used rather than the numbers 6
        // or 3.
        p("age of someone born 2000-06-15: " + DateUtils.getAge(new GregorianCalendar(2000, Calendar.JUNE, 15).getTime()));
        // 08:10 to 10:45 is 155 minutes. 2024-01-01 to 2024-01-30 is 29 days and to 2024-01-31 is
        // 30, the pair on either side of the 30-day limit.
        p("2024-01-30 + 5 days = " + DateUtils.getNDaysDate("2024-01-30", 5)
                + "; 08:10 to 10:45 = " + new DateUtils().getTimeDifference("2024-03-01 08:10", "2024-03-01 10:45")
                + "; within 30 days of 2024-01-01: 2024-01-30 " + DateUtils.getTimeDifference("2024-01-01", "2024-01-30", 30)
                + ", 2024-01-31 " + DateUtils.getTimeDifference("2024-01-01", "2024-01-31", 30));
        // expired is printed as the negation of isNotExpired, for one past and one far-future
        // date. Month 13 tests birIsGood with an out-of-range month.
        p("2024-03-05 13:07 is " + DateUtils.getTodayTimeBucket(new GregorianCalendar(2024, Calendar.MARCH, 5, 13, 7).getTime())
                + ", formatted " + DateUtils.getTime(new GregorianCalendar(2024, Calendar.MARCH, 5, 13, 7).getTime())
                + "; expired: 2020-01-01 " + !DateUtils.isNotExpired("2020-01-01") + ", 2999-01-01 " + !DateUtils.isNotExpired("2999-01-01")
                + "; birthday 2021-13-01 valid: " + DateUtils.birIsGood(2021, 13, 1));

        // The list is parsed, serialised and parsed again, so the printed JSON and list show
        // whether both directions agree.
        String json = JsonUtils.toJson(JsonUtils.getObjectList("[{\"name\":\"home\",\"floor\":3},{\"name\":\"office\",\"floor\":12}]", Address.class));
        List<Address> back = JsonUtils.getObjectList(json, Address.class);
        // The keys to pick and the enclosing key "data" are passed; here that key wraps the object
        // holding id 7 and city Lyon.
        Map<String, Object> fields = JsonUtils.jsonStringToMap("{\"data\":{\"id\":7,\"city\":\"Lyon\"}}", new String[]{"id", "city"}, "data");
        p("JSON: " + json + " -> " + back + "; fields " + fields);

        Application app = activity.getApplication();
        // Callbacks registered on the application see every activity, so the hand-over between two
        // screens shows whether a switch inside the app counts as leaving it.
        MyLifecycleCallbacks callbacks = new MyLifecycleCallbacks() {
            protected void onBackground() { p("app in background"); }
            protected void onForeground() { p("app in foreground"); }
        };
        app.registerActivityLifecycleCallbacks(callbacks);
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        p("opening a second screen");
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).create().start();
        // first stops only after second has started, so at least one screen stays started; the
        // jobs test expects no background event at this point.
        first.pause().stop();
        p("leaving the app");
        // With second stopped as well, no screen is started; this is where the background callback
        // comes.
        second.resume().pause().stop();
        p("coming back");
        // Restarting first gives one started screen again.
        first.start();
        app.unregisterActivityLifecycleCallbacks(callbacks);

        // Job 39: record from the (shadowed) microphone into a file, then play the file
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            public int readInShortArray(short[] a, int offset, int size, boolean blocking) {
                // Fills each read with a sine of amplitude 3000 and a period of 6π samples,
                // starting again from index 0 on every call; the 5 ms sleep paces the reads.
                for (int i = 0; i < size; i++) a[offset + i] = (short) (3000 * Math.sin(i / 3.0));
                try { Thread.sleep(5); } catch (InterruptedException e) { }
                return size;
            }
        });
        p("record permission: " + PermissionUtil.hasRecordPermission());
        // 8000 Hz, mono, 16-bit. The minimum buffer size is both the AudioRecord's buffer and the
        // size handed to RecordUtil.
        int size = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord mic = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
        // The microphone is already recording when RecordUtil receives it.
        mic.startRecording();
        File pcm = new File(app.getCacheDir(), "memo.pcm");
        RecordUtil recorder = new RecordUtil(app);
        // A one-element array lets the lambda update the time of the last print, so a volume is
        // printed at most every 250 ms.
        final long[] lastVolume = {0};
        recorder.Start(mic, size, "memo", app.getCacheDir() + "/", msg -> {
            if (System.currentTimeMillis() - lastVolume[0] > 250) {
                lastVolume[0] = System.currentTimeMillis();
                p(String.format("volume %.1f dB", msg.getData().getDouble("volume")));
            }
            return true;
        }, app);
        recorder.startRecord();
        Thread.sleep(600);
        recorder.pause(true);
        Thread.sleep(100);
        // The length is read 100 ms after pausing so writes already under way land first; the
        // second read 300 ms later shows whether the file stopped growing.
        long paused = pcm.length();
        Thread.sleep(300);
        p("paused: " + paused + " bytes, 300 ms later " + pcm.length());
        recorder.reStart();
        Thread.sleep(400);
        recorder.Stop();
        // The wait lets the recording thread finish its last write before the size is printed.
        Thread.sleep(300);
        p("stopped: " + pcm.getName() + " holds " + pcm.length() + " bytes of 16-bit PCM");

        // Registers the file with the shadow player as 2500 ms long, with a preparation delay of
        // 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(pcm.getPath()), new ShadowMediaPlayer.MediaInfo(2500, 0));
        PlayerUtil player = new PlayerUtil();
        player.setPlayListener(new PlayerUtil.PlayListener() {
            public void onStart() { p("player: started"); }
            public void onGetDuration(int position, int duration) { p("player: " + position + " / " + duration + " ms"); }
            public void onComplete() { p("player: complete"); }
            public void onStop() { p("player: stopped"); }
            public void onPlay() { }
            public void onPause() { }
        });
        player.playUrl(pcm.getPath());
        // Each round advances simulated time by one second, waits real time for the progress
        // timer, then delivers its callbacks; the third round passes the 2500 ms end.
        for (int s = 0; s < 3; s++) {
            shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(1050); // the progress timer runs on real time
            shadowOf(activity.getMainLooper()).idle();
        }
        player.stop();
    }
}

/*
 * Checks that CalculatorUtil, started with 3, reports its first tick at once and each later tick
 * one second apart, then ends with onOver. Robolectric's main looper stays paused, so no callback
 * lands until the test idles it by hand.
 */
package com.company.library.toolkit.timeutils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CalculatorUtilTest {

    @Test
    public void countsDownOneStepPerSecondThenEnds() {
        // Ticks and the end marker share one list, so each assertion checks both which callbacks
        // came and the order they came in.
        List<Object> seen = new ArrayList<>();
        new CalculatorUtil(RuntimeEnvironment.getApplication(), 3, new CalculatorUtil.OnOverListener() {
            public void onTick(int num) { seen.add(num); }
            public void onOver() { seen.add("over"); }
        }).startTimer();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(2), seen);
        // After 999 ms nothing new has arrived, and one more millisecond brings tick 1, which pins
        // the step at exactly 1000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertEquals(Arrays.asList(2), seen);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(Arrays.asList(2, 1), seen);
        // Five more seconds run well past the end, and the list still shows no tick 0 before
        // "over".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(Arrays.asList(2, 1, "over"), seen);
    }
}

/*
 * Timer task that runs the fling of a LoopView after the user releases it. Each run moves
 * totalScrollY by a step taken from the velocity, cuts the velocity's size by 20, and posts
 * message 1000 to the view's handler. Once the speed is 20 or less, it cancels the timer and posts
 * message 2000 instead.
 */
package com.prirazo.declutterclient.widget;

import java.util.Timer;
import java.util.TimerTask;

final class LoopTimerTask extends TimerTask {
    /**
     * Current speed; its sign sets the direction of the scroll.
     */
    float velocity;

    final LoopView loopView;

    final float initialVelocity;
    final Timer timer;

    LoopTimerTask(LoopView loopView, float initialVelocity, Timer timer) {
        this.loopView = loopView;
        this.initialVelocity = initialVelocity;
        this.timer = timer;
        // sentinel: velocity not yet initialised
        this.velocity = 2.147484E09F;
    }

    public final void run() {
        if (this.velocity == 2.147484E09F) {
            // On the first run the speed is capped at ±2000, so an initialVelocity of 3500 starts
            // at 2000.
            if (Math.abs(this.initialVelocity) > 2000.0F) {
                if (this.initialVelocity > 0.0F) {
                    this.velocity = 2000.0F;
                } else {
                    this.velocity = -2000.0F;
                }
            } else {
                this.velocity = this.initialVelocity;
            }
        }
        if (Math.abs(this.velocity) >= 0.0F && Math.abs(this.velocity) <= 20.0F) {
            this.timer.cancel();

            loopView.handler.sendEmptyMessage(2000);
            return;
        }
        // A velocity of 2000 gives a step of 20, and 500 gives 5, so each run moves less as the
        // velocity falls.
        int step = (int) (this.velocity * 10.0F / 1000.0F);

        loopView.totalScrollY -= step;

        if (!this.loopView.isLoop) {
            // Without looping, the scroll is clamped at the first item. The velocity is then set
            // to 40, which the step below lowers to 20, so the next run stops the timer at that
            // edge.
            if(loopView.totalScrollY <=(int)(-loopView.initPosition*(loopView.lineSpacingMultiplier*loopView.textHeight))){
                velocity = 40;
                loopView.totalScrollY = (int)( -loopView.initPosition*(loopView.lineSpacingMultiplier*loopView.textHeight));
            }else if(loopView.totalScrollY>=(int)((loopView.arrayList.size()-1-loopView.initPosition)*(loopView.lineSpacingMultiplier*loopView.textHeight))){
                loopView.totalScrollY = (int)((loopView.arrayList.size()-1-loopView.initPosition)*(loopView.lineSpacingMultiplier*loopView.textHeight));
                velocity = -40;
            }
        }

        // Moves the velocity 20 toward zero whichever way it points, so every fling ends.
        if (this.velocity < 0.0F) {
            this.velocity += 20.0F;
        } else {
            this.velocity -= 20.0F;
        }

        loopView.handler.sendEmptyMessage(1000);
    }
}

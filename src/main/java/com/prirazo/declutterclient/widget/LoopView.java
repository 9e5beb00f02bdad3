/*
 * Keeps the scroll as one number, totalScrollY, measured from the item at initPosition: drags add
 * to it directly, onDraw derives which items to draw from it, and getSelectItem rounds it to the
 * nearest item. A fling is driven by a LoopTimerTask on a Timer, with messages 1000 and 2000 on
 * the main-thread handler redrawing and settling; settling snaps the scroll to a whole item and
 * posts the listener call.
 */
package com.prirazo.declutterclient.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 滚轮选择控件. Shows a list of strings on a vertical wheel; the item on the centre line is the
 * selected one. A fling runs LoopTimerTask steps on a Timer; when the wheel stops it settles on the
 * nearest item and LoopRunnable tells the listener.
 */
public class LoopView extends View {
    /**
     * Rows fully shown: the view is this many item heights tall, and onDraw paints one extra row
     * above and below for rows that are only partly visible.
     */
    private static final int ITEMS_VISIBLE = 7;

    LoopListener loopListener;
    /**
     * 1000 redraws after a fling step, 2000 settles when a fling ends.
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1000) {
                invalidate();
            } else if (msg.what == 2000) {
                settle();
            }
        }
    };
    /**
     * Scroll distance from the item at initPosition, in pixels; positive moves towards later items.
     */
    int totalScrollY;
    /**
     * When true, indexes wrap around the list; setNotLoop switches to clamping at the first and
     * last item.
     */
    boolean isLoop = true;
    /**
     * Index of the item on the centre line when totalScrollY is 0.
     */
    int initPosition;
    /**
     * Line spacing, as a multiple of textHeight. One item takes lineSpacingMultiplier * textHeight pixels.
     */
    float lineSpacingMultiplier = 2.0F;
    /**
     * Pixel height of one line of text, taken from the centre paint's font metrics in the
     * constructor.
     */
    int textHeight;
    List<String> arrayList = new ArrayList<>();

    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintLine = new Paint();
    private final GestureDetector gestureDetector;
    private Timer timer;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 16sp converted to pixels for this display, so the text follows the user's font size
        // setting.
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        paintOuter.setTextSize(textSize);
        paintOuter.setColor(0xFFAFAFAF);
        paintOuter.setTextAlign(Paint.Align.CENTER);
        paintCenter.setTextSize(textSize);
        paintCenter.setColor(0xFF313131);
        paintCenter.setTextAlign(Paint.Align.CENTER);
        paintLine.setColor(0xFFD5D5D5);
        Paint.FontMetrics fm = paintCenter.getFontMetrics();
        textHeight = (int) Math.ceil(fm.descent - fm.ascent);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Touching the wheel stops a running fling; returning true makes the detector
                // deliver the rest of the gesture.
                cancelTimer();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is positive when the finger moves up, which moves the wheel towards
                // later items.
                totalScrollY += (int) distanceY;
                if (!isLoop) {
                    int itemHeight = (int) (lineSpacingMultiplier * textHeight);
                    // Without looping the scroll is held between item 0 and the last item on the
                    // centre line: itemHeight 80, 12 items and initPosition 3 allow -240 to 640.
                    totalScrollY = Math.max(-initPosition * itemHeight,
                            Math.min((arrayList.size() - 1 - initPosition) * itemHeight, totalScrollY));
                }
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A second fling replaces the first timer instead of running beside it; the new
                // task runs every 10 ms from now.
                cancelTimer();
                timer = new Timer();
                timer.schedule(new LoopTimerTask(LoopView.this, velocityY, timer), 0, 10);
                return true;
            }
        });
    }

    public void setListener(LoopListener listener) {
        loopListener = listener;
    }

    public void setNotLoop() {
        isLoop = false;
    }

    public void setArrayList(List<String> list) {
        // The position is not reset here, so callers follow with setPosition; without looping, an
        // old index past the new end is clamped by getSelectItem.
        arrayList = list;
        invalidate();
    }

    /**
     * Puts the item at this index on the centre line.
     */
    public void setPosition(int position) {
        cancelTimer();
        initPosition = position;
        // Resetting the scroll makes initPosition alone decide the selection.
        totalScrollY = 0;
        invalidate();
    }

    public int getSelectedItem() {
        return getSelectItem(this);
    }

    /**
     * The index of the item nearest the centre line, wrapped when looping and clamped otherwise.
     */
    static int getSelectItem(LoopView loopView) {
        int size = loopView.arrayList.size();
        // Example: itemHeight 80, initPosition 3 and totalScrollY 130 give round(1.625) = 2, so
        // index 5.
        int index = loopView.initPosition + Math.round(loopView.totalScrollY / (loopView.lineSpacingMultiplier * loopView.textHeight));
        if (loopView.isLoop) {
            // With looping, 12 items and index -1, -1 % 12 is -1, and adding 12 gives 11; an empty
            // list makes the % throw ArithmeticException.
            index %= size;
            return index < 0 ? index + size : index;
        }
        // Without looping an empty list still yields 0.
        return Math.max(0, Math.min(size - 1, index));
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Moves the wheel so the nearest item sits on the centre line, then reports it.
     */
    private void settle() {
        float itemHeight = lineSpacingMultiplier * textHeight;
        // Snaps to the nearest whole item: with itemHeight 80, 130 becomes 160.
        totalScrollY = (int) (Math.round(totalScrollY / itemHeight) * itemHeight);
        invalidate();
        if (loopListener != null) {
            // Posting runs the listener on the UI thread after the current event has been handled.
            post(new LoopRunnable(this));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        // A release without a fling settles at once; a fling settles through message 2000.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && timer == null) {
            settle();
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: textHeight 40 makes items 80 px and the view 560 px tall; the width follows the
        // parent's spec.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                (int) (lineSpacingMultiplier * textHeight * ITEMS_VISIBLE));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = arrayList.size();
        // An empty list draws nothing, not even the divider lines.
        if (size == 0) {
            return;
        }
        float itemHeight = lineSpacingMultiplier * textHeight;
        float centerY = getHeight() / 2F;
        // change is the number of whole items scrolled and offset the remainder, always from 0 up
        // to itemHeight: totalScrollY -30 with itemHeight 80 gives change -1 and offset 50.
        int change = (int) Math.floor(totalScrollY / itemHeight);
        float offset = totalScrollY - change * itemHeight;
        Paint.FontMetrics fm = paintCenter.getFontMetrics();
        // Shifting by half of ascent plus descent centres the glyphs vertically on y.
        float baseline = -(fm.ascent + fm.descent) / 2F;
        // i runs from -4 to 4, nine rows.
        for (int i = -ITEMS_VISIBLE / 2 - 1; i <= ITEMS_VISIBLE / 2 + 1; i++) {
            int index = initPosition + change + i;
            if (isLoop) {
                index %= size;
                if (index < 0) {
                    index += size;
                }
            } else if (index < 0 || index >= size) {
                continue;
            }
            float y = centerY + i * itemHeight - offset;
            // Continuing the example, row i = 1 draws item initPosition at centre + 30, within
            // half an item, so it gets the centre paint, matching getSelectItem's round(-0.375) =
            // 0.
            Paint paint = Math.abs(y - centerY) < itemHeight / 2 ? paintCenter : paintOuter;
            canvas.drawText(arrayList.get(index), getWidth() / 2F, y + baseline, paint);
        }
        // The two lines mark the band of the selected item, half an item above and below the
        // centre.
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paintLine);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paintLine);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the fling task so it does not keep running once the view has left the window.
        cancelTimer();
        super.onDetachedFromWindow();
    }
}

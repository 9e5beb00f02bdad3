/*
 * Subclasses CountDownTimer so that each tick and the finish rewrite one TextView's text, its
 * clickability and, when set, its colour.
 */
package com.company.library.toolkit.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Drives a "get code" TextView: while counting it is not clickable and shows the seconds left,
 * for example "重新获取(59s)"; when finished it is clickable again and shows "重新获取".
 */
public class CountDownTimerUtils extends CountDownTimer {

    private final Context mContext;
    private final TextView mTextView;
    /**
     * Colour resource ids, where 0 means not set and leaves the current colour alone, since 0 is
     * never a valid resource id.
     */
    private int textColorNormal;
    private int textColor;

    public CountDownTimerUtils(Context context, TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mContext = context;
        this.mTextView = textView;
    }

    /**
     * Colour resource of the text once the countdown has finished.
     */
    public void setTextColorNormal(int colorRes) {
        this.textColorNormal = colorRes;
    }

    /**
     * Colour resource of the text while counting down.
     */
    public void setTextColor(int colorRes) {
        this.textColor = colorRes;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false);
        // Rounds the remaining time up to whole seconds: 59995 ms gives 60s and 400 ms gives 1s.
        mTextView.setText("重新获取(" + (millisUntilFinished + 999) / 1000 + "s)");
        if (textColor != 0) {
            mTextView.setTextColor(ContextCompat.getColor(mContext, textColor));
        }
    }

    @Override
    public void onFinish() {
        // CountDownTimer.cancel stops both callbacks, so after a cancel this step does not run and
        // the view stays unclickable until the caller resets it.
        mTextView.setText("重新获取");
        mTextView.setClickable(true);
        if (textColorNormal != 0) {
            mTextView.setTextColor(ContextCompat.getColor(mContext, textColorNormal));
        }
    }
}

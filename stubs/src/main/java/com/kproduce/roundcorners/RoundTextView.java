// Replaces RoundCorners 2.0.x (com.kproduce) RoundTextView: a TextView clipped to rounded corners with an optional stroke.
package com.kproduce.roundcorners;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class RoundTextView extends TextView {
    private final RoundHelper helper;

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        helper = new RoundHelper(this, attrs);
    }

    @Override
    public void draw(Canvas canvas) {
        int count = helper.before(canvas);
        super.draw(canvas);
        helper.after(canvas, count);
    }
}

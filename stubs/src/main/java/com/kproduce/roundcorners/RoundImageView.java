// Replaces RoundCorners 2.0.x (com.kproduce) RoundImageView: a ImageView clipped to rounded corners with an optional stroke.
package com.kproduce.roundcorners;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundImageView extends ImageView {
    private final RoundHelper helper;

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        helper = new RoundHelper(this, attrs);
    }

    @Override
    public void draw(Canvas canvas) {
        int count = helper.before(canvas);
        super.draw(canvas);
        helper.after(canvas, count);
    }

    /** Width in dp. */
    public void setStrokeWidth(float width) {
        helper.setStrokeWidth(width);
    }

    public void setStrokeColor(int color) {
        helper.setStrokeColor(color);
    }
}

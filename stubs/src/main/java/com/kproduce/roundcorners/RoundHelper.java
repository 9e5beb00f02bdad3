// Replaces RoundCorners 2.0.x (com.kproduce): the shared part of its round views. Clips the view to a
// rounded rectangle and draws a stroke around it. The radius and stroke come from the app attributes
// rRadius / rStrokeWidth / rStrokeColor when the app declares them, and from setStrokeWidth/setStrokeColor.
package com.kproduce.roundcorners;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

final class RoundHelper {
    private final View view;
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;
    private float strokeWidth;

    RoundHelper(View view, AttributeSet attrs) {
        this.view = view;
        strokePaint.setStyle(Paint.Style.STROKE);
        Context context = view.getContext();
        // One radius serves all corners; the library also reads per-corner attributes such as
        // rTopLeftRadius, which are ignored here.
        radius = readAttr(context, attrs, "rRadius", false);
        strokeWidth = readAttr(context, attrs, "rStrokeWidth", false);
        strokePaint.setColor((int) readAttr(context, attrs, "rStrokeColor", true));
    }

    private static float readAttr(Context context, AttributeSet attrs, String name, boolean color) {
        // The attribute is looked up by name at run time and gives 0 when the app declares none;
        // the library declares these attributes itself.
        int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        if (id == 0) {
            return 0;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{id});
        float value = color ? a.getColor(0, 0) : a.getDimension(0, 0);
        a.recycle();
        return value;
    }

    /** Width in dp. */
    void setStrokeWidth(float width) {
        strokeWidth = width * view.getResources().getDisplayMetrics().density;
        view.invalidate();
    }

    void setStrokeColor(int color) {
        strokePaint.setColor(color);
        view.invalidate();
    }

    /** Called before the view draws itself; returns the canvas save count for after(). */
    int before(Canvas canvas) {
        rect.set(0, 0, view.getWidth(), view.getHeight());
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        int count = canvas.save();
        canvas.clipPath(path);
        return count;
    }

    void after(Canvas canvas, int count) {
        canvas.restoreToCount(count);
        if (strokeWidth > 0) {
            float half = strokeWidth / 2;
            rect.inset(half, half);
            strokePaint.setStrokeWidth(strokeWidth);
            float r = Math.max(0, radius - half);
            canvas.drawRoundRect(rect, r, r, strokePaint);
        }
    }
}

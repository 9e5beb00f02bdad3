// Replaces NewbieGuide 2.x (com.app.hubert.guide) HighLight: a view left uncovered by the guide's dim
// layer, as an oval grown by a padding in px.
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

public class HighLight {
    /**
     * Only OVAL exists here; the library's Shape also has CIRCLE, RECTANGLE and ROUND_RECTANGLE.
     */
    public enum Shape {
        OVAL
    }

    private final View view;
    private final int padding;

    HighLight(View view, int padding) {
        this.view = view;
        this.padding = padding;
    }

    /** The highlighted area in the coordinates of the given overlay view. */
    public RectF getRectF(View overlay) {
        int[] at = new int[2];
        int[] origin = new int[2];
        view.getLocationInWindow(at);
        overlay.getLocationInWindow(origin);
        float left = at[0] - origin[0];
        float top = at[1] - origin[1];
        return new RectF(left - padding, top - padding, left + view.getWidth() + padding, top + view.getHeight() + padding);
    }
}

/*
 * Sets up a themed Android dialog entirely in its constructor: the content is inflated from a
 * layout id, and then the window's size, gravity, background and optional animation are set, so
 * callers only find views and call show().
 */
package com.company.library.toolkit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;

/**
 * Dialog showing the caller's layout, inflated at once so findViewById works before show().
 * width and height are pixels or ViewGroup.LayoutParams.MATCH_PARENT (-1) / WRAP_CONTENT (-2);
 * gravity places the window (Gravity.BOTTOM for the sheets, Gravity.CENTER for messages). The
 * window itself is transparent, so only the layout's own background shows.
 */
public class BaseDialog extends Dialog {

    /**
     * animType 1 animates the window: sliding up from the bottom for Gravity.BOTTOM, the
     * standard dialog fade otherwise. Any other value shows it without animation.
     */
    private static final int ANIM_DEFAULT = 1;

    /**
     * @param canceledOnTouchOutside true closes the dialog on a touch outside its layout; Back
     *                               closes it in any case
     */
    public BaseDialog(Context context, int layoutId, int width, int height, int gravity,
                      boolean canceledOnTouchOutside, int animType) {
        super(context, android.R.style.Theme_Dialog);
        // Must come before setContentView, because the framework rejects window features requested
        // after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with the caller's context so the layout sees the app theme, not the dialog's.
        setContentView(LayoutInflater.from(context).inflate(layoutId, null));
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Zeroing the decor padding lets the layout reach the exact width and height passed in,
        // with no inset from the dialog theme.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setLayout(width, height);
        window.setGravity(gravity);
        if (animType == ANIM_DEFAULT) {
            // Only the vertical bits of gravity are compared, so Gravity.BOTTOM |
            // Gravity.CENTER_HORIZONTAL still gets the slide-up animation.
            window.setWindowAnimations((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM
                    ? android.R.style.Animation_InputMethod : android.R.style.Animation_Dialog);
        }
    }
}

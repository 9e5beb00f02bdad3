// Replaces LSwitch (com.liys.lswitch) BaseSwitch: a view holding a checked state that a tap toggles,
// reporting user toggles to its OnCheckedListener. A click listener set by the app replaces the toggle.
package com.liys.lswitch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract class BaseSwitch extends View implements View.OnClickListener {
    protected boolean checked;
    private OnCheckedListener onCheckedListener;

    public interface OnCheckedListener {
        void onChecked(boolean isChecked);
    }

    public BaseSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        setChecked(!checked);
        if (onCheckedListener != null) {
            onCheckedListener.onChecked(checked);
        }
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public void setOnCheckedListener(OnCheckedListener listener) {
        onCheckedListener = listener;
    }
}

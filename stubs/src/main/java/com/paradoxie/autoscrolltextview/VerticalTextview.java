// Replaces AutoVerticalTextview (com.paradoxie.autoscrolltextview) VerticalTextview: a TextSwitcher that
// reports a tap on its current text by that text's index. The app gives it no texts.
package com.paradoxie.autoscrolltextview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextSwitcher;

public class VerticalTextview extends TextSwitcher {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(getDisplayedChild());
            }
        });
    }
}

// Replaces AutoVerticalTextview (com.paradoxie.autoscrolltextview) VerticalTextview: a TextSwitcher that
// rolls its texts upward one after another every few seconds while attached, and reports a tap on the
// current text by its index.
package com.paradoxie.autoscrolltextview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

public class VerticalTextview extends TextSwitcher {
    private static final long INTERVAL = 3000;
    private final List<String> texts = new ArrayList<>();
    private int index = -1;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (!texts.isEmpty()) {
                index = (index + 1) % texts.size();
                setText(texts.get(index));
            }
            postDelayed(this, INTERVAL);
        }
    };

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView view = new TextView(getContext());
                view.setGravity(Gravity.CENTER_VERTICAL);
                view.setSingleLine(true);
                return view;
            }
        });
        TranslateAnimation in = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0);
        in.setDuration(300);
        TranslateAnimation out = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1);
        out.setDuration(300);
        setInAnimation(in);
        setOutAnimation(out);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null && index >= 0) {
                    onItemClickListener.onItemClick(index);
                }
            }
        });
    }

    /** The texts to roll through, starting from the first. */
    public void setTextList(List<String> list) {
        texts.clear();
        texts.addAll(list);
        index = -1;
        removeCallbacks(next);
        if (isAttachedToWindow()) {
            post(next);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(next);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}

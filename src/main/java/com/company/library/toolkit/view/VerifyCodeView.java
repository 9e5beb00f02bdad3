/*
 * Builds six equal-width bordered boxes in a row and stacks a full-size EditText over them in the
 * FrameLayout. The EditText holds the real input, limited to six numeric characters. A TextWatcher
 * copies each character into its box after every change and then notifies the listener.
 * getEditContent reads the same EditText, so the boxes only display its contents.
 */
package com.company.library.toolkit.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Six boxes for an SMS code. Digits are typed into a transparent field laid over the boxes and
 * each box shows one digit. The listener hears inputComplete when the sixth digit arrives and
 * invalidContent on every other change (typing the first five, or deleting).
 */
public class VerifyCodeView extends FrameLayout {

    /**
     * Box count, also used as the length filter and the completion length, so changing it changes
     * all three.
     */
    private static final int COUNT = 6;

    private final EditText editText;
    /**
     * Indexed by position in the code and filled in the constructor.
     */
    private final TextView[] textViews = new TextView[COUNT];
    /**
     * May be null; changes are then only mirrored into the boxes.
     */
    private InputCompleteListener inputCompleteListener;

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Turns dp sizes into pixels; for example, 48 dp at density 3 gives 144 px.
        float density = getResources().getDisplayMetrics().density;

        LinearLayout boxes = new LinearLayout(context);
        boxes.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < COUNT; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(Color.parseColor("#1B1C21"));
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            border.setCornerRadius(4 * density);
            border.setStroke((int) density, Color.parseColor("#D8D8D8"));
            box.setBackground(border);
            // Width 0 with weight 1 splits the row equally among the six boxes.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, (int) (48 * density), 1);
            lp.leftMargin = (int) (5 * density);
            lp.rightMargin = (int) (5 * density);
            boxes.addView(box, lp);
            textViews[i] = box;
        }
        // Added before the EditText, so the EditText is drawn on top and receives the touches.
        addView(boxes, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        editText = new EditText(context);
        editText.setBackground(null);
        // Transparent text and no cursor hide the field so that only the boxes show digits.
        // Long-click is turned off, so the selection menu does not open.
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.setLongClickable(false);
        // The number input type brings up a numeric keyboard.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Longer input, such as a paste, is cut to six characters.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(COUNT)});
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < COUNT; i++) {
                    // Every box is rewritten on each change, so deleting clears the trailing
                    // boxes. With three characters, boxes 0 to 2 show them and boxes 3 to 5 are
                    // emptied.
                    textViews[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
                if (inputCompleteListener != null) {
                    // Empty text after the last digit is deleted also goes to invalidContent.
                    if (s.length() == COUNT) {
                        inputCompleteListener.inputComplete();
                    } else {
                        inputCompleteListener.invalidContent();
                    }
                }
            }
        });
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    /**
     * The digits typed so far, for example "123456" once complete.
     */
    public String getEditContent() {
        return editText.getText().toString();
    }

    public interface InputCompleteListener {

        void inputComplete();

        void invalidContent();
    }
}

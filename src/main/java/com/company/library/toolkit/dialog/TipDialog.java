/*
 * Builds its whole view tree in the constructor (a white rounded card, a hidden title, the
 * message, a hairline and a two-button row) and keeps the parts that setters change as final
 * fields. Callers fill it after construction with setTextDes, setButton1 and setButton2, and
 * optionally setPromptTitle, then call show(). A tap goes from the row's TextView to the caller's
 * listener together with this dialog, so the listener chooses whether to dismiss.
 */
package com.company.library.toolkit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Centred confirmation dialog: an optional bold title, the message, and a row with button1 on
 * the left and button2 on the right. Each button runs its listener, which decides whether to
 * dismiss. setCancleGone removes button2.
 */
public class TipDialog extends Dialog {

    private final TextView titleView;
    private final TextView desView;
    private final TextView button1;
    private final TextView button2;
    /**
     * Vertical line between the two buttons; it is hidden along with button2 so no line is left at
     * the row's edge.
     */
    private final View buttonDivider;

    public TipDialog(Context context) {
        super(context, android.R.style.Theme_Dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        // dp to px: at density 3 the 20 dp padding is 60 px.
        int pad = (int) (20 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(10 * density);
        root.setBackground(background);

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.parseColor("#1B1C21"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setPadding(pad, pad, pad, 0);
        // Starts GONE, so a dialog without a title has the message at the top with only its own
        // padding.
        titleView.setVisibility(View.GONE);
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        desView = new TextView(context);
        desView.setGravity(Gravity.CENTER);
        desView.setTextColor(Color.parseColor("#5C5F66"));
        desView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Adds 4 dp between lines on top of the normal line height (multiplier 1).
        desView.setLineSpacing(4 * density, 1f);
        desView.setPadding(pad, pad, pad, pad);
        root.addView(desView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#E5E5E5"));
        // The hairline is half a dp but never under 1 px: density 1.5 gives (int) 0.75 = 0, which
        // is raised to 1, and density 4 gives 2.
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, (int) (0.5f * density))));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        button1 = newButton(context, "#5C5F66");
        // Width 0 with weight 1 on both buttons splits the row into equal halves 48 dp high, with
        // the divider's hairline in between.
        buttons.addView(button1, new LinearLayout.LayoutParams(0, (int) (48 * density), 1));
        buttonDivider = new View(context);
        buttonDivider.setBackgroundColor(Color.parseColor("#E5E5E5"));
        buttons.addView(buttonDivider, new LinearLayout.LayoutParams(Math.max(1, (int) (0.5f * density)), ViewGroup.LayoutParams.MATCH_PARENT));
        button2 = newButton(context, "#1B1C21");
        buttons.addView(button2, new LinearLayout.LayoutParams(0, (int) (48 * density), 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 80% of the screen width, set after setContentView: on a 1080 px wide screen the card is
        // 864 px wide, and its height follows the content.
        window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    /**
     * Buttons are plain centred TextViews; one that setButton1 or setButton2 never set shows no
     * text and does nothing on a tap, but still keeps its half of the row.
     */
    private static TextView newButton(Context context, String color) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(Color.parseColor(color));
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return button;
    }

    /**
     * Shows the title line above the message; without this call there is none.
     */
    public void setPromptTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }

    public void setTextDes(String text) {
        // Without this call the message area keeps its padding and stays empty.
        desView.setText(text);
    }

    /**
     * Colour of the message text as a colour int (not a resource id).
     */
    public void setTextDesColor(int color) {
        desView.setTextColor(color);
    }

    /**
     * Left button.
     */
    public void setButton1(String text, final DialogButtonOnClickListener listener) {
        setButton(button1, text, listener);
    }

    /**
     * Right button.
     */
    public void setButton2(String text, final DialogButtonOnClickListener listener) {
        setButton(button2, text, listener);
    }

    /**
     * Removes button2 and its divider, so button1 fills the row.
     */
    public void setCancleGone() {
        button2.setVisibility(View.GONE);
        buttonDivider.setVisibility(View.GONE);
    }

    /**
     * The listener is captured when the button is set; calling again replaces both the text and
     * the listener.
     */
    private void setButton(TextView button, String text, final DialogButtonOnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes this dialog so that a shared listener can dismiss or change the one it
                // was shown in.
                listener.onClick(v, TipDialog.this);
            }
        });
    }

    public interface DialogButtonOnClickListener {
        /**
         * view is the button that was tapped.
         */
        void onClick(View view, TipDialog dialog);
    }
}

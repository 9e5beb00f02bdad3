/*
 * Builds the loading box in code, with no layout file: a vertical LinearLayout holding a
 * ProgressBar and a TextView, placed in a transparent, centred dialog window. The public
 * constructor gives a spinner alone. A message has to go through Builder, the only way to reach
 * the private two-argument constructor.
 */
package com.company.library.toolkit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Small dark box with a spinner and an optional message below it. A touch outside does not close
 * it; Back does.
 */
public class LoadingDialog extends Dialog {

    /**
     * Spinner only, no message.
     */
    public LoadingDialog(Context context) {
        this(context, null);
    }

    private LoadingDialog(Context context, String message) {
        super(context, android.R.style.Theme_Dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The sizes below are dp converted to pixels; at density 2, pad is 40 px and the minimum
        // width is 200 px.
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (20 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setMinimumWidth((int) (100 * density));
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        // ARGB black with alpha CC, so the box is partly see-through.
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(8 * density);
        root.setBackground(background);

        root.addView(new ProgressBar(context), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        messageView.setPadding(0, (int) (10 * density), 0, 0);
        if (message == null || message.length() == 0) {
            // GONE rather than INVISIBLE, so the unused text takes no space and the box shrinks
            // around the spinner.
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setText(message);
        }
        root.addView(messageView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        // The window's own background is cleared so that only the rounded box shows.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.CENTER);
    }

    /**
     * Builds a LoadingDialog with a message, for example
     * new LoadingDialog.Builder(activity).setMessage("正在上传...").create().
     */
    public static class Builder {

        private final Context context;
        /**
         * Stays null unless setMessage is called; null or empty gives the spinner-only dialog.
         */
        private String message;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public LoadingDialog create() {
            // Each call builds a new dialog, so one Builder can create several.
            return new LoadingDialog(context, message);
        }
    }
}

/*
 * Folds long text in a TextView to a set number of lines and appends a tappable coloured label
 * that reveals the full text. The fold is computed in a one-shot global layout listener, because
 * measuring needs the view's real width. The label's click calls the same method again with
 * expanded true, which sets the plain text and ends the cycle.
 */
package com.company.library.toolkit.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public final class TextViewUtils {

    /**
     * Static helpers only; no instances.
     */
    private TextViewUtils() {
    }

    /**
     * Shows text folded to about maxLines lines, ending in "…" and the label endText in the colour
     * endColorRes. Tapping the label unfolds the whole text (the label then goes away). With
     * expanded true, or when the text fits, the whole text is shown at once without the label.
     * The fold is measured after the view is laid out, so this can be called before it is shown.
     */
    public static void toggleEllipsize(final Context context, final TextView textView, final int maxLines,
                                       final String text, final String endText, final int endColorRes,
                                       final boolean expanded) {
        if (expanded) {
            textView.setText(text);
            return;
        }
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the fold runs once per call; otherwise every later layout pass,
                // including the one started by setText below, would fold the text again.
                textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                TextPaint paint = textView.getPaint();
                // Width left for text on one line once horizontal padding is taken off.
                int lineWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                // The label and a little slack for the wrapping of the last line are kept free.
                float avail = lineWidth * maxLines - paint.measureText(endText) - paint.measureText("…") * 2;
                // The text is ellipsized as one long line of width avail. For example, width 300
                // px with no padding, maxLines 2, a 40 px label and a 10 px "…" give 600 - 40 - 20
                // = 540 px of text before the ellipsis.
                CharSequence folded = TextUtils.ellipsize(text, paint, avail, TextUtils.TruncateAt.END);
                // ellipsize hands back the whole text when it fits in avail, so a length not
                // shorter than the text means there is no fold and no label.
                if (folded.length() >= text.length()) {
                    textView.setText(text);
                    return;
                }
                SpannableStringBuilder builder = new SpannableStringBuilder(folded);
                // Start offset of the label, so the span covers only the appended label and not
                // the folded text.
                int start = builder.length();
                builder.append(endText);
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // Re-entering with expanded true replaces the spannable with the plain
                        // text, which removes the label.
                        toggleEllipsize(context, textView, maxLines, text, endText, endColorRes, true);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // The colour is resolved each time the span is drawn.
                        ds.setColor(ContextCompat.getColor(context, endColorRes));
                        ds.setUnderlineText(false);
                    }
                }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Without LinkMovementMethod the ClickableSpan would not receive taps.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                // A highlight colour of 0 hides the pressed highlight on the label.
                textView.setHighlightColor(0);
                textView.setText(builder);
            }
        });
    }
}

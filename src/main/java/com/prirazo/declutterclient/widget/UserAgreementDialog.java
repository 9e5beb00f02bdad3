/*
 * Builds the consent dialog's text in the constructor: a fixed sentence with two clickable spans,
 * each routed to its own listener method. Reject and agree buttons dismiss the dialog before they
 * report the choice. The optional content text above is set separately, and showDialog centres the
 * window before showing it. Every click calls the listener without a null check, so it must be
 * non-null.
 */
package com.prirazo.declutterclient.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.prirazo.declutterclient.R;

/**
 * 首次启动的用户协议与隐私政策弹窗. The listener gets ("", 0) for reject and ("", 1) for accept; the two
 * links in the text go to clickAgreementListener and clickPrivacyListener.
 */
public class UserAgreementDialog extends Dialog {

    private final OnDialogClickListener onDialogClickListener;
    private TextView content;

    public interface OnDialogClickListener {
        void clickListener(String data, int i);

        void clickAgreementListener();

        void clickPrivacyListener();
    }

    public UserAgreementDialog(Context context, OnDialogClickListener onDialogClickListener) {
        super(context, R.style.CustomDialog);
        this.onDialogClickListener = onDialogClickListener;
        setContentView(R.layout.dialog_user_agreement);
        content = findViewById(R.id.tev_content);

        TextView links = findViewById(R.id.tev_links);
        SpannableStringBuilder text = new SpannableStringBuilder("请您务必审慎阅读、充分理解");
        appendLink(text, "《用户协议》", new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                onDialogClickListener.clickAgreementListener();
            }
        });
        text.append("和");
        appendLink(text, "《隐私政策》", new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                onDialogClickListener.clickPrivacyListener();
            }
        });
        text.append("各条款，了解我们收集、使用和保护您个人信息的方式。您点击“同意”即表示已阅读并同意全部条款，我们将为您开启相关服务。");
        links.setText(text);
        // Without LinkMovementMethod the spans are drawn but taps on them never reach onClick.
        links.setMovementMethod(LinkMovementMethod.getInstance());

        findViewById(R.id.tev_reject).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dismiss runs before the callback, so a listener that finishes the activity or
                // opens another dialog does so with this one already closed.
                dismiss();
                onDialogClickListener.clickListener("", 0);
            }
        });
        findViewById(R.id.tev_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                onDialogClickListener.clickListener("", 1);
            }
        });
    }

    private static void appendLink(SpannableStringBuilder text, String link, ClickableSpan span) {
        // start is taken before the append, so the span covers exactly the new link: the lead
        // sentence is 13 characters, so 《用户协议》 spans 13 to 19. EXCLUSIVE_EXCLUSIVE keeps the later
        // 和 out of the link.
        int start = text.length();
        text.append(link);
        text.setSpan(span, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Text shown above the agreement links; empty shows none.
     */
    public void setContentText(String text) {
        content.setText(text);
        // text must not be null, because isEmpty is called on it.
        content.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void showDialog() {
        // Gravity is set before show so the window opens centred.
        getWindow().setGravity(Gravity.CENTER);
        show();
    }
}

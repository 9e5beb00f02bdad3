/*
 * Shows or hides the soft keyboard through the system InputMethodManager, acting either on a given
 * text view or on whichever view has focus in an activity. It holds no state, and each call looks
 * up the service from the context it is given.
 */
package com.company.library.toolkit.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

public class KeyBoardUtil {

    private KeyBoardUtil() {
        /** cannot be instantiated **/
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 打开软键盘
     *
     * @param editText    输入框
     * @param context     上下文
     */
    public static void openKeyboard(TextView editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // showSoftInput asks for the keyboard on behalf of this view, which needs to hold input
        // focus.
        imm.showSoftInput(editText, InputMethodManager.HIDE_NOT_ALWAYS);
        // 软键盘的显示或隐藏（不管键盘是什么状态，都会相反显示【即没显示则显示，显示了则隐藏】）
        imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * 关闭软键盘
     *
     * @param editText    输入框
     * @param context     上下文
     */
    public static void closeKeyboard(TextView editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token ties the request to the view's window; a view not yet attached has no
        // token, and nothing is hidden.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }


    /**
     * 隐藏键盘(没输入文本隐藏键盘时可使用)
     *
     * @param activity
     */
    public static void hideKeyboard(Activity activity) {

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without a focused view there is no window token to pass, so the call does nothing.
        if (activity.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}

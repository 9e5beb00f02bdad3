/*
 * Gives every screen one lifecycle. onCreate registers the activity with ActivityManager, runs the
 * pre-layout hook, inflates the layout, colours the status bar, binds views with ButterKnife, and
 * then calls initView and initData, so both hooks can use bound views. onDestroy undoes this: it
 * dismisses any loading dialog, unbinds the views and reports the activity to ActivityManager. The
 * show and hide helpers share one loading dialog per screen.
 */
package com.prirazo.declutterclient.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.company.library.toolkit.dialog.LoadingDialog;
import com.company.library.toolkit.dialog.TipDialog;
import com.company.library.toolkit.utils.KeyBoardUtil;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.utils.ActivityManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's screens: sets the layout from getLayoutId(), binds the views, then calls
 * initView() and initData(). Requests are tagged with TAG, which StringResponseCallback cancels on
 * code 100403.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected static final String TAG = "BaseActivity";
    /**
     * Holds the same object as this, so subclasses and anonymous listeners can use it as a
     * Context.
     */
    protected Activity mContext;
    private Unbinder unbinder;
    /**
     * Created lazily by showLoadingDialog and replaced when a message is given; hideLoadingDialog
     * and onDestroy only dismiss it.
     */
    private LoadingDialog loadingDialog;

    protected abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ActivityManager.ins().addActivity(this);
        onBeforeSetContentLayout();
        setContentView(getLayoutId());
        // Runs after setContentView, so the colour a subclass returns applies to the window that
        // holds the layout; the default returns the current colour unchanged.
        getWindow().setStatusBarColor(setStatusBarColor());
        // Binding must follow setContentView, because the views to bind exist only once the layout
        // is inflated.
        unbinder = ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * Runs just before the layout is set.
     */
    protected void onBeforeSetContentLayout() {
    }

    /**
     * The status bar colour; by default the one the theme gives.
     */
    protected int setStatusBarColor() {
        return getWindow().getStatusBarColor();
    }

    public void showText(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * A message with one confirm button that closes it.
     */
    public void showMsgDialog(String msg) {
        TipDialog dialog = new TipDialog(this);
        dialog.setTextDes(msg);
        dialog.setCancleGone();
        dialog.setButton1(getString(R.string.action_confirm), new TipDialog.DialogButtonOnClickListener() {
            @Override
            public void onClick(View v, TipDialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    /**
     * Dismisses any earlier dialog and builds a new one with the text of msgId, which the
     * no-argument showLoadingDialog then reuses.
     */
    public void showLoadingDialog(int msgId) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = new LoadingDialog.Builder(this).setMessage(getString(msgId)).create();
        loadingDialog.show();
    }

    public void hideLoadingDialog() {
        // Does nothing when no dialog exists or it is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void closeKeyboard() {
        KeyBoardUtil.hideKeyboard(this);
    }

    public void hideSoftKeyboard(View view) {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    protected void onDestroy() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Pairs with the addActivity call made in onCreate.
        ActivityManager.ins().finishActivity(this);
        super.onDestroy();
    }
}

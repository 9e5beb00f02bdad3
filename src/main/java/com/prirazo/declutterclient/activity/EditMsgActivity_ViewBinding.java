/*
 * Binds EditMsgActivity's views and clicks with ButterKnife. The constructor looks up each id in
 * the source view, casts it and stores it in the matching field of the target, and gives the
 * header, birthday and city rows debounced listeners that forward to onViewClicked. unbind()
 * reverses this by nulling every field and removing those three listeners, and may run only once
 * per binding.
 */
package com.prirazo.declutterclient.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.company.library.toolkit.view.TopBar;
import com.prirazo.declutterclient.R;

public class EditMsgActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind(); a null here marks the binding as already released.
     */
    private EditMsgActivity target;

    /**
     * The three clickable rows are kept so that unbind() can detach their listeners.
     */
    private View view7f09022c;
    private View view7f090224;
    private View view7f090227;

    @UiThread
    public EditMsgActivity_ViewBinding(EditMsgActivity target) {
        // Binds against the whole window, so the activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditMsgActivity_ViewBinding(final EditMsgActivity target, View source) {
        this.target = target;

        View view;
        // A missing or wrongly typed view throws here with the field's description, so the layout
        // and the fields must stay in step.
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
        target.ck_man = Utils.findRequiredViewAsType(source, R.id.ck_man, "field 'ck_man'", RadioButton.class);
        target.ll_man = Utils.findRequiredViewAsType(source, R.id.ll_man, "field 'll_man'", LinearLayout.class);
        target.ll_woman = Utils.findRequiredViewAsType(source, R.id.ll_woman, "field 'll_woman'", LinearLayout.class);
        target.ck_woman = Utils.findRequiredViewAsType(source, R.id.ck_woman, "field 'ck_woman'", RadioButton.class);
        target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ImageView.class);
        // The row is fetched untyped first because the same view is both cast into the field and
        // given the listener.
        view = Utils.findRequiredView(source, R.id.rl_header, "field 'rlHeader' and method 'onViewClicked'");
        target.rlHeader = Utils.castView(view, R.id.rl_header, "field 'rlHeader'", RelativeLayout.class);
        view7f09022c = view;
        // Debouncing ignores repeated clicks that arrive in quick succession on the bound views,
        // so one tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tevBirthname = Utils.findRequiredViewAsType(source, R.id.tev_birthname, "field 'tevBirthname'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_birth, "field 'rlBirth' and method 'onViewClicked'");
        target.rlBirth = Utils.castView(view, R.id.rl_birth, "field 'rlBirth'", RelativeLayout.class);
        view7f090224 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tevCityname = Utils.findRequiredViewAsType(source, R.id.tev_cityname, "field 'tevCityname'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_city, "field 'rlCity' and method 'onViewClicked'");
        target.rlCity = Utils.castView(view, R.id.rl_city, "field 'rlCity'", RelativeLayout.class);
        view7f090227 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tevIntroductionnum = Utils.findRequiredViewAsType(source, R.id.tev_introductionnum, "field 'tevIntroductionnum'", TextView.class);
        target.editIntroduction = Utils.findRequiredViewAsType(source, R.id.edit_introduction, "field 'editIntroduction'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditMsgActivity target = this.target;
        // A second unbind() throws rather than clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topBar = null;
        target.ck_man = null;
        target.ll_man = null;
        target.ll_woman = null;
        target.ck_woman = null;
        target.editName = null;
        target.header = null;
        target.rlHeader = null;
        target.tevBirthname = null;
        target.rlBirth = null;
        target.tevCityname = null;
        target.rlCity = null;
        target.tevIntroductionnum = null;
        target.editIntroduction = null;

        // Detaching the listeners drops their hold on the activity once the binding is released.
        view7f09022c.setOnClickListener(null);
        view7f09022c = null;
        view7f090224.setOnClickListener(null);
        view7f090224 = null;
        view7f090227.setOnClickListener(null);
        view7f090227 = null;
    }
}

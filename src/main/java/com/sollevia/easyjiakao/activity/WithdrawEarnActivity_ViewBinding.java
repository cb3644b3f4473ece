/*
 * Binds WithdrawEarnActivity to its layout. The constructor looks up the balance TextView and the
 * amount EditText into the activity's fields. It attaches a click listener to each of the six
 * preset views and the confirm button, and every listener calls onViewClicked. Each clickable view
 * is kept in its own field so that unbind can detach its listener. unbind is valid once after
 * construction; a second call throws because target is already null.
 */
package com.sollevia.easyjiakao.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollevia.easyjiakao.R;

public class WithdrawEarnActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; setting it to null is what marks the bindings as
     * cleared.
     */
    private WithdrawEarnActivity target;

    /**
     * These view fields are held only so that unbind can remove each listener.
     */
    private View viewTvMoney1;
    private View viewTvMoney2;
    private View viewTvMoney3;
    private View viewTvMoney4;
    private View viewTvMoney5;
    private View viewTvMoney6;
    private View viewBtnConfirm;

    @UiThread
    public WithdrawEarnActivity_ViewBinding(final WithdrawEarnActivity target, View source) {
        this.target = target;

        // Scratch reference reused for each clickable lookup.
        View view;
        // The required lookups fail with the quoted description when the id is missing or the type
        // differs. A mismatched layout therefore fails at binding rather than at first use.
        target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
        target.mEtMum = Utils.findRequiredViewAsType(source, R.id.et_mum, "field 'mEtMum'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_money1, "method 'onViewClicked'");
        viewTvMoney1 = view;
        // DebouncingOnClickListener ignores further clicks on debounced views until the current
        // click has been handled and re-enabling is posted to the main thread. This guards confirm
        // against a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_money2, "method 'onViewClicked'");
        viewTvMoney2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_money3, "method 'onViewClicked'");
        viewTvMoney3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_money4, "method 'onViewClicked'");
        viewTvMoney4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_money5, "method 'onViewClicked'");
        viewTvMoney5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_money6, "method 'onViewClicked'");
        viewTvMoney6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
        viewBtnConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy keeps the activity reachable for clearing its fields after this.target is
        // set to null.
        WithdrawEarnActivity target = this.target;
        // This check makes a second unbind fail instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the activity's view fields so that it holds no views after unbinding.
        target.mTvMoney = null;
        target.mEtMum = null;

        // Each listener is removed before its view reference is dropped, so the views no longer
        // call back into the activity.
        viewTvMoney1.setOnClickListener(null);
        viewTvMoney1 = null;
        viewTvMoney2.setOnClickListener(null);
        viewTvMoney2 = null;
        viewTvMoney3.setOnClickListener(null);
        viewTvMoney3 = null;
        viewTvMoney4.setOnClickListener(null);
        viewTvMoney4 = null;
        viewTvMoney5.setOnClickListener(null);
        viewTvMoney5 = null;
        viewTvMoney6.setOnClickListener(null);
        viewTvMoney6 = null;
        viewBtnConfirm.setOnClickListener(null);
        viewBtnConfirm = null;
    }
}

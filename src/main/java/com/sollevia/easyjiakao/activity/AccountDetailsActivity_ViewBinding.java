/*
 * Wires AccountDetailsActivity to its layout: the constructor looks up the balance label and the
 * list by id, throwing if either is absent, and stores them in the activity's fields. It also
 * routes withdraw-button clicks through a debouncing listener to onViewClicked, and unbind undoes
 * each step.
 */
package com.sollevia.easyjiakao.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollevia.easyjiakao.R;

public class AccountDetailsActivity_ViewBinding implements Unbinder {
    private AccountDetailsActivity target;

    private View withdrawView;

    @UiThread
    public AccountDetailsActivity_ViewBinding(final AccountDetailsActivity target, View source) {
        this.target = target;

        target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        withdrawView = Utils.findRequiredView(source, R.id.tv_withdraw, "method 'onViewClicked'");
        withdrawView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountDetailsActivity target = this.target;
        // Unbinding twice throws, and target is cleared before the fields so the binding keeps no
        // reference to the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvMoney = null;
        target.mRv = null;

        // Removing the listener drops the click handler's hold on the activity.
        withdrawView.setOnClickListener(null);
        withdrawView = null;
    }
}

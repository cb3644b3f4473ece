/*
 * Connects ActiveBillListActivity to its layout: the constructor assigns the count label and the
 * list found by id to the activity's fields, throwing if either is absent. Clicks on the how-to
 * link go through a debouncing listener to onViewClicked, and unbind undoes each step.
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

public class ActiveBillListActivity_ViewBinding implements Unbinder {
    private ActiveBillListActivity target;

    private View howtoView;

    @UiThread
    public ActiveBillListActivity_ViewBinding(final ActiveBillListActivity target, View source) {
        this.target = target;

        target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        howtoView = Utils.findRequiredView(source, R.id.tv_howto, "method 'onViewClicked'");
        howtoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ActiveBillListActivity target = this.target;
        // Unbinding twice throws, and target is cleared first so the binding holds no reference to
        // the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvNumber = null;
        target.mRv = null;

        // Detaching the listener releases the handler's reference to the activity.
        howtoView.setOnClickListener(null);
        howtoView = null;
    }
}

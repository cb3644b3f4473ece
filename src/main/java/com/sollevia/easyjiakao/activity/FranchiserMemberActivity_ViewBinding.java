/*
 * Stores BuyVipActivity's sibling screen's RecyclerView in FranchiserMemberActivity.mRv and clears
 * it again on unbind.
 */
package com.sollevia.easyjiakao.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollevia.easyjiakao.R;

public class FranchiserMemberActivity_ViewBinding implements Unbinder {
  private FranchiserMemberActivity target;

  @UiThread
  public FranchiserMemberActivity_ViewBinding(FranchiserMemberActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a RecyclerView.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FranchiserMemberActivity target = this.target;
    // A second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
  }
}

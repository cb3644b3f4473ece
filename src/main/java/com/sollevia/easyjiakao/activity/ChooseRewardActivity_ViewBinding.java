/*
 * Binds ChooseRewardActivity's GridView field to the gridView view of the given layout, and clears
 * it again in unbind.
 */
package com.sollevia.easyjiakao.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollevia.easyjiakao.R;

public class ChooseRewardActivity_ViewBinding implements Unbinder {
  private ChooseRewardActivity target;

  @UiThread
  public ChooseRewardActivity_ViewBinding(ChooseRewardActivity target, View source) {
    this.target = target;

    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'mGridView'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseRewardActivity target = this.target;
    // unbind works only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridView = null;
  }
}

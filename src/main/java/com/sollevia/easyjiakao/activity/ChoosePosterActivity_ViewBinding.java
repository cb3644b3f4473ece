/*
 * Binds ChoosePosterActivity's GridView field to the gridView view of the given layout, and clears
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

public class ChoosePosterActivity_ViewBinding implements Unbinder {
  private ChoosePosterActivity target;

  @UiThread
  public ChoosePosterActivity_ViewBinding(ChoosePosterActivity target, View source) {
    this.target = target;

    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'mGridView'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoosePosterActivity target = this.target;
    // Calling unbind a second time throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridView = null;
  }
}

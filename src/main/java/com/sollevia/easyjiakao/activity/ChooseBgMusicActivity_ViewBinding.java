/*
 * Binds ChooseBgMusicActivity's RecyclerView field to the rv view of the given layout, and clears
 * it again in unbind.
 */
package com.sollevia.easyjiakao.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollevia.easyjiakao.R;

public class ChooseBgMusicActivity_ViewBinding implements Unbinder {
  private ChooseBgMusicActivity target;

  @UiThread
  public ChooseBgMusicActivity_ViewBinding(ChooseBgMusicActivity target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseBgMusicActivity target = this.target;
    // The binding can be released only once; a second call throws because target has already been
    // set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
  }
}

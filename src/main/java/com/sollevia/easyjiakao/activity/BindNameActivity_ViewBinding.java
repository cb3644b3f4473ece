/*
 * Looks up the phone and name edit texts for BindNameActivity and passes confirm-button clicks to
 * its no-argument onViewClicked, which reads the fields itself. unbind clears both fields and the
 * listener, and it throws if the binding was already cleared.
 */
package com.sollevia.easyjiakao.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollevia.easyjiakao.R;

public class BindNameActivity_ViewBinding implements Unbinder {
  private BindNameActivity target;

  private View confirmButtonView;

  @UiThread
  public BindNameActivity_ViewBinding(final BindNameActivity target, View source) {
    this.target = target;

    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    View view;
    // Only a method uses this id, so the view stays a plain View and is kept just so unbind can
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    confirmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on because the handler takes no arguments.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.mEtName = null;

    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
  }
}

/*
 * Binds OtherPayActivity's QR image and share button from a given root view and sends share-button
 * clicks to the activity's onViewClicked through a debouncing listener. The constructor fills the
 * activity's fields, and unbind later clears them and detaches the listener. unbind may run only
 * once per binding.
 */
package com.sollevia.easyjiakao.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollevia.easyjiakao.R;

public class OtherPayActivity_ViewBinding implements Unbinder {
  private OtherPayActivity target;

  /**
   * Kept so unbind can detach the click listener even after the activity's own field has been
   * nulled.
   */
  private View shareView;

  @UiThread
  public OtherPayActivity_ViewBinding(final OtherPayActivity target, View source) {
    this.target = target;

    View view;
    target.mIvQr = Utils.findRequiredViewAsType(source, R.id.iv_qr, "field 'mIvQr'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'mBtnShare' and method 'onViewClicked'");
    target.mBtnShare = Utils.castView(view, R.id.btn_share, "field 'mBtnShare'", Button.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherPayActivity target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvQr = null;
    target.mBtnShare = null;

    shareView.setOnClickListener(null);
    shareView = null;
  }
}

/*
 * Connects the dialog's tv_wx view to its mTvWx field and sends taps on that view to onViewClicked
 * through a debouncing listener; unbind undoes both. The constructor fails if the view is absent
 * from the source hierarchy, and unbind may run only once, throwing on a second call.
 */
package com.sollevia.easyjiakao.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollevia.easyjiakao.R;

public class WeChatLoginDialog_ViewBinding implements Unbinder {
  private WeChatLoginDialog target;

  private View viewTvWx;

  @UiThread
  public WeChatLoginDialog_ViewBinding(WeChatLoginDialog target, View source) {
    this.target = target;

    View view;
    target.mTvWx = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_wx, "field 'mTvWx' and method 'onViewClicked'")
        , R.id.tv_wx, "field 'mTvWx'", TextView.class);
    // Kept so that unbind can detach the click listener from the same view.
    viewTvWx = view;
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
    WeChatLoginDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvWx = null;

    viewTvWx.setOnClickListener(null);
    viewTvWx = null;
  }
}

/*
 * Binds SimulationInfoActivity's photo, name and five text views from a root view and sends
 * confirm-button clicks to onViewClicked through a debouncing listener. unbind nulls those fields
 * and removes the listener. It may run once, and a second call throws.
 */
package com.sollevia.easyjiakao.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollevia.easyjiakao.R;

public class SimulationInfoActivity_ViewBinding implements Unbinder {
  private SimulationInfoActivity target;

  /**
   * Held only so unbind can detach the confirm listener.
   */
  private View confirmView;

  @UiThread
  public SimulationInfoActivity_ViewBinding(final SimulationInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired lookup fails with the quoted field name if the layout lacks that ID or the
    // view has the wrong type.
    target.mIvPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'mIvPhoto'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'mTv1'", TextView.class);
    target.mTv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'mTv2'", TextView.class);
    target.mTv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'mTv3'", TextView.class);
    target.mTv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'mTv4'", TextView.class);
    target.mTv5 = Utils.findRequiredViewAsType(source, R.id.tv5, "field 'mTv5'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    confirmView = view;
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
    SimulationInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields is what makes the next unbind call fail at the
    // check above.
    this.target = null;

    target.mIvPhoto = null;
    target.mTvName = null;
    target.mTv1 = null;
    target.mTv2 = null;
    target.mTv3 = null;
    target.mTv4 = null;
    target.mTv5 = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}

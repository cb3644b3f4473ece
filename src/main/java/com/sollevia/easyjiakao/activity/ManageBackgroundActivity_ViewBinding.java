/*
 * Looks up ManageBackgroundActivity's six view fields in the inflated root and forwards clicks on
 * btn_open to onViewClicked(); unbind reverses both. A missing id or a wrong view type throws
 * during binding, and a second unbind call throws.
 */
package com.sollevia.easyjiakao.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollevia.easyjiakao.R;

public class ManageBackgroundActivity_ViewBinding implements Unbinder {
  private ManageBackgroundActivity target;

  /**
   * Kept only so unbind can detach the button's click listener.
   */
  private View viewOpen;

  @UiThread
  public ManageBackgroundActivity_ViewBinding(final ManageBackgroundActivity target, View source) {
    this.target = target;

    View view;
    target.mIvPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'mIvPhoto'", ImageView.class);
    target.mTvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'mTvId'", TextView.class);
    target.mTvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'mTvNick'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_open, "field 'mBtnOpen' and method 'onViewClicked'");
    target.mBtnOpen = Utils.castView(view, R.id.btn_open, "field 'mBtnOpen'", Button.class);
    viewOpen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The activity's handler takes no View argument, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'mLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManageBackgroundActivity target = this.target;
    // Makes unbind single-use: a second call throws here instead of failing later on views that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPhoto = null;
    target.mTvId = null;
    target.mTvNick = null;
    target.mTvDesc = null;
    target.mBtnOpen = null;
    target.mLayout = null;

    // Detaching the listener drops the reference the anonymous listener holds to the activity.
    viewOpen.setOnClickListener(null);
    viewOpen = null;
  }
}

/*
 * Wires MainActivity's layout into sixteen view fields and sends clicks from fourteen views to one
 * onViewClicked method, which must branch on the clicked View's id. Three views, the photo, the
 * VIP row and the ad image, are both stored in fields and clickable. The other eleven clickable
 * views have no field and are reachable only through the matching private View here. The
 * constructor resolves everything against source in one pass, and unbind clears it, first the
 * activity fields and then the listeners.
 */
package com.sollevia.easyjiakao.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollevia.easyjiakao.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind reads it as the marker of whether bindings are
   * still live.
   */
  private MainActivity target;

  /**
   * One reference per clickable view, kept so unbind can remove its listener; the order matches
   * the order listeners are attached.
   */
  private View ivPhotoView;
  private View layoutVipView;
  private View ivAdView;
  private View ivDotView;
  private View ivFreeView;
  private View ivMoniView;
  private View tvProjectView;
  private View tvErrorView;
  private View tvInviteView;
  private View ivLocalView;
  private View tvCollectionView;
  private View tvRecordView;
  private View tvProtocolView;
  private View tvFlowView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    View view;
    // The description string is only used in the exception message if iv_photo is absent, and
    // castView then checks that the view really is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_photo, "field 'mIvPhoto' and method 'onViewClicked'");
    target.mIvPhoto = Utils.castView(view, R.id.iv_photo, "field 'mIvPhoto'", ImageView.class);
    ivPhotoView = view;
    // Each DebouncingOnClickListener drops further clicks, on this or any other debounced view,
    // until the main thread has run the re-enable step it posts, so a fast double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is the constructor parameter, captured by the anonymous listener, so the view
        // keeps the activity reachable until unbind clears the listener.
        target.onViewClicked(v);
      }
    });
    // Views needed only as fields use findRequiredViewAsType, which combines the lookup and the
    // type check in one call.
    target.mRg1 = Utils.findRequiredViewAsType(source, R.id.rg1, "field 'mRg1'", RadioGroup.class);
    target.mRg2 = Utils.findRequiredViewAsType(source, R.id.rg2, "field 'mRg2'", RadioGroup.class);
    target.mTvVip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'mTvVip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_vip, "field 'mLayoutVip' and method 'onViewClicked'");
    target.mLayoutVip = Utils.castView(view, R.id.layout_vip, "field 'mLayoutVip'", LinearLayout.class);
    layoutVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'mIvVip'", ImageView.class);
    // rb1 to rb8 are bound as fields only; no listener is attached to them here.
    target.mRb1 = Utils.findRequiredViewAsType(source, R.id.rb1, "field 'mRb1'", RadioButton.class);
    target.mRb2 = Utils.findRequiredViewAsType(source, R.id.rb2, "field 'mRb2'", RadioButton.class);
    target.mRb3 = Utils.findRequiredViewAsType(source, R.id.rb3, "field 'mRb3'", RadioButton.class);
    target.mRb4 = Utils.findRequiredViewAsType(source, R.id.rb4, "field 'mRb4'", RadioButton.class);
    target.mRb5 = Utils.findRequiredViewAsType(source, R.id.rb5, "field 'mRb5'", RadioButton.class);
    target.mRb6 = Utils.findRequiredViewAsType(source, R.id.rb6, "field 'mRb6'", RadioButton.class);
    target.mRb7 = Utils.findRequiredViewAsType(source, R.id.rb7, "field 'mRb7'", RadioButton.class);
    target.mRb8 = Utils.findRequiredViewAsType(source, R.id.rb8, "field 'mRb8'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.iv_ad, "field 'mIvAd' and method 'onViewClicked'");
    target.mIvAd = Utils.castView(view, R.id.iv_ad, "field 'mIvAd'", ImageView.class);
    ivAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'mTvId'", TextView.class);
    // From iv_dot on, each view is bound for its click alone: it gets no activity field, and the
    // description names only the method.
    view = Utils.findRequiredView(source, R.id.iv_dot, "method 'onViewClicked'");
    ivDotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_free, "method 'onViewClicked'");
    ivFreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_moni, "method 'onViewClicked'");
    ivMoniView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_project, "method 'onViewClicked'");
    tvProjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_error, "method 'onViewClicked'");
    tvErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invite, "method 'onViewClicked'");
    tvInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_local, "method 'onViewClicked'");
    ivLocalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collection, "method 'onViewClicked'");
    tvCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_record, "method 'onViewClicked'");
    tvRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol, "method 'onViewClicked'");
    tvProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_flow, "method 'onViewClicked'");
    tvFlowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local before nulling the field, so the clearing below still reaches the
    // activity while any later call sees null and fails fast.
    MainActivity target = this.target;
    // Calling unbind twice is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity fields lets the views be collected even if the activity outlives its
    // layout, and makes stray use after unbind fail with a null pointer.
    target.mIvPhoto = null;
    target.mRg1 = null;
    target.mRg2 = null;
    target.mTvVip = null;
    target.mLayoutVip = null;
    target.mIvVip = null;
    target.mRb1 = null;
    target.mRb2 = null;
    target.mRb3 = null;
    target.mRb4 = null;
    target.mRb5 = null;
    target.mRb6 = null;
    target.mRb7 = null;
    target.mRb8 = null;
    target.mIvAd = null;
    target.mTvId = null;

    // Listeners are removed before the View references are dropped, and each of the fourteen is
    // cleared exactly once.
    ivPhotoView.setOnClickListener(null);
    ivPhotoView = null;
    layoutVipView.setOnClickListener(null);
    layoutVipView = null;
    ivAdView.setOnClickListener(null);
    ivAdView = null;
    ivDotView.setOnClickListener(null);
    ivDotView = null;
    ivFreeView.setOnClickListener(null);
    ivFreeView = null;
    ivMoniView.setOnClickListener(null);
    ivMoniView = null;
    tvProjectView.setOnClickListener(null);
    tvProjectView = null;
    tvErrorView.setOnClickListener(null);
    tvErrorView = null;
    tvInviteView.setOnClickListener(null);
    tvInviteView = null;
    ivLocalView.setOnClickListener(null);
    ivLocalView = null;
    tvCollectionView.setOnClickListener(null);
    tvCollectionView = null;
    tvRecordView.setOnClickListener(null);
    tvRecordView = null;
    tvProtocolView.setOnClickListener(null);
    tvProtocolView = null;
    tvFlowView.setOnClickListener(null);
    tvFlowView = null;
  }
}

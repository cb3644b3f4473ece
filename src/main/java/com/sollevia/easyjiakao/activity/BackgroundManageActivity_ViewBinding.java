/*
 * Connects BackgroundManageActivity's annotated fields to views in its layout and sends clicks on
 * nine views to onViewClicked. The invite image is both a field and a click target. The other
 * eight clickable views are kept only as private references, so their listeners can be removed
 * later. The six money labels are collected into one list in tv1 to tv6 order, the order the
 * activity fills them in. unbind clears the activity's fields, detaches all nine listeners and
 * throws if it is called twice.
 */
package com.sollevia.easyjiakao.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollevia.easyjiakao.R;

public class BackgroundManageActivity_ViewBinding implements Unbinder {
  private BackgroundManageActivity target;

  /**
   * This field and the eight after it exist only for unbind; the activity never reads them.
   */
  private View ivInviteView;

  private View myBackgroundView;

  private View withdrawView;

  private View shareInfoView;

  private View makePostView;

  private View makeRewardView;

  private View shareArticleView;

  private View activeListView;

  private View howActiveView;

  @UiThread
  public BackgroundManageActivity_ViewBinding(final BackgroundManageActivity target, View source) {
    this.target = target;

    View view;
    target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", LinearLayout.class);
    // The description names both a field and a method, so this view is cast for mIvInvite and also
    // gets a click listener.
    view = Utils.findRequiredView(source, R.id.iv_invite, "field 'mIvInvite' and method 'onViewClicked'");
    target.mIvInvite = Utils.castView(view, R.id.iv_invite, "field 'mIvInvite'", ImageView.class);
    ivInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'mIvPhoto'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'mTvId'", TextView.class);
    target.mTvActiveNum = Utils.findRequiredViewAsType(source, R.id.tv_active_num, "field 'mTvActiveNum'", TextView.class);
    // Only a method uses this id, so the view is not cast. Any view type can carry the click.
    view = Utils.findRequiredView(source, R.id.tv_my_background, "method 'onViewClicked'");
    myBackgroundView = view;
    // Each listener passes the clicked view on, and the activity's switch on its id picks the
    // action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_withdraw, "method 'onViewClicked'");
    withdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_info, "method 'onViewClicked'");
    shareInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_make_post, "method 'onViewClicked'");
    makePostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_make_reward, "method 'onViewClicked'");
    makeRewardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_article, "method 'onViewClicked'");
    shareArticleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_active_list, "method 'onViewClicked'");
    activeListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_how_active, "method 'onViewClicked'");
    howActiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each lookup throws if its id is missing or has the wrong type, so a successful constructor
    // leaves a list of six labels in tv1 to tv6 order.
    target.mTextViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv1, "field 'mTextViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv2, "field 'mTextViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv3, "field 'mTextViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv4, "field 'mTextViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv5, "field 'mTextViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv6, "field 'mTextViews'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    BackgroundManageActivity target = this.target;
    // A second call finds target already null and throws before it changes anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutContent = null;
    target.mIvInvite = null;
    target.mIvPhoto = null;
    target.mTvName = null;
    target.mTvId = null;
    target.mTvActiveNum = null;
    // The list reference is cleared along with the single-view fields.
    target.mTextViews = null;

    // All nine listeners are removed, and so are the views kept for them.
    ivInviteView.setOnClickListener(null);
    ivInviteView = null;
    myBackgroundView.setOnClickListener(null);
    myBackgroundView = null;
    withdrawView.setOnClickListener(null);
    withdrawView = null;
    shareInfoView.setOnClickListener(null);
    shareInfoView = null;
    makePostView.setOnClickListener(null);
    makePostView = null;
    makeRewardView.setOnClickListener(null);
    makeRewardView = null;
    shareArticleView.setOnClickListener(null);
    shareArticleView = null;
    activeListView.setOnClickListener(null);
    activeListView = null;
    howActiveView.setOnClickListener(null);
    howActiveView = null;
  }
}

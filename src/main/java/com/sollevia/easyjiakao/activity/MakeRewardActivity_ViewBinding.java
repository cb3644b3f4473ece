/*
 * Binds MakeRewardActivity's view fields to views found in an inflated root, and routes clicks on
 * the music chooser, the reward chooser and tv_complete to the activity's onViewClicked(View);
 * unbind undoes both. Each lookup throws if the id is missing or the view has the wrong type, so
 * the layout must contain every bound id. The three clickable views are kept in fields of their
 * own so unbind can detach their listeners. unbind works once; a second call throws.
 */
package com.sollevia.easyjiakao.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollevia.easyjiakao.R;

public class MakeRewardActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that null is what marks the binding as
   * cleared.
   */
  private MakeRewardActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the activity's field for the same
   * view is cleared separately.
   */
  private View viewChooseMusic;

  private View viewChooseReward;

  private View viewComplete;

  @UiThread
  public MakeRewardActivity_ViewBinding(final MakeRewardActivity target, View source) {
    this.target = target;

    View view;
    target.mEtStudents = Utils.findRequiredViewAsType(source, R.id.et_students, "field 'mEtStudents'", EditText.class);
    target.mRg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'mRg'", RadioGroup.class);
    target.mTvMusic = Utils.findRequiredViewAsType(source, R.id.tv_music, "field 'mTvMusic'", TextView.class);
    // The description names both the field and the method, so a failed lookup reports both uses of
    // this id.
    view = Utils.findRequiredView(source, R.id.layout_choose_music, "field 'mLayoutChooseMusic' and method 'onViewClicked'");
    target.mLayoutChooseMusic = Utils.castView(view, R.id.layout_choose_music, "field 'mLayoutChooseMusic'", LinearLayout.class);
    viewChooseMusic = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a rapid double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three clickable views share this handler, so the activity must tell them apart by
        // v's id.
        target.onViewClicked(v);
      }
    });
    target.mTvRewardHint = Utils.findRequiredViewAsType(source, R.id.tv_reward_hint, "field 'mTvRewardHint'", TextView.class);
    target.mEtJiaolian = Utils.findRequiredViewAsType(source, R.id.et_jiaolian, "field 'mEtJiaolian'", EditText.class);
    view = Utils.findRequiredView(source, R.id.layout_choose_reward, "field 'mLayoutChooseReward' and method 'onViewClicked'");
    target.mLayoutChooseReward = Utils.castView(view, R.id.layout_choose_reward, "field 'mLayoutChooseReward'", LinearLayout.class);
    viewChooseReward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'mTv1'", TextView.class);
    target.mTv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'mTv2'", TextView.class);
    target.mIv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mIv'", ImageView.class);
    target.mTv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'mTv3'", TextView.class);
    target.mTv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'mTv4'", TextView.class);
    target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
    // tv_complete has no field in the activity, only a click handler, so viewComplete is the only
    // reference kept to it.
    view = Utils.findRequiredView(source, R.id.tv_complete, "method 'onViewClicked'");
    viewComplete = view;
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
    MakeRewardActivity target = this.target;
    // Makes unbind single-use: a second call throws here instead of failing later on views that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtStudents = null;
    target.mRg = null;
    target.mTvMusic = null;
    target.mLayoutChooseMusic = null;
    target.mTvRewardHint = null;
    target.mEtJiaolian = null;
    target.mLayoutChooseReward = null;
    target.mTv1 = null;
    target.mTv2 = null;
    target.mIv = null;
    target.mTv3 = null;
    target.mTv4 = null;
    target.mIvBg = null;

    // Removing the listeners before dropping the views means the views no longer hold the activity
    // through the anonymous listeners.
    viewChooseMusic.setOnClickListener(null);
    viewChooseMusic = null;
    viewChooseReward.setOnClickListener(null);
    viewChooseReward = null;
    viewComplete.setOnClickListener(null);
    viewComplete = null;
  }
}

/*
 * Wires TestActivity's annotated fields and its click handler to a layout root. The constructor
 * finds each required view by ID, assigns ten views to target fields, and attaches a debouncing
 * click listener to six views. All six listeners forward to target.onViewClicked with the clicked
 * view, so that method has to tell them apart by view. The clickable views are also kept in this
 * object's own fields, so unbind can detach their listeners after clearing the target fields.
 */
package com.sollevia.easyjiakao.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollevia.easyjiakao.R;
import com.sollevia.easyjiakao.widget.JzvdStdNoRePlay;
import com.sollevia.easyjiakao.widget.NoCacheViewPager;
import com.sollevia.fastlib.widget.ButtonBgUi;

public class TestActivity_ViewBinding implements Unbinder {
  private TestActivity target;

  /**
   * These fields are held only so unbind can remove the listeners. Two of them, previewView and
   * nextView, have no matching field on the target.
   */
  private View voiceView;
  private View analysisView;
  private View submitView;
  private View listView;
  private View previewView;
  private View nextView;

  @UiThread
  public TestActivity_ViewBinding(final TestActivity target, View source) {
    this.target = target;

    // Reused for each clickable view in turn. Its current value is copied into the matching field
    // before the next lookup overwrites it.
    View view;
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", ButtonBgUi.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", NoCacheViewPager.class);
    // The description names the field and method, and it becomes part of the exception thrown when
    // the ID is not found in the layout.
    view = Utils.findRequiredView(source, R.id.tv_voice, "field 'mTvVoice' and method 'onViewClicked'");
    target.mTvVoice = Utils.castView(view, R.id.tv_voice, "field 'mTvVoice'", TextView.class);
    voiceView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // processed, so quick repeated taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_test_analysis, "field 'mTvTestAnalysis' and method 'onViewClicked'");
    target.mTvTestAnalysis = Utils.castView(view, R.id.tv_test_analysis, "field 'mTvTestAnalysis'", TextView.class);
    analysisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_submit_test, "field 'mIvSubmitTest' and method 'onViewClicked'");
    target.mIvSubmitTest = Utils.castView(view, R.id.iv_submit_test, "field 'mIvSubmitTest'", ImageView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTimeLayout = Utils.findRequiredViewAsType(source, R.id.layout_time, "field 'mTimeLayout'", FrameLayout.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'mLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_list, "field 'mTvList' and method 'onViewClicked'");
    target.mTvList = Utils.castView(view, R.id.tv_list, "field 'mTvList'", TextView.class);
    listView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The video player and its container are looked up without any click handling.
    target.mJzvdStd = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'mJzvdStd'", JzvdStdNoRePlay.class);
    target.mVideoContainer = Utils.findRequiredViewAsType(source, R.id.video_container, "field 'mVideoContainer'", LinearLayout.class);
    // The preview and next buttons bind only the click method, and the activity keeps no field for
    // them.
    view = Utils.findRequiredView(source, R.id.tv_preview, "method 'onViewClicked'");
    previewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TestActivity target = this.target;
    // A second unbind throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTime = null;
    target.mViewPager = null;
    target.mTvVoice = null;
    target.mTvTestAnalysis = null;
    target.mIvSubmitTest = null;
    target.mTimeLayout = null;
    target.mLayout = null;
    target.mTvList = null;
    target.mJzvdStd = null;
    target.mVideoContainer = null;

    // Listeners are removed through this object's own view references after the target fields are
    // nulled, so these views no longer call back into the released activity.
    voiceView.setOnClickListener(null);
    voiceView = null;
    analysisView.setOnClickListener(null);
    analysisView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    listView.setOnClickListener(null);
    listView = null;
    previewView.setOnClickListener(null);
    previewView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}

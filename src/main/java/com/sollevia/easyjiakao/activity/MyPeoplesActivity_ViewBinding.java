/*
 * Finds MyPeoplesActivity's search field, tab layout and list in the inflated root and routes
 * clicks on tv_search to onViewClicked(); unbind reverses both. A missing id or a wrong view type
 * throws during binding, and a second unbind call throws.
 */
package com.sollevia.easyjiakao.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollevia.easyjiakao.R;

public class MyPeoplesActivity_ViewBinding implements Unbinder {
  private MyPeoplesActivity target;

  /**
   * The search button has no field in the activity, so this reference is what unbind uses to
   * remove its listener.
   */
  private View viewSearch;

  @UiThread
  public MyPeoplesActivity_ViewBinding(final MyPeoplesActivity target, View source) {
    this.target = target;

    View view;
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    viewSearch = view;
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
    MyPeoplesActivity target = this.target;
    // Makes unbind single-use: a second call throws here instead of failing later on views that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSearch = null;
    target.mTabLayout = null;
    target.mRv = null;

    // Detaching the listener drops the anonymous listener's reference to the activity.
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}

/*
 * Connects the views of a ChangeShareActivity layout to that activity and sends their clicks back
 * to it. The constructor finds five EditTexts, the CustomerScrollView and three image views by id,
 * and writes them into the activity's fields. It keeps the clickable views in its own fields and
 * gives each one a listener that calls onViewClicked. unbind undoes each of these steps. The
 * constructor must run on the UI thread after the layout is inflated, and unbind can succeed only
 * once.
 */
package com.sollevia.easyjiakao.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollevia.easyjiakao.R;
import com.sollevia.easyjiakao.widget.CustomerScrollView;

public class ChangeShareActivity_ViewBinding implements Unbinder {
  private ChangeShareActivity target;

  /**
   * Each of these fields holds its view from the constructor until unbind, so unbind can detach
   * the click listener. Each is non-null during that span, because the lookups throw rather than
   * return nothing.
   */
  private View viewIv1;

  private View viewIv2;

  private View viewIv3;

  private View viewBtnSave;

  @UiThread
  public ChangeShareActivity_ViewBinding(final ChangeShareActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception when the id is missing from the layout or the view
    // has another type. The quoted field name only labels that error.
    target.mEt1 = Utils.findRequiredViewAsType(source, R.id.et1, "field 'mEt1'", EditText.class);
    target.mEt2 = Utils.findRequiredViewAsType(source, R.id.et2, "field 'mEt2'", EditText.class);
    target.mEt3 = Utils.findRequiredViewAsType(source, R.id.et3, "field 'mEt3'", EditText.class);
    target.mEt4 = Utils.findRequiredViewAsType(source, R.id.et4, "field 'mEt4'", EditText.class);
    target.mEt5 = Utils.findRequiredViewAsType(source, R.id.et5, "field 'mEt5'", EditText.class);
    target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", CustomerScrollView.class);
    // iv1, iv2, iv3 and btn_save all forward to the same onViewClicked, so the activity must tell
    // them apart by the view it receives. Each listener is a debouncing one, which drops a click
    // that comes too soon after an earlier one.
    view = Utils.findRequiredView(source, R.id.iv1, "method 'onViewClicked'");
    viewIv1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv2, "method 'onViewClicked'");
    viewIv2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv3, "method 'onViewClicked'");
    viewIv3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    viewBtnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // iv1 to iv3 are looked up again, this time as ImageView, to fill mImageViews in that order.
    // Index 0 is iv1 and index 2 is iv3, and they are the same view objects that got click
    // listeners above.
    target.mImageViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.iv1, "field 'mImageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv2, "field 'mImageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv3, "field 'mImageViews'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeShareActivity target = this.target;
    // The target field also marks whether the binding is live. It is cleared first, so a second
    // unbind fails at once with this exception instead of working on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEt1 = null;
    target.mEt2 = null;
    target.mEt3 = null;
    target.mEt4 = null;
    target.mEt5 = null;
    target.mLayoutContent = null;
    target.mImageViews = null;

    // Listeners are removed before the references are dropped, so a view that outlives the binding
    // no longer calls into the activity.
    viewIv1.setOnClickListener(null);
    viewIv1 = null;
    viewIv2.setOnClickListener(null);
    viewIv2 = null;
    viewIv3.setOnClickListener(null);
    viewIv3 = null;
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
  }
}

/*
 * Binds the apply-manager screen's views to the activity's fields and sends clicks on the
 * province, city and submit views to its one onViewClicked handler. The constructor looks up each
 * view by id inside the source view, casts it and stores it on the target. It also keeps a private
 * reference to each clickable view so that unbind can detach that view's listener later. unbind
 * clears the target's fields and listeners, and a second call throws.
 */
package com.sollevia.easyjiakao.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollevia.easyjiakao.R;

public class ApplyManagerActivity_ViewBinding implements Unbinder {
  private ApplyManagerActivity target;

  /**
   * Kept only so that unbind can remove this view's click listener after the target's field has
   * been set to null.
   */
  private View tvProvinceView;

  private View tvCityView;

  private View submitButtonView;

  @UiThread
  public ApplyManagerActivity_ViewBinding(final ApplyManagerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the layout has no view with this id. The description string
    // names the field and the method in that error.
    view = Utils.findRequiredView(source, R.id.tv_province, "field 'mTvProvince' and method 'onViewClicked'");
    target.mTvProvince = Utils.castView(view, R.id.tv_province, "field 'mTvProvince'", TextView.class);
    tvProvinceView = view;
    // DebouncingOnClickListener ignores clicks that arrive before an earlier click has been
    // handled, so a double tap calls onViewClicked once. The clicked view is passed on, so the
    // handler can tell the three sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'mTvCity' and method 'onViewClicked'");
    target.mTvCity = Utils.castView(view, R.id.tv_city, "field 'mTvCity'", TextView.class);
    tvCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These edit texts have no click handler, so one call both finds and casts each one, and no
    // separate reference is kept.
    target.mEtSchoolName = Utils.findRequiredViewAsType(source, R.id.et_school_name, "field 'mEtSchoolName'", EditText.class);
    target.mEtContactPeople = Utils.findRequiredViewAsType(source, R.id.et_contact_people, "field 'mEtContactPeople'", EditText.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'mEtAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onViewClicked'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    submitButtonView = view;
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
    ApplyManagerActivity target = this.target;
    // Reading target and then setting it to null makes a repeated unbind fail fast instead of
    // clearing the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvProvince = null;
    target.mTvCity = null;
    target.mEtSchoolName = null;
    target.mEtContactPeople = null;
    target.mEtPhone = null;
    target.mEtAddress = null;
    target.mBtnSubmit = null;

    // Removing each listener drops the anonymous class, which holds a reference to the activity.
    tvProvinceView.setOnClickListener(null);
    tvProvinceView = null;
    tvCityView.setOnClickListener(null);
    tvCityView = null;
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
  }
}

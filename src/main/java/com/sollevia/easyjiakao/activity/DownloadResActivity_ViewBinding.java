/*
 * Connects DownloadResActivity to its layout. The constructor finds the three start buttons and
 * sends their clicks through debouncing listeners to onViewClicked, then fills the button, status
 * text and progress bar arrays. unbind undoes this, and the target field doubles as a flag that
 * the bindings are still active.
 */
package com.sollevia.easyjiakao.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollevia.easyjiakao.R;
import com.sollevia.easyjiakao.widget.NumberProgressBar;

public class DownloadResActivity_ViewBinding implements Unbinder {

    private DownloadResActivity target;
    private View view1;
    private View view2;
    private View view3;

    @UiThread
    public DownloadResActivity_ViewBinding(DownloadResActivity target, View source) {
        this.target = target;

        // findRequiredView fails with the given description if the layout lacks the view, so a
        // missing ID stops binding here rather than later.
        view1 = Utils.findRequiredView(source, R.id.btn_start1, "method 'onViewClicked'");
        // DebouncingOnClickListener filters rapid repeated clicks before onViewClicked runs; the
        // listener captures the constructor's target parameter directly.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view2 = Utils.findRequiredView(source, R.id.btn_start2, "method 'onViewClicked'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view3 = Utils.findRequiredView(source, R.id.btn_start3, "method 'onViewClicked'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The array order sets the row indices 0 to 2 that DownloadResActivity pairs with its
        // archive names, so all three arrays must keep the same order.
        target.btn_starts = Utils.arrayOf(
                Utils.findRequiredViewAsType(source, R.id.btn_start1, "field 'btn_starts'", Button.class),
                Utils.findRequiredViewAsType(source, R.id.btn_start2, "field 'btn_starts'", Button.class),
                Utils.findRequiredViewAsType(source, R.id.btn_start3, "field 'btn_starts'", Button.class));
        target.download_downtvs = Utils.arrayOf(
                Utils.findRequiredViewAsType(source, R.id.download_downtv1, "field 'download_downtvs'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.download_downtv2, "field 'download_downtvs'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.download_downtv3, "field 'download_downtvs'", TextView.class));
        target.progressBars = Utils.arrayOf(
                Utils.findRequiredViewAsType(source, R.id.progresstp, "field 'progressBars'", NumberProgressBar.class),
                Utils.findRequiredViewAsType(source, R.id.progresskt, "field 'progressBars'", NumberProgressBar.class),
                Utils.findRequiredViewAsType(source, R.id.progresssy, "field 'progressBars'", NumberProgressBar.class));
    }

    @CallSuper
    @Override
    public void unbind() {
        DownloadResActivity target = this.target;
        // A second unbind call throws instead of silently succeeding.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.btn_starts = null;
        target.download_downtvs = null;
        target.progressBars = null;

        // Removing the listeners drops the views' references to the activity that each listener
        // captured.
        view1.setOnClickListener(null);
        view1 = null;
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;
    }
}

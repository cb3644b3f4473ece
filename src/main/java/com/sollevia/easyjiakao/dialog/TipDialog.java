/*
 * Shows a title, a message and confirm and cancel buttons over the TipsDialog style. Each button
 * closes the dialog first and then runs its callback if one was supplied, so either callback may
 * be null.
 */
package com.sollevia.easyjiakao.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.sollevia.easyjiakao.R;

/**
 * A title, a message and two buttons. Either button closes the dialog first and then calls its
 * callback, if one was given.
 */
public class TipDialog extends Dialog {
    private String title;
    /**
     * The message is a CharSequence, so styled text keeps its spans.
     */
    private CharSequence msg;
    private ConfirmCallback confirmCallback;
    /**
     * This is null when the shorter constructor is used, and then cancel only closes the dialog.
     */
    private CancelCallback cancelCallback;

    public TipDialog(@NonNull Context context, String title, CharSequence msg, ConfirmCallback confirmCallback) {
        // Builds the same dialog without a cancel action.
        this(context, title, msg, confirmCallback, null);
    }

    public TipDialog(@NonNull Context context, String title, CharSequence msg, ConfirmCallback confirmCallback,
                     CancelCallback cancelCallback) {
        super(context, R.style.TipsDialog);
        this.title = title;
        this.msg = msg;
        this.confirmCallback = confirmCallback;
        this.cancelCallback = cancelCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tip);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(title);
        ((TextView) findViewById(R.id.tv_dialog_msg)).setText(msg);
        findViewById(R.id.tv_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback means any dialog the callback opens appears after
                // this one has gone.
                dismiss();
                // A null callback makes confirm only close the dialog.
                if (confirmCallback != null) {
                    confirmCallback.onConfirm();
                }
            }
        });
        findViewById(R.id.tv_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel follows the same order: close first, then call back.
                dismiss();
                if (cancelCallback != null) {
                    cancelCallback.onCancel();
                }
            }
        });
    }

    public interface ConfirmCallback {
        void onConfirm();
    }

    public interface CancelCallback {
        void onCancel();
    }
}

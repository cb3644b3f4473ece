package com.sollevia.easyjiakao.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;

import com.sollevia.easyjiakao.R;

/**
 * Asks for the invite code after a first login. Confirm hands the code to the callback and leaves
 * the dialog open: the caller closes it once the server has accepted the code.
 */
public class InputDialog extends Dialog {
    private InputCallback callback;

    public InputDialog(@NonNull Context context, InputCallback callback) {
        // Shares the TipsDialog style with the other dialogs.
        super(context, R.style.TipsDialog);
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input);
        final EditText etCode = findViewById(R.id.et_dialog_code);
        findViewById(R.id.tv_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text is passed even when it is empty, so the callback decides
                // whether to accept it.
                callback.onInput(etCode.getText().toString().trim());
            }
        });
        findViewById(R.id.tv_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes without calling the callback, so no code is sent.
                dismiss();
            }
        });
    }

    public interface InputCallback {
        void onInput(String code);
    }
}

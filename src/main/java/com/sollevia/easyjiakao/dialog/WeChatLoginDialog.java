/*
 * A fixed 300 by 200 dp dialog, centered and not cancelable, that holds one tappable text view; a
 * tap closes it and notifies the caller's listener. onCreate inflates the layout and binds the
 * view through ButterKnife, which also routes the tap to onViewClicked. onStart sizes and places
 * the window each time the dialog starts.
 */
package com.sollevia.easyjiakao.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sollevia.easyjiakao.R;
import com.sollevia.fastlib.utils.DensityUtils;

public class WeChatLoginDialog extends Dialog {

    @BindView(R.id.tv_wx)
    TextView mTvWx;
    private OnLoginClickListener listener;

    public WeChatLoginDialog(@NonNull Context context, OnLoginClickListener listener) {
        super(context, R.style.TipsDialog);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wx_login);
        ButterKnife.bind(this);
        // Back presses and outside touches won't close it, so within this class it closes only
        // through onViewClicked.
        setCancelable(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            // Clears the decor view's default padding so the 300 by 200 dp set below is the size
            // actually shown.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();//得到属性集合
            attributes.width = (int)DensityUtils.dp2px(getContext(),300);
            attributes.height = (int)DensityUtils.dp2px(getContext(),200);
            window.setAttributes(attributes);//设置属性
            window.setGravity(Gravity.CENTER);//重力
            window.setWindowAnimations(R.style.PopScaleAnimStyle);//添加动画
        }

    }

    @OnClick(R.id.tv_wx)
    public void onViewClicked() {
        // With a null listener a tap does nothing, not even close the dialog; otherwise the dialog
        // is dismissed before the callback runs.
        if (listener != null) {
            dismiss();
            listener.onLoginClicked();
        }
    }

    public interface OnLoginClickListener {
        void onLoginClicked();
    }
}

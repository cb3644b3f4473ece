/*
 * Sends each parsed response to onSuccess when its success flag is the string "true", and
 * otherwise shows the response's tips as a short toast. Subclasses supply onSuccess and may
 * override handleResult or showTips to change that split.
 */
package com.sollevia.easyjiakao.net.http;

import android.app.Dialog;
import android.support.v4.widget.SwipeRefreshLayout;

import com.sollevia.easyjiakao.bean.BaseBean;
import com.sollevia.easyjiakao.utils.ToastUtils;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 基本观察者
 */
public abstract class BaseObserver<T extends BaseBean> extends ApiObserver<T> {

    public BaseObserver(Dialog dialog, CompositeDisposable disposables) {
        super(dialog, disposables);
    }

    public BaseObserver(Dialog dialog, SwipeRefreshLayout refreshLayout) {
        super(dialog, refreshLayout);
    }

    public BaseObserver(CompositeDisposable disposables) {
        super(disposables);
    }

    @Override
    public void onNext(T result) {
        handleResult(result);
    }

    /**
     * The comparison is case-sensitive and accepts a null flag, so a missing flag, "True" or "1"
     * all go to showTips; only the exact string "true" reaches onSuccess.
     */
    public void handleResult(T result) {
        if ("true".equals(result.getSuccess())) {
            onSuccess(result);
        } else {
            showTips(result);
        }
    }

    public void showTips(BaseBean result) {
        ToastUtils.showShort(result.getTips());
    }

    public abstract void onSuccess(T t);

    public enum ErrorType {
        /**
         * 解析数据失败
         */
        PARSE_ERROR,

        /**
         * 网络问题
         */
        BAD_NETWORK,

        /**
         * 连接错误
         */
        CONNECT_ERROR,

        /**
         * 连接超时
         */
        CONNECT_TIMEOUT,

        /**
         * 未知错误
         */
        UNKNOWN_ERROR,
    }

}

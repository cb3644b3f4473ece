package com.sollevia.easyjiakao.net.http;

import android.app.Dialog;
import android.support.v4.widget.SwipeRefreshLayout;

import com.google.gson.JsonParseException;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.sollevia.easyjiakao.R;
import com.sollevia.easyjiakao.bean.BaseBean;
import com.sollevia.easyjiakao.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

/**
 * 基本观察者
 */
public abstract class BaseObserver<T extends BaseBean> implements Observer<T> {

    private CompositeDisposable disposables;
    private Dialog dialog;
    private SwipeRefreshLayout refreshLayout;

    public BaseObserver(Dialog dialog, CompositeDisposable disposables) {
        this.dialog = dialog;
        this.disposables = disposables;
    }

    /**
     * Use this constructor for requests that show no dialog; dialog stays null and the loading
     * steps skip it.
     */
    public BaseObserver(CompositeDisposable disposables) {
        this.disposables = disposables;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Registering the Disposable lets the owner cancel the request by clearing the
        // CompositeDisposable; loading starts when the subscription begins.
        disposables.a(d);
        showLoading();
    }

    @Override
    public void onNext(T result) {
        handleResult(result);
    }

    public void handleResult(T result) {
        // Only the exact string "true" counts as success; any other value, including null, goes to
        // showTips.
        if ("true".equals(result.getSuccess())) {
            onSuccess(result);
        } else {
            showTips(result);
        }
    }

    /**
     * Public so subclasses can replace the default toast of the server's tip.
     */
    public void showTips(BaseBean result) {
        ToastUtils.show(result.getTips());
    }

    public abstract void onSuccess(T t);

    /**
     * Loading is hidden before the error is classified, because onComplete is not called after
     * onError.
     */
    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        hideLoading();
        // Order matters: HTTP status failures are matched first, and timeouts are matched as
        // InterruptedIOException, the parent type of socket timeouts; unmatched exceptions fall
        // back to UNKNOWN_ERROR.
        if (e instanceof HttpException) {
            showError(ErrorType.BAD_NETWORK);
        } else if (e instanceof ConnectException
                || e instanceof UnknownHostException) {
            showError(ErrorType.CONNECT_ERROR);
        } else if (e instanceof InterruptedIOException) {
            showError(ErrorType.CONNECT_TIMEOUT);
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            showError(ErrorType.PARSE_ERROR);
        } else {
            showError(ErrorType.UNKNOWN_ERROR);
        }
    }

    @Override
    public void onComplete() {
        hideLoading();
    }

    private void showLoading() {
        if (dialog != null) {
            dialog.show();
        }
        if (refreshLayout != null && !refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
        }
    }

    private void hideLoading() {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    public void showError(ErrorType errorType) {
        switch (errorType) {
            case CONNECT_ERROR:
                ToastUtils.show(R.string.connect_error);
                break;
            case CONNECT_TIMEOUT:
                ToastUtils.show(R.string.connect_timeout);
                break;
            case BAD_NETWORK:
                ToastUtils.show(R.string.bad_network);
                break;
            case PARSE_ERROR:
                ToastUtils.show(R.string.parse_error);
                break;
            case UNKNOWN_ERROR:
            default:
                ToastUtils.show(R.string.unknown_error);
                break;
        }
    }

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

/*
 * Implements the RxJava Observer steps shared by every request and leaves onNext to subclasses.
 * Subscribing records the Disposable in the given CompositeDisposable and shows the dialog or the
 * refresh spinner. Completion or error hides them again, and an error is mapped by exception class
 * to one of the ErrorType toasts. Each constructor sets only some of the three fields, and every
 * use checks for null.
 */
package com.sollevia.easyjiakao.net.http;

import android.app.Dialog;
import android.support.v4.widget.SwipeRefreshLayout;

import com.google.gson.JsonParseException;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.sollevia.easyjiakao.R;
import com.sollevia.easyjiakao.net.http.BaseObserver.ErrorType;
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
 * 原始数据观察者：显示加载状态、登记订阅并提示请求错误，结果由子类在 onNext 中处理
 */
public abstract class ApiObserver<T> implements Observer<T> {

    /**
     * Only the first two constructors set this, so observers built with a refresh layout have
     * their subscriptions left untracked.
     */
    private CompositeDisposable disposables;
    private Dialog dialog;
    private SwipeRefreshLayout refreshLayout;

    public ApiObserver(Dialog dialog, CompositeDisposable disposables) {
        this.dialog = dialog;
        this.disposables = disposables;
    }

    public ApiObserver(CompositeDisposable disposables) {
        this.disposables = disposables;
    }

    public ApiObserver(Dialog dialog, SwipeRefreshLayout refreshLayout) {
        this.dialog = dialog;
        this.refreshLayout = refreshLayout;
    }

    public ApiObserver(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Without a container the subscription is not tracked, and nothing here disposes of it.
        if (disposables != null) {
            disposables.add(d);
        }
        showLoading();
    }

    @Override
    public void onError(Throwable e) {
        // The loading view is hidden here as well as in onComplete, because RxJava ends a stream
        // with one or the other, never both.
        e.printStackTrace();
        hideLoading();
        // HttpException, a non-2xx reply, is checked first. ConnectException and
        // UnknownHostException mean no route to the server. InterruptedIOException covers
        // SocketTimeoutException, so timeouts fall there.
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
        // This is skipped when the spinner is already running, for example when pull-to-refresh
        // started it.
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

    /**
     * This is public, so subclasses can call or override it to change the message for a given
     * error type.
     */
    public void showError(ErrorType errorType) {
        switch (errorType) {
            case CONNECT_ERROR:
                ToastUtils.showRes(R.string.connect_error);
                break;
            case CONNECT_TIMEOUT:
                ToastUtils.showRes(R.string.connect_timeout);
                break;
            case BAD_NETWORK:
                ToastUtils.showRes(R.string.bad_network);
                break;
            case PARSE_ERROR:
                ToastUtils.showRes(R.string.parse_error);
                break;
            case UNKNOWN_ERROR:
            // Any unmatched type falls through to the generic unknown-error message.
            default:
                ToastUtils.showRes(R.string.unknown_error);
                break;
        }
    }
}

/*
 * Puts one page of a paged list request into a BaseQuickAdapter. Page 1 replaces the adapter's
 * rows and shows the loading UI; later pages append rows and drive the adapter's load-more footer.
 * Each instance is bound to a single page number, so a new observer is needed for every page
 * request. The loading UI is an optional dialog plus either a disposable container or a
 * swipe-refresh layout, depending on the constructor.
 */
package com.sollevia.easyjiakao.net.http;

import android.app.Dialog;
import android.support.v4.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sollevia.easyjiakao.R;
import com.sollevia.easyjiakao.bean.BaseListBean;
import com.sollevia.easyjiakao.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 列表观察者
 */
public class ListObserver<T extends BaseListBean> implements Observer<T> {

    private SwipeRefreshLayout refreshLayout;
    private Dialog dialog;
    private CompositeDisposable disposables;
    private BaseQuickAdapter adapter;
    private int page;

    public ListObserver(Dialog dialog, CompositeDisposable disposables, int page, BaseQuickAdapter adapter) {
        this.dialog = dialog;
        this.disposables = disposables;
        this.page = page;
        this.adapter = adapter;
    }

    public ListObserver(Dialog dialog, SwipeRefreshLayout refreshLayout, int page, BaseQuickAdapter adapter) {
        this.dialog = dialog;
        this.refreshLayout = refreshLayout;
        this.page = page;
        this.adapter = adapter;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (disposables != null) {
            disposables.add(d);
        }
        // Only the first page shows the dialog or refresh spinner; later pages rely on the
        // adapter's load-more footer instead.
        if (page == 1) {
            showLoading();
        }
    }

    @Override
    public void onNext(T result) {
        handleResult(result);
    }

    public void handleResult(T result) {
        if ("true".equals(result.getSuccess())) {
            List items = result.getResult();
            // A first page replaces all rows and turns load more back on, so scrolling to the
            // bottom can request page 2 again after a refresh.
            if (page == 1) {
                adapter.setNewData(items);
                adapter.setEnableLoadMore(true);
                onPageLoaded(1);
            } else {
                // A null or empty later page ends loading without calling onPageLoaded, so a
                // caller tracking the page number keeps the last page that actually had rows.
                if (items == null) {
                    adapter.loadMoreEnd();
                    return;
                }
                if (items.size() == 0) {
                    adapter.loadMoreEnd();
                    return;
                }
                adapter.addData(items);
                adapter.loadMoreComplete();
                onPageLoaded(page);
            }
        } else {
            ToastUtils.showShort(result.getTips());
            if (page != 1) {
                adapter.loadMoreFail();
            }
        }
    }

    /**
     * A failed later page puts the footer into its failed state, while a failed first page shows
     * the bad-network toast instead.
     */
    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        hideLoading();
        if (page != 1) {
            adapter.loadMoreFail();
        } else {
            ToastUtils.showRes(R.string.bad_network);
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

    public void onPageLoaded(int page) {

    }

}

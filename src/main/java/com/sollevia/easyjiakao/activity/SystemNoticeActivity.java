/*
 * Lists system notices from SiteApi page by page in a RecyclerView, and opens a notice's detail
 * page in H5Activity when it is tapped. initData requests the first page, and later pages are
 * requested by the adapter's load-more callback. The page field records the last page that
 * ListObserver reports as loaded, so each load-more asks for the page after it.
 */
package com.sollevia.easyjiakao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sollevia.easyjiakao.R;
import com.sollevia.easyjiakao.adapter.NoticeAdapter;
import com.sollevia.easyjiakao.base.ToolbarActivity;
import com.sollevia.easyjiakao.bean.net.NoticeBean;
import com.sollevia.easyjiakao.net.api.SiteApi;
import com.sollevia.easyjiakao.net.http.ListObserver;
import com.sollevia.easyjiakao.net.http.RetrofitClient;
import com.sollevia.easyjiakao.utils.ImageUrlUtils;
import com.sollevia.fastlib.helper.DividerItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class SystemNoticeActivity extends ToolbarActivity {

    @BindView(R.id.rv)
    RecyclerView mRv;

    private NoticeAdapter adapter;
    /**
     * Starts at 1 and changes only in onPageLoaded. For example, after page 1 loads, reaching the
     * end of the list requests page 2.
     */
    private int page = 1;
    /**
     * Sent with every request as the number of notices per page.
     */
    private int pageSize = 20;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SystemNoticeActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_system_notice;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolbarTitle("系统公告");
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, R.drawable.divider_common1));
        adapter = new NoticeAdapter(R.layout.item_notice);
        adapter.bindToRecyclerView(mRv);

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadPage(page + 1);
            }
        }, mRv);

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            NoticeBean.ResultBean item = adapter.getData().get(position);
            // The detail URL is a fixed API path resolved by ImageUrlUtils, with the notice's item
            // id and class id appended as query values.
            String url = ImageUrlUtils.getUrl("/API/Article.aspx?action=details&ItemsID=") + item.getItemsid() + "&classId=" + item.getClassid();
            H5Activity.launch(this, item.getTitle(), url);
        });

        loadPage(1);
    }

    private void loadPage(int p) {
        RetrofitClient.getInstance().create(SiteApi.class)
                .getNotices(p,pageSize)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ListObserver<NoticeBean>(getLoadingDialog(), disposables, p, adapter) {
                    @Override public void onPageLoaded(int currentPage) {
                        super.onPageLoaded(currentPage);
                        // Stores the page the observer reports, which the next loadPage(page + 1)
                        // builds on.
                        page = currentPage;
                    }
                });
    }
}

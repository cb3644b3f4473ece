/*
 * Lists news articles from ContentApi in pages of 20 and opens a tapped article as a shareable web
 * page. The adapter asks for the next page when scrolling reaches the end, loadNews passes each
 * page to a ListObserver, and pageIndex moves forward only in that observer's onPageLoaded
 * callback. A tap builds the article URL from the item's dynamic id and the stored user id.
 */
package com.sollevia.easyjiakao.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sollevia.easyjiakao.R;
import com.sollevia.easyjiakao.adapter.NewsAdapter;
import com.sollevia.easyjiakao.net.api.ContentApi;
import com.sollevia.easyjiakao.net.http.ListObserver;
import com.sollevia.easyjiakao.net.http.RetrofitClient;
import com.sollevia.easyjiakao.base.ToolbarActivity;
import com.sollevia.easyjiakao.bean.net.NewsBean;
import com.sollevia.easyjiakao.utils.PrefUtils;
import com.sollevia.easyjiakao.utils.ImageUrlUtils;
import com.sollevia.fastlib.helper.DividerItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AdMainActivity extends ToolbarActivity {
    @BindView(R.id.rv)
    RecyclerView mRv;

    private NewsAdapter newsAdapter;
    /**
     * Last page reported loaded; load-more requests pageIndex + 1.
     */
    private int pageIndex = 1;
    private int pageSize = 20;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ad_main;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolbarTitle("发送文章");
        initRecyclerView();
        loadNews(1);
    }

    private void initRecyclerView() {
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.addItemDecoration(new DividerItemDecoration(this,
                LinearLayoutManager.VERTICAL,
                R.drawable.divider_common1));

        newsAdapter = new NewsAdapter(R.layout.item_news);
        newsAdapter.bindToRecyclerView(mRv);
        newsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadNews(pageIndex + 1);
            }
        }, mRv);

        newsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NewsBean.ResultBean resultBean = newsAdapter.getData().get(position);
                String userId = PrefUtils.getString("userid", "");
                // Without a stored user id the tap does nothing, since the URL needs one.
                if (!TextUtils.isEmpty(userId)) {
                    // For dynamic id 42 and user id "7" this appends
                    // "&DynamicID=42&UserID=7&view=true" to the getUrl result, which already
                    // carries "?action=show", so the extra parameters join with "&".
                    String url = ImageUrlUtils.getUrl("/WeChat/NewsDynamic.aspx?action=show") +
                            "&DynamicID=" + resultBean.getDynamicid() +
                            "&UserID=" + userId + "&view=true";
                    // The page title is fixed, and the article's own title goes as the last
                    // argument.
                    H5Activity.launchShare(AdMainActivity.this, "新闻动态",
                            url, resultBean.getStrtitle());
                }
            }
        });
    }

    private void loadNews(int page) {
        RetrofitClient.getInstance().create(ContentApi.class).getNews(page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ListObserver<NewsBean>(getLoadingDialog(), disposables,
                        page, newsAdapter) {
                    @Override
                    public void onPageLoaded(int page) {
                        super.onPageLoaded(page);
                        // Recorded after the base handling, so the next scroll requests page + 1.
                        pageIndex = page;
                    }
                });
    }
}

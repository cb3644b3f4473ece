/*
 * Shows a paged list of the people under the user whose id arrives in the intent. Page 1 loads on
 * create, and the adapter asks for the next page when the list nears its end. ListObserver gets
 * the requested page number and the adapter. pageNum moves forward only when onPageLoaded reports
 * a page, so after a failed load the same next page is asked for again.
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
import com.sollevia.easyjiakao.adapter.UnderPeoplesAdapter;
import com.sollevia.easyjiakao.base.ToolbarActivity;
import com.sollevia.easyjiakao.bean.net.PeopleBean;
import com.sollevia.easyjiakao.net.api.MemberApi;
import com.sollevia.easyjiakao.net.http.ListObserver;
import com.sollevia.easyjiakao.net.http.RetrofitClient;
import com.sollevia.fastlib.helper.DividerItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 代理的下线：按页加载，滚动到底部时加载下一页
 */
public class FranchiserMemberActivity extends ToolbarActivity {

    @BindView(R.id.rv)
    RecyclerView mRv;

    private UnderPeoplesAdapter adapter;
    /**
     * Passed unchanged to each request; it is null if the intent had no "userId" extra.
     */
    private String userId;
    /**
     * The last page that loaded; it starts at 1 to match the first request.
     */
    private int pageNum = 1;
    private final int pageSize = 20;

    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, FranchiserMemberActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_franchiser_member;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolbarTitle("代理的下线");
        userId = getIntent().getStringExtra("userId");
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, R.drawable.divider_common1));
        adapter = new UnderPeoplesAdapter(R.layout.item_people);
        adapter.bindToRecyclerView(mRv);
        // The listener is attached together with mRv so the adapter can watch that list's
        // scrolling.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Asks for the page after the last one that loaded. For example, after page 2
                // loads, the next request is for page 3.
                loadMembers(pageNum + 1);
            }
        }, mRv);
        loadMembers(1);
    }

    private void loadMembers(int page) {
        RetrofitClient.getInstance().create(MemberApi.class).getFranchisers(userId, page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ListObserver<PeopleBean>(getLoadingDialog(), disposables, page, adapter) {
                    @Override
                    public void onPageLoaded(int page) {
                        super.onPageLoaded(page);
                        // Runs only after the super call has handled the page, so pageNum changes
                        // only for a page that was delivered.
                        pageNum = page;
                    }
                });
    }
}

/*
 * Lists the current user's downline members in four tabbed categories, with paging, keyword
 * search, and a detail screen for each member. Startup first fetches per-category counts and
 * rebuilds the four tabs with those counts; only then does it set tabsLoaded and load page 1.
 * Until that happens, tab selection and search only update the filter fields. proxyLevel,
 * customerFlag and keyword are shared filter state read by every page request, and pageNum follows
 * the last loaded page for load-more. A RESULT_OK return from the activation screen refetches the
 * counts, which rebuilds the tabs and reloads the list.
 */
package com.sollevia.easyjiakao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sollevia.easyjiakao.R;
import com.sollevia.easyjiakao.adapter.PeoplesAdapter;
import com.sollevia.easyjiakao.net.api.MemberApi;
import com.sollevia.easyjiakao.net.http.ApiObserver;
import com.sollevia.easyjiakao.net.http.ListObserver;
import com.sollevia.easyjiakao.net.http.RetrofitClient;
import com.sollevia.easyjiakao.base.ToolbarActivity;
import com.sollevia.easyjiakao.bean.net.PeopleBean;
import com.sollevia.easyjiakao.utils.ToastUtils;
import com.sollevia.fastlib.utils.NetworkUtils;
import com.sollevia.fastlib.helper.DividerItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class MyPeoplesActivity extends ToolbarActivity {

    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.rv)
    RecyclerView mRv;

    /**
     * Updated from the value ListObserver passes to onPageLoaded; load-more requests pageNum + 1.
     */
    private int pageNum = 1;
    private final int pageSize = 20;
    private PeoplesAdapter adapter;
    /**
     * False until a count request succeeds; it gates every list load that is started from the UI.
     */
    private boolean tabsLoaded = false;

    /**
     * A null filter is passed to queryMembers as-is; each tab position sets a fixed
     * proxyLevel/customerFlag pair in the tab listener.
     */
    private String proxyLevel = null;
    private String customerFlag = null;
    private String keyword = null;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyPeoplesActivity.class));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolbarTitle("我的下线");
        initList();
        loadTabCounts();
    }

    private void initList() {
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, R.drawable.divider_common1));
        adapter = new PeoplesAdapter(R.layout.item_people);
        adapter.bindToRecyclerView(mRv);
        // Load-more reuses the current filters and keyword, so later pages match the first.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadPeoples(proxyLevel, customerFlag, pageNum + 1, keyword);
            }
        }, mRv);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PeopleBean.ResultBean item = MyPeoplesActivity.this.adapter.getData().get(position);
                String level = item.getProxylevel();
                String userId = item.getUserid();
                // Proxy level "1" opens the franchiser screen; any other level opens the
                // activation screen and expects a result.
                if(level.equals("1")){
                    FranchiserMemberActivity.start(MyPeoplesActivity.this, userId);
                }else {
                    //激活
                    Intent intent = ManageBackgroundActivity.start(MyPeoplesActivity.this, userId);
                    // Request code 111 is matched in onActivityResult to refresh the tab counts
                    // after an activation.
                    startActivityForResult(intent, 111);
                }
            }
        });

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // 0 clears both filters; 1 sets customerFlag "1" only; 2 sets level "1" with flag
                // "0"; 3 sets level "2" with flag "0". Any other position leaves the filters
                // unchanged, and only four tabs are ever added.
                switch (tab.getPosition()) {
                    case 0://全部
                        proxyLevel = null;
                        customerFlag = null;
                        break;
                    case 1://代理
                        proxyLevel = null;
                        customerFlag = "1";
                        break;
                    case 2://VIP
                        proxyLevel = "1";
                        customerFlag = "0";
                        break;
                    case 3://普通
                        proxyLevel = "2";
                        customerFlag = "0";
                        break;
                }
                // Switching tabs drops the search keyword, although the text stays in the search
                // box.
                keyword = null;
                if (tabsLoaded) {
                    loadPeoples(proxyLevel, customerFlag, 1, keyword);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_peoples;
    }

    @OnClick(R.id.tv_search)
    public void onViewClicked() {
        // An empty box gives "" rather than null, and it is sent to the query as-is.
        keyword = mEtSearch.getText().toString().trim();
        if(tabsLoaded){
            loadPeoples(proxyLevel, customerFlag, 1, keyword);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return refreshes the counts; any other return leaves them as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 111://开通成功
                    //刷新统计
                    loadTabCounts();
                    break;
            }
        }
    }

    private void loadPeoples(String proxyLevel, String customers, int pageNum, String keyword) {
        // When offline, a toast is shown and no request is made.
        if (!NetworkUtils.isConnected(this)) {
            ToastUtils.showShort(getString(R.string.connect_error));
            return;
        }
        RetrofitClient.getInstance().create(MemberApi.class)
                .queryMembers(proxyLevel, customers, pageNum, pageSize, keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ListObserver<PeopleBean>(getLoadingDialog(), refreshLayout, pageNum, adapter) {
                    @Override
                    public void onPageLoaded(int nextPage) {
                        super.onPageLoaded(nextPage);
                        MyPeoplesActivity.this.pageNum = nextPage;
                    }
                });
    }

    private void loadTabCounts() {
        if (!NetworkUtils.isConnected(this)) {
            ToastUtils.showRes(R.string.connect_error);
            return;
        }
        RetrofitClient.getInstance().create(MemberApi.class).getChildren()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<ResponseBody>(getLoadingDialog(), refreshLayout) {
                    @Override
                    public void onNext(ResponseBody result) {
                        try {
                            JSONObject object = new JSONObject(result.string());
                            if(object.optString("success").equals("true")){
                                // The tabs are rebuilt on every successful response so their
                                // titles show current counts.
                                mTabLayout.removeAllTabs();
                                for (int i = 0; i < 4; i++) {
                                    TabLayout.Tab tab = mTabLayout.newTab();
                                    // Unlike optString, getString throws when a count key is
                                    // missing, so an incomplete response ends in the parse-error
                                    // toast and the list is not loaded.
                                    if(i == 0) tab.setText("全部("+object.getString("allnumber")+"人)");
                                    if(i == 1) tab.setText("代理("+object.getString("franchiser")+"人)");
                                    if(i == 2) tab.setText("VIP("+object.getString("iscustomer")+"人)");
                                    if(i == 3) tab.setText("普通("+object.getString("ordinary")+"人)");
                                    // Adding the first tab as selected fires onTabSelected for
                                    // position 0, which resets the filters and keyword to the
                                    // all-members view.
                                    mTabLayout.addTab(tab, i == 0);
                                }
                                tabsLoaded = true;
                                // Loads page 1 with the filter state the tab listener has just
                                // set.
                                loadPeoples(proxyLevel, customerFlag, 1, keyword);
                            }else {
                                ToastUtils.showShort(object.optString("tips"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showShort(getString(R.string.parse_error));
                        }
                    }
                });
    }
}

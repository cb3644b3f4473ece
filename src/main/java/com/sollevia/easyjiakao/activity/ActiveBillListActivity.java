/*
 * Shows the activation-code count stored under "feeamount" and a list of activation-code bills
 * from AccountApi, 20 per page, with the adapter asking for further pages as the list reaches its
 * end. loadActiveBills hands each page to a ListObserver, and pageIndex advances only in that
 * observer's onPageLoaded callback. onResume rereads the count and reloads from page 1 when it
 * changed, and the help link opens a web page carrying the stored token.
 */
package com.sollevia.easyjiakao.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sollevia.easyjiakao.R;
import com.sollevia.easyjiakao.adapter.ActiveBillAdapter;
import com.sollevia.easyjiakao.net.api.AccountApi;
import com.sollevia.easyjiakao.net.http.ListObserver;
import com.sollevia.easyjiakao.net.http.RetrofitClient;
import com.sollevia.easyjiakao.base.ToolbarActivity;
import com.sollevia.easyjiakao.bean.net.ActiveBillBean;
import com.sollevia.easyjiakao.utils.PrefUtils;
import com.sollevia.easyjiakao.utils.ImageUrlUtils;
import com.sollevia.fastlib.helper.DividerItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ActiveBillListActivity extends ToolbarActivity {
    @BindView(R.id.tv_number)
    TextView mTvNumber;
    @BindView(R.id.rv)
    RecyclerView mRv;

    private ActiveBillAdapter activeBillAdapter;
    private Integer pageIndex = 1;
    private int pageSize = 20;
    private String feeAmount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_active_bill_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolbarTitle("激活码明细");
        feeAmount = PrefUtils.getString("feeamount", "0");
        mTvNumber.setText(feeAmount);
        initRecyclerView();
        loadActiveBills(1);
    }

    private void initRecyclerView() {
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.addItemDecoration(new DividerItemDecoration(this,
                LinearLayoutManager.VERTICAL, R.drawable.divider_common1));
        activeBillAdapter = new ActiveBillAdapter(R.layout.item_bill_list);
        activeBillAdapter.bindToRecyclerView(mRv);
        activeBillAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadActiveBills(pageIndex + 1);
            }
        }, mRv);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String newFeeAmount = PrefUtils.getString("feeamount", "0");
        // A changed count, for example "5" becoming "4", refreshes the label and restarts paging
        // at page 1; an unchanged one sends no request.
        if (!feeAmount.equals(newFeeAmount)) {
            feeAmount = newFeeAmount;
            mTvNumber.setText(feeAmount);
            loadActiveBills(1);
        }
    }

    @OnClick(R.id.tv_howto)
    public void onViewClicked() {
        // The %s in the path is filled with the token stored under "strtokey", or with an empty
        // string when none is stored.
        H5Activity.launch(this, "如何获得激活码？",
                String.format(ImageUrlUtils.getUrl("/wechat/FeeAmount.aspx?action=Actdescription&token=%s"), PrefUtils.getString("strtokey", "")));
    }

    private void loadActiveBills(int page) {
        RetrofitClient.getInstance().create(AccountApi.class)
                .queryActiveBills(null, null, null, page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ListObserver<ActiveBillBean>(getLoadingDialog(), disposables, page, activeBillAdapter) {
                    @Override
                    public void onPageLoaded(int page) {
                        super.onPageLoaded(page);
                        // The next load-more asks for page + 1, so pageIndex is set only once a
                        // page is reported loaded.
                        pageIndex = page;
                    }
                });
    }
}

/*
 * Shows the balance stored in preferences under "amount" and a list of transfer bills from
 * WalletApi, fetched 20 at a time into a BillAdapter that asks for the next page when scrolling
 * reaches the end. Every request goes through loadBills, whose ListObserver gets the page number,
 * the adapter, the loading dialog and the shared disposables. The observer's onPageLoaded callback
 * is the only place pageIndex advances. onResume rereads the balance and restarts at page 1 only
 * when it changed, and the withdraw button opens name binding or withdrawal depending on whether a
 * full name is stored.
 */
package com.sollevia.easyjiakao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sollevia.easyjiakao.R;
import com.sollevia.easyjiakao.adapter.BillAdapter;
import com.sollevia.easyjiakao.net.api.WalletApi;
import com.sollevia.easyjiakao.net.http.ListObserver;
import com.sollevia.easyjiakao.net.http.RetrofitClient;
import com.sollevia.easyjiakao.base.ToolbarActivity;
import com.sollevia.easyjiakao.bean.net.BillBean;
import com.sollevia.easyjiakao.utils.PrefUtils;
import com.sollevia.fastlib.helper.DividerItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AccountDetailsActivity extends ToolbarActivity {

    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.rv)
    RecyclerView mRv;

    private BillAdapter billAdapter;
    /**
     * Last page reported loaded; the load-more listener requests pageIndex + 1, so this must stay
     * in step with what the adapter already holds.
     */
    private Integer pageIndex = 1;
    private int pageSize = 20;

    private String amount;

    public static void start(Context context) {
        Intent intent = new Intent(context, AccountDetailsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_details;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolbarTitle("账户余额明细");
        initRecyclerView();
        amount = PrefUtils.getString("amount", "0");
        mTvMoney.setText(amount);
        loadBills(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String newAmount = PrefUtils.getString("amount", "0");
        // Reloads only on change: if "amount" went from "100" to "80" while another screen was on
        // top, the label updates and the list restarts at page 1, while an unchanged value sends
        // no request.
        if (!amount.equals(newAmount)) {
            amount = newAmount;
            mTvMoney.setText(amount);
            loadBills(1);
        }
    }

    private void initRecyclerView() {
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL,
                R.drawable.divider_common1));
        billAdapter = new BillAdapter(R.layout.item_bill_list);
        billAdapter.bindToRecyclerView(mRv);
        billAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadBills(pageIndex + 1);
            }
        }, mRv);
    }

    @OnClick(R.id.tv_withdraw)
    public void onViewClicked() {
        String fullname = PrefUtils.getString("fullname", "");
        // With no stored full name the user must bind one first, and only then does the withdrawal
        // screen open.
        if (TextUtils.isEmpty(fullname)) {
            BindNameActivity.start(this);
        } else {
            WithdrawEarnActivity.start(this);
        }
    }

    private void loadBills(int page) {
        RetrofitClient.getInstance().create(WalletApi.class).getTransfers(page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ListObserver<BillBean>(getLoadingDialog(), disposables,
                        page, billAdapter) {
                    @Override
                    public void onPageLoaded(int page) {
                        // pageIndex takes the page number only here, after the base handling, so
                        // load-more asks for page 2 once page 1 is reported, and so on.
                        super.onPageLoaded(page);
                        pageIndex = page;
                    }
                });
    }
}

/*
 * Shows the VIP plans fetched from VipApi, lets the user check one, and when either pay button is
 * tapped creates an order for the checked plan. The user then pays on a web page, or someone else
 * pays from the other-pay screen. The orderId field links these steps: it is set when the order is
 * made. Each onResume after that reads the VIP order history until the order shows state "1". Then
 * it clears orderId, posts a PaySuccessEvent on RxBus and finishes. Each request runs on the io
 * scheduler and delivers on the main thread, and its subscription is held in disposables.
 */
package com.sollevia.easyjiakao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sollevia.easyjiakao.R;
import com.sollevia.easyjiakao.adapter.VipsAdapter;
import com.sollevia.easyjiakao.base.ToolbarActivity;
import com.sollevia.easyjiakao.bean.PaySuccessEvent;
import com.sollevia.easyjiakao.bean.net.RechargeBean;
import com.sollevia.easyjiakao.bean.net.VipBean;
import com.sollevia.easyjiakao.bean.net.VipHistory;
import com.sollevia.easyjiakao.net.api.VipApi;
import com.sollevia.easyjiakao.net.http.BaseObserver;
import com.sollevia.easyjiakao.net.http.RetrofitClient;
import com.sollevia.easyjiakao.utils.RxBus;
import com.sollevia.easyjiakao.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * VIP保过：选择套餐下单，自己支付或他人代付；回到此页时查询订单，已支付则通知首页刷新
 */
public class BuyVipActivity extends ToolbarActivity {

    /**
     * Filled by the binding class when ToolbarActivity.onCreate calls ButterKnife.bind, which
     * happens before initData uses it.
     */
    @BindView(R.id.rv)
    RecyclerView mRv;

    /**
     * The checked flag on each item in this adapter's data is the only record of the selected
     * plan; saveVipService reads it back.
     */
    private VipsAdapter adapter;
    /**
     * The order made here and not yet seen paid.
     */
    private String orderId;

    public static void start(Context context) {
        context.startActivity(new Intent(context, BuyVipActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_buy_vip;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolbarTitle("VIP保过");
        mRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VipsAdapter(R.layout.item_vip);
        adapter.bindToRecyclerView(mRv);
        // Keeps exactly one plan checked. For example, tapping position 2 of three items sets the
        // flags to false, false, true, and then every row is redrawn.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                List<VipBean.ItemsBean> items = adapter.getData();
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).setCheck(i == position);
                }
                adapter.notifyDataSetChanged();
            }
        });
        loadVipInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // orderId stays null until an order succeeds, so the resume that follows creation checks
        // nothing. While the order is unpaid, every later resume queries the history again.
        if (orderId != null) {
            checkOrder();
        }
    }

    @OnClick({R.id.btn_pay, R.id.btn_other_pay})
    public void onViewClicked(View view) {
        // btn_other_pay means another person pays (substitute true); btn_pay means the user pays
        // (false).
        saveVipService(view.getId() == R.id.btn_other_pay);
    }

    private void loadVipInfo() {
        RetrofitClient.getInstance().create(VipApi.class).getVipInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<VipBean>(getLoadingDialog(), disposables) {
                    @Override
                    public void onSuccess(VipBean bean) {
                        List<VipBean.ItemsBean> items = bean.getItems();
                        // The first plan starts checked, so a tap on pay works without choosing. A
                        // null or empty list leaves nothing checked and goes to the adapter as it
                        // is.
                        if (items != null && !items.isEmpty()) {
                            items.get(0).setCheck(true);
                        }
                        adapter.setNewData(items);
                    }
                });
    }

    /**
     * Makes the order for the checked plan; the pay page is opened for the user, or its QR code for
     * someone else to pay (代付).
     */
    private void saveVipService(final boolean substitute) {
        String days = null;
        // If several items were checked, the last one would win; the single-selection click
        // listener keeps it to one.
        for (VipBean.ItemsBean item : adapter.getData()) {
            if (item.isCheck()) {
                days = item.getDays();
            }
        }
        // Nothing is checked only when the list is empty or failed to load, so no request is sent.
        if (days == null) {
            ToastUtils.showShort("请选择VIP套餐");
            return;
        }
        // The substitute choice is sent as "1" or "0".
        RetrofitClient.getInstance().create(VipApi.class).saveVipService("1", days, substitute ? "1" : "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RechargeBean>(getLoadingDialog(), disposables) {
                    @Override
                    public void onSuccess(RechargeBean bean) {
                        // Stored before the pay screen opens, so the onResume that follows the
                        // return can look it up. A newer order replaces the older id.
                        orderId = bean.getOrderid();
                        if (substitute) {
                            OtherPayActivity.start(BuyVipActivity.this, bean.getPayurl());
                        } else {
                            H5Activity.launch(BuyVipActivity.this, "VIP支付", bean.getPayurl());
                        }
                    }
                });
    }

    /**
     * Reads the order's state from the VIP order history (newest first).
     */
    private void checkOrder() {
        RetrofitClient.getInstance().create(VipApi.class).getVipHistory()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<VipHistory>(disposables) {
                    @Override
                    public void onSuccess(VipHistory bean) {
                        if (bean.getResult() == null) return;
                        for (VipHistory.ResultBean order : bean.getResult()) {
                            // An order that matches but has any state other than "1" leaves
                            // orderId set, so the next resume checks it again.
                            if (order.getOrderid().equals(orderId) && "1".equals(order.getState())) {
                                // Cleared before finishing, so a resume that comes later does not
                                // repeat the success handling.
                                orderId = null;
                                ToastUtils.showShort("支付成功");
                                RxBus.getDefault().post(new PaySuccessEvent());
                                finish();
                                return;
                            }
                        }
                    }
                });
    }
}

/*
 * Lets the user withdraw earnings from a balance cached in PrefUtils under "amount". initData sets
 * the title and shows that cached value. The six preset buttons only fill the amount field, and
 * confirm sends the field's text through WalletApi.saveWechatAccount. The JSON reply is parsed on
 * the main thread. On success its "thisbalance" overwrites the cached "amount" and showAmount
 * redraws it, so that preference key is the state shared between the request and the display.
 */
package com.sollevia.easyjiakao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sollevia.easyjiakao.R;
import com.sollevia.easyjiakao.base.ToolbarActivity;
import com.sollevia.easyjiakao.net.api.WalletApi;
import com.sollevia.easyjiakao.net.http.ApiObserver;
import com.sollevia.easyjiakao.net.http.RetrofitClient;
import com.sollevia.easyjiakao.utils.PrefUtils;
import com.sollevia.easyjiakao.utils.ToastUtils;
import com.sollevia.fastlib.utils.NetworkUtils;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class WithdrawEarnActivity extends ToolbarActivity {

    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.et_mum)
    EditText mEtMum;

    /**
     * Starts the screen with no extras, since the balance it shows comes from preferences rather
     * than from the caller.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, WithdrawEarnActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdraw_earn;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolbarTitle("收益提现");
        showAmount();
    }

    /**
     * Shows the cached balance string exactly as stored, or "0" when the key is absent. It runs on
     * start and again after each successful withdrawal.
     */
    private void showAmount() {
        mTvMoney.setText(PrefUtils.getString("amount", "0"));
    }

    /**
     * Handles all seven bound views in one method. Preset amounts only fill the field; nothing is
     * sent until confirm is pressed.
     */
    @OnClick({R.id.tv_money1, R.id.tv_money2, R.id.tv_money3, R.id.tv_money4, R.id.tv_money5, R.id.tv_money6, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_money1:
                mEtMum.setText("10");
                // Puts the cursor at the end of the new text. The index must not exceed the text
                // length, which is 2 for "10" and 3 for "100".
                mEtMum.setSelection(2);
                break;
            case R.id.tv_money2:
                mEtMum.setText("20");
                mEtMum.setSelection(2);
                break;
            case R.id.tv_money3:
                mEtMum.setText("50");
                mEtMum.setSelection(2);
                break;
            case R.id.tv_money4:
                mEtMum.setText("100");
                mEtMum.setSelection(3);
                break;
            case R.id.tv_money5:
                mEtMum.setText("200");
                mEtMum.setSelection(3);
                break;
            case R.id.tv_money6:
                mEtMum.setText("500");
                mEtMum.setSelection(3);
                break;

            case R.id.btn_confirm:
                // Sends whatever the field holds, whether a preset or typed text; this path makes
                // no numeric check.
                withdraw(mEtMum.getText().toString());
                break;
        }
    }

    private void withdraw(String money) {
        // Connectivity is checked before emptiness, so an offline tap shows the connection error
        // even when the field is empty.
        if (!NetworkUtils.isConnected(this)) {
            ToastUtils.showRes(R.string.connect_error);
            return;
        }
        // An empty amount returns silently, with no request and no message.
        if (TextUtils.isEmpty(money)) return;
        // The call runs on the IO scheduler and delivers on the main thread, which the toasts and
        // the TextView update in parseResponse need.
        RetrofitClient.getInstance()
                .create(WalletApi.class)
                .saveWechatAccount(money)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver(getLoadingDialog(), disposables) {
                    @Override
                    public void onNext(Object o) {
                        // The observer is untyped, so each emission is cast to ResponseBody before
                        // parsing.
                        parseResponse((ResponseBody) o);
                    }

                    public void parseResponse(ResponseBody response) {
                        try {
                            // string() reads the whole body. Any read or JSON failure falls into
                            // the catch and shows the parse error toast.
                            JSONObject json = new JSONObject(response.string());
                            // success is compared as a string. A JSON boolean true also yields
                            // "true" through optString, while a missing key yields an empty string
                            // and takes the failure branch.
                            if (json.optString("success").equals("true")) {
                                // getString throws when thisbalance is missing. A success reply
                                // without it therefore shows the parse error and leaves the cached
                                // balance unchanged.
                                PrefUtils.putString("amount", json.getString("thisbalance"));
                                ToastUtils.showShort(json.optString("tips", "提现成功，请等候到账"));
                                showAmount();
                            } else {
                                // Shows the reply's tips, or an empty toast when tips is absent.
                                ToastUtils.showShort(json.optString("tips"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showShort(getString(R.string.parse_error));
                        }
                    }
                });
    }
}

/*
 * Collects a phone number and a real name and sends them with saveAlipayName. On success it stores
 * both in preferences and opens the withdrawal screen. The confirm button reads the two fields,
 * and submitBindName checks the connection and empty input before it makes the request. The
 * success flag and tips text are read from the raw JSON body.
 */
package com.sollevia.easyjiakao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class BindNameActivity extends ToolbarActivity {

    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_name)
    EditText mEtName;

    public static void start(Context context){
        Intent intent = new Intent(context, BindNameActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_name;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolbarTitle("绑定实名");
    }


    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
        // The texts are passed as entered. TextUtils does not treat whitespace-only input as
        // empty, so it passes the check and is sent.
        submitBindName(mEtPhone.getText().toString(), mEtName.getText().toString());
    }

    private void submitBindName(final String phone, final String name){
        // The connection is checked first, so an offline user sees the connection error even when
        // the fields are empty.
        if(!NetworkUtils.isConnected(this)){
            ToastUtils.showRes(R.string.connect_error);
            return;
        }
        if(TextUtils.isEmpty(phone) || TextUtils.isEmpty(name)){
            ToastUtils.showShort("请输入号码和姓名");
            return;
        }
        RetrofitClient.getInstance().create(WalletApi.class).saveAlipayName(phone, name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<ResponseBody>(getLoadingDialog(), refreshLayout) {
                    @Override
                    public void onNext(ResponseBody response) {
                        parseResponse(response);
                    }

                    public void parseResponse(ResponseBody response){
                        try{
                            JSONObject json = new JSONObject(response.string());
                            // A missing success flag becomes an empty string and fails this
                            // comparison.
                            if(json.optString("success").equals("true")){
                                // Both values are saved before WithdrawEarnActivity starts. This
                                // activity is not finished, so pressing back returns here.
                                PrefUtils.putString("fullname", name);
                                PrefUtils.putString("username", phone);
                                WithdrawEarnActivity.start(BindNameActivity.this);
                                // The built-in message is used only when the response has no tips
                                // field.
                                ToastUtils.showShort(json.optString("tips", "提现申请已经发出,请等待管理员处理!"));
                            }else{
                                // If a failure carries no tips, the toast text is empty.
                                ToastUtils.showShort(json.optString("tips", ""));
                            }
                        }catch (Exception e){
                            // An error while reading the body or parsing it shows the parse-error
                            // toast.
                            e.printStackTrace();
                            ToastUtils.showShort(getString(R.string.parse_error));
                        }
                    }
                });
    }
}

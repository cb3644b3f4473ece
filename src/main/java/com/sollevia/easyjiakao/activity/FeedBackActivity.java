/*
 * Shows a feedback form with title, phone and content fields and sends it to the site API when
 * submit is clicked. submitFeedback checks connectivity and that no field is empty, then sends the
 * request on an I/O thread and handles the reply on the main thread, where the JSON body decides
 * which toast appears.
 */
package com.sollevia.easyjiakao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.sollevia.easyjiakao.R;
import com.sollevia.easyjiakao.net.api.SiteApi;
import com.sollevia.easyjiakao.net.http.ApiObserver;
import com.sollevia.easyjiakao.net.http.RetrofitClient;
import com.sollevia.easyjiakao.base.ToolbarActivity;
import com.sollevia.easyjiakao.utils.ToastUtils;
import com.sollevia.fastlib.utils.NetworkUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class FeedBackActivity extends ToolbarActivity {
    @BindView(R.id.et_title)
    EditText mEtTitle;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_content)
    EditText mEtContent;

    public static void launch(Context context) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolbarTitle("意见反馈");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @OnClick({R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                submitFeedback(mEtTitle.getText().toString(),
                        mEtPhone.getText().toString(),
                        mEtContent.getText().toString());
                break;
        }
    }

    /**
     * Connectivity is checked before the fields, so with no network the user sees the connection
     * error even if fields are empty. TextUtils.isEmpty treats only null or zero length as empty,
     * so a field holding only spaces passes.
     */
    private void submitFeedback(String title, String phone, String content) {
        if (!NetworkUtils.isConnected(this)) {
            ToastUtils.showRes(R.string.connect_error);
            return;
        }
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(content)) {
            ToastUtils.showShort("请完善信息");
            return;
        }
        // The API takes its arguments as title, content, phone, which is a different order from
        // this method's parameters.
        RetrofitClient.getInstance().create(SiteApi.class)
                .submitFeedback(title, content, phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver(getLoadingDialog(), disposables) {
                    @Override
                    public void onNext(Object o) {
                        // Each emitted item is cast to ResponseBody before parsing.
                        parseResponse((ResponseBody) o);
                    }

                    // optString returns "" for a missing key and the text form of a boolean. So
                    // {"success":true,"tips":"ok"} shows ok, {"success":true} shows 提交成功, and a
                    // failure without tips shows an empty toast. Any reading or parsing error
                    // shows the parse_error string.
                    public void parseResponse(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            if (jsonObject.optString("success").equals("true")) {
                                ToastUtils.showShort(jsonObject.optString("tips", "提交成功"));
                            } else {
                                ToastUtils.showShort(jsonObject.optString("tips"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showShort(getString(R.string.parse_error));
                        }
                    }
                });
    }
}

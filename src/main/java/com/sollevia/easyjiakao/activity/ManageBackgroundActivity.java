/*
 * Shows one member's profile and membership status, and lets the current user spend an activation
 * code to activate that member. The member id arrives in the "id" extra set by start, is kept in
 * userId, and drives both the detail request and the activation request. Both requests run on the
 * io scheduler and deliver to ApiObserver on the main thread, where the raw body is parsed as
 * JSON. After a successful activation the screen sets RESULT_OK, stores the returned "number"
 * under "feeamount" in preferences, and reloads the profile so the status and button refresh.
 */
package com.sollevia.easyjiakao.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sollevia.easyjiakao.R;
import com.sollevia.easyjiakao.net.api.AccountApi;
import com.sollevia.easyjiakao.net.api.MemberApi;
import com.sollevia.easyjiakao.net.http.ApiObserver;
import com.sollevia.easyjiakao.net.http.RetrofitClient;
import com.sollevia.easyjiakao.base.ImageLoader;
import com.sollevia.easyjiakao.base.ToolbarActivity;
import com.sollevia.easyjiakao.dialog.TipDialog;
import com.sollevia.easyjiakao.utils.ImageUrlUtils;
import com.sollevia.easyjiakao.utils.PrefUtils;
import com.sollevia.easyjiakao.utils.ToastUtils;
import com.sollevia.fastlib.utils.DateUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class ManageBackgroundActivity extends ToolbarActivity {

    @BindView(R.id.iv_photo)
    ImageView mIvPhoto;
    @BindView(R.id.tv_id)
    TextView mTvId;
    @BindView(R.id.tv_nick)
    TextView mTvNick;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.btn_open)
    Button mBtnOpen;
    @BindView(R.id.layout)
    LinearLayout mLayout;

    /**
     * Member id from the launching intent; it is null if the "id" extra is absent.
     */
    private String userId;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolbarTitle("管理用户");
        userId = getIntent().getStringExtra("id");
        loadUserInfo(userId);
    }

    /**
     * Returns the Intent instead of starting the activity, so a caller can use
     * startActivityForResult and receive the RESULT_OK set after activation.
     */
    public static Intent start(Context context, String userId) {
        Intent intent = new Intent(context, ManageBackgroundActivity.class);
        intent.putExtra("id", userId);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_manage_background;
    }

    @OnClick(R.id.btn_open)
    public void onViewClicked() {
        // activateMember runs only from the confirm callback; the last argument passed to the
        // dialog is null.
        new TipDialog(ManageBackgroundActivity.this, "温馨提示",
                "您确定要消费一个激活码为当前用户激活会员吗？",
                new TipDialog.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        activateMember(userId);
                    }
                }, null).show();
    }

    /**
     * When "success" is not exactly the string "true", no view is updated, and mLayout is made
     * visible only on the success path.
     */
    private void loadUserInfo(String userId) {
        RetrofitClient.getInstance().create(MemberApi.class).getMemberDetail(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<ResponseBody>(refreshLayout) {
                    @Override
                    public void onNext(ResponseBody result) {
                        try {
                            JSONObject object = new JSONObject(result.string());
                            // optString returns an empty string for a missing key, so this equals
                            // check cannot throw on an absent "success".
                            if (object.optString("success").equals("true")) {
                                ImageLoader.with(ManageBackgroundActivity.this)
                                        .loadString(ImageUrlUtils.getUrl(object.optString("thumb")))
                                        .applyCircleCrop().placeholderRes(R.drawable.ic_default_photo).into(mIvPhoto);
                                mTvId.setText(String.format("ID : %s", object.optString("userid")));
                                mTvNick.setText(object.optString("nickname"));

                                // 已激活且到期时间晚于当前时间才算会员
                                boolean isVip = false;
                                try {
                                    String isActive = object.optString("isactive", "0");
                                    // A null fallback makes a missing "servicedate" fail the
                                    // TextUtils.isEmpty check below rather than reach the parser.
                                    String serviceDate = object.optString("servicedate", null);
                                    if (isActive.equals("1") && !TextUtils.isEmpty(serviceDate)) {
                                        long now = new Date().getTime();
                                        // Slashes become dashes before parsing, e.g. "2030/01/05"
                                        // becomes "2030-01-05".
                                        long end = DateUtils.toMillis(serviceDate.replace("/", "-"));
                                        // Membership counts only while the end time is strictly
                                        // after now; an equal time, a date that fails to parse, or
                                        // an isactive other than "1" leaves isVip false.
                                        if (end > now) {
                                            isVip = true;
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // A member hides the activate button and shows the raw service
                                // date; otherwise the button keeps whatever visibility it already
                                // has.
                                if (isVip) {
                                    mBtnOpen.setVisibility(View.GONE);
                                    mTvDesc.setText(object.optString("servicedate"));
                                } else {
                                    mTvDesc.setText("未开通");
                                }
                                // Reached only after the whole success path has run without
                                // throwing.
                                mLayout.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any failure reading the body or parsing the JSON shows the same
                            // generic parse-error toast.
                            ToastUtils.showShort(getString(R.string.parse_error));
                        }
                    }
                });
    }

    private void activateMember(String userId){
        RetrofitClient.getInstance().create(AccountApi.class).activateMember(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<ResponseBody>(refreshLayout) {
                    @Override
                    public void onNext(ResponseBody result) {
                        try {
                            JSONObject object = new JSONObject(result.string());
                            // The server's "tips" text is shown whether or not the call succeeded.
                            ToastUtils.showShort(object.optString("tips"));
                            if (object.optString("success").equals("true")) {
                                String feeAmount = object.optString("number");
                                // Success alone is not enough: an empty "number" skips setting the
                                // result, the preference write and the reload.
                                if (!TextUtils.isEmpty(feeAmount)) {
                                    //回传成功
                                    setResult(Activity.RESULT_OK);
                                    // Stored as a string under the "feeamount" key; it replaces
                                    // any earlier value.
                                    PrefUtils.putString("feeamount", feeAmount);
                                    //刷新状态
                                    loadUserInfo(userId);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showShort(getString(R.string.parse_error));
                        }
                    }
                });
    }
}

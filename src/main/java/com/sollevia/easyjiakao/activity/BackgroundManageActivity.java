/*
 * Shows a management dashboard for the signed-in user. The header holds the photo, nickname, id
 * and activation value, read from saved preferences. Six money labels are filled from the wallet
 * service, and a set of entries opens other screens. initData fills the header and starts the
 * money request, and onResume fetches user info again, copies every returned key into preferences
 * and refreshes the activation label. onViewClicked chooses the action by view id and asks for
 * storage and camera permissions before it requests a poster.
 */
package com.sollevia.easyjiakao.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.sollevia.easyjiakao.R;
import com.sollevia.easyjiakao.base.ImageLoader;
import com.sollevia.easyjiakao.base.ToolbarActivity;
import com.sollevia.easyjiakao.bean.net.MoneyDetailBean;
import com.sollevia.easyjiakao.net.api.ContentApi;
import com.sollevia.easyjiakao.net.api.LoginApi;
import com.sollevia.easyjiakao.net.api.WalletApi;
import com.sollevia.easyjiakao.net.http.ApiObserver;
import com.sollevia.easyjiakao.net.http.BaseObserver;
import com.sollevia.easyjiakao.net.http.RetrofitClient;
import com.sollevia.easyjiakao.utils.ImageUrlUtils;
import com.sollevia.easyjiakao.utils.PrefUtils;
import com.sollevia.easyjiakao.utils.ToastUtils;
import com.sollevia.fastlib.permission.PermissionManager;
import com.sollevia.fastlib.utils.NetworkUtils;
import com.sollevia.fastlib.utils.SignUtils;

import java.util.Iterator;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class BackgroundManageActivity extends ToolbarActivity {

    @BindView(R.id.iv_photo)
    ImageView mIvPhoto;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_id)
    TextView mTvId;
    @BindView(R.id.tv_active_num)
    TextView mTvActiveNum;
    /**
     * The list keeps layout order, tv1 to tv6. loadMoneyDetail fills it by index from the wallet
     * results, so this order decides which figure appears in which label.
     */
    @BindViews({R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6})
    List<TextView> mTextViews;
    @BindView(R.id.layout_content)
    LinearLayout mLayoutContent;
    @BindView(R.id.iv_invite)
    ImageView mIvInvite;


    /**
     * Takes no extras; everything the screen shows comes from preferences and the network.
     */
    public static void start(Context context){
        Intent intent = new Intent(context,BackgroundManageActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_background_manage;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolbarTitle("后台管理");
        // The stored thumb path goes through ImageUrlUtils to build the image URL. The default
        // photo is shown as a placeholder, and the loaded image is cropped to a circle.
        ImageLoader.with(this)
                .loadString(ImageUrlUtils.getUrl(PrefUtils.getString("thumb", null)))
                .applyCircleCrop()
                .placeholderRes(R.drawable.ic_default_photo)
                .into(mIvPhoto);
        mTvName.setText(PrefUtils.getString("nickname", ""));
        mTvId.setText(String.format("ID : %s", PrefUtils.getString("userid", "")));
        // This is the cached value. refreshUserInfo, called from onResume, writes it again after
        // it fetches fresh user data.
        mTvActiveNum.setText(String.format("我的激活码 : %s", PrefUtils.getString("feeamount", "")));
        loadMoneyDetail();
    }

    @OnClick({R.id.tv_my_background, R.id.tv_withdraw, R.id.tv_share_info, R.id.tv_make_post,
            R.id.tv_make_reward, R.id.tv_share_article, R.id.tv_active_list, R.id.tv_how_active,
            R.id.iv_invite})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_my_background:
                MyPeoplesActivity.start(this);
                break;
            case R.id.tv_withdraw:
                AccountDetailsActivity.start(this);
                break;
            case R.id.tv_share_info:
                ChangeShareActivity.start(this);
                break;
            case R.id.tv_make_post:
                // Request code 200 identifies this request. The poster is requested only after all
                // three permissions are granted; otherwise the app settings page is opened.
                checkPermissions(200, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest
                        .permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, new PermissionManager.PermissionCallback() {
                    @SuppressLint("MissingPermission")
                    @Override
                    public void onGranted() {
                        requestPoster();
                    }

                    @Override
                    public void onDenied() {
                        // The null check and the isDestroyed check stop settings from opening if
                        // the activity went away while the permission dialog was showing.
                        if(permissionManager != null && !isDestroyed()) permissionManager.openSettings(BackgroundManageActivity.this);
                    }
                });
                break;
            case R.id.tv_make_reward:
                MakeRewardActivity.start(this);
                break;
            case R.id.tv_share_article:
                startActivity(new Intent(this, AdMainActivity.class));
                break;
            case R.id.tv_active_list:
                startActivity(new Intent(this, ActiveBillListActivity.class));
                break;
            case R.id.tv_how_active:
                // The stored strtokey value is appended after the built URL, so it becomes the
                // token query value. For example, a stored "abc" makes the URL end in "token=abc".
                H5Activity.launch(this, "如何获得激活码？", ImageUrlUtils.getUrl("/wechat/FeeAmount.aspx?action=Actdescription&token=") + PrefUtils.getString("strtokey", ""));
                break;
            case R.id.iv_invite:
                // With no stored user id the click does nothing. For user id 42, the text passed
                // to SignUtils.sign is "邀请好友-|-|-42-|-|-邀请好友", and the result is appended as the
                // key parameter.
                String userId = PrefUtils.getString("userid", "");
                // the invite link carries a signature over the user id
                if(!TextUtils.isEmpty(userId)) H5Activity.launchInvite(this, "邀请代理", ImageUrlUtils.getUrl("/share/?action=franchiser&userid=") + userId + "&key=" + SignUtils.sign("邀请好友-|-|-" + userId + "-|-|-邀请好友"));
                break;
        }
    }

    private void loadMoneyDetail(){
        // When offline, only a toast is shown and the money panel is not touched.
        if(!NetworkUtils.isConnected(this)){
            ToastUtils.showRes(R.string.connect_error);
            return;
        }
        RetrofitClient.getInstance().create(WalletApi.class).getMoneyDetail()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MoneyDetailBean>(getLoadingDialog(), refreshLayout) {
                    @Override
                    public void onSuccess(MoneyDetailBean moneyDetailBean) {
                        List<MoneyDetailBean.ResultBean> resultBeans = moneyDetailBean.getResult();
                        // If there are fewer than six results, the labels and the panel stay
                        // unchanged. Otherwise label i gets result i and anything after the sixth
                        // is ignored; for example, a first result of 12.5 shows "¥ 12.5".
                        if(resultBeans != null && resultBeans.size() >= 6){
                            for (int i = 0; i < mTextViews.size(); i++) {
                                mTextViews.get(i).setText(String.format("¥ %s", resultBeans.get(i).getNumber()));
                            }
                            // The panel is made visible only after all six labels have text.
                            mLayoutContent.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    private void requestPoster(){
        // Fetches the poster categories. On success it opens the preview for the first category
        // and passes the whole category array along as JSON text.
        RetrofitClient.getInstance().create(ContentApi.class).getPosterCategories()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<ResponseBody>(getLoadingDialog(), refreshLayout) {

                    @Override
                    public void onNext(ResponseBody response) {
                        parsePosterResponse(response);
                    }

                    public void parsePosterResponse(ResponseBody response){
                        try{
                            JSONObject json = new JSONObject(response.string());
                            // optString returns an empty string when the key is missing, so a
                            // response without a success flag is treated as a failure and its tips
                            // are shown.
                            if(json.optString("success").equals("true")){
                                JSONArray array = json.optJSONArray("result");
                                // If success is true but the array is empty, nothing happens at
                                // all: no screen opens and no toast appears.
                                if(array != null && array.length() > 0){
                                    JSONObject obj = array.getJSONObject(0);
                                    // If the first entry has no posterid, "100000" is used, so the
                                    // URL ends in "posterid=100000&userid=" followed by the stored
                                    // user id.
                                    H5Activity.launchPoster(BackgroundManageActivity.this, "制作海报", ImageUrlUtils.getUrl("/WeChat/Poster.aspx?action=preview&posterid=") + obj.optString("posterid", "100000") + "&userid=" + PrefUtils.getString("userid", ""), array.toString());
                                }
                            }else{
                                ToastUtils.showShort(json.optString("tips"));
                            }
                        }catch (Exception e){
                            // An error while reading the body or parsing the JSON ends in the
                            // parse-error toast. response.string() reads the body, so it is read
                            // only once here.
                            e.printStackTrace();
                            ToastUtils.showShort(getString(R.string.parse_error));
                        }
                    }
                });
    }

    /**
     * Returns quietly when offline, with no toast, unlike loadMoneyDetail. The observer gets the
     * refresh layout but no loading dialog.
     */
    private void refreshUserInfo(){
        if(!NetworkUtils.isConnected(this)) return;
        RetrofitClient.getInstance().create(LoginApi.class).getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<ResponseBody>(refreshLayout) {
                    @Override
                    public void onNext(ResponseBody response) {
                        parseUserInfoResponse(response);
                    }

                    public void parseUserInfoResponse(ResponseBody response){
                        try {
                            JSONObject json = new JSONObject(response.string());
                            if(json.optString("success").equals("true")){
                                // Every top-level key is copied into preferences as a string,
                                // including the success flag itself. getString turns numbers and
                                // booleans into their text, so a feeamount of 3 is stored as "3".
                                Iterator<String> it = json.keys();
                                String key;
                                while (it.hasNext()){
                                    key = it.next();
                                    PrefUtils.putString(key, json.getString(key));
                                }
                                // Only the activation label is refreshed. The name, id and photo
                                // keep the values set in initData.
                                mTvActiveNum.setText(String.format("我的激活码 : %s", PrefUtils.getString("feeamount", "")));
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            ToastUtils.showShort(getString(R.string.parse_error));
                        }
                    }
                });
    }

    /**
     * Runs on the first showing and again each time the screen comes back to the front, so user
     * info is fetched again every time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshUserInfo();
    }
}

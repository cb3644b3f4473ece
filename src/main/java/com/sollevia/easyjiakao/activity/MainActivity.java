/*
 * Home screen of the app: it shows the entry tiles, a left sliding menu and two radio groups that
 * pick the subject and vehicle position, and routes taps to other screens. Login state lives in
 * PrefUtils, where a non-empty "strtokey" counts as logged in. The WeChat login and fetchUserInfo
 * each copy every key of the server's JSON reply into PrefUtils and then call refreshUserView,
 * which redraws the avatar, ID and VIP tile from those stored values. Network calls run on the io
 * scheduler, deliver on the main thread and register with the shared disposables.
 */
package com.sollevia.easyjiakao.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.orhanobut.logger.Logger;
import com.sollevia.easyjiakao.R;
import com.sollevia.easyjiakao.base.AppApplication;
import com.sollevia.easyjiakao.base.AppRequestBuilder;
import com.sollevia.easyjiakao.base.BaseActivity;
import com.sollevia.easyjiakao.base.ImageLoader;
import com.sollevia.easyjiakao.bean.PaySuccessEvent;
import com.sollevia.easyjiakao.database.DatabaseHelper;
import com.sollevia.easyjiakao.database.QuestionDao;
import com.sollevia.easyjiakao.dialog.InputDialog;
import com.sollevia.easyjiakao.dialog.TipDialog;
import com.sollevia.easyjiakao.dialog.WeChatLoginDialog;
import com.sollevia.easyjiakao.net.api.LoginApi;
import com.sollevia.easyjiakao.net.api.MemberApi;
import com.sollevia.easyjiakao.net.http.ApiObserver;
import com.sollevia.easyjiakao.net.http.RetrofitClient;
import com.sollevia.easyjiakao.net.task.DeviceReporter;
import com.sollevia.easyjiakao.utils.ImageUrlUtils;
import com.sollevia.easyjiakao.utils.MusicPlayer;
import com.sollevia.easyjiakao.utils.PrefUtils;
import com.sollevia.easyjiakao.utils.RxBus;
import com.sollevia.easyjiakao.utils.SnackbarUtils;
import com.sollevia.easyjiakao.utils.Flip3DAnimation;
import com.sollevia.easyjiakao.utils.ToastUtils;
import com.sollevia.fastlib.permission.PermissionManager;
import com.sollevia.fastlib.utils.DateUtils;
import com.sollevia.fastlib.utils.DensityUtils;
import com.sollevia.fastlib.utils.DeviceUtils;
import com.sollevia.fastlib.utils.NetworkUtils;
import com.sollevia.fastlib.utils.SignUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_photo)
    ImageView mIvPhoto;
    @BindView(R.id.iv_ad)
    ImageView mIvAd;
    @BindView(R.id.tv_id)
    TextView mTvId;
    @BindView(R.id.iv_vip)
    ImageView mIvVip;
    @BindView(R.id.tv_vip)
    TextView mTvVip;
    @BindView(R.id.layout_vip)
    LinearLayout mLayoutVip;
    @BindView(R.id.rb1)
    RadioButton mRb1;
    @BindView(R.id.rb2)
    RadioButton mRb2;
    @BindView(R.id.rb3)
    RadioButton mRb3;
    @BindView(R.id.rb4)
    RadioButton mRb4;
    @BindView(R.id.rb5)
    RadioButton mRb5;
    @BindView(R.id.rb6)
    RadioButton mRb6;
    @BindView(R.id.rb7)
    RadioButton mRb7;
    @BindView(R.id.rb8)
    RadioButton mRb8;
    @BindView(R.id.rg1)
    RadioGroup mRg1;
    @BindView(R.id.rg2)
    RadioGroup mRg2;

    // Grants VIP access regardless of the stored service date
    public static boolean forceVip;
    /**
     * At most one login dialog is kept: checkLogin dismisses any previous instance before creating
     * a new one, and onStop dismisses it.
     */
    private WeChatLoginDialog weChatLoginDialog;
    /**
     * Created in onCreate before refreshUserView runs, so the menu's avatar and name views exist
     * on the first refresh.
     */
    private SlidingMenu slidingMenu;
    /**
     * Looked up inside the sliding menu. refreshUserView skips it while it is still null.
     */
    private ImageView menuPhoto;
    private TextView menuName;
    /**
     * Set to true only when checkApplyStatus gets the approved result. It is not persisted, so a
     * new instance of this screen asks the server again.
     */
    private boolean agentApproved = false;
    /**
     * Built lazily on the first offline error and reused afterwards.
     */
    private Snackbar snackbar;
    /**
     * The invite-code dialog. submitInviteCode dismisses it only when the server reports success.
     */
    private InputDialog inputDialog;
    /**
     * Time of the previous back press, used by onBackPressed for the two-press exit window.
     */
    private long lastBackPressTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // The first asset database is opened and its handle closed at once. Only the side effects
        // of openDatabase are kept here.
        DatabaseHelper helper = new DatabaseHelper();
        SQLiteDatabase db = helper.openDatabase(this, DatabaseHelper.ASSET_DB_NAMES[0]);
        if (db != null) {
            db.close();
        }
        ImageLoader.with(this).loadResId(R.drawable.gif_ad).placeholderRes(R.drawable
                .ic_ad2).into(mIvAd);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 on, the layout extends behind the navigation bar.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
        // Order matters: the menu views must exist before refreshUserView fills them.
        // checkLogin(false) auto-shows the login dialog only once across launches, tracked by the
        // "hasOpen" preference.
        initSlidingMenu();
        initSubjectRadios();
        refreshUserView();
        checkLogin(false);
        requestStoragePermissions();
        // A successful payment re-fetches the user info, so the VIP tile updates without leaving
        // the screen. The subscription is added to the disposables.
        addDisposable(RxBus.getDefault().toObservable(PaySuccessEvent.class).subscribe(event -> fetchUserInfo()));
    }

    @OnClick({R.id.tv_record, R.id.iv_ad, R.id.layout_vip, R.id.iv_free, R.id.iv_local, R.id
            .iv_moni, R.id.tv_project, R.id.tv_flow, R.id.tv_protocol, R.id.tv_invite, R.id
            .tv_collection, R.id.tv_error, R.id.iv_dot, R.id.iv_photo})
    public void onViewClicked(View view) {
        // Handles taps on main-layout views. Some of them require login, and checkLogin(true)
        // shows the login dialog when there is no token.
        switch (view.getId()) {
            case R.id.tv_record:
                TestRecordActivity.start(this);
                break;
            case R.id.iv_ad:
                // The ad tile needs a login. It opens the management screen directly only if an
                // earlier server check in this instance approved the account; otherwise it asks
                // the server via checkApplyStatus.
                if (checkLogin(true)) {
                    if (agentApproved) {
                        BackgroundManageActivity.start(this);
                    } else {
                        checkApplyStatus();
                    }
                }
                break;
            case R.id.iv_free:
                SubjectListActivity.start(this, 3);
                break;
            case R.id.iv_local:
                SubjectListActivity.start(this, 4);
                break;
            case R.id.iv_moni:
                SubjectListActivity.start(this, 1);
                break;
            case R.id.tv_project:
                SubjectListActivity.start(this, 2);
                break;
            case R.id.tv_flow:
                H5Activity.launch(this, "学习流程", ImageUrlUtils.getUrl("/API/Single.aspx?Id=8"));
                break;
            case R.id.tv_protocol:
                H5Activity.launch(this, "考试考规", ImageUrlUtils.getUrl("/API/Single.aspx?Id=7"));
                break;
            case R.id.tv_invite:
                if (checkLogin(true)) {
                    // The invite link carries the user id and a key built by SignUtils.sign over
                    // the id wrapped in a fixed marker. For user id 42 the signed text is the
                    // marker, "-|-|-42-|-|-", then the marker again.
                    String userId = PrefUtils.getString("userid", "");
                    if (!TextUtils.isEmpty(userId)) {
                        String inviteUrl = ImageUrlUtils.getUrl("/share/?userid=") + userId + "&key=" +
                                SignUtils.sign("邀请好友-|-|-" + userId + "-|-|-邀请好友");
                        H5Activity.launchInvite(this, "邀请学员", inviteUrl);
                        Log.i("***", inviteUrl);
                    }
                }
                break;
            case R.id.tv_collection:
                // The database is checked first, so an empty collection shows a toast instead of
                // opening an empty test.
                if (hasCollectedQuestions()) {
                    TestActivity.startTest(this, "我的收藏", 6, null);
                } else {
                    ToastUtils.showShort("该车型科目下您还没有收藏题目");
                }
                break;
            case R.id.tv_error:
                // TextUtils.isEmpty treats both an empty string (no wrong answers) and null (a
                // query failure) as "no errors".
                String ids = getErrorQuestionIds();
                if (!TextUtils.isEmpty(ids)) {
                    TestActivity.startTest(this, "错题练习", 3, ids);
                } else {
                    ToastUtils.showShort("该车型科目下您还没有错题");
                }
                break;
            case R.id.layout_vip:
                // Logged-in VIP users open the test started with mode 4; other logged-in users go
                // to the purchase screen.
                if (checkLogin(true)) {
                    if (isVipValid()) {
                        TestActivity.startTest(this, "顺序练习", 4, null);
                    } else {
                        BuyVipActivity.start(this);
                    }
                }
                break;
            case R.id.iv_dot:
            case R.id.iv_photo:
                // Both the dot and the avatar in the main layout toggle the sliding menu.
                if (slidingMenu != null) slidingMenu.toggle();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the sliding-menu items registered in initSlidingMenu. The invite item builds the
        // same signed link as the main-screen invite button.
        switch (v.getId()) {
            case R.id.tv_menu2:
                DownloadResActivity.launch(this);
                break;
            case R.id.tv_menu3:
                SystemNoticeActivity.start(this);
                break;
            case R.id.tv_menu4:
                if (checkLogin(true)) {
                    FeedBackActivity.launch(this);
                }
                break;
            case R.id.tv_menu1:
                if (checkLogin(true)) {
                    String userId = PrefUtils.getString("userid", "");
                    if (!TextUtils.isEmpty(userId)) {
                        String inviteUrl = ImageUrlUtils.getUrl("/share/?userid=") + userId + "&key=" +
                                SignUtils.sign("邀请好友-|-|-" + userId + "-|-|-邀请好友");
                        H5Activity.launchInvite(this, "邀请学员", inviteUrl);
                    }
                }
                break;
            case R.id.iv_photo:
            case R.id.tv_name:
                // Its return value is ignored: tapping the menu avatar or name just shows the
                // login dialog when there is no token.
                checkLogin(true);
                break;
        }
    }

    /**
     * Called after the phone-state permission is granted from the login dialog. It asks the WeChat
     * platform for user info, then posts the profile to the login API.
     */
    public void loginWithWeChat() {
        if (!NetworkUtils.isConnected(MainActivity.this)) {
            ToastUtils.showShort(getString(R.string.connect_error));
            return;
        }
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        // Clears any cached authorization, so each login goes through WeChat again and gets fresh
        // user data.
        platform.removeAccount(true);
        platform.SSOSetting(false);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(final Platform platform, final int action, final HashMap<String, Object> hashMap) {
                // Each platform callback switches to the UI thread before showing toasts, touching
                // views or starting requests.
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the user-info action is handled; any other completed action does
                        // nothing.
                        if (action == Platform.ACTION_USER_INFOR) {
                            PlatformDb db = platform.getDb();
                            String gender = db.getUserGender();
                            String icon = db.getUserIcon();
                            String openId = db.getUserId();
                            String name = db.getUserName();
                            String nickName = db.getPlatformNname();
                            String wechatMsg = gender + " " + icon + " " + openId + " " + name + " " + nickName;
                            Logger.d(wechatMsg);

                            // Gender maps as "m" to "0" and "f" to "1". Null, empty or any other
                            // value stays "2".
                            String sex = "2";
                            if (!TextUtils.isEmpty(gender)) {
                                if (gender.equals("m")) {
                                    sex = "0";
                                } else if (gender.equals("f")) {
                                    sex = "1";
                                }
                            }
                            // The inviter comes from the bundled share.txt asset. A leading "D" is
                            // stripped and sent as a separate "1" flag: "D123" gives inviter "123"
                            // with flag "1", while "123" gives "123" with a null flag. If the
                            // asset can't be read, both values are null.
                            String inviter = readShareFile();
                            boolean hasDMark = false;
                            if (inviter != null) {
                                hasDMark = inviter.startsWith("D");
                            }

                            if (hasDMark) {
                                inviter = inviter.replaceFirst("D", "");
                            }

                            // Without an openId the login request is never sent.
                            if (TextUtils.isEmpty(openId)) {
                                ToastUtils.showLong("获取微信授权标识失败");
                                return;
                            }
                            RetrofitClient.getInstance().create(LoginApi.class)
                                    .authorizeLogin("android",
                                            DeviceUtils.getDeviceId(MainActivity.this), "Weixin",
                                            openId, name, icon, sex,
                                            inviter, hasDMark ? "1" : null)
                                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new ApiObserver<ResponseBody>(getLoadingDialog(), disposables) {
                                        @Override
                                        public void onNext(ResponseBody value) {
                                            try {
                                                JSONObject json = new JSONObject(value.string());
                                                boolean success = json.optBoolean("success");
                                                if (success) {
                                                    // Every reply key is stored as a string and
                                                    // overwrites older values. The stored "thisnow",
                                                    // "servicedate", "userid" and similar keys are what
                                                    // refreshUserView and isVipValid read afterwards.
                                                    Iterator<String> it = json.keys();
                                                    while (it.hasNext()) {
                                                        String key = it.next();
                                                        String subValue = json.getString(key);
                                                        PrefUtils.putString(key, subValue);
                                                    }

                                                    refreshUserView();

                                                    // Prompts for an invite code when the server time is
                                                    // not after the registration time and the account
                                                    // has no parent ("parentid" is "0"). Slashes become
                                                    // dashes before DateUtils parses the times. If any
                                                    // of these keys is missing, getString throws and the
                                                    // parse-error toast shows, after the prefs were
                                                    // already saved.
                                                    String regTime = json.getString("addtime");
                                                    String curTime = json.getString("thisnow");
                                                    long reg = DateUtils.toMillis(regTime.replace("/", "-"));
                                                    long now = DateUtils.toMillis(curTime.replace("/", "-"));
                                                    if (now <= reg && json.getString("parentid").equals("0")) {
                                                        inputDialog = new InputDialog(MainActivity.this, new InputDialog.InputCallback() {
                                                            @Override
                                                            public void onInput(String code) {
                                                                submitInviteCode(code);
                                                            }
                                                        });
                                                        inputDialog.show();
                                                    }
                                                    ToastUtils.showShort("登录成功");
                                                    // A follow-up profile fetch stores whatever extra
                                                    // fields the user-info endpoint returns.
                                                    fetchUserInfo();
                                                } else {
                                                    ToastUtils.showShort(json.optString("tips"));
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                ToastUtils.showShort(MainActivity.this.getString(R.string.parse_error));
                                            }
                                        }
                                    });
                        }
                    }
                });
            }

            @Override
            public void onError(Platform platform, final int action, final Throwable throwable) {
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The toast appends the numeric action code from the platform.
                        ToastUtils.showShort("微信登录失败" + action);
                    }
                });
            }

            @Override
            public void onCancel(Platform platform, final int action) {
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShort("微信登录取消" + action);
                    }
                });
            }
        });
        platform.showUser(null);
    }

    /**
     * Refreshes the stored profile when online. Success is checked as the string "true", which
     * matches both a JSON boolean and a string value. When offline it shows the persistent
     * snackbar instead.
     */
    private void fetchUserInfo() {
        if (NetworkUtils.isConnected(this)) {
            RetrofitClient.getInstance().create(LoginApi.class).getUserInfo().subscribeOn(Schedulers.io()).observeOn
                    (AndroidSchedulers.mainThread()).subscribe(new ApiObserver<ResponseBody>(disposables) {
                @Override
                public void onNext(final ResponseBody value) {
                    try {
                        JSONObject json = new JSONObject(value.string());
                        boolean success = json.optString("success").equals("true");
                        if (success) {
                            Iterator<String> it = json.keys();
                            while (it.hasNext()) {
                                String key = it.next();
                                String subValue = json.getString(key);
                                PrefUtils.putString(key, subValue);
                            }
                            refreshUserView();
                        } else {
                            String tips = json.optString("tips");
                            // Only a reply whose tips contain that specific message clears
                            // "strtokey", which makes checkLogin treat the user as logged out.
                            // Other failures keep the token.
                            if (tips.contains("拉取用户信息失败")) {
                                ToastUtils.showShort(tips);
                                PrefUtils.putString("strtokey", "");
                            } else {
                                ToastUtils.showShort(tips);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showShort(MainActivity.this.getString(R.string.parse_error));
                    }
                }
            });
        } else {
            showNetworkError();
        }
    }

    /**
     * Sends a typed invite code, using the same leading-"D" rule as login: the "D" is stripped and
     * flagged with "1".
     */
    private void submitInviteCode(String code) {
        if (!NetworkUtils.isConnected(this)) {
            ToastUtils.showShort(getString(R.string.connect_error));
            return;
        }

        boolean hasDMark = code.startsWith("D");
        String inviter = code;
        if (hasDMark) {
            inviter = code.replaceFirst("D", "");
        }
        RetrofitClient.getInstance().create(LoginApi.class).saveParent(inviter, hasDMark ? "1" : null)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver<ResponseBody>
                (getLoadingDialog(), disposables) {
            @Override
            public void onNext(final ResponseBody value) {
                try {
                    JSONObject json = new JSONObject(value.string());
                    String tips = json.optString("tips");
                    // The server's tips are always shown. The dialog closes only on success, so a
                    // rejected code can be corrected and sent again.
                    ToastUtils.showShort(tips);
                    boolean success = json.optString("success").equals("true");
                    if (success) {
                        if (inputDialog != null) inputDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShort(MainActivity.this.getString(R.string.parse_error));
                }
            }
        });
    }

    //刷新用户信息
    private void refreshUserView() {
        // Without a token, only the VIP tile is reset to its purchase state and spinning icon; the
        // avatar and ID are left as they are.
        String strToKey = PrefUtils.getString("strtokey", "");
        if (!TextUtils.isEmpty(strToKey)) {
            // One image request is built and then applied to both the main avatar and the menu
            // avatar.
            AppRequestBuilder<Drawable> builder = ImageLoader.with(mIvPhoto).loadString(ImageUrlUtils.getUrl
                    (PrefUtils.getString("thumb", null))).placeholderRes(R.drawable.ic_default_photo).applyCircleCrop();
            builder.into(mIvPhoto);
            String userId = PrefUtils.getString("userid", "");
            if (!TextUtils.isEmpty(userId)) {
                mTvId.setText(String.format("ID:%s", userId));
            }
            if (menuName != null && menuPhoto != null) {
                builder.into(menuPhoto);
                String nickName = PrefUtils.getString("nickname", "微信登录");
                menuName.setText(nickName);
            }
            // VIP users see a static icon for sequential practice. Others see a spinning VIP icon.
            if (isVipValid()) {
                mTvVip.setText("顺序练习");
                mIvVip.setImageResource(R.drawable.ic_home_order);
                mIvVip.clearAnimation();
            } else {
                mTvVip.setText("VIP保过");
                mIvVip.setImageResource(R.drawable.ic_home_vip);
                mIvVip.post(new Runnable() {
                    @Override
                    public void run() {
                        // The spin is started inside post() so it runs after layout, when the view
                        // has a size for the pivot. The null check stops repeated refreshes from
                        // restarting a spin that is already running.
                        if (mIvVip.getAnimation() == null)
                            startSpinAnimation(mIvVip);
                    }
                });
            }
        } else {
            mTvVip.setText("VIP保过");
            mIvVip.setImageResource(R.drawable.ic_home_vip);
            mIvVip.post(new Runnable() {
                @Override
                public void run() {
                    if (mIvVip.getAnimation() == null)
                        startSpinAnimation(mIvVip);
                }
            });
        }
    }

    //获取错题
    private String getErrorQuestionIds() {
        // Returns the id column (index 3) of each wrong-question row for the current subject,
        // joined with commas. Rows with ids 5, 9 and 12 give "5,9,12". An empty result gives "",
        // and any exception gives null.
        try {
            StringBuilder idStr = new StringBuilder();
            DatabaseHelper helper = new DatabaseHelper();
            SQLiteDatabase db = helper.openDatabase(this, DatabaseHelper.ASSET_DB_NAMES[0]);
            Cursor cursor = QuestionDao.queryWrongQuestions(db, String.valueOf(QuestionDao.getCurrentSubject()));
            if (cursor != null && cursor.getCount() != 0) {
                while (cursor.moveToNext()) {
                    idStr.append(cursor.getInt(3));
                    if (!cursor.isLast()) {
                        idStr.append(",");
                    }
                }
            }
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
            return idStr.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //是否有收藏题目
    private boolean hasCollectedQuestions() {
        // Uses the same query mode (6) that the collection test is launched with. The finally
        // block closes the cursor and database even when the method returns true early.
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            DatabaseHelper helper = new DatabaseHelper();
            db = helper.openDatabase(this, DatabaseHelper.ASSET_DB_NAMES[0]);
            cursor = QuestionDao.queryQuestions(db, 6, null, String.valueOf(QuestionDao.getCurrentSubject()));
            if (cursor != null) {
                if (cursor.getCount() != 0) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return false;
    }

    private void initSubjectRadios() {
        // On first launch (no "kemu" stored) it stores subject 1 and position 0 and checks rb1.
        // Otherwise it checks the child at the stored position: in mRg1 when "kemu" is 1, and in
        // mRg2 for any other value.
        int kemu = PrefUtils.getInt("kemu", -1);
        if (kemu == -1) {
            PrefUtils.putInt("kemu", 1);
            PrefUtils.putInt("carTypePosition", 0);
            mRg1.check(R.id.rb1);
        } else {
            int typePosition = PrefUtils.getInt("carTypePosition", 0);
            if (kemu == 1) {
                ((RadioButton) mRg1.getChildAt(typePosition)).setChecked(true);
            } else {
                ((RadioButton) mRg2.getChildAt(typePosition)).setChecked(true);
            }
        }

        CompoundButton.OnCheckedChangeListener listener1 = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton btn, boolean isChecked) {
                // The isPressed check means only real taps are persisted. Programmatic checks
                // during restore and clearCheck calls pass through without writing prefs.
                if (isChecked && btn.isPressed()) {
                    // Clearing the other group keeps a single selection across both groups.
                    mRg2.clearCheck();
                    View view = mRg1.findViewById(btn.getId());
                    int index = mRg1.indexOfChild(view);
                    PrefUtils.putInt("kemu", 1);
                    PrefUtils.putInt("carTypePosition", index);
                }
            }
        };

        CompoundButton.OnCheckedChangeListener listener2 = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton btn, boolean isChecked) {
                // A tap in the second group stores "kemu" 4 and that child's index. Tapping the
                // child at index 2 of mRg2 stores kemu 4 and carTypePosition 2.
                if (isChecked && btn.isPressed()) {
                    mRg1.clearCheck();
                    View view = mRg2.findViewById(btn.getId());
                    int index = mRg2.indexOfChild(view);
                    PrefUtils.putInt("kemu", 4);
                    PrefUtils.putInt("carTypePosition", index);
                }
            }
        };

        mRb1.setOnCheckedChangeListener(listener1);
        mRb2.setOnCheckedChangeListener(listener1);
        mRb3.setOnCheckedChangeListener(listener1);
        mRb4.setOnCheckedChangeListener(listener1);

        mRb5.setOnCheckedChangeListener(listener2);
        mRb6.setOnCheckedChangeListener(listener2);
        mRb7.setOnCheckedChangeListener(listener2);
        mRb8.setOnCheckedChangeListener(listener2);
    }

    private void initSlidingMenu() {
        // The menu slides in from the left and can be opened by a swipe anywhere. A 90dp
        // behind-offset leaves a strip of the main screen visible.
        slidingMenu = new SlidingMenu(this);
        slidingMenu.setMode(SlidingMenu.LEFT);
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        slidingMenu.setBehindOffset((int) DensityUtils.dp2px(this, 90));
        slidingMenu.setShadowDrawable(R.drawable.menu_shadow);
        slidingMenu.setMenu(R.layout.layout_left_menu);
        slidingMenu.setFadeDegree(0.35f);
        slidingMenu.setShadowWidth((int) DensityUtils.dp2px(this, 10));
        slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_WINDOW, false);
        // Item listeners are set on this activity, so menu taps reach onClick and not the
        // ButterKnife handler.
        menuPhoto = slidingMenu.findViewById(R.id.iv_photo);
        menuName = slidingMenu.findViewById(R.id.tv_name);
        View menu1 = slidingMenu.getMenu().findViewById(R.id.tv_menu1);
        View menu2 = slidingMenu.getMenu().findViewById(R.id.tv_menu2);
        View menu3 = slidingMenu.getMenu().findViewById(R.id.tv_menu3);
        View menu4 = slidingMenu.getMenu().findViewById(R.id.tv_menu4);
        menu1.setOnClickListener(this);
        menu2.setOnClickListener(this);
        menu3.setOnClickListener(this);
        menu4.setOnClickListener(this);
        menuPhoto.setOnClickListener(this);
        menuName.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // An open menu is closed first and the press is consumed.
        if (slidingMenu != null && slidingMenu.isMenuShowing()) {
            slidingMenu.toggle();
            return;
        }
        long now = System.currentTimeMillis();
        // A second press within 2000 ms exits the app. Presses at 0 and 1500 ms exit, while
        // presses at 0 and 2500 ms only show the toast again, because the time is updated on every
        // press.
        if (2000 > (now - lastBackPressTime)) {
            AppApplication.getInstance().exitApp();
        } else {
            ToastUtils.showShort(String.format(getString(R.string.press_exit_app), getString(R.string
                    .app_name)));
        }
        lastBackPressTime = now;
    }

    private void requestStoragePermissions() {
        // Asks for storage read and write under request code 100. When granted, device details are
        // reported through DeviceReporter; when denied, the system settings open unless the
        // activity is already destroyed.
        checkPermissions(100, new String[]{Manifest.permission
                .WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new
                PermissionManager.PermissionCallback() {
                    @SuppressLint("MissingPermission")
                    @Override
                    public void onGranted() {
                        new DeviceReporter().report(disposables, MainActivity.this);
                    }

                    @Override
                    public void onDenied() {
                        if (permissionManager != null && !isDestroyed()) {
                            permissionManager.openSettings(MainActivity.this);
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-fetches the profile on each return to the screen while logged in, so VIP changes made
        // elsewhere show up.
        String subToken = PrefUtils.getString("strtokey", "");
        if (!TextUtils.isEmpty(subToken)) {
            fetchUserInfo();
        }
    }

    @Override
    protected void onStop() {
        // Dismissing the dialog is wrapped in a try block, so a failure there only prints its
        // stack trace and the rest of onStop still runs.
        try {
            if (weChatLoginDialog != null && weChatLoginDialog.isShowing()) {
                weChatLoginDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
        // The VIP icon animation is cleared here and restarts only when refreshUserView runs again
        // for a non-VIP state.
        mIvVip.clearAnimation();
    }

    private void startSpinAnimation(View view) {
        // The pivot is the view's centre. It is read when the spin starts, which is why callers
        // post this until after layout.
        final float centerX = view.getWidth() / 2.0f;
        final float centerY = view.getHeight() / 2.0f;
        Flip3DAnimation animation = new Flip3DAnimation(0, 360, centerX, centerY, 0.0f, true);
        // Each turn takes 2000 ms, starts after a 2000 ms offset and repeats without end at a
        // constant speed.
        animation.setDuration(2000);
        animation.setStartOffset(2000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        view.startAnimation(animation);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared MusicPlayer instance when this screen is destroyed.
        MusicPlayer.getInstance().release();
    }

    /**
     * Returns whether a token exists at call time, so it returns false whenever it has just shown
     * the dialog. With showLoginDialog false, the dialog appears only while "hasOpen" is still
     * unset.
     */
    private boolean checkLogin(boolean showLoginDialog) {
        String subToken = PrefUtils.getString("strtokey", "");
        boolean hasOpen = PrefUtils.getBoolean("hasOpen", false);
        if (TextUtils.isEmpty(subToken) && (!hasOpen || showLoginDialog)) {
            if (weChatLoginDialog != null) {
                weChatLoginDialog.dismiss();
                weChatLoginDialog = null;
            }
            weChatLoginDialog = new WeChatLoginDialog(this, new WeChatLoginDialog.OnLoginClickListener() {
                @Override
                public void onLoginClicked() {
                    // Login needs the phone-state permission first, since loginWithWeChat sends
                    // DeviceUtils.getDeviceId. Denial opens the settings screen.
                    MainActivity.this.checkPermissions(100, new String[]{Manifest.permission.READ_PHONE_STATE},
                            new PermissionManager.PermissionCallback() {
                                @SuppressLint("MissingPermission")
                                @Override
                                public void onGranted() {
                                    MainActivity.this.loginWithWeChat();
                                }

                                @Override
                                public void onDenied() {
                                    if (permissionManager != null && !isDestroyed()) {
                                        permissionManager.openSettings(MainActivity.this);
                                    }
                                }
                            });
                }
            });
            weChatLoginDialog.show();
            PrefUtils.putBoolean("hasOpen", true);
        }
        return !TextUtils.isEmpty(subToken);
    }

    /**
     * Static so other screens can check it. forceVip short-circuits everything. Otherwise it needs
     * "isactive" equal to "1", both dates present, and "servicedate" strictly later than
     * "thisnow", both taken from the last stored server reply. Equal times, missing values or a
     * parse error all give false.
     */
    public static boolean isVipValid() {
        if (forceVip) return true;
        try {
            String isactive = PrefUtils.getString("isactive", "0");
            String thisNow = PrefUtils.getString("thisnow", null);
            String serDate = PrefUtils.getString("servicedate", null);
            if (isactive.equals("1") && !TextUtils.isEmpty(thisNow) && !TextUtils.isEmpty
                    (serDate)) {
                long now = DateUtils.toMillis(thisNow.replace("/", "-"));
                long date = DateUtils.toMillis(serDate.replace("/", "-"));
                if (date > now) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    //无网络提示
    private void showNetworkError() {
        // The indefinite snackbar is anchored on the avatar view and stays up until its action is
        // tapped.
        if (snackbar == null) {
            snackbar = SnackbarUtils.makeSnackbar(mIvPhoto, getString(R.string.connect_error), Snackbar.LENGTH_INDEFINITE, 1);
            snackbar.setAction("知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    snackbar.dismiss();
                }
            });
            snackbar.setActionTextColor(Color.WHITE);
        }
        snackbar.show();
    }

    private void checkApplyStatus() {
        if (!NetworkUtils.isConnected(this)) {
            ToastUtils.showRes(R.string.connect_error);
            return;
        }
        // Asks the server for the franchise application state in "affairs". Result "1" marks the
        // account approved and opens the management screen. "100" and "101" show a dialog whose
        // confirm opens the application form, "0" shows a notice only, and any other value does
        // nothing. Because getBoolean is used, a missing "success" key ends in the parse-error
        // toast.
        RetrofitClient.getInstance().create(MemberApi.class).getFranchiserInfo()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new
                ApiObserver<ResponseBody>(getLoadingDialog(), disposables) {
            @Override
            public void onNext(ResponseBody value) {
                try {
                    JSONObject json = new JSONObject(value.string());
                    boolean success = json.getBoolean("success");
                    if (success) {
                        String result = json.getString("affairs");
                        switch (result) {
                            case "100":
                                new TipDialog(MainActivity.this, "温馨提示", "亲您的申请，未通过审核，请重新填写申请表！",
                                        new TipDialog.ConfirmCallback() {
                                    @Override
                                    public void onConfirm() {
                                        startActivity(new Intent(MainActivity.this, ApplyManagerActivity.class));
                                    }
                                }).show();
                                break;
                            case "0":
                                new TipDialog(MainActivity.this, "温馨提示", "亲，申请代理的资料已提交，一个工作日审核完成，请耐心等待，谢谢！", null).show();
                                break;
                            case "1":
                                agentApproved = true;
                                BackgroundManageActivity.start(MainActivity.this);
                                break;
                            case "101":
                                new TipDialog(MainActivity.this, "温馨提示", "亲您还不是平台代理，如需开通代理，请填写申请表！",
                                        new TipDialog.ConfirmCallback() {
                                    @Override
                                    public void onConfirm() {
                                        startActivity(new Intent(MainActivity.this, ApplyManagerActivity.class));
                                    }
                                }).show();
                                break;
                        }
                    } else {
                        ToastUtils.showShort(json.optString("tips"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showRes(R.string.parse_error);
                }
            }
        });
    }

    private String readShareFile() {
        // Reads the whole share.txt asset as UTF-8, sizing the buffer from available(). Any
        // failure, such as a missing asset, returns null, and the stream is closed in every case.
        InputStream is = null;
        try {
            is = this.getResources().getAssets().open("share.txt");
            int length = is.available();
            byte[] buffer = new byte[length];
            is.read(buffer);
            return new String(buffer, "utf8");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}

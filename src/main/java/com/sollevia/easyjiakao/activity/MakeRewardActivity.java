/*
 * Lets the user build a certificate for a student: the student and coach names typed into the two
 * EditTexts, the chosen radio button's message and the current date are mirrored live into a
 * preview, while a server call preloads a default music track and background. Picking music or a
 * background opens a chooser screen whose result replaces those defaults through onActivityResult.
 * Completing validates the inputs, posts them with savePrize, and on success passes a title, link
 * and image URL to MediaUtils.showShare. The coach name is stored in preferences on destroy and
 * restored on the next start.
 */
package com.sollevia.easyjiakao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sollevia.easyjiakao.R;
import com.sollevia.easyjiakao.base.ImageLoader;
import com.sollevia.easyjiakao.base.ToolbarActivity;
import com.sollevia.easyjiakao.net.api.ContentApi;
import com.sollevia.easyjiakao.net.http.ApiObserver;
import com.sollevia.easyjiakao.net.http.RetrofitClient;
import com.sollevia.easyjiakao.utils.ImageUrlUtils;
import com.sollevia.easyjiakao.utils.PrefUtils;
import com.sollevia.easyjiakao.utils.MediaUtils;
import com.sollevia.easyjiakao.utils.ToastUtils;
import com.sollevia.fastlib.utils.NetworkUtils;
import com.sollevia.fastlib.utils.DateUtils;
import com.sollevia.fastlib.widget.SimpleTextWatcher;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class MakeRewardActivity extends ToolbarActivity {
    @BindView(R.id.et_jiaolian)
    EditText mEtJiaolian;
    @BindView(R.id.layout_choose_reward)
    LinearLayout mLayoutChooseReward;
    @BindView(R.id.tv_reward_hint)
    TextView mTvRewardHint;
    @BindView(R.id.iv_bg)
    ImageView mIvBg;
    @BindView(R.id.tv2)
    TextView mTv2;
    @BindView(R.id.iv)
    ImageView mIv;
    @BindView(R.id.tv1)
    TextView mTv1;
    @BindView(R.id.layout_choose_music)
    LinearLayout mLayoutChooseMusic;
    @BindView(R.id.tv_music)
    TextView mTvMusic;
    @BindView(R.id.et_students)
    EditText mEtStudents;
    @BindView(R.id.tv3)
    TextView mTv3;
    @BindView(R.id.tv4)
    TextView mTv4;
    @BindView(R.id.rg)
    RadioGroup mRg;

    /**
     * Starts the screen with no extras; everything it shows is read from preferences or the
     * server.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MakeRewardActivity.class);
        context.startActivity(starter);
    }

    /**
     * Values sent to the server for music and background; null until loadOptions or a chooser
     * result fills them, and checkInput blocks submission while either is empty.
     */
    private String musicValue = null;
    private String bgValue = null;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolbarTitle("创建奖状");
        // Rebuilds the whole first preview line on each edit; the name is wrapped in a red font
        // tag and rendered with Html.fromHtml, so typing Li shows the greeting followed by Li in
        // red.
        mEtStudents.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                String text = mEtStudents.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    String html = String.format("恭喜学员<font color=\"red\">%s</font>", text);
                    mTv1.setText(Html.fromHtml(html));
                } else {
                    mTv1.setText(String.format("恭喜学员"));
                }
            }
        });
        // Same pattern for the coach line, as plain text without HTML.
        mEtJiaolian.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                String text = mEtJiaolian.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    mTv3.setText(String.format("颁奖教练:%s", text));
                } else {
                    mTv3.setText(String.format("颁奖教练:"));
                }
            }
        });
        // Maps each of rb1 to rb4 to its fixed HTML message; any other id leaves the preview text
        // unchanged.
        mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.rb1:
                        mTv2.setText(Html.fromHtml(rewardMessage1));
                        break;
                    case R.id.rb2:
                        mTv2.setText(Html.fromHtml(rewardMessage2));
                        break;
                    case R.id.rb3:
                        mTv2.setText(Html.fromHtml(rewardMessage3));
                        break;
                    case R.id.rb4:
                        mTv2.setText(Html.fromHtml(rewardMessage4));
                        break;
                }
            }
        });
        // Sets the first message directly because the listener above only fires on a later change
        // of the checked button.
        mTv2.setText(Html.fromHtml(rewardMessage1));
        // Shows the stored profile thumbnail cropped to a circle, with a placeholder drawable
        // while it loads.
        ImageLoader.with(mIv)
                .loadString(ImageUrlUtils.getUrl(PrefUtils.getString("thumb", null)))
                .placeholderRes(R.drawable.ic_default_photo)
                .applyCircleCrop()
                .into(mIv);
        // The award date is taken once, when the screen opens, formatted as four-digit year, month
        // and day joined by hyphens.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String dateStr = DateUtils.format(new Date(), format);
        mTv4.setText(String.format("颁奖日期:%s", dateStr));

        // Restored after the watchers are attached, so setText here also fires the coach watcher
        // and fills the preview line.
        String savedJiaolian = PrefUtils.getString("jiaoLian", "");
        if (!TextUtils.isEmpty(savedJiaolian)) {
            mEtJiaolian.setText(savedJiaolian);
        }

        // Fetches the default music and background asynchronously; until it returns, both values
        // stay null.
        loadOptions();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_make_reward;
    }

    /**
     * HTML message bodies for the four radio buttons; only the font tag is markup, rendered by
     * Html.fromHtml.
     */
    String rewardMessage1 = "在本驾校学车期间顺利通过<font color=\"red\">科目一</font>考试，鉴于你平时好学上进，攻克知识难点，特赠予你“记忆大王、考神”称号，以之鼓励！";
    String rewardMessage2 = "在本驾校顺利通过<font color=\"red\">科目二</font>考试，鉴于你学车期间勤奋好学，技压群雄鉴，特此授予你“车神”荣誉称号。";
    String rewardMessage3 = "在本驾校顺利通过<font color=\"red\">科目三</font>考试，鉴于你学车期间勤奋好学，技压群雄鉴，特此授予你“车神”荣誉称号。";
    String rewardMessage4 = "在本驾校学车期间顺利通过<font color=\"red\">科目四</font>考试，鉴于你平时好学上进，攻克知识难点，特赠予你“记忆大王、考神”称号，以之鼓励！";

    /**
     * ButterKnife routes all three clicks here; request codes 100 and 101 tell the two chooser
     * results apart in onActivityResult.
     */
    @OnClick({R.id.layout_choose_music, R.id.layout_choose_reward, R.id.tv_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_choose_music:
                startActivityForResult(new Intent(this, ChooseBgMusicActivity.class), 100);
                break;
            case R.id.layout_choose_reward:
                startActivityForResult(new Intent(this, ChooseRewardActivity.class), 101);
                break;
            case R.id.tv_complete: {
                String studentValue = mEtStudents.getText().toString();
                String jiaolianValue = mEtJiaolian.getText().toString();

                if (checkInput(studentValue, bgValue, musicValue, jiaolianValue)) {
                    // The reward name sent to the server is the checked button's label text, not
                    // the message shown in the preview.
                    RadioButton radioButton = mRg.findViewById(mRg.getCheckedRadioButtonId());
                    String rewardName = radioButton.getText().toString();
                    submitReward(studentValue, rewardName, bgValue, musicValue, jiaolianValue);
                }
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser leaves the previous selection, including the loadOptions defaults,
        // in place.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 100:
                mTvMusic.setText(data.getStringExtra("music_text"));
                musicValue = data.getStringExtra("music_value");
                break;
            case 101: {
                // The background's thumb_value is both the image shown in the preview and the
                // value later submitted as bgValue.
                ImageLoader.with(mIvBg)
                        .loadString(ImageUrlUtils.getUrl(data.getStringExtra("thumb_value")))
                        .into(mIvBg);
                bgValue = data.getStringExtra("thumb_value");
                mTvRewardHint.setText(data.getStringExtra("thumb_text"));
                break;
            }
        }
    }

    private void submitReward(final String studentValue, final String rewardName, final String bgValue, final String musicValue, final String jiaolianValue) {
        // Full-width commas separating student names are normalised to ASCII commas
        String students = studentValue.replace("，", ",");
        // Runs the request on the io scheduler and delivers on the main thread, so handleResponse
        // can touch views and show toasts.
        RetrofitClient.getInstance().create(ContentApi.class)
                .savePrize(students, rewardName, bgValue, musicValue, jiaolianValue)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver(getLoadingDialog(), disposables) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((ResponseBody) o);
                    }

                    public void handleResponse(ResponseBody response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.string());
                            // optString returns an empty string for a missing key, so a response
                            // without success is treated as failure and its tips, possibly empty,
                            // are toasted.
                            if (jsonObject.optString("success").equals("true")) {
                                // The title uses the comma-normalised names, so A，B as typed
                                // appears as A,B here and in the request.
                                String title = "恭喜" + students + " 顺利通过" + rewardName + "考试";

                                String userId = PrefUtils.getString("userid", "");
                                // The link joins a server path with the returned prizesid, the
                                // stored userid and the coach name; for prizesid 42, userid 7 and
                                // coach Wang it ends in PrizesID=42&userid=7&strCoach=Wang.
                                String link = ImageUrlUtils.getUrl("/WeChat/UserPrizes.aspx?action=share&PrizesID=") + jsonObject.getString("prizesid") + "&userid=" + userId + "&strCoach=" + jiaolianValue;
                                String imageUrl = ImageUrlUtils.getUrl(bgValue);
                                MediaUtils.showShare(title, link, "", imageUrl);
                            } else {
                                ToastUtils.showShort(jsonObject.optString("tips"));
                            }
                        } catch (Exception e) {
                            // Any failure reading the body or parsing JSON, or a missing prizesid
                            // (getString throws), lands here and shows the generic parse error.
                            e.printStackTrace();
                            ToastUtils.showShort(getString(R.string.parse_error));
                        }
                    }
                });
    }

    /**
     * Checks run in a fixed order and stop at the first problem, so the user sees one toast at a
     * time: network, student name, coach name, music, background.
     */
    private boolean checkInput(String studentValue, String bgValue, String musicValue, String jiaolianValue) {
        if (!NetworkUtils.isConnected(this)) {
            ToastUtils.showRes(R.string.connect_error);
            return false;
        }
        if (TextUtils.isEmpty(studentValue)) {
            ToastUtils.showShort("请输入学员姓名");
            return false;
        }
        if (TextUtils.isEmpty(jiaolianValue)) {
            ToastUtils.showShort("请输入教练姓名");
            return false;
        }
        if (TextUtils.isEmpty(musicValue)) {
            ToastUtils.showShort("请选择音乐");
            return false;
        }
        if (TextUtils.isEmpty(bgValue)) {
            ToastUtils.showShort("请选择奖状样式");
            return false;
        }
        return true;
    }

    private void loadOptions() {
        RetrofitClient.getInstance().create(ContentApi.class)
                .getPrizes()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver(getLoadingDialog(), disposables) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((ResponseBody) o);
                    }

                    public void handleResponse(ResponseBody response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.string());
                            if (jsonObject.optString("success").equals("true")) {
                                // The first mp3 entry becomes the default track, both its label
                                // and its value.
                                JSONArray musicArray = jsonObject.optJSONArray("mp3");
                                if (musicArray != null && musicArray.length() > 0) {
                                    JSONObject obj = musicArray.getJSONObject(0);
                                    mTvMusic.setText(obj.getString("text"));
                                    musicValue = obj.getString("value");
                                }
                                // The bg entry at index 0 supplies the default background value
                                // and hint label; the background image view itself is not updated
                                // here.
                                JSONArray bgArray = jsonObject.optJSONArray("bg");
                                if (bgArray != null && bgArray.length() > 0) {
                                    for (int i = 0; i < bgArray.length(); i++) {
                                        JSONObject obj = bgArray.getJSONObject(0);
                                        bgValue = obj.getString("value");
                                        mTvRewardHint.setText(obj.getString("text"));
                                    }
                                }
                            } else {
                                ToastUtils.showShort(jsonObject.optString("tips"));
                            }
                        } catch (Exception e) {
                            // A malformed entry, for example one without text or value, aborts the
                            // rest of the parsing and shows the parse error.
                            e.printStackTrace();
                            ToastUtils.showShort(getString(R.string.parse_error));
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saved trimmed and only when non-empty, so clearing the field does not erase the
        // previously stored coach name.
        String input = mEtJiaolian.getText().toString().trim();
        if (!TextUtils.isEmpty(input)) {
            PrefUtils.putString("jiaoLian", input);
        }
    }
}

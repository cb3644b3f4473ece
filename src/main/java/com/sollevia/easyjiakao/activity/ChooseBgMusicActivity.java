/*
 * Lets the user pick a background music track from a list fetched from the server, and hands the
 * pick back to the calling screen. initData sets up the list and its tap handler, then starts
 * loadMusicList, which fills the adapter from the "mp3" array of the getPrizes response. A tap
 * moves the check mark, stores the position in selectedPosition and plays a preview of that track
 * or stops playback. The toolbar action returns the chosen entry's text and value as the result.
 * onStop ends any preview.
 */
package com.sollevia.easyjiakao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sollevia.easyjiakao.R;
import com.sollevia.easyjiakao.adapter.ChooseMusicAdapter;
import com.sollevia.easyjiakao.base.ToolbarActivity;
import com.sollevia.easyjiakao.net.api.ContentApi;
import com.sollevia.easyjiakao.net.http.ApiObserver;
import com.sollevia.easyjiakao.net.http.RetrofitClient;
import com.sollevia.easyjiakao.utils.MusicPlayer;
import com.sollevia.easyjiakao.utils.ToastUtils;
import com.sollevia.easyjiakao.utils.ImageUrlUtils;
import com.sollevia.fastlib.utils.NetworkUtils;
import com.sollevia.fastlib.helper.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChooseBgMusicActivity extends ToolbarActivity {
    @BindView(R.id.rv)
    RecyclerView mRv;
    /**
     * Holds one JSONObject per track. Each object supplies a "text" label and a "value", which is
     * either a track path or "none".
     */
    private ChooseMusicAdapter musicAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_bg_music;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolbarTitleAndAction("背景音乐", "确定");
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL,
                R.drawable.divider_common1));
        musicAdapter = new ChooseMusicAdapter(R.layout.item_music);
        musicAdapter.bindToRecyclerView(mRv);
        musicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The old row's check mark is hidden before the new one is shown, so at most one
                // mark stays visible. Rows for which getViewByPosition gives no view are skipped
                // by the null checks.
                try {
                    if (selectedPosition != -1) {
                        ImageView imageView = (ImageView) musicAdapter.getViewByPosition(selectedPosition, R.id.iv_gou);
                        if (imageView != null) {
                            imageView.setVisibility(View.INVISIBLE);
                        }
                    }
                    selectedPosition = position;
                    ImageView imageView = (ImageView) musicAdapter.getViewByPosition(selectedPosition, R.id.iv_gou);
                    if (imageView != null) {
                        imageView.setVisibility(View.VISIBLE);
                    }
                    JSONObject json = musicAdapter.getData().get(position);
                    String value = json.optString("value");
                    // An empty value or the literal "none" means no music, so nothing is played
                    // for that choice and an earlier preview stops.
                    if (!TextUtils.isEmpty(value) && !value.equals("none")) {
                        MusicPlayer.getInstance().play(ImageUrlUtils.getUrl(value));
                    } else {
                        MusicPlayer.getInstance().stop();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        loadMusicList();
    }

    @Override
    public void rightOnClickListener(View view) {
        super.rightOnClickListener(view);
        // With no track tapped yet (selectedPosition is still -1), the action does nothing and the
        // screen stays open.
        if (selectedPosition == -1) {
            return;
        }
        Intent intent = new Intent();
        try {
            // Both keys are read with getString, which throws if either one is absent. In that
            // case a parse error is shown and no result is set. A "none" value is passed back as
            // it is.
            intent.putExtra("music_text", musicAdapter.getData().get(selectedPosition).getString("text"));
            intent.putExtra("music_value", musicAdapter.getData().get(selectedPosition).getString("value"));
            setResult(RESULT_OK, intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort(getString(R.string.parse_error));
        }
    }

    /**
     * 加载所有音乐列表
     */
    private void loadMusicList() {
        // With no connection the list is never requested, so it stays empty and the action button
        // can never return a result.
        if (!NetworkUtils.isConnected(this)) {
            ToastUtils.showRes(R.string.connect_error);
            return;
        }
        // The request runs on the io scheduler and its result is handled on the main thread,
        // because parsing ends by changing the adapter and showing toasts.
        RetrofitClient.getInstance().create(ContentApi.class)
                .getPrizes()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver(getLoadingDialog(), disposables) {
                    @Override
                    public void onNext(Object o) {
                        parseMusicList((ResponseBody) o);
                    }

                    public void parseMusicList(final ResponseBody body) {
                        try {
                            JSONObject json = new JSONObject(body.string());
                            // optString turns a JSON boolean true into the string "true" as well,
                            // while a missing flag yields "" and leads to the tips toast.
                            if (json.optString("success").equals("true")) {
                                List arrayList = new ArrayList<>();
                                JSONArray musicArray = json.optJSONArray("mp3");
                                // A missing or empty "mp3" array leaves the adapter's current data
                                // in place. A failure to read the body or the JSON falls through
                                // to the parse error toast.
                                if (musicArray != null && musicArray.length() > 0) {
                                    for (int i = 0; i < musicArray.length(); i++) {
                                        arrayList.add(musicArray.getJSONObject(i));
                                    }
                                    musicAdapter.setNewData(arrayList);
                                }
                            } else {
                                ToastUtils.showShort(json.optString("tips"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showShort(getString(R.string.parse_error));
                        }
                    }
                });
    }

    /**
     * Holds the index of the tapped row in the adapter's data, or -1 while nothing is picked. Both
     * the tap handler and the toolbar action read it.
     */
    private int selectedPosition = -1;

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the preview and clears the completion and prepared listeners on the shared player,
        // so none of them run after the screen stops. Any exception here is only logged.
        try {
            MusicPlayer.getInstance().stop();
            MusicPlayer.getInstance().getPlayer().setOnCompletionListener(null);
            MusicPlayer.getInstance().getPlayer().setOnPreparedListener(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

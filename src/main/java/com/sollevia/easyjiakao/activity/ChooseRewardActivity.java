/*
 * Shows the certificate styles fetched from the server and returns the tapped style's text and
 * value as the activity result. initData sets up the grid's tap handler and then calls
 * loadRewards. loadRewards fetches getPrizes, builds rewards from the "bg" array and installs a
 * RewardAdapter over it. Until a successful response is parsed, rewards stays null and the grid
 * has no adapter.
 */
package com.sollevia.easyjiakao.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.BindView;

import com.sollevia.easyjiakao.R;
import com.sollevia.easyjiakao.base.ImageLoader;
import com.sollevia.easyjiakao.base.ToolbarActivity;
import com.sollevia.easyjiakao.net.api.ContentApi;
import com.sollevia.easyjiakao.net.http.ApiObserver;
import com.sollevia.easyjiakao.net.http.RetrofitClient;
import com.sollevia.easyjiakao.utils.ToastUtils;
import com.sollevia.easyjiakao.utils.ImageUrlUtils;
import com.sollevia.fastlib.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChooseRewardActivity extends ToolbarActivity {
    @BindView(R.id.gridView)
    GridView mGridView;

    /**
     * rewards is null until a successful response arrives; after that it holds one JSONObject per
     * style, in the order of the "bg" array.
     */
    private List<JSONObject> rewards;

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_reward;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolbarTitle("选择奖状样式");

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // rewards is null before a successful response, so a tap in that state is ignored
                // instead of throwing.
                if (rewards == null) return;
                Intent intent = new Intent();
                try {
                    // The result keys thumb_text and thumb_value carry the entry's "text" and
                    // "value". A missing key throws and keeps the screen open with a parse error
                    // toast.
                    intent.putExtra("thumb_text", rewards.get(position).getString("text"));
                    intent.putExtra("thumb_value", rewards.get(position).getString("value"));
                    setResult(RESULT_OK, intent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShort(getString(R.string.parse_error));
                }
            }
        });
        loadRewards();
    }

    /**
     * 加载所有奖状预览图
     */
    private void loadRewards() {
        // Without a connection no request is made, so rewards stays null and taps are ignored.
        if (!NetworkUtils.isConnected(this)) {
            ToastUtils.showRes(R.string.connect_error);
            return;
        }
        RetrofitClient.getInstance().create(ContentApi.class)
                .getPrizes()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver(getLoadingDialog(), disposables) {
                    @Override
                    public void onNext(Object o) {
                        parseRewards((ResponseBody) o);
                    }

                    public void parseRewards(ResponseBody body) {
                        try {
                            JSONObject json = new JSONObject(body.string());
                            if (json.optString("success").equals("true")) {
                                // A fresh list replaces any earlier one. A missing or empty "bg"
                                // array still results in an empty list and an adapter, so the grid
                                // simply shows nothing.
                                rewards = new ArrayList<>();
                                JSONArray bgArray = json.optJSONArray("bg");
                                if (bgArray != null && bgArray.length() > 0) {
                                    for (int i = 0; i < bgArray.length(); i++) {
                                        rewards.add(bgArray.getJSONObject(i));
                                    }
                                }
                                // A new adapter is built on each successful parse, holding the
                                // same list that the tap handler reads from the rewards field.
                                mGridView.setAdapter(new RewardAdapter(rewards));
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

    class RewardAdapter extends BaseAdapter {
        List<JSONObject> rewards;
        LayoutInflater inflater;

        public RewardAdapter(List<JSONObject> rewards) {
            this.rewards = rewards;
            inflater = LayoutInflater.from(ChooseRewardActivity.this);
        }

        @Override
        public int getCount() {
            return rewards == null ? 0 : rewards.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = inflater.inflate(R.layout.item_jiagnzhuang, viewGroup, false);
            }
            JSONObject json = rewards.get(i);
            // The inflated row is cast straight to ImageView, so the item_jiagnzhuang layout's
            // root view must itself be an ImageView. A recycled view is reused, and only its image
            // is reloaded from the entry's "value".
            ImageView imageView = (ImageView) view;
            ImageLoader.load(imageView)
                    .url(ImageUrlUtils.getUrl(json.optString("value")))
                    .into(imageView);
            return view;
        }
    }
}

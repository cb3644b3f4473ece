/*
 * Shows a grid of poster images and returns the tapped poster's id as the activity result. The
 * poster list arrives as a JSON array string in the "postList" intent extra, so nothing is fetched
 * here. initData sets up the tap handler first and then calls loadPosters, which parses the extra
 * and gives the inner PosterAdapter a list to draw.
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
import com.sollevia.easyjiakao.utils.ImageUrlUtils;
import com.sollevia.easyjiakao.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChoosePosterActivity extends ToolbarActivity {
    @BindView(R.id.gridView)
    GridView mGridView;
    private List<JSONObject> posters;

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_poster;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolbarTitle("海报样式");

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // posters is null only when initData has not yet reached loadPosters, so such a
                // tap is ignored.
                if (posters == null) return;
                Intent intent = new Intent();
                try {
                    // The tapped position is the index into posters, because the adapter draws
                    // posters.get(i) at position i. A missing "posterid" key throws and leads to
                    // the parse error toast.
                    intent.putExtra("posterId", posters.get(position).getString("posterid"));
                    setResult(RESULT_OK, intent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShort(getString(R.string.parse_error));
                }
            }
        });

        loadPosters();
    }

    private void loadPosters() {
        try {
            // posters is set before parsing starts. If the extra is missing or malformed, the
            // parse throws, no adapter is set, and the grid stays empty.
            posters = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(getIntent().getStringExtra("postList"));
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    posters.add(jsonArray.getJSONObject(i));
                }
            }
            mGridView.setAdapter(new PosterAdapter(posters));
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort(this.getString(R.string.parse_error));
        }
    }

    class PosterAdapter extends BaseAdapter {
        List<JSONObject> posters;
        LayoutInflater inflater;

        public PosterAdapter(List<JSONObject> posters) {
            this.posters = posters;
            inflater = LayoutInflater.from(ChoosePosterActivity.this);
        }

        /**
         * Each row is read from the shared posters list; getItem returns null and the item id is
         * simply the position.
         */
        @Override
        public int getCount() {
            return posters == null ? 0 : posters.size();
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
            // A recycled row view is reused as it is, so each call only has to replace the image
            // in iv1.
            if (view == null) {
                view = inflater.inflate(R.layout.item_reward, viewGroup, false);
            }
            JSONObject json = posters.get(i);
            ImageView imageView = view.findViewById(R.id.iv1);
            // Each cell shows the image at the entry's "backpath", resolved through
            // ImageUrlUtils.getUrl.
            ImageLoader.load(imageView)
                    .url(ImageUrlUtils.getUrl(json.optString("backpath")))
                    .into(imageView);
            return view;
        }
    }
}

/*
 * Pages through a list of QuestionBean in a ViewPager. Each page inflates layout_test_content and
 * hands it to TestActivity.bindQuestion to fill, so the activity owns how a question is drawn. The
 * page the pager last marked as current is kept in primaryView for callers to read.
 * getItemPosition returns POSITION_NONE for every page, so notifyDataSetChanged makes the pager
 * drop and rebuild its pages, which runs bindQuestion again.
 */
package com.sollevia.easyjiakao.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sollevia.easyjiakao.R;
import com.sollevia.easyjiakao.activity.TestActivity;
import com.sollevia.easyjiakao.bean.db.QuestionBean;

import java.util.List;

public class QuestionPagerAdapter extends PagerAdapter {

    private List<QuestionBean> questions;
    private LayoutInflater inflater;
    private TestActivity activity;
    /**
     * Null until the pager first calls setPrimaryItem.
     */
    private View primaryView;

    public QuestionPagerAdapter(TestActivity activity, List<QuestionBean> questions) {
        inflater = LayoutInflater.from(activity);
        this.questions = questions;
        this.activity = activity;
    }

    public View getPrimaryView() {
        return primaryView;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, giving zero pages.
        return questions == null ? 0 : questions.size();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.layout_test_content, container, false);
        // The page is filled before addView, while it is still detached from the container.
        activity.bindQuestion(view, position);
        container.addView(view);
        // The view itself is the page key, and isViewFromObject matches it by identity.
        return view;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        // Updated each time the pager reports its current item, so it follows swipes.
        primaryView = (View) object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}

/*
 * Lays out every toolbar screen in onCreate. It sets the shared toolbar layout, inflates the
 * subclass layout into its content area, makes navigation finish the screen and sends right-action
 * clicks to rightOnClickListener. It then binds views with ButterKnife and only afterwards calls
 * initData, so bound fields are ready there.
 */
package com.sollevia.easyjiakao.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.sollevia.easyjiakao.R;

import butterknife.ButterKnife;

/**
 * 带标题栏的 Activity 基类：返回键、标题与右侧操作，子类的布局放在标题栏下方
 */
public abstract class ToolbarActivity extends BaseActivity {

    /**
     * The simple name of the concrete subclass.
     */
    protected final String TAG = getClass().getSimpleName();
    /**
     * Wraps the content; the observers show their loading state on it. Pull-to-refresh is off.
     */
    protected SwipeRefreshLayout refreshLayout;
    private TextView titleView;
    private TextView rightTextView;

    public abstract int getLayoutId();

    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar);
        refreshLayout = findViewById(R.id.refresh_layout);
        // Pull-to-refresh is turned off here; refreshLayout only wraps the content.
        refreshLayout.setEnabled(false);
        // The subclass layout is inflated with a parent and so is attached under the toolbar.
        // Binding below relies on its views being present.
        getLayoutInflater().inflate(getLayoutId(), findViewById(R.id.layout_toolbar_content));
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView = findViewById(R.id.tv_toolbar_title);
        rightTextView = findViewById(R.id.tv_toolbar_right);
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rightOnClickListener(v);
            }
        });
        // Binding must come after the subclass layout is inflated and before initData, which uses
        // the bound fields.
        ButterKnife.bind(this);
        initData(savedInstanceState);
    }

    /**
     * Shows the first title given.
     */
    public void setToolbarTitle(String... titles) {
        // Needs at least one argument; with none, titles[0] throws.
        titleView.setText(titles[0]);
    }

    public void setToolbarTitleAndAction(String title, String action) {
        titleView.setText(title);
        rightTextView.setText(action);
    }

    public TextView getTitleView() {
        return titleView;
    }

    /**
     * The action shows as soon as it has text.
     */
    public TextView getRightTextView() {
        return rightTextView;
    }

    /**
     * Does nothing by default; H5Activity overrides it for poster mode.
     */
    public void rightOnClickListener(View view) {
    }
}

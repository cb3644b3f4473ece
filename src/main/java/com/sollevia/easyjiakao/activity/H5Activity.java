/*
 * Shows a web page in one of four modes, chosen by the static launchers. Every launcher goes
 * through open, so all five extras are always present, even when null. initData reads the mode,
 * passes the url through ImageUrlUtils, sets the title, the right action in poster mode and the
 * bottom bar for share and invite, and then loads the page in a WebView with JavaScript on. In
 * poster mode the right action opens ChoosePosterActivity, and the posterId it returns is written
 * into the url, which is then reloaded. The bottom bar shares the page, copies its link or reloads
 * it.
 */
package com.sollevia.easyjiakao.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sollevia.easyjiakao.R;
import com.sollevia.easyjiakao.base.ToolbarActivity;
import com.sollevia.easyjiakao.utils.ImageUrlUtils;
import com.sollevia.easyjiakao.utils.MediaUtils;
import com.sollevia.easyjiakao.utils.ToastUtils;

/**
 * 网页：普通页面、分享页面（新闻）、邀请页面与海报预览
 */
public class H5Activity extends ToolbarActivity {

    /**
     * Read from the "mode" extra and checked in initData to choose the toolbar and the bottom bar.
     */
    private static final int MODE_PAGE = 0;
    private static final int MODE_SHARE = 1;
    private static final int MODE_INVITE = 2;
    private static final int MODE_POSTER = 3;
    /**
     * Matched in onActivityResult to pick out the poster chooser's result.
     */
    private static final int REQUEST_POSTER = 100;

    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.layout_bottom)
    LinearLayout layoutBottom;

    /**
     * Created in code rather than in the layout, so onDestroy can take it out of the container and
     * destroy it.
     */
    private WebView webView;
    private int mode;
    private String url;
    /**
     * Null in page and poster mode; in invite mode it equals the page title.
     */
    private String shareTitle;

    public static void launch(Context context, String title, String url) {
        open(context, MODE_PAGE, title, url, null, null);
    }

    public static void launchShare(Context context, String title, String url, String shareTitle) {
        open(context, MODE_SHARE, title, url, shareTitle, null);
    }

    public static void launchInvite(Context context, String title, String url) {
        // Invite mode reuses the title as the share title.
        open(context, MODE_INVITE, title, url, title, null);
    }

    public static void launchPoster(Context context, String title, String url, String postList) {
        open(context, MODE_POSTER, title, url, null, postList);
    }

    private static void open(Context context, int mode, String title, String url, String shareTitle, String postList) {
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("shareTitle", shareTitle);
        intent.putExtra("postList", postList);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_h5;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A missing mode extra falls back to the plain page.
        mode = getIntent().getIntExtra("mode", MODE_PAGE);
        url = ImageUrlUtils.getUrl(getIntent().getStringExtra("url"));
        shareTitle = getIntent().getStringExtra("shareTitle");
        String title = getIntent().getStringExtra("title");
        // Only poster mode gets action text, and the right action shows as soon as it has text.
        if (mode == MODE_POSTER) {
            setToolbarTitleAndAction(title, "海报样式");
        } else {
            setToolbarTitle(title);
        }
        // The share, copy and refresh bar appears only in share and invite mode.
        layoutBottom.setVisibility(mode == MODE_SHARE || mode == MODE_INVITE ? View.VISIBLE : View.GONE);

        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to a browser.
        webView.setWebViewClient(new WebViewClient());
        container.addView(webView);
        webView.loadUrl(url);
    }

    /**
     * 海报模式：选择海报样式
     */
    @Override
    public void rightOnClickListener(View view) {
        Intent intent = new Intent(this, ChoosePosterActivity.class);
        // Passes on the poster list this screen got at launch.
        intent.putExtra("postList", getIntent().getStringExtra("postList"));
        startActivityForResult(intent, REQUEST_POSTER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_POSTER && resultCode == RESULT_OK && data != null) {
            // Replaces each posterid value up to the next '&'. For example, with posterId "7",
            // "p?posterid=3&a=1" becomes "p?posterid=7&a=1". A url without posterid is left as it
            // is.
            url = url.replaceAll("posterid=[^&]*", "posterid=" + data.getStringExtra("posterId"));
            webView.loadUrl(url);
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv1://分享
                // Shares the current url together with the page's own title as loaded in the
                // WebView.
                MediaUtils.showShare(shareTitle, url, webView.getTitle(), null);
                break;
            case R.id.tv2://复制链接
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The share title is used as the clip's label.
                clipboard.setPrimaryClip(ClipData.newPlainText(shareTitle, url));
                ToastUtils.showShort("链接已复制");
                break;
            case R.id.tv3://刷新
                webView.reload();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Detached from the container before destroy, and both happen before super.onDestroy.
        container.removeView(webView);
        webView.destroy();
        super.onDestroy();
    }
}

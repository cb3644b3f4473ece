/*
 * Drives the account, notice, feedback, invite, VIP and resource-pack screens end to end under
 * Robolectric. Robo starts activities, follows the intents they fire, and exposes a backend whose
 * records (feedback, user IDs, orders) the assertions read. Requests finish off the main thread,
 * so tests poll with Robo.waitUntil and Robo.settle instead of asserting right away. Shared state
 * is reset where a test depends on it: preferences, toasts, the backend itself and the
 * easyjiakao.host property, the last two in finally blocks.
 */
package com.sollevia.easyjiakao;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.sollevia.easyjiakao.activity.AccountDetailsActivity;
import com.sollevia.easyjiakao.activity.BuyVipActivity;
import com.sollevia.easyjiakao.activity.DownloadResActivity;
import com.sollevia.easyjiakao.activity.FeedBackActivity;
import com.sollevia.easyjiakao.activity.H5Activity;
import com.sollevia.easyjiakao.activity.MainActivity;
import com.sollevia.easyjiakao.activity.SystemNoticeActivity;
import com.sollevia.easyjiakao.dialog.InputDialog;
import com.sollevia.easyjiakao.net.api.VipApi;
import com.sollevia.easyjiakao.net.http.RetrofitClient;
import com.sollevia.easyjiakao.utils.FileUtils;
import com.sollevia.easyjiakao.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.util.List;
import java.util.Map;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * The toast the app shows when the server refuses the saved token; tests expect it after
     * storing "lost-token".
     */
    private static final String NO_LOGIN = "拉取用户信息失败，请重新登录";

    /**
     * Opens the side menu through the avatar, taps an entry looked up in the main window's views,
     * then returns the activity that tap started; T is inferred from the caller's variable.
     */
    private static <T extends Activity> T fromMenu(MainActivity main, int id) {
        Robo.click(main, R.id.iv_photo);
        Robo.click(main.getWindow().getDecorView().findViewById(id));
        return Robo.follow(main);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The page's WebView is expected as the first child of R.id.container.
     */
    private static WebView webView(Activity h5) {
        return (WebView) ((ViewGroup) h5.findViewById(R.id.container)).getChildAt(0);
    }

    @Test
    public void resourcePacksDownloadAndUnpack() {
        Robo.backend();
        DownloadResActivity down = fromMenu(Robo.start(MainActivity.class), R.id.tv_menu2);
        String dir = down.getFilesDir().getAbsolutePath() + File.separator;
        int[] buttons = {R.id.btn_start1, R.id.btn_start2, R.id.btn_start3};
        // Each pack is waited on before the next button is pressed, so the downloads run one after
        // another.
        for (int i = 0; i < 3; i++) {
            int id = buttons[i];
            Robo.click(down, id);
            Robo.waitUntil(() -> text(down, id).equals("已下载"));
        }
        // Every pack is expected as 16 files, each named by one uppercase hex digit, with no
        // combined pack.zip left behind.
        for (String pack : new String[]{"thumb", "tech", "bing"}) {
            for (char c : "0123456789ABCDEF".toCharArray()) {
                assertTrue(pack + c, new File(dir + pack + c + ".zip").isFile());
            }
            assertFalse(new File(dir + pack + ".zip").exists());
        }
        String image = "/upload/question/4.jpg";
        // The lookup must return a path other than the server path, and that path must name an
        // existing file.
        String cached = FileUtils.getCachedImagePath(dir, down.getCacheDir() + "/zip/", image);
        assertNotEquals(image, cached);
        assertTrue(cached, new File(cached).isFile());
    }

    @Test
    public void infoPageOpensInTheWebView() {
        Robo.backend();
        MainActivity main = Robo.start(MainActivity.class);
        Robo.click(main, R.id.tv_flow);
        H5Activity h5 = Robo.follow(main);
        assertTrue(Robo.texts(h5).contains("学习流程"));
        // For the info page, both the full URL (host included) and the hidden bottom bar are
        // checked.
        assertEquals(Robo.backend().host() + "/API/Single.aspx?Id=8", shadowOf(webView(h5)).getLastLoadedUrl());
        assertEquals(View.GONE, h5.findViewById(R.id.layout_bottom).getVisibility());
    }

    @Test
    public void noticesListAndOpenOne() {
        Robo.backend();
        SystemNoticeActivity notices = fromMenu(Robo.start(MainActivity.class), R.id.tv_menu3);
        RecyclerView rv = notices.findViewById(R.id.rv);
        assertTrue(Robo.texts(rv).contains("题库已更新到最新版本"));
        // Child 1 is the second visible row; the expected URL below carries that notice's ids.
        Robo.click(rv.getChildAt(1));
        H5Activity h5 = Robo.follow(notices);
        assertTrue(Robo.texts(h5).contains("离线资源包下载说明"));
        assertEquals(Robo.backend().host() + "/API/Article.aspx?action=details&ItemsID=10002&classId=10011",
                shadowOf(webView(h5)).getLastLoadedUrl());
    }

    @Test
    public void feedbackIsSavedByTheBackend() {
        // The ID signIn returns is what the saved feedback's userid must equal.
        String userId = Robo.signIn("acct-feedback");
        FeedBackActivity feedback = fromMenu(Robo.start(MainActivity.class), R.id.tv_menu4);
        ((EditText) feedback.findViewById(R.id.et_title)).setText("题目有误");
        ((EditText) feedback.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) feedback.findViewById(R.id.et_content)).setText("第12题答案不对");
        Robo.click(feedback, R.id.btn_submit);
        Robo.waitUntil(() -> "提交成功，感谢您的反馈".equals(Robo.toast()));
        List<Map<String, String>> saved = Robo.backend().feedback();
        Map<String, String> last = saved.get(saved.size() - 1);
        assertEquals(userId, last.get("userid"));
        // Joining the three fields gives one assertion whose failure message shows all of them.
        assertEquals("题目有误|第12题答案不对|13800000000",
                last.get("strtitle") + "|" + last.get("strcontent") + "|" + last.get("strmobile"));
    }

    @Test
    public void wechatSignInStoresTheTokenAndBindsTheChannelInviter() {
        Robo.signIn("acct-channel-inviter");
        // Clearing preferences after signIn leaves the app signed out, so the next MainActivity is
        // expected to open with a sign-in dialog.
        PrefUtils.clear();
        // With READ_PHONE_STATE granted, DeviceUtils.getDeviceId tries the telephony ID first.
        Robo.grant(Manifest.permission.READ_PHONE_STATE);
        ShareSDK.setAccount("wx-openid-channel", "小明", "", "m");
        MainActivity main = Robo.start(MainActivity.class);
        Robo.click(Robo.dialog().findViewById(R.id.tv_wx));
        // A stored token marks the sign-in as finished; settle then lets the UI catch up before
        // the toast and ID are checked.
        Robo.waitUntil(() -> !PrefUtils.getString("strtokey", "").isEmpty());
        Robo.settle();
        assertEquals("登录成功", Robo.toast());
        assertTrue(Robo.texts(main).contains("ID:" + Robo.backend().userIdOf("wx-openid-channel")));
        assertEquals("10001", PrefUtils.getString("parentid", ""));
        // Checks every dialog shown during the test, not just the current one, for an invite-code
        // prompt.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof InputDialog);
        }
    }

    @Test
    public void firstSignInWithoutAChannelInviterTakesAnInviteCode() {
        // Restarts the backend and skips signIn, unlike the test above, so the invite-code dialog
        // is expected.
        Robo.restartBackend();
        Robo.grant(Manifest.permission.READ_PHONE_STATE);
        ShareSDK.setAccount("wx-openid-first", "小红", "", "f");
        Robo.start(MainActivity.class);
        Robo.click(Robo.dialog().findViewById(R.id.tv_wx));
        Robo.waitUntil(() -> Robo.dialog() instanceof InputDialog);
        Dialog input = Robo.dialog();
        // A second account is registered only to supply an inviter ID to type in.
        String inviter = Robo.register("acct-invite-code").optString("userid");
        ((EditText) input.findViewById(R.id.et_dialog_code)).setText(inviter);
        Robo.click(input.findViewById(R.id.tv_dialog_confirm));
        // Waiting for the dialog to close orders the toast check after the bind request.
        Robo.waitUntil(() -> !input.isShowing());
        assertEquals("绑定成功", Robo.toast());
    }

    @Test
    public void profileAndVipBadgeRefreshOnResumeAndALostSessionSignsOut() {
        String userId = Robo.signIn("acct-profile");
        // The ActivityController is kept so that pause().resume() can replay onResume, where the
        // profile and VIP badge are expected to refresh.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        Robo.settle();
        assertTrue(Robo.texts(main).contains("ID:" + userId));
        assertEquals("VIP保过", text(main, R.id.tv_vip));
        // Buys through the API directly and blocks on the first response, then marks that order
        // paid on the backend without opening the payment screen.
        RetrofitClient.getInstance().create(VipApi.class).saveVipService("1", "30", "0").blockingFirst();
        Robo.backend().markPaid(Robo.backend().lastOrderId());
        controller.pause().resume();
        Robo.waitUntil(() -> text(main, R.id.tv_vip).equals("顺序练习"));
        // Replaces the token with one the backend does not recognise; the next resume must then
        // clear it and show NO_LOGIN.
        PrefUtils.putString("strtokey", "lost-token");
        controller.pause().resume();
        Robo.waitUntil(() -> PrefUtils.getString("strtokey", "").isEmpty());
        assertEquals(NO_LOGIN, Robo.toast());
    }

    @Test
    public void inviteStudentsSharesTheSignedLink() {
        String userId = Robo.signIn("acct-invite");
        MainActivity main = Robo.start(MainActivity.class);
        Robo.click(main, R.id.tv_invite);
        H5Activity h5 = Robo.follow(main);
        String link = shadowOf(webView(h5)).getLastLoadedUrl();
        assertTrue(link, link.matches(java.util.regex.Pattern.quote(Robo.backend().host() + "/share/?userid=" + userId)
                + "&key=[0-9a-f]{32}"));
        Robo.click(h5, R.id.tv1);
        assertEquals("邀请学员", OnekeyShare.lastShared.get("title"));
        assertEquals(link, OnekeyShare.lastShared.get("url"));
    }

    @Test
    public void serverRefusalsShowTheTipAndFailTheNextPage() {
        String userId = Robo.signIn("acct-refusals");
        // 21 credits give the list 21 items to wait for before the token is broken.
        for (int i = 0; i < 21; i++) {
            Robo.backend().credit(userId, "1.00", "奖励" + i);
        }
        AccountDetailsActivity bills = Robo.start(AccountDetailsActivity.class);
        RecyclerView rv = bills.findViewById(R.id.rv);
        Robo.waitUntil(() -> rv.getAdapter().getItemCount() == 21);
        // Breaking the token only after the first load makes just the next page fail.
        PrefUtils.putString("strtokey", "lost-token");
        rv.scrollToPosition(20);
        Robo.waitUntil(() -> Robo.texts(rv).contains("加载失败，点击重试"));
        assertEquals(NO_LOGIN, Robo.toast());
        // The failed page adds no rows.
        assertEquals(21, rv.getAdapter().getItemCount());

        // Reset so that the toast already shown cannot satisfy the pay step's check.
        ShadowToast.reset();
        BuyVipActivity buy = Robo.start(BuyVipActivity.class);
        Robo.click(buy, R.id.btn_pay);
        Robo.waitUntil(() -> NO_LOGIN.equals(Robo.toast()));
        // A refused pay request must start no further activity.
        assertNull(shadowOf(buy).getNextStartedActivity());
    }

    @Test
    public void noticesPageOnUntilAnEmptyPageEndsLoadMore() {
        Robo.backend();
        RecyclerView rv = Robo.start(SystemNoticeActivity.class).findViewById(R.id.rv);
        RecyclerView.Adapter adapter = rv.getAdapter();
        // 20 rows plus one footer item.
        assertEquals(20 + 1, adapter.getItemCount());
        rv.scrollToPosition(20);
        // The second page adds 5 rows; the third returns none, which shows the end text and adds
        // nothing.
        Robo.waitUntil(() -> adapter.getItemCount() == 25 + 1);
        rv.scrollToPosition(25);
        Robo.waitUntil(() -> Robo.texts(rv).contains("没有更多数据了"));
        assertEquals(25 + 1, adapter.getItemCount());
    }

    @Test
    public void offlineOrUnreachableServerShowsTheErrorToast() throws Exception {
        Robo.signIn("acct-offline");
        Robo.backend().stop();
        try {
            Robo.start(MainActivity.class);
            Robo.waitUntil(() -> "网络连接失败，请检查网络".equals(Robo.toast()));
        } finally {
            // Restarted in finally so later tests get a backend even if the wait times out.
            Robo.restartBackend();
        }
        ShadowToast.reset();
        FeedBackActivity feedback = Robo.start(FeedBackActivity.class);
        ConnectivityManager cm = (ConnectivityManager) feedback.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the toast is asserted straight after the click, so it must
        // appear without a server round trip.
        shadowOf(cm).setActiveNetworkInfo(null);
        Robo.click(feedback, R.id.btn_submit);
        assertEquals("网络连接失败，请检查网络", Robo.toast());
        MainActivity home = Robo.start(MainActivity.class);
        assertEquals("网络连接失败，请检查网络", ((TextView) home.findViewById(R.id.snackbar_text)).getText().toString());

        int closedPort;
        // Binding port 0 picks a free port, and closing the socket leaves that port with nothing
        // listening.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        String host = Robo.backend().host();
        DownloadResActivity down = Robo.start(DownloadResActivity.class);
        // ImageUrlUtils.getHost reads this property on each call, so a later request sees the new
        // host.
        System.setProperty("easyjiakao.host", "http://localhost:" + closedPort);
        try {
            Robo.click(down, R.id.btn_start2);
            Robo.waitUntil(() -> "下载出错".equals(Robo.toast()));
        } finally {
            System.setProperty("easyjiakao.host", host);
        }
        Robo.settle();
        // After the second pack fails, every button must be back to its plain download label.
        assertEquals("下载|下载|下载", text(down, R.id.btn_start1) + "|" + text(down, R.id.btn_start2) + "|" + text(down, R.id.btn_start3));

        // failRanges(1) followed by a retry: the first try must fail with exactly one toast, and
        // the next must finish.
        Robo.backend().failRanges(1);
        ShadowToast.reset();
        Robo.click(down, R.id.btn_start2);
        Robo.waitUntil(() -> "下载出错".equals(Robo.toast()));
        Robo.settle();
        assertEquals(1, ShadowToast.shownToastCount());
        Robo.click(down, R.id.btn_start2);
        Robo.waitUntil(() -> text(down, R.id.btn_start2).equals("已下载"));
    }
}

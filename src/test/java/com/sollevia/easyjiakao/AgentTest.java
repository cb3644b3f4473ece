/*
 * Drives the agent features end to end under Robolectric: applying to become an agent, the agent
 * dashboard, the member lists, activation codes, balance, bills, real-name binding, withdrawal and
 * invite sharing. Each test signs in under its own key, then mixes screen clicks with direct
 * backend calls (setAgentState, credit, markPaid) to reach states that screens alone cannot reach,
 * such as an approved application or a paid order. The helpers create members through LoginApi and
 * buy codes through AccountApi without touching the signed-in user's screens. Other helpers read
 * the message of the current TipDialog and the class name a launched Intent targets.
 */
package com.sollevia.easyjiakao;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sollevia.easyjiakao.activity.AccountDetailsActivity;
import com.sollevia.easyjiakao.activity.ActiveBillListActivity;
import com.sollevia.easyjiakao.activity.AdMainActivity;
import com.sollevia.easyjiakao.activity.ApplyManagerActivity;
import com.sollevia.easyjiakao.activity.BackgroundManageActivity;
import com.sollevia.easyjiakao.activity.BindNameActivity;
import com.sollevia.easyjiakao.activity.ChangeShareActivity;
import com.sollevia.easyjiakao.activity.FranchiserMemberActivity;
import com.sollevia.easyjiakao.activity.H5Activity;
import com.sollevia.easyjiakao.activity.MainActivity;
import com.sollevia.easyjiakao.activity.MakeRewardActivity;
import com.sollevia.easyjiakao.activity.ManageBackgroundActivity;
import com.sollevia.easyjiakao.activity.MyPeoplesActivity;
import com.sollevia.easyjiakao.activity.WithdrawEarnActivity;
import com.sollevia.easyjiakao.dialog.TipDialog;
import com.sollevia.easyjiakao.net.api.AccountApi;
import com.sollevia.easyjiakao.net.api.LoginApi;
import com.sollevia.easyjiakao.net.api.VipApi;
import com.sollevia.easyjiakao.net.http.RetrofitClient;
import com.sollevia.easyjiakao.utils.PrefUtils;

import cn.sharesdk.onekeyshare.OnekeyShare;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric supplies the Android framework on the JVM, so activities, dialogs, toasts and shared
 * preferences behave as on a device.
 */
@RunWith(RobolectricTestRunner.class)
public class AgentTest {

    @Before
    public void setUp() {
        // The backend is reached before anything else, so it exists before the first API call a
        // test or screen makes.
        Robo.backend();
        // Storage and camera permissions are granted before each test, so screens started later
        // find them already held.
        Robo.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    private static <T> T api(Class<T> type) {
        // Builds a Retrofit proxy from the shared RetrofitClient, letting a test call endpoints
        // directly as the currently signed-in user.
        return RetrofitClient.getInstance().create(type);
    }

    /** A user signed in elsewhere under the given parent (prefs untouched); returns the user id. */
    private static String member(String key, String parentId) throws Exception {
        // Sends a "Weixin" login whose nickname is "用户" plus the key and whose parent is parentId,
        // then reads "userid" from the JSON body; for example member("d23-plain", me) later shows
        // in lists as "用户名 : 用户d23-plain".
        return new JSONObject(api(LoginApi.class).authorizeLogin("android", "test", "Weixin", key, "用户" + key,
                "", "0", parentId, null).blockingFirst().string()).getString("userid");
    }

    /** The signed-in user buys activation codes; the billing service pays the order. */
    private static void buyCodes(int number) {
        // blockingFirst waits for the purchase response, so the order exists before the next line
        // asks for the last order id.
        api(AccountApi.class).purchaseRecharge("1", "", String.valueOf(number)).blockingFirst();
        // Pays whichever order the backend saw last, so no other order may be placed between the
        // purchase and this call.
        Robo.backend().markPaid(Robo.backend().lastOrderId());
    }

    /** Waits for a TipDialog to show and returns its message. */
    private static String tip() {
        // Polls until the current dialog is a TipDialog that is showing; reading the message any
        // earlier could hit the previous dialog or one not yet shown.
        Robo.waitUntil(() -> Robo.dialog() instanceof TipDialog && Robo.dialog().isShowing());
        return ((TextView) Robo.dialog().findViewById(R.id.tv_dialog_msg)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Only explicit intents work here, because getComponent is null for an implicit Intent;
     * callers compare the result with Class.getName().
     */
    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    private static void waitForText(Activity activity, String text) {
        Robo.waitUntil(() -> Robo.texts(activity).contains(text));
    }

    /**
     * Walks an unapproved user from the "not an agent" tip through the application form, then
     * checks the pending tip and, after approval, the dashboard.
     */
    @Test
    public void applyingForAgentGoesFromTheFormToPendingToTheDashboard() {
        String me = Robo.signIn("agent-21");
        MainActivity main = Robo.start(MainActivity.class);
        Robo.click(main, R.id.iv_ad);
        assertTrue(tip().contains("您还不是平台代理"));
        Dialog confirm = Robo.dialog();
        Robo.click(confirm.findViewById(R.id.tv_dialog_confirm));
        // A TestScheduler stands in for the computation scheduler, so the form's city loading
        // stays queued until triggerActions runs it.
        TestScheduler cityLoad = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> cityLoad);
        ApplyManagerActivity form;
        // While the load is still queued, clicking the city field must open no picker, so the
        // current dialog is still the confirm tip.
        try {
            form = Robo.follow(main);
            Robo.click(form, R.id.tv_city);
            assertSame(confirm, Robo.dialog());
        } finally {
            // The handler is reset in finally, so a failed assertion cannot leave later code on
            // the queued scheduler.
            RxJavaPlugins.setComputationSchedulerHandler(null);
        }
        // Runs the queued city load; settle then lets its results reach the form before the field
        // is clicked again.
        cityLoad.triggerActions();
        Robo.settle();
        Robo.click(form, R.id.tv_city);
        // The picker's root view holds a header row at index 0 and a row of NumberPickers at index
        // 1; the second picker is set to value 1 and header child 2 confirms, which yields
        // "广东省深圳市".
        ViewGroup picker = (ViewGroup) ((ViewGroup) Robo.dialog().findViewById(android.R.id.content)).getChildAt(0);
        ((NumberPicker) ((ViewGroup) picker.getChildAt(1)).getChildAt(1)).setValue(1);
        Robo.click(((ViewGroup) picker.getChildAt(0)).getChildAt(2));
        assertEquals("广东省深圳市", text(form, R.id.tv_city));
        ((EditText) form.findViewById(R.id.et_school_name)).setText("安心驾校");
        ((EditText) form.findViewById(R.id.et_contact_people)).setText("王力");
        ((EditText) form.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) form.findViewById(R.id.et_address)).setText("南山大道1号");
        // Submitting the filled form gives both a tip and a toast.
        Robo.click(form, R.id.btn_submit);
        assertTrue(tip().contains("资料已提交"));
        assertEquals("提交成功，请等待审核", Robo.toast());

        // With the application still pending, the entry point shows the submitted tip again rather
        // than the form.
        Robo.click(main, R.id.iv_ad);
        assertTrue(tip().contains("资料已提交"));
        Robo.dialog().dismiss();
        // Agent state 1 is the value under which the same click opens BackgroundManageActivity.
        Robo.backend().setAgentState(me, 1);
        Robo.click(main, R.id.iv_ad);
        assertEquals(BackgroundManageActivity.class.getName(), screen(Robo.nextStarted(main)));
    }

    /**
     * An approved agent with one 12.50 credit sees that sum in tv4 and tv5 and 0.00 in tv6, and
     * each tile opens its screen.
     */
    @Test
    public void dashboardShowsTheFiguresAndItsTilesOpenTheScreens() {
        String me = Robo.signIn("agent-22");
        Robo.backend().setAgentState(me, 1);
        Robo.backend().credit(me, "12.50", "推荐奖励");
        BackgroundManageActivity home = Robo.start(BackgroundManageActivity.class);
        // Waits for layout_content to become visible before any figure is read.
        Robo.waitUntil(() -> home.findViewById(R.id.layout_content).getVisibility() == View.VISIBLE);
        assertTrue(Robo.texts(home).contains("ID : " + me));
        assertEquals("¥ 12.50", text(home, R.id.tv4));
        assertEquals("¥ 12.50", text(home, R.id.tv5));
        assertEquals("¥ 0.00", text(home, R.id.tv6));
        // tiles[i] must open screens[i]; both the post tile and the how-to-activate tile open
        // H5Activity.
        int[] tiles = {R.id.tv_my_background, R.id.tv_withdraw, R.id.tv_share_info, R.id.tv_make_post,
                R.id.tv_make_reward, R.id.tv_share_article, R.id.tv_active_list, R.id.tv_how_active};
        Class<?>[] screens = {MyPeoplesActivity.class, AccountDetailsActivity.class, ChangeShareActivity.class,
                H5Activity.class, MakeRewardActivity.class, AdMainActivity.class, ActiveBillListActivity.class, H5Activity.class};
        for (int i = 0; i < tiles.length; i++) {
            Robo.click(home, tiles[i]);
            assertEquals(screens[i].getName(), screen(Robo.nextStarted(home)));
        }
    }

    /**
     * Builds three members under agent-23 (one agent, one plain, one VIP), then checks the tab
     * counts, the VIP tab filter and a search.
     */
    @Test
    public void downlineIsCountedFilteredByTabAndSearched() throws Exception {
        String me = Robo.signIn("agent-23");
        Robo.backend().setAgentState(member("d23-agent", me), 1);
        member("d23-plain", me);
        member("d23-vip", me);
        // The VIP service is bought while signed in as d23-vip, so the paid order belongs to that
        // member; agent-23 signs back in before the list opens.
        Robo.signIn("d23-vip");
        api(VipApi.class).saveVipService("1", "30", "0").blockingFirst();
        Robo.backend().markPaid(Robo.backend().lastOrderId());
        Robo.signIn("agent-23");

        MyPeoplesActivity peoples = Robo.start(MyPeoplesActivity.class);
        TabLayout tabs = peoples.findViewById(R.id.tabLayout);
        RecyclerView rv = peoples.findViewById(R.id.rv);
        waitForText(peoples, "用户d23-agent");
        // Each tab title carries its own count: three in all, one in each of the three kinds.
        assertEquals("全部(3人)\n代理(1人)\nVIP(1人)\n普通(1人)\n", Robo.texts(tabs));
        // Tab index 2 is the VIP tab; the wait for the agent's row to disappear shows that the
        // filtered list has loaded.
        tabs.getTabAt(2).select();
        Robo.waitUntil(() -> !Robo.texts(rv).contains("用户d23-agent"));
        assertTrue(Robo.texts(rv).startsWith("用户名 : 用户d23-vip\n"));
        assertTrue(Robo.texts(rv).contains("VIP30天\n4.00元推荐奖励"));
        tabs.getTabAt(0).select();
        Robo.waitUntil(() -> Robo.texts(rv).contains("用户d23-agent"));
        ((EditText) peoples.findViewById(R.id.et_search)).setText("plain");
        Robo.click(peoples, R.id.tv_search);
        Robo.waitUntil(() -> !Robo.texts(rv).contains("用户d23-agent"));
        assertEquals("用户名 : 用户d23-plain", Robo.texts(rv).split("\n")[0]);
        // Checking the adapter's data size proves the search filtered the data itself, not only
        // the rows on screen.
        assertEquals(1, ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size());
    }

    /**
     * Buys two codes, spends one on the only member and checks the member's new VIP state, the
     * remaining code count and the list refresh.
     */
    @Test
    public void spendingAnActivationCodeMakesTheMemberVip() throws Exception {
        String me = Robo.signIn("agent-24");
        member("d24", me);
        buyCodes(2);
        Robo.signIn("agent-24");
        MyPeoplesActivity peoples = Robo.start(MyPeoplesActivity.class);
        RecyclerView rv = peoples.findViewById(R.id.rv);
        waitForText(peoples, "用户d24");
        // Row 0 is the only member d24; a plain member's row opens ManageBackgroundActivity with
        // the Intent that is replayed here.
        Robo.click(rv.getChildAt(0));
        Intent open = Robo.nextStarted(peoples);
        ManageBackgroundActivity manage = Robo.start(ManageBackgroundActivity.class, open);
        waitForText(manage, "未开通");
        Robo.click(manage, R.id.btn_open);
        tip();
        Robo.click(Robo.dialog().findViewById(R.id.tv_dialog_confirm));
        // The open button hides once activation succeeds; tv_desc must then begin with a date in
        // yyyy/MM/dd form.
        Robo.waitUntil(() -> manage.findViewById(R.id.btn_open).getVisibility() == View.GONE);
        assertEquals("激活成功", Robo.toast());
        assertTrue(text(manage, R.id.tv_desc).matches("\\d{4}/\\d\\d/\\d\\d .*"));
        // Two codes bought and one spent leaves "1" in feeamount.
        assertEquals("1", PrefUtils.getString("feeamount", ""));
        assertEquals(Activity.RESULT_OK, shadowOf(manage).getResultCode());
        // The result is handed back by hand, and the list must reload so the VIP tab counts one
        // member.
        shadowOf(peoples).receiveResult(open, Activity.RESULT_OK, null);
        waitForText(peoples, "VIP(1人)");
    }

    /**
     * Unlike a plain member's row, the row of a member made an agent opens
     * FranchiserMemberActivity, which lists that sub-agent's own members.
     */
    @Test
    public void aSubAgentsMembersAreListed() throws Exception {
        String me = Robo.signIn("agent-25");
        String sub = member("d25-sub", me);
        Robo.backend().setAgentState(sub, 1);
        member("d25-x", sub);
        member("d25-y", sub);
        MyPeoplesActivity peoples = Robo.start(MyPeoplesActivity.class);
        waitForText(peoples, "用户d25-sub");
        Robo.click(((RecyclerView) peoples.findViewById(R.id.rv)).getChildAt(0));
        FranchiserMemberActivity members = Robo.follow(peoples);
        waitForText(members, "用户d25-x");
        assertTrue(Robo.texts(members).contains("用户名 : 用户d25-y\nID号 : "));
    }

    /**
     * The agent state is not set, and the dashboard still loads the balance into the "amount"
     * preference; with no real name bound, withdrawing opens BindNameActivity.
     */
    @Test
    public void balanceAndBillsShowAndWithdrawAsksForTheRealNameFirst() {
        String me = Robo.signIn("agent-26");
        Robo.backend().credit(me, "30.00", "推荐奖励 小明");
        BackgroundManageActivity home = Robo.start(BackgroundManageActivity.class);
        Robo.waitUntil(() -> "30.00".equals(PrefUtils.getString("amount", "")));
        Robo.click(home, R.id.tv_withdraw);
        AccountDetailsActivity account = Robo.follow(home);
        waitForText(account, "推荐奖励 小明");
        assertEquals("30.00", text(account, R.id.tv_money));
        // Bill rows show a credit as "+30.00元", so a 30.00 credit puts that text first.
        assertTrue(Robo.texts(account.findViewById(R.id.rv)).startsWith("+30.00元\n"));
        Robo.click(account, R.id.tv_withdraw);
        assertEquals(BindNameActivity.class.getName(), screen(Robo.nextStarted(account)));
    }

    /**
     * Binding a phone and name opens WithdrawEarnActivity and stores the name in fullname; after
     * that, withdrawing from the account screen goes straight to the withdrawal screen.
     */
    @Test
    public void bindingTheRealNameLeadsToWithdrawal() {
        Robo.signIn("agent-27");
        AccountDetailsActivity account = Robo.start(AccountDetailsActivity.class);
        Robo.click(account, R.id.tv_withdraw);
        BindNameActivity bind = Robo.follow(account);
        ((EditText) bind.findViewById(R.id.et_phone)).setText("13900000000");
        ((EditText) bind.findViewById(R.id.et_name)).setText("张三");
        Robo.click(bind, R.id.btn_confirm);
        assertEquals(WithdrawEarnActivity.class.getName(), screen(Robo.nextStarted(bind)));
        assertEquals("绑定成功", Robo.toast());
        assertEquals("张三", PrefUtils.getString("fullname", ""));
        Robo.click(account, R.id.tv_withdraw);
        assertEquals(WithdrawEarnActivity.class.getName(), screen(Robo.nextStarted(account)));
    }

    /** Signs in with a balance of 100.00 and opens the withdrawal screen. */
    private static WithdrawEarnActivity withdrawScreen(String key) {
        // signIn returns the user id that credit needs; the second signIn follows the credit and
        // comes before the screen starts.
        Robo.backend().credit(Robo.signIn(key), "100.00", "推荐奖励");
        Robo.signIn(key);
        WithdrawEarnActivity withdraw = Robo.start(WithdrawEarnActivity.class);
        // The balance must be on screen right after start, with no waiting.
        assertEquals("100.00", text(withdraw, R.id.tv_money));
        return withdraw;
    }

    /**
     * The third preset amount fills in 50; confirming lowers the stored and shown balance from
     * 100.00 to 50.00.
     */
    @Test
    public void withdrawingWithinTheBalanceGoesThrough() {
        WithdrawEarnActivity withdraw = withdrawScreen("agent-28");
        Robo.click(withdraw, R.id.tv_money3);
        assertEquals("50", ((EditText) withdraw.findViewById(R.id.et_mum)).getText().toString());
        Robo.click(withdraw, R.id.btn_confirm);
        Robo.waitUntil(() -> "50.00".equals(PrefUtils.getString("amount", "")));
        assertEquals("50.00", text(withdraw, R.id.tv_money));
        assertEquals("提现申请已经发出,请等待管理员处理!", Robo.toast());
    }

    /**
     * Buying three codes adds a "购买激活码" bill, so the code count reads 3 and the first row reads
     * "+3个".
     */
    @Test
    public void activationCodeBillsAndHowToGetCodes() {
        Robo.signIn("agent-29");
        buyCodes(3);
        Robo.signIn("agent-29");
        ActiveBillListActivity bills = Robo.start(ActiveBillListActivity.class);
        waitForText(bills, "购买激活码");
        assertEquals("3", text(bills, R.id.tv_number));
        assertTrue(Robo.texts(bills.findViewById(R.id.rv)).startsWith("+3个\n"));
        Robo.click(bills, R.id.tv_howto);
        Intent page = Robo.nextStarted(bills);
        assertEquals("如何获得激活码？", page.getStringExtra("title"));
        // The how-to page's URL is the backend host plus the FeeAmount path, with the token taken
        // from the strtokey preference.
        assertEquals(Robo.backend().host() + "/wechat/FeeAmount.aspx?action=Actdescription&token="
                + PrefUtils.getString("strtokey", ""), page.getStringExtra("url"));
    }

    @Test
    public void invitingAgentsSharesTheFranchiserLink() {
        String me = Robo.signIn("agent-30");
        Robo.backend().setAgentState(me, 1);
        BackgroundManageActivity home = Robo.start(BackgroundManageActivity.class);
        Robo.click(home, R.id.iv_invite);
        H5Activity invite = Robo.follow(home);
        assertEquals("邀请代理", text(invite, R.id.tv_toolbar_title));
        assertEquals(View.VISIBLE, invite.findViewById(R.id.layout_bottom).getVisibility());
        // The static share record is cleared, so the assertions below can only see the share made
        // by the tv1 click.
        OnekeyShare.lastShared = null;
        Robo.click(invite, R.id.tv1);
        assertEquals("邀请代理", OnekeyShare.lastShared.get("title"));
        // The shared link carries the agent's own user id as the inviter, followed by a key
        // parameter.
        assertTrue(OnekeyShare.lastShared.get("url").startsWith(
                Robo.backend().host() + "/share/?action=franchiser&userid=" + me + "&key="));
    }

    /**
     * Agent state 100 gives a "未通过审核" tip, and confirming it reopens the application form.
     */
    @Test
    public void agentStatusRejectedAsksForTheFormAgain() {
        String me = Robo.signIn("agent-s");
        Robo.backend().setAgentState(me, 100);
        MainActivity main = Robo.start(MainActivity.class);
        Robo.click(main, R.id.iv_ad);
        assertTrue(tip().contains("未通过审核"));
        Robo.click(Robo.dialog().findViewById(R.id.tv_dialog_confirm));
        assertEquals(ApplyManagerActivity.class.getName(), screen(Robo.nextStarted(main)));
    }

    /**
     * 100.01 is one cent over the 100.00 balance, so the withdrawal is refused; the stored
     * balance, the label and a fresh dashboard all keep 100.00.
     */
    @Test
    public void withdrawalAboveTheBalanceIsRefusedAndTheBalanceStays() {
        WithdrawEarnActivity withdraw = withdrawScreen("agent-w");
        ((EditText) withdraw.findViewById(R.id.et_mum)).setText("100.01");
        Robo.click(withdraw, R.id.btn_confirm);
        Robo.waitUntil(() -> "提现金额不能大于账户余额".equals(Robo.toast()));
        assertEquals("100.00", PrefUtils.getString("amount", ""));
        assertEquals("100.00", text(withdraw, R.id.tv_money));
        BackgroundManageActivity home = Robo.start(BackgroundManageActivity.class);
        Robo.waitUntil(() -> "¥ 100.00".equals(text(home, R.id.tv5)));
    }
}

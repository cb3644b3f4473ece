/*
 * Covers the content tools an agent opens from the dashboard: the poster preview and style choice,
 * the reward certificate with its text, background and music, shared news articles, and the share
 * card with an uploaded image. Shares are read from the static map OnekeyShare.lastShared, and web
 * pages from the WebView's last loaded URL. Chooser screens run as separate activities; choose
 * starts one from the Intent the screen asked for and hands its result back by hand. The
 * share-card test then reads the saved values back through a second screen and downloads the
 * stored image for comparison.
 */
package com.sollevia.easyjiakao;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sollevia.easyjiakao.activity.BackgroundManageActivity;
import com.sollevia.easyjiakao.activity.ChangeShareActivity;
import com.sollevia.easyjiakao.activity.ChooseBgMusicActivity;
import com.sollevia.easyjiakao.activity.ChoosePosterActivity;
import com.sollevia.easyjiakao.activity.ChooseRewardActivity;
import com.sollevia.easyjiakao.activity.H5Activity;
import com.sollevia.easyjiakao.activity.MakeRewardActivity;
import com.sollevia.easyjiakao.net.api.LinkApi;
import com.sollevia.easyjiakao.net.http.RetrofitClient;
import com.sollevia.easyjiakao.utils.MusicPlayer;

import cn.sharesdk.onekeyshare.OnekeyShare;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;

import okio.Okio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test starts from dashboard(), so the signed-in user is an approved agent.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentTest {

    /**
     * Set by dashboard(); the expected URLs embed it as the userid or UserID parameter.
     */
    private String userId;

    @Before
    public void setUp() {
        // Cleared before every test, so share assertions, including assertNull in the reward
        // check, see only that test's own shares.
        OnekeyShare.lastShared = null;
    }

    private BackgroundManageActivity dashboard(String key) {
        userId = Robo.signIn(key);
        // Agent state 1 makes the dashboard open in its approved form.
        Robo.backend().setAgentState(userId, 1);
        return Robo.start(BackgroundManageActivity.class);
    }

    /**
     * T is inferred from the caller's variable, so a screen of another type fails with
     * ClassCastException at the assignment.
     */
    private static <T extends Activity> T open(Activity from, int id) {
        Robo.click(from, id);
        return Robo.follow(from);
    }

    private static String loadedUrl(H5Activity h5) {
        // H5Activity puts its WebView as the first child of the container FrameLayout; the shadow
        // records the last URL passed to it.
        WebView web = (WebView) ((FrameLayout) h5.findViewById(R.id.container)).getChildAt(0);
        return shadowOf(web).getLastLoadedUrl();
    }

    /** Starts the chooser that the screen asked for, lets the user act in it and hands its result back. */
    private static <T extends Activity> void choose(Activity from, int id, java.util.function.Consumer<T> act) {
        // The click must start the chooser by Intent; the chooser is built from that same Intent,
        // so it receives the extras the screen sent.
        Robo.click(from, id);
        Intent next = Robo.nextStarted(from);
        T chooser = Robo.start(Robo.<T>classOf(next), next);
        act.accept(chooser);
        Robo.settle();
        // The chooser must close itself after the user acts; its result code and data are then
        // replayed into the calling screen.
        assertTrue(chooser.isFinishing());
        shadowOf(from).receiveResult(next, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        Robo.settle();
    }

    private static void clickRow(RecyclerView rv, int position) {
        // A row's ViewHolder exists only after the adapter has data and the RecyclerView has laid
        // it out, so the click waits for it.
        Robo.waitUntil(() -> rv.findViewHolderForAdapterPosition(position) != null);
        Robo.click(rv.findViewHolderForAdapterPosition(position).itemView);
    }

    /**
     * The preview opens on poster id 100000; picking grid item 1 reloads the preview with poster
     * id 100001.
     */
    @Test
    public void posterStyleChosenReloadsThePreview() {
        BackgroundManageActivity dash = dashboard("content-poster");
        // Permissions are granted after the dashboard is open but before the poster page starts.
        Robo.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        H5Activity h5 = open(dash, R.id.tv_make_post);
        assertTrue(loadedUrl(h5).endsWith("/WeChat/Poster.aspx?action=preview&posterid=100000&userid=" + userId));
        choose(h5, R.id.tv_toolbar_right, (ChoosePosterActivity c) -> {
            GridView grid = c.findViewById(R.id.gridView);
            assertEquals(3, grid.getAdapter().getCount());
            grid.performItemClick(null, 1, 1);
        });
        assertTrue(loadedUrl(h5).endsWith("posterid=100001&userid=" + userId));
    }

    @Test
    public void rewardCertificateIsSavedAndShared() {
        MakeRewardActivity make = open(dashboard("content-reward"), R.id.tv_make_reward);
        // The default music name showing means the screen has finished loading before fields are
        // filled.
        Robo.waitUntil(() -> ((TextView) make.findViewById(R.id.tv_music)).getText().toString().equals("轻快的早晨"));
        ((EditText) make.findViewById(R.id.et_students)).setText("张三，李四");
        ((EditText) make.findViewById(R.id.et_jiaolian)).setText("王教练");
        ((RadioButton) make.findViewById(R.id.rb2)).setChecked(true);
        Robo.click(make, R.id.tv_complete);
        Robo.waitUntil(() -> OnekeyShare.lastShared != null);
        Map<String, String> shared = OnekeyShare.lastShared;
        // Names typed with a full-width comma come back joined by an ASCII comma in the share
        // title: "张三，李四" becomes "张三,李四".
        assertEquals("恭喜张三,李四 顺利通过科目二考试", shared.get("title"));
        // The share link carries the new prize record's numeric id, the user id and the coach's
        // name.
        assertTrue(shared.get("titleUrl"), shared.get("titleUrl").matches(
                ".*/WeChat/UserPrizes\\.aspx\\?action=share&PrizesID=\\d+&userid=" + userId + "&strCoach=王教练"));
        assertTrue(shared.get("imageUrl").endsWith("/upload/bg/b1.jpg"));
    }

    @Test
    public void rewardBackgroundChosenShowsOnTheCertificate() {
        MakeRewardActivity make = open(dashboard("content-bg"), R.id.tv_make_reward);
        choose(make, R.id.layout_choose_reward, (ChooseRewardActivity c) -> {
            GridView grid = c.findViewById(R.id.gridView);
            // The grid fills after a load, so the test waits for both backgrounds before picking
            // item 1, the one named "金色奖状".
            Robo.waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
            grid.performItemClick(null, 1, 1);
        });
        assertEquals("金色奖状", ((TextView) make.findViewById(R.id.tv_reward_hint)).getText().toString());
    }

    @Test
    public void rewardMusicIsPlayedAndChosen() {
        MakeRewardActivity make = open(dashboard("content-music"), R.id.tv_make_reward);
        choose(make, R.id.layout_choose_music, (ChooseBgMusicActivity c) -> {
            String url = Robo.backend().host() + "/upload/music/m2.mp3";
            // ShadowMediaPlayer needs media info for a source before it can play it; this entry
            // has a 1000 ms duration and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
            clickRow(c.findViewById(R.id.rv), 1);
            // Clicking row 1 must hand m2.mp3 to the shared player; the toolbar button then
            // confirms "出发吧" as the choice.
            assertEquals(DataSource.toDataSource(url), shadowOf(MusicPlayer.getInstance().getPlayer()).getDataSource());
            Robo.click(c, R.id.tv_toolbar_right);
        });
        assertEquals("出发吧", ((TextView) make.findViewById(R.id.tv_music)).getText().toString());
    }

    @Test
    public void newsArticleIsListedAndShared() {
        Activity news = open(dashboard("content-news"), R.id.tv_share_article);
        String list = Robo.texts(news);
        // Both articles must be listed as soon as the screen opens; the "没有更多数据了" footer then
        // marks the end of loading before row 0 is clicked.
        assertTrue(list, list.contains("新手上路的十个小建议") && list.contains("科目二倒车入库要点"));
        Robo.waitUntil(() -> Robo.texts(news).contains("没有更多数据了"));
        clickRow(news.findViewById(R.id.rv), 0);
        H5Activity h5 = Robo.follow(news);
        // Article 501 opens with the agent's UserID, and sharing it sends the page title with the
        // exact loaded URL.
        assertTrue(loadedUrl(h5).contains("DynamicID=501&UserID=" + userId));
        Robo.click(h5, R.id.tv1);
        assertEquals("新手上路的十个小建议", OnekeyShare.lastShared.get("title"));
        assertEquals(loadedUrl(h5), OnekeyShare.lastShared.get("titleUrl"));
    }

    @Test
    public void shareCardIsEditedUploadedAndReadBack() throws Exception {
        BackgroundManageActivity dash = dashboard("content-card");
        ChangeShareActivity card = open(dash, R.id.tv_share_info);
        Robo.waitUntil(() -> ((EditText) card.findViewById(R.id.et1)).getText().toString().equals("用户content-card"));
        ((EditText) card.findViewById(R.id.et1)).setText("安心驾校");
        ((EditText) card.findViewById(R.id.et2)).setText("13800000000");
        ((EditText) card.findViewById(R.id.et5)).setText("周末也能练车");
        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.packageName = "com.android.documentsui";
        picker.activityInfo.name = "PickActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), picker);
        Robo.click(card, R.id.iv1);
        Intent pick = Robo.nextStarted(card);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A small byte array written to the cache stands as the picked image; after saving, the
        // backend must serve back exactly these bytes.
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        Files.write(image.toPath(), bytes);
        // The picked file's Uri reaches the card screen as an OK result, as a picker would return
        // it.
        shadowOf(card).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        Robo.click(card, R.id.btn_save);
        // Saving closes the screen, and the toast confirms the upload and the save.
        Robo.waitUntil(card::isFinishing);
        assertEquals("保存成功", Robo.toast());

        // A second card screen must load the saved texts, proving they were stored on the backend
        // rather than only kept in the first screen.
        ChangeShareActivity again = open(dash, R.id.tv_share_info);
        Robo.waitUntil(() -> ((EditText) again.findViewById(R.id.et1)).getText().toString().equals("安心驾校"));
        assertEquals("13800000000", ((EditText) again.findViewById(R.id.et2)).getText().toString());
        assertEquals("周末也能练车", ((EditText) again.findViewById(R.id.et5)).getText().toString());
        // thumb1 is a path on the backend host; the bytes downloaded from it must equal the
        // written ones.
        String thumb1 = RetrofitClient.getInstance().create(LinkApi.class).getShareLinks().blockingFirst().getResult().getThumb1();
        try (InputStream in = new URL(Robo.backend().host() + thumb1).openStream()) {
            assertArrayEquals(bytes, Okio.buffer(Okio.source(in)).readByteArray());
        }
    }

    /**
     * Student names are checked before the coach name; neither missing value lets anything be
     * shared.
     */
    @Test
    public void rewardIsNotSavedWithoutStudentOrCoach() {
        MakeRewardActivity make = open(dashboard("content-reward-check"), R.id.tv_make_reward);
        Robo.waitUntil(() -> ((TextView) make.findViewById(R.id.tv_music)).getText().toString().equals("轻快的早晨"));
        ((EditText) make.findViewById(R.id.et_jiaolian)).setText("王教练");
        Robo.click(make, R.id.tv_complete);
        assertEquals("请输入学员姓名", Robo.toast());
        ((EditText) make.findViewById(R.id.et_students)).setText("张三");
        ((EditText) make.findViewById(R.id.et_jiaolian)).setText("");
        Robo.click(make, R.id.tv_complete);
        assertEquals("请输入教练姓名", Robo.toast());
        assertNull(OnekeyShare.lastShared);
    }
}

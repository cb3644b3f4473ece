/*
 * Covers buying VIP: openPlans grants storage permissions, signs a user in at the test backend,
 * starts the home screen and opens the plans screen once its three plans have loaded. One test
 * pays by marking the new order paid at the backend and checks the badge and the stored expiry
 * date; the other decodes the QR code OtherPayActivity draws for the pay link and checks the file
 * it shares. openPlans also sets the main field that the tests read later.
 */
package com.sollevia.easyjiakao;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sollevia.easyjiakao.activity.BuyVipActivity;
import com.sollevia.easyjiakao.activity.MainActivity;
import com.sollevia.easyjiakao.activity.OtherPayActivity;
import com.sollevia.easyjiakao.utils.PrefUtils;
import com.sollevia.fastlib.utils.DateUtils;

import cn.sharesdk.onekeyshare.OnekeyShare;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VipTest {

    /**
     * Set by openPlans, so each test calls it before reading the badge.
     */
    private MainActivity main;

    /** Signs in, opens the home screen and taps its VIP card, which leads to the plans. */
    private ActivityController<BuyVipActivity> openPlans(String key) {
        Robo.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Robo.signIn(key);
        main = Robo.start(MainActivity.class);
        TextView badge = main.findViewById(R.id.tv_vip);
        assertEquals("VIP保过", badge.getText().toString());
        Robo.click(main, R.id.layout_vip);
        // A controller is built here so tests can pause and resume the plans screen.
        ActivityController<BuyVipActivity> buy = Robolectric.buildActivity(BuyVipActivity.class, Robo.nextStarted(main)).setup();
        RecyclerView rv = buy.get().findViewById(R.id.rv);
        Robo.waitUntil(() -> rv.getAdapter().getItemCount() == 3);
        Robo.settle();
        return buy;
    }

    @Test
    public void buyingAPlanMakesAnUnpaidOrderAndThePaymentTurnsTheBadgeToVip() throws Exception {
        ActivityController<BuyVipActivity> buy = openPlans("vip-19");
        BuyVipActivity activity = buy.get();
        assertTrue(Robo.texts(activity).contains("90天\n39.90元\n(原价79.00元)"));
        // Child 1 is the plan whose payment later leaves about 90 days of service.
        Robo.click(((RecyclerView) activity.findViewById(R.id.rv)).getChildAt(1));
        Robo.click(activity, R.id.btn_pay);
        Intent pay = Robo.nextStarted(activity);
        String order = Robo.backend().lastOrderId();
        // The pay screen gets host + "/pay/?orderid=" + the id of the order just created.
        assertEquals(Robo.backend().host() + "/pay/?orderid=" + order, pay.getStringExtra("url"));
        // Resuming before payment must neither finish the screen nor change the badge.
        buy.pause().resume();
        Robo.settle();
        assertFalse(activity.isFinishing());
        assertEquals("VIP保过", ((TextView) main.findViewById(R.id.tv_vip)).getText().toString());

        assertTrue(Robo.backend().markPaid(order));
        buy.pause().resume();
        // Once the order is paid, resuming finishes the screen and the home badge turns to 顺序练习.
        Robo.waitUntil(activity::isFinishing);
        Robo.waitUntil(() -> "顺序练习".equals(((TextView) main.findViewById(R.id.tv_vip)).getText().toString()));
        // servicedate is stored with slashes, turned into dashes for DateUtils.toMillis; dividing
        // by 86400000 ms per day and rounding absorbs the time of day, giving 90.
        long left = DateUtils.toMillis(PrefUtils.getString("servicedate", "").replace("/", "-")) - System.currentTimeMillis();
        assertEquals(90, Math.round(left / 86400000.0));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void someoneElsePaysThroughTheQrCodeOfThePayLink() throws Exception {
        BuyVipActivity buy = openPlans("vip-20").get();
        Robo.click(buy, R.id.btn_other_pay);
        OtherPayActivity other = Robo.follow(buy);
        ImageView qr = other.findViewById(R.id.iv_qr);
        Robo.waitUntil(() -> qr.getDrawable() instanceof BitmapDrawable);
        Bitmap code = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        // The bitmap's ARGB pixels feed ZXing's RGBLuminanceSource; HybridBinarizer turns them to
        // black and white for QRCodeReader.
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
                String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        assertEquals(Robo.backend().host() + "/pay/?orderid=" + Robo.backend().lastOrderId(), text);

        // lastShared is cleared so the wait below sees only the share this click makes.
        OnekeyShare.lastShared = null;
        Robo.click(other, R.id.btn_share);
        Robo.waitUntil(() -> OnekeyShare.lastShared != null);
        // The shared image must be a file that exists and is not empty.
        assertTrue(new File(OnekeyShare.lastShared.get("imagePath")).length() > 0);
    }
}

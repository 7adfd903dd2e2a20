/*
 * Drives the shop from mode select the way a player's taps would. It then checks the results in
 * the game's static state: currency and voucher balances, goods counts, prompt and toast texts,
 * started activities, sent SMS and loaded web pages. Each test logs in a new account with
 * toModeSelect, then reaches the shop or its pay tab with openShop or openPayTab, which wait for
 * the view switch before handing back the ShopPay. The helpers prompt, goodsShown, pageShown and
 * field read what is on screen or in private fields. ShopPay keeps its order and lottery URL in
 * static fields, so stopShop clears them and cancels the shop's timers after every test.
 */
package com.bf.sgs.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.telephony.SmsManager;
import com.bf.sgs.Harness;
import com.bf.sgs.Paths;
import com.bf.sgs.dialog.PromptDialog;
import com.bf.sgs.hdexp.MainActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

/** The shop's jobs from mode select, as a player does them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopJobsTest {

    /** A new player, an account the game server knows with its role, logged in at mode select. */
    static void toModeSelect() throws Exception {
        // Gives a fresh account name per test from the last seven digits of nanoTime, zero-padded:
        // a value ending in 0001234 gives B0001234.
        Paths.loginAs(String.format("B%07d", System.nanoTime() % 10000000));
    }

    /** The next test starts as a new process does: no shop timers left running, no orders remembered. */
    @After
    public void stopShop() {
        // mSwitchView is null when a test failed before the program got that far, and then the
        // loop below runs over an empty array.
        ShopPay shop = MainActivity.mSwitchView == null ? null : MainActivity.mSwitchView.shopview;
        // Any of the three timers may never have been created, hence the null check; the ones that
        // exist are cancelled so their tasks stop running once the test is over.
        for (java.util.Timer t : shop == null ? new java.util.Timer[0] : new java.util.Timer[] {shop.m_Timer, shop.m_charTimer, shop.m_smsTimer}) {
            if (t != null) {
                t.cancel();
            }
        }
        // These statics outlive the activity, so without this reset a later test's order number or
        // recharge flag could come from an earlier test.
        ShopPay.m_order_no = null;
        ShopPay.m_order_id = 0;
        ShopPay.isReCharge = "";
        ShopPay.lottrryURL = null;
        Harness.stop();
    }

    /** The goods tips arrive as an archive: one whose files lie in folders is unpacked whole. */
    @Test
    public void anArchiveWithFoldersUnpacksWhole() throws Exception {
        // The archive holds a folder entry and a file inside it; closing the ZipOutputStream
        // finishes the open entry and writes the archive's end.
        File dir = Files.createTempDirectory("unzip").toFile();
        File zip = new File(dir, "tips.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("tips/"));
            out.putNextEntry(new ZipEntry("tips/client_goods_tips.xml"));
            out.write("<goods_tips/>".getBytes("UTF-8"));
        }
        // The out folder does not exist yet, so the read below succeeds only if upZipFile creates
        // both out and tips under it.
        MainActivity.upZipFile(zip, dir + "/out");
        assertEquals("<goods_tips/>", new String(Files.readAllBytes(new File(dir, "out/tips/client_goods_tips.xml").toPath()), "UTF-8"));
    }

    /** Waits for cond; on a time-out the screen is kept in target/screens/timeout.png. */
    static void waitFor(BooleanSupplier cond, long ms) throws Exception {
        // Harness.waitFor reports a time-out by returning false; the screenshot is taken before
        // throwing, while the failing screen is still showing.
        if (!Harness.waitFor(cond, ms)) {
            Harness.shot("timeout");
            throw new AssertionError("timed out");
        }
    }

    /** Mode select's shop button; the shop screen shows once its goods and charge lists are in. */
    static ShopPay openShop() throws Exception {
        Harness.tapHeld(280, 350);
        // The wait allows up to 30 s because the shop screen appears only after the server's lists
        // arrive; the 500 ms pump lets pending UI work run before the tests tap fixed points.
        waitFor(() -> MainActivity.mSwitchView.currentView == SwitchView.SHOPVIEW, 30000);
        Harness.pump(500);
        return MainActivity.mSwitchView.shopview;
    }

    /**
     * Names of the goods in the list now shown, in list order, so they can be compared with a
     * List.of in that order.
     */
    static List<String> goodsShown(ShopPay shop) {
        List<String> names = new ArrayList<>();
        for (ShopPay.GoodsItem g : shop.myGoodsList) {
            names.add(g.goodsInfo.GoodsName);
        }
        return names;
    }

    /** The text of the dialog on top, when it is a prompt. */
    static String prompt() {
        // Returns null when the latest dialog is another kind or was dismissed; the text comes
        // from PromptDialog's private sContent field, read by reflection.
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof PromptDialog && d.isShowing() ? (String) field(d, "sContent") : null;
    }

    @Test
    public void openShopAndBrowseGoods() throws Exception {
        // A new account starts with 20 yuanBao and two goods, the first one selected; the later
        // taps change the selection and then the list shown.
        toModeSelect();
        ShopPay shop = openShop();
        assertEquals(20, MainActivity.MySelfData.yuanBao);
        assertEquals(List.of("点将卡", "手气卡"), goodsShown(shop));
        assertEquals("点将卡", shop.currentGoods.GoodsName);

        Harness.tap(130, 190);
        assertEquals("手气卡", shop.currentGoods.GoodsName);
        assertEquals("发牌后可以重新摸一次手牌。", shop.sdesc[0].string);

        Harness.tap(125, 462);
        assertEquals(List.of("换将卡"), goodsShown(shop));
        assertEquals("换将卡", shop.currentGoods.GoodsName);
    }

    @Test
    public void buyGoodsWithTheCurrency() throws Exception {
        toModeSelect();
        ShopPay shop = openShop();
        // The goods counts live in the DealLogicFrame, so the count is read from there before and
        // after the purchase.
        com.bf.sgs.common.DealLogicFrame df = MainActivity.mSwitchView.mDealLogicFrame;
        assertEquals(3, df.getGoodsByName("点将卡").count);

        Harness.tap(447, 283);
        Harness.tap(112, 187);
        // One card takes the balance from 20 to 10, so its price is 10. The wait is on the
        // balance, which changes when the server answers; only after it are the prompt and the
        // count (3 to 4) checked.
        waitFor(() -> MainActivity.MySelfData.yuanBao == 10, 30000);
        Harness.pump(500);
        assertEquals("购买成功：点将卡×1", prompt());
        assertEquals(4, df.getGoodsByName("点将卡").count);
        ShadowDialog.getLatestDialog().dismiss();

        // two more cost 20, more than is left
        Harness.tap(578, 288);
        // Deleting the default quantity and typing 2 asks for 2 × 10 = 20 with 10 left, and the
        // toast is already there without any wait; the 1 s pump then shows that balance and count
        // stay at 10 and 4.
        Harness.key(android.view.KeyEvent.KEYCODE_DEL);
        Harness.text("2");
        Harness.tap(447, 283);
        assertEquals("金额不足,请充值！", ShadowToast.getTextOfLatestToast());
        Harness.pump(1000);
        assertEquals(10, MainActivity.MySelfData.yuanBao);
        assertEquals(4, df.getGoodsByName("点将卡").count);
    }

    /** A new player in the shop's pay tab, with the charge list in it. */
    static ShopPay openPayTab() throws Exception {
        // Every call starts from a new account, so the pay tests can expect the starting 20
        // yuanBao and 30 dianJuan.
        toModeSelect();
        ShopPay shop = openShop();
        Harness.tap(748, 458);
        return shop;
    }

    @Test
    public void rechargeByCardEndsNotPaid() throws Exception {
        openPayTab();
        Harness.tap(520, 210);
        // The payment activity starts only after the order exists, so the URL must carry the order
        // number now held in m_order_no.
        waitFor(() -> shadowOf(Harness.activity).peekNextStartedActivity() != null, 30000);
        android.content.Intent pay = shadowOf(Harness.activity).peekNextStartedActivity();
        assertEquals("com.iapppay.pay.api.android.PayProxyActivity", pay.getComponent().getClassName());
        assertTrue(pay.getStringExtra("pay_url").contains("waresId=P60&chargepoint=1&quantity=1&exorderno=" + ShopPay.m_order_no + "&price=600"));

        // Finishing the payment activity leads to the failure prompt, and the balance stays at 20.
        Harness.finishStartedActivity();
        assertEquals("充值失败，请重试", prompt());
        assertEquals(20, MainActivity.MySelfData.yuanBao);
    }

    @Test
    public void rechargeBySmsEndsNotPaid() throws Exception {
        ShopPay shop = openPayTab();
        Harness.tap(170, 120);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.bf.sgs.dialog.VerifyPrompt, 30000);
        // Confirming the VerifyPrompt sends the SMS, whose text is SGS followed by the order
        // number.
        Harness.tap(112, 187);
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("SGS" + ShopPay.m_order_no, sms.getText());
        assertEquals("10658001", sms.getDestinationAddress());
        // the phone reports the message sent; the program then asks the shop for the order's state
        assertEquals("您的充值请求已提交，服务器正在确认中...", prompt());
        // The wait for m_charge to reach 1 gives the order query time to answer. Its outcome here
        // is charge_state 0 with isReCharge set to "1", and the balance unchanged.
        waitFor(() -> shop.m_charge >= 1, 30000);
        Harness.pump(500);
        assertEquals(0, shop.charge_state);
        assertEquals("1", ShopPay.isReCharge);
        assertEquals(20, MainActivity.MySelfData.yuanBao);
    }

    @Test
    public void rechargeByTelecomSdkEndsNotPaid() throws Exception {
        ShopPay shop = openPayTab();
        Harness.tap(520, 120);
        // m_order_id becomes positive only once an order exists, since stopShop sets it back to 0
        // between tests; gameUserID and money are private fields of the activity, read by
        // reflection.
        waitFor(() -> ShopPay.m_order_id > 0, 30000);
        Harness.pump(500);
        // the e-game SDK got the order's user id and price, and failed: no confirmation is asked
        assertEquals(ShopPay.m_order_id, field(Harness.activity, "gameUserID"));
        assertEquals(2, field(Harness.activity, "money"));
        assertNull(shop.m_charTimer);
        assertEquals(20, MainActivity.MySelfData.yuanBao);
    }

    @Test
    public void rechargeByMmSdkEndsNotPaid() throws Exception {
        // a build for one of MM's channels
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // The channel is written into the package metadata before openPayTab starts the program,
        // so the new value is there when the program reads it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putInt("CHANNEL", 60030);
        openPayTab();
        Harness.tap(170, 210);
        // The failure toast marks the end of the flow; iap.mOrderNo must then match the order
        // number the shop created.
        waitFor(() -> "订购失败".equals(ShadowToast.getTextOfLatestToast()), 30000);
        assertEquals(ShopPay.m_order_no, Harness.activity.iap.mOrderNo);
        assertEquals(20, MainActivity.MySelfData.yuanBao);
    }

    @Test
    public void exchangeVouchersAndDrawCurrency() throws Exception {
        openPayTab();
        // Exchanging 10 vouchers takes dianJuan from 30 to 20 and yuanBao from 20 to 30, one for
        // one.
        assertEquals(30, MainActivity.MySelfData.dianJuan);
        Harness.tapHeld(150, 380);
        Harness.tap(185, 115);
        Harness.text("10");
        Harness.tap(112, 202);
        waitFor(() -> MainActivity.MySelfData.yuanBao == 30, 30000);
        assertEquals("点券兑换成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(20, MainActivity.MySelfData.dianJuan);

        // The next charge item adds 5, so yuanBao goes from 30 to 35.
        Harness.tap(170, 300);
        waitFor(() -> MainActivity.MySelfData.yuanBao == 35, 30000);
        Harness.pump(300);
        assertEquals("领取元宝成功", prompt());
        ShadowDialog.getLatestDialog().dismiss();
        Harness.pump(5000); // a charge item takes a tap again after 5 s
        Harness.tap(170, 300);
        // The second draw is refused, and the balance stays at 35.
        waitFor(() -> "您已经领取过了".equals(prompt()), 30000);
        assertEquals(35, MainActivity.MySelfData.yuanBao);
    }

    /**
     * Depth-first search for the first WebView in v or below it, taking children in index order;
     * returns null when there is none.
     */
    static android.webkit.WebView webView(android.view.View v) {
        if (v instanceof android.webkit.WebView) {
            return (android.webkit.WebView) v;
        }
        // The loop condition tests instanceof on every pass, so a view that is not a ViewGroup
        // ends the loop before any cast.
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            android.webkit.WebView w = webView(((android.view.ViewGroup) v).getChildAt(i));
            if (w != null) {
                return w;
            }
        }
        return null;
    }

    static String pageShown() {
        android.webkit.WebView w = webView(MainActivity.mViewFlipper);
        // Null when no WebView is found; otherwise the last URL loaded into it.
        return w == null ? null : shadowOf(w).getLastLoadedUrl();
    }

    @Test
    public void lotteryAndCdKeyPagesOpen() throws Exception {
        toModeSelect();
        ShopPay shop = openShop();
        // The tap switches to MOREGAME, and the page loaded is lottrryURL, which the shop must
        // have received while it opened.
        Harness.tap(380, 330);
        assertEquals(SwitchView.MOREGAME, MainActivity.mSwitchView.currentView);
        assertNotNull(ShopPay.lottrryURL);
        assertEquals(ShopPay.lottrryURL, pageShown());

        // Back to the shop, then the pay tab, where the held tap opens the page of the charge item
        // of type 6.
        Harness.tap(60, 30);
        assertEquals(SwitchView.SHOPVIEW, MainActivity.mSwitchView.currentView);
        Harness.tap(748, 458);
        Harness.tapHeld(520, 300);
        assertEquals(SwitchView.MOREGAME, MainActivity.mSwitchView.currentView);
        String cdKey = null;
        // The page address of a type 6 item is kept in its sTag; if more than one item has type 6,
        // the loop keeps the last.
        for (ShopPay.GoodsItem g : shop.chargeList) {
            cdKey = g.type == 6 ? g.goodsInfo.sTag : cdKey;
        }
        assertNotNull(cdKey);
        assertEquals(cdKey, pageShown());
    }

    /**
     * Looks only at fields declared on the object's own class, not inherited ones; a missing field
     * or denied access becomes an IllegalStateException.
     */
    static Object field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

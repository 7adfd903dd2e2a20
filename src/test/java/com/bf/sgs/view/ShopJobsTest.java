package com.bf.sgs.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import com.bf.sgs.GameTable;
import com.bf.sgs.Harness;
import com.bf.sgs.dialog.PromptDialog;
import com.bf.sgs.hdexp.MainActivity;
import gameserver.GameServerStandIn;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The shop's jobs (36-43) from mode select, as a player does them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopJobsTest {

    /**
     * A new player, logged in, at mode select. Its account and nickname are made in the game-server
     * stand-in before the login, because role creation (the login path's job) does not finish yet.
     */
    static String toModeSelect() throws Exception {
        String name = "shop" + System.nanoTime() % 100000000;
        Harness.start();
        synchronized (GameServerStandIn.class) {
            GameServerStandIn.Account a = new GameServerStandIn.Account(name, "pw");
            a.nickname = "B" + name.substring(4, 11);
            GameServerStandIn.accounts.put(name, a);
        }
        Harness.pump(1000);
        Harness.tap(330, 173);
        waitFor(() -> GameTable.s_status == 7, 15000);
        Harness.pump(300);
        Harness.tap(400, 300);
        waitFor(() -> login() != null && login().nStep == Login.View_SelectArea, 5000);
        Harness.pump(1000);
        Harness.tap(560, 145);
        waitFor(() -> login().nStep == Login.View_LoginEntry, 5000);
        Harness.pump(500);
        Harness.tap(420, 180);
        Harness.text(name);
        Harness.tap(420, 232);
        Harness.text("pw");
        Harness.tap(615, 175);
        waitFor(() -> login() != null && login().nStep == Login.View_SelectMode, 10000);
        Harness.pump(1000);
        return name;
    }

    static Login login() {
        return MainActivity.mSwitchView.mLoginModule;
    }

    static void waitFor(BooleanSupplier cond, long ms) {
        assertTrue("timed out", Harness.waitFor(cond, ms));
    }

    /** Mode select's shop button; the shop screen shows once its goods and charge lists are in. */
    static ShopPay openShop() {
        Harness.tapHeld(280, 350);
        waitFor(() -> MainActivity.mSwitchView.currentView == SwitchView.SHOPVIEW, 10000);
        Harness.pump(500);
        return MainActivity.mSwitchView.shopview;
    }

    static List<String> goodsShown(ShopPay shop) {
        List<String> names = new ArrayList<>();
        for (ShopPay.GoodsItem g : shop.myGoodsList) {
            names.add(g.goodsInfo.GoodsName);
        }
        return names;
    }

    /** The text of the dialog on top, when it is a prompt. */
    static String prompt() throws Exception {
        Dialog d = ShadowDialog.getLatestDialog();
        if (!(d instanceof PromptDialog) || !d.isShowing()) {
            return null;
        }
        Field f = PromptDialog.class.getDeclaredField("sContent");
        f.setAccessible(true);
        return (String) f.get(d);
    }

    @Test
    public void openShopAndBrowseGoods() throws Exception {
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
        com.bf.sgs.common.DealLogicFrame df = MainActivity.mSwitchView.mDealLogicFrame;
        assertEquals(3, df.getGoodsByName("点将卡").count);

        Harness.tap(447, 283);
        Harness.tap(112, 187);
        waitFor(() -> MainActivity.MySelfData.yuanBao == 10, 5000);
        Harness.pump(500);
        assertEquals("购买成功：点将卡×1", prompt());
        assertEquals(4, df.getGoodsByName("点将卡").count);
        ShadowDialog.getLatestDialog().dismiss();

        // two more cost 20, more than is left
        Harness.tap(578, 288);
        Harness.key(android.view.KeyEvent.KEYCODE_DEL);
        Harness.text("2");
        Harness.tap(447, 283);
        assertEquals("金额不足,请充值！", ShadowToast.getTextOfLatestToast());
        Harness.pump(1000);
        assertEquals(10, MainActivity.MySelfData.yuanBao);
        assertEquals(4, df.getGoodsByName("点将卡").count);
    }
}

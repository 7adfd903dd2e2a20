package com.bf.sgs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.view.SwitchView;
import gameserver.GameServerStandIn;
import httpstub.HttpStandIn;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.Charset;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Logging in again after the network is lost or the account is taken over, and back into a dropped game. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReloginTest {
    @Test
    public void afterALostNetworkTheNextLoginResumesTheGame() throws Exception {
        MainActivity a = Paths.toLobby("Ned");
        // Opening the table is retried until the switch view reports it, since a single tap can
        // land before the lobby accepts touches.
        assertTrue(Harness.tapUntil(() -> Harness.tap(300, 82), // table 1001
                () -> MainActivity.mSwitchView.currentView == SwitchView.TABLEINSIDEVIEW));
        // the game starts as it does once the others are ready
        assertTrue(GameServerStandIn.startGame(GameServerStandIn.accounts.get("ned").table));
        // s_status 4 is what later asserts treat as play under way.
        assertTrue(Harness.waitFor(() -> MainActivity.mSwitchView.currentView == SwitchView.GAMETABLE, 30000));
        Harness.pump(2000);

        a.sendBroadcast(networkLost());
        Harness.pump(300);
        Harness.tap(159, 200); // 确定: log in again
        assertEquals("网络连接中断，请重新登录", Paths.prompt());
        // The session ends but the service is not stopped, so the next ENTER can log in without a
        // restart.
        assertFalse("disconnected", MainActivity.mSwitchView.msgframe.m_bServiceStop);
        assertEquals(1, Paths.view());
        Harness.pump(3000); // meanwhile the seat is auto-played through the choice of characters
        Harness.tap(200, 90); // the prompt goes
        Harness.tap(615, 175); // ENTER with the saved account
        assertTrue("back in the game", Harness.waitFor(
                () -> MainActivity.mSwitchView.currentView == SwitchView.GAMETABLE && GameTable.s_status == 4, 30000));
        // The resumed table must place the player's own record at the seat it reports as its own.
        assertEquals(GameTable.m_mySeat, GameTable.m_me.m_seatId);
        assertTrue("own character", GameTable.m_me.GetCharacterCard() != null);
        assertTrue("own hand", GameTable.m_me.m_handCardList.size() > 0);
    }

    @Test
    public void aLoginElsewhereSendsThePlayerToTheLoginEntry() throws Exception {
        Paths.loginAs("Lea");
        try (Socket other = loginElsewhere("lea", "pw")) {
            assertTrue(Harness.waitFor(() -> "您的帐号在另一个地方登录！".equals(Paths.prompt()), 30000));
            assertEquals(1, Paths.view());
            assertFalse("disconnected", MainActivity.mSwitchView.msgframe.m_bServiceStop);
            Harness.pump(500);
            Harness.tap(200, 90);
            Harness.tap(615, 175); // ENTER with the saved account
            assertTrue(Harness.waitFor(() -> Paths.view() == 2, 30000));
            // The toast names the lower-case login name that the account was stored under.
            assertEquals("已登录账号：lea", ShadowToast.getTextOfLatestToast());
        }
    }

    /** The connectivity broadcast a device sends when its mobile network goes. */
    static Intent networkLost() throws ReflectiveOperationException {
        // newInstance takes no type name, so it is set afterwards by reflection.
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, false, NetworkInfo.State.DISCONNECTED);
        java.lang.reflect.Field name = NetworkInfo.class.getDeclaredField("mTypeName");
        name.setAccessible(true);
        name.set(info, "MOBILE");
        Intent i = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        i.putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true);
        i.putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info);
        return i;
    }

    /** Another device logs in to the account: the 20201 login frame. */
    static Socket loginElsewhere(String user, String password) throws Exception {
        // The returned socket belongs to the caller, which closes it.
        Socket s = new Socket("127.0.0.1", HttpStandIn.gamePort);
        Charset gb = Charset.forName("GB2312");
        // Six header bytes plus a 144-byte body; every byte not set below stays zero.
        byte[] frame = new byte[6 + 144];
        frame[0] = (byte) 144;
        // The message number goes in little-endian: 20201 is 0x4EE9, so byte 4 is 0xE9 and byte 5
        // is 0x4E.
        frame[4] = (byte) (20201 & 0xff);
        frame[5] = (byte) (20201 >> 8);
        frame[6] = (byte) (10087 & 0xff);
        frame[7] = (byte) (10087 >> 8);
        frame[8] = 2;
        // Names are encoded as GB2312 and copied into the fields that start at offsets 10 and 58,
        // leaving the rest of each field zero.
        byte[] u = user.getBytes(gb), p = password.getBytes(gb);
        System.arraycopy(u, 0, frame, 10, u.length);
        System.arraycopy(p, 0, frame, 58, p.length);
        OutputStream out = s.getOutputStream();
        out.write(frame);
        out.flush();
        return s;
    }
}

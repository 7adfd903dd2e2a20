/*
 * Drives the lobby's rank lists and mode select's version check with a new account, using
 * ShopJobsTest's login, wait and reflection helpers. HttpStandIn's latestVersion decides whether
 * an update is offered, and noUpdate clears it after every test.
 */
package com.bf.sgs.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.bf.sgs.Harness;
import com.bf.sgs.dialog.LobbyMenuJobsTest;
import com.bf.sgs.dialog.UpdateDown;
import com.bf.sgs.hdexp.MainActivity;
import httpstub.HttpStandIn;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The rank lists and the new-version check, from mode select as a player meets them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebServiceJobsTest {

    @After
    public void noUpdate() {
        HttpStandIn.latestVersion = null;
        Harness.stop();
    }

    @Test
    public void rankLists() throws Exception {
        // as in a new process, the lobby has no lists yet
        Lobby.rankDataArrayZG = null;
        // Both statics are cleared so that the wait for rankDataArrayYW below sees lists fetched
        // in this test. The comments' points mean achievement 1 is worth 5 and achievement 3 is
        // worth 15 − 5 = 10.
        Lobby.rankDataArrayYW = null;
        LobbyMenuJobsTest.account("rank1").achievements.add(1); // 5 points
        LobbyMenuJobsTest.account("rank2").achievements.addAll(List.of(1, 3)); // 15 points
        ShopJobsTest.toModeSelect();
        String nick = MainActivity.MySelfData.nickname;
        Harness.tap(540, 147);
        ShopJobsTest.waitFor(() -> MainActivity.mSwitchView.currentView == SwitchView.LOBBYVIEW, 30000);
        // the lobby fetched the five lists, one after another
        ShopJobsTest.waitFor(() -> Lobby.rankDataArrayYW != null, 30000);
        // my_Pos_ZG is 1-based, hence the minus one; the new account has no achievements, so its
        // entry holds 0.
        assertTrue(Lobby.my_Pos_ZG > 0);
        assertEquals(nick, Lobby.rankDataArrayZG[Lobby.my_Pos_ZG - 1].nickname);
        // the 战功 list: the achievement points, the most first
        assertEquals("Nrank2", Lobby.rankDataArrayZG[0].nickname);
        assertEquals(15, Lobby.rankDataArrayZG[0].nvalue);
        assertEquals("Nrank1", Lobby.rankDataArrayZG[1].nickname);
        assertEquals(5, Lobby.rankDataArrayZG[1].nvalue);
        assertEquals(0, Lobby.rankDataArrayZG[Lobby.my_Pos_ZG - 1].nvalue);
        assertEquals(1, Lobby.rankDataArrayDJ[0].nvalue);

        Harness.tap(650, 365);
        Harness.tap(180, 101);
        RankDlg ranks = MainActivity.mSwitchView.mRankDlg;
        assertTrue(ranks.isShowing());
        // The rank dialog opens on list 0, and the tap switches mRankByIndex to 1.
        assertEquals(0, ranks.mRankView.mRankByIndex);
        Harness.tap(445, 383);
        assertEquals(1, ranks.mRankView.mRankByIndex);
    }

    @Test
    public void versionCheckWithoutUpdate() throws Exception {
        ShopJobsTest.toModeSelect();
        Harness.pump(1000);
        // With latestVersion null, no UpdateDown is created, so ud is still null after a 1 s pump.
        assertNull(MainActivity.mSwitchView.mLoginModule.mSelectMode.ud);
    }

    @Test
    public void versionCheckOffersUpdate() throws Exception {
        HttpStandIn.latestVersion = "2.0";
        ShopJobsTest.toModeSelect();
        ShopJobsTest.waitFor(() -> MainActivity.mSwitchView.mLoginModule.mSelectMode.ud != null, 30000);
        UpdateDown ud = MainActivity.mSwitchView.mLoginModule.mSelectMode.ud;
        assertTrue(ud.isShowing());
        // sVersion, read by reflection, must equal the served 2.0. The tap then starts an
        // ACTION_VIEW intent whose data is the first of the dialog's uris.
        assertEquals("2.0", ShopJobsTest.field(ud, "sVersion"));
        assertTrue(ShadowDialog.getLatestDialog() == ud);
        Harness.tap(120, 291);
        Intent view = shadowOf(Harness.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(((android.net.Uri[]) ShopJobsTest.field(ud, "uris"))[0], view.getData());
    }
}

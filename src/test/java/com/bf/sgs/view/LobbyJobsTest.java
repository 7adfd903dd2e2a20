package com.bf.sgs.view;

import static com.bf.sgs.view.LobbySteps.*;
import static org.junit.Assert.*;

import com.bf.sgs.Harness;
import com.bf.sgs.hdexp.MainActivity;
import gameserver.GameServerStandIn;
import httpstub.HttpStandIn;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The lobby's jobs, each from the start of the program, as a user drives them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LobbyJobsTest {

    /** Switch channel, refresh, and show only the waiting rooms. */
    @Test
    public void browseLobby() throws Exception {
        freshServer("ann", "Ann", "bob", "Bob");
        Lobby lobby = enterLobby("ann", FIVE);
        assertEquals(3, MainActivity.m_CurrentInModeInfo.getSection());
        java.util.List<Integer> free = shownIds();
        assertEquals(8, free.size());

        // the junior channel: its own page of rooms
        tap(lobby.button_Junior);
        assertTrue(Harness.waitFor(() -> MainActivity.m_CurrentInModeInfo.getSection() == 2
                && !shownIds().isEmpty() && !shownIds().contains(free.get(0)), 30000));
        int first = shownIds().get(0);

        // another player starts a game there; a refresh shows it playing
        try (Peer bob = new Peer(HttpStandIn.gamePort, "bob", "pw")) {
            bob.enter(2, 5).sit(first, "").send(21206, Peer.buf(4).putInt(1));
            assertTrue(Harness.waitFor(() -> GameServerStandIn.tables.get(first).playing(), 30000));
            GameServerStandIn.tables.get(first).name = "renamed";
            Harness.pump(1100);
            tap(lobby.button_Refresh);
            assertTrue(Harness.waitFor(() -> "renamed".equals(shownRows().get(0).tableName), 30000));
            assertEquals(2, shownRows().get(0).tablestate);

            // the filter: only the waiting rooms
            Harness.pump(1100);
            tap(lobby.button_Show);
            assertTrue(Harness.waitFor(() -> Lobby.show_type == 2, 30000));
            assertFalse(shownIds().contains(first));
            assertEquals(7, shownIds().size());
        }
    }

    /** Find a room by its number; the list then shows that room alone. */
    @Test
    public void findRoomByNumber() throws Exception {
        freshServer("cat", "Cat");
        Lobby lobby = enterLobby("cat", FIVE);
        int wanted = shownIds().get(5);
        tap(lobby.button_Find);
        // the dialog (at the top left): the number field, then OK
        Harness.tap(180, 115);
        Harness.text(String.valueOf(wanted));
        Harness.tap(110, 200);
        assertTrue(Harness.waitFor(() -> shownIds().equals(java.util.List.of(wanted)), 30000));

        // a number no room has: the program says so
        Harness.pump(1100);
        tap(lobby.button_Find);
        Harness.tap(180, 115);
        Harness.text("99999");
        Harness.tap(110, 200);
        assertTrue(Harness.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("搜索不到"), 30000));
    }

    /** Sit at a room that has a password; a wrong one is refused. */
    @Test
    public void sitWithPassword() throws Exception {
        freshServer("dan", "Dan", "eve", "Eve");
        enterLobby("dan", FIVE);
        int first = shownIds().get(0);
        try (Peer eve = new Peer(HttpStandIn.gamePort, "eve", "pw")) {
            eve.enter(3, 5).sit(first, "");
            // the room's master sets a password
            eve.send(20515, Peer.buf(77).putInt(first).put(Peer.str("locked", 50)).put(Peer.str("abc", 16))
                    .putShort((short) 1).put((byte) 1).put((byte) 15));
            assertTrue(Harness.waitFor(() -> shownRows().get(0).ishavepw == 1, 30000));
            Harness.tap(300, 80);
            Harness.tap(180, 115);
            Harness.text("xyz");
            Harness.tap(110, 200);
            assertTrue(Harness.waitFor(() -> sv().mLobby.mPrompt != null && sv().mLobby.mPrompt.isShowing(), 30000));
            assertEquals(SwitchView.LOBBYVIEW, sv().currentView);
            Harness.tap(200, 90);
            Harness.pump(1100);

            Harness.tap(300, 80);
            Harness.tap(180, 115);
            Harness.text("abc");
            assertTrue(Harness.tapUntil(() -> {
                if (sv().currentView == SwitchView.LOBBYVIEW) {
                    Harness.tap(110, 200);
                }
            }, () -> sv().currentView == SwitchView.TABLEINSIDEVIEW));
            TableInside room = sv().mTableInside;
            assertTrue(Harness.waitFor(() -> "Dan".equals(room.mTableInsideSeat[1].sUserName), 30000));
            assertEquals("Eve", room.mTableInsideSeat[0].sUserName);
            assertFalse(room.isbIsMaster());
        }
    }

    /** Quick start joins a room where a player waits. */
    @Test
    public void quickStartJoinsWaitingRoom() throws Exception {
        freshServer("fay", "Fay", "gus", "Gus");
        Lobby lobby = enterLobby("fay", FIVE);
        int third = shownIds().get(2);
        try (Peer gus = new Peer(HttpStandIn.gamePort, "gus", "pw")) {
            gus.enter(3, 5).sit(third, "");
            assertTrue(Harness.waitFor(() -> shownRows().get(2).curusercount == 1, 30000));
            assertTrue(Harness.tapUntil(() -> tap(lobby.button_QuickGame),
                    () -> sv().currentView == SwitchView.TABLEINSIDEVIEW));
            TableInside room = sv().mTableInside;
            assertTrue(Harness.waitFor(() -> "Fay".equals(room.mTableInsideSeat[1].sUserName), 30000));
            assertEquals("Gus", room.mTableInsideSeat[0].sUserName);
            assertEquals(third, sv().mDealLogicFrame.mTableSetting.tbl_id);
        }
    }

    /** Quick start with no player waiting anywhere creates the player's own room. */
    @Test
    public void quickStartCreatesRoom() throws Exception {
        freshServer("hal", "Hal");
        Lobby lobby = enterLobby("hal", FIVE);
        java.util.List<Integer> listed = shownIds();
        assertTrue(Harness.tapUntil(() -> tap(lobby.button_QuickGame),
                () -> sv().currentView == SwitchView.TABLEINSIDEVIEW));
        TableInside room = sv().mTableInside;
        assertTrue(Harness.waitFor(() -> sv().mDealLogicFrame.mTableSetting != null, 30000));
        assertEquals("Hal的房间", sv().mDealLogicFrame.mTableSetting.tbl_new_name);
        assertFalse(listed.contains(sv().mDealLogicFrame.mTableSetting.tbl_id));
        assertEquals("Hal", room.mTableInsideSeat[0].sUserName);
        assertTrue(room.isbIsMaster());
    }
}

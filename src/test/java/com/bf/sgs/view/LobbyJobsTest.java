package com.bf.sgs.view;

import static com.bf.sgs.view.LobbySteps.*;
import static org.junit.Assert.*;

import com.bf.sgs.Harness;
import com.bf.sgs.hdexp.MainActivity;
import gameserver.GameServerStandIn;
import httpstub.HttpStandIn;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The lobby's jobs (18-22), each from the start of the program, as a user drives them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LobbyJobsTest {

    /** Job 18: switch channel, refresh, and show only the waiting rooms. */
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
                && !shownIds().isEmpty() && !shownIds().contains(free.get(0)), 5000));
        int first = shownIds().get(0);

        // another player starts a game there; a refresh shows it playing
        try (Peer bob = new Peer(HttpStandIn.gamePort, "bob", "pw")) {
            bob.enter(2, 5).sit(1, first, "").send(21206, Peer.buf(4).putInt(1));
            assertTrue(Harness.waitFor(() -> GameServerStandIn.tables.get(first).playing(), 5000));
            GameServerStandIn.tables.get(first).name = "renamed";
            Harness.pump(1100);
            tap(lobby.button_Refresh);
            assertTrue(Harness.waitFor(() -> "renamed".equals(shownRows().get(0).tableName), 5000));
            assertEquals(2, shownRows().get(0).tablestate);

            // the filter: only the waiting rooms
            Harness.pump(1100);
            tap(lobby.button_Show);
            assertTrue(Harness.waitFor(() -> Lobby.show_type == 2, 5000));
            assertFalse(shownIds().contains(first));
            assertEquals(7, shownIds().size());
        }
    }

    /** Job 19: find a room by its number; the list then shows that room alone. */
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
        assertTrue(Harness.waitFor(() -> shownIds().equals(java.util.List.of(wanted)), 5000));

        // a number no room has: the program says so
        Harness.pump(1100);
        tap(lobby.button_Find);
        Harness.tap(180, 115);
        Harness.text("99999");
        Harness.tap(110, 200);
        assertTrue(Harness.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("搜索不到"), 5000));
    }
}

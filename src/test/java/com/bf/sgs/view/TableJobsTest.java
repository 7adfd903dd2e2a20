package com.bf.sgs.view;

import static com.bf.sgs.view.LobbySteps.*;
import static org.junit.Assert.*;

import com.bf.sgs.GameTable;
import com.bf.sgs.Harness;
import com.bf.sgs.hdexp.MainActivity;
import gameserver.GameServerStandIn;
import httpstub.HttpStandIn;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The table room's jobs (23-29), each from the start of the program, as a user drives them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TableJobsTest {

    /** Job 23: ready, unready, and the master's start. */
    @Test
    public void readyUnreadyStart() throws Exception {
        freshServer("ivy", "Ivy", "jon", "Jon", "kim", "Kim");
        enterLobby("ivy", ARENA, ONE_V_ONE);
        int table = shownIds().get(0);
        try (Peer jon = new Peer(HttpStandIn.gamePort, "jon", "pw"); Peer kim = new Peer(HttpStandIn.gamePort, "kim", "pw")) {
            jon.enter(3, 9).sit(1, table, "");
            assertTrue(Harness.waitFor(() -> shownRows().get(0).curusercount == 1, 5000));
            TableInside room = sitAt(table, "Ivy");
            int me = seatOf(room, "Ivy");
            assertFalse(room.isbIsMaster());

            tapAt(room.action_x, room.action_y);
            assertTrue(Harness.waitFor(() -> room.mTableInsideSeat[me].isbReady(), 5000));
            tapAt(room.action_x, room.action_y);
            assertTrue(Harness.waitFor(() -> !room.mTableInsideSeat[me].isbReady(), 5000));

            // the master leaves: Ivy is the master now, and starts when Kim is ready
            jon.send(20505, Peer.buf(5));
            assertTrue(Harness.waitFor(room::isbIsMaster, 5000));
            kim.enter(3, 9).sit(1, table, "").ready(true);
            assertTrue(Harness.waitFor(() -> room.action == 4, 5000));
            tapAt(room.action_x, room.action_y);
            assertTrue(Harness.waitFor(() -> sv().currentView == SwitchView.GAMETABLE, 5000));
        }
    }
}

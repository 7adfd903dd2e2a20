package com.bf.sgs.view;

import static com.bf.sgs.view.LobbySteps.*;
import static org.junit.Assert.*;

import com.bf.sgs.Harness;
import com.bf.sgs.hdexp.MainActivity;
import httpstub.HttpStandIn;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The table room's jobs, each from the start of the program, as a user drives them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TableJobsTest {

    /** Ready, unready, and the master's start. */
    @Test
    public void readyUnreadyStart() throws Exception {
        freshServer("ivy", "Ivy", "jon", "Jon", "kim", "Kim");
        enterLobby("ivy", ARENA, ONE_V_ONE);
        int table = shownIds().get(0);
        try (Peer jon = new Peer(HttpStandIn.gamePort, "jon", "pw"); Peer kim = new Peer(HttpStandIn.gamePort, "kim", "pw")) {
            jon.enter(3, 9).sit(table, "");
            assertTrue(Harness.waitFor(() -> shownRows().get(0).curusercount == 1, 30000));
            TableInside room = sitAt(table, "Ivy");
            int me = seatOf(room, "Ivy");
            assertFalse(room.isbIsMaster());

            tapAt(room.action_x, room.action_y);
            assertTrue(Harness.waitFor(() -> room.mTableInsideSeat[me].isbReady(), 30000));
            tapAt(room.action_x, room.action_y);
            assertTrue(Harness.waitFor(() -> !room.mTableInsideSeat[me].isbReady(), 30000));

            // the master leaves: Ivy is the master now, and starts when Kim is ready
            jon.send(20505, Peer.buf(5));
            assertTrue(Harness.waitFor(room::isbIsMaster, 30000));
            kim.enter(3, 9).sit(table, "").ready(true);
            assertTrue(Harness.waitFor(() -> room.action == 4, 30000));
            assertTrue(Harness.tapUntil(() -> tapAt(room.action_x, room.action_y),
                    () -> sv().currentView == SwitchView.GAMETABLE));
        }
    }

    /** The master closes and opens an empty seat, and moves to another. */
    @Test
    public void closeOpenAndMoveSeat() throws Exception {
        freshServer("lea", "Lea");
        enterLobby("lea", FIVE);
        TableInside room = sitAt(shownIds().get(0), "Lea");
        assertTrue(room.isbIsMaster());
        TableInside.TableInsideSeat two = room.mTableInsideSeat[2];
        tapAt(two.state_pos_x, two.state_pos_y);
        assertTrue(Harness.waitFor(() -> two.getnClose() == 1, 30000));
        tapAt(two.state_pos_x, two.state_pos_y);
        assertTrue(Harness.waitFor(() -> two.getnClose() == 0, 30000));

        TableInside.TableInsideSeat three = room.mTableInsideSeat[3];
        tapAt(three.head_pos_x, three.head_pos_y);
        assertTrue(Harness.waitFor(() -> seatOf(room, "Lea") == 3, 30000));
        assertTrue(room.mTableInsideSeat[0].isEmptySeat());
    }

    /** The master kicks a player out of the room. */
    @Test
    public void kickPlayer() throws Exception {
        freshServer("max", "Max", "ned", "Ned");
        enterLobby("max", FIVE);
        int table = shownIds().get(0);
        TableInside room = sitAt(table, "Max");
        try (Peer ned = new Peer(HttpStandIn.gamePort, "ned", "pw")) {
            ned.enter(3, 5).sit(table, "");
            assertTrue(Harness.waitFor(() -> seatOf(room, "Ned") == 1, 30000));
            TableInside.TableInsideSeat seat = room.mTableInsideSeat[1];
            Harness.pump(1100);
            tapAt(seat.head_pos_x, seat.head_pos_y);
            // the player's details (at the top left): KICK, then OK in the confirmation
            assertTrue(Harness.waitFor(() -> room.getUserDetailInfo().isShowing(), 30000));
            Harness.pump(500);
            Harness.tap(165, 337);
            Harness.tap(110, 187);
            assertTrue(Harness.waitFor(() -> seatOf(room, "Ned") < 0, 30000));
            assertTrue(room.mTableInsideSeat[1].isEmptySeat());
        }
    }

    /** The master opens the rules panel, bans chat, sets a password and saves. */
    @Test
    public void changeRoomRules() throws Exception {
        freshServer("ola", "Ola");
        enterLobby("ola", FIVE);
        TableInside room = sitAt(shownIds().get(0), "Ola");
        assertTrue(room.isbIsMaster());
        tapAt(room.arrow_x, room.arrow_y);
        assertTrue(room.bShowFunction);
        tapAt(room.chat_x, room.chat_y);
        Harness.tap(room.psdbg_x + 30, room.psdbg_y + 15);
        Harness.text("k9");
        tapAt(room.modify_x, room.modify_y);
        assertTrue(Harness.waitFor(() -> "k9".equals(sv().mDealLogicFrame.mTableSetting.tbl_new_pw), 30000));
        assertTrue(sv().mDealLogicFrame.mTableSetting.is_chat);
        assertFalse(room.bShowFunction);
    }

    /** Change to a room where a player waits, then go back to the lobby. */
    @Test
    public void changeTableAndBack() throws Exception {
        freshServer("pia", "Pia", "quo", "Quo");
        enterLobby("pia", FIVE);
        int other = shownIds().get(4);
        TableInside room = sitAt(shownIds().get(0), "Pia");
        try (Peer quo = new Peer(HttpStandIn.gamePort, "quo", "pw")) {
            quo.enter(3, 5).sit(other, "");
            Harness.pump(1100);
            tapAt(room.changtable_x, room.changtable_y);
            assertTrue(Harness.waitFor(() -> seatOf(room, "Quo") >= 0 && seatOf(room, "Pia") >= 0, 30000));
            assertEquals(other, sv().mDealLogicFrame.mTableSetting.tbl_id);

            Harness.pump(1100);
            assertTrue(Harness.tapUntil(() -> tapAt(room.back_x, room.back_y),
                    () -> sv().currentView == SwitchView.LOBBYVIEW && shownIds().contains(other)));
            assertTrue(Harness.waitFor(() -> shownRows().get(shownIds().indexOf(other)).curusercount == 1, 30000));
        }
    }

    /** With the IP hint on in the settings, two players from one address are marked. */
    @Test
    public void sameIpHint() throws Exception {
        freshServer("ray", "Ray", "sue", "Sue");
        Lobby lobby = enterLobby("ray", FIVE);
        // menu, settings, the same-IP hint's switch; a tap outside closes the settings
        tap(lobby.button_Menu);
        Harness.tap(120, 45);
        assertFalse(MainActivity.GameSetting.getIPhint());
        Harness.tap(235, 198);
        assertTrue(MainActivity.GameSetting.getIPhint());
        Harness.tap(700, 460);

        int table = shownIds().get(0);
        try (Peer sue = new Peer(HttpStandIn.gamePort, "sue", "pw")) {
            sue.enter(3, 5).sit(table, "");
            assertTrue(Harness.waitFor(() -> shownRows().get(0).curusercount == 1, 30000));
            TableInside room = sitAt(table, "Ray");
            assertTrue(Harness.waitFor(() -> room.mTableInsideSeat[0].needShowIPSame
                    && room.mTableInsideSeat[seatOf(room, "Ray")].needShowIPSame, 30000));
        }
    }

    /** Pick a warrior with a 点将卡 in the table room. */
    @Test
    public void pickWarriorWithCard() throws Exception {
        freshServer("tom", "Tom");
        enterLobby("tom", FIVE);
        TableInside room = sitAt(shownIds().get(0), "Tom");
        tapAt(room.dianjiang_x, room.dianjiang_y);
        assertTrue(Harness.waitFor(() -> room.dianjiang.isShowing(), 30000));
        // the table hears that Tom is picking
        assertTrue(Harness.waitFor(() -> room.mTableInsideSeat[0].dianJiangFlag, 30000));
        // the dialog (at the top left): the first warrior, then OK
        Harness.tap(80, 90);
        Harness.tap(287, 414);
        assertTrue(Harness.waitFor(() -> sv().mDealLogicFrame.bHasDianJiang, 30000));
        assertEquals("已点武将刘备，离开本桌点将将失效", ShadowToast.getTextOfLatestToast());
        assertTrue(Harness.waitFor(() -> !room.mTableInsideSeat[0].dianJiangFlag, 30000));
    }
}

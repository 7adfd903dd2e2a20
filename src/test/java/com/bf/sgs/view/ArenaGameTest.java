package com.bf.sgs.view;

import static com.bf.sgs.view.LobbySteps.*;
import static org.junit.Assert.*;

import com.bf.sgs.GameTable;
import com.bf.sgs.Harness;
import com.bf.sgs.Player;
import gameserver.GameServerStandIn;
import httpstub.HttpStandIn;
import java.util.HashSet;
import java.util.Set;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job 45 in the arena: choosing warriors in a 1v1 and a 3v3 game, tapped where GameTable's own
 * hit tests put the figure cards, the pool, the player's picks and the order button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArenaGameTest {
    static final int[] THREE_V_THREE = { 540, 276 };

    @After
    public void close() {
        Harness.stop();
    }

    /** 1v1: draw a figure card, pick from the shared pool in turns, set the order; the first in order plays. */
    @Test
    public void oneVsOnePicksFromThePoolAndOrders() throws Exception {
        freshServer("ivy", "Ivy", "jon", "Jon");
        enterLobby("ivy", ARENA, ONE_V_ONE);
        int table = shownIds().get(0);
        TableInside room = sitAt(table, "Ivy");
        try (Peer jon = new Peer(HttpStandIn.gamePort, "jon", "pw")) {
            jon.enter(3, 9).sit(table, "").ready(true);
            assertTrue(Harness.waitFor(() -> room.action == 4 && seatOf(room, "Jon") >= 0, 15000));
            byte jonSeat = (byte) seatOf(room, "Jon");
            tapAt(room.action_x, room.action_y);
            assertTrue(Harness.waitFor(() -> sv().currentView == SwitchView.GAMETABLE && GameTable.s_status == 6, 15000));
            jon.send(21229, Peer.buf(2).put(jonSeat).put((byte) 2)); // Jon is auto-played
            GameTable gt = Harness.activity.mGameTable;
            assertTrue(Harness.waitFor(() -> is(gt, "m_setFigure") || is(gt, "m_flagShow1v1Selchar"), 15000));
            if (is(gt, "m_setFigure")) {
                Harness.tap(num(gt, "vs1SelFigX") + 10, num(gt, "vs1SelFigY") + 10);
            }
            // the pool's two rows; a pick taken leaves its slot empty
            Set<Integer> tapped = new HashSet<>();
            long end = System.currentTimeMillis() + 120000;
            while (!is(gt, "m_setOrder")) {
                assertTrue(System.currentTimeMillis() < end);
                Player[] pool = get(gt, "sel1vs1Char");
                int k = 0;
                while (k < 10 && pool[k] == null) {
                    k++;
                }
                int mine = num(gt, "selIndex");
                if (!is(gt, "m_meSelTime") || k == 10) {
                    Harness.pump(100);
                    continue;
                }
                tapped.add(pool[k].GetCharacterCard().GetCardId());
                Harness.tap(num(gt, "vs1SelCharX") + 16 + num(gt, "vs1SelOff") * (k % 5) + 30,
                        num(gt, "vs1SelCharY") + (k < 5 ? 16 : 94) + 30);
                // the pick shows, or the turn was over already (the next turn's notice came after)
                Harness.waitFor(() -> num(gt, "selIndex") > mine || !is(gt, "m_meSelTime"), 5000);
            }
            int first = this.<Player[]>get(gt, "meSelChar")[0].GetCharacterCard().GetCardId();
            assertTrue(tapped.contains(first));
            // the order: the first three picks in turn, then the button
            assertTrue(Harness.waitFor(() -> is(gt, "m_isSetOrder"), 15000));
            for (int i = 0; i < 3; i++) {
                Harness.tap(num(gt, "vs1SelMeX") + num(gt, "vs1SelOff") * i + 30, num(gt, "vs1SelMeY") + 30);
            }
            Harness.tap(num(gt, "buttonPox") + 10, num(gt, "buttonPoy") + 30);
            assertTrue(Harness.waitFor(() -> GameTable.s_status == 4, 15000));
            assertTrue(is(gt, "m_setList"));
            assertEquals(first, GameTable.m_me.GetCharacterCard().GetCardId());
            assertTrue(Harness.waitFor(() -> !GameTable.m_me.GetHandCardList().isEmpty(), 15000));
        }
    }

    /** 3v3: the warm side's leader (seat 1) picks for its side in turns with the cold leader, itself last. */
    @Test
    public void threeVsThreeLeaderPicksForTheSide() throws Exception {
        freshServer("una", "Una");
        enterLobby("una", ARENA, THREE_V_THREE);
        TableInside room = sitAt(shownIds().get(0), "Una");
        tapAt(room.mTableInsideSeat[1].head_pos_x, room.mTableInsideSeat[1].head_pos_y);
        assertTrue(Harness.waitFor(() -> seatOf(room, "Una") == 1, 15000));
        // robots take the other seats as when the full table is ready
        assertTrue(GameServerStandIn.startGame(GameServerStandIn.accounts.get("una").table));
        GameTable gt = Harness.activity.mGameTable;
        assertTrue(Harness.waitFor(() -> sv().currentView == SwitchView.GAMETABLE && GameTable.s_status == 3
                && is(gt, "selCharFlag"), 15000));
        Set<Integer> tapped = new HashSet<>();
        long end = System.currentTimeMillis() + 120000;
        while (is(gt, "selCharFlag")) {
            assertTrue(System.currentTimeMillis() < end);
            Player[] pool = get(gt, "selChar");
            int k = 0;
            while (k < 10 && (pool[k] == null || !pool[k].m_isActive)) {
                k++;
            }
            if (!is(gt, "m_meSelTime") || k == 10) {
                Harness.pump(100);
                continue;
            }
            Player tile = pool[k];
            tapped.add(tile.GetCharacterCard().GetCardId());
            Harness.tap(num(gt, "vs3SelPosX") + num(gt, "vs1SelOff") * (k % 5) + 30,
                    num(gt, "vs3SelPosY") + (k < 5 ? 0 : num(gt, "vs1SelOff")) + 20);
            Harness.waitFor(() -> !tile.m_isActive || !is(gt, "m_meSelTime"), 5000);
        }
        assertTrue(Harness.waitFor(() -> GameTable.s_status == 4, 15000));
        // the leader's three picks went to its side: the seats beside it, then itself
        for (int seat = 0; seat < 3; seat++) {
            assertTrue(tapped.contains(GameTable.GetPlayer(seat).GetCharacterCard().GetCardId()));
        }
        assertTrue(Harness.waitFor(() -> !GameTable.m_me.GetHandCardList().isEmpty(), 15000));
    }

    /** A field of GameTable's, which its own package reads. */
    @SuppressWarnings("unchecked")
    <T> T get(GameTable gt, String name) {
        try {
            java.lang.reflect.Field f = GameTable.class.getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(gt);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    boolean is(GameTable gt, String name) {
        return this.<Boolean>get(gt, name);
    }

    int num(GameTable gt, String name) {
        return this.<Number>get(gt, name).intValue();
    }
}

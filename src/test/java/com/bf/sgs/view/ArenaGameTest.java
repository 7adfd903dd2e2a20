package com.bf.sgs.view;

import static com.bf.sgs.view.LobbySteps.*;
import static org.junit.Assert.*;

import com.bf.sgs.GameTable;
import com.bf.sgs.Harness;
import com.bf.sgs.Player;
import com.bf.sgs.ui.cButton;
import com.bf.sgs.zym;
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
import org.robolectric.shadows.ShadowToast;
import sgsengine.TableEngine;

/**
 * Choosing warriors in a 1v1 and a 3v3 game, a god's country and the change-warrior card at
 * an identity table, tapped where GameTable's own hit tests put the figure cards, the pool, the
 * player's picks, the order button, the offered tiles and the country buttons.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArenaGameTest {
    static final int[] THREE_V_THREE = { 540, 276 };
    static final int GOD = 201, CHANGE_CARD = 100401;
    GameTable gt;

    @After
    public void close() {
        TableEngine.offerFirst = new int[0];
        Harness.stop();
    }

    /** 1v1: draw a figure card, pick from the shared pool in turns, set the order; the first in order plays, and when one falls the next comes in. */
    @Test
    public void oneVsOnePicksFromThePoolAndOrders() throws Exception {
        freshServer("ivy", "Ivy", "jon", "Jon");
        enterLobby("ivy", ARENA, ONE_V_ONE);
        int table = shownIds().get(0);
        TableInside room = sitAt(table, "Ivy");
        try (Peer jon = new Peer(HttpStandIn.gamePort, "jon", "pw")) {
            jon.enter(3, 9).sit(table, "").ready(true);
            assertTrue(Harness.waitFor(() -> room.action == 4 && seatOf(room, "Jon") >= 0, 30000));
            byte jonSeat = (byte) seatOf(room, "Jon");
            assertTrue(Harness.tapUntil(() -> {
                if (sv().currentView == SwitchView.TABLEINSIDEVIEW) {
                    tapAt(room.action_x, room.action_y);
                }
            },
                    () -> sv().currentView == SwitchView.GAMETABLE && GameTable.s_status == 6));
            jon.send(21229, Peer.buf(2).put(jonSeat).put((byte) 2)); // Jon is auto-played
            GameTable gt = Harness.activity.mGameTable;
            assertTrue(Harness.waitFor(() -> is(gt, "m_setFigure") || is(gt, "m_flagShow1v1Selchar"), 30000));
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
            assertTrue(Harness.waitFor(() -> is(gt, "m_isSetOrder"), 30000));
            for (int i = 0; i < 3; i++) {
                Harness.tap(num(gt, "vs1SelMeX") + num(gt, "vs1SelOff") * i + 30, num(gt, "vs1SelMeY") + 30);
            }
            Harness.tap(num(gt, "buttonPox") + 10, num(gt, "buttonPoy") + 30);
            assertTrue(Harness.waitFor(() -> GameTable.s_status == 4, 30000));
            assertTrue(is(gt, "m_setList"));
            assertEquals(first, GameTable.m_me.GetCharacterCard().GetCardId());
            assertTrue(Harness.waitFor(() -> !GameTable.m_me.GetHandCardList().isEmpty(), 30000));
            // auto-play from the menu bar until a warrior falls: the next of that player's order comes in
            Object menu = get(gt, "mIGMenu");
            for (String b : new String[] { "mBtnTrig", "mBtnTuoguan" }) {
                cButton btn = get(menu, b);
                Harness.tap(btn.x + btn.width - 3, btn.y + btn.height / 2);
            }
            Player[] mine = get(gt, "orderChar"), his = get(gt, "othersChar");
            assertTrue(Harness.waitFor(() -> mine[0].IsDead() || his[0].IsDead(), 300000));
            if (mine[0].IsDead()) {
                int id = mine[1].GetCharacterCard().GetCardId();
                assertTrue(Harness.waitFor(() -> GameTable.m_me.GetCharacterCard().GetCardId() == id && !GameTable.m_me.IsDead(), 30000));
            } else {
                Player jon1 = GameTable.GetPlayer(jonSeat);
                assertTrue(Harness.waitFor(() -> his[1] != null && jon1.GetCharacterCard() == his[1].GetCharacterCard() && !jon1.IsDead(), 30000));
            }
        }
    }

    /** 3v3: the warm side's leader (seat 1) picks for its side in turns with the cold leader, itself last; then chooses the side that acts first and who of its side acts. */
    @Test
    public void threeVsThreeLeaderPicksForTheSide() throws Exception {
        freshServer("una", "Una");
        enterLobby("una", ARENA, THREE_V_THREE);
        TableInside room = sitAt(shownIds().get(0), "Una");
        tapAt(room.mTableInsideSeat[1].head_pos_x, room.mTableInsideSeat[1].head_pos_y);
        assertTrue(Harness.waitFor(() -> seatOf(room, "Una") == 1, 30000));
        // robots take the other seats as when the full table is ready
        assertTrue(GameServerStandIn.startGame(GameServerStandIn.accounts.get("una").table));
        GameTable gt = Harness.activity.mGameTable;
        assertTrue(Harness.waitFor(() -> sv().currentView == SwitchView.GAMETABLE && GameTable.s_status == 3
                && is(gt, "selCharFlag"), 30000));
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
        assertTrue(Harness.waitFor(() -> GameTable.s_status == 4, 30000));
        // the leader's three picks went to its side: the seats beside it, then itself
        for (int seat = 0; seat < 3; seat++) {
            assertTrue(tapped.contains(GameTable.GetPlayer(seat).GetCharacterCard().GetCardId()));
        }
        // she lets the cold side act first (the second button; a time-out would choose the warm side)
        assertTrue(Harness.waitFor(() -> is(gt, "m_setAction"), 30000));
        Harness.tap(num(gt, "vs1SelFigX") + 50 + zym.getWidth(3) + 10, num(gt, "vs1SelFigY") + 10);
        assertTrue(Harness.waitFor(() -> !GameTable.m_me.GetHandCardList().isEmpty() && num(gt, "m_curSeatId") == 4, 30000));
        // after the cold leader's turn she names who of her side acts
        assertTrue(Harness.waitFor(() -> is(gt, "m_flagSelOper"), 60000));
        // the last tile (a time-out would take the first one)
        int mate = this.<Player[]>get(gt, "orderChar")[2].GetSeatID();
        Harness.tap(num(gt, "vs3ListX") + num(gt, "vs3ListOff") * 2 + 10, num(gt, "vs3ListY") + 10);
        assertTrue(Harness.waitFor(() -> num(gt, "m_curSeatId") == mate && !is(gt, "m_flagSelOper"), 30000));
    }

    /** Sits at a five-seat table, robots take the other seats and the player's offer shows; returns its first tile. */
    int toOffer(String user) throws Exception {
        freshServer(user, user.toUpperCase());
        enterLobby(user, FIVE);
        sitAt(shownIds().get(0), user.toUpperCase());
        assertTrue(GameServerStandIn.startGame(GameServerStandIn.accounts.get(user).table));
        gt = Harness.activity.mGameTable;
        // the emperor picks from the first tile, the others (offered once the emperor chose) from the second
        assertTrue(Harness.waitFor(() -> GameTable.s_status == 3 && is(gt, "selCharFlag")
                && this.<Player[]>get(gt, "selChar")[GameTable.m_meFigure == 1 ? 0 : 1] != null, 30000));
        return GameTable.m_meFigure == 1 ? 0 : 1;
    }

    /** Identity game: a god's character (no country of its own) picked, the player is asked and taps Wu (the third button). */
    @Test
    public void godCharacterChoosesItsCountry() throws Exception {
        TableEngine.offerFirst = new int[] { GOD };
        int tile = toOffer("gus");
        assertEquals(GOD, this.<Player[]>get(gt, "selChar")[tile].GetCharacterCard().GetCardId());
        int x = num(gt, "selPosX") + num(gt, "selOff") * tile + 10, y = num(gt, "selPosY") + 5;
        Harness.tap(x, y);
        Harness.tap(x, y);
        assertTrue(Harness.waitFor(() -> is(gt, "isSelectingCountry") && get(gt, "mBtnCountries") != null, 30000));
        assertEquals(GOD, GameTable.m_me.GetCharacterCard().GetCardId());
        assertEquals(5, GameTable.m_me.GetCharacterCountry());
        cButton wu = this.<cButton[]>get(gt, "mBtnCountries")[2];
        Harness.tap(wu.x + 5, wu.y + 5);
        assertTrue(Harness.waitFor(() -> GameTable.m_me.GetCharacterCountry() == 3, 30000));
        assertFalse(is(gt, "isSelectingCountry"));
    }

    /** Identity game, a tile's change strip: without the card the tip; with one bought, the character there changes and the card is used. */
    @Test
    public void changeWarriorCardChangesTheOffer() throws Exception {
        int first = toOffer("cy"), a = changeable(first), b = changeable(a + 1);
        Player[] offer = get(gt, "selChar");
        int strip = num(gt, "selPosY") + zym.getHeight(183) - 3;
        Harness.tap(num(gt, "selPosX") + num(gt, "selOff") * a + 10, strip);
        assertTrue(Harness.waitFor(() -> "道具『换将卡』不足".equals(ShadowToast.getTextOfLatestToast()), 30000));
        // as bought at the shop: the server adds it and sends the goods list
        GameServerStandIn.giveGoods("cy", CHANGE_CARD, 1);
        assertTrue(Harness.waitFor(() -> sv().mDealLogicFrame.getGoodsByName("换将卡") != null, 30000));
        int before = offer[b].GetCharacterCard().GetCardId();
        Harness.tap(num(gt, "selPosX") + num(gt, "selOff") * b + 10, strip);
        assertTrue(Harness.waitFor(() -> offer[b].GetCharacterCard().GetCardId() != before, 30000));
        assertFalse(offer[b].m_isChange);
        assertTrue(Harness.waitFor(() -> sv().mDealLogicFrame.getGoodsByName("换将卡") == null, 30000));
    }

    /** The first tile from k on that offers the change (an emperor's own characters don't). */
    int changeable(int k) {
        while (!this.<Player[]>get(gt, "selChar")[k].m_isChange) {
            k++;
        }
        return k;
    }

    /** A field of the program's (GameTable's, IGMenu's), which its own package reads. */
    @SuppressWarnings("unchecked")
    <T> T get(Object o, String name) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(o);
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

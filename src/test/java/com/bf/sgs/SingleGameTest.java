package com.bf.sgs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.single.SingleGame;
import com.bf.sgs.view.Login;
import java.util.Vector;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The in-game jobs of a single-player game, reached as a user reaches it: the start screen, the
 * area list's single-player button, its confirm and a mode. The game view draws nothing here, so
 * taps go where GameTable's own hit tests put its tiles, cards, buttons and seats.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SingleGameTest {
    GameTable gt;

    /** Start screen, area list, "SINGLE", OK, then the five-player mode: a game is dealt the figures. */
    void enterSingleGame() throws Exception {
        Harness.start();
        assertTrue(Harness.waitFor(() -> Harness.roots().size() > 1, 5000));
        Harness.tap(330, 173); // the first start's shortcut prompt: cancel
        assertTrue(Harness.waitFor(() -> GameTable.s_status == 7, 40000));
        // a user taps the start screen again when it did not answer yet
        for (int i = 0; MainActivity.mSwitchView.mLoginModule == null || MainActivity.mSwitchView.mLoginModule.mSelectArea == null; i++) {
            assertTrue(i < 6);
            Harness.tap(400, 300);
            Harness.waitFor(() -> MainActivity.mSwitchView.mLoginModule != null && MainActivity.mSwitchView.mLoginModule.mSelectArea != null, 5000);
        }
        assertTrue(Harness.waitFor(() -> MainActivity.m_AreaInfo != null, 30000));
        Harness.pump(300);
        Harness.tap(550, 362);
        Harness.tap(110, 187);
        assertTrue(Harness.waitFor(() -> screen() == Login.View_SelectMode, 5000));
        Harness.tap(540, 147);
        gt = Harness.activity.mGameTable;
        assertTrue(Harness.waitFor(() -> gt.selCharFlag, 10000));
        SingleGame.SetAiSpeed(0.1f);
    }

    /** The game and the activity end as the process would; the next test starts without them. */
    @After
    public void endProcess() {
        SingleGame.Stop();
        Def.isSingleGame = false;
        Harness.activity.game.onPause(); // its GL thread stops
        MainActivity.m_AreaInfo = null;
        GameTable.s_status = 0;
    }

    /** The login screen shown: Login.View_SelectArea, View_SelectMode, ... */
    static int screen() {
        return MainActivity.mSwitchView.mDealLogicFrame.currentView;
    }

    /** Picks the character on offer tile i: the first tap selects it, the second confirms. */
    void pickCharacter(int i) {
        int x = gt.selPosX + gt.selOff * i + 10, y = gt.selPosY + 5;
        Harness.tap(x, y);
        Harness.tap(x, y);
    }

    /** The first tile that can be picked: the emperor picks from the first, the others from the second. */
    int firstTile() {
        return GameTable.m_meFigure == 1 ? 0 : 1;
    }

    void tapConfirm() {
        Harness.tap(gt.buttonPox + 5, gt.buttonPoy + 5);
    }

    void tapCancel() {
        Harness.tap(gt.buttonPox + gt.buttonOff + 5, gt.buttonPoy + 5);
    }

    /** The middle of the visible part of hand card i, as DealTouch.OnClickHandPlayCard lays the hand out. */
    int[] handCard(int idx) {
        float x = gt.cardPoX;
        int n = GameTable.m_me.m_handCardList.size();
        for (int i = 0; i < idx; i++) {
            x += i >= gt.startId && i < gt.startId + gt.mCN * 2 + 1 ? gt.xOffB : i == n - 1 ? gt.cardW : gt.xOffS;
        }
        return new int[] {(int) x + 3, gt.cardPoY + gt.cardH / 2};
    }

    void tapHandCard(int idx) {
        int[] c = handCard(idx);
        Harness.tap(c[0], c[1]);
    }

    boolean lastAction(int type) {
        Vector<Action> a = GameTable.GetAction();
        return !a.isEmpty() && a.lastElement().m_type == type;
    }

    /** Plays as a user who only passes, discards the first cards asked for and takes every Sha, until cond holds. */
    boolean passUntil(java.util.function.BooleanSupplier cond, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Harness.pump(100);
            if (GameTable.s_status != 4 || !gt.timeFlag || GameTable.m_me.IsDead()) {
                continue;
            }
            if (GameTable.HasActionSpell(GameTable.GetAction().size() - 1, 15, 2)) {
                tapCancel();
            } else if (lastAction(7)) {
                for (int k = 0; k < gt.disCardCount; k++) {
                    tapHandCard(k);
                }
                tapConfirm();
            } else if (GameTable.m_curSeatId == GameTable.GetMySeatId() && GameTable.m_gameState == 4) {
                tapCancel();
            }
        }
        return true;
    }

    /** Job 17, then 55: a game from the area list's single-player choice to its result, then "go on". */
    @Test
    public void singleGameRunsToItsResultAndGoesOn() throws Exception {
        enterSingleGame();
        pickCharacter(firstTile());
        assertTrue(Harness.waitFor(() -> GameTable.s_status == 4, 10000));
        assertTrue(passUntil(() -> GameTable.s_status == 5, 120000));
        // the result lists every seat, the winners first
        assertEquals(5, gt.m_playerCount);
        assertEquals(0, gt.m_Result[0].mResult);
        assertTrue(Harness.waitFor(() -> gt.mBtnResultGoOn != null && gt.m_resPox == 0, 5000));
        Harness.tap(gt.mBtnResultGoOn.x + 5, gt.mBtnResultGoOn.y + 5);
        assertTrue(Harness.waitFor(() -> screen() == Login.View_SelectMode, 5000));
    }

    /** Job 45: the player learns the identity, and the character picked (not the first on offer) is the one set. */
    @Test
    public void playerPicksTheCharacterOnOffer() throws Exception {
        enterSingleGame();
        assertTrue(GameTable.m_meFigure >= 1 && GameTable.m_meFigure <= 4);
        assertEquals(GameTable.m_meFigure == 1, GameTable.m_emperorID == GameTable.GetMySeatId());
        int tile = firstTile() + 1;
        int id = gt.selChar[tile].m_characterCard.m_id;
        pickCharacter(tile);
        assertTrue(Harness.waitFor(() -> GameTable.s_status == 4, 10000));
        assertEquals(id, GameTable.m_me.m_characterCard.m_id);
        for (Player p : GameTable.Players) {
            assertTrue(p == null || p.m_characterCard != null);
        }
    }

    /** Index of the first lit hand card of the given spell, or -1. */
    int litCard(int spell) {
        Vector<PlayCard> hand = GameTable.m_me.m_handCardList;
        for (int i = 0; i < hand.size(); i++) {
            if (hand.get(i).m_isLight && hand.get(i).GetSpellId() == spell) {
                return i;
            }
        }
        return -1;
    }

    boolean holds(int cardId) {
        for (PlayCard c : GameTable.m_me.m_handCardList) {
            if (c.GetCardId() == cardId) {
                return true;
            }
        }
        return false;
    }

    /** Job 46: on its turn the player plays a Sha at a seat, ends the play and discards; asked for a Shan, it responds. */
    @Test
    public void playerPlaysRespondsPassesAndDiscards() throws Exception {
        enterSingleGame();
        pickCharacter(firstTile());
        assertTrue(Harness.waitFor(() -> GameTable.s_status == 4, 10000));
        Player me = GameTable.m_me;
        boolean played = false, responded = false, passed = false, discarded = false;
        long end = System.currentTimeMillis() + 90000;
        while (!(played && responded && passed && discarded)) {
            assertTrue(System.currentTimeMillis() < end && !me.IsDead());
            Harness.pump(100);
            if (!gt.timeFlag) {
                continue;
            }
            int hp = me.m_curHp;
            if (GameTable.HasActionSpell(GameTable.GetAction().size() - 1, 15, 2)) {
                int shan = litCard(2);
                if (shan >= 0) {
                    int id = me.m_handCardList.get(shan).GetCardId();
                    if (!me.m_handCardList.get(shan).m_isSel) { // the prompt picks one itself
                        tapHandCard(shan);
                    }
                    tapConfirm();
                    assertTrue(Harness.waitFor(() -> !holds(id), 3000));
                    Harness.pump(300);
                    assertEquals(hp, me.m_curHp);
                } else {
                    tapCancel();
                    assertTrue(Harness.waitFor(() -> me.m_curHp == hp - 1, 3000));
                }
                responded = true;
            } else if (lastAction(7)) {
                int n = me.m_handCardList.size(), k = gt.disCardCount;
                for (int i = 0; i < k; i++) {
                    tapHandCard(i);
                }
                tapConfirm();
                assertTrue(Harness.waitFor(() -> me.m_handCardList.size() == n - k, 3000));
                discarded = true;
            } else if (GameTable.m_curSeatId == GameTable.GetMySeatId() && GameTable.m_gameState == 4) {
                int sha = litCard(1);
                if (!played && sha >= 0) {
                    int id = me.m_handCardList.get(sha).GetCardId();
                    tapHandCard(sha);
                    Player target = null;
                    for (int i = 0; i < GameTable.Players.length && target == null; i++) {
                        Player p = GameTable.Players[i];
                        if (p != null && p.m_isActive && !p.IsDead()) {
                            target = p;
                            Harness.tap(GameTable.PlayersPosX[i] + 10, GameTable.PlayersPosY[i] + 10);
                        }
                    }
                    assertNotNull(target);
                    int targetHp = target.m_curHp, targetCards = target.m_handCardCount;
                    Player t = target;
                    tapConfirm();
                    // the Sha leaves the hand; the target takes it or answers with a Shan
                    assertTrue(Harness.waitFor(() -> !holds(id)
                            && (t.m_curHp == targetHp - 1 || t.m_handCardCount == targetCards - 1), 3000));
                    played = true;
                } else {
                    tapCancel();
                    assertTrue(Harness.waitFor(() -> GameTable.m_gameState != 4 || GameTable.m_curSeatId != GameTable.GetMySeatId(), 3000));
                    passed = true;
                }
            }
        }
    }
}

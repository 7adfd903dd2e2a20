package com.bf.sgs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.single.SingleGame;
import com.bf.sgs.view.Login;
import java.util.Arrays;
import java.util.Vector;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowUiAutomation;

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
        Harness.toAreaList();
        Harness.tap(550, 362);
        assertTrue(Harness.tapUntil(() -> Harness.tap(110, 187),
                () -> screen() == Login.View_SelectMode));
        gt = Harness.activity.mGameTable;
        assertTrue(Harness.tapUntil(() -> Harness.tap(540, 147), () -> gt.selCharFlag));
        SingleGame.SetAiSpeed(0.1f);
    }

    /** Enters a game, takes the first character on offer and waits for the play. */
    void startPlaying() throws Exception {
        enterSingleGame();
        pickCharacter(firstTile());
        assertTrue(Harness.waitFor(() -> GameTable.s_status == 4, 30000));
    }

    /** The game and the activity end as the process would; the next test starts without them. */
    @After
    public void endProcess() {
        SingleGame.Stop();
        sgsengine.TableEngine.offerFirst = new int[0];
        sgsengine.TableEngine.drawFirst = new int[0];
        Def.isSingleGame = false;
        if (Harness.activity != null) {
            Harness.activity.game.onPause(); // its GL thread stops
        }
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

    /**
     * Waits for the GL thread to draw the table again, as a user sees it before tapping: it lays the
     * buttons out as it draws them, and restarts the long-press clock at the end of each frame.
     */
    void drawn() {
        for (int i = 0; i < 2; i++) {
            long frame = gt.mLongClkStart;
            Harness.waitFor(() -> gt.mLongClkStart != frame, 2000);
        }
    }

    void tapConfirm() {
        drawn();
        Harness.tap(gt.buttonPox + 5, gt.buttonPoy + 5);
    }

    void tapCancel() {
        drawn();
        Harness.tap(gt.buttonPox + gt.buttonOff + 5, gt.buttonPoy + 5);
    }

    /** A point in the visible part of hand card i (near its left edge), as DealTouch.OnClickHandPlayCard lays the hand out. */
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
            // what the pump brought may be what is awaited: it is not passed
            if (cond.getAsBoolean() || GameTable.s_status != 4 || !gt.timeFlag || GameTable.m_me.IsDead()) {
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

    /** A game from the area list's single-player choice to its result, then "go on". */
    @Test
    public void singleGameRunsToItsResultAndGoesOn() throws Exception {
        startPlaying();
        assertTrue(passUntil(() -> GameTable.s_status == 5, 120000));
        // the result lists every seat, the winners first
        assertEquals(5, gt.m_playerCount);
        assertEquals(0, gt.m_Result[0].mResult);
        assertTrue(Harness.waitFor(() -> gt.mBtnResultGoOn != null && gt.m_resPox == 0, 30000));
        assertTrue(Harness.tapUntil(() -> Harness.tap(gt.mBtnResultGoOn.x + 5, gt.mBtnResultGoOn.y + 5),
                () -> screen() == Login.View_SelectMode));
    }

    /** The player learns the identity, and the character picked (not the first on offer) is the one set. */
    @Test
    public void playerPicksTheCharacterOnOffer() throws Exception {
        enterSingleGame();
        assertTrue(GameTable.m_meFigure >= 1 && GameTable.m_meFigure <= 4);
        assertEquals(GameTable.m_meFigure == 1, GameTable.m_emperorID == GameTable.GetMySeatId());
        int tile = firstTile() + 1;
        int id = gt.selChar[tile].m_characterCard.m_id;
        pickCharacter(tile);
        assertTrue(Harness.waitFor(() -> GameTable.s_status == 4, 30000));
        assertEquals(id, GameTable.m_me.m_characterCard.m_id);
        for (Player p : GameTable.Players) {
            assertTrue(p == null || p.m_characterCard != null);
        }
    }

    /** What the table shows, for a failure's message. */
    String state() {
        StringBuilder hand = new StringBuilder();
        for (PlayCard c : GameTable.m_me.m_handCardList) {
            hand.append(c.GetCardId()).append(c.m_isSel ? "* " : " ");
        }
        return "status " + GameTable.s_status + " turn " + GameTable.m_curSeatId + " phase " + GameTable.m_gameState
                + " actions " + GameTable.GetAction() + " hp " + GameTable.m_me.m_curHp + " hand " + hand
                + " at " + gt.cardPoX + "+" + gt.xOffB + "/" + gt.xOffS + " from " + gt.startId;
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

    /** On its turn the player plays a card (a Sha at a seat), ends the play and discards; asked for a Shan, it responds. */
    @Test
    public void playerPlaysRespondsPassesAndDiscards() throws Exception {
        startPlaying();
        Player me = GameTable.m_me;
        boolean played = false, responded = false, passed = false, discarded = false;
        long end = System.currentTimeMillis() + 90000;
        while (!(played && responded && passed && discarded)) {
            assertTrue(state(), System.currentTimeMillis() < end && !me.IsDead());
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
                    assertTrue(Harness.waitFor(() -> !holds(id), 30000));
                    Harness.pump(300);
                    assertEquals(hp, me.m_curHp);
                } else {
                    tapCancel();
                    assertTrue(Harness.waitFor(() -> me.m_curHp == hp - 1, 30000));
                }
                responded = true;
            } else if (lastAction(7)) {
                int k = gt.disCardCount;
                int[] ids = new int[k];
                for (int i = 0; i < k; i++) {
                    ids[i] = me.m_handCardList.get(i).GetCardId();
                    tapHandCard(i);
                }
                String asked = state() + " discard " + k;
                tapConfirm();
                // the cards chosen leave the hand (the next turn may already have drawn others)
                assertTrue(asked + " / " + state(), Harness.waitFor(() -> Arrays.stream(ids).noneMatch(this::holds), 30000));
                discarded = true;
            } else if (GameTable.m_curSeatId == GameTable.GetMySeatId() && GameTable.m_gameState == 4) {
                // a Sha at a seat, a Tao on oneself or a 无中生有, whichever the hand allows first
                int sha = litCard(1), tao = litCard(3), idx = sha >= 0 ? sha : tao >= 0 ? tao : litCard(7);
                if (!played && idx >= 0) {
                    int id = me.m_handCardList.get(idx).GetCardId();
                    tapHandCard(idx);
                    Player target = me;
                    for (int i = 0; sha >= 0 && i < GameTable.Players.length && target == me; i++) {
                        Player p = GameTable.Players[i];
                        if (p != null && p.m_isActive && !p.IsDead()) {
                            target = p;
                            Harness.tap(GameTable.PlayersPosX[i] + 10, GameTable.PlayersPosY[i] + 10);
                        }
                    }
                    int targetHp = target.m_curHp, targetCards = target.m_handCardCount;
                    Player t = target;
                    tapConfirm();
                    // the card leaves the hand; a Sha's target takes it or answers with a Shan, a Tao heals
                    assertTrue(Harness.waitFor(() -> !holds(id), 30000));
                    assertTrue(sha >= 0 ? Harness.waitFor(() -> t != me && (t.m_curHp == targetHp - 1
                            || t.m_handCardCount == targetCards - 1), 30000) : tao < 0 || me.m_curHp == hp + 1);
                    played = true;
                } else {
                    tapCancel();
                    assertTrue(state(), Harness.waitFor(() -> GameTable.m_gameState != 4 || GameTable.m_curSeatId != GameTable.GetMySeatId(), 30000));
                    passed = true;
                }
            }
        }
    }

    /**
     * Opens the in-game menu bar with its trigger and taps one of its buttons, at its right edge: the
     * bar checks them in order, and an earlier one may reach over a later one.
     */
    void menu(com.bf.sgs.ui.cButton b) {
        com.bf.sgs.ui.cButton trigger = gt.mIGMenu.mBtnTrig;
        Harness.tap(trigger.x + 5, trigger.y + 5);
        Harness.tap(b.x + b.width - 3, b.y + b.height / 2);
    }

    /** Taps a point of a view, given in the view's own coordinates. */
    static void tapIn(android.view.View v, int x, int y) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        Harness.tap(at[0] + x, at[1] + y);
    }

    /** The menu's history shows the lines of the game so far, and its tab "me" the player's own. */
    @Test
    public void historyShowsTheGameSoFar() throws Exception {
        startPlaying();
        menu(gt.mIGMenu.mBtnHist);
        IGMView v = gt.mIGMdlg.mView;
        assertTrue(gt.mIGMdlg.isShowing());
        assertTrue(v.mTextV.mList == gt.his.mTotalHis && gt.his.mTotalHis.size() > 0);
        Harness.shot("history");
        tapIn(v.getInnerView(), v.tagStartX + v.bmHeadL.getWidth() * 3 / 2, v.tagStartY + 5);
        assertTrue(v.mTextV.mList == gt.his.mMyHis && gt.his.mMyHis.size() > 0);
    }

    /** The menu's exit, confirmed: the modes show again. */
    void leaveGame() {
        menu(gt.mIGMenu.mBtnExit);
        assertTrue(gt.mExitDlg.isShowing());
        com.bf.sgs.common.ButtonFrame yes = gt.mExitDlg.mView.mBtnYES;
        tapIn(gt.mExitDlg.mView.getInnerView(), yes.getPos_x() + 5, yes.getPos_y() + 5);
        assertTrue(Harness.waitFor(() -> screen() == Login.View_SelectMode && GameTable.s_status == 7, 30000));
    }

    /** The menu's exit, confirmed, ends the game and goes back to the modes. */
    @Test
    public void leavingTheGameGoesBackToTheModes() throws Exception {
        startPlaying();
        leaveGame();
        assertTrue(!gt.mExitDlg.isShowing());
        // the game is over: nothing more reaches the table
        int hand = GameTable.m_me.m_handCardList.size(), hp = GameTable.m_me.m_curHp;
        Harness.pump(1500);
        assertEquals(7, GameTable.s_status);
        assertEquals(hand, GameTable.m_me.m_handCardList.size());
        assertEquals(hp, GameTable.m_me.m_curHp);
    }

    /** A finger pressed at (x, y), slid to (toX, toY) and lifted. */
    static void slide(int x, int y, int toX, int toY) {
        long t = android.os.SystemClock.uptimeMillis();
        int[][] at = {{MotionEvent.ACTION_DOWN, x, y}, {MotionEvent.ACTION_MOVE, (x + toX) / 2, (y + toY) / 2},
            {MotionEvent.ACTION_MOVE, toX, toY}, {MotionEvent.ACTION_UP, toX, toY}};
        for (int[] e : at) {
            ShadowUiAutomation.injectInputEvent(MotionEvent.obtain(t, android.os.SystemClock.uptimeMillis(), e[0], e[1], e[2], 0));
            Harness.pump(100);
        }
        Harness.pump(200);
    }

    /** The menu's pause holds the game (a robot does not play) until the pause pin is slid off. */
    @Test
    public void pauseHoldsTheGameUntilResumed() throws Exception {
        enterSingleGame();
        SingleGame.SetAiSpeed(3f); // a robot plays three seconds into its turn
        pickCharacter(firstTile());
        assertTrue(Harness.waitFor(() -> GameTable.s_status == 4, 30000));
        assertTrue(passUntil(() -> GameTable.m_curSeatId != GameTable.GetMySeatId() && GameTable.m_gameState == 4, 30000));
        int seat = GameTable.m_curSeatId;
        menu(gt.mIGMenu.mBtnPause);
        assertTrue(Harness.waitFor(() -> SingleGame.isSinglePause, 30000));
        int cards = GameTable.GetPlayer(seat).m_handCardCount;
        Harness.pump(4000);
        assertEquals(seat, GameTable.m_curSeatId);
        assertEquals(cards, GameTable.GetPlayer(seat).m_handCardCount);
        // the pin shows at the bottom right while paused; sliding it right resumes the game
        int w = CharMap.getWidth(859), h = CharMap.getHeight(859);
        slide(gt.sWidth - w + 12, gt.sHeight - h / 2, gt.sWidth - 2, gt.sHeight - h / 2);
        assertTrue(Harness.waitFor(() -> !SingleGame.isSinglePause, 30000));
        // the robot's turn goes on: at most six cards and its end, three seconds each
        assertTrue(passUntil(() -> GameTable.m_curSeatId != seat, 60000));
    }

    /**
     * A finger held at (x, y) until cond holds (at most ms), then lifted; answers whether it held. As
     * on a device, the release goes to the window that got the press, not to one the press opened.
     */
    static boolean hold(int x, int y, java.util.function.BooleanSupplier cond, long ms) {
        android.view.View pressed = Harness.roots().get(0);
        long t = android.os.SystemClock.uptimeMillis();
        ShadowUiAutomation.injectInputEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        boolean held = Harness.waitFor(cond, ms);
        pressed.dispatchTouchEvent(MotionEvent.obtain(t, android.os.SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        Harness.pump(300);
        return held;
    }

    /** A long press on a seat shows its warrior's information, one on a hand card the card's. */
    @Test
    public void longPressShowsWarriorAndCardInformation() throws Exception {
        startPlaying();
        int seat = 0;
        while (GameTable.Players[seat] == null) {
            seat++;
        }
        assertTrue(hold(GameTable.PlayersPosX[seat] + 10, GameTable.PlayersPosY[seat] + 10, () -> gt.mWarrInfoDlg.isShowing(), 3000));
        assertTrue(gt.mWarrInfoDlg.isShowing() && gt.mWarrInfoDlg.mPlayer == GameTable.Players[seat]);
        Harness.shot("warrior-info");
        gt.mWarrInfoDlg.dismiss();
        Harness.pump(200);
        PlayCard card = GameTable.m_me.m_handCardList.get(0);
        int[] at = handCard(0);
        assertTrue(hold(at[0], at[1], () -> gt.bShowCardInfo, 3000));
        assertTrue(gt.mCardShowInfo == card);
    }

    /**
     * On its turn the player uses its warrior's skill from the skill button: 苦肉 (Huang Gai,
     * no card) or 制衡 (Sun Quan, with a card). Characters are dealt at random: the engine's test
     * setting puts them first on the player's offer (else the player leaves and starts again).
     */
    @Test
    public void playerUsesAWarriorSkill() throws Exception {
        sgsengine.TableEngine.offerFirst = new int[] { 18, 15 };
        enterSingleGame();
        int tile = -1;
        for (int attempt = 0; tile < 0; attempt++) {
            assertTrue(attempt < 12);
            if (attempt > 0) {
                leaveGame();
                assertTrue(Harness.tapUntil(() -> Harness.tap(540, 147),
                        () -> gt.selCharFlag));
                SingleGame.SetAiSpeed(0.1f);
            }
            for (int i = firstTile(); i < gt.selChar.length && tile < 0; i++) {
                int id = gt.selChar[i] == null ? 0 : gt.selChar[i].m_characterCard.m_id;
                tile = id == 18 || id == 15 ? i : -1;
            }
        }
        pickCharacter(tile);
        assertTrue(Harness.waitFor(() -> GameTable.s_status == 4, 30000));
        boolean myTurn = passUntil(() -> GameTable.m_curSeatId == GameTable.GetMySeatId() && GameTable.m_gameState == 4
                && gt.timeFlag && GameTable.GetAction().isEmpty(), 120000);
        assertTrue(state(), myTurn);
        SpellButton b = GameTable.mSpellBtns.get(0);
        int lines = gt.his.mTotalHis.size();
        drawn(); // the skill button is placed as it is drawn
        Harness.tap(b.getX() + 5, b.getY() + 5);
        int card = -1;
        if (b.mSpell.m_check) { // 制衡: pick a card, then confirm
            card = GameTable.m_me.m_handCardList.get(0).GetCardId();
            tapHandCard(0);
            tapConfirm();
        }
        String name = b.mSpell.GetName();
        assertTrue(Harness.waitFor(() -> gt.his.mTotalHis.size() > lines
                && gt.his.mTotalHis.get(lines).str.contains(name), 30000));
        assertTrue(card < 0 || !holds(card));
    }

    /** Waits for the player's own play with nothing pending (passing turns until then). */
    void myPlay() {
        assertTrue(state(), passUntil(() -> GameTable.m_curSeatId == GameTable.GetMySeatId() && GameTable.m_gameState == 4
                && gt.timeFlag && GameTable.GetAction().isEmpty(), 120000));
    }

    /**
     * The player plays an equipment card (丈八蛇矛, card 61, which the engine's test
     * setting deals it), it shows in the player's equipment row, and the weapon used from the row
     * with two hand cards at a seat sends its skill.
     */
    @Test
    public void playerEquipsAWeaponAndUsesItFromTheRow() throws Exception {
        sgsengine.TableEngine.drawFirst = new int[] { 61 };
        startPlaying();
        myPlay();
        int idx = 0;
        while (GameTable.m_me.m_handCardList.get(idx).GetCardId() != 61) {
            idx++;
        }
        tapHandCard(idx);
        tapConfirm();
        assertTrue(Harness.waitFor(() -> GameTable.m_me.IsEquipOn(61) && !holds(61), 30000));
        myPlay();
        PlayCard weapon = GameTable.m_me.m_equipCardList.get(0);
        assertTrue(state(), Harness.waitFor(() -> weapon.m_isLight, 30000));
        int lines = gt.his.mTotalHis.size();
        drawn(); // the row is placed as it is drawn
        Harness.tap(gt.weaponPoX + 5, gt.weaponPoY + 5);
        assertTrue(weapon.m_isSel);
        int[] cards = { GameTable.m_me.m_handCardList.get(1).GetCardId(), GameTable.m_me.m_handCardList.get(2).GetCardId() };
        tapHandCard(1); // the first card's left edge lies under the equipment rows
        tapHandCard(2);
        for (int i = 0; i < GameTable.Players.length; i++) {
            Player p = GameTable.Players[i];
            if (p != null && p != GameTable.m_me && p.m_isActive && !p.IsDead()) {
                Harness.tap(GameTable.PlayersPosX[i] + 10, GameTable.PlayersPosY[i] + 10);
                break;
            }
        }
        tapConfirm();
        assertTrue(state(), Harness.waitFor(() -> gt.his.mTotalHis.size() > lines
                && gt.his.mTotalHis.get(lines).str.contains("丈八蛇矛"), 30000));
        assertTrue(Harness.waitFor(() -> Arrays.stream(cards).noneMatch(this::holds), 30000));
    }
}

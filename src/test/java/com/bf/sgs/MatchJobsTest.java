package com.bf.sgs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ProgressBar;

import com.bf.sgs.dialog.LobbyMenuJobsTest;
import com.bf.sgs.dialog.PromptDialog;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.match.cfg.MatchReward;
import com.bf.sgs.view.LoginEntryJobsTest;
import com.bf.sgs.view.SwitchView;
import gameserver.GameServerStandIn;
import httpstub.HttpStandIn;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Matches: sign up, queue, next game, leave; score ranks and rewards. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MatchJobsTest {

    /** From the mode selection: the match class, then its one match. */
    static void openMatch() {
        assertTrue(Harness.tapUntil(() -> {
            Harness.tap(280, 287); // MATCH
            Harness.tap(507, 135);
        }, () -> MainActivity.mSwitchView.currentView == SwitchView.MATCH_RANK));
    }

    @Test
    public void scoreRanksAndRewards() throws Exception {
        GameServerStandIn.Account a = LobbyMenuJobsTest.account("mr1");
        GameServerStandIn.MatchEntry m = new GameServerStandIn.MatchEntry();
        m.win = 2;
        m.lose = 1;
        m.score = 7;
        a.matches.put(1, m);
        GameServerStandIn.MatchEntry other = new GameServerStandIn.MatchEntry();
        other.score = 9;
        other.win = 3;
        LobbyMenuJobsTest.account("mr2").matches.put(1, other);
        LobbyMenuJobsTest.logIn("mr1");
        openMatch();
        assertTrue(Harness.waitFor(() -> MainActivity.mSwitchView.currentView == SwitchView.MATCH_RANK
                && MainActivity.mMatchTop10 != null && !MainActivity.mMatchTop10.isEmpty()
                && MainActivity.mMyScore != null, 30000));
        // the top ten, and the player's own line: second with 7 points
        assertEquals("Nmr2", MainActivity.mMatchTop10.get(0).name);
        assertEquals(9, MainActivity.mMatchTop10.get(0).score);
        assertEquals("Nmr1", MainActivity.mMatchTop10.get(1).name);
        assertEquals(2, MainActivity.mMyScore.mRank);
        assertEquals(7, MainActivity.mMyScore.mScore);
        // the rewards: the participation prize, fetched
        Harness.tap(255, 435); // 领奖
        assertTrue(Harness.waitFor(() -> MatchReward.mMatchRwds != null && MatchReward.mMatchRwds.size() == 1, 30000));
        assertEquals(0, MatchReward.mMatchRwds.get(0).state);
        Harness.tap(645, 63); // CLAIM
        assertTrue(Harness.waitFor(() -> MatchReward.mMatchRwds.get(0).state == 1, 30000));
        assertTrue(Harness.waitFor(() -> MainActivity.mSwitchView.mDealLogicFrame.getGoodsByName("手气卡") != null, 30000));
    }

    /**
     * The records of the players at a match table come while the match screen shows, so the
     * program says it waits for them; that note takes touches after five seconds, and a tap closes it.
     */
    static void closeWaitPrompt() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d instanceof PromptDialog && d.isShowing()) {
            assertTrue(Harness.waitFor(() -> ((PromptDialog) d).getType() != 2, 30000));
            Harness.tap(200, 90);
            assertFalse(d.isShowing());
        }
    }

    /** Taps a button of the game view inside its touch area (the bar's may start above the screen). */
    static void tapButton(com.bf.sgs.ui.cButton b) {
        Harness.tap(b.x + 5, Math.max(b.y, 0) + 2);
    }

    static boolean inGame() {
        return MainActivity.mSwitchView.currentView == SwitchView.GAMETABLE;
    }

    /**
     * Another player of the match on a connection of its own, as its client would send: it logs in,
     * signs up and queues; leaving its table ends a game for the others.
     */
    static final class Rival implements AutoCloseable {
        final Socket socket;

        Rival(String user) throws Exception {
            LobbyMenuJobsTest.account(user);
            socket = new Socket("127.0.0.1", HttpStandIn.gamePort);
            Thread drain = new Thread(() -> {
                try {
                    socket.getInputStream().transferTo(OutputStream.nullOutputStream());
                } catch (Exception closed) {
                }
            });
            drain.setDaemon(true);
            drain.start();
            byte[] name = Arrays.copyOf(user.getBytes(), 48), password = Arrays.copyOf("pass11".getBytes(), 48);
            send(20201, body(144).putShort((short) 10087).putShort((short) 2).put(name).put(password));
            send(21808, body(5).putInt(1).put((byte) 1)); // sign up for match 1
            send(21810, body(4).putInt(1)); // queue
        }

        static ByteBuffer body(int n) {
            return ByteBuffer.allocate(n).order(ByteOrder.LITTLE_ENDIAN);
        }

        void send(int id, ByteBuffer body) throws Exception {
            ByteBuffer f = body(6 + body.capacity()).putInt(body.capacity()).putShort((short) id).put(body.array());
            socket.getOutputStream().write(f.array());
        }

        @Override
        public void close() throws Exception {
            socket.close();
        }
    }

    @Test
    public void signUpQueueNextGameAndLeave() throws Exception {
        LobbyMenuJobsTest.logIn("mp1");
        openMatch();
        // no state yet: the sign-up dialog
        Dialog signUp = MainActivity.mSwitchView.mMatchRankView.mSignUpDlg;
        assertTrue(signUp.isShowing());
        assertTrue(Harness.tapUntil(() -> { // a user taps again while the dialog stays
            if (signUp.isShowing()) {
                Harness.tapView(((AlertDialog) signUp).getButton(DialogInterface.BUTTON_POSITIVE)); // 报名
            }
        }, () -> MainActivity.mMyMatches != null && MainActivity.mMyMatches.size() == 1));
        assertEquals(4, MainActivity.mMyMatches.get(0).state);
        Harness.tap(790, 470); // the prompt closes
        GameTable gt = Harness.activity.mGameTable;
        try (Rival rival = new Rival("mp2")) { // queued before the player: the two share a table
            GameServerStandIn.Account mp2 = GameServerStandIn.accounts.get("mp2");
            assertTrue(Harness.waitFor(() -> mp2.matches.containsKey(1) && mp2.matches.get(1).queued != 0, 30000));
            assertTrue(Harness.tapUntil(() -> Harness.tap(710, 432), // 开始比赛
                    () -> LoginEntryJobsTest.find(MainActivity.mViewFlipper, ProgressBar.class).getVisibility() == View.VISIBLE));
            assertTrue(Harness.waitFor(MatchJobsTest::inGame, 30000));
            // the other player leaves: the game ends, the player has won
            rival.send(21812, Rival.body(4).putInt(1));
            rival.send(20505, Rival.body(5).put((byte) 1).putInt(1));
            assertTrue(Harness.waitFor(() -> GameTable.s_status == 5 && gt.mBtnResultGoOn != null && gt.m_resPox == 0, 30000));
        }
        closeWaitPrompt();
        assertTrue(Harness.tapUntil(() -> Harness.tap(gt.mBtnResultGoOn.x + 5, gt.mBtnResultGoOn.y + 5),
                () -> MainActivity.mSwitchView.currentView == SwitchView.MATCH_RANK));
        AlertDialog next = MainActivity.mSwitchView.mMatchRankView.mNextGameDlg;
        assertTrue(next.isShowing());
        assertTrue(Harness.tapUntil(() -> {
            if (next.isShowing()) {
                Harness.tapView(next.getButton(DialogInterface.BUTTON_POSITIVE)); // 继续
            }
        }, () -> inGame() && gt.mIGMenu != null && GameTable.s_status >= 3));
        // leaving the next game: the exit of the game's menu bar, then yes
        closeWaitPrompt();
        tapButton(gt.mIGMenu.mBtnTrig);
        assertTrue(gt.mIGMenu.isShowBar);
        tapButton(gt.mIGMenu.mBtnExit);
        assertTrue(Harness.waitFor(() -> gt.mExitDlg.isShowing(), 30000));
        Harness.tap(gt.mExitDlg.mView.mBtnYES.getPos_x() + 5, gt.mExitDlg.mView.mBtnYES.getPos_y() + 5);
        assertTrue(Harness.waitFor(() -> MainActivity.mSwitchView.currentView == SwitchView.MATCH_RANK
                && MainActivity.mMyScore != null && MainActivity.mMyScore.mRunaway == 1, 30000));
        assertEquals(1, MainActivity.mMyScore.mWin);
        assertEquals(3, MainActivity.mMyScore.mScore);
    }
}

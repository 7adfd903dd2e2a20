package com.bf.sgs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bf.sgs.dialog.LobbyMenuJobsTest;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.match.cfg.MatchReward;
import com.bf.sgs.view.SwitchView;
import gameserver.GameServerStandIn;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Matches (job 44): sign up, queue, next game, leave; score ranks and rewards. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MatchJobsTest {

    /** From the mode selection: the match class, then its one match. */
    static void openMatch() {
        Harness.tap(280, 287); // MATCH
        Harness.tap(507, 135);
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
                && MainActivity.mMyScore != null, 5000));
        // the top ten, and the player's own line: second with 7 points
        assertEquals("Nmr2", MainActivity.mMatchTop10.get(0).name);
        assertEquals(9, MainActivity.mMatchTop10.get(0).score);
        assertEquals("Nmr1", MainActivity.mMatchTop10.get(1).name);
        assertEquals(2, MainActivity.mMyScore.mRank);
        assertEquals(7, MainActivity.mMyScore.mScore);
        // the rewards: the participation prize, fetched
        Harness.tap(255, 435); // 领奖
        assertTrue(Harness.waitFor(() -> MatchReward.mMatchRwds != null && MatchReward.mMatchRwds.size() == 1, 5000));
        assertEquals(0, MatchReward.mMatchRwds.get(0).state);
        Harness.tap(645, 63); // CLAIM
        assertTrue(Harness.waitFor(() -> MatchReward.mMatchRwds.get(0).state == 1, 5000));
        assertTrue(Harness.waitFor(() -> MainActivity.mSwitchView.mDealLogicFrame.getGoodsByName("手气卡") != null, 5000));
    }
}

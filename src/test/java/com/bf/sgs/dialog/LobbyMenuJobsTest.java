package com.bf.sgs.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import com.bf.sgs.Harness;
import com.bf.sgs.Paths;
import com.bf.sgs.common.ConfigAbout;
import com.bf.sgs.common.DealLogicFrame;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.view.LobbySteps;
import com.bf.sgs.view.Login;
import gameserver.GameServerStandIn;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The jobs reached from the lobby: its menu, settings, quests, player details, the bag. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LobbyMenuJobsTest {

    /**
     * Logs in as a user goes, to the mode selection. The account is put on the server with its
     * nickname, so the login needs no role creation.
     */
    public static GameServerStandIn.Account logIn(String user) throws Exception {
        GameServerStandIn.Account a = account(user);
        Paths.toLoginEntry();
        Paths.login(user, "pass11");
        assertTrue(Harness.waitFor(() -> MainActivity.mSwitchView.mDealLogicFrame.currentView == Login.View_SelectMode, 30000));
        Harness.pump(1500);
        return a;
    }

    /** Logs in and enters the 5-player identity mode's lobby. */
    public static GameServerStandIn.Account toLobby(String user) throws Exception {
        GameServerStandIn.Account a = logIn(user);
        assertTrue(Harness.tapUntil(() -> Harness.tap(540, 147), // 5P STD
                () -> MainActivity.mSwitchView.mLobby != null));
        Harness.pump(1500);
        return a;
    }

    /** The server's account of this name, with a nickname. */
    public static GameServerStandIn.Account account(String user) {
        return GameServerStandIn.accounts.computeIfAbsent(user, u -> {
            GameServerStandIn.Account a = new GameServerStandIn.Account(u, "pass11");
            a.nickname = "N" + u;
            return a;
        });
    }

    static void menu(int row) {
        Harness.tap(650, 363); // MENU
        Harness.tap(180, 45 + 57 * row);
    }

    /** Taps outside the dialog on top, as a user closes it. */
    static void outside() {
        Harness.tap(790, 470);
    }

    @Test
    public void lobbyMenuOpensItsScreens() throws Exception {
        toLobby("menu1");
        menu(0);
        assertTrue(MainActivity.GameSetting.isShowing());
        outside();
        assertFalse(MainActivity.GameSetting.isShowing());
        menu(2);
        assertTrue(MainActivity.pd.isShowing());
        outside();
        assertFalse(MainActivity.pd.isShowing());
        QuestDialog quests = MainActivity.mSwitchView.mDealLogicFrame.mQuestDialog;
        menu(3);
        assertTrue(quests.isShowing());
        outside();
        assertFalse(quests.isShowing());
        menu(4); // no achievements yet
        assertEquals("您没有任何战功！", ShadowToast.getTextOfLatestToast());
        menu(5);
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help instanceof HelpDialog && help.isShowing());
    }

    @Test
    public void settingsAreSavedAndApplied() throws Exception {
        toLobby("set1");
        menu(0);
        Harness.tap(167, 62); // 静音
        assertTrue(MainActivity.silentFlag);
        assertEquals("true", ConfigAbout.Readconfig("Silence"));
        Harness.tap(167, 62);
        assertFalse(MainActivity.silentFlag);
        assertEquals("false", ConfigAbout.Readconfig("Silence"));
        Harness.tap(380, 316); // the music volume, far right
        int music = Integer.parseInt(ConfigAbout.Readconfig("Music"));
        assertTrue(music > 80);
        assertEquals(music, MainActivity.GameSetting.getMusicValue());
        Harness.tap(230, 234); // 等级匹配
        assertEquals("true", ConfigAbout.Readconfig("LevelMatch"));
        assertTrue(MainActivity.GameSetting.getLevelMatch());
        outside();
        // reopened, the dialog shows what was saved
        menu(0);
        assertTrue(MainActivity.GameSetting.getLevelMatch());
        assertEquals(music, MainActivity.GameSetting.getMusicValue());
    }

    @Test
    public void questsListAcceptAndClaim() throws Exception {
        GameServerStandIn.Account a = account("quest1");
        a.tasksDone.add(1);
        a.tasks.put(2, new int[] { 2 }); // the second quest taken, two of its three wins reached
        account("quest2");
        toLobby("quest1");
        LobbySteps.winAGame("Nquest1", "quest2", "pass11");
        DealLogicFrame df = MainActivity.mSwitchView.mDealLogicFrame;
        menu(3);
        // the list: the taken quest, its condition met with the game won; the first one is done
        assertEquals(97, df.getTaskById(1).state);
        assertEquals(3, df.getTaskById(2).vConditionReq.firstElement().nCurrentCout);
        assertFalse(df.getTaskById(3).bShowQuest);
        Harness.tap(432, 81); // CLAIM
        assertTrue(Harness.waitFor(() -> df.getTaskById(2).state == 97, 30000));
        assertEquals("完成任务【赢得三局游戏。】,获得手气卡", ShadowToast.getTextOfLatestToast());
        assertTrue(Harness.waitFor(() -> df.getGoodsByName("手气卡") != null, 30000));
        // the next quest is offered in its place
        assertTrue(Harness.waitFor(() -> df.getTaskById(3).bShowQuest, 30000));
        assertEquals(1, df.getTaskById(3).nQuestType);
        Harness.pump(500);
        Harness.tap(432, 81); // ACCEPT
        assertTrue(Harness.waitFor(() -> df.getTaskById(3).state == 2, 30000));
        assertEquals(0, df.getTaskById(3).nQuestType);
    }

    @Test
    public void playerDetailsAndAchievement() throws Exception {
        GameServerStandIn.Account a = account("ach1");
        a.achievements.add(1);
        a.achievements.add(3);
        account("ach2");
        toLobby("ach1");
        LobbySteps.winAGame("Nach1", "ach2", "pass11");
        Harness.tap(670, 80); // the head
        assertTrue(Harness.waitFor(() -> UserDetailInfo.ubd != null && MainActivity.myAhievement != null
                && MainActivity.myAhievement.size() == 2, 30000));
        assertEquals("Nach1", UserDetailInfo.ubd.nickname);
        // the identity games: the one won, a win rate of 100%
        assertEquals(1, UserDetailInfo.ubd.mShenFenItem.win_count);
        assertEquals(0, UserDetailInfo.ubd.mShenFenItem.lost_count);
        assertEquals(100, UserDetailInfo.ubd.wpctshenfen);
        assertEquals(15, MainActivity.sumpoint); // 5 and 10 points
        Harness.tap(108, 220); // MERIT
        assertTrue(MainActivity.Achievement.isShowing());
        Harness.tap(182, 97); // the second one
        Harness.tap(135, 381); // OK
        assertTrue(Harness.waitFor(() -> MainActivity.MySelfData.cur_achid == 3, 30000));
        assertEquals("设置战功成功", ShadowToast.getTextOfLatestToast());
        assertEquals(3, MainActivity.myUsingAchieve.ID);
    }

    @Test
    public void bagUseItemAndHideWarrior() throws Exception {
        GameServerStandIn.Account a = account("bag1");
        a.goods.add(new int[] { 2, 100701, 1 }); // a rename card
        a.warriors.put(2, 0);
        a.warriors.put(4, 0);
        toLobby("bag1");
        menu(2);
        Harness.tap(200, 138); // the rename card
        Harness.tap(80, 381); // 使用
        Harness.tap(185, 115);
        Harness.text("Renamed");
        Harness.tap(112, 202); // OK
        DealLogicFrame df = MainActivity.mSwitchView.mDealLogicFrame;
        assertTrue(Harness.waitFor(() -> "Renamed".equals(MainActivity.MySelfData.nickname), 30000));
        assertEquals("修改昵称成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Harness.waitFor(() -> df.getGoodsByName("改名卡") == null, 30000));
        // the warriors: hide one, then show it again
        Harness.tap(370, 46); // 武将
        Harness.tap(200, 96); // the first, 关羽
        Harness.tap(80, 381); // 隐藏
        assertTrue(Harness.waitFor(() -> df.shield_ids != null && df.shield_ids.contains(2), 30000));
        assertEquals("关闭武将 [关羽] 成功", ShadowToast.getTextOfLatestToast());
        Harness.tap(80, 381); // 显示
        assertTrue(Harness.waitFor(() -> !df.shield_ids.contains(2), 30000));
        assertEquals("打开武将 [关羽] 成功", ShadowToast.getTextOfLatestToast());
    }
}

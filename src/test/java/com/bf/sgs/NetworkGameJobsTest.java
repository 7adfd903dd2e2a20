package com.bf.sgs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.hdexp.tesu.R;
import com.bf.sgs.view.LobbySteps;
import com.bf.sgs.view.LoginEntryJobsTest;
import com.bf.sgs.view.SwitchView;
import gameserver.GameServerStandIn;
import httpstub.HttpStandIn;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * In-game jobs of a network game: a five-player table whose one player is the user; the
 * server's robots take the other seats when it starts. Taps go where GameTable's hit tests put its
 * buttons (the game view draws nothing here).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NetworkGameJobsTest {
    GameTable gt;
    /** The in-game taps of the single-player tests, on this table. */
    final SingleGameTest steps = new SingleGameTest();

    @After
    public void close() {
        Harness.stop();
    }

    /** Logs in, sits at the lobby's first table, which starts with robots, and takes a character. */
    void enterGame(String nick, int... redealCards) throws Exception {
        LobbySteps.freshServer();
        Paths.loginAs(nick);
        // the quick-buy list comes from the shop after the login; a player offered the redeal card has it by then
        assertTrue(Harness.waitFor(() -> MainActivity.mSwitchView.mDealLogicFrame.getQuickBuyGoodsByType(1003) != null, 30000));
        if (redealCards.length > 0) {
            GameServerStandIn.giveGoods(nick.toLowerCase(), 100301, redealCards[0]);
        }
        assertTrue(Harness.tapUntil(() -> Harness.tap(540, 147), // 5P STD
                () -> MainActivity.mSwitchView.currentView == SwitchView.LOBBYVIEW));
        Harness.pump(1100);
        assertTrue(Harness.tapUntil(() -> Harness.tap(300, 82), // the first table
                () -> MainActivity.mSwitchView.currentView == SwitchView.TABLEINSIDEVIEW));
        // the master starts with empty seats, as the server lets it
        assertTrue(GameServerStandIn.startGame(GameServerStandIn.accounts.get(nick.toLowerCase()).table));
        gt = Harness.activity.mGameTable;
        steps.gt = gt;
        assertTrue(Harness.waitFor(() -> gt.selCharFlag, 30000));
        // a character of a country: a god's is asked its country first, and that choice covers the redeal offer's buttons
        int tile = steps.firstTile();
        while (gt.selChar[tile].GetCharacterCountry() > 4) {
            tile++;
        }
        steps.pickCharacter(tile);
        // after the deal the player is offered the redeal card, its time bar running (a pick the
        // program missed is made by the server when the choice's 15 s are over)
        assertTrue(Harness.waitFor(() -> GameTable.s_status == 4 && gt.m_shouqiFlag && gt.timeFlag, 40000));
    }

    List<Integer> hand() {
        List<Integer> ids = new ArrayList<>();
        for (PlayCard c : GameTable.m_me.m_handCardList) {
            ids.add(c.GetCardId());
        }
        return ids;
    }

    /** The redeal card during the deal: four cards back, four new ones, one card used. */
    @Test
    public void redealCardDealsTheHandAgain() throws Exception {
        enterGame("Rea", 1);
        List<Integer> before = hand();
        assertEquals(4, before.size());
        steps.tapConfirm();
        assertTrue(Harness.waitFor(() -> "手气卡使用成功".equals(ShadowToast.getTextOfLatestToast()), 30000));
        // four new cards (and, if the player's turn began, two more)
        List<Integer> after = hand();
        assertTrue(after.size() >= 4 && after.stream().noneMatch(before::contains));
        assertEquals(0, MainActivity.mSwitchView.mDealLogicFrame.getGoodsByName("手气卡").count);
        // a card given again once the last is used up stays in the bag
        GameServerStandIn.giveGoods("rea", 100301, 1);
        assertTrue(Harness.waitFor(() -> MainActivity.mSwitchView.mDealLogicFrame.getGoodsByName("手气卡") != null
                && MainActivity.mSwitchView.mDealLogicFrame.getGoodsByName("手气卡").count == 1, 30000));
    }

    /** Without the redeal card: the quick buy pays with the shop's currency, then the hand is dealt again. */
    @Test
    public void redealCardBoughtByQuickBuy() throws Exception {
        enterGame("Quin");
        List<Integer> before = hand();
        int money = HttpStandIn.wallet("quin").yuanbao;
        assertTrue(MainActivity.mSwitchView.mDealLogicFrame.needQuickBuy(1003));
        steps.tapConfirm();
        boolean redealt = Harness.waitFor(() -> "手气卡使用成功".equals(ShadowToast.getTextOfLatestToast()), 30000);
        assertTrue(ShadowToast.getTextOfLatestToast() + ", " + HttpStandIn.wallet("quin").yuanbao, redealt);
        assertTrue(hand().stream().noneMatch(before::contains));
        assertEquals(money - 2, HttpStandIn.wallet("quin").yuanbao);
        assertEquals(0, MainActivity.mSwitchView.mDealLogicFrame.getGoodsByName("手气卡").count);
    }

    /** With neither the redeal card nor the currency for it: the prompt says so, and a confirm asks nothing of the server. */
    @Test
    public void redealCardNeitherOwnedNorAffordable() throws Exception {
        HttpStandIn.wallet("nina").yuanbao = 0;
        enterGame("Nina");
        assertTrue(Harness.waitFor(() -> gt.szmsg.endsWith("(当前为0张)"), 30000));
        List<Integer> before = hand();
        steps.tapConfirm();
        assertEquals("道具『手气卡』不足", ShadowToast.getTextOfLatestToast());
        assertFalse(gt.m_flagText);
        Harness.pump(1000);
        assertTrue(hand().containsAll(before));
    }

    /** Auto-play from the menu bar; the engine plays the player's turn; the pin's slide ends it. */
    @Test
    public void autoPlayOnAndOff() throws Exception {
        enterGame("Otto");
        steps.menu(gt.mIGMenu.mBtnTuoguan);
        assertEquals(1, gt.mIGMenu.mBtnTuoguan.getState());
        assertEquals(1, gt.mTGpin.getState());
        // the server's echo: the redeal offer goes, as the seat is played for the player now
        assertTrue(Harness.waitFor(() -> !gt.m_shouqiFlag, 30000));
        int me = GameTable.GetMySeatId();
        assertTrue(Harness.waitFor(() -> GameTable.m_curSeatId == me && GameTable.m_gameState == 4, 60000));
        // a turn the player leaves alone lasts 15 s; the engine ends this one sooner, in at most
        // seven moves two seconds apart (six cards and the end)
        assertTrue(Harness.waitFor(() -> GameTable.m_curSeatId != me, 14500));

        int bgW = CharMap.getWidth(1570), bgH = CharMap.getHeight(1570), y = gt.sHeight - bgH / 2;
        SingleGameTest.slide(gt.sWidth - bgW + 12, y, gt.sWidth - 2, y);
        assertEquals(0, gt.mTGpin.getState());
        assertEquals(1, GameTable.m_me.m_isState);
        // the server's echo: the menu's button shows auto-play off again
        assertTrue(Harness.waitFor(() -> gt.mIGMenu.mBtnTuoguan.getState() == 0, 30000));
    }

    /** The text of the chat bubble over a player (the last one shown), or null. */
    static String bubble(Player p) throws ReflectiveOperationException {
        if (p.mChatDlg == null) {
            return null;
        }
        java.lang.reflect.Field view = p.mChatDlg.getClass().getDeclaredField("mView");
        view.setAccessible(true);
        Object v = view.get(p.mChatDlg);
        java.lang.reflect.Field list = v.getClass().getDeclaredField("mList");
        list.setAccessible(true);
        return String.join("", (List<String>) list.get(v));
    }

    /** Waits until the bubble over the player has shown the text. */
    static boolean bubbleShows(String text) {
        return Harness.waitFor(() -> {
            try {
                return text.equals(bubble(GameTable.m_me));
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }, 10000);
    }

    /** Taps a row of the chat's phrases and waits for the chat to close, as it does on a phrase. */
    void tapRow(ListView phrases, int k) {
        Harness.tapView(phrases.getChildAt(k - phrases.getFirstVisiblePosition()));
        assertTrue(Harness.waitFor(() -> !gt.mChatDlg.isShowing(), 30000));
    }

    /** Opens the chat from the menu bar (again when it did not open, as a user would); answers its window. */
    View openChat() {
        for (int i = 0; i < 3 && !gt.mChatDlg.isShowing(); i++) {
            steps.menu(gt.mIGMenu.mBtnChat);
            Harness.waitFor(gt.mChatDlg::isShowing, 3000);
        }
        View w = gt.mChatDlg.getWindow().getDecorView();
        assertTrue(Harness.waitFor(() -> LoginEntryJobsTest.find(w, ListView.class).getChildCount() > 0, 30000));
        return w;
    }

    /** A phrase (with its voice) and a face at the table, and the ten seconds between two messages. */
    @Test
    public void chatAtTheTable() throws Exception {
        enterGame("Cleo");
        steps.tapCancel(); // no redeal
        assertFalse(gt.m_shouqiFlag);
        // the chat's phrases: the warrior's skill lines first, then the common ones, each with a voice
        View chat = openChat();
        List<com.bf.sgs.ui.InstantListElement> list = gt.mChatDlg.getInstantList();
        int k = 0;
        while (list.get(k).type != 1) {
            k++;
        }
        ListView phrases = LoginEntryJobsTest.find(chat, ListView.class);
        phrases.setSelection(k);
        Harness.pump(300);
        tapRow(phrases, k);
        long sent = com.bf.sgs.ui.Chat.s_timeLastSent;

        // another message within ten seconds is refused
        ListView shown = LoginEntryJobsTest.find(openChat(), ListView.class);
        tapRow(shown, shown.getFirstVisiblePosition());
        assertEquals("聊得太欢了，歇口气再发吧。", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, com.bf.sgs.ui.Chat.s_timeLastSent);

        com.bf.sgs.ui.InstantListElement phrase = list.get(k);
        assertTrue(bubbleShows(phrase.text));
        int voice = (GameTable.m_me.GetCharacterGender() == 1 ? R.raw.m0 : R.raw.f0) + phrase.id;
        assertTrue(GameTable.m_me.mSoundList.contains(voice));

        // a face from the faces tab, sent with the send button once the ten seconds are over
        assertTrue(Harness.waitFor(() -> System.currentTimeMillis() - com.bf.sgs.ui.Chat.s_timeLastSent > 10000, 30000));
        View again = openChat();
        Harness.tap(85, 350); // the dialog lies at the top left: its faces tab (90x36 at 40,332)
        GridView faces = LoginEntryJobsTest.find(again, GridView.class);
        assertTrue(Harness.waitFor(() -> faces.isShown() && faces.getChildCount() > 0, 30000));
        Harness.tapView(faces.getChildAt(0));
        assertTrue(Harness.waitFor(() -> "#11".equals(LoginEntryJobsTest.find(again, EditText.class).getText().toString()), 30000));
        Harness.tap(532, 66); // SEND (at 492,56)
        assertTrue(bubbleShows("#11"));
    }
}

package com.bf.sgs.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.view.KeyEvent;
import com.bf.sgs.Def;
import com.bf.sgs.Harness;
import com.bf.sgs.Paths;
import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.common.XmlReader;
import com.bf.sgs.hdexp.MainActivity;
import gameserver.GameServerStandIn;
import httpstub.HttpStandIn;
import java.io.FileOutputStream;
import java.util.Vector;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Picking the area, logging in, saved accounts, guests, creating the role, choosing a mode and a
 * channel, and the way back out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginTest {
    @Test
    public void newAccountCreatesItsRoleAndEntersTheFreeChannel() throws Exception {
        // in the area with activities the role dialog's second page asks for the city and birthday
        Paths.toLoginEntry(190);
        Paths.login("ann", "pw");
        Paths.waitForRoleDialog();
        Paths.createRole("Ann");
        pick(150, 180, 2); // 浙江省
        pick(340, 180, 1); // its second city
        pick(150, 255, 1); // 1941
        pick(280, 255, 1); // 2月
        pick(400, 255, 2); // 3日
        Harness.tap(112, 322); // OK
        assertTrue("mode select", Harness.waitFor(() -> Paths.view() == 2, 30000));
        GameServerStandIn.Account ann = GameServerStandIn.accounts.get("ann");
        assertEquals(3301, ann.city);
        assertEquals("19410203", ann.birthday);
        assertEquals(3301, MainActivity.MySelfData.City);
        Harness.pump(500);
        assertTrue("lobby", Harness.tapUntil(() -> Harness.tap(540, 147), // 5P STD
                () -> MainActivity.mSwitchView.currentView == SwitchView.LOBBYVIEW));
        assertEquals("ann", MainActivity.m_tempStr_3);
        assertEquals("Ann", MainActivity.MySelfData.nickname);
        assertTrue("user record read", MainActivity.MySelfData.nickname_usertempid > 0);
        // the five-player identity mode; its advanced channel needs level 20, so the free one
        assertEquals(5, MainActivity.m_CurrentInModeInfo.getModel());
        assertEquals(3, MainActivity.m_CurrentInModeInfo.getSection());
        assertEquals(SwitchView.LOBBYVIEW, MainActivity.mSwitchView.currentView);
    }

    @Test
    public void areaSetsTheServerAndEmptyFieldsOrAWrongPasswordAreRefused() throws Exception {
        Paths.player("Eve", "right");
        Paths.toLoginEntry();
        assertEquals("127.0.0.1", Def.IP);
        assertEquals(HttpStandIn.gamePort, Def.PORT);
        assertEquals(10087, Def.GAMEVRESION);
        assertEquals(1, MainActivity.selectAreaID);

        Harness.tap(615, 175); // ENTER with both fields empty
        assertEquals("用户名或密码不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(MainActivity.mSwitchView.msgframe.m_bServiceStop);

        Harness.pump(3000); // ENTER takes taps again after 3 s
        Paths.login("eve", "wrong");
        assertTrue(Harness.waitFor(() -> "密码错误！".equals(Paths.prompt()), 30000));
        assertFalse("disconnected", MainActivity.mSwitchView.msgframe.m_bServiceStop);
        assertEquals(1, Paths.view());
    }

    @Test
    public void aTakenNicknameIsRefusedAndCancelLogsOut() throws Exception {
        Paths.player("Gus", "pw");
        Paths.toLoginEntry();
        Paths.login("hal", "pw");
        Paths.waitForRoleDialog();
        Paths.createRole("Gus");
        assertTrue(Harness.waitFor(() -> "昵称已存在，请重新输入！".equals(ShadowToast.getTextOfLatestToast()), 30000));
        assertTrue("role dialog still open", ShadowDialog.getLatestDialog().isShowing());

        Harness.tap(305, 322); // CANCEL
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse("disconnected", MainActivity.mSwitchView.msgframe.m_bServiceStop);
        assertFalse(Def.isAutoLogin);
        assertEquals(1, Paths.view());
    }

    @Test
    public void savedAccountsArePickedDeletedAndLoggedInAutomatically() throws Exception {
        Paths.player("Jon", "pw2");
        Paths.player("Ida", "pw");
        Paths.toLoginEntry();
        Login_Entry entry = MainActivity.mSwitchView.mLoginModule.mLoginEntry;
        assertEquals(null, entry.m_accountInfo);
        Paths.login("jon", "pw2");
        backToEntryFromModeSelect();
        clearField(180, 3);
        clearField(232, 3);
        Paths.login("ida", "pw");
        backToEntryFromModeSelect();
        entry = MainActivity.mSwitchView.mLoginModule.mLoginEntry;
        assertEquals("ida", entry.UserName.getText().toString());
        assertEquals("pw", entry.PassWord.getText().toString());

        Harness.tap(525, 178); // the saved accounts: jon, ida
        Harness.tap(30, 106); // pick jon
        assertEquals("jon", entry.UserName.getText().toString());
        assertEquals("pw2", entry.PassWord.getText().toString());
        Harness.tap(525, 178);
        Harness.tap(403, 139); // delete ida
        Harness.tap(217, 163); // close the list
        assertEquals(1, entry.m_accountInfo.size());

        Harness.tap(400, 447); // QUIT to the area list, then the area again: jon logs in by himself
        assertTrue(Harness.waitFor(() -> Paths.view() == 0, 30000));
        Harness.pump(500);
        Harness.tap(560, 145);
        assertTrue(Harness.waitFor(() -> Paths.view() == 2, 30000));
        assertEquals("已登录账号：jon", ShadowToast.getTextOfLatestToast());
        assertEquals("Jon", MainActivity.MySelfData.nickname);
    }

    @Test
    public void aGuestLogsInThenLeavesTheLobbyAndLogsOut() throws Exception {
        Paths.toLoginEntry();
        Harness.tap(725, 175); // GUEST
        Harness.tap(112, 187); // OK
        assertTrue(Harness.waitFor(() -> Paths.view() == 2, 30000));
        assertTrue(Login.bIsTouristLogin);
        assertEquals("已登录账号：游客账号", ShadowToast.getTextOfLatestToast());
        assertTrue("made-up role", MainActivity.MySelfData.nickname.length() > 0);
        assertEquals("a guest is not saved", null, MainActivity.mSwitchView.mLoginModule.mLoginEntry.m_accountInfo);
        Harness.pump(500);
        assertTrue(Harness.tapUntil(() -> Harness.tap(540, 147), // 5P STD
                () -> MainActivity.mSwitchView.currentView == SwitchView.LOBBYVIEW));
        Harness.pump(500);

        ButtonFrame back = MainActivity.mSwitchView.mLobby.button_Back;
        Harness.tap(back.getPos_x() + back.getWidth() / 2, back.getPos_y() + back.getHeight() / 2); // BACK, then OK
        Harness.tap(112, 187);
        assertTrue(Harness.waitFor(() -> Paths.view() == 2, 30000));
        assertEquals(SwitchView.LOGINVIEW, MainActivity.mSwitchView.currentView);
        assertTrue("still connected", MainActivity.mSwitchView.msgframe.m_bServiceStop);
        Harness.pump(500);
        Harness.tap(737, 447); // BACK logs out
        assertTrue(Harness.waitFor(() -> Paths.view() == 1, 30000));
        assertFalse("disconnected", MainActivity.mSwitchView.msgframe.m_bServiceStop);
        assertFalse(Def.isAutoLogin);
    }

    /** A channel listed under a disabled mode of a downloaded Modes.xml is offered under no other mode. */
    @Test
    public void aDisabledModesChannelsAreLeftOut() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        try (FileOutputStream out = app.openFileOutput("Modes.xml", 0)) {
            out.write(("<Modes><GameModel Enable=\"1\" ModelClass=\"1\" Model=\"5\" ModelDesc=\"5\"><SectionS Enable=\"1\" Section=\"2\"/></GameModel>"
                    + "<GameModel Enable=\"0\" ModelClass=\"1\" Model=\"1\" ModelDesc=\"8\"><SectionS Enable=\"1\" Section=\"3\"/></GameModel></Modes>")
                    .getBytes("UTF-8"));
        }
        MainActivity.mSgsModeInfo = new Vector<>();
        new XmlReader(app, "Modes.xml", 3);
        assertEquals(1, MainActivity.mSgsModeInfo.size());
        assertEquals(1, MainActivity.mSgsModeInfo.get(0).SectionVec.size());
        assertEquals(2, MainActivity.mSgsModeInfo.get(0).SectionVec.get(0).nSection);
    }

    /** Taps a picker of the role dialog's second page, then row k of the list it opens. */
    static void pick(int x, int y, int k) {
        Harness.tap(x, y);
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(Harness.waitFor(() -> list.isShowing() && list.getListView().getChildCount() > k, 30000));
        Harness.tapView(list.getListView().getChildAt(k));
        // the list runs the click after the row's pressed state shows, then closes
        assertTrue(Harness.waitFor(() -> !list.isShowing(), 30000));
    }

    /** Waits for the mode select, then its BACK logs out to the login entry. */
    static void backToEntryFromModeSelect() {
        assertTrue("mode select", Harness.waitFor(() -> Paths.view() == 2, 30000));
        Harness.pump(500);
        Harness.tap(737, 447);
        Paths.waitForEntry();
    }

    /** Taps the login entry's field at height y and deletes n characters. */
    static void clearField(int y, int n) {
        Harness.tap(450, y);
        for (int i = 0; i < n; i++) {
            Harness.key(KeyEvent.KEYCODE_DEL);
        }
    }
}

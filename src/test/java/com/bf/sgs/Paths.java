package com.bf.sgs;

import static org.junit.Assert.assertTrue;

import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.view.SwitchView;
import org.robolectric.shadows.ShadowToast;

/**
 * The usual ways into the program for the tests, driven as a user would at 800x480: start, pick
 * the area, log in, create the role and enter a channel. Each step waits for the program's own state.
 */
public class Paths {
    /** Starts the program and taps through to the login entry of the stand-in's area. */
    public static MainActivity toLoginEntry() throws Exception {
        MainActivity a = Harness.start();
        Harness.toAreaList();
        Harness.pump(200);
        Harness.tap(560, 145); // "Area 1"
        assertTrue("login entry", Harness.waitFor(() -> view() == 1, 20000));
        Harness.pump(500);
        return a;
    }

    /** Types account and password into the login entry and taps ENTER. */
    public static void login(String account, String password) {
        Harness.tap(420, 180);
        Harness.text(account);
        Harness.tap(420, 232);
        Harness.text(password);
        Harness.tap(615, 175);
    }

    /** Fills the role dialog (man, nickname) and taps OK. */
    public static void createRole(String nickname) {
        Harness.tap(210, 162);
        Harness.tap(235, 242);
        Harness.text(nickname);
        Harness.tap(112, 322);
    }

    /** From the start to the mode select with a new account: login name lower case, nickname name. */
    public static MainActivity toModeSelect(String name) throws Exception {
        MainActivity a = toLoginEntry();
        login(name.toLowerCase(), "pw");
        assertTrue("logged in", Harness.waitFor(
                () -> ("已登录账号：" + name.toLowerCase()).equals(ShadowToast.getTextOfLatestToast()), 30000));
        Harness.pump(500);
        createRole(name);
        assertTrue("mode select", Harness.waitFor(() -> view() == 2, 30000));
        Harness.pump(500);
        return a;
    }

    /** From the start into the first channel of the five-player identity mode, a new account. */
    public static MainActivity toLobby(String name) throws Exception {
        MainActivity a = toModeSelect(name);
        Harness.tap(540, 147); // 5P STD
        assertTrue("lobby", Harness.waitFor(() -> MainActivity.mSwitchView.currentView == SwitchView.LOBBYVIEW, 30000));
        Harness.pump(500);
        return a;
    }

    /** DealLogicFrame's screen: 0 area list, 1 login entry, 2 mode select, lower in the lobby and beyond. */
    static int view() {
        return MainActivity.mSwitchView.mDealLogicFrame.currentView;
    }
}

package com.bf.sgs;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import com.bf.sgs.dialog.CreatRole;
import com.bf.sgs.dialog.PromptDialog;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.view.SwitchView;
import gameserver.GameServerStandIn;
import org.robolectric.shadows.ShadowDialog;

/**
 * The usual ways into the program for the tests, driven as a user would at 800x480: start, pick
 * the area, log in, create the role and enter a channel. Each step waits for the program's own state.
 */
public class Paths {
    /** Starts the program and taps through to the login entry of the stand-in's area. */
    public static MainActivity toLoginEntry() throws Exception {
        return toLoginEntry(145); // "Area 1"
    }

    /** The same into the area of the row at height y ("Area 1" at 145, "Area 2", with activities, at 190). */
    public static MainActivity toLoginEntry(int y) throws Exception {
        MainActivity a = Harness.start();
        Harness.toAreaList();
        Harness.pump(200);
        assertTrue("login entry", Harness.tapUntil(() -> Harness.tap(560, y), Paths::entryShown));
        return a;
    }

    /** Waits until the login entry's fields show (at the end of its animation), so taps reach them. */
    public static void waitForEntry() {
        assertTrue("login entry", Harness.waitFor(Paths::entryShown, 30000));
    }

    static boolean entryShown() {
        return view() == 1 && Harness.roots().stream().anyMatch(Paths::accountField);
    }

    static boolean accountField(View v) {
        if (v instanceof EditText && v.isShown() && "请输入您的帐号".equals(String.valueOf(((EditText) v).getHint()))) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (accountField(((ViewGroup) v).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    /** Types account and password into the login entry and taps ENTER. */
    public static void login(String account, String password) {
        type(420, 180, account);
        type(420, 232, password);
        Harness.tap(615, 175);
    }

    /** Taps a text field until it has the cursor (a user looks for it), then types into it. */
    static void type(int x, int y, String s) {
        assertTrue("field at " + x + "," + y, Harness.tapUntil(() -> Harness.tap(x, y), () -> {
            for (View root : Harness.roots()) {
                View f = root.findFocus();
                if (f instanceof EditText) {
                    int[] at = new int[2];
                    f.getLocationOnScreen(at);
                    return x >= at[0] && x < at[0] + f.getWidth() && y >= at[1] && y < at[1] + f.getHeight();
                }
            }
            return false;
        }));
        Harness.text(s);
    }

    /** Waits for the role dialog a login without a role gets. */
    public static void waitForRoleDialog() {
        assertTrue("role dialog", Harness.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CreatRole
                && ShadowDialog.getLatestDialog().isShowing(), 30000));
        Harness.pump(300);
    }

    /** Fills the role dialog (man, nickname) and taps OK (NEXT where the area has activities). */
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
        waitForRoleDialog();
        createRole(name);
        assertTrue("mode select", Harness.waitFor(() -> view() == 2, 30000));
        Harness.pump(500);
        return a;
    }

    /** From the start to the mode select as an account the server knows, with its role (see player). */
    public static MainActivity loginAs(String nickname) throws Exception {
        player(nickname, "pw");
        MainActivity a = toLoginEntry();
        login(nickname.toLowerCase(), "pw");
        assertTrue("mode select", Harness.waitFor(() -> view() == 2, 30000));
        Harness.pump(500);
        return a;
    }

    /** From the start into the first channel of the five-player identity mode, a new account. */
    public static MainActivity toLobby(String name) throws Exception {
        MainActivity a = toModeSelect(name);
        assertTrue("lobby", Harness.tapUntil(() -> Harness.tap(540, 147), // 5P STD
                () -> MainActivity.mSwitchView.currentView == SwitchView.LOBBYVIEW));
        Harness.pump(500);
        return a;
    }

    /** An account the game server already knows, with its role: login name lower case, nickname as given. */
    public static void player(String nickname, String password) {
        GameServerStandIn.Account a = new GameServerStandIn.Account(nickname.toLowerCase(), password);
        a.nickname = nickname;
        GameServerStandIn.accounts.put(a.name, a);
    }

    /** DealLogicFrame's screen: 0 area list, 1 login entry, 2 mode select, lower in the lobby and beyond. */
    public static int view() {
        return MainActivity.mSwitchView.mDealLogicFrame.currentView;
    }

    /** The text of the newest prompt dialog while it shows. */
    public static String prompt() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (!(d instanceof PromptDialog) || !d.isShowing()) {
            return null;
        }
        try {
            java.lang.reflect.Field f = PromptDialog.class.getDeclaredField("sContent");
            f.setAccessible(true);
            return (String) f.get(d);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

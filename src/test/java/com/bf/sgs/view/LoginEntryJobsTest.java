/*
 * Robolectric tests that start the program at the login entry and drive it with screen taps and
 * keys, checking registration, feedback, the partner web page, the move of saved accounts to a new
 * table, and quitting. Each test first reaches the entry through Paths.toLoginEntry. login() reads
 * the login module from the static switch view, and find walks a view tree for the first view of a
 * given type.
 */
package com.bf.sgs.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import com.bf.sgs.Harness;
import com.bf.sgs.Paths;
import com.bf.sgs.hdexp.MainActivity;
import com.umeng.fb.FeedbackAgent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** The jobs of the login entry that need no login: register, feedback, partner page, quit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginEntryJobsTest {

    /**
     * Reads the static MainActivity.mSwitchView, so it is only meaningful once the login entry has
     * been reached.
     */
    static Login login() {
        return MainActivity.mSwitchView.mLoginModule;
    }

    @Test
    public void registerAnAccountAndLogInWithIt() throws Exception {
        Paths.toLoginEntry();
        Harness.tap(400, 397); // REGISTER
        Harness.tap(155, 318); // personal account
        Harness.tap(260, 115);
        Harness.text("newuser7");
        Harness.tap(260, 182);
        Harness.text("secret7");
        Harness.tap(260, 250);
        Harness.text("secret7");
        Harness.tap(150, 318); // confirm
        // Polls for up to 30000 ms until the registered name shows up in MainActivity.m_tempStr_3,
        // which is taken as the sign that registration finished.
        assertTrue(Harness.waitFor(() -> "newuser7".equals(MainActivity.m_tempStr_3), 30000));
        assertEquals("已登录账号：newuser7", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackOpensTheFeedbackScreen() throws Exception {
        Paths.toLoginEntry();
        // The static counter keeps its value across calls, so the test compares against the count
        // before the tap rather than against a fixed number.
        int before = FeedbackAgent.requests;
        Harness.tap(250, 415); // FEEDBACK
        assertNotNull(MainActivity.agent);
        assertEquals(before + 1, FeedbackAgent.requests);
    }

    @Test
    public void partnerPageAndBackToTheEntry() throws Exception {
        Paths.toLoginEntry();
        Harness.tap(550, 415); // MORE
        assertEquals(View.VISIBLE, MainActivity.mViewFlipper.getVisibility());
        WebView page = find(MainActivity.mViewFlipper, WebView.class);
        // The expected address ends with the program's channel number as its c parameter.
        assertEquals("http://mobile.partner.example/hezuo/?c=" + MainActivity.nChannels,
                shadowOf(page).getLastLoadedUrl());
        Harness.tap(60, 30); // 返回
        assertEquals(View.GONE, MainActivity.mViewFlipper.getVisibility());
        assertEquals(Login.View_LoginEntry, MainActivity.mSwitchView.mDealLogicFrame.currentView);
        assertTrue(login().mLoginEntry.getView().isShown());
    }

    /**
     * Searches depth-first: a view is checked before its children, and children in index order, so
     * the first match in that order wins. Returns null when nothing matches, including for a leaf
     * view of another type.
     */
    public static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                T t = find(g.getChildAt(i), type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Accounts saved in the old table all move to the new one when the login entry first opens. */
    @Test
    public void savedAccountsOfTheOldTableAllMoveToTheNewOne() throws Exception {
        // The old table is built before the program starts, so the program finds it when the login
        // entry first opens; mode 0 is the private mode.
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("SgsAndroid.db", 0, null);
        db.execSQL("create table SgsUserTable (name text primary key, pwd text, rempwd integer)");
        for (String name : new String[] {"ann", "bob", "cid"}) {
            db.execSQL("insert into SgsUserTable values (?, ?, ?)", new Object[] {name, "pw", 1});
        }
        db.close();
        Paths.toLoginEntry();
        db = RuntimeEnvironment.getApplication().openOrCreateDatabase("SgsAndroid.db", 0, null);
        // Three rows in the new table, and no sqlite_master entry for the old name, show that
        // every account moved and the old table was dropped.
        try (Cursor moved = db.rawQuery("select name from SgsUserTableAdv order by name", null);
                Cursor old = db.rawQuery("select name from sqlite_master where name = ?", new String[] {"SgsUserTable"})) {
            assertEquals(3, moved.getCount());
            assertEquals(0, old.getCount());
        }
        db.close();
    }

    @Test
    public void backKeyAndConfirmQuitTheApp() throws Exception {
        Paths.toLoginEntry();
        Harness.key(KeyEvent.KEYCODE_BACK);
        // Back alone only opens a confirmation; the activity is finishing only after OK.
        assertFalse(Harness.activity.isFinishing());
        Harness.tap(112, 187); // OK
        assertTrue(Harness.activity.isFinishing());
        // the host then destroys the finished activity, and the program ends its process
        Harness.controller.pause().stop().destroy();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}

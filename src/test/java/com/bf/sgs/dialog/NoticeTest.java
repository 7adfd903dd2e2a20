package com.bf.sgs.dialog;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import com.bf.sgs.Harness;
import com.bf.sgs.Paths;
import gameserver.GameServerStandIn;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** A notice from the server runs across the top of the screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NoticeTest {
    @Test
    public void aServerNoticeRunsAcrossTheTop() throws Exception {
        Paths.loginAs("Ola");
        GameServerStandIn.notice("今晚十点停机维护");
        // shown() is null until the bar appears, so the literal comes first in equals to keep
        // polling without a null check.
        assertTrue(Harness.waitFor(() -> "今晚十点停机维护".equals(shown()), 30000));
        Harness.pump(500);
        // The qualifiers make the screen 800dp wide, and the half-second pump gives the bar time
        // to move its text inside that width.
        assertTrue("it moves", ((GlobalNotic) notice()).nNotice_x < 800);
    }

    static Dialog notice() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // getShownDialogs also lists dialogs that were shown and later dismissed, so isShowing
            // is checked too.
            if (d instanceof GlobalNotic && d.isShowing()) {
                return d;
            }
        }
        return null;
    }

    /** The text the notice bar shows, if it shows. */
    static String shown() {
        GlobalNotic g = (GlobalNotic) notice();
        // Null both when no notice is up and when it has no text yet.
        return g != null && g.sNotice != null ? g.sNotice.string : null;
    }
}

/*
 * Starts the program through Harness and checks its first-run work. This covers the one-time
 * shortcut offer, the Quest.xml download, the area list from the server or the shipped file, the
 * area notices, and the edition offer for one channel. HttpStandIn records each requested path,
 * and requests counts those with a given prefix. Tests compare those counts before and after a
 * second start or a refresh. serveAreas switches the server list off for the fallback test, and
 * close turns it back on after every test.
 */
package com.bf.sgs.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.DialogInterface;
import com.bf.sgs.Harness;
import com.bf.sgs.common.ConfigAbout;
import com.bf.sgs.hdexp.MainActivity;
import httpstub.HttpStandIn;
import java.io.File;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The start: the shortcut offer, Welcome's update download, the area list and its notices. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class StartTest {
    @After
    public void close() {
        Harness.stop();
        HttpStandIn.serveAreas = true;
    }

    static long requests(String path) {
        // The list is locked while it is streamed because HttpStandIn synchronizes on the same
        // list; the prefix match also counts paths that carry a query string.
        synchronized (HttpStandIn.requests) {
            return HttpStandIn.requests.stream().filter(r -> r.startsWith(path)).count();
        }
    }

    @Test
    public void firstStartOffersAShortcutOnce() throws Exception {
        Harness.start();
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(offer.isShowing());
        // Accepting the offer broadcasts the launcher's install intent and stores shortcut=1.
        // After the reset, a second start with that value kept shows no alert at all.
        Harness.tapView(offer.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", sent.getAction());
        assertEquals("1", ConfigAbout.Readconfig("shortcut"));

        ShadowAlertDialog.reset();
        Harness.start();
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void welcomeDownloadsTheNewerQuestFileOnce() throws Exception {
        Harness.start();
        File quest = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Quest.xml");
        // The wait needs both the file and its stored Qmd5; the second start keeps Qmd5, so within
        // 2 s the request count stays as it was.
        assertTrue(Harness.waitFor(() -> quest.length() > 0 && ConfigAbout.Readconfig("Qmd5") != null, 30000));
        assertTrue(new String(Files.readAllBytes(quest.toPath()), "UTF-8").contains("<Task id=\"4\""));
        long fetched = requests("/sgs/2.0/Quest.xml");

        Harness.start();
        Harness.pump(2000);
        assertEquals(fetched, requests("/sgs/2.0/Quest.xml"));
    }

    @Test
    public void areaListComesFromTheServerListAndRefreshes() throws Exception {
        Harness.start();
        Harness.toAreaList();
        assertEquals(2, MainActivity.m_AreaInfo.length); // the second with activities
        assertEquals("127.0.0.1", MainActivity.m_AreaInfo[0].IP);
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "areaInfo_new.txt").exists());

        long asked = requests("/sgs/2.0/serverlist_new.asp");
        // A refresh is detected by identity, because a new array replaces m_AreaInfo; exactly one
        // more list request must have been made.
        Object before = MainActivity.m_AreaInfo;
        Harness.tap(670, 88);
        assertTrue(Harness.waitFor(() -> MainActivity.m_AreaInfo != before, 30000));
        assertEquals(asked + 1, requests("/sgs/2.0/serverlist_new.asp"));
    }

    @Test
    public void areaListFallsBackToTheShippedFile() throws Exception {
        // With serveAreas off, the two areas and the port 41005 come from the shipped file, and no
        // downloaded copy is saved.
        HttpStandIn.serveAreas = false;
        Harness.start();
        Harness.toAreaList();
        assertEquals(2, MainActivity.m_AreaInfo.length); // the second with activities
        assertEquals(41005, MainActivity.m_AreaInfo[0].Port[0]);
        assertFalse(new File(RuntimeEnvironment.getApplication().getFilesDir(), "areaInfo_new.txt").exists());
    }

    @Test
    public void areaListShowsTheNotices() throws Exception {
        Harness.start();
        Harness.toAreaList();
        assertTrue(Harness.waitFor(() -> MainActivity.m_tempStr_GongGao != null, 30000));
        assertTrue(MainActivity.m_tempStr_GongGao.contains("Channel 10065 welcomes you."));
    }

    @Test
    @Config(qualifiers = "w400dp-h240dp-land-mdpi")
    public void aChannelThatAsksIsOfferedTheOtherEdition() throws Exception {
        // The channel goes into the package metadata before start. The program then stores 123
        // under needTuiJian, shows an offer naming the other edition, and makes at least one
        // request under the download path.
        android.content.pm.PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        info.applicationInfo.metaData.putInt("CHANNEL", 10070);
        Harness.start();
        Harness.toAreaList();
        assertTrue(Harness.waitFor(() -> "123".equals(ConfigAbout.Readconfig("needTuiJian")), 30000));
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(offer.isShowing());
        assertTrue(shadowOf(offer).getMessage().toString().contains("普通版本"));
        assertTrue(requests("/download/sgs/android/") > 0);
    }
}

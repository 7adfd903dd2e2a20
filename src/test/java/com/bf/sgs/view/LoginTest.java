package com.bf.sgs.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bf.sgs.Paths;
import com.bf.sgs.hdexp.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Logging in, creating the role, choosing a mode and a channel (jobs 7, 13, 15). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginTest {
    @Test
    public void newAccountCreatesItsRoleAndEntersTheFreeChannel() throws Exception {
        Paths.toLobby("Ann");
        assertEquals("ann", MainActivity.m_tempStr_3);
        assertEquals("Ann", MainActivity.MySelfData.nickname);
        assertTrue("user record read", MainActivity.MySelfData.nickname_usertempid > 0);
        // the five-player identity mode; its advanced channel needs level 20, so the free one
        assertEquals(5, MainActivity.m_CurrentInModeInfo.getModel());
        assertEquals(3, MainActivity.m_CurrentInModeInfo.getSection());
        assertEquals(SwitchView.LOBBYVIEW, MainActivity.mSwitchView.currentView);
    }
}

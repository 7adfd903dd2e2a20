package com.bf.sgs.hdexp;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import org.robolectric.RuntimeEnvironment;
import com.bf.sgs.hdexp.tesu.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The chat voices are played as R.raw.m0 + id and R.raw.f0 + id, so their ids must run on in order. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void voiceIdsFollowTheirNumbers() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        for (int id = 0; id < 8; id++) {
            assertEquals("m" + id, res.getResourceEntryName(R.raw.m0 + id));
            assertEquals("f" + id, res.getResourceEntryName(R.raw.f0 + id));
        }
    }
}

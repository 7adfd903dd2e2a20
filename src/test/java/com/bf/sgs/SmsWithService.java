package com.bf.sgs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.telephony.SmsManager;
import java.util.ArrayList;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSmsManager;

/**
 * The host's SMS: Robolectric's device has no SMS service (divideMessage throws). A phone splits the
 * text into parts and, once a part is sent, reports it to the sender's PendingIntent with RESULT_OK.
 * The messages go nowhere. Named in robolectric.properties.
 */
@Implements(SmsManager.class)
public class SmsWithService extends ShadowSmsManager {
    @Implementation
    protected ArrayList<String> divideMessage(String text) {
        ArrayList<String> parts = new ArrayList<>();
        for (int i = 0; i < text.length(); i += 70) {
            parts.add(text.substring(i, Math.min(text.length(), i + 70)));
        }
        return parts;
    }

    @Override
    @Implementation
    protected void sendTextMessage(String to, String center, String text, PendingIntent sent, PendingIntent delivered) {
        super.sendTextMessage(to, center, text, sent, delivered);
        if (sent != null) {
            RuntimeEnvironment.getApplication().sendOrderedBroadcast(shadowOf(sent).getSavedIntent(), null, null, null,
                    Activity.RESULT_OK, null, null);
        }
    }
}

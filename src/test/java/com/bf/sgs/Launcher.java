package com.bf.sgs;

import android.view.KeyEvent;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/**
 * The start command: runs MainActivity as its host would, landscape 800x480, and applies the steps
 * given in -Dsteps="tap 400 240; wait 2000; shot area" or in the file named by -DstepsFile=...
 * (one step a line or separated by ';'): tap X Y, key BACK, text ..., wait MS, shot NAME. After each
 * step it runs an activity the program started, as the system does (Harness.finishStartedActivity).
 * Run: mvn -B test -Dtest=Launcher -Dsteps="..."
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        String steps = System.getProperty("steps", "wait 3000; shot start");
        String file = System.getProperty("stepsFile");
        if (file != null && !file.isEmpty()) {
            steps = new String(Files.readAllBytes(Path.of(file)), StandardCharsets.UTF_8);
        }
        System.out.println("> start MainActivity");
        Harness.start();
        for (String step : steps.split("[;\n]")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            System.out.println("> " + step);
            String[] w = step.split("\\s+", 2);
            String arg = w.length > 1 ? w[1] : "";
            switch (w[0]) {
                case "tap":
                    String[] xy = arg.split("\\s+");
                    Harness.tapHeld(Integer.parseInt(xy[0]), Integer.parseInt(xy[1]));
                    break;
                case "key":
                    Harness.key(KeyEvent.keyCodeFromString("KEYCODE_" + arg.toUpperCase()));
                    break;
                case "text":
                    Harness.text(arg);
                    break;
                case "wait":
                    Harness.pump(Long.parseLong(arg));
                    break;
                case "shot":
                    System.out.println("  wrote " + Harness.shot(arg));
                    break;
                default:
                    System.out.println("  unknown step");
            }
            Harness.finishStartedActivity();
        }
    }
}

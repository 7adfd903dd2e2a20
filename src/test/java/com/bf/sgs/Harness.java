package com.bf.sgs;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import com.bf.sgs.hdexp.MainActivity;
import gameserver.GameServerStandIn;
import httpstub.HttpStandIn;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowUiAutomation;

/**
 * The host's part, for the launcher and the tests: starts the stand-ins, points the proxy setting at
 * the HTTP stand-in, runs MainActivity, keeps the main Looper turning in step with real time, and
 * delivers a user's taps, keys and text to the top window.
 */
public class Harness {
    public static ActivityController<MainActivity> controller;
    public static MainActivity activity;

    /** Starts the stand-ins and MainActivity, and lets the program run for a moment. */
    public static MainActivity start() throws Exception {
        endEarlier();
        startStandIns();
        // Views run their animations to the end as on a device, so the screens' onAnimationEnd runs.
        org.robolectric.shadows.ShadowView.setUseRealViewAnimations(true);
        resetStatics();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        pump(500);
        return activity;
    }

    /** The HTTP and game-server stand-ins on loopback; the server list names the game server's port. */
    static void startStandIns() throws Exception {
        if (gamePort == 0) {
            try {
                gamePort = GameServerStandIn.start(HttpStandIn.gamePort);
            } catch (java.io.IOException taken) {
                gamePort = GameServerStandIn.start(0);
            }
            HttpStandIn.gamePort = gamePort;
        }
        HttpStandIn.start();
    }

    static int gamePort;

    /** The program keeps its screens in statics; a new start begins without them, as a new process does. */
    static void resetStatics() {
        MainActivity.mSwitchView = null;
        MainActivity.mViewFlipper = null;
        // the GL screen loads only from status 0; a test that ended at a table or in a game left it elsewhere
        com.bf.sgs.GameTable.s_status = 0;
        com.bf.sgs.view.Lobby.show_type = 1;
        com.bf.sgs.view.TableInside.changeTable = false;
        com.bf.sgs.common.DealLogicFrame.bSearchRoom = false;
        MainActivity.enterNum = 0;
        MainActivity.creatTableNum = 0;
    }

    private static Bitmap screen;

    /** Turns the main Looper for ms of real time, moving the clock along with it, and draws the windows as a display does. */
    public static void pump(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            draw();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Draws every window into one frame, bottom first; the program's screens advance in their onDraw. */
    static void draw() {
        if (screen == null) {
            screen = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
        }
        android.graphics.Canvas canvas = new android.graphics.Canvas(screen);
        java.util.List<View> list = roots();
        for (int i = list.size() - 1; i >= 0; i--) {
            View v = list.get(i);
            if (v.getWidth() > 0 && v.isShown()) {
                setDrawingTime(v);
                v.draw(canvas);
            }
        }
    }

    /** A frame's drawing time, as the window's frame clock sets it before each draw; animations run on it. */
    static void setDrawingTime(View root) {
        try {
            java.lang.reflect.Field info = View.class.getDeclaredField("mAttachInfo");
            info.setAccessible(true);
            Object attachInfo = info.get(root);
            java.lang.reflect.Field time = attachInfo.getClass().getDeclaredField("mDrawingTime");
            time.setAccessible(true);
            time.setLong(attachInfo, SystemClock.uptimeMillis());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Pumps until cond holds or ms pass; answers whether it held. */
    public static boolean waitFor(BooleanSupplier cond, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            pump(50);
        }
        return true;
    }

    public static void tap(int x, int y) {
        long t = SystemClock.uptimeMillis();
        ShadowUiAutomation.injectInputEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        pump(100);
        ShadowUiAutomation.injectInputEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
        pump(300);
    }

    public static void key(int code) {
        ShadowUiAutomation.injectInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        ShadowUiAutomation.injectInputEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        pump(300);
    }

    /** Types into the focused text field of the top window. */
    public static void text(String s) {
        for (View root : roots()) {
            View f = root.findFocus();
            if (f instanceof EditText) {
                ((EditText) f).append(s);
                break;
            }
        }
        pump(100);
    }

    /** The windows' root views, top one first. */
    public static java.util.List<View> rootsForDump() { return roots(); }

    static java.util.List<View> roots() {
        java.util.List<View> list = new java.util.ArrayList<>();
        android.view.WindowManagerGlobal wm = android.view.WindowManagerGlobal.getInstance();
        for (String name : wm.getViewRootNames()) {
            list.add(0, wm.getRootView(name));
        }
        return list;
    }

    /** Writes the screen, every window on it, to target/screens/NAME.png. */
    public static File shot(String name) throws Exception {
        Bitmap bmp = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(bmp);
        java.util.List<View> list = roots();
        for (int i = list.size() - 1; i >= 0; i--) {
            View v = list.get(i);
            if (v.isShown()) {
                int[] at = new int[2];
                v.getLocationOnScreen(at);
                canvas.save();
                canvas.translate(at[0], at[1]);
                v.draw(canvas);
                canvas.restore();
            }
        }
        File f = new File("target/screens/" + name + ".png");
        f.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return f;
    }

    /** The program of an earlier test ends as its process would; its GL thread would go on changing the statics. */
    static void endEarlier() {
        if (controller != null) {
            // the earlier test's teardown took its receivers, which onPause would unregister, so
            // the GL view is paused directly
            if (controller.get().game != null) {
                controller.get().game.onPause();
            }
            controller = null;
        }
    }
}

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
        startStandIns();
        if (activity != null) {
            // an earlier start in this JVM ends as its process would: its GL thread and socket stop
            activity.game.onPause();
            MainActivity.mSwitchView.msgframe.StopService();
        }
        // Views run their animations to the end as on a device, so the screens' onAnimationEnd runs.
        org.robolectric.shadows.ShadowView.setUseRealViewAnimations(true);
        stop();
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

    /** Closes the running activity, as a user leaving it does, so its GL thread and timers stop; tests call it @After. */
    public static void stop() {
        if (controller != null) {
            if (controller.get().getApplication() == org.robolectric.RuntimeEnvironment.getApplication()) {
                controller.pause().stop().destroy();
            } else {
                // left running by an earlier test: its app is gone, so only its GL thread is stopped
                controller.get().game.onPause();
            }
            controller = null;
            pump(100);
        }
    }

    /** The program keeps its screens in statics; a new start begins without them, as a new process does. */
    static void resetStatics() {
        MainActivity.mSwitchView = null;
        MainActivity.mViewFlipper = null;
        MainActivity.m_AreaInfo = null;
        GameTable.s_status = 0;
        MainActivity.bApnChangeAndBreak = false;
        Def.isAutoLogin = true;
        MainActivity.pd = null;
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
                // what the user saw, for a run that fails
                android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
                System.err.println("waited " + ms + " ms in vain at " + new Throwable().getStackTrace()[1] + ": view "
                        + (MainActivity.mSwitchView == null ? null : MainActivity.mSwitchView.currentView) + ", toast "
                        + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + ", dialog " + (d != null && d.isShowing() ? d : null));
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

    /**
     * Taps as a user does until the screen answers: a tap not answered within ten seconds is made
     * again, and after about 30 s the user gives up. Answers whether the screen answered.
     */
    public static boolean tapUntil(Runnable tap, BooleanSupplier answered) {
        for (int i = 0; i < 3; i++) {
            tap.run();
            if (waitFor(answered, 10000)) {
                return true;
            }
        }
        return false;
    }

    /** Taps the middle of a view, where the user sees it. */
    public static void tapView(View v) {
        waitFor(() -> v.isShown() && v.getWidth() > 0, 5000); // a window just shown is laid out first
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        tap(at[0] + v.getWidth() / 2, at[1] + v.getHeight() / 2);
    }

    /** Answers the first start's shortcut prompt (when asked) and waits for the GL start screen. */
    public static void toStartScreen(boolean shortcut) {
        android.app.AlertDialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        if (d != null && d.isShowing()) {
            tapView(d.getButton(shortcut ? android.content.DialogInterface.BUTTON_POSITIVE
                    : android.content.DialogInterface.BUTTON_NEGATIVE));
        }
        if (!waitFor(() -> GameTable.s_status == 7 && MainActivity.mSwitchView.mLoginModule != null, 40000)) {
            throw new AssertionError("no start screen");
        }
    }

    /** From the start screen, a tap opens the area list, which the server list fills. */
    public static void toAreaList() {
        toStartScreen(false);
        View screen = activity.getWindow().getDecorView();
        for (int i = 0; MainActivity.mSwitchView.mLoginModule.mSelectArea == null; i++) {
            if (i == 6) {
                throw new AssertionError("no area list");
            }
            // a user taps again when the screen did not answer yet
            tap(screen.getWidth() / 2, screen.getHeight() / 2);
            waitFor(() -> MainActivity.mSwitchView.mLoginModule.mSelectArea != null, 15000);
        }
        if (!waitFor(() -> MainActivity.m_AreaInfo != null, 30000)) {
            throw new AssertionError("no area list");
        }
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

    /**
     * The windows' root views, top one first, as the window manager stacks them: by window type (an
     * activity's own window at the bottom, dialogs above it, toasts above those), each type in the
     * order the windows were added.
     */
    static java.util.List<View> roots() {
        java.util.List<View> list = new java.util.ArrayList<>();
        android.view.WindowManagerGlobal wm = android.view.WindowManagerGlobal.getInstance();
        for (String name : wm.getViewRootNames()) {
            list.add(0, wm.getRootView(name));
        }
        list.sort(java.util.Comparator.comparingInt(v -> -((android.view.WindowManager.LayoutParams) v.getLayoutParams()).type));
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

    /**
     * A tap whose release goes to the window that got the press, as on a device: a window the press
     * opens (a dialog shown on ACTION_DOWN) does not take the release.
     */
    public static void tapHeld(int x, int y) {
        View pressed = roots().get(0);
        long t = SystemClock.uptimeMillis();
        ShadowUiAutomation.injectInputEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        pump(100);
        MotionEvent up = MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0);
        if (roots().get(0) == pressed) {
            ShadowUiAutomation.injectInputEvent(up);
        } else {
            int[] at = new int[2];
            pressed.getLocationOnScreen(at);
            up.offsetLocation(-at[0], -at[1]);
            pressed.dispatchTouchEvent(up);
        }
        pump(300);
    }

    /** The activity the program started that runs on top of it until it finishes, and how it was started. */
    static ActivityController<? extends android.app.Activity> started;
    static org.robolectric.shadows.ShadowActivity.IntentForResult startedFor;

    /**
     * The host's part for an activity the program started (for a result or not) whose class the build
     * holds: runs it and, once it finished, hands its result to the program's onActivityResult (when
     * started for one) and destroys it, as the system does, so the program's screen is on top again.
     * The launcher calls it after each step.
     */
    public static void finishStartedActivity() {
        if (started == null) {
            org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(activity).peekNextStartedActivityForResult();
            if (next == null || next.intent.getComponent() == null) {
                return;
            }
            Class<?> cls;
            try {
                cls = Class.forName(next.intent.getComponent().getClassName());
            } catch (ClassNotFoundException another) {
                return; // another app's, which the build does not hold
            }
            shadowOf(activity).getNextStartedActivityForResult();
            if (shadowOf(activity).peekNextStartedActivity() == next.intent) {
                shadowOf(activity).getNextStartedActivity();
            }
            startedFor = next;
            controller.pause();
            started = Robolectric.buildActivity(cls.asSubclass(android.app.Activity.class), next.intent).create();
            if (!started.get().isFinishing()) {
                started.start().postCreate(null).resume().visible().windowFocusChanged(true);
            }
        }
        android.app.Activity other = started.get();
        if (!other.isFinishing()) {
            return; // still the user's screen
        }
        boolean shown = other.getWindow().getDecorView().isAttachedToWindow();
        if (shown) {
            started.pause();
        }
        if (startedFor.requestCode >= 0) {
            shadowOf(activity).receiveResult(startedFor.intent, shadowOf(other).getResultCode(), shadowOf(other).getResultIntent());
        }
        controller.resume();
        if (shown) {
            started.stop();
        }
        started.destroy();
        started = null;
        pump(300);
    }
}

package com.bf.sgs.single;

import android.os.Handler;
import android.os.Message;

import com.bf.sgs.Def;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.SgsModeInfo;

import java.io.InputStream;
import java.util.ArrayList;

import sgsengine.TableEngine;

/**
 * 单机游戏: runs the table engine in-process, the player in seat 0 and robots in the other seats.
 * The engine's packets for the player go the way server packets go, as a Message (what = id,
 * obj = body) to the MsgFrame handler; the player's packets come back through recvPacket, to which
 * MsgFrame.SendPacket hands them while Def.isSingleGame.
 */
public class SingleGame {
	public static boolean isSinglePause;
	/** While paused, the first message for the player waits here; GameTable replays it on resume. */
	public static Message msgBuff;
	/** When the last message was delivered. */
	public static long mTimeRecMsg;

	static final int MY_SEAT = 0;
	private static TableEngine engine;
	private static boolean paused;
	private static long pausedAt, pausedTotal;
	private static long aiDelay = 2000;
	private static final ArrayList<Message> held = new ArrayList<>();

	public static synchronized void Init() {
		engine = null;
		paused = false;
		held.clear();
		msgBuff = null;
	}

	/** Steps the engine; nothing happens without a game or while paused. */
	public static synchronized void RunOnce() {
		if (engine != null && !paused) {
			engine.step(clock());
		}
	}

	public static synchronized void CreateGame(SgsModeInfo info) {
		MsgSingleCreateGame rec = new MsgSingleCreateGame();
		rec.table_model = (byte) info.getModel();
		rec.table_section = (byte) info.getSection();
		rec.user_defined_maxcount = (byte) TableEngine.seatCount(info.getModel());
		rec.user_defined_mincount = rec.user_defined_maxcount;
		int n = rec.user_defined_maxcount;
		int[] seats = new int[n];
		boolean[] robots = new boolean[n];
		byte[] start = new byte[2 + n];
		start[0] = MY_SEAT;
		start[1] = (byte) n;
		for (int i = 0; i < n; i++) {
			seats[i] = i;
			robots[i] = i != MY_SEAT;
			start[2 + i] = (byte) i;
		}
		Init();
		isSinglePause = false;
		pausedTotal = 0;
		try (InputStream chars = MainActivity.context.getAssets().open("data/character.xml");
				InputStream cards = MainActivity.context.getAssets().open("Cards.xml")) {
			engine = new TableEngine(chars, cards, rec.table_model, seats, robots, true, SingleGame::deliver);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		engine.setAiDelay(aiDelay);
		deliver(MY_SEAT, Def.MSG_SINGLE_GAME_SEATS, start);
		engine.start(clock());
	}

	/** The player leaves: the game ends and nothing more reaches the program. */
	public static synchronized void Stop() {
		if (engine != null) {
			engine.leave(MY_SEAT);
		}
		Init();
	}

	public static synchronized void pauseGame(boolean pause) {
		Handler h = handler();
		if (engine == null || h == null || pause == paused) {
			return;
		}
		if (pause) {
			pausedAt = System.currentTimeMillis();
			h.sendMessage(Message.obtain(h, Def.MSG_GAME_STOP_STATE, new byte[] { 1 }));
			paused = true;
			return;
		}
		pausedTotal += System.currentTimeMillis() - pausedAt;
		paused = false;
		// GameTable replays msgBuff while it handles this message; after that it is spent.
		h.sendMessage(Message.obtain(h, Def.MSG_GAME_STOP_STATE, new byte[] { 0 }));
		final Message parked = msgBuff;
		h.post(() -> {
			synchronized (SingleGame.class) {
				if (msgBuff == parked) {
					msgBuff = null;
				}
			}
		});
		for (Message m : held) {
			h.sendMessage(m);
		}
		held.clear();
		mTimeRecMsg = System.currentTimeMillis();
	}

	public static synchronized void SetAiSpeed(float seconds) {
		aiDelay = (long) (seconds * 1000);
		if (engine != null) {
			engine.setAiDelay(aiDelay);
		}
	}

	/** A packet the player sent. */
	public static synchronized void recvPacket(byte[] body, int id) {
		if (engine != null) {
			engine.receive(MY_SEAT, id, body);
		}
	}

	private static synchronized void deliver(int seat, int id, byte[] body) {
		Handler h = handler();
		if (seat != MY_SEAT || h == null) {
			return;
		}
		Message m = Message.obtain(h, id, body);
		if (!paused) {
			mTimeRecMsg = System.currentTimeMillis();
			h.sendMessage(m);
		} else if (msgBuff == null && held.isEmpty()) {
			msgBuff = m;
		} else {
			held.add(m);
		}
	}

	private static Handler handler() {
		if (MainActivity.mSwitchView == null || MainActivity.mSwitchView.msgframe == null) {
			return null;
		}
		return MainActivity.mSwitchView.msgframe.mHandler;
	}

	private static long clock() {
		return System.currentTimeMillis() - pausedTotal;
	}
}

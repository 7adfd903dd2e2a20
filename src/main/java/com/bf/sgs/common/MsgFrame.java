/*
 * The connection to the game server.
 *
 * Frame (both ways, all numbers little-endian):
 *   u32 length of the body | u16 command id | body (length bytes, may be 0)
 * No checksum and no encryption. The client sends a heartbeat 21102 (empty body) every 10 s while
 * connected; the server may answer 21103, which the client ignores.
 *
 * Every packet read is posted to mHandler on the main Looper as a Message (what = id, obj = body,
 * never null), which hands it to DealLogicFrame.dealPackage. While Def.isSingleGame, SendPacket
 * hands the packet to the in-process SingleGame instead of the socket.
 */
package com.bf.sgs.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bf.sgs.Def;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.single.SingleGame;
import com.bf.sgs.zym;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Timer;
import java.util.TimerTask;

public class MsgFrame {
	public static AgEncrypt m_Ag = new AgEncrypt();

	private static final Object sendLock = new Object();
	private static OutputStream sOut;

	/** True while connected to the server; DealLogicFrame drops server packets otherwise. */
	public volatile boolean m_bServiceStop = false;
	/** Time (ms) of the last heartbeat sent and of the last packet received. */
	public volatile long sendHeart, reciveHeart;

	Context mContext;
	MainActivity mActivity;
	String mIP;
	int mPort;
	Socket mSocket;
	Timer mHeartTimer;

	public Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			MainActivity.mSwitchView.mDealLogicFrame.dealPackage(msg.what, (byte[]) msg.obj);
		}
	};

	public MsgFrame(Context context, MainActivity activity) {
		mContext = context;
		mActivity = activity;
	}

	public void setIPAndPort(String ip, int port) {
		mIP = ip;
		mPort = port;
	}

	/** Connects (blocking) to the pair set, or Def.IP/Def.PORT; true when connected. */
	public boolean CreatSocket() {
		StopService();
		String ip = mIP != null ? mIP : Def.IP;
		int port = mIP != null ? mPort : Def.PORT;
		try {
			Socket s = new Socket();
			s.connect(new InetSocketAddress(ip, port), 10000);
			s.setTcpNoDelay(true);
			synchronized (sendLock) {
				mSocket = s;
				sOut = s.getOutputStream();
			}
			m_bServiceStop = true;
			zym.pt("socket connected " + ip + ":" + port);
			return true;
		} catch (IOException e) {
			zym.pt("socket connect failed " + ip + ":" + port + " " + e);
			return false;
		}
	}

	/** Starts the reader thread and the heartbeat for the socket CreatSocket opened. */
	public synchronized void StartService() {
		final Socket s = mSocket;
		if (s == null) {
			return;
		}
		reciveHeart = System.currentTimeMillis();
		new Thread(new Runnable() {
			@Override
			public void run() {
				readLoop(s);
			}
		}, "MsgFrame-reader").start();
		mHeartTimer = new Timer("MsgFrame-heart", true);
		mHeartTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				sendHeart = System.currentTimeMillis();
				SendPacket(null, Def.MSG_HEART_ALIVE_REQ);
			}
		}, 10000, 10000);
	}

	public synchronized void StopService() {
		Socket s;
		synchronized (sendLock) {
			s = mSocket;
			mSocket = null;
			sOut = null;
		}
		m_bServiceStop = false;
		if (mHeartTimer != null) {
			mHeartTimer.cancel();
			mHeartTimer = null;
		}
		if (s != null) {
			try {
				s.close();
			} catch (IOException e) {
			}
		}
	}

	void readLoop(Socket s) {
		try {
			DataInputStream in = new DataInputStream(s.getInputStream());
			byte[] head = new byte[6];
			while (true) {
				in.readFully(head);
				int len = (head[0] & 0xff) | (head[1] & 0xff) << 8 | (head[2] & 0xff) << 16 | (head[3] & 0xff) << 24;
				int id = (head[4] & 0xff) | (head[5] & 0xff) << 8;
				byte[] body = new byte[len];
				in.readFully(body);
				reciveHeart = System.currentTimeMillis();
				DealLogicFrame.nCmdRecord = id;
				mHandler.sendMessage(mHandler.obtainMessage(id, body));
			}
		} catch (IOException e) {
			zym.pt("socket closed " + e);
		}
		// The server closed the connection (not StopService): drop it once the packets already read
		// (a kick's 21108 comes just before the close) are handled.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				synchronized (sendLock) {
					if (mSocket != s) {
						return;
					}
				}
				StopService();
			}
		});
	}

	/** Sends one packet; any thread, body may be null. */
	public static void SendPacket(byte[] body, int id) {
		if (body == null) {
			body = new byte[0];
		}
		if (Def.isSingleGame) {
			SingleGame.recvPacket(body, id);
			return;
		}
		byte[] frame = new byte[6 + body.length];
		int len = body.length;
		frame[0] = (byte) len;
		frame[1] = (byte) (len >> 8);
		frame[2] = (byte) (len >> 16);
		frame[3] = (byte) (len >> 24);
		frame[4] = (byte) id;
		frame[5] = (byte) (id >> 8);
		System.arraycopy(body, 0, frame, 6, len);
		synchronized (sendLock) {
			if (sOut == null) {
				zym.pt("SendPacket " + id + ": not connected");
				return;
			}
			try {
				sOut.write(frame);
				sOut.flush();
			} catch (IOException e) {
				zym.pt("SendPacket " + id + " failed " + e);
			}
		}
	}
}

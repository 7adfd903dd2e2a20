/*
 * Stand-in for the game server. It is not a rebuild of that server: one small server on 127.0.0.1
 * speaks MsgFrame's frame (u32 body length | u16 id | body, little-endian) and answers the requests
 * of the jobs from login to the game's start in the layouts the program's parsers read, from a small
 * in-memory state: accounts (the first login of a name creates it), the user records, a page of
 * tables per mode and section, seats, ready states, masters, room rules, kicks, chat within a table
 * and the players' IPs. When a table starts, robots take its empty open seats and the game runs in
 * the engine stand-in (sgsengine.TableEngine); each seat's packets go to that player's connection.
 * Goods, tasks, achievements and matches get empty or small lists. The player's money (20801) is the
 * wallet the shop (the HTTP stand-in) keeps; 20802 exchanges vouchers for the shop's currency, and
 * goods bought at the shop are added to the account. One thread per connection; all
 * state is changed under the class lock.
 */
package gameserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import sgsengine.TableEngine;

public class GameServerStandIn {
	/** Where the program's data files lie (the engine reads data/character.xml and Cards.xml). */
	public static Path assets = Path.of("src/main/assets");
	/** Accounts by login name (lower case, as the program sends it). */
	public static final Map<String, Account> accounts = new LinkedHashMap<>();
	/** Tables by id. */
	public static final Map<Integer, Table> tables = new LinkedHashMap<>();

	static final Charset GB = Charset.forName("GB2312");
	static final int TABLES_PER_PAGE = 8, DIANJIANG_CARD = 100201;
	/** How long a running table with no player connected waits for one to come back. */
	static final long UNATTENDED_MS = 60000;

	private static final Set<Integer> pages = new HashSet<>();
	private static final List<Conn> conns = new ArrayList<>();
	private static final Random rnd = new Random();
	private static int nextTempId = 10001, nextTableId = 1001;
	private static ServerSocket server;
	private static ScheduledExecutorService ticker;

	public static class Account {
		public final String name;
		public String password, nickname = "";
		public final int tempId = nextTempId++;
		/** The table the player sits at, and the seat. */
		public Table table;
		public int seat;
		public boolean ready;
		/** Dropped from a running game and not yet back in it: its packets are not sent. */
		boolean away;
		/** Goods owned: {goods id, base id, count}. */
		public final List<int[]> goods = new ArrayList<>();
		int sex = 1, page = -1, model, section, lastLeft, pick = -1;
		Conn conn;

		public Account(String name, String password) {
			this.name = name;
			this.password = password;
			goods.add(new int[] { 1, DIANJIANG_CARD, 3 });
		}

		public boolean online() {
			return conn != null;
		}
	}

	public static class Table {
		public final int id, page, model, section;
		public String name, password = "";
		public final Account[] seats;
		public final boolean[] closed;
		public Account master;
		int exType, gameMode = 1, step = 15, twoTraitor, lookon, chat;
		TableEngine engine;
		byte[] start;
		int[] robots;
		boolean over;
		long unattended;

		Table(int page, int model, int section, int count, String name) {
			id = nextTableId++;
			this.page = page;
			this.model = model;
			this.section = section;
			this.name = name != null && !name.isEmpty() ? name : "房间" + id;
			seats = new Account[count];
			closed = new boolean[count];
		}

		public boolean playing() {
			return engine != null;
		}

		List<Account> humans() {
			List<Account> l = new ArrayList<>();
			for (Account a : seats) {
				if (a != null) {
					l.add(a);
				}
			}
			return l;
		}

		int open() {
			int n = 0;
			for (boolean c : closed) {
				n += c ? 0 : 1;
			}
			return n;
		}

		int freeSeat(int want) {
			if (want < seats.length && seats[want] == null && !closed[want]) {
				return want;
			}
			for (int i = 0; i < seats.length; i++) {
				if (seats[i] == null && !closed[i]) {
					return i;
				}
			}
			return -1;
		}

		boolean othersReady() {
			for (Account a : humans()) {
				if (a != master && !a.ready) {
					return false;
				}
			}
			return true;
		}
	}

	/** Starts the server on 127.0.0.1 (port 0 = any free port) and returns its port. */
	public static synchronized int start(int port) throws IOException {
		if (server == null) {
			ServerSocket ss = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
			server = ss;
			daemon(() -> accept(ss), "gameserver-accept").start();
			ticker = Executors.newSingleThreadScheduledExecutor(r -> daemon(r, "gameserver-tick"));
			ticker.scheduleAtFixedRate(() -> {
				try {
					tick();
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}, 100, 100, TimeUnit.MILLISECONDS);
		}
		return server.getLocalPort();
	}

	/** Stops the server, closes every connection and forgets all accounts and tables. */
	public static synchronized void stop() {
		if (server != null) {
			try {
				server.close();
			} catch (IOException e) {
			}
			ticker.shutdownNow();
			server = null;
		}
		for (Conn c : conns) {
			c.close();
		}
		conns.clear();
		accounts.clear();
		tables.clear();
		pages.clear();
	}

	/** A notice from the server (chat channel 6) to every player online. */
	public static synchronized void notice(String text) {
		byte[] t = text.getBytes(GB);
		byte[] body = new Buf().i32(6).i16(t.length).i32(0).zero(80).raw(t).bytes();
		for (Account a : accounts.values()) {
			send(a, 20613, body);
		}
	}

	private static Thread daemon(Runnable r, String name) {
		Thread t = new Thread(r, name);
		t.setDaemon(true);
		return t;
	}

	private static void accept(ServerSocket ss) {
		while (true) {
			try {
				Socket s = ss.accept();
				s.setTcpNoDelay(true);
				Conn c = new Conn(s);
				synchronized (GameServerStandIn.class) {
					conns.add(c);
				}
				daemon(c, "gameserver-conn").start();
			} catch (IOException e) {
				return;
			}
		}
	}

	static synchronized void tick() {
		long now = System.currentTimeMillis();
		for (Table t : new ArrayList<>(tables.values())) {
			if (t.engine == null) {
				continue;
			}
			boolean attended = false;
			for (Account a : t.humans()) {
				attended |= a.conn != null;
			}
			if (attended) {
				t.unattended = 0;
			} else if (t.unattended == 0) {
				t.unattended = now;
			} else if (now - t.unattended > UNATTENDED_MS && !t.humans().isEmpty()) {
				t.engine.leave(t.humans().get(0).seat);
			}
			if (t.engine != null && !t.over) {
				t.engine.step(now);
			}
			afterEngine(t);
		}
	}

	static synchronized void closed(Conn c) {
		if (conns.remove(c) && c.account != null && c.account.conn == c) {
			detach(c.account);
		}
	}

	/** The player's connection is gone: a running game plays on for the seat, else the seat is left. */
	static void detach(Account a) {
		a.conn = null;
		Table t = a.table;
		if (t != null && t.engine != null) {
			a.away = true;
			t.engine.receive(a.seat, 21229, new byte[] { (byte) a.seat, 2 });
			afterEngine(t);
		} else if (t != null) {
			leaveTable(a, 2, 0);
		}
	}

	static synchronized void handle(Conn c, int id, byte[] b) {
		switch (id) {
		case 21102:
			c.send(21103, new byte[0]);
			return;
		case 20304:
			guest(c);
			return;
		case 20201:
			login(c, b);
			money(c.account);
			return;
		}
		Account a = c.account;
		if (a == null) {
			return;
		}
		Table t = a.table;
		switch (id) {
		case 20205: // log out
			c.close();
			break;
		case 20301:
			createRole(c, a, b);
			break;
		case 21404: {
			Account o = byNick(str(b, 0, 48));
			if (o != null) {
				c.send(21405, record(o.tempId, o.nickname, o.sex));
			}
			break;
		}
		case 21402: {
			Account o = byNick(str(b, 0, 40));
			if (o != null) {
				c.send(21403, new Buf().raw(record(o.tempId, o.nickname, o.sex)).zero(124).bytes());
			}
			break;
		}
		case 20901:
			c.send(20902, new Buf().raw(Arrays.copyOf(b, 40)).i16(0).bytes());
			break;
		case 21420:
			c.send(21421, new Buf().raw(Arrays.copyOfRange(b, 4, 44)).i16(0).bytes());
			break;
		case 20804:
			c.send(20805, goodsList(a, i32(b, 0)));
			break;
		case 20811:
			useGoods(c, a, b);
			break;
		case 20802:
			exchange(c, a, b);
			break;
		case 22002: case 22004: // no tasks: u8 type, u8 count | u16 count
		case 21802: case 21804: // no matches: i32 count
			c.send(id + 1, new byte[id < 22000 ? 4 : 2]);
			break;
		case 20401:
			enterPage(c, a, b);
			break;
		case 20407: {
			Table f = tables.get(i32(b, 0));
			boolean found = f != null && f.page == a.page;
			c.send(20408, int32(found ? 1 : 0));
			if (found) {
				c.send(20404, tableList(f.page, List.of(f)));
			}
			break;
		}
		case 20501:
			createTable(c, a, b);
			break;
		case 20503: case 20539:
			sit(c, a, b);
			break;
		case 20505:
			c.send(20506, new Buf().i16(1).i16(1).i32(0).bytes());
			if (t != null) {
				a.lastLeft = t.id;
				leaveTable(a, 1, 0);
			}
			break;
		case 20507:
			tableInfo(c, a, i32(b, 0));
			break;
		case 20510:
			operateSeat(c, a, i32(b, 0), u8(b, 4));
			break;
		case 20515:
			modifyRules(c, a, b);
			break;
		case 20534: {
			int tempId = i32(b, 4);
			Buf r = new Buf().i32(0);
			for (Account o : accounts.values()) {
				if (o.tempId == tempId && o.conn != null) {
					r = new Buf().i32(1).i32(tempId).str(o.conn.socket.getInetAddress().getHostAddress(), 12);
				}
			}
			c.send(20535, r.bytes());
			break;
		}
		case 20611:
			chat(a, b);
			break;
		case 21203:
			ready(c, a, u8(b, 0) != 0);
			break;
		case 21206: {
			boolean ok = t != null && t.master == a && t.engine == null && t.othersReady()
					&& t.open() >= 2 && startGame(t);
			c.send(21207, int32(ok ? 1 : 0));
			break;
		}
		default:
			if (t != null && t.engine != null) {
				t.engine.receive(a.seat, id, b);
				afterEngine(t);
			}
		}
	}

	static void login(Conn c, byte[] b) {
		String user = str(b, 4, 48), pwd = str(b, 52, 48);
		Account a = accounts.get(user);
		if (a == null) {
			a = new Account(user, pwd);
			accounts.put(user, a);
		} else if (!a.password.equals(pwd)) {
			c.send(20202, new Buf().i16(6).i16(0).str(user, 48).zero(40).bytes());
			return;
		}
		if (c.account != null && c.account != a && c.account.conn == c) {
			detach(c.account);
		}
		if (a.conn != null && a.conn != c) {
			// logged in elsewhere: the earlier connection is told and dropped
			a.conn.send(21108, int32(12));
			a.conn.close();
			detach(a);
		}
		a.conn = c;
		c.account = a;
		Table t = a.table;
		boolean back = t != null && t.engine != null;
		c.send(20202, new Buf().i16(back ? 2 : 1).i16(0).str(user, 48).str(a.nickname, 40).bytes());
		if (back) {
			c.send(21114, new Buf().i32(t.model).i32(t.section).i32(t.id).i32(0).i32(0).bytes());
		}
	}

	static void guest(Conn c) {
		String name;
		do {
			name = "guest" + (10000 + rnd.nextInt(90000));
		} while (accounts.containsKey(name));
		Account a = new Account(name, String.valueOf(100000 + rnd.nextInt(900000)));
		a.nickname = "游客" + name.substring(5);
		accounts.put(name, a);
		c.send(20305, new Buf().i32(1).str(a.name, 48).str(a.password, 48).bytes());
	}

	static void createRole(Conn c, Account a, byte[] b) {
		String nick = str(b, 3, 40);
		// the reply carries the name in 16 bytes, so a longer one is refused
		int result = nick.isEmpty() || nick.getBytes(GB).length > 16 ? 3 : byNick(nick) != null ? 1 : 2;
		if (result == 2) {
			a.nickname = nick;
			a.sex = u8(b, 0);
		}
		c.send(20208, new Buf().i32(result).str(nick, 16).bytes());
	}

	static Account byNick(String nick) {
		for (Account a : accounts.values()) {
			if (!nick.isEmpty() && a.nickname.equals(nick)) {
				return a;
			}
		}
		return null;
	}

	/** The 172-byte user record of GAMEVRESION 10087; level 1, everything else 0. */
	static byte[] record(int tempId, String nick, int sex) {
		return new Buf().i32(tempId).str(nick, 40).zero(16).u8(sex).u8(1).u8(0).i32(0).zero(32).zero(5)
				.i32(0).zero(64).bytes();
	}

	static byte[] goodsList(Account a, int type) {
		Buf r = new Buf().i32(0).u8(type == 1 ? a.goods.size() : 0);
		for (int[] g : type == 1 ? a.goods : List.<int[]>of()) {
			r.i32(g[0]).i32(0).i32(0).i32(0).i32(g[2]).i32(0).i32(g[1]).u8(0);
		}
		return r.bytes();
	}

	/** Goods bought at the shop: added to the account; the online player gets the new list and balance. */
	public static synchronized void giveGoods(String name, int baseId, int count) {
		Account a = accounts.get(name);
		if (a == null) {
			return;
		}
		int[] g = null;
		for (int[] o : a.goods) {
			g = o[1] == baseId ? o : g;
		}
		if (g == null) {
			a.goods.add(g = new int[] { a.goods.size() + 1, baseId, 0 });
		}
		g[2] += count;
		send(a, 20805, goodsList(a, 1));
		money(a);
	}

	/** The player's money (20801): copper 0, vouchers, and the shop's currency (the HTTP stand-in's wallet). */
	static void money(Account a) {
		if (a != null) {
			httpstub.HttpStandIn.Wallet w = httpstub.HttpStandIn.wallet(a.name);
			send(a, 20801, new Buf().i32(0).i32(w.vouchers).i32(0).i32(0).i32(0).i32(w.yuanbao).bytes());
		}
	}

	/** Buying with vouchers (20802 type 11): that many vouchers become as much of the shop's currency. */
	static void exchange(Conn c, Account a, byte[] b) {
		int n = i32(b, 91);
		httpstub.HttpStandIn.Wallet w = httpstub.HttpStandIn.wallet(a.name);
		boolean ok;
		synchronized (httpstub.HttpStandIn.wallets) {
			ok = u16(b, 4) == 11 && n > 0 && n <= w.vouchers;
			if (ok) {
				w.vouchers -= n;
				w.yuanbao += n;
			}
		}
		c.send(20803, new Buf().i32(ok ? 1 : 0).i32(i32(b, 0)).bytes());
		money(a);
	}

	/** Using a card the player owns; at a table the pick holds until the game starts. */
	static void useGoods(Conn c, Account a, byte[] b) {
		int id = i32(b, 0), type = u16(b, 8);
		int result = 2;
		for (int[] g : a.goods) {
			if (g[0] == id && g[2] > 0) {
				result = 1;
			}
		}
		if (result == 1 && a.table != null) {
			a.pick = id;
		}
		c.send(20812, new Buf().i32(type).i32(result).u8(0).i32(a.tempId).i32(id).i32(i32(b, 4)).bytes());
	}

	static int seatCount(int model) {
		// as many as the program's table room shows for the model
		switch (model) {
		case 9: case 11:
			return 2;
		case 1: case 2: case 15:
			return 8;
		case 8: case 10: case 23:
			return 6;
		case 17:
			return 4;
		default:
			return 5;
		}
	}

	static void enterPage(Conn c, Account a, byte[] b) {
		a.section = i32(b, 4);
		a.model = i32(b, 8);
		a.page = a.model * 1000 + a.section;
		if (pages.add(a.page)) {
			for (int i = 0; i < TABLES_PER_PAGE; i++) {
				Table t = new Table(a.page, a.model, a.section, seatCount(a.model), null);
				tables.put(t.id, t);
			}
		}
		List<Table> list = new ArrayList<>();
		for (Table t : tables.values()) {
			if (t.page == a.page) {
				list.add(t);
			}
		}
		c.send(20402, new Buf().i16(1).bytes());
		c.send(20404, tableList(a.page, list));
	}

	static byte[] tableList(int page, List<Table> list) {
		Buf r = new Buf().i32(page).i16(list.size());
		for (Table t : list) {
			byte[] n = t.name.getBytes(GB);
			n = Arrays.copyOf(n, Math.min(n.length, 50));
			if (t.twoTraitor != 0) {
				n = new Buf().raw(n).raw("(双内)".getBytes(GB)).bytes();
			}
			r.u8(17 + n.length).i32(t.id).i16(t.exType).u8(t.password.isEmpty() ? 0 : 1).u8(t.humans().size())
					.u8(t.open()).u8(t.lookon).u8(t.engine != null ? 2 : 1).u8(t.gameMode).u8(t.step).u8(0).u8(0)
					.u8(t.chat).raw(n);
		}
		return r.bytes();
	}

	/** A table's whole row (dirty mask 1) to the players of its page who are in the lobby. */
	static void lobbyUpdate(Table t) {
		byte[] body = new Buf().i32(t.page).i16(1).i16(69).i16(1).i32(t.id).str(t.name, 50)
				.u8(t.password.isEmpty() ? 0 : 1).i16(t.exType).u8(t.humans().size()).u8(t.open()).u8(t.lookon)
				.u8(t.engine != null ? 2 : 1).u8(t.step).u8(t.gameMode).u8(t.chat).u8(t.twoTraitor).bytes();
		for (Account a : accounts.values()) {
			if (a.table == null && a.page == t.page) {
				send(a, 20405, body);
			}
		}
	}

	static void createTable(Conn c, Account a, byte[] b) {
		if (a.table != null || a.page < 0) {
			c.send(20502, new Buf().i16(a.table != null ? 8 : 6).bytes());
			return;
		}
		int max = u8(b, 68);
		Table t = new Table(a.page, a.model, a.section, max > 0 && max <= 8 ? max : seatCount(a.model),
				str(b, 0, 50));
		t.password = str(b, 50, 16);
		t.exType = u16(b, 66);
		t.gameMode = u8(b, 77);
		tables.put(t.id, t);
		c.send(20502, new Buf().i16(1).i32(t.id).u8(0).u8(255).u8(255).u8(255).i32(0).str(t.name, 50).bytes());
		seatAt(a, t, 0);
	}

	static void sit(Conn c, Account a, byte[] b) {
		int kind = i32(b, 0);
		String pwd = str(b, 8, 16);
		Table t = null;
		int result = 1;
		if (a.table != null) {
			result = 9;
		} else if (kind == 2) {
			// quick start joins a waiting table with players and a free seat
			for (Table q : tables.values()) {
				if (t == null && q.page == a.page && q.engine == null && q.password.isEmpty() && q.id != a.lastLeft
						&& !q.humans().isEmpty() && q.freeSeat(255) >= 0) {
					t = q;
				}
			}
			result = t == null ? 11 : 1;
		} else {
			t = tables.get(i32(b, 4));
			result = t == null ? 12 : !t.password.isEmpty() && !t.password.equals(pwd) ? 8 : t.engine != null ? 20 : 1;
		}
		int seat = result == 1 ? t.freeSeat(u8(b, 24)) : -1;
		if (result == 1 && seat < 0) {
			result = 11;
		}
		if (result != 1) {
			c.send(20504, int32(result));
			return;
		}
		c.send(20504, new Buf().i32(1).i32(t.id).i32(t.page).u8(seat).u8(255).u8(255).u8(255).str(t.name, 50).u8(0)
				.bytes());
		seatAt(a, t, seat);
	}

	static void seatAt(Account a, Table t, int seat) {
		t.seats[seat] = a;
		a.table = t;
		a.seat = seat;
		a.ready = false;
		a.pick = -1;
		if (t.master == null) {
			t.master = a;
		}
		for (Account o : t.humans()) {
			if (o != a) {
				send(o, 20508, seatList(t, 1, false));
				send(o, 21405, record(a.tempId, a.nickname, a.sex));
			}
		}
		lobbyUpdate(t);
	}

	/** 20508: the players at the table (and the robots, while a game runs, for type 3). */
	static byte[] seatList(Table t, int type, boolean robots) {
		Buf r = new Buf();
		int n = 0;
		for (int s = 0; s < t.seats.length; s++) {
			Account a = t.seats[s];
			if (a != null) {
				r.i32(a.tempId).str(a.nickname, 40).u8(a.sex).u8(s).u8(a == t.master ? 1 : 0).u8(a.ready ? 1 : 0);
				n++;
			} else if (robots && t.robots != null && t.robots[s] != 0) {
				r.i32(t.robots[s]).str(robotName(s), 40).u8(1).u8(s).u8(0).u8(1);
				n++;
			}
		}
		return new Buf().i32(type).i16(1).i16(n).raw(r.bytes()).bytes();
	}

	static String robotName(int seat) {
		return "robot" + seat;
	}

	static void tableInfo(Conn c, Account a, int type) {
		Table t = a.table;
		if (t == null) {
			c.send(20508, new Buf().i32(type).i16(0).bytes());
			return;
		}
		c.send(20508, seatList(t, type, type == 3));
		if (type == 3 && t.engine != null) {
			// back into a running game: the start again, and the seat is no longer auto-played
			c.send(21208, t.start);
			a.away = false;
			t.engine.receive(a.seat, 21229, new byte[] { (byte) a.seat, 1 });
			afterEngine(t);
			return;
		}
		for (Account o : t.humans()) {
			if (o != a) {
				c.send(21405, record(o.tempId, o.nickname, o.sex));
			}
		}
		c.send(20517, settings(t, true));
		byte[] shut = new byte[8];
		for (int s = 0; s < 8; s++) {
			shut[s] = (byte) (s >= t.seats.length || t.closed[s] ? 1 : 0);
		}
		c.send(20518, shut);
	}

	static byte[] settings(Table t, boolean first) {
		return new Buf().u8(first ? 1 : 0).i32(t.id).str(t.name, 50).str(t.password, 16).i16(t.exType).u8(t.gameMode)
				.u8(t.step).u8(t.twoTraitor).u8(t.lookon).u8(t.chat).bytes();
	}

	/** 21205: the ready state of every player but the master (whose button is the start). */
	static byte[] readyStates(Table t) {
		Buf r = new Buf();
		int n = 0;
		for (Account a : t.humans()) {
			if (a != t.master) {
				r.u8(a.seat).u8(a.ready ? 1 : 0);
				n++;
			}
		}
		return new Buf().i16(n).raw(r.bytes()).bytes();
	}

	static void toTable(Table t, int id, byte[] body) {
		for (Account a : t.humans()) {
			send(a, id, body);
		}
	}

	static void send(Account a, int id, byte[] body) {
		if (a != null && a.conn != null) {
			a.conn.send(id, body);
		}
	}

	static void leaveTable(Account a, int why, int kicker) {
		Table t = a.table;
		int seat = a.seat;
		if (t.engine != null) {
			t.engine.leave(seat);
			afterEngine(t);
		}
		t.seats[seat] = null;
		a.table = null;
		a.ready = false;
		a.pick = -1;
		toTable(t, 20509, new Buf().i32(why).i32(a.tempId).u8(seat).i32(kicker).bytes());
		List<Account> left = t.humans();
		if (t.master == a) {
			t.master = left.isEmpty() ? null : left.get(0);
			if (t.master != null) {
				toTable(t, 21202, new Buf().i16(t.master.seat).bytes());
			}
		}
		if (left.isEmpty()) {
			t.password = "";
			Arrays.fill(t.closed, false);
		}
		lobbyUpdate(t);
	}

	static void operateSeat(Conn c, Account a, int op, int s) {
		Table t = a.table;
		int result = 0;
		if (t != null && s < t.seats.length && t.engine == null) {
			if (op == 4) {
				result = a != t.master ? 100 : t.seats[s] == a ? 103 : t.seats[s] != null ? 1 : 0;
			} else if (op == 3) {
				result = t.seats[s] == null && !t.closed[s] ? 1 : 0;
			} else if (op == 1 || op == 2) {
				result = a != t.master ? 100 : t.seats[s] == null ? 1 : 0;
			}
		}
		c.send(20511, new Buf().i32(op).i32(result).bytes());
		if (result != 1) {
			return;
		}
		toTable(t, 20512, new Buf().i32(op).str(a.nickname, 40).u8(s).u8(a.seat).bytes());
		if (op == 3) {
			t.seats[a.seat] = null;
			t.seats[s] = a;
			a.seat = s;
		} else if (op == 4) {
			Account k = t.seats[s];
			send(k, 20506, new Buf().i16(1).i16(4).i32(0).bytes());
			k.lastLeft = t.id;
			leaveTable(k, 3, a.tempId);
		} else {
			t.closed[s] = op == 1;
			lobbyUpdate(t);
		}
	}

	static void modifyRules(Conn c, Account a, byte[] b) {
		Table t = a.table;
		if (t == null || t.master != a || t.engine != null) {
			c.send(20516, int32(0));
			return;
		}
		String name = str(b, 4, 50);
		t.name = name.isEmpty() ? t.name : name;
		t.password = str(b, 54, 16);
		t.exType = u16(b, 70);
		t.gameMode = u8(b, 72);
		t.step = u8(b, 73);
		t.twoTraitor = u8(b, 74);
		t.lookon = u8(b, 75);
		t.chat = u8(b, 76);
		c.send(20516, int32(1));
		for (Account o : t.humans()) {
			o.ready = false;
		}
		toTable(t, 20517, settings(t, false));
		toTable(t, 21205, readyStates(t));
		lobbyUpdate(t);
	}

	/** Chat goes to the table (a private one to its receiver), with the sender's name. */
	static void chat(Account a, byte[] b) {
		int len = u16(b, 5);
		byte[] text = Arrays.copyOfRange(b, Math.min(47, b.length), Math.min(47 + len, b.length));
		byte[] to = Arrays.copyOfRange(b, 7, 47);
		byte[] body = new Buf().i32(i32(b, 0)).i16(text.length).i32(0).str(a.nickname, 40).raw(to).raw(text).bytes();
		if (i32(b, 0) == 1) {
			send(byNick(str(b, 7, 40)), 20613, body);
			send(a, 20613, body);
		} else if (a.table != null) {
			toTable(a.table, 20613, body);
		}
	}

	static void ready(Conn c, Account a, boolean ready) {
		Table t = a.table;
		if (t == null || t.engine != null) {
			c.send(21204, int32(0));
			return;
		}
		a.ready = ready;
		c.send(21204, int32(1));
		toTable(t, 21205, readyStates(t));
		if (t.freeSeat(255) < 0 && t.humans().size() >= 2 && t.othersReady()) {
			startGame(t);
		}
	}

	/** Robots take the empty open seats, 21208 goes out and the engine starts; false without data. */
	static boolean startGame(Table t) {
		int n = t.seats.length;
		int[] robots = new int[n];
		List<Integer> seats = new ArrayList<>();
		for (int s = 0; s < n; s++) {
			if (t.seats[s] == null && !t.closed[s]) {
				robots[s] = nextTempId++;
			}
			if (t.seats[s] != null || robots[s] != 0) {
				seats.add(s);
			}
		}
		int[] seatNo = new int[seats.size()];
		boolean[] robot = new boolean[seats.size()];
		Buf start = new Buf().u8(1);
		for (int i = 0; i < 8; i++) {
			if (i < seatNo.length) {
				int s = seatNo[i] = seats.get(i);
				robot[i] = robots[s] != 0;
				start.i32(robot[i] ? robots[s] : t.seats[s].tempId).u8(s);
			} else {
				start.i32(0).u8(0);
			}
		}
		try (InputStream chars = Files.newInputStream(assets.resolve("data/character.xml"));
				InputStream cards = Files.newInputStream(assets.resolve("Cards.xml"))) {
			t.engine = new TableEngine(chars, cards, t.model, seatNo, robot, false, (s, id, body) -> deliver(t, s, id, body));
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		t.robots = robots;
		t.start = start.bytes();
		for (Account a : t.humans()) {
			for (int s = 0; s < n; s++) {
				if (robots[s] != 0) {
					send(a, 21405, record(robots[s], robotName(s), 1));
				}
			}
			send(a, 21208, t.start);
		}
		t.engine.start(System.currentTimeMillis());
		for (Account a : t.humans()) {
			for (int[] g : a.goods) {
				if (g[0] == a.pick && g[2] > 0) {
					g[2]--;
					send(a, 20812, new Buf().i32(2).i32(1).u8(0).i32(a.tempId).i32(g[0]).i32(g[1]).bytes());
					send(a, 20805, goodsList(a, 1));
				}
			}
			a.pick = -1;
		}
		lobbyUpdate(t);
		return true;
	}

	static void deliver(Table t, int seat, int id, byte[] body) {
		if (id == 21228) {
			t.over = true;
		}
		if (seat < t.seats.length && t.seats[seat] != null && !t.seats[seat].away) {
			send(t.seats[seat], id, body);
		}
	}

	/** After the engine's game over the table waits again, and players who dropped leave it. */
	static void afterEngine(Table t) {
		if (!t.over) {
			return;
		}
		t.over = false;
		t.engine = null;
		t.robots = null;
		t.start = null;
		for (Account a : t.humans()) {
			a.ready = false;
			a.away = false;
			if (a.conn == null) {
				leaveTable(a, 2, 0);
			}
		}
		toTable(t, 21205, readyStates(t));
		lobbyUpdate(t);
	}

	static int u8(byte[] b, int o) {
		return o < b.length ? b[o] & 0xff : 0;
	}

	static int u16(byte[] b, int o) {
		return u8(b, o) | u8(b, o + 1) << 8;
	}

	static int i32(byte[] b, int o) {
		return u16(b, o) | u16(b, o + 2) << 16;
	}

	/** A fixed-size GB2312 string, cut at the first NUL. */
	static String str(byte[] b, int o, int n) {
		int end = o;
		while (end < o + n && end < b.length && b[end] != 0) {
			end++;
		}
		return end > o ? new String(b, o, end - o, GB).trim() : "";
	}

	static byte[] int32(int v) {
		return new Buf().i32(v).bytes();
	}

	/** Little-endian packet writer. */
	static final class Buf {
		private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

		Buf u8(int v) {
			bytes.write(v);
			return this;
		}

		Buf i16(int v) {
			return u8(v).u8(v >> 8);
		}

		Buf i32(int v) {
			return i16(v).i16(v >> 16);
		}

		Buf raw(byte[] b) {
			bytes.write(b, 0, b.length);
			return this;
		}

		Buf zero(int n) {
			return raw(new byte[n]);
		}

		/** GB2312, cut or NUL-padded to n bytes. */
		Buf str(String s, int n) {
			byte[] b = s.getBytes(GB);
			return raw(Arrays.copyOf(b, n));
		}

		byte[] bytes() {
			return bytes.toByteArray();
		}
	}

	/** One client connection: a reader thread, and frames written whole. */
	static final class Conn implements Runnable {
		final Socket socket;
		final OutputStream out;
		Account account;

		Conn(Socket socket) throws IOException {
			this.socket = socket;
			out = socket.getOutputStream();
		}

		@Override
		public void run() {
			try {
				DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
				byte[] head = new byte[6];
				while (true) {
					in.readFully(head);
					byte[] body = new byte[i32(head, 0)];
					in.readFully(body);
					try {
						handle(this, u16(head, 4), body);
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}
			} catch (IOException e) {
			}
			close();
			closed(this);
		}

		synchronized void send(int id, byte[] body) {
			try {
				out.write(new Buf().i32(body.length).i16(id).raw(body).bytes());
				out.flush();
			} catch (IOException e) {
			}
		}

		void close() {
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}
}

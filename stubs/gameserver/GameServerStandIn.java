/*
 * Stand-in for the game server. It is not a rebuild of that server: one small server on 127.0.0.1
 * speaks MsgFrame's frame (u32 body length | u16 id | body, little-endian) and answers the requests
 * of the jobs from login to the game's start in the layouts the program's parsers read, from a small
 * in-memory state: accounts (the first login of a name creates it), the user records, a page of
 * tables per mode and section, seats, ready states, masters, room rules, kicks, chat within a table
 * and the players' IPs. When a table starts, robots take its empty open seats and the game runs in
 * the engine stand-in (sgsengine.TableEngine); each seat's packets go to that player's connection.
 * The player's money (20801) is the
 * wallet the shop (the HTTP stand-in) keeps; 20802 exchanges vouchers for the shop's currency, and
 * goods bought at the shop are added to the account.
 * Each account keeps its goods (a rename card renames, a change-warrior card changes a character on
 * offer, a redeal card redeals during the deal), the quests of data/Quest.xml (offered in their
 * chain, counted as games end, rewarded with goods), the achievements won (the first finished game
 * wins one) and the one shown, the games won, lost and run away from by kind (identity, 3v3, 1v1),
 * which the user records carry, the city and birthday of its role, the warriors owned and hidden,
 * and its matches (data/Modes.xml, cs_dbs_match_config.xml): sign-up, a queue that seats match
 * games with robots, scores (a win 3, a loss 1), runaways, ranks and participation rewards. One
 * thread per connection; all state is changed under the class lock.
 */
package gameserver;

import java.io.BufferedInputStream;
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
import sgsengine.TableEngine.Buf;

public class GameServerStandIn {
	/** Where the program's data files lie (the engine reads data/character.xml and Cards.xml). */
	public static Path assets = Path.of("src/main/assets");
	/** Accounts by login name (lower case, as the program sends it). */
	public static final Map<String, Account> accounts = new LinkedHashMap<>();
	/** Tables by id. */
	public static final Map<Integer, Table> tables = new LinkedHashMap<>();

	static final Charset GB = Charset.forName("GB2312");
	static final int TABLES_PER_PAGE = 8, DIANJIANG_CARD = 100201, RENAME_CARD = 100701,
			REDEAL_CARD = 100301, CHANGE_CARD = 100401;
	/** How long a running table with no player connected waits for one to come back. */
	static final long UNATTENDED_MS = 60000;
	/** The table room's count-down (12 s) before a full, ready table starts without its master. */
	static final long COUNT_DOWN_MS = 12000;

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
		/** The id of the listing last sent: the page, and whether only waiting tables were asked for. */
		int listed;
		Conn conn;
		/** Quests taken, by task id: the count reached of each condition; and the quests finished. */
		public final Map<Integer, int[]> tasks = new LinkedHashMap<>();
		public final Set<Integer> tasksDone = new HashSet<>();
		/** Achievements won, and the one shown with the name (0: none). */
		public final Set<Integer> achievements = new java.util.TreeSet<>();
		public int achId;
		/** Warriors owned (id, expiry 0 = for good), and those the player hid. */
		public final Map<Integer, Integer> warriors = new LinkedHashMap<>();
		public final Set<Integer> hidden = new java.util.TreeSet<>();
		/** The matches signed up for, by match id. */
		public final Map<Integer, MatchEntry> matches = new LinkedHashMap<>();
		/** Games by kind (0 identity, 1 3v3, 2 1v1, as the lobby tells them apart): won, lost, run away from. */
		public final int[][] games = new int[3][3];
		/** The city code and birthday (yyyyMMdd) the role creation sent. */
		public int city;
		public String birthday = "";

		public Account(String name, String password) {
			this.name = name;
			this.password = password;
			goods.add(new int[] { 1, DIANJIANG_CARD, 3 });
		}

		public boolean online() {
			return conn != null;
		}
	}

	/** A player's part in a match: results, score (a win 3, a loss 1), the queue, rewards fetched. */
	public static class MatchEntry {
		public int score, win, lose, runaway;
		public final Set<Integer> fetched = new HashSet<>();
		public long queued;

		int games() {
			return win + lose + runaway;
		}
	}

	public static class Table {
		public final int id, page, model, section;
		/** The match whose game this table plays, 0 for a lobby table. */
		int matchId;
		public String name, password = "";
		public final Account[] seats;
		public final boolean[] closed;
		public Account master;
		int exType, gameMode = 1, step = 15, twoTraitor, lookon, chat;
		TableEngine engine;
		byte[] start;
		/** The character in each seat (from 21227) while a game runs. */
		int[] robots, chars;
		boolean over;
		long unattended, readySince;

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
		startMatchGames(now);
		for (Table t : new ArrayList<>(tables.values())) {
			if (t.engine == null) {
				// a full table whose players are ready starts by itself when the master lets the
				// count-down the table room shows run out
				boolean due = t.freeSeat(255) < 0 && t.humans().size() >= 2 && t.othersReady();
				t.readySince = !due ? 0 : t.readySince == 0 ? now : t.readySince;
				if (due && now - t.readySince >= COUNT_DOWN_MS && !startGame(t)) {
					t.readySince = now;
				}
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
				c.send(21405, record(o));
			}
			break;
		}
		case 21402: {
			Account o = byNick(str(b, 0, 40));
			if (o != null) {
				c.send(21403, details(o));
			}
			break;
		}
		case 20901: {
			Account o = byNick(str(b, 0, 40));
			Buf r = new Buf().raw(Arrays.copyOf(b, 40)).i16(o == null ? 0 : o.achievements.size());
			for (int ach : o == null ? Set.<Integer>of() : o.achievements) {
				r.i16(ach).u8(0).u8(1);
			}
			c.send(20902, r.bytes());
			break;
		}
		case 20903: {
			int ach = i32(b, 0);
			boolean owned = a.achievements.contains(ach);
			a.achId = owned ? ach : a.achId;
			c.send(20904, new byte[] { (byte) (owned ? 0 : 1) });
			break;
		}
		case 21420: {
			Buf r = new Buf().raw(Arrays.copyOfRange(b, 4, 44)).i16(a.warriors.size());
			for (Map.Entry<Integer, Integer> w : a.warriors.entrySet()) {
				r.i16(w.getKey()).i32(w.getValue());
			}
			c.send(21421, r.bytes());
			break;
		}
		case 21428: // hide (4) or show (3) an owned warrior, or list the hidden ones (1)
			hideWarrior(c, a, u8(b, 0), u16(b, 1));
			break;
		case 20804:
			c.send(20805, goodsList(a, i32(b, 0)));
			break;
		case 20811:
			useGoods(c, a, b);
			break;
		case 22002: case 22004: case 22006: case 22009:
			quest(c, a, id, b);
			break;
		case 20802:
			exchange(c, a, b);
			break;
		case 21802: case 21804: case 21808: case 21810: case 21812: case 21814: case 21816: case 21818:
		case 21827: case 21831:
			match(c, a, id, b);
			break;
		case 20401:
			enterPage(c, a, b);
			break;
		case 20403: // leaves the page: no more updates of its tables
			a.page = -1;
			break;
		case 20407: {
			Table f = tables.get(i32(b, 0));
			boolean found = f != null && f.page == a.page;
			c.send(20408, int32(found ? 1 : 0));
			if (found) {
				c.send(20404, tableList(a.listed, List.of(f)));
			}
			break;
		}
		case 20501:
			createTable(c, a, b);
			break;
		case 20503: case 20539:
			sit(c, a, b);
			break;
		case 20505: // a match table is left with the match (group 5: the client stays where it is)
			c.send(20506, new Buf().i16(t != null && t.matchId != 0 ? 5 : 1).i16(1).i32(0).bytes());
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
			a.city = Integer.parseInt(str(b, 43, 10));
			a.birthday = str(b, 53, 10);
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

	/**
	 * The 172-byte user record of GAMEVRESION 10087: level 1, the win rate, the achievement shown, the
	 * city, 文功/武勋/勇武 (the games won of each kind) and each kind's win rate; everything else 0.
	 */
	static byte[] record(Account a) {
		return record(a.tempId, a.nickname, a.sex, a.games, a.achId, a.city);
	}

	/** The same for a seat with no account (a robot): g holds each kind's won, lost and run away. */
	static byte[] record(int tempId, String nick, int sex, int[][] g, int achId, int city) {
		int[] all = { g[0][0] + g[1][0] + g[2][0], g[0][1] + g[1][1] + g[2][1], g[0][2] + g[1][2] + g[2][2] };
		return new Buf().i32(tempId).str(nick, 40).zero(16).u8(sex).u8(1).u8(rate(all)).i32(achId)
				.i32(0).i32(city).i32(0).i32(g[0][0]).i32(g[1][0]).i32(g[2][0]).zero(8)
				.u8(rate(g[2])).u8(rate(g[1])).u8(rate(g[0])).zero(2).i32(0).zero(64).bytes();
	}

	/** 21403: the record, then each kind's won, lost, run away and its 文功/武勋/勇武 (identity, 3v3, 1v1). */
	static byte[] details(Account a) {
		Buf r = new Buf().raw(record(a));
		for (int k = 0; k < 3; k++) {
			r.i32(a.games[k][0]).i32(a.games[k][1]).i32(a.games[k][2]).i32(0).i32(a.games[k][0]).zero(k == 0 ? 32 : 16);
		}
		return r.bytes();
	}

	/** The win rate in whole percent of the games played (won, lost, run away), as the details show it. */
	static int rate(int[] g) {
		int n = g[0] + g[1] + g[2];
		return n == 0 ? 0 : Math.round(g[0] * 100f / n);
	}

	/** The kind of game a model is, as the lobby tells them apart: 0 identity, 1 3v3, 2 1v1. */
	static int kind(int model) {
		return model == 9 || model == 11 ? 2 : model == 8 || model == 10 || model == 17 || model == 23 ? 1 : 0;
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
		addGoods(a, baseId, count);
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
		if (result == 1 && i32(b, 4) == RENAME_CARD) {
			rename(c, a, id, str(b, 10, 16));
			return;
		}
		if (type == 2 && a.table != null && a.table.engine != null) {
			redeal(c, a, id);
			return;
		}
		if (result == 1 && i32(b, 4) == CHANGE_CARD) {
			// the change-warrior card (kind 3) while choosing: the offer at the position changes
			boolean ok = type == 3 && a.table != null && a.table.engine != null && a.table.engine.change(a.seat, i32(b, 10));
			c.send(20812, new Buf().i32(type).i32(ok ? 1 : 2).u8(0).i32(a.tempId).i32(id).i32(CHANGE_CARD).bytes());
			if (ok) {
				useUp(c, a, id);
			}
			return;
		}
		if (result == 1 && a.table != null) {
			a.pick = id;
		}
		c.send(20812, new Buf().i32(type).i32(result).u8(0).i32(a.tempId).i32(id).i32(i32(b, 4)).bytes());
	}

	/** The redeal card during the deal: the engine deals the hand again (its moves go first) and one card is used up. */
	static void redeal(Conn c, Account a, int goodsId) {
		boolean ok = false;
		for (int[] g : a.goods) {
			if (g[0] == goodsId && g[1] == REDEAL_CARD && g[2] > 0 && a.table.engine.redeal(a.seat)) {
				g[2]--;
				ok = true;
			}
		}
		c.send(20812, new Buf().i32(2).i32(ok ? 1 : 2).u8(0).i32(a.tempId).i32(goodsId).i32(REDEAL_CARD).bytes());
		if (ok) {
			c.send(20805, goodsList(a, 1));
		}
	}

	/** The rename card: a free nickname replaces the player's (20814), and the card is used up. */
	static void rename(Conn c, Account a, int goodsId, String nick) {
		boolean ok = !nick.isEmpty() && nick.getBytes(GB).length <= 16 && byNick(nick) == null;
		c.send(20812, new Buf().i32(1).i32(ok ? 1 : 7).u8(0).i32(a.tempId).i32(goodsId).i32(RENAME_CARD).bytes());
		if (!ok) {
			return;
		}
		String old = a.nickname;
		a.nickname = nick;
		send(a, 20814, new Buf().i32(a.tempId).str(old, 40).str(nick, 40).bytes());
		useUp(c, a, goodsId);
	}

	/** One of the goods is used: gone (20809) with the last, else its count changes (20817). */
	static void useUp(Conn c, Account a, int goodsId) {
		for (int[] g : new ArrayList<>(a.goods)) {
			if (g[0] == goodsId && --g[2] == 0) {
				a.goods.remove(g);
				c.send(20809, new Buf().i32(1).i32(0).i16(0).i32(g[1]).i32(g[0]).bytes());
			} else if (g[0] == goodsId) {
				c.send(20817, new Buf().i32(g[0]).i32(0).i32(g[2]).i32(0).i32(0).bytes());
			}
		}
	}

	static void hideWarrior(Conn c, Account a, int type, int warrior) {
		Buf r = new Buf().u8(type);
		if (type == 1) {
			r.u8(1).u8(a.hidden.size());
			for (int w : a.hidden) {
				r.i16(w);
			}
		} else {
			boolean ok = a.warriors.containsKey(warrior) && (type == 4 ? a.hidden.add(warrior) : a.hidden.remove(warrior));
			r.u8(ok ? 1 : 0).u8(ok ? 1 : 0).i16(ok ? warrior : 0);
		}
		c.send(21429, r.bytes());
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
		a.listed = a.page * 2 + (i32(b, 16) != 0 ? 1 : 0);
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
		c.send(20404, tableList(a.listed, list));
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
		byte[] row = new Buf().i16(1).i16(69).i16(1).i32(t.id).str(t.name, 50)
				.u8(t.password.isEmpty() ? 0 : 1).i16(t.exType).u8(t.humans().size()).u8(t.open()).u8(t.lookon)
				.u8(t.engine != null ? 2 : 1).u8(t.step).u8(t.gameMode).u8(t.chat).u8(t.twoTraitor).bytes();
		for (Account a : accounts.values()) {
			if (a.table == null && a.page == t.page) {
				send(a, 20405, new Buf().i32(a.listed).raw(row).bytes());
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
				send(o, 21405, record(a));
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
			// back into a running game: the start again, the table as it stands, and the seat is no
			// longer auto-played
			c.send(21208, t.start);
			a.away = false;
			t.engine.reconnect(a.seat);
			t.engine.receive(a.seat, 21229, new byte[] { (byte) a.seat, 1 });
			afterEngine(t);
			return;
		}
		for (Account o : t.humans()) {
			if (o != a) {
				c.send(21405, record(o));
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
			a.games[kind(t.model)][2]++; // run away from the game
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
	}

	/** Robots take the empty open seats, 21208 goes out and the engine starts; false without data. */
	public static synchronized boolean startGame(Table t) {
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
		t.chars = new int[n];
		t.start = start.bytes();
		for (Account a : t.humans()) {
			for (int s = 0; s < n; s++) {
				if (robots[s] != 0) {
					send(a, 21405, record(robots[s], robotName(s), 1, new int[3][3], 0, 0));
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
		for (int k = 0; id == 21227 && k < u8(body, 0) && u8(body, 1 + 3 * k) < t.chars.length; k++) {
			t.chars[u8(body, 1 + 3 * k)] = u8(body, 2 + 3 * k);
		}
		if (id == 21228) {
			t.over = true;
			if (seat < t.seats.length && t.seats[seat] != null) {
				boolean won = won(body, seat);
				gameEnded(t, t.seats[seat], won);
				matchResult(t, t.seats[seat], won);
			}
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
		if (t.matchId != 0) {
			// a match table plays one game; its players go back to the match
			for (Account a : t.humans()) {
				t.seats[a.seat] = null;
				a.table = null;
			}
			tables.remove(t.id);
			return;
		}
		toTable(t, 21205, readyStates(t));
		lobbyUpdate(t);
	}

	/** A quest of data/Quest.xml: conditions {reqId, reqType, count, param1}, reward items {itemId, count}. */
	static final class Task {
		int id, prev;
		List<int[]> conds = new ArrayList<>(), rewards = new ArrayList<>();
	}

	private static List<Task> questList;

	static List<Task> quests() {
		if (questList == null) {
			questList = new ArrayList<>();
			for (org.w3c.dom.Element e : xml("data/Quest.xml")) {
					if (e.getTagName().equals("Task")) {
						Task t = new Task();
						t.id = Integer.parseInt(e.getAttribute("id"));
						t.prev = Integer.parseInt(e.getAttribute("prevTask"));
						questList.add(t);
					} else if (e.getTagName().equals("ConditionReq")) {
						questList.get(questList.size() - 1).conds.add(new int[] { Integer.parseInt(e.getAttribute("reqId")),
								Integer.parseInt(e.getAttribute("reqType")), Integer.parseInt(e.getAttribute("count")),
								Integer.parseInt(e.getAttribute("param1")) });
					} else if (e.getTagName().equals("RewardItem")) {
						questList.get(questList.size() - 1).rewards.add(new int[] {
								Integer.parseInt(e.getAttribute("itemId")), Integer.parseInt(e.getAttribute("count")) });
					}
			}
		}
		return questList;
	}

	/** The points of the achievements won, as data/Achievement.xml gives them (the sum the achievement dialog shows). */
	public static synchronized int achievementPoints(Account a) {
		if (achievementPointList == null) {
			achievementPointList = new java.util.HashMap<>();
			for (org.w3c.dom.Element e : xml("data/Achievement.xml")) {
				if (e.getTagName().equals("Achievement")) {
					achievementPointList.put(Integer.parseInt(e.getAttribute("Id")), Integer.parseInt(e.getAttribute("point")));
				}
			}
		}
		int sum = 0;
		for (int id : a.achievements) {
			sum += achievementPointList.getOrDefault(id, 0);
		}
		return sum;
	}

	/** data/Achievement.xml's points by achievement id, read once as the quests are. */
	private static Map<Integer, Integer> achievementPointList;

	/** Every element of a data file, in document order (none when it can't be read). */
	static List<org.w3c.dom.Element> xml(String file) {
		List<org.w3c.dom.Element> list = new ArrayList<>();
		try (InputStream in = Files.newInputStream(assets.resolve(file))) {
			org.w3c.dom.NodeList l = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
					.getElementsByTagName("*");
			for (int i = 0; i < l.getLength(); i++) {
				list.add((org.w3c.dom.Element) l.item(i));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	static Task quest(int id) {
		for (Task t : quests()) {
			if (t.id == id) {
				return t;
			}
		}
		return null;
	}

	/** A quest the player may take: not taken, not done, and the one before it done. */
	static boolean acceptable(Account a, Task t) {
		return !a.tasks.containsKey(t.id) && !a.tasksDone.contains(t.id) && (t.prev == 0 || a.tasksDone.contains(t.prev));
	}

	static boolean complete(Account a, Task t) {
		int[] n = a.tasks.get(t.id);
		for (int i = 0; n != null && i < t.conds.size(); i++) {
			if (n[i] < t.conds.get(i)[2]) {
				return false;
			}
		}
		return n != null;
	}

	/** 22002 the quests on offer, 22004 the player's (type 0 taken, 1 done), 22006 take one, 22009 claim its reward. */
	static void quest(Conn c, Account a, int id, byte[] b) {
		if (id == 22002) {
			Buf r = new Buf();
			int n = 0;
			for (Task t : quests()) {
				if (acceptable(a, t)) {
					r.i16(t.id);
					n++;
				}
			}
			c.send(22003, new Buf().u8(1).u8(n).raw(r.bytes()).bytes());
		} else if (id == 22004 && u8(b, 0) == 1) {
			Buf r = new Buf().u8(a.tasksDone.size());
			for (int t : a.tasksDone) {
				r.i16(t);
			}
			c.send(22016, r.bytes());
		} else if (id == 22004) {
			Buf r = new Buf().i16(a.tasks.size());
			for (Map.Entry<Integer, int[]> e : a.tasks.entrySet()) {
				Task t = quest(e.getKey());
				r.u8(2).i16(t.id).u8(t.conds.size());
				for (int i = 0; i < t.conds.size(); i++) {
					r.u8(t.conds.get(i)[0]).i16(e.getValue()[i]);
				}
			}
			c.send(22005, r.bytes());
		} else {
			Task t = quest(u16(b, 0));
			int error = t == null ? 6 : id == 22006 ? (a.tasksDone.contains(t.id) ? 2 : a.tasks.containsKey(t.id) ? 3
					: acceptable(a, t) ? 0 : 6) : complete(a, t) ? 0 : 5;
			if (error != 0) {
				c.send(22007, new Buf().i16(u16(b, 0)).u8(error).bytes());
			} else if (id == 22006) {
				a.tasks.put(t.id, new int[t.conds.size()]);
				c.send(22008, new Buf().i16(t.id).bytes());
			} else {
				a.tasks.remove(t.id);
				a.tasksDone.add(t.id);
				for (int[] r : t.rewards) {
					if (r[0] != 100000) {
						addGoods(a, r[0], r[1]);
					}
				}
				c.send(22010, new Buf().i16(t.id).bytes());
				for (Task next : quests()) {
					if (next.prev == t.id && acceptable(a, next)) {
						c.send(22017, new Buf().i16(next.id).bytes());
					}
				}
			}
		}
	}

	/**
	 * A game played to its end counts as won or lost and for the quests (1 a game, 2 a game won, 3 a
	 * game with the character of param1); the first one wins achievement 1 (told to the table). The
	 * player gets the record again.
	 */
	static void gameEnded(Table t, Account a, boolean won) {
		a.games[kind(t.model)][won ? 0 : 1]++;
		questProgress(a, 1, 0);
		if (won) {
			questProgress(a, 2, 0);
		}
		questProgress(a, 3, t.chars[a.seat]);
		send(a, 21405, record(a));
		if (a.achievements.add(1)) {
			int now = (int) (System.currentTimeMillis() / 1000);
			send(a, 20910, new Buf().i16(1).i32(now).bytes());
			for (Account o : t.humans()) {
				if (o != a) {
					send(o, 20911, new Buf().str(a.nickname, 40).i16(1).i32(now).bytes());
				}
			}
		}
	}

	/** A condition of this type (of type 3: whose param1 is the character) is met once more in each quest taken. */
	static void questProgress(Account a, int reqType, int character) {
		for (Map.Entry<Integer, int[]> e : a.tasks.entrySet()) {
			Task t = quest(e.getKey());
			for (int i = 0; i < t.conds.size(); i++) {
				int[] cond = t.conds.get(i);
				if (cond[1] == reqType && (reqType != 3 || cond[3] == character) && e.getValue()[i] < cond[2]) {
					e.getValue()[i]++;
					send(a, 22011, new Buf().i16(t.id).u8(cond[0]).i16(e.getValue()[i]).bytes());
				}
			}
		}
	}

	/** How long a match's queue stays without a newcomer before its game starts with robots. */
	static final long MATCH_QUEUE_MS = 3000;
	/** The matches (data/Modes.xml): match id, the model its games play. */
	private static Map<Integer, Integer> matchModels;
	/** Each match's participation prizes (cs_dbs_match_config.xml NormalPrize): prize id, items {base id, count}. */
	private static Map<Integer, Map<Integer, List<int[]>>> matchPrizes;

	static Map<Integer, Integer> matchModels() {
		if (matchModels == null) {
			matchModels = new LinkedHashMap<>();
			matchPrizes = new LinkedHashMap<>();
			for (org.w3c.dom.Element e : xml("data/Modes.xml")) {
				if (e.getTagName().equals("GameModel") && !e.getAttribute("MatchID").isEmpty()) {
					matchModels.put(Integer.parseInt(e.getAttribute("MatchID")), Integer.parseInt(e.getAttribute("Model")));
				}
			}
			Map<Integer, List<int[]>> normal = new LinkedHashMap<>();
			List<int[]> items = null;
			for (org.w3c.dom.Element e : xml("data/cs_dbs_match_config.xml")) {
				boolean inNormal = e.getParentNode().getNodeName().equals("NormalPrize");
				if (e.getTagName().equals("Prize")) {
					items = inNormal ? normal.computeIfAbsent(Integer.parseInt(e.getAttribute("prizeId")), k -> new ArrayList<>())
							: null;
				} else if (e.getTagName().equals("Item") && items != null && e.getParentNode().getNodeName().equals("Prize")) {
					items.add(new int[] { Integer.parseInt(e.getAttribute("itemTypeId")), Integer.parseInt(e.getAttribute("count")) });
				}
			}
			for (org.w3c.dom.Element e : xml("data/cs_dbs_match_config.xml")) {
				if (e.getTagName().equals("Match")) {
					Map<Integer, List<int[]>> prizes = new LinkedHashMap<>();
					for (String id : e.getAttribute("prizeIds").split(",")) {
						List<int[]> l = id.isEmpty() ? null : normal.get(Integer.parseInt(id.trim()));
						if (l != null) {
							prizes.put(Integer.parseInt(id.trim()), l);
						}
					}
					matchPrizes.put(Integer.parseInt(e.getAttribute("id")), prizes);
				}
			}
		}
		return matchModels;
	}

	/** The players signed up for a match, best score first. */
	static List<Account> matchRanks(int matchId) {
		List<Account> l = new ArrayList<>();
		for (Account a : accounts.values()) {
			if (a.matches.containsKey(matchId)) {
				l.add(a);
			}
		}
		l.sort((x, y) -> y.matches.get(matchId).score - x.matches.get(matchId).score);
		return l;
	}

	/** The participation prizes the player may have: every one of the match once a game of it is played. */
	static Map<Integer, List<int[]>> prizes(int matchId, MatchEntry m) {
		matchModels();
		return m.games() > 0 ? matchPrizes.getOrDefault(matchId, Map.of()) : Map.of();
	}

	/** The match requests (21802..21831); every reply but the lists starts with the match id. */
	static void match(Conn c, Account a, int id, byte[] b) {
		int matchId = i32(b, 0);
		MatchEntry m = a.matches.get(matchId);
		boolean known = matchModels().containsKey(matchId);
		if (id == 21802) { // the player's matches, all running
			Buf r = new Buf().i32(a.matches.size());
			for (int mid : a.matches.keySet()) {
				r.i32(mid).u8(4);
			}
			c.send(21803, r.bytes());
		} else if (id == 21804) {
			Buf r = new Buf().i32(matchModels.size());
			for (int mid : matchModels.keySet()) {
				int playing = 0;
				for (Table t : tables.values()) {
					playing += t.matchId == mid ? t.humans().size() : 0;
				}
				r.i32(mid).i32(matchRanks(mid).size()).i32(playing);
			}
			c.send(21805, r.bytes());
		} else if (id == 21808) { // sign up (1) or withdraw
			boolean signUp = u8(b, 4) == 1;
			int result = !known ? 2 : signUp ? (m != null ? 4 : 0) : (m == null ? 5 : a.table != null ? 8 : 0);
			if (result == 0 && signUp) {
				a.matches.put(matchId, new MatchEntry());
			} else if (result == 0) {
				a.matches.remove(matchId);
			}
			c.send(21809, new Buf().i32(matchId).u8(u8(b, 4)).u8(result).u8(a.matches.containsKey(matchId) ? 4 : 2).i32(0)
					.bytes());
		} else if (id == 21810 || id == 21814) { // queue for a game, first or next
			int result = m == null ? (id == 21810 ? 2 : 15) : a.table != null ? (id == 21810 ? 12 : 9) : 0;
			c.send(id + 1, new Buf().i32(matchId).u8(result).bytes());
			if (result == 0) {
				m.queued = System.currentTimeMillis();
				int queued = 0;
				for (Account o : accounts.values()) {
					queued += o.matches.containsKey(matchId) && o.matches.get(matchId).queued != 0 ? 1 : 0;
				}
				c.send(21820, new Buf().i32(matchId).i32(queued).i32(seatCount(matchModels.get(matchId))).bytes());
			}
		} else if (id == 21812) { // leave the queue, or the match's game (a runaway)
			Table t = a.table;
			boolean inGame = t != null && t.matchId == matchId && t.engine != null;
			if (inGame) {
				m.runaway++;
			}
			boolean ok = inGame || m != null && m.queued != 0;
			if (m != null) {
				m.queued = 0;
			}
			c.send(21813, new Buf().i32(matchId).u8(ok ? 0 : 1).bytes());
		} else if (id == 21818) {
			MatchEntry e = m != null ? m : new MatchEntry();
			c.send(21819, new Buf().i32(matchId).i32(e.score).i32(0).i32(e.win).i32(e.lose).i32(e.runaway)
					.i32(m != null ? matchRanks(matchId).indexOf(a) + 1 : 0).i32(e.games()).bytes());
		} else if (id == 21831) { // the top ten
			Buf r = new Buf().i32(matchId);
			List<Account> ranks = matchRanks(matchId);
			for (int i = 0; i < 10; i++) {
				if (i < ranks.size()) {
					r.str(ranks.get(i).nickname, 40).i32(i + 1).i32(ranks.get(i).matches.get(matchId).score).i32(0);
				} else {
					r.zero(52);
				}
			}
			c.send(21832, r.bytes());
		} else if (id == 21827) { // the rewards: 0 to fetch, 1 fetched
			Map<Integer, List<int[]>> prizes = m == null ? Map.of() : prizes(matchId, m);
			Buf r = new Buf().i32(matchId).u8(m == null ? 4 : 0).i32(prizes.size());
			for (int prize : prizes.keySet()) {
				r.i32(prize).u8(m.fetched.contains(prize) ? 1 : 0).i32(matchRanks(matchId).indexOf(a) + 1).i32(0);
			}
			c.send(21828, r.bytes());
		} else if (id == 21816) { // fetch a reward
			int prize = i32(b, 4);
			List<int[]> items = m == null ? null : prizes(matchId, m).get(prize);
			int result = m == null ? 4 : items == null ? 13 : m.fetched.contains(prize) ? 8 : 0;
			Buf r = new Buf().i32(matchId).i32(0).i32(0).u8(result).i32(result == 0 ? 1 : 0);
			if (result == 0) {
				m.fetched.add(prize);
				for (int[] item : items) {
					addGoods(a, item[0], item[1]);
				}
				r.i32(prize).u8(0).i32(matchRanks(matchId).indexOf(a) + 1).i32(0);
			}
			c.send(21817, r.bytes());
			if (result == 0) {
				c.send(20805, goodsList(a, 1));
			}
		}
	}

	/** The players queued for a match, once none came for a while, sit at a table of their own; robots fill it. */
	static void startMatchGames(long now) {
		for (Map.Entry<Integer, Integer> match : matchModels().entrySet()) {
			int matchId = match.getKey();
			List<Account> queue = new ArrayList<>();
			boolean due = true;
			for (Account a : accounts.values()) {
				MatchEntry m = a.matches.get(matchId);
				if (m != null && m.queued != 0 && a.conn != null && a.table == null) {
					queue.add(a);
					due &= now - m.queued >= MATCH_QUEUE_MS;
				}
			}
			if (queue.isEmpty() || !due) {
				continue;
			}
			Table t = new Table(-1000 - matchId, match.getValue(), 0, seatCount(match.getValue()), null);
			t.matchId = matchId;
			tables.put(t.id, t);
			for (int i = 0; i < queue.size() && i < t.seats.length; i++) {
				queue.get(i).matches.get(matchId).queued = 0;
				seatAt(queue.get(i), t, i);
			}
			startGame(t);
		}
	}

	/** Whether the seat's side won (21228: a 5-byte head, then 15 bytes a seat: seat, figure, alive, lost). */
	static boolean won(byte[] body, int seat) {
		for (int o = 5; o + 4 <= body.length; o += 15) {
			if (u8(body, o) == seat) {
				return u8(body, o + 3) == 0;
			}
		}
		return false;
	}

	/** A match game's result for a player. */
	static void matchResult(Table t, Account a, boolean won) {
		MatchEntry m = t.matchId != 0 ? a.matches.get(t.matchId) : null;
		if (m != null) {
			m.score += won ? 3 : 1;
			if (won) {
				m.win++;
			} else {
				m.lose++;
			}
		}
	}

	/** Goods given to the player: one more of a base id owned, or a new goods id. */
	static void addGoods(Account a, int baseId, int count) {
		for (int[] g : a.goods) {
			if (g[1] == baseId) {
				g[2] += count;
				return;
			}
		}
		int id = 1;
		for (int[] g : a.goods) {
			id = Math.max(id, g[0] + 1);
		}
		a.goods.add(new int[] { id, baseId, count });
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

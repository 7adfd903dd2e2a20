/*
 * Stand-in for the game logic of a table: the game server's for network tables, and the native
 * "game" library's behind com.bf.sgs.single.SingleGame for single-player. It is a plain stand-in,
 * not a rebuild of either: it shows the figures, offers characters (in the arena's 1v1 a figure card
 * drawn for who acts first, a shared pool picked in turns and the order of three; in 3v3 the two
 * sides' leaders picking for their sides in turns; a god's character of no country takes one, a
 * player's when asked; the change-warrior card replaces one on offer), deals, gives turns, echoes
 * what a player plays (a Sha costs a life unless the target plays a Shan: a robot does when it holds
 * one, a player is asked with 21217; a Tao on oneself gives one back; an equipment card goes to the
 * player's equipment, the earlier one of its slot to the discard pile), lets robots and auto-played
 * seats put on the equipment they hold and play one Sha a turn at another side and pass (a 1v1
 * warrior that falls gives way to the next
 * of its order; in 3v3 the sides take turns, the warm leader choosing the first and each leader who
 * of its side acts), and ends the game when one side is left or a player leaves. At a network table
 * each player is offered the redeal card (20810) once the first four cards are dealt; the first turn
 * waits until each answered or the time ran out. Packets go out in the program's own layouts
 * (little-endian), one call of Out per seat that is to receive it; the game-server stand-in and
 * SingleGame both drive it.
 */
package sgsengine;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class TableEngine {
	/** Receives each packet a seat is to get: its seat number, the packet id and the body. */
	public interface Out {
		void send(int seat, int id, byte[] body);
	}

	static final int MOVE_CARD = 21209, USE_CARD = 21210, USE_SPELL = 21212, PHASE = 21213,
			ROLE_OPT = 21214, UPDATE_HP = 21216, TRIGGER_ENQ = 21217, ROLE_OPT_REP = 21219, SHOW_FIGURE = 21223,
			DEAL_CHARACTER = 21224, SELECT_CHARACTER = 21225, SET_CHARACTER = 21227,
			GAME_OVER = 21228, FLAG = 21229, PLAYER_DEAD = 21241;
	// the arena's selection (models 9 1v1 and 8 3v3)
	static final int CAN_SELECT = 21233, ASK_OPERATION = 21234, OPERATION = 21235, OPERATION_RESULT = 21236,
			ASK_SELECT = 21237, SELECT_RESULT = 21238, ASSIGN = 21239, ASSIGN_RESULT = 21240, DRAW_FIGURE = 21242,
			CHARACTER_LIST = 21243;
	static final int ASK_COUNTRY = 21255, SELECT_COUNTRY = 21256, SET_COUNTRY = 21257;
	// spell ids of the basic cards (Def.SKILL_SHA, SKILL_SHAN, SKILL_TAO)
	static final int SHA = 1, SHAN = 2, TAO = 3;
	// zones (Def.ZONE_*)
	static final int PILE = 1, DISCARD = 2, HAND = 5, EQUIP = 6, SHUFFLE = 9;
	static final int CHOOSE_SECONDS = 15, PLAY_SECONDS = 15, DISCARD_SECONDS = 10, RESPOND_SECONDS = 10;
	// figures by number of seats: 1 emperor, 2 minister, 3 rebel, 4 traitor
	static final String[] FIGURES = { "", "1", "13", "134", "1234", "12334", "123334", "1223334",
			"12233334" };
	static final int CHOOSE_EMPEROR = 0, CHOOSE = 1, PLAY = 2, DISCARDING = 3, OVER = 4, RESPONDING = 5,
			DRAWING = 6, PICKING = 7, ORDERING = 8, CHOOSE_ACTOR = 9, CHOOSE_SIDE = 10, REDEAL = 11;
	static final int ASK_GOODS = 20810, CANCEL_GOODS = 20813, REDEAL_SECONDS = 15;
	/** Picks a turn, the two pickers taking turns from the one with figure 1: 1v1 five each, 3v3 three a side. */
	static final int[] PICKS_1V1 = { 1, 2, 2, 2, 2, 1 }, PICKS_3V3 = { 1, 2, 2, 1 };

	private final Out out;
	private final boolean single;
	private final int model, n;
	private final int[] seat, fig, charId, hp, maxHp, cty, fielded;
	private final boolean[] robot, auto, alive, asked, acted;
	private final int[][] offered;
	private final long[] due, ctyDue;
	private final List<List<Integer>> hand = new ArrayList<>(), equip = new ArrayList<>();
	private final List<Integer> chars = new ArrayList<>();
	private final Map<Integer, Integer> life = new HashMap<>(), country = new HashMap<>(), sex = new HashMap<>(),
			spellOf = new HashMap<>(), typeOf = new HashMap<>();
	private final List<Integer> pile = new ArrayList<>(), discard = new ArrayList<>();
	private final Random rnd = new Random();
	private int stage = -1, emperor, cur, nextChar, target, first;
	private boolean shaUsed;
	// the arena: the pool, who took each (-1 none), the two pickers, the turn and its picks left,
	// each 1v1 player's picks, the order it sent and how far along it the warrior in play is
	private int[] pool, owner, pickers;
	private int turn, left;
	private final List<List<Integer>> picks = new ArrayList<>();
	private int[][] order;
	private long now, aiDelay = 2000, redealDue;
	/** Characters a player's offer begins with (a test sets it to have one offered). */
	public static int[] offerFirst = {};
	/** Cards a player draws first while they are in the pile (a test sets it to hold one). */
	public static int[] drawFirst = {};

	/**
	 * @param characterXml data/character.xml, read for Character ID and Life
	 * @param cardsXml     Cards.xml, read for Card CardID, SpellId and TypeID (3 to 6 equipment)
	 * @param seats        the seat number of each player or robot, at most 8
	 * @param robots       which of them are robots
	 * @param single       single-player layouts: 21224 entries carry a can-use byte, 21227 a
	 *                     16-bit character id; the pile count goes out as a move to zone 9
	 */
	public TableEngine(InputStream characterXml, InputStream cardsXml, int model, int[] seats,
			boolean[] robots, boolean single, Out out) throws Exception {
		this.out = out;
		this.single = single;
		this.model = model;
		n = seats.length;
		seat = seats.clone();
		robot = robots.clone();
		fig = new int[n];
		charId = new int[n];
		hp = new int[n];
		maxHp = new int[n];
		cty = new int[n];
		fielded = new int[n];
		ctyDue = new long[n];
		auto = new boolean[n];
		alive = new boolean[n];
		asked = new boolean[n];
		acted = new boolean[n];
		offered = new int[n][];
		due = new long[n];
		for (int i = 0; i < n; i++) {
			hand.add(new ArrayList<>());
			equip.add(new ArrayList<>());
			picks.add(new ArrayList<>());
		}
		order = new int[n][];
		DefaultHandler h = new DefaultHandler() {
			@Override
			public void startElement(String uri, String localName, String qName, Attributes a) {
				String name = localName.isEmpty() ? qName : localName;
				if (name.equals("Character")) {
					int id = Integer.parseInt(a.getValue("ID").trim());
					if (id > 0) {
						chars.add(id);
						life.put(id, Integer.parseInt(a.getValue("Life").trim()));
						country.put(id, Integer.parseInt(a.getValue("Country").trim()));
						sex.put(id, Integer.parseInt(a.getValue("Sex").trim()));
					}
				} else if (name.equals("Card")) {
					int id = Integer.parseInt(a.getValue("CardID").trim());
					spellOf.put(id, Integer.parseInt(a.getValue("SpellId").trim()));
					typeOf.put(id, Integer.parseInt(a.getValue("TypeID").trim()));
				}
			}
		};
		SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
		parser.parse(characterXml, h);
		parser.parse(cardsXml, h);
		if (chars.isEmpty() || spellOf.isEmpty()) {
			throw new IllegalStateException("no Character or no Card in the data files");
		}
	}

	/** Seats for a mode (the lm_figure* models of MsgSingleCreateGame); five otherwise. */
	public static int seatCount(int model) {
		switch (model) {
		case 1: case 2: case 12: case 13: case 15:
			return 8;
		case 3:
			return 7;
		case 4:
			return 6;
		default:
			return 5;
		}
	}

	public synchronized void setAiDelay(long ms) {
		aiDelay = ms;
	}

	/** Shows the figures and offers the emperor its characters; the arena's models begin their own selection. */
	public synchronized void start(long now) {
		this.now = now;
		if (model == 9) {
			// 1v1: the first seat draws a figure card for who acts first
			stage = DRAWING;
			out.send(seat[0], DRAW_FIGURE, new byte[] { CHOOSE_SECONDS });
			due[0] = now + wait(0, CHOOSE_SECONDS);
			return;
		}
		if (model == 8) {
			// 3v3: seats 0-2 the warm side led by seat 1 (figure 1), 3-5 the cold side led by seat 4 (figure 4)
			for (int i = 0; i < n; i++) {
				fig[i] = seat[i] == 1 ? 1 : seat[i] == 4 ? 4 : seat[i] < 3 ? 2 : 3;
			}
			beginPicks();
			return;
		}
		List<Integer> figs = new ArrayList<>();
		for (char c : FIGURES[n].toCharArray()) {
			figs.add(c - '0');
		}
		Collections.shuffle(figs, rnd);
		Collections.shuffle(chars, rnd);
		for (int i = 0; i < n; i++) {
			fig[i] = figs.get(i);
			if (fig[i] == 1) {
				emperor = i;
			}
		}
		toAll(SHOW_FIGURE, new byte[] { 1, (byte) seat[emperor] });
		for (int i = 0; i < n; i++) {
			if (i != emperor) {
				out.send(seat[i], SHOW_FIGURE, new byte[] { (byte) fig[i], (byte) seat[i] });
				out.send(seat[i], DEAL_CHARACTER, new Buf().u8(2).i32(CHOOSE_SECONDS).i16(0).bytes());
			}
		}
		offer(emperor, 5);
		stage = CHOOSE_EMPEROR;
	}

	/** Runs what is due: robots' and auto-played seats' moves, and players' timeouts. */
	public synchronized void step(long now) {
		this.now = now;
		for (int i = 0; i < n; i++) {
			if (ctyDue[i] > 0 && now >= ctyDue[i] && stage != OVER) {
				setCountry(i, 1);
			}
		}
		switch (stage) {
		case CHOOSE_EMPEROR:
			if (now >= due[emperor]) {
				choose(emperor, offered[emperor][0]);
			}
			break;
		case CHOOSE:
			for (int i = 0; i < n && stage == CHOOSE; i++) {
				if (charId[i] == 0 && now >= due[i]) {
					choose(i, offered[i][0]);
				}
			}
			break;
		case DRAWING:
			if (now >= due[0]) {
				drawFigure();
			}
			break;
		case PICKING:
			// a robot or a player out of time takes the first free ones of the turn
			int p = pickers[turn % 2];
			for (int t = turn; now >= due[p] && stage == PICKING && turn == t;) {
				int k = 0;
				while (owner[k] >= 0) {
					k++;
				}
				pick(p, k);
			}
			break;
		case ORDERING:
			for (int i = 0; i < n && stage == ORDERING; i++) {
				if (order[i] == null && now >= due[i]) {
					assign(i, picks.get(i).subList(0, 3).stream().mapToInt(Integer::intValue).toArray());
				}
			}
			break;
		case CHOOSE_SIDE:
			if (now >= due[pickers[0]]) {
				firstSide(1);
			}
			break;
		case CHOOSE_ACTOR:
			for (int j = 0; now >= due[cur] && stage == CHOOSE_ACTOR; j++) {
				if (alive[j] && !acted[j] && side(j) == side(cur)) {
					act(j);
				}
			}
			break;
		case PLAY:
			if (now >= due[cur] && !(robotic(cur) && (robotEquip() || robotSha()))) {
				endPlay();
			}
			break;
		case RESPONDING:
			if (now >= due[target]) {
				hit(false);
			}
			break;
		case REDEAL:
			boolean waiting = false;
			for (int i = 0; i < n; i++) {
				waiting |= asked[i] && !robotic(i);
			}
			if (!waiting || now >= redealDue) {
				beginTurn(first);
			}
			break;
		case DISCARDING:
			if (now >= due[cur]) {
				discardCards(cur, new ArrayList<>(hand.get(cur).subList(0, overLife(cur))));
				endTurn();
			}
			break;
		}
	}

	/** A packet a player sent from the given seat. */
	public synchronized void receive(int seatNo, int id, byte[] body) {
		int i = indexOf(seatNo);
		if (i < 0 || stage < 0 || stage == OVER) {
			return;
		}
		if (body == null) {
			body = new byte[0];
		}
		switch (id) {
		case DRAW_FIGURE:
			if (stage == DRAWING && i == 0) {
				drawFigure();
			}
			break;
		case ASSIGN:
			if (stage == ORDERING && order[i] == null && body.length >= 3) {
				int[] ids = { body[0] & 0xff, body[1] & 0xff, body[2] & 0xff };
				if (ids[0] != ids[1] && ids[1] != ids[2] && ids[0] != ids[2] && picks.get(i).contains(ids[0])
						&& picks.get(i).contains(ids[1]) && picks.get(i).contains(ids[2])) {
					assign(i, ids);
				}
			}
			break;
		case SELECT_CHARACTER:
			// the arena's picker sends a pool slot (1v1) or a character (3v3) in its turn
			if (stage == PICKING && i == pickers[turn % 2] && body.length >= 2) {
				int k = s16(body, 0);
				if (model == 8) {
					int c = k;
					k = -1;
					for (int j = 0; j < pool.length; j++) {
						k = pool[j] == c ? j : k;
					}
				}
				if (k >= 0 && k < pool.length && owner[k] < 0) {
					pick(i, k);
				}
			} else if (body.length >= 2 && choosing(i)) {
				int c = s16(body, 0);
				for (int o : offered[i]) {
					if (o == c) {
						choose(i, c);
						break;
					}
				}
			}
			break;
		case OPERATION: {
			// 3v3: the leader names the seat of its side that acts next
			int t = body.length >= 2 && body[0] == 4 ? indexOf(body[1]) : -1;
			if (stage == CHOOSE_ACTOR && i == cur && t >= 0 && alive[t] && !acted[t] && side(t) == side(cur)) {
				act(t);
			} else if (stage == CHOOSE_SIDE && i == pickers[0] && body.length >= 2 && body[0] == 3
					&& (body[1] == 1 || body[1] == 4)) {
				firstSide(body[1]);
			}
			break;
		}
		case SELECT_COUNTRY:
			if (ctyDue[i] > 0 && body.length >= 4 && body[3] >= 1 && body[3] <= 4) {
				setCountry(i, body[3]);
			}
			break;
		case USE_CARD:
			if (stage == PLAY && i == cur && body.length >= 5) {
				playCard(i, body);
			} else if (stage == RESPONDING && i == target && body.length >= 3) {
				Integer shan = s16(body, 1);
				if (spellOf.get(shan) == SHAN && hand.get(i).remove(shan)) {
					toAll(USE_CARD, body);
					toDiscard(i, shan, SHAN);
					hit(true);
				}
			}
			break;
		case USE_SPELL:
			if (body.length >= 13) {
				useSpell(i, body);
			}
			break;
		case ROLE_OPT_REP:
			// 1 ends the play, 2 cancels a choice and the play goes on (or declines to respond)
			if (stage == RESPONDING && i == target) {
				hit(false);
			} else if (stage == PLAY && i == cur && body.length >= 3) {
				if (s16(body, 1) == 1) {
					endPlay();
				} else {
					askPlay();
				}
			}
			break;
		case MOVE_CARD:
			if (stage == DISCARDING && i == cur && body.length >= 15 && body[0] == HAND && body[1] == DISCARD) {
				List<Integer> ids = new ArrayList<>();
				for (int k = 0; k < s16(body, 13) && 16 + 2 * k < body.length; k++) {
					ids.add(s16(body, 15 + 2 * k));
				}
				discardCards(i, ids);
				if (overLife(i) > 0) {
					askDiscard();
				} else {
					endTurn();
				}
			}
			break;
		case CANCEL_GOODS:
			asked[i] = false;
			break;
		case FLAG:
			if (body.length >= 2) {
				auto[i] = body[1] == 2;
				toAll(FLAG, new byte[] { (byte) seat[i], body[1] });
				if (auto[i]) {
					due[i] = now;
				}
			}
			break;
		}
	}

	/** A player left the table: the game ends, and the leaver gets no result. */
	public synchronized void leave(int seatNo) {
		int i = indexOf(seatNo);
		if (i >= 0 && stage >= 0 && stage != OVER) {
			gameOver(0x1e, i);
		}
	}

	/**
	 * A player back in a running game gets the table as it stands (21244: the figures it may know,
	 * characters, lives, whose phase, cards held and the pile) and its hand (21245).
	 */
	public synchronized void reconnect(int seatNo) {
		int me = indexOf(seatNo);
		if (me < 0 || stage < PLAY || stage == OVER || stage > RESPONDING && stage != REDEAL) {
			return;
		}
		Buf b = new Buf().i16(pile.size()).u8(n);
		for (int i = 0; i < n; i++) {
			boolean known = i == me || i == emperor || !alive[i];
			b.u8(seat[i]).i16(charId[i]).u8(known ? fig[i] : 0).u8(cty[i] > 0 ? cty[i] : country.get(charId[i])).u8(sex.get(charId[i]))
					.u8(hp[i]).u8(maxHp[i]).u8(auto[i] ? 2 : 1).u8(i != cur ? 0 : stage == PLAY ? 4 : 5)
					.u8(alive[i] ? 0 : 1).u8(hand.get(i).size()).u8(equip.get(i).size());
			for (int c : equip.get(i)) {
				b.i16(c);
			}
			b.u8(0).u8(0);
		}
		out.send(seatNo, 21244, b.bytes());
		Buf h = new Buf().i16(hand.get(me).size());
		for (int c : hand.get(me)) {
			h.i16(c);
		}
		out.send(seatNo, 21245, h.bytes());
	}

	/**
	 * The change-warrior card: the character on offer to player seatNo at pos is replaced by another
	 * (21224 kind 3, the new id at pos); false when the player is not choosing.
	 */
	public synchronized boolean change(int seatNo, int pos) {
		int i = indexOf(seatNo);
		if (i < 0 || !choosing(i) || pos < 0 || pos >= offered[i].length) {
			return false;
		}
		offered[i][pos] = chars.get(nextChar++ % chars.size());
		Buf b = new Buf().u8(3).i32(0).i16(0);
		for (int k = 0; k <= pos; k++) {
			b.i16(k == pos ? offered[i][pos] : 0);
		}
		out.send(seat[i], DEAL_CHARACTER, b.bytes());
		return true;
	}

	private boolean choosing(int i) {
		return stage == CHOOSE_EMPEROR ? i == emperor : stage == CHOOSE && charId[i] == 0;
	}

	private void offer(int i, int count) {
		offered[i] = new int[count];
		Buf b = new Buf().u8(1).i32(CHOOSE_SECONDS).i16(0);
		// The program reads ten entries (the emperor from the first, the others from the second).
		for (int k = 0; k < 10; k++) {
			int id = 0;
			if (k < count) {
				id = offered[i][k] = k < offerFirst.length && !robot[i] ? offerFirst[k] : chars.get(nextChar++ % chars.size());
			}
			b.i16(id);
			if (single) {
				b.u8(1);
			}
		}
		out.send(seat[i], DEAL_CHARACTER, b.u8(0).bytes());
		due[i] = now + wait(i, CHOOSE_SECONDS);
	}

	/** 1v1: the first seat drew; figure 1 (acts first) or 3 falls to each by chance. */
	private void drawFigure() {
		fig[0] = rnd.nextBoolean() ? 1 : 3;
		fig[1] = 4 - fig[0];
		beginPicks();
	}

	/** Everyone sees the figures; the pool goes out (1v1 to all, 3v3 to the leaders) and the first turn begins. */
	private void beginPicks() {
		pickers = new int[2];
		for (int i = 0; i < n; i++) {
			toAll(SHOW_FIGURE, new byte[] { (byte) fig[i], (byte) seat[i] });
			if (fig[i] == 1) {
				emperor = pickers[0] = i;
			} else if (fig[i] == 3 && n == 2 || fig[i] == 4) {
				pickers[1] = i;
			}
		}
		Collections.shuffle(chars, rnd);
		pool = new int[Math.min(10, chars.size())];
		owner = new int[pool.length];
		Buf b = new Buf().u8(pool.length);
		for (int k = 0; k < pool.length; k++) {
			pool[k] = chars.get(k);
			owner[k] = -1;
			b.u8(pool[k]).u8(-1);
		}
		for (int i = 0; i < n; i++) {
			if (model == 9) {
				out.send(seat[i], CAN_SELECT, b.bytes());
			} else if (i == pickers[0] || i == pickers[1]) {
				Buf d = new Buf().u8(1).i32(CHOOSE_SECONDS).i16(0);
				for (int id : pool) {
					d.i16(id);
				}
				out.send(seat[i], DEAL_CHARACTER, d.u8(0).bytes());
			} else {
				out.send(seat[i], DEAL_CHARACTER, new Buf().u8(2).i32(CHOOSE_SECONDS).i16(0).bytes());
			}
		}
		stage = PICKING;
		turn = -1;
		nextTurn();
	}

	private void nextTurn() {
		int[] turns = model == 9 ? PICKS_1V1 : PICKS_3V3;
		if (++turn == turns.length) {
			if (model == 8) {
				// 3v3: the warm leader chooses the side that acts first (21234 kind 3)
				stage = CHOOSE_SIDE;
				toAll(ASK_OPERATION, new byte[] { 3, (byte) seat[pickers[0]], CHOOSE_SECONDS });
				due[pickers[0]] = now + wait(pickers[0], CHOOSE_SECONDS);
				return;
			}
			// 1v1: each sets the order its warriors come out in
			stage = ORDERING;
			for (int i = 0; i < n; i++) {
				out.send(seat[i], ASK_OPERATION, new byte[] { 1, (byte) seat[i], CHOOSE_SECONDS });
				due[i] = now + wait(i, CHOOSE_SECONDS);
			}
			return;
		}
		int p = pickers[turn % 2];
		left = turns[turn];
		toAll(ASK_SELECT, new byte[] { (byte) left, (byte) seat[p], CHOOSE_SECONDS });
		due[p] = now + wait(p, CHOOSE_SECONDS);
	}

	/** Picker p takes pool slot k: in 1v1 for itself, in 3v3 for its side, the leader last. */
	private void pick(int p, int k) {
		owner[k] = p;
		if (model == 9) {
			picks.get(p).add(pool[k]);
			toAll(SELECT_RESULT, new byte[] { 0, (byte) seat[p], (byte) k, (byte) pool[k] });
		} else {
			int t = p;
			for (int i = 0; i < n; i++) {
				t = charId[i] == 0 && i != p && side(i) == side(p) ? i : t;
			}
			setCharacter(t, pool[k]);
			toAll(SET_CHARACTER, new byte[] { 1, (byte) seat[t], (byte) pool[k], 0 });
		}
		if (--left == 0) {
			nextTurn();
		}
	}

	/** 1v1: player i's order; its list goes back to it, and once both are set the first of each plays. */
	private void assign(int i, int[] ids) {
		order[i] = ids;
		Buf b = new Buf().u8(seat[i]).u8(3).u8(0);
		for (int id : ids) {
			b.i16(id).u8(0);
		}
		out.send(seat[i], CHARACTER_LIST, b.bytes());
		if (order[1 - i] == null) {
			return;
		}
		toAll(ASSIGN_RESULT, new byte[] { 0 });
		Buf c = new Buf().u8(n);
		for (int j = 0; j < n; j++) {
			setCharacter(j, order[j][0]);
			c.u8(seat[j]).u8(charId[j]).u8(0);
		}
		toAll(SET_CHARACTER, c.bytes());
		deal();
	}

	private void setCharacter(int i, int id) {
		charId[i] = id;
		maxHp[i] = life.get(id) + (fig[i] == 1 && n > 4 || fig[i] == 4 && model == 8 ? 1 : 0);
		hp[i] = maxHp[i];
		alive[i] = true;
	}

	private void choose(int i, int id) {
		setCharacter(i, id);
		if (stage == CHOOSE_EMPEROR) {
			toAll(SET_CHARACTER, characters(true));
			stage = CHOOSE;
			// the others are offered up to three each, all different while there are enough
			if (chars.size() > 1) {
				chars.remove((Integer) id);
			}
			Collections.shuffle(chars, rnd);
			nextChar = 0;
			for (int j = 0; j < n; j++) {
				if (j != emperor) {
					offer(j, Math.max(1, Math.min(3, chars.size() / Math.max(1, n - 1))));
				}
			}
			return;
		}
		for (int j = 0; j < n; j++) {
			if (charId[j] == 0) {
				return;
			}
		}
		toAll(SET_CHARACTER, characters(false));
		deal();
	}

	/** The deck is shuffled, four cards each, and the emperor (1v1's figure 1, 3v3's first leader) begins. */
	private void deal() {
		askCountries();
		pile.addAll(spellOf.keySet());
		Collections.shuffle(pile, rnd);
		announcePile();
		for (int j = 0; j < n; j++) {
			draw(j, 4);
		}
		offerRedeal(emperor);
	}

	/** Network tables: each player is offered the redeal card (20810: the seconds at 4); then turn i begins. */
	private void offerRedeal(int i) {
		first = i;
		stage = REDEAL;
		redealDue = now + REDEAL_SECONDS * 1000L;
		for (int j = 0; j < n; j++) {
			asked[j] = !single && !robotic(j);
			if (asked[j]) {
				out.send(seat[j], ASK_GOODS, new Buf().i32(0).i32(REDEAL_SECONDS).bytes());
			}
		}
		step(now);
	}

	/**
	 * The redeal card used by a player still asked: the four cards go back under the pile and four
	 * new ones are drawn. False when the player is not asked.
	 */
	public synchronized boolean redeal(int seatNo) {
		int i = indexOf(seatNo);
		if (i < 0 || stage != REDEAL || !asked[i]) {
			return false;
		}
		asked[i] = false;
		List<Integer> old = new ArrayList<>(hand.get(i));
		hand.get(i).clear();
		for (int j = 0; j < n; j++) {
			out.send(seat[j], MOVE_CARD, move(HAND, PILE, seat[i], 0, seat[i], 0, old.size(),
					j == i ? old : new ArrayList<>()));
		}
		draw(i, old.size());
		pile.addAll(0, old);
		return true;
	}

	/** A character of no country (a god's) takes one of the four: a robot's at once, a player's when it answers 21255. */
	private void askCountries() {
		for (int i = 0; i < n; i++) {
			if (alive[i] && cty[i] == 0 && country.get(charId[i]) > 4) {
				if (robotic(i)) {
					setCountry(i, 1 + rnd.nextInt(4));
				} else {
					toAll(ASK_COUNTRY, new byte[] { (byte) seat[i], CHOOSE_SECONDS });
					ctyDue[i] = now + CHOOSE_SECONDS * 1000L;
				}
			}
		}
	}

	private void setCountry(int i, int c) {
		cty[i] = c;
		ctyDue[i] = 0;
		toAll(SET_COUNTRY, new Buf().u8(1).u8(seat[i]).i16(charId[i]).u8(c).bytes());
	}

	/** 21227 records for the emperor alone, or for everyone else. */
	private byte[] characters(boolean ofEmperor) {
		Buf b = new Buf().u8(ofEmperor ? 1 : n - 1);
		for (int i = 0; i < n; i++) {
			if ((i == emperor) == ofEmperor) {
				b.u8(seat[i]);
				if (single) {
					b.i16(charId[i]);
				} else {
					b.u8(charId[i]);
				}
				b.u8(0);
			}
		}
		return b.bytes();
	}

	private void announcePile() {
		// single-player sets the pile count from a move to zone 9, the network layout from an
		// opening move 2 -> 1 with no source seat
		toAll(MOVE_CARD, move(DISCARD, single ? SHUFFLE : PILE, 0, 0, -1, 0, pile.size(), new ArrayList<>()));
	}

	private void draw(int i, int count) {
		if (pile.size() < count && !discard.isEmpty()) {
			pile.addAll(discard);
			discard.clear();
			Collections.shuffle(pile, rnd);
			announcePile();
		}
		List<Integer> got = new ArrayList<>();
		for (int c : drawFirst) {
			if (!robotic(i) && got.size() < count && pile.remove((Integer) c)) {
				got.add(c);
			}
		}
		while (got.size() < count && !pile.isEmpty()) {
			got.add(pile.remove(pile.size() - 1));
		}
		hand.get(i).addAll(got);
		for (int j = 0; j < n; j++) {
			out.send(seat[j], MOVE_CARD, move(PILE, HAND, 0, seat[i], seat[i], 0, got.size(),
					j == i ? got : new ArrayList<>()));
		}
	}

	private void beginTurn(int i) {
		cur = i;
		stage = PLAY;
		shaUsed = false;
		phase(0);
		phase(1);
		phase(3);
		draw(i, 2);
		phase(4);
		askPlay();
	}

	private void askPlay() {
		toAll(ROLE_OPT, new Buf().i32(PLAY_SECONDS).u8(seat[cur]).u8(1).i32(0).bytes());
		due[cur] = now + wait(cur, PLAY_SECONDS);
	}

	private void askDiscard() {
		stage = DISCARDING;
		toAll(ROLE_OPT, new Buf().i32(DISCARD_SECONDS).u8(seat[cur]).u8(2).i32(overLife(cur)).bytes());
		due[cur] = now + wait(cur, DISCARD_SECONDS);
	}

	private void endPlay() {
		phase(5);
		if (overLife(cur) <= 0) {
			endTurn();
		} else if (robotic(cur)) {
			discardCards(cur, new ArrayList<>(hand.get(cur).subList(0, overLife(cur))));
			endTurn();
		} else {
			askDiscard();
		}
	}

	private void endTurn() {
		phase(6);
		if (model == 8) {
			acted[cur] = true;
			askActor(4 - side(cur));
			return;
		}
		int j = cur;
		do {
			j = (j + 1) % n;
		} while (!alive[j] && j != cur);
		beginTurn(j);
	}

	/**
	 * 3v3: the leader of side s (1 warm, 3 cold) chooses which of its living warriors that did not
	 * act this round acts next (21234 kind 4); once all did, a new round begins for the side.
	 */
	private void askActor(int s) {
		boolean left = false;
		for (int j = 0; j < n; j++) {
			left |= alive[j] && !acted[j] && side(j) == s;
		}
		for (int j = 0; j < n; j++) {
			acted[j] &= left || side(j) != s;
			cur = side(j) == s && (fig[j] == 1 || fig[j] == 4) ? j : cur;
		}
		stage = CHOOSE_ACTOR;
		toAll(ASK_OPERATION, new byte[] { 4, (byte) seat[cur], CHOOSE_SECONDS });
		due[cur] = now + wait(cur, CHOOSE_SECONDS);
	}

	/** 3v3: the side of leader figure f (1 warm, 4 cold) acts first, its leader beginning. */
	private void firstSide(int f) {
		toAll(OPERATION_RESULT, new byte[] { 3, (byte) f });
		for (int j = 0; j < n; j++) {
			emperor = fig[j] == f ? j : emperor;
		}
		deal();
	}

	private void act(int j) {
		toAll(OPERATION_RESULT, new byte[] { 4, (byte) seat[j] });
		beginTurn(j);
	}

	private void playCard(int i, byte[] body) {
		int card = s16(body, 1);
		if (!hand.get(i).remove((Integer) card)) {
			askPlay();
			return;
		}
		toAll(USE_CARD, body);
		int spell = spellOf.get(card);
		if (typeOf.get(card) >= 3 && typeOf.get(card) <= 6) {
			putOn(i, card, spell);
			goOn();
			return;
		}
		toDiscard(i, card, spell);
		for (int d = 0; d < (body[3] & 0xff) && 5 + d < body.length; d++) {
			int t = indexOf(body[5 + d]);
			if (t < 0 || !alive[t]) {
				continue;
			}
			if (spell == SHA) {
				shaAt(i, t);
				return;
			} else if (spell == TAO && t == i && hp[t] < maxHp[t]) {
				changeHp(t, i, 1, TAO);
			}
		}
		goOn();
	}

	/** After a card, the player is asked again and a robot acts after the AI delay. */
	private void goOn() {
		if (stage != PLAY) {
			return;
		}
		if (robotic(cur)) {
			due[cur] = now + aiDelay;
		} else {
			askPlay();
		}
	}

	/** A robot (or an auto-played seat) puts on the first equipment card it holds, as a player plays it. */
	private boolean robotEquip() {
		for (int c : hand.get(cur)) {
			if (typeOf.get(c) >= 3 && typeOf.get(c) <= 6) {
				playCard(cur, new Buf().u8(seat[cur]).i16(c).u8(0).u8(0).bytes());
				return true;
			}
		}
		return false;
	}

	/** A robot (or an auto-played seat) plays one Sha a turn at a living seat of another side. */
	private boolean robotSha() {
		if (shaUsed) {
			return false;
		}
		List<Integer> foes = new ArrayList<>();
		for (int j = 0; j < n; j++) {
			if (alive[j] && side(j) != side(cur)) {
				foes.add(j);
			}
		}
		for (int c : hand.get(cur)) {
			if (spellOf.get(c) == SHA && !foes.isEmpty()) {
				int t = foes.get(rnd.nextInt(foes.size()));
				playCard(cur, new Buf().u8(seat[cur]).i16(c).u8(1).u8(0).u8(seat[t]).bytes());
				return true;
			}
		}
		return false;
	}

	/** 1 emperor and ministers, 3 rebels, 4 the traitor; in 3v3 the cold leader (4) is of the rebels' side. */
	private int side(int i) {
		return fig[i] == 2 ? 1 : fig[i] == 4 && model == 8 ? 3 : fig[i];
	}

	/** A Sha from i at t: a robot plays a Shan if it holds one, a player is asked (21217). */
	private void shaAt(int i, int t) {
		shaUsed = true;
		target = t;
		stage = RESPONDING;
		if (!robotic(t)) {
			out.send(seat[t], TRIGGER_ENQ, new Buf().u8(seat[t]).i16(SHAN).u8(seat[t]).i16(SHA).u8(seat[i])
					.i32(RESPOND_SECONDS).bytes());
			due[t] = now + RESPOND_SECONDS * 1000L;
			return;
		}
		for (int c : hand.get(t)) {
			if (spellOf.get(c) == SHAN) {
				hand.get(t).remove((Integer) c);
				toAll(USE_CARD, new Buf().u8(seat[t]).i16(c).u8(1).u8(0).u8(seat[i]).bytes());
				toDiscard(t, c, SHAN);
				hit(true);
				return;
			}
		}
		hit(false);
	}

	/** The Sha at target ends: dodged, or it costs a life; the turn goes on. */
	private void hit(boolean dodged) {
		stage = PLAY;
		if (!dodged) {
			changeHp(target, cur, -1, SHA);
		}
		goOn();
	}

	/** A skill is shown to all as it was sent, and the cards it names leave the hand. */
	private void useSpell(int i, byte[] body) {
		toAll(USE_SPELL, body);
		int dests = body[1] & 0xff;
		List<Integer> used = new ArrayList<>();
		for (int k = 0; k < (body[2] & 0xff) && 14 + 2 * (dests + k) < body.length; k++) {
			int c = s16(body, 13 + 2 * (dests + k));
			if (hand.get(i).remove((Integer) c)) {
				used.add(c);
			}
		}
		if (!used.isEmpty()) {
			discard.addAll(used);
			toAll(MOVE_CARD, move(HAND, DISCARD, seat[i], 0, seat[i], s16(body, 11), used.size(), used));
		}
		if (stage == PLAY && i == cur) {
			askPlay();
		}
	}

	private void changeHp(int t, int src, int delta, int spell) {
		hp[t] += delta;
		toAll(UPDATE_HP, new Buf().u8(seat[t]).u8(hp[t]).u8(seat[src]).i16(spell).i32(0).bytes());
		if (hp[t] > 0) {
			return;
		}
		alive[t] = false;
		toAll(PLAYER_DEAD, new byte[] { (byte) seat[t], (byte) seat[src], (byte) fig[t] });
		if (model == 9 && fielded[t] < 2) {
			// 1v1: the next warrior of the order comes in with four new cards
			discardCards(t, new ArrayList<>(hand.get(t)));
			cty[t] = 0;
			setCharacter(t, order[t][++fielded[t]]);
			toAll(SET_CHARACTER, new byte[] { 1, (byte) seat[t], (byte) charId[t], 0 });
			draw(t, 4);
			askCountries();
			return;
		}
		// one side left: the emperor's dead (the traitor wins alone, else the rebels), or no
		// rebel and no traitor lives (the emperor and ministers win)
		int living = 0, rebels = 0, traitor = -1;
		for (int j = 0; j < n; j++) {
			if (alive[j]) {
				living++;
				if (fig[j] == 3) {
					rebels++;
				} else if (fig[j] == 4) {
					traitor = j;
				}
			}
		}
		if (model == 8 && (fig[t] == 1 || fig[t] == 4)) {
			// 3v3: a side whose leader falls loses
			gameOver(fig[t] == 1 ? 1 << 3 | 1 << 4 : 1 << 1 | 1 << 2, -1);
		} else if (!alive[emperor]) {
			gameOver(living == 1 && traitor >= 0 ? 1 << 4 : 1 << 3, -1);
		} else if (rebels == 0 && traitor < 0) {
			gameOver(1 << 1 | 1 << 2, -1);
		}
	}

	/** 21228 to every seat but the leaver: winners is a mask of winning figures. */
	private void gameOver(int winners, int leaver) {
		stage = OVER;
		Buf b = new Buf().u8(0).u8(0).u8(0).u8(model).u8(n);
		for (int i = 0; i < n; i++) {
			boolean won = i != leaver && (winners >> fig[i] & 1) != 0;
			b.u8(seat[i]).u8(fig[i]).u8(alive[i] ? 1 : 0).u8(won ? 0 : 1).u8(i == leaver ? 1 : 0)
					.u8(0).i16(0).i16(0).i16(0).u8(0).i16(0);
		}
		byte[] body = b.bytes();
		for (int i = 0; i < n; i++) {
			if (i != leaver) {
				out.send(seat[i], GAME_OVER, body);
			}
		}
	}

	private void toDiscard(int i, int card, int spell) {
		discard.add(card);
		List<Integer> one = new ArrayList<>();
		one.add(card);
		toAll(MOVE_CARD, move(HAND, DISCARD, seat[i], 0, seat[i], spell, 1, one));
	}

	/** Card goes to i's equipment (21209 zone 5 -> 6); an earlier one of its slot goes to the discard pile (6 -> 2). */
	private void putOn(int i, int card, int spell) {
		for (int old : new ArrayList<>(equip.get(i))) {
			if (typeOf.get(old).equals(typeOf.get(card))) {
				equip.get(i).remove((Integer) old);
				discard.add(old);
				List<Integer> one = new ArrayList<>();
				one.add(old);
				toAll(MOVE_CARD, move(EQUIP, DISCARD, seat[i], 0, seat[i], 0, 1, one));
			}
		}
		equip.get(i).add(card);
		List<Integer> one = new ArrayList<>();
		one.add(card);
		toAll(MOVE_CARD, move(HAND, EQUIP, seat[i], seat[i], seat[i], spell, 1, one));
	}

	private void discardCards(int i, List<Integer> ids) {
		ids.retainAll(hand.get(i));
		if (ids.isEmpty()) {
			return;
		}
		hand.get(i).removeAll(ids);
		discard.addAll(ids);
		toAll(MOVE_CARD, move(HAND, DISCARD, seat[i], 0, seat[i], 0, ids.size(), ids));
	}

	private void phase(int p) {
		toAll(PHASE, new byte[] { (byte) seat[cur], (byte) p });
	}

	/** The 21209 layout GameTable.SendMoveCard writes. */
	private static byte[] move(int from, int to, int fromId, int toId, int src, int spell, int count,
			List<Integer> faces) {
		Buf b = new Buf().u8(from).u8(to).u8(fromId).u8(toId).i16(0).i16(0).u8(src).i16(spell)
				.i16(count).i16(faces.size());
		for (int c : faces) {
			b.i16(c);
		}
		return b.bytes();
	}

	private int overLife(int i) {
		return Math.max(0, hand.get(i).size() - Math.max(hp[i], 0));
	}

	private boolean robotic(int i) {
		return robot[i] || auto[i];
	}

	private long wait(int i, int seconds) {
		return robotic(i) ? aiDelay : seconds * 1000L;
	}

	private int indexOf(int seatNo) {
		for (int i = 0; i < n; i++) {
			if (seat[i] == seatNo) {
				return i;
			}
		}
		return -1;
	}

	private void toAll(int id, byte[] body) {
		for (int i = 0; i < n; i++) {
			out.send(seat[i], id, body);
		}
	}

	private static int s16(byte[] b, int off) {
		return (short) ((b[off] & 0xff) | (b[off + 1] & 0xff) << 8);
	}

	/** Little-endian packet writer; the game-server stand-in writes its packets with it too. */
	public static final class Buf {
		private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

		public Buf u8(int v) {
			bytes.write(v);
			return this;
		}

		public Buf i16(int v) {
			return u8(v).u8(v >> 8);
		}

		public Buf i32(int v) {
			return i16(v).i16(v >> 16);
		}

		public Buf raw(byte[] b) {
			bytes.write(b, 0, b.length);
			return this;
		}

		public Buf zero(int n) {
			return raw(new byte[n]);
		}

		/** GB2312, cut or NUL-padded to n bytes. */
		public Buf str(String s, int n) {
			byte[] b = s.getBytes(java.nio.charset.Charset.forName("GB2312"));
			return raw(Arrays.copyOf(b, n));
		}

		public byte[] bytes() {
			return bytes.toByteArray();
		}
	}
}

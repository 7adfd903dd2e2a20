package com.bf.sgs.view;

import static org.junit.Assert.assertTrue;

import com.bf.sgs.GameTable;
import com.bf.sgs.Harness;
import com.bf.sgs.Paths;
import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.TableListRowInfo;
import gameserver.GameServerStandIn;
import httpstub.HttpStandIn;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/** The steps the lobby and table-room tests share: reaching the lobby as a user does, and reading what it shows. */
public final class LobbySteps {
    /** Mode-select buttons: the identity class's five- and eight-player modes, the arena class and its 1v1 mode. */
    static final int[] FIVE = { 540, 147 }, ARENA = { 280, 210 }, ONE_V_ONE = { 540, 147 };

    /** A game server with no accounts or tables left from another test, and players with nicknames. */
    public static void freshServer(String... userNick) throws Exception {
        // the program may keep the server list it fetched, so the new server takes the same port
        // (free again once the closed one's accept has returned)
        GameServerStandIn.stop();
        for (int i = 0; ; i++) {
            try {
                GameServerStandIn.start(HttpStandIn.gamePort);
                break;
            } catch (java.io.IOException taken) {
                if (i == 40) {
                    HttpStandIn.gamePort = GameServerStandIn.start(0);
                    break;
                }
                Thread.sleep(50);
            }
        }
        for (int i = 0; i + 1 < userNick.length; i += 2) {
            GameServerStandIn.Account a = new GameServerStandIn.Account(userNick[i], "pw");
            a.nickname = userNick[i + 1];
            GameServerStandIn.accounts.put(userNick[i], a);
        }
    }

    /** Starts the program and goes start screen → area → log in (password "pw") → the mode's lobby. */
    static Lobby enterLobby(String user, int[]... modeTaps) throws Exception {
        Paths.toLoginEntry();
        Paths.login(user, "pw");
        assertTrue(Harness.waitFor(() -> sv().mLoginModule != null && sv().mLoginModule.mSelectMode != null, 30000));
        Harness.pump(1000);
        assertTrue(Harness.tapUntil(() -> {
            for (int[] xy : modeTaps) {
                Harness.tap(xy[0], xy[1]);
            }
        }, () -> sv().mLobby != null && !shownRows().isEmpty()));
        // the program drops a second request within a second of the last (its double-tap guard)
        Harness.pump(1100);
        return sv().mLobby;
    }

    /**
     * From the lobby, a game won: the player sits at the first room, another player (account rival)
     * joins, the game starts and the other leaves it, which ends it with the player's side winning;
     * then "go on" and the room's back lead to the lobby again.
     */
    public static void winAGame(String nick, String rival, String password) throws Exception {
        int table = shownIds().get(0);
        TableInside room = sitAt(table, nick);
        GameTable gt = Harness.activity.mGameTable;
        try (Peer other = new Peer(HttpStandIn.gamePort, rival, password)) {
            other.sit(table, "");
            GameServerStandIn.Table t = GameServerStandIn.tables.get(table);
            assertTrue(Harness.waitFor(() -> Arrays.stream(t.seats).filter(Objects::nonNull).count() == 2, 30000));
            assertTrue(GameServerStandIn.startGame(t));
            assertTrue(Harness.waitFor(() -> sv().currentView == SwitchView.GAMETABLE, 30000));
            other.send(20505, Peer.buf(5));
            assertTrue(Harness.waitFor(() -> GameTable.s_status == 5 && (short) ShopJobsTest.field(gt, "m_resPox") == 0, 30000));
        }
        com.bf.sgs.ui.cButton goOn = (com.bf.sgs.ui.cButton) ShopJobsTest.field(gt, "mBtnResultGoOn");
        assertTrue(Harness.tapUntil(() -> Harness.tap(goOn.x + 5, goOn.y + 5), () -> sv().currentView == SwitchView.TABLEINSIDEVIEW));
        Harness.pump(1100);
        assertTrue(Harness.tapUntil(() -> {
            if (sv().currentView == SwitchView.TABLEINSIDEVIEW) {
                tapAt(room.back_x, room.back_y);
            }
        }, () -> sv().currentView == SwitchView.LOBBYVIEW));
        Harness.pump(1100);
    }

    /** Taps the lobby row of a room and waits until the program has the player seated in its table room. */
    static TableInside sitAt(int tableId, String nick) {
        int row = shownIds().indexOf(tableId);
        assertTrue(row >= 0 && row < 6);
        assertTrue(Harness.tapUntil(() -> Harness.tap(300, 80 + row * 58), () -> sv().currentView == SwitchView.TABLEINSIDEVIEW));
        TableInside room = sv().mTableInside;
        assertTrue(Harness.waitFor(() -> seatOf(room, nick) >= 0, 30000));
        return room;
    }

    /** The seat the table room shows a player in, or -1. */
    static int seatOf(TableInside room, String nick) {
        for (int i = 0; i < room.nTableCount; i++) {
            if (nick.equals(room.mTableInsideSeat[i].sUserName)) {
                return i;
            }
        }
        return -1;
    }

    /** Taps inside a button of the table room, drawn by GL at (x, y). */
    static void tapAt(int x, int y) {
        Harness.tap(x + 5, y + 5);
    }

    static com.bf.sgs.view.SwitchView sv() {
        return MainActivity.mSwitchView;
    }

    static void tap(ButtonFrame b) {
        Harness.tap(b.getPos_x() + b.getWidth() / 2, b.getPos_y() + b.getHeight() / 2);
    }

    /** The rooms the lobby list shows, top to bottom. */
    static List<TableListRowInfo> shownRows() {
        List<TableListRowInfo> l = new ArrayList<>();
        Lobby lobby = sv().mLobby;
        if (lobby != null && lobby.AreaLinLayout != null) {
            for (int i = 0; i < lobby.AreaLinLayout.getChildCount(); i++) {
                TableListRowInfo r = ((Lobby.LobbyTableListRow) lobby.AreaLinLayout.getChildAt(i)).getTableListRowInfo();
                if (r != null) {
                    l.add(r);
                }
            }
        }
        return l;
    }

    static List<Integer> shownIds() {
        List<Integer> l = new ArrayList<>();
        for (TableListRowInfo r : shownRows()) {
            l.add(r.tableid);
        }
        return l;
    }
}

package com.bf.sgs.view;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

/**
 * A second player for the table jobs: a plain socket speaking MsgFrame's frame (u32 body length |
 * u16 id | body, little-endian) to the game server, sending what a client sends for the few steps
 * the tests need. What it receives is read and dropped.
 */
final class Peer implements AutoCloseable {
    static final Charset GB = Charset.forName("GB2312");
    private final Socket socket;
    private final OutputStream out;

    /** Connects and logs in; the account must have a nickname already. */
    Peer(int port, String user, String password) throws IOException {
        socket = new Socket("127.0.0.1", port);
        out = socket.getOutputStream();
        Thread reader = new Thread(this::read, "peer-" + user);
        reader.setDaemon(true);
        reader.start();
        send(20201, buf(144).putShort((short) 10087).putShort((short) 2).put(str(user, 48)).put(str(password, 48)));
    }

    /** Enters a mode's section of the lobby (20401). */
    Peer enter(int section, int model) throws IOException {
        return send(20401, buf(20).putInt(2).putInt(section).putInt(model).putInt(0).putInt(0));
    }

    /** Sits at a table (20503, kind 1). */
    Peer sit(int table, String password) throws IOException {
        return send(20503, buf(25).putInt(1).putInt(table).put(str(password, 16)).put((byte) 255));
    }

    Peer ready(boolean ready) throws IOException {
        return send(21203, buf(1).put((byte) (ready ? 1 : 0)));
    }

    Peer send(int id, ByteBuffer body) throws IOException {
        byte[] b = body.array();
        ByteBuffer f = ByteBuffer.allocate(6 + b.length).order(ByteOrder.LITTLE_ENDIAN);
        f.putInt(b.length).putShort((short) id).put(b);
        synchronized (out) {
            out.write(f.array());
            out.flush();
        }
        return this;
    }

    static ByteBuffer buf(int n) {
        return ByteBuffer.allocate(n).order(ByteOrder.LITTLE_ENDIAN);
    }

    static byte[] str(String s, int n) {
        return java.util.Arrays.copyOf(s.getBytes(GB), n);
    }

    private void read() {
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            byte[] head = new byte[6];
            while (true) {
                in.readFully(head);
                ByteBuffer h = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN);
                in.readFully(new byte[h.getInt()]);
            }
        } catch (IOException e) {
            // closed
        }
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }
}

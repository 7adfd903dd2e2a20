package com.bf.sgs;

/**
 * The packet type taken by GameTable.SendPacket(PacketBase).
 */
public class PacketBase {
}

// Stand-in for Fabric API's connection between server and client: one process, packets delivered at once.
package net.fabricmc.fabric.impl;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_2540;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_634;
import net.minecraft.server.MinecraftServer;

public final class Loopback {
    /** Set by the launcher when it starts (or restarts) the server, the player and the client. */
    public static MinecraftServer server;
    public static class_3222 player;
    public static class_310 client;
    public static class_634 clientHandler = new class_634();

    /** Packets handed to a receiver, each way. */
    public static int toServer, toClient;

    /** A fresh buffer holding the readable bytes of buf; buf itself is left as it was. */
    public static class_2540 copy(class_2540 buf) {
        class_2540 out = PacketByteBufs.create();
        out.writeBytes(buf, buf.readerIndex(), buf.readableBytes());
        return out;
    }
}

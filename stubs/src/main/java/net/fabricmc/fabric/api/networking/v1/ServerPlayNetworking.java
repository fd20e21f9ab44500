// Stand-in for Fabric API's ServerPlayNetworking: server receivers, and sending to the one client over the loopback.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.impl.Loopback;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    private static final Map<class_2960, PlayChannelHandler> RECEIVERS = new HashMap<>();

    /** False, and nothing changes, when the channel already has a receiver. */
    public static boolean registerGlobalReceiver(class_2960 channel, PlayChannelHandler handler) {
        return RECEIVERS.putIfAbsent(channel, handler) == null;
    }

    /** Delivers a copy to the client's receiver for the channel at once; dropped if the player is not the connected one or no receiver listens. */
    public static void send(class_3222 player, class_2960 channel, class_2540 buf) {
        if (player != null && player == Loopback.player) ClientPlayNetworking.receive(channel, Loopback.copy(buf));
    }

    /** Host side of ClientPlayNetworking.send: runs the server receiver for the channel, if any. */
    public static void receive(class_2960 channel, class_2540 buf) {
        PlayChannelHandler handler = RECEIVERS.get(channel);
        class_3222 player = Loopback.player;
        if (handler == null || Loopback.server == null || player == null) return;
        Loopback.toServer++;
        handler.receive(Loopback.server, player, player.field_13987, buf, (id, b) -> send(player, id, b));
    }

    public interface PlayChannelHandler {
        void receive(MinecraftServer server, class_3222 player, class_3244 handler, class_2540 buf, PacketSender responseSender);
    }
}

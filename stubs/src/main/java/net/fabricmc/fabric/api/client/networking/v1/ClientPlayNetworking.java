// Stand-in for Fabric API's ClientPlayNetworking: client receivers, and sending to the server over the loopback.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.impl.Loopback;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_634;

public final class ClientPlayNetworking {
    private static final Map<class_2960, PlayChannelHandler> RECEIVERS = new HashMap<>();

    /** False, and nothing changes, when the channel already has a receiver. */
    public static boolean registerGlobalReceiver(class_2960 channel, PlayChannelHandler handler) {
        return RECEIVERS.putIfAbsent(channel, handler) == null;
    }

    /** Delivers a copy to the server's receiver for the channel at once; dropped if none listens. */
    public static void send(class_2960 channel, class_2540 buf) {
        ServerPlayNetworking.receive(channel, Loopback.copy(buf));
    }

    /** Host side of ServerPlayNetworking.send: runs the client receiver for the channel, if any. */
    public static void receive(class_2960 channel, class_2540 buf) {
        PlayChannelHandler handler = RECEIVERS.get(channel);
        if (handler == null || Loopback.client == null) return;
        Loopback.toClient++;
        handler.receive(Loopback.client, Loopback.clientHandler, buf, ClientPlayNetworking::send);
    }

    public interface PlayChannelHandler {
        void receive(class_310 client, class_634 handler, class_2540 buf, PacketSender responseSender);
    }
}

/*
 * Carries miner command center settings from client to server. The screen sends toBuffer's bytes
 * on PACKET_ID, and the receiver installed by register decodes them with fromBuffer. The distance
 * check, block entity lookup and config change are then deferred with server.execute to the server
 * thread. toBuffer's write order (position, direction, int size, boolean flag) must match
 * fromBuffer's read order, or every field after the first mismatch is misread.
 */
package uk.co.pelnonia.ftech_robots.minerCommandCenter;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2540;
import net.minecraft.class_2586;
import net.minecraft.class_2960;

public class MinerConfigC2SPacket {
    public static final class_2960 PACKET_ID = new class_2960("f_tech_robots", "miner_config");
    
    private final class_2338 pos;
    private final class_2350 direction;
    private final int size;
    private final boolean startQuarry;
    
    public MinerConfigC2SPacket(class_2338 pos, class_2350 direction, int size, boolean startQuarry) {
        this.pos = pos;
        this.direction = direction;
        this.size = size;
        this.startQuarry = startQuarry;
    }
    
    public class_2540 toBuffer() {
        class_2540 buf = PacketByteBufs.create();
        buf.method_10807(pos);
        buf.method_10817(direction);
        buf.writeInt(size);
        buf.writeBoolean(startQuarry);
        return buf;
    }
    
    public static MinerConfigC2SPacket fromBuffer(class_2540 buf) {
        class_2338 pos = buf.method_10811();
        class_2350 direction = buf.method_10818(class_2350.class);
        int size = buf.readInt();
        boolean startQuarry = buf.readBoolean();
        return new MinerConfigC2SPacket(pos, direction, size, startQuarry);
    }
    
    /**
     * Accepts only the four directions the screen cycles through, with sizes from 64 to 256
     * inclusive; other values cause the packet to be dropped silently.
     */
    private static boolean isValidConfig(class_2350 direction, int size) {
        boolean horizontal = direction == class_2350.field_11043
                || direction == class_2350.field_11034
                || direction == class_2350.field_11035
                || direction == class_2350.field_11039;
        return horizontal && size >= 64 && size <= 256;
    }
    
    public static void register() {
        // register must run on the server before clients send, since packets on PACKET_ID are
        // handled only by this receiver.
        ServerPlayNetworking.registerGlobalReceiver(PACKET_ID, (server, player, handler, buf, responseSender) -> {
            MinerConfigC2SPacket packet = MinerConfigC2SPacket.fromBuffer(buf);
            server.execute(() -> {
                // Verify player is close enough to block before the block entity is looked up
                double distanceSq = player.method_5649(packet.pos.method_10263() + 0.5, packet.pos.method_10264() + 0.5, packet.pos.method_10260() + 0.5);
                class_2586 blockEntity = distanceSq < 64.0 ? player.method_37908().method_8321(packet.pos) : null;
                if (blockEntity instanceof MinerCommandCenterBlockEntity commandCenterBE) {
                    // The distance test repeats the one above; failing any check drops the packet
                    // with no reply to the client.
                    if (distanceSq < 64.0 && isValidConfig(packet.direction, packet.size)) { // Within 8 blocks
                        if (packet.startQuarry) {
                            // The sent direction and size are stored before startQuarry is called.
                            commandCenterBE.setQuarryConfig(packet.direction, packet.size);
                            commandCenterBE.startQuarry();
                        } else {
                            // Just update config without starting
                            commandCenterBE.setQuarryConfig(packet.direction, packet.size);
                        }
                    }
                }
            });
        });
    }
}

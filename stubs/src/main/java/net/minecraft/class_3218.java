// Stand-in for Minecraft's ServerWorld (Yarn: server.world.ServerWorld). It keeps its client world
// in step: block states, block entity sync NBT, and entities by type, UUID, position and tracked data.
package net.minecraft;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private final class_26 persistentStateManager;
    private final class_3215 chunkManager = new class_3215();
    private final Set<class_2338> blockEntitiesToSync = new HashSet<>();
    private final Set<class_2338> newBlockEntities = new HashSet<>();
    private class_638 client;

    public class_3218(MinecraftServer server, class_5321<class_1937> registryKey, java.io.File dataFolder) {
        super(registryKey, false);
        this.server = server;
        this.persistentStateManager = new class_26(dataFolder);
    }

    public class_26 method_17983() { return persistentStateManager; }
    public MinecraftServer method_8503() { return server; }
    public class_3215 method_14178() { return chunkManager; }
    public class_1297 method_14190(UUID uuid) { return getEntityByUuid(uuid); }
    public void setClient(class_638 client) { this.client = client; }

    /**
     * Minecraft sends a particle packet to each player in range and returns how many players it
     * reached; this stub only logs the call and returns count.
     */
    public <T extends class_2394> int method_14199(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        events.add(String.format("particle %s x%d at %.2f %.2f %.2f", particle, count, x, y, z));
        return count;
    }

    @Override
    protected void onBlockChanged(class_2338 pos, class_2680 old, class_2680 state) {
        if (client != null) client.method_8652(pos, state, 19);
        if (blockEntities.containsKey(pos) && old.method_26204() != state.method_26204()) newBlockEntities.add(pos);
    }

    /**
     * In Minecraft this marks the block for sending to watching players; here it only queues a
     * block entity at pos for syncToClient.
     */
    @Override
    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {
        if (blockEntities.containsKey(pos)) blockEntitiesToSync.add(pos);
    }

    /** Sends what changed to the client world: block entity update packets and the entities. */
    public void syncToClient() {
        if (client == null) return;
        for (class_2338 pos : newBlockEntities) {
            class_2586 server = blockEntities.get(pos), mirror = client.method_8321(pos);
            if (server != null && mirror != null) mirror.method_11014(server.method_16887());
        }
        for (class_2338 pos : blockEntitiesToSync) {
            class_2586 server = blockEntities.get(pos), mirror = client.method_8321(pos);
            if (server != null && mirror != null && server.method_38235() instanceof class_2622 packet) {
                mirror.method_11014(packet.method_11290());
            }
        }
        newBlockEntities.clear();
        blockEntitiesToSync.clear();
        for (Iterator<Map.Entry<UUID, class_1297>> it = client.entities.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<UUID, class_1297> entry = it.next();
            if (!entities.containsKey(entry.getKey())) {
                entry.getValue().method_31745(class_1297.class_5529.field_26999);
                it.remove();
            }
        }
        for (class_1297 entity : entities.values()) {
            class_1297 mirror = client.entities.get(entity.method_5667());
            if (mirror == null) {
                if (entity instanceof class_1657) continue;
                mirror = entity.method_5864().method_5883(client);
                mirror.method_5826(entity.method_5667());
                mirror.method_5838(entity.method_5628());
                client.method_8649(mirror);
            }
            client.copyFrom(mirror, entity);
        }
    }

    /** A block entity loaded from a save is sent with its initial chunk data. */
    public void syncNewBlockEntity(class_2338 pos) { newBlockEntities.add(pos); }
}

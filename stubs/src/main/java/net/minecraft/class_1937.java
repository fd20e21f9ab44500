// Stand-in for Minecraft's World (Yarn: world.World): a flat world (a fixed block for each height, only
// changes stored), block entities with their tickers, entities ticked and found by UUID and by box,
// particles and sounds recorded.
package net.minecraft;

import dev.onyxstudios.cca.api.v3.entity.EntityComponentFactoryRegistry;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

public abstract class class_1937 implements class_1936 {
    public static final int BOTTOM_Y = -64;
    public static final int TOP_Y = 320;
    public static final class_5321<class_1937> field_25179 = class_5321.method_29179(class_7924.field_41223, new class_2960("overworld"));

    public final boolean field_9236;
    public final class_5819 field_9229 = class_5819.method_43047();
    private final class_5321<class_1937> registryKey;
    protected long time;
    protected final Map<class_2338, class_2680> changedBlocks = new HashMap<>();
    protected final Map<class_2338, class_2586> blockEntities = new LinkedHashMap<>();
    protected final Map<UUID, class_1297> entities = new LinkedHashMap<>();
    /** Particles, sounds and world events, as lines, in the order they happened. */
    public final List<String> events = new ArrayList<>();

    protected class_1937(class_5321<class_1937> registryKey, boolean isClient) {
        this.registryKey = registryKey;
        this.field_9236 = isClient;
    }

    /** The flat world's fixed column: bedrock, stone, three dirt, grass on top at y 63, then air. */
    public static class_2680 flatState(int y) {
        if (y == BOTTOM_Y) return class_2246.field_9987.method_9564();
        if (y < 60) return class_2246.field_10340.method_9564();
        if (y < 63) return class_2246.field_10566.method_9564();
        if (y == 63) return class_2246.field_10219.method_9564();
        return class_2246.field_10124.method_9564();
    }

    public boolean method_8608() { return field_9236; }
    public class_5321<class_1937> method_27983() { return registryKey; }
    public long method_8510() { return time; }
    public void setTime(long time) { this.time = time; }
    public int method_31600() { return TOP_Y; }
    public int method_31607() { return BOTTOM_Y; }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        // Minecraft returns void air outside the height range; this stub returns ordinary air.
        if (method_31601(pos.method_10264())) return class_2246.field_10124.method_9564();
        class_2680 state = changedBlocks.get(pos);
        return state != null ? state : flatState(pos.method_10264());
    }


    @Override
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        if (method_31601(pos.method_10264())) return false;
        class_2680 old = method_8320(pos);
        if (old == state) return false;
        pos = pos.method_10062();
        if (state == flatState(pos.method_10264())) changedBlocks.remove(pos); else changedBlocks.put(pos, state);
        // Minecraft passes whether the block moved, taken from flag 64; this stub always passes
        // false.
        old.method_26204().method_9536(old, this, pos, state, false);
        class_2586 blockEntity = blockEntities.get(pos);
        if (blockEntity != null && blockEntity.method_11010().method_26204() == state.method_26204()) {
            blockEntity.method_31664(state);
        } else {
            // A replaced block's entity goes with it.
            if (blockEntity != null) method_8544(pos);
            if (state.method_26204() instanceof class_2343 provider) {
                class_2586 created = provider.method_10123(pos, state);
                if (created != null) method_8438(created);
            }
        }
        onBlockChanged(pos, old, state);
        // Shape updates, unless flag 16: a neighbour may change in answer, and one that turns to
        // air is broken with its drops.
        if ((flags & 16) == 0) {
            for (class_2350 direction : class_2350.values()) {
                class_2338 neighborPos = pos.method_10093(direction);
                class_2680 neighbor = method_8320(neighborPos);
                class_2680 updated = neighbor.method_26204().method_9559(neighbor, direction.method_10153(), state, this, neighborPos, pos);
                if (updated == neighbor) continue;
                // Minecraft's breakBlock would also send world event 2001 for the broken
                // neighbour; this stub only drops its items.
                if (updated.method_26215()) class_2248.method_9511(neighbor, this, neighborPos, method_8321(neighborPos), null, class_1799.field_8037);
                method_8652(neighborPos, updated, flags & ~33);
            }
        }
        return true;
    }

    /** Called after a block state changed; the server world passes it to its client. */
    protected void onBlockChanged(class_2338 pos, class_2680 old, class_2680 state) { }

    @Override
    public class_2586 method_8321(class_2338 pos) { return blockEntities.get(pos); }

    public void method_8438(class_2586 blockEntity) {
        blockEntity.method_31662(this);
        blockEntities.put(blockEntity.method_11016(), blockEntity);
    }

    public void method_8544(class_2338 pos) {
        class_2586 removed = blockEntities.remove(pos);
        if (removed != null) removed.method_11012();
    }

    public Map<class_2338, class_2586> getBlockEntities() { return blockEntities; }
    public Map<class_2338, class_2680> getChangedBlocks() { return changedBlocks; }

    /**
     * An empty body; Minecraft's worlds mark the block for client sync or redraw here.
     */
    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) { }

    public void method_8517(int entityId, class_2338 pos, int progress) {
        events.add("block breaking " + pos.method_23854() + " stage " + progress + " by entity #" + entityId);
    }

    @Override
    public void method_20290(int eventId, class_2338 pos, int data) {
        events.add("world event " + eventId + " at " + pos.method_23854() + " data " + data);
    }

    @Override
    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        events.add("sound " + sound.method_14833() + " at " + pos.method_23854());
    }

    @Override
    public void method_8406(class_2394 particle, double x, double y, double z, double vx, double vy, double vz) {
        events.add(String.format("particle %s at %.2f %.2f %.2f", particle, x, y, z));
    }

    public boolean method_8649(class_1297 entity) {
        entity.setWorld(this);
        // Minecraft refuses an entity whose UUID is already present; here it replaces the old one
        // and the call always returns true.
        entities.put(entity.method_5667(), entity);
        return true;
    }

    public class_1297 method_8469(int id) {
        for (class_1297 entity : entities.values()) if (entity.method_5628() == id) return entity;
        return null;
    }

    public class_1297 getEntityByUuid(UUID uuid) { return entities.get(uuid); }

    public Iterable<class_1297> method_27909() { return new ArrayList<>(entities.values()); }

    public List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> predicate) {
        List<class_1297> found = new ArrayList<>();
        for (class_1297 entity : entities.values()) {
            if (entity != except && entity.method_5829().method_994(box) && predicate.test(entity)) found.add(entity);
        }
        return found;
    }

    public List<class_1657> getPlayers() {
        List<class_1657> players = new ArrayList<>();
        for (class_1297 entity : entities.values()) if (entity instanceof class_1657 player) players.add(player);
        return players;
    }

    /** One world tick: block entity tickers, then every entity; removed entities leave the world. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tick() {
        time++;
        for (class_2586 blockEntity : new ArrayList<>(blockEntities.values())) {
            if (blockEntity.method_11015()) continue;
            class_2680 state = blockEntity.method_11010();
            if (state.method_26204() instanceof class_2343 provider) {
                class_5558 ticker = provider.method_31645(this, state, blockEntity.method_11017());
                if (ticker != null) ticker.tick(this, blockEntity.method_11016(), state, blockEntity);
            }
        }
        for (class_1297 entity : new ArrayList<>(entities.values())) {
            if (entity.method_31481()) continue;
            entity.method_5773();
            EntityComponentFactoryRegistry.tickAll(entity);
        }
        entities.values().removeIf(class_1297::method_31481);
    }
}

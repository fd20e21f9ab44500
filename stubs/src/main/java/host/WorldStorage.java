// The host's save format: one NBT file with the world's changed blocks, block entities, entities and
// the player; persistent states go to data/<name>.dat through their manager.
package host;

import java.io.File;
import java.util.Map;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2509;
import net.minecraft.class_2520;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * Saves the world as a single world.dat holding the blocks getChangedBlocks reports, their block
 * entities, the non-player entities and the player. Real Minecraft instead saves whole chunks to
 * region files.
 */
final class WorldStorage {
    private WorldStorage() { }

    static void save(Host host) {
        class_2487 root = new class_2487();
        root.method_10569("Ticks", host.server.method_3780());
        root.method_10544("Time", host.world.method_8510());
        class_2499 blocks = new class_2499();
        for (Map.Entry<class_2338, class_2680> entry : host.world.getChangedBlocks().entrySet()) {
            class_2487 block = new class_2487();
            block.method_10544("Pos", entry.getKey().method_10063());
            block.method_10566("State", class_2680.field_24734.encodeStart(class_2509.field_11560, entry.getValue()).result().orElseThrow());
            class_2586 blockEntity = host.world.method_8321(entry.getKey());
            if (blockEntity != null) block.method_10566("BlockEntity", blockEntity.method_38242());
            blocks.add(block);
        }
        root.method_10566("Blocks", blocks);
        class_2499 entities = new class_2499();
        for (class_1297 entity : host.world.method_27909()) {
            if (!(entity instanceof class_1657)) entities.add(entity.method_5647(new class_2487()));
        }
        root.method_10566("Entities", entities);
        root.method_10566("Player", host.player.method_5647(new class_2487()));
        host.saveDirectory.mkdirs();
        class_2487.write(root, new File(host.saveDirectory, "world.dat"));
        host.world.method_17983().method_125();
    }

    /** Loads a saved world into the new server world, if the folder holds one. */
    static void load(Host host) {
        File file = new File(host.saveDirectory, "world.dat");
        if (!file.exists()) return;
        class_2487 root = class_2487.read(file);
        host.server.setTicks(root.method_10550("Ticks"));
        host.world.setTime(root.method_10537("Time"));
        class_2499 blocks = root.method_10554("Blocks", 10);
        for (int i = 0; i < blocks.size(); i++) {
            class_2487 block = blocks.method_10602(i);
            class_2338 pos = class_2338.method_10092(block.method_10537("Pos"));
            class_2520 stateNbt = block.method_10580("State");
            class_2680 state = class_2680.field_24734.parse(class_2509.field_11560, stateNbt).result().orElseThrow();
            host.world.method_8652(pos, state, 3);
            class_2586 blockEntity = host.world.method_8321(pos);
            if (blockEntity != null && block.method_10545("BlockEntity")) {
                blockEntity.method_11014(block.method_10562("BlockEntity"));
                host.world.syncNewBlockEntity(pos);
            }
        }
        class_2499 entities = root.method_10554("Entities", 10);
        for (int i = 0; i < entities.size(); i++) {
            class_2487 nbt = entities.method_10602(i);
            class_1299<?> type = class_7923.field_41177.method_10223(new class_2960(nbt.method_10558("id")));
            class_1297 entity = type.method_5883(host.world);
            entity.method_5651(nbt);
            host.world.method_8649(entity);
        }
        host.player.method_5651(root.method_10562("Player"));
    }
}

package uk.co.pelnonia.ftech_robots.buildInstructions;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_2520;
import net.minecraft.class_3218;

import org.jetbrains.annotations.Nullable;

/**
 * Keeps instruction lists out of item NBT: one saved-state file per uuid in the overworld's data
 * folder, named "f_tech_robots_instructions_<uuid>", so items find their instructions in every
 * dimension.
 */
public class BuildInstructionsFileUtils {
    private static class StoredInstructions extends class_18 {
        @Nullable
        private class_2520 data = null;

        @Override
        public class_2487 method_75(class_2487 nbt) {
            if (data != null) {
                nbt.method_10566("data", data);
            }
            return nbt;
        }

        private static StoredInstructions fromNbt(class_2487 nbt) {
            StoredInstructions stored = new StoredInstructions();
            stored.data = nbt.method_10580("data");
            return stored;
        }
    }

    private static StoredInstructions get(class_3218 world, String uuid) {
        return world.method_8503().method_30002().method_17983().method_17924(StoredInstructions::fromNbt, StoredInstructions::new, "f_tech_robots_instructions_" + uuid);
    }

    public static void save(class_3218 world, String uuid, class_2520 data) {
        StoredInstructions stored = get(world, uuid);
        stored.data = data;
        stored.method_80();
    }

    /**
     * Null when nothing is stored under uuid.
     */
    @Nullable
    public static class_2520 load(class_3218 world, String uuid) {
        return get(world, uuid).data;
    }

    public static void delete(class_3218 world, String uuid) {
        StoredInstructions stored = get(world, uuid);
        stored.data = null;
        stored.method_80();
    }
}

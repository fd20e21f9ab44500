// Stand-in for Minecraft's BlockEntityType (Yarn: block.entity.BlockEntityType): a factory and the blocks it serves.
package net.minecraft;

import java.util.Set;

public class class_2591<T extends class_2586> {
    private final class_5559<? extends T> factory;
    private final Set<class_2248> blocks;

    private class_2591(class_5559<? extends T> factory, Set<class_2248> blocks) {
        this.factory = factory;
        this.blocks = blocks;
    }

    public static <T extends class_2586> class_2591<T> create(class_5559<? extends T> factory, class_2248... blocks) {
        return new class_2591<>(factory, Set.of(blocks));
    }

    @FunctionalInterface
    public interface class_5559<T extends class_2586> {
        T method_32258(class_2338 pos, class_2680 state);
    }
}

// Stand-in for Minecraft's BlockEntityTicker (Yarn: block.entity.BlockEntityTicker).
package net.minecraft;

@FunctionalInterface
public interface class_5558<T extends class_2586> {
    void method_31662(class_1937 world, class_2338 pos, class_2680 state, T blockEntity);

    /**
     * Stub-only; Minecraft declares one method.
     */
    default void tick(class_1937 world, class_2338 pos, class_2680 state, T blockEntity) {
        method_31662(world, pos, state, blockEntity);
    }
}

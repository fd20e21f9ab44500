// Stand-in for Minecraft's BlockItem (Yarn: item.BlockItem).
package net.minecraft;

public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block, class_1792.class_1793 settings) {
        super(settings);
        this.block = block;
        BLOCK_ITEMS.put(block, this);
    }

    public class_2248 method_7711() {
        return block;
    }

    @Override
    public String method_7876() {
        return block.method_9539();
    }

    /**
     * Places the block's default state at the clicked position if that is replaceable, otherwise
     * next to it on the clicked face; uses one item unless the player is in creative.
     */
    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1937 world = context.method_8045();
        class_2338 pos = context.method_8037();
        if (!world.method_8320(pos).method_45474()) {
            pos = pos.method_10093(context.method_8038());
        }
        class_2680 state = block.method_9564();
        if (!world.method_8320(pos).method_45474() || !block.method_9558(state, world, pos)) {
            return class_1269.field_5814;
        }
        if (!world.method_8652(pos, state, 3)) {
            return class_1269.field_5814;
        }
        class_1657 player = context.method_8036();
        class_1799 stack = context.method_8041();
        block.method_9567(world, pos, state, player, stack);
        if (player == null || !player.method_7337()) {
            stack.method_7934(1);
        }
        return class_1269.field_5812;
    }
}

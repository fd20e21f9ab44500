// Stand-in for Minecraft's ItemScatterer (Yarn: util.ItemScatterer): drops stacks as item entities at a block.
package net.minecraft;

public final class class_1264 {
    private class_1264() { }

    // Each stack moves whole into an item entity at the block's centre, leaving the list's stack empty.
    public static void method_17349(class_1937 world, class_2338 pos, class_2371<class_1799> stacks) {
        for (class_1799 stack : stacks) {
            if (stack.method_7960()) continue;
            world.method_8649(new class_1542(world, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, stack.method_7972()));
            stack.method_7939(0);
        }
    }
}

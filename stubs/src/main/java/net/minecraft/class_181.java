// Stand-in for Minecraft's LootContextParameters (Yarn: loot.context.LootContextParameters): the parameters the mod passes.
package net.minecraft;

public final class class_181 {
    public static final class_169<class_243> field_24424 = new class_169<>(new class_2960("origin"));         // ORIGIN
    public static final class_169<class_1799> field_1229 = new class_169<>(new class_2960("tool"));           // TOOL
    public static final class_169<class_2586> field_1228 = new class_169<>(new class_2960("block_entity"));   // BLOCK_ENTITY

    private class_181() { }
}

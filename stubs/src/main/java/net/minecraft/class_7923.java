// Stand-in for Minecraft's Registries (Yarn: registry.Registries): the registries the mod and host fill.
package net.minecraft;

/**
 * Six registries only; Minecraft's Registries holds many more, such as fluids and sound events.
 */
public final class class_7923 {
    private class_7923() {}

    public static final class_7922<class_2248> field_41175 = new class_2348<>("air", class_7924.field_41254);
    public static final class_7922<class_1792> field_41178 = new class_2348<>("air", class_5321.method_29180(new class_2960("item")));
    public static final class_7922<class_1299<?>> field_41177 = new class_2348<>("pig", class_5321.method_29180(new class_2960("entity_type")));
    public static final class_2378<class_2591<?>> field_41181 = new class_2370<>(class_5321.method_29180(new class_2960("block_entity_type")));
    public static final class_2378<class_3917<?>> field_41187 = new class_2370<>(class_5321.method_29180(new class_2960("menu")));
    public static final class_2378<class_1761> field_44687 = new class_2370<>(class_5321.method_29180(new class_2960("item_group")));
}

// Stand-in for Minecraft's Blocks (Yarn: block.Blocks): the vanilla blocks the mod and the flat world use, each with its block item.
package net.minecraft;

public final class class_2246 {
    public static final class_2248 field_10124 = register("air", new class_2248(settings(0, class_2498.field_11544).method_9634().method_26250().method_51371()));
    public static final class_2248 field_9987 = register("bedrock", new class_2248(settings(-1, class_2498.field_11544)));
    public static final class_2248 field_10340 = register("stone", new class_2248(settings(1.5f, class_2498.field_11544)));
    public static final class_2248 field_10566 = register("dirt", new class_2248(settings(0.5f, class_2498.field_11529)));
    public static final class_2248 field_10219 = register("grass_block", new class_2248(settings(0.6f, class_2498.field_11535)));
    public static final class_2248 field_10445 = register("cobblestone", new class_2248(settings(2, class_2498.field_11544)));
    public static final class_2248 field_10056 = register("stone_bricks", new class_2248(settings(1.5f, class_2498.field_11544)));
    public static final class_2248 field_10252 = register("stone_brick_wall", new class_2544(settings(1.5f, class_2498.field_11544).method_22488()));
    public static final class_2248 field_10171 = register("glowstone", new class_2248(settings(0.3f, class_2498.field_11537)));
    public static final class_2248 field_10255 = register("gravel", new class_2346(settings(0.6f, class_2498.field_11529)));
    public static final class_2248 field_10102 = register("sand", new class_2346(settings(0.5f, class_2498.field_11526)));
    /**
     * A plain block, without the properties of Minecraft's rail block.
     */
    public static final class_2248 field_10167 = register("rail", new class_2248(settings(0.7f, class_2498.field_11533).method_9634()));
    public static final class_2248 field_10161 = register("oak_planks", new class_2248(settings(2, class_2498.field_11547)));
    /**
     * A plain block, without the axis property of Minecraft's log.
     */
    public static final class_2248 field_10431 = register("oak_log", new class_2248(settings(2, class_2498.field_11547)));
    public static final class_2248 field_10503 = register("oak_leaves", new class_2397(settings(0.2f, class_2498.field_11535).method_22488()));
    public static final class_2248 field_10033 = register("glass", new class_2248(settings(0.3f, class_2498.field_11537).method_22488()));

    static {
        // Tag members among these blocks: falling ground takes no slope, and tree trunks are no foundation.
        class_3481.field_15465.add(field_10102);
        class_3481.field_15504.add(field_10255);
        class_3481.field_15475.add(field_10431);
    }

    private class_2246() { }

    /** Loads this class, so every block above and its item are registered. */
    public static void bootstrap() { }

    /**
     * One value sets both hardness and blast resistance, so resistance differs from Minecraft
     * wherever it gives two, as for stone and bedrock.
     */
    private static class_4970.class_2251 settings(float strength, class_2498 sounds) {
        return class_4970.class_2251.method_9637().method_9632(strength).method_9626(sounds);
    }

    private static class_2248 register(String name, class_2248 block) {
        class_2960 id = new class_2960("minecraft", name);
        class_2378.method_10230(class_7923.field_41175, id, block);
        class_2378.method_10230(class_7923.field_41178, id, new class_1747(block, new class_1792.class_1793()));
        return block;
    }
}

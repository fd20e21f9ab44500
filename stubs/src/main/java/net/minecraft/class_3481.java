// Stand-in for Minecraft's BlockTags (Yarn: registry.tag.BlockTags): the block tags the mod checks.
package net.minecraft;

public final class class_3481 {
    private class_3481() {}

    // The mod's path code leaves no slope on ground carrying these two tags.
    public static final class_6862<class_2248> field_15465 = of("no_slope_a");
    public static final class_6862<class_2248> field_15504 = of("no_slope_b");
    // Blocks carrying this tag are never a path foundation.
    public static final class_6862<class_2248> field_15475 = of("not_foundation");

    private static class_6862<class_2248> of(String path) {
        return class_6862.method_40092(class_7924.field_41254, new class_2960("minecraft", path));
    }
}

// Stand-in for Minecraft's TrackedDataHandlerRegistry (Yarn: entity.data.TrackedDataHandlerRegistry).
package net.minecraft;

/**
 * These handlers only carry a name; Minecraft's also write and read their values in packets.
 */
public class class_2943 {
    public static final class_2941<Integer> field_13327 = class_2941.of("integer");
    public static final class_2941<Float> field_13320 = class_2941.of("float");
    public static final class_2941<Boolean> field_13323 = class_2941.of("boolean");
    public static final class_2941<class_2338> field_13324 = class_2941.of("block_pos");
}

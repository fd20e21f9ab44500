// Stand-in for Minecraft's SoundEvents (Yarn: sound.SoundEvents): the vanilla sounds the mod plays.
package net.minecraft;

public final class class_3417 {
    private class_3417() {}

    // Played by a robot when it places or breaks a block.
    public static final class_3414 field_14890 = class_3414.method_47908(new class_2960("minecraft", "block.robot_place"));
    // Played when the area filler takes a fill block from a slot.
    public static final class_3414 field_26979 = class_3414.method_47908(new class_2960("minecraft", "item.slot_insert"));
}

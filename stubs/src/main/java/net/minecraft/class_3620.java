// Stand-in for Minecraft's MapColor (Yarn: block.MapColor): a block's colour on maps (the stand-in draws no maps from it).
package net.minecraft;

public final class class_3620 {
    public static final class_3620 field_16008 = new class_3620(0);          // CLEAR
    public static final class_3620 field_16005 = new class_3620(0xA7A7A7);   // IRON_GRAY

    public final int field_16011;  // color

    private class_3620(int color) { this.field_16011 = color; }
}

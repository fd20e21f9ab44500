// Stand-in for Minecraft's FluidState (Yarn: fluid.FluidState): the stand-in has no fluids, so every block holds the empty one.
package net.minecraft;

public final class class_3610 {
    static final class_3610 EMPTY = new class_3610();

    private class_3610() { }

    public boolean method_15769() { return true; }

    public boolean method_15771() { return false; }

    public class_2680 method_15759() { return class_2246.field_10124.method_9564(); }
}

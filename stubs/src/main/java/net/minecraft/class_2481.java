// Stand-in for Minecraft's NbtByte (Yarn: nbt.NbtByte).
package net.minecraft;

public class class_2481 extends class_2514 {
    private class_2481(byte value) {
        super(value);
    }

    public static class_2481 method_23233(byte value) {
        // New each call; Minecraft's NbtByte.of returns cached instances.
        return new class_2481(value);
    }

    public static class_2481 method_23234(boolean value) {
        return new class_2481((byte) (value ? 1 : 0));
    }

    @Override
    public byte method_10711() {
        return 1;
    }

    @Override
    public String toString() {
        return method_10702() + "b";
    }
}

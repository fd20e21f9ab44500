// Stand-in for Minecraft's BlockEntity (Yarn: block.entity.BlockEntity): data kept at a block position, saved as NBT.
package net.minecraft;

public abstract class class_2586 {
    private final class_2591<?> type;
    protected class_1937 field_11863;
    protected final class_2338 field_11867;
    private class_2680 cachedState;
    private boolean removed;

    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.type = type;
        this.field_11867 = pos.method_10062();
        this.cachedState = state;
    }

    public class_2591<?> method_11017() { return type; }

    public class_1937 method_10997() { return field_11863; }

    public void method_31662(class_1937 world) { this.field_11863 = world; }

    public class_2338 method_11016() { return field_11867; }

    public class_2680 method_11010() { return cachedState; }

    public void method_31664(class_2680 state) { this.cachedState = state; }

    public void method_11014(class_2487 nbt) {
    }

    protected void method_11007(class_2487 nbt) {
    }

    public final class_2487 method_38244() {
        class_2487 nbt = new class_2487();
        method_11007(nbt);
        return nbt;
    }

    // The saved form: the data plus the type's id and the position.
    public final class_2487 method_38242() {
        class_2487 nbt = method_38244();
        class_2960 id = class_7923.field_41181.method_10221(type);
        if (id != null) nbt.method_10582("id", id.toString());
        nbt.method_10569("x", field_11867.method_10263());
        nbt.method_10569("y", field_11867.method_10264());
        nbt.method_10569("z", field_11867.method_10260());
        return nbt;
    }

    // Data sent to clients when the chunk is first sent; none unless a block entity says so.
    public class_2487 method_16887() {
        return new class_2487();
    }

    public class_2596<class_2602> method_38235() {
        return null;
    }

    // Marks the data changed. The host saves every block entity on save, so no flag is kept.
    public void method_5431() {
    }

    public boolean method_11015() { return removed; }

    public void method_11012() { this.removed = true; }
}

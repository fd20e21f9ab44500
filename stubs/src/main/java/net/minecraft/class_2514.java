// Stand-in for Minecraft's AbstractNbtNumber (Yarn: nbt.AbstractNbtNumber): base of the numeric NBT values.
package net.minecraft;

public abstract class class_2514 implements class_2520 {
    private final Number value;

    class_2514(Number value) {
        this.value = value;
    }

    public Number method_10702() {
        return value;
    }

    @Override
    public class_2520 method_10707() {
        return this;
    }

    @Override
    public boolean equals(Object o) {
        // Unlike Minecraft's ==, -0.0 differs from 0.0; NaN equals NaN.
        return o != null && o.getClass() == getClass() && ((class_2514) o).value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }
}

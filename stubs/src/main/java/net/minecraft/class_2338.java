// Stand-in for Minecraft's BlockPos (Yarn: util.math.BlockPos): an immutable block position.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.List;

/**
 * Minecraft's BlockPos.CODEC is a stream of three ints, which NBT stores as an int array; this
 * stub's codec writes a list of ints instead.
 */
public class class_2338 extends class_2382 {
    public static final class_2338 field_10980 = new class_2338(0, 0, 0);
    /** Encoded as a list of three ints [x, y, z]. */
    public static final Codec<class_2338> field_25064 = Codec.INT.listOf().flatXmap(
            l -> l.size() == 3 ? DataResult.success(new class_2338(l.get(0), l.get(1), l.get(2)))
                    : DataResult.error(() -> "BlockPos needs 3 ints, got " + l.size()),
            p -> DataResult.success(List.of(p.method_10263(), p.method_10264(), p.method_10260())));

    public class_2338(int x, int y, int z) {
        super(x, y, z);
    }

    public class_2338(class_2382 v) {
        this(v.method_10263(), v.method_10264(), v.method_10260());
    }

    public static class_2338 method_49637(double x, double y, double z) {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public class_2338 method_10062() { return this; }

    public class_2338 method_10069(int dx, int dy, int dz) {
        return dx == 0 && dy == 0 && dz == 0 ? this : new class_2338(method_10263() + dx, method_10264() + dy, method_10260() + dz);
    }

    @Override
    public class_2338 method_34592(int dx, int dy, int dz) { return method_10069(dx, dy, dz); }

    /**
     * Always builds a new position, unlike Minecraft, which returns this for scale 1 and the
     * origin for 0.
     */
    @Override
    public class_2338 method_35862(int scale) { return new class_2338(super.method_35862(scale)); }

    public class_2338 method_10081(class_2382 v) { return method_10069(v.method_10263(), v.method_10264(), v.method_10260()); }

    public class_2338 method_10079(class_2350 dir, int n) {
        return method_10069(dir.method_10148() * n, dir.method_10164() * n, dir.method_10165() * n);
    }

    public class_2338 method_10093(class_2350 dir) { return method_10079(dir, 1); }
    public class_2338 method_10084() { return method_10069(0, 1, 0); }
    public class_2338 method_10086(int n) { return method_10069(0, n, 0); }
    public class_2338 method_10074() { return method_10069(0, -1, 0); }
    public class_2338 method_10087(int n) { return method_10069(0, -n, 0); }
    public class_2338 method_10095() { return method_10069(0, 0, -1); }
    public class_2338 method_10072() { return method_10069(0, 0, 1); }
    public class_2338 method_10067() { return method_10069(-1, 0, 0); }
    public class_2338 method_10078() { return method_10069(1, 0, 0); }

    public class_243 method_46558() { return class_243.method_24953(this); }

    /** Packs x and z in 26 bits each and y in 12 bits. */
    public long method_10063() {
        return ((long) method_10263() & 0x3FFFFFFL) << 38 | ((long) method_10260() & 0x3FFFFFFL) << 12 | ((long) method_10264() & 0xFFFL);
    }

    public static class_2338 method_10092(long packed) {
        return new class_2338((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38));
    }

    @Override
    public String toString() {
        return "BlockPos{x=" + method_10263() + ", y=" + method_10264() + ", z=" + method_10260() + "}";
    }
}

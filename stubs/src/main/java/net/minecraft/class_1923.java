// Stand-in for Minecraft's ChunkPos (Yarn: util.math.ChunkPos): a 16x16 column position.
package net.minecraft;

public class class_1923 {
    public final int field_9181;
    public final int field_9180;

    public class_1923(int x, int z) {
        this.field_9181 = x;
        this.field_9180 = z;
    }

    public class_1923(class_2338 pos) {
        this(pos.method_10263() >> 4, pos.method_10260() >> 4);
    }

    public class_1923(long packed) {
        this((int) packed, (int) (packed >>> 32));
    }

    public long method_8324() {
        return (field_9181 & 0xFFFFFFFFL) | (field_9180 & 0xFFFFFFFFL) << 32;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_1923 c && c.field_9181 == field_9181 && c.field_9180 == field_9180;
    }

    @Override
    public int hashCode() {
        // Minecraft hashes x and z with its own mixing constants; equal positions still get equal
        // hashes here.
        return Long.hashCode(method_8324());
    }

    @Override
    public String toString() {
        return "[" + field_9181 + ", " + field_9180 + "]";
    }
}

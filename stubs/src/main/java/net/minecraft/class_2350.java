// Stand-in for Minecraft's Direction (Yarn: util.math.Direction), with its nested Axis.
package net.minecraft;

public enum class_2350 {
    field_11033("down", 0, -1, 0, 1, -1),
    field_11036("up", 0, 1, 0, 0, -1),
    field_11043("north", 0, 0, -1, 3, 2),
    field_11035("south", 0, 0, 1, 2, 0),
    field_11039("west", -1, 0, 0, 5, 1),
    field_11034("east", 1, 0, 0, 4, 3);

    private final String name;
    private final int dx, dy, dz;
    private final int opposite;
    private final int horizontal;

    class_2350(String name, int dx, int dy, int dz, int opposite, int horizontal) {
        this.name = name;
        this.dx = dx;
        this.dy = dy;
        this.dz = dz;
        this.opposite = opposite;
        this.horizontal = horizontal;
    }

    public int method_10148() { return dx; }
    public int method_10164() { return dy; }
    public int method_10165() { return dz; }
    public String method_10151() { return name; }
    public class_2350 method_10153() { return values()[opposite]; }

    public class_2351 method_10166() {
        return dx != 0 ? class_2351.field_11048 : dy != 0 ? class_2351.field_11052 : class_2351.field_11051;
    }

    /** Yaw in degrees: south 0, west 90, north 180, east 270. */
    public float method_10144() {
        return (horizontal & 3) * 90;
    }

    public class_2350 method_10170() {
        return switch (this) {
            case field_11043 -> field_11034;
            case field_11034 -> field_11035;
            case field_11035 -> field_11039;
            case field_11039 -> field_11043;
            default -> throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        };
    }

    /** Null when no direction has that name. */
    public static class_2350 method_10168(String name) {
        for (class_2350 d : values()) {
            if (d.name.equals(name)) return d;
        }
        return null;
    }

    @Override
    public String toString() {
        return name;
    }

    public enum class_2351 {
        field_11048, field_11052, field_11051;

        public boolean method_10179() {
            return this != field_11052;
        }
    }
}

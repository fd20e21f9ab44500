// Stand-in for Minecraft's Dilation (Yarn: client.model.Dilation): how far a cuboid grows on each axis.
package net.minecraft;

public class class_5605 {
    public static final class_5605 field_27701 = new class_5605(0.0F);

    final float radiusX, radiusY, radiusZ;

    public class_5605(float radius) {
        this(radius, radius, radius);
    }

    public class_5605(float radiusX, float radiusY, float radiusZ) {
        this.radiusX = radiusX;
        this.radiusY = radiusY;
        this.radiusZ = radiusZ;
    }
}

// Stand-in for Minecraft's VoxelShapes (Yarn: util.shape.VoxelShapes): the empty shape, the full cube and cuboids.
package net.minecraft;

import java.util.Collections;
import java.util.List;

public final class class_259 {
    private static final class_265 EMPTY = new class_265(Collections.emptyList());
    private static final class_265 FULL_CUBE = new class_265(List.<double[]>of(new double[] {0, 0, 0, 1, 1, 1}));

    private class_259() { }

    public static class_265 method_1073() { return EMPTY; }

    public static class_265 method_1077() { return FULL_CUBE; }

    /**
     * Inverted bounds give the empty shape here, whereas vanilla throws IllegalArgumentException
     * when a minimum exceeds its maximum.
     */
    public static class_265 method_1081(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        if (minX >= maxX || minY >= maxY || minZ >= maxZ) return EMPTY;
        return new class_265(List.<double[]>of(new double[] {minX, minY, minZ, maxX, maxY, maxZ}));
    }
}

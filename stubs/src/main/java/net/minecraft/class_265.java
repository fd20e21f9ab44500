// Stand-in for Minecraft's VoxelShape (Yarn: util.shape.VoxelShape): a union of boxes in block-local coordinates.
package net.minecraft;

import java.util.List;

public final class class_265 {
    // each entry: minX, minY, minZ, maxX, maxY, maxZ
    final List<double[]> boxes;

    class_265(List<double[]> boxes) { this.boxes = boxes; }

    public boolean method_1110() { return boxes.isEmpty(); }

    boolean isFullCube() {
        for (double[] b : boxes) {
            if (b[0] <= 0 && b[1] <= 0 && b[2] <= 0 && b[3] >= 1 && b[4] >= 1 && b[5] >= 1) return true;
        }
        return false;
    }

    // Solid as vanilla judges it: the bounding box is as tall as a block or its sides average at least 0.73.
    boolean isSolidShape() {
        if (boxes.isEmpty()) return false;
        double[] bb = boxes.get(0).clone();
        for (double[] b : boxes) {
            for (int i = 0; i < 3; i++) bb[i] = Math.min(bb[i], b[i]);
            for (int i = 3; i < 6; i++) bb[i] = Math.max(bb[i], b[i]);
        }
        double dx = bb[3] - bb[0], dy = bb[4] - bb[1], dz = bb[5] - bb[2];
        return dy >= 1.0 || (dx + dy + dz) / 3.0 >= 0.7291666666666666;
    }
}

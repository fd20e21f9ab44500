// Stand-in for Minecraft's BlockBox (Yarn: util.math.BlockBox): an inclusive box of block positions.
package net.minecraft;

/**
 * Unlike Minecraft's, this stub has only the factory, with no getters or box checks.
 */
public class class_3341 {
    final int minX, minY, minZ, maxX, maxY, maxZ;

    private class_3341(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        this.minX = minX;
        this.minY = minY;
        this.minZ = minZ;
        this.maxX = maxX;
        this.maxY = maxY;
        this.maxZ = maxZ;
    }

    public static class_3341 method_34390(class_2382 a, class_2382 b) {
        return new class_3341(Math.min(a.method_10263(), b.method_10263()), Math.min(a.method_10264(), b.method_10264()),
                Math.min(a.method_10260(), b.method_10260()), Math.max(a.method_10263(), b.method_10263()),
                Math.max(a.method_10264(), b.method_10264()), Math.max(a.method_10260(), b.method_10260()));
    }
}

// Stand-in for Minecraft's Sprite (Yarn: client.texture.Sprite): no atlas stitching, so each sprite spans the whole 0..1 atlas region.
package net.minecraft;

public class class_1058 {
    private final class_2960 atlasId;
    private final class_2960 id;
    private final float minU = 0.0F, maxU = 1.0F, minV = 0.0F, maxV = 1.0F;

    public class_1058(class_2960 atlasId, class_2960 id) {
        this.atlasId = atlasId;
        this.id = id;
    }

    /** u of a position given in sixteenths across the sprite. */
    public float method_4580(double frame) {
        return minU + (maxU - minU) * (float) frame / 16.0F;
    }

    public float method_4570(double frame) {
        return minV + (maxV - minV) * (float) frame / 16.0F;
    }

    @Override
    public String toString() {
        return "Sprite{" + id + " in " + atlasId + "}";
    }
}

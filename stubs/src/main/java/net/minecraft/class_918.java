// Stand-in for Minecraft's ItemRenderer (Yarn: client.render.item.ItemRenderer): no item models, so an item draws as a flat card.
package net.minecraft;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class class_918 {
    /**
     * Draws the stack as its two-sided flat card (the shape of a generated item model, without the edge
     * pixels), one block wide and centred on the current matrix, in an entity-cutout layer whose texture is
     * the item's conventional texture path (namespace:textures/item/path.png). Empty stacks draw nothing.
     */
    public void method_23178(class_1799 stack, class_811 mode, int light, int overlay, class_4587 matrices, class_4597 vertexConsumers, class_1937 world, int seed) {
        if (stack.method_7960()) return;
        class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
        class_2960 texture = new class_2960(id.method_12836(), "textures/item/" + id.method_12832() + ".png");
        class_4588 vertices = vertexConsumers.getBuffer(class_1921.method_23576(texture));
        Matrix4f position = matrices.method_23760().method_23761();
        Matrix3f normal = matrices.method_23760().method_23762();
        float h = 0.5F, d = 1.0F / 32.0F;
        float[][] front = {{-h, -h}, {h, -h}, {h, h}, {-h, h}};
        for (int side = 0; side < 2; side++) {
            float z = side == 0 ? d : -d;
            for (int i = 0; i < 4; i++) {
                float[] c = front[side == 0 ? i : 3 - i];
                vertices.method_22918(position, c[0], c[1], z).method_1336(255, 255, 255, 255).method_22913(c[0] + h, h - c[1])
                    .method_22922(overlay).method_22916(light).method_23763(normal, 0, 0, side == 0 ? 1 : -1).method_1344();
            }
        }
    }
}

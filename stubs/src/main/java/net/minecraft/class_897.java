// Stand-in for Minecraft's EntityRenderer (Yarn: client.render.entity.EntityRenderer).
package net.minecraft;

public abstract class class_897<T extends class_1297> {
    protected float field_4673; // shadowRadius (no shadows are drawn by the host)

    protected class_897(class_5617.class_5618 context) {
    }

    /** The host has no camera: an entity is drawn when the frustum sees its bounding box. */
    public boolean method_3933(T entity, class_4604 frustum, double x, double y, double z) {
        return frustum.method_23093(entity.method_5829());
    }

    public abstract class_2960 method_3931(T entity);

    /** Draws nothing itself; name labels are not drawn by the host (no font). */
    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
    }

    /** renderLabelIfPresent: the host has no font, so no label is drawn. */
    protected void method_3926(T entity, class_2561 text, class_4587 matrices, class_4597 vertexConsumers, int light) {
    }

    protected boolean method_4055(T entity) {
        return entity.method_5733();
    }
}

// Stand-in for Minecraft's LivingEntityRenderer (Yarn: client.render.entity.LivingEntityRenderer): body model plus feature layers.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_922<T extends class_1309, M extends class_583<T>> extends class_897<T> implements class_3883<T, M> {
    protected M field_4737;
    protected final List<class_3887<T, M>> field_4738 = new ArrayList<>();

    public class_922(class_5617.class_5618 context, M model, float shadowRadius) {
        super(context);
        this.field_4737 = model;
        this.field_4673 = shadowRadius;
    }

    public final boolean method_4046(class_3887<T, M> feature) {
        return field_4738.add(feature);
    }

    @Override
    public M method_4038() {
        return field_4737;
    }

    @Override
    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        method_4054(entity, yaw, tickDelta, matrices, vertexConsumers, light);
    }

    /**
     * Turns to the body yaw, flips the model upright (models are built with y down, pivots 24 px above
     * the feet), poses it, draws it in the layer its model names for the texture, then each feature.
     * The stand-in entities have no limb animator, so limb angle and distance are 0.
     */
    public void method_4054(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        matrices.method_22903();
        float bodyYaw = entity.field_6283;
        float headYaw = entity.field_6241 - bodyYaw;
        float pitch = entity.method_36455();
        float animationProgress = entity.field_6012 + tickDelta;
        matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0F - bodyYaw));
        matrices.method_22905(-1.0F, -1.0F, 1.0F);
        matrices.method_22904(0.0, -1.501F, 0.0);
        field_4737.method_2819(entity, 0.0F, 0.0F, animationProgress, headYaw, pitch);
        class_1921 layer = method_24302(entity, true, false, false);
        if (layer != null) {
            class_4588 vertices = vertexConsumers.getBuffer(layer);
            field_4737.method_2828(matrices, vertices, light, method_23622(entity, 0.0F), 1.0F, 1.0F, 1.0F, 1.0F);
        }
        for (class_3887<T, M> feature : field_4738) {
            feature.method_4199(matrices, vertexConsumers, light, entity, 0.0F, 0.0F, tickDelta, animationProgress, headYaw, pitch);
        }
        matrices.method_22909();
        super.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
    }

    protected class_1921 method_24302(T entity, boolean showBody, boolean translucent, boolean showOutline) {
        if (translucent) return class_1921.method_23580(method_3931(entity));
        return showBody ? field_4737.method_23500(method_3931(entity)) : null;
    }

    /** The stand-in entities keep no hurt or death timer, so v is always the "not hurt" row. */
    public static int method_23622(class_1309 entity, float whiteOverlayProgress) {
        return class_4608.method_23625(class_4608.method_23210(whiteOverlayProgress), class_4608.method_23212(false));
    }
}

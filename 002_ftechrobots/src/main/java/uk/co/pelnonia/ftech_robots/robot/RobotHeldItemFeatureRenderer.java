package uk.co.pelnonia.ftech_robots.robot;

import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5599;
import net.minecraft.class_759;
import net.minecraft.class_7833;
import net.minecraft.class_811;

/**
 * Draws the item the robot holds (its main hand stack) under the core. The stack is drawn with
 * the item renderer, so the held item renderer passed in is not kept.
 */
public class RobotHeldItemFeatureRenderer<T extends class_1309> extends class_3887<T, RobotEntityModel<T>> {

    public RobotHeldItemFeatureRenderer(class_3883<T, RobotEntityModel<T>> context, class_5599 loader, class_759 heldItemRenderer) {
        super(context);
    }

    @Override
    public void method_4199(class_4587 matrices, class_4597 vertexConsumers, int light, T entity, float limbAngle, float limbDistance, float tickDelta, float animationProgress, float headYaw, float headPitch) {
        class_1799 heldStack = entity.method_6118(class_1304.field_6173);
        if (heldStack.method_7960()) return;

        matrices.method_22903();

        // Model space has Y pointing down, so 1.4 is just under the core at 1.21. The half turn
        // about X turns the item the right way up.
        matrices.method_46416(0.0F, 1.4F, 0.0F);
        matrices.method_22907(class_7833.field_40714.rotationDegrees(180.0F));
        matrices.method_22905(0.4f, 0.4f, 0.4f);

        class_310.method_1551().method_1480().method_23178(
            heldStack,
            class_811.field_4319,
            light,
            class_4608.field_21444,
            matrices,
            vertexConsumers,
            entity.method_37908(),
            entity.method_5628()
        );

        matrices.method_22909();
    }
}

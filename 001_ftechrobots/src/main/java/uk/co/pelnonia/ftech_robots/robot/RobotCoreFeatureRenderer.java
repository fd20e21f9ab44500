/*
 * Draws the model's core part on every robot, without the progress check the beam uses. The core
 * is lifted 1.21 up, shrunk to half size, spun about three axes by entity.animCounter degrees, and
 * drawn in full white inside a matrix push/pop pair.
 */
package uk.co.pelnonia.ftech_robots.robot;

import net.minecraft.class_1921;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5599;
import net.minecraft.class_7833;
import net.minecraft.class_922;

import uk.co.pelnonia.ftech_robots.F_TechRobotsClient;

public class RobotCoreFeatureRenderer<T extends RobotEntity>
        extends class_3887<T, RobotEntityModel<T>> {
    private final RobotEntityModel<T> model;

    public RobotCoreFeatureRenderer(class_3883<T, RobotEntityModel<T>> context, class_5599 loader) {
        super(context);
        this.model = new RobotEntityModel<>(loader.method_32072(F_TechRobotsClient.MODEL_ROBOT_LAYER));
    }

    @Override
    public void method_4199(class_4587 matrices, class_4597 vertexConsumers, int light, T entity, float limbAngle, float limbDistance, float tickDelta, float animationProgress, float headYaw, float headPitch) {
        class_4588 vertexConsumer = vertexConsumers.getBuffer(
                class_1921.method_23572(
                        method_23194(entity)
                )
        );

        matrices.method_22903();
        {
            // The steps run translate, then scale, then rotate, so the core spins about its own
            // lifted origin; swapping the order would move the pivot.
            matrices.method_46416(0, 1.21f, 0);

            matrices.method_22905(0.5f, 0.5f, 0.5f);

            // All three axes use the same angle, so at animCounter 90 the core is turned 90
            // degrees about each, in the order field_40714, field_40716, field_40718.
            matrices.method_22907(class_7833.field_40714.rotationDegrees(entity.animCounter));
            matrices.method_22907(class_7833.field_40716.rotationDegrees(entity.animCounter));
            matrices.method_22907(class_7833.field_40718.rotationDegrees(entity.animCounter));

            model.core.method_22699(
                    matrices,
                    vertexConsumer,
                    light,
                    class_922.method_23622(entity, 0.0F),
                    1f, 1f, 1f, 1.0F);
        }
        matrices.method_22909();
    }
}

/*
 * Draws the robot's jet part as its own layer from a separately baked copy of the robot model. The
 * jet is scaled like the main body, lifted higher, and stretched vertically in time with the
 * entity's animation counter.
 */
package uk.co.pelnonia.ftech_robots.robot;

import net.minecraft.class_1921;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5599;
import net.minecraft.class_922;

import uk.co.pelnonia.ftech_robots.F_TechRobotsClient;

public class RobotJetFeatureRenderer<T extends RobotEntity> extends class_3887<T, RobotEntityModel<T>> {
    private final RobotEntityModel<T> model;

    public RobotJetFeatureRenderer(class_3883<T, RobotEntityModel<T>> context, class_5599 loader) {
        super(context);
        // method_2819 is never called on this copy, so its own counter stays unused; the pulse
        // below reads entity.animCounter instead.
        this.model = new RobotEntityModel<>(loader.method_32072(F_TechRobotsClient.MODEL_ROBOT_LAYER));
    }

    @Override
    public void method_4199(class_4587 matrices, class_4597 vertexConsumers, int light, T entity, float limbAngle, float limbDistance, float tickDelta, float animationProgress, float headYaw, float headPitch) {
        class_4588 vertexConsumer = vertexConsumers.getBuffer(class_1921.method_23580(this.method_23194(entity)));

        matrices.method_22903();

        matrices.method_22905(0.6f, 0.6f, 0.6f);

        // After the 0.6 scale, 2.3 places the jet 1.38 units up, compared with 0.6 for the body.
        matrices.method_46416(0f, 2.3f, 0f);

        // Pulse the jet's vertical scale with the animation counter
        matrices.method_22905(
                1f,
                1f + (float) Math.sin(entity.animCounter / 20.0) * 0.1f,
                1f
        );

        this.model.jet.method_22699(matrices, vertexConsumer, light, class_922.method_23622(entity, 0f), 1.0f, 1.0f, 1.0f, 1.0f);

        // The pop restores the stack, so later layers start from the same transform this method
        // received.
        matrices.method_22909();
    }
}

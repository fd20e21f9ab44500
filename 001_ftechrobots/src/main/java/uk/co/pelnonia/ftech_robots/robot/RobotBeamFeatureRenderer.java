/*
 * Draws a pulsing, colour-cycling beam from a robot toward its tracked target, only while the
 * tracked action progress is above zero. The offset from the entity's method_33571 point to the
 * target's method_46558 point becomes pitch and yaw. The model's beam part is rotated and
 * stretched along that offset inside a matrix push/pop pair, with width and colour driven by
 * entity.animCounter.
 */
package uk.co.pelnonia.ftech_robots.robot;

import net.minecraft.class_1921;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5599;
import net.minecraft.class_7833;
import net.minecraft.class_922;

import uk.co.pelnonia.ftech_robots.F_TechRobotsClient;

public class RobotBeamFeatureRenderer<T extends RobotEntity>
        extends class_3887<T, RobotEntityModel<T>> {
    private final RobotEntityModel<T> model;

    public RobotBeamFeatureRenderer(class_3883<T, RobotEntityModel<T>> context, class_5599 loader) {
        super(context);
        this.model = new RobotEntityModel<>(loader.method_32072(F_TechRobotsClient.MODEL_ROBOT_LAYER));
    }

    @Override
    public void method_4199(class_4587 matrices, class_4597 vertexConsumers, int light, T entity, float limbAngle, float limbDistance, float tickDelta, float animationProgress, float headYaw, float headPitch) {
        if(entity.getActionProgressTracked() <= 0) { return; }

        class_4588 vertexConsumer = vertexConsumers.getBuffer(
                class_1921.method_23592(
                        method_23194(entity),
                        true
                )
        );

        class_2338 targetLocation = entity.getBeamTargetLocationTracked();

        class_243 relativeTarget = targetLocation.method_46558().method_1020(entity.method_33571());

        double hypotenuse = relativeTarget.method_1033();

        // For an offset of (3, 4, 0), the hypotenuse is 5, pitch is asin(4/5) ≈ 0.93 rad, and yaw
        // is atan2(0, 3) = 0.
        float pitch = (float) Math.asin(relativeTarget.field_1351 / hypotenuse);
        float yaw = (float) Math.atan2(relativeTarget.field_1350, relativeTarget.field_1352);

        matrices.method_22903();
        {
            matrices.method_46416(0, 1.24f, 0);
            // The rotations compose in this order, cancelling entity.field_6283 first, then yaw,
            // then pitch; reordering them changes where the beam points.
            matrices.method_22907(class_7833.field_40716.rotationDegrees(-entity.field_6283));
            matrices.method_22907(class_7833.field_40716.rotation((float) (Math.PI / 2) + yaw));
            matrices.method_22907(class_7833.field_40714.rotation(-(float) (Math.PI / 2) + pitch));

            double beamLength = relativeTarget.method_1022(new class_243(0, 0, 0));

            // With a length of 5, this shifts by -2.5 along the rotated Y axis, and the Y scale
            // below becomes 19.5.
            matrices.method_22904(0d, -beamLength / 2d, 0d);

            // The X and Z scales swing between 0 and 0.2 out of phase; at animCounter 0 they are
            // 0.1 and 0.2.
            matrices.method_22905(
                    (float)Math.sin(entity.animCounter / 20d) * 0.1f + 0.1f,
                    (float)beamLength * 3.9f,
                    (float)Math.cos(entity.animCounter / 20d) * 0.1f + 0.1f
            );

            // Each colour channel is sin(...)*0.5+0.5, so it stays within 0 to 1 with its own
            // period and offset; alpha is fixed at 0.5.
            model.beam.method_22699(
                matrices,
                vertexConsumer,
                light,
                class_922.method_23622(entity, 0.0F),
                (float)Math.sin(entity.animCounter / 10d + 100d) * 0.5f + 0.5f,
                (float)Math.sin(entity.animCounter / 20d + 200d) * 0.5f + 0.5f,
                (float)Math.sin(entity.animCounter / 30d + 300d) * 0.5f + 0.5f,
                0.5f);
        }
        matrices.method_22909();
    }
}

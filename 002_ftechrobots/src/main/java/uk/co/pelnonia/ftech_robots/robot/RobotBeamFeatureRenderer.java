/*
 * Draws a pulsing, colour-cycling beam from a robot toward a target block. It reads progress,
 * target and an animation counter from either RobotEntity or MinerConstructionBotEntity, and draws
 * nothing for other entities. The model's beam part is rotated to face the target and shifted. It
 * is then stretched along its own axis in proportion to the distance to the target. Width and
 * colour vary sinusoidally with the animation counter.
 */
package uk.co.pelnonia.ftech_robots.robot;

import net.minecraft.class_1309;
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
import uk.co.pelnonia.ftech_robots.minerRobot.MinerConstructionBotEntity;

public class RobotBeamFeatureRenderer<T extends class_1309> extends class_3887<T, RobotEntityModel<T>> {
    private final RobotEntityModel<T> model;

    public RobotBeamFeatureRenderer(class_3883<T, RobotEntityModel<T>> context, class_5599 loader) {
        super(context);
        this.model = new RobotEntityModel<>(loader.method_32072(F_TechRobotsClient.MODEL_ROBOT_LAYER));
    }

    @Override
    public void method_4199(class_4587 matrices, class_4597 vertexConsumers, int light, T entity, float limbAngle, float limbDistance, float tickDelta, float animationProgress, float headYaw, float headPitch) {
        int actionProgress = this.getActionProgress(entity);

        // No beam while progress is zero or below, and other entity types always yield 0.
        if (actionProgress <= 0) return;

        class_2338 targetLocation = this.getBeamTarget(entity);

        // A null target, or one equal to class_2338.field_10980, also skips drawing.
        if (targetLocation == null || targetLocation.equals(class_2338.field_10980)) return;

        int animCounterCurrent = this.getAnimCounter(entity);
        class_4588 vertexConsumer = vertexConsumers.getBuffer(class_1921.method_23592(this.method_23194(entity), true));

        // Vector from the entity's method_33571 position to the centre of the target block. Pitch
        // is asin(dy / length); yaw is atan2(dz, dx). A target 2 blocks straight along +x gives
        // pitch 0 and yaw 0.
        class_243 relativeTarget = targetLocation.method_46558().method_1020(entity.method_33571());
        double hypotenuse = relativeTarget.method_1033();
        float pitchToTarget = (float) Math.asin(relativeTarget.field_1351 / hypotenuse);
        float yawToTarget = (float) Math.atan2(relativeTarget.field_1350, relativeTarget.field_1352);

        matrices.method_22903();

        // Raises the origin to the beam's mount height before any rotation.
        matrices.method_46416(0.0F, 1.24F, 0.0F);

        // Undo the body rotation, then point the beam at the target
        matrices.method_22907(class_7833.field_40716.rotationDegrees(-entity.field_6283));
        // π/2 offsets each angle to the beam's own axis.
        matrices.method_22907(class_7833.field_40716.rotation((float) (Math.PI / 2) + yawToTarget));
        matrices.method_22907(class_7833.field_40714.rotation(-(float) (Math.PI / 2) + pitchToTarget));

        // This is the same magnitude as the hypotenuse above, the full distance to the target.
        double beamLength = relativeTarget.method_1022(new class_243(0,0,0));

        // Shifts the pivot half a length along the rotated axis, so the beam spans from the robot
        // toward the target.
        matrices.method_22904(0, -beamLength/2, 0);

        // Cross-section scales swing between 0 and 0.2 out of phase: at counter 0, x is 0.1 and z
        // is 0.2. Length scales linearly with distance.
        matrices.method_22905(
                ((float) Math.sin(animCounterCurrent / 20.0) * 0.1f) + 0.1f,
                (float) beamLength * 3.90f,
                ((float) Math.cos(animCounterCurrent / 20.0) * 0.1f) + 0.1f
        );

        // Each colour channel is sin(...) * 0.5 + 0.5, so it stays in 0 to 1 and cycles at its own
        // rate. Alpha is fixed at 0.5.
        this.model.beam.method_22699(
                matrices,
                vertexConsumer,
                light,
                class_922.method_23622(entity, 0f),
                ((float) Math.sin(animCounterCurrent / 10.0 + 100)) * 0.5f + 0.5f,
                ((float) Math.sin(animCounterCurrent / 20.0 + 200)) * 0.5f + 0.5f,
                ((float) Math.sin(animCounterCurrent / 30.0 + 300)) * 0.5f + 0.5f,
                0.5f
        );

        matrices.method_22909();
    }

    private int getActionProgress(T entity) {
        if (entity instanceof RobotEntity) {
            return ((RobotEntity) entity).getActionProgressTracked();
        } else if (entity instanceof MinerConstructionBotEntity) {
            return ((MinerConstructionBotEntity) entity).getMiningProgressTracked();
        }
        return 0;
    }

    private class_2338 getBeamTarget(T entity) {
        if (entity instanceof RobotEntity) {
            return ((RobotEntity) entity).getBeamTargetLocationTracked();
        } else if (entity instanceof MinerConstructionBotEntity) {
            return ((MinerConstructionBotEntity) entity).getBeamTargetTracked();
        }
        return null;
    }

    private int getAnimCounter(T entity) {
        if (entity instanceof RobotEntity) {
            return ((RobotEntity) entity).animCounter;
        } else if (entity instanceof MinerConstructionBotEntity) {
            return ((MinerConstructionBotEntity) entity).animCounter;
        }
        // Other entities fall back to field_6012 wrapped at 360000.
        return entity.field_6012 % 360000;
    }
}

/*
 * Draws the robot's core as a half-size model part that spins about all three axes by the same
 * angle each frame. The angle in degrees is the entity's animation counter. That counter is read
 * from RobotEntity or MinerConstructionBotEntity; for other entities, field_6012 is used instead.
 * The part is drawn with the entity's texture in full white at full alpha.
 */
package uk.co.pelnonia.ftech_robots.robot;

import net.minecraft.class_1309;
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
import uk.co.pelnonia.ftech_robots.minerRobot.MinerConstructionBotEntity;

public class RobotCoreFeatureRenderer<T extends class_1309> extends class_3887<T, RobotEntityModel<T>> {
    private final RobotEntityModel<T> model;

    public RobotCoreFeatureRenderer(class_3883<T, RobotEntityModel<T>> context, class_5599 loader) {
        super(context);
        this.model = new RobotEntityModel<>(loader.method_32072(F_TechRobotsClient.MODEL_ROBOT_LAYER));
    }

    @Override
    public void method_4199(class_4587 matrices, class_4597 vertexConsumers, int light, T entity, float limbAngle, float limbDistance, float tickDelta, float animationProgress, float headYaw, float headPitch) {
        // Uses a render layer built from the entity's own texture via method_23572.
        class_4588 vertexConsumer = vertexConsumers.getBuffer(class_1921.method_23572(this.method_23194(entity)));
        int animCounterCurrent = this.getAnimCounter(entity);

        matrices.method_22903();

        matrices.method_46416(0.0F, 1.21F, 0.0F);
        // The translation is applied before the scale, so the 1.21 offset is in full-size units.
        matrices.method_22905(0.5f, 0.5f, 0.5f);

        // Spin the core around all three axes
        matrices.method_22907(class_7833.field_40714.rotationDegrees(animCounterCurrent));
        matrices.method_22907(class_7833.field_40716.rotationDegrees(animCounterCurrent));
        matrices.method_22907(class_7833.field_40718.rotationDegrees(animCounterCurrent));

        // Passes 1 for every colour and alpha channel, so the texture shows unmodified.
        this.model.core.method_22699(matrices, vertexConsumer, light, class_922.method_23622(entity, 0f), 1, 1, 1, 1);

        matrices.method_22909();
    }

    private int getAnimCounter(T entity) {
        if (entity instanceof RobotEntity) {
            return ((RobotEntity) entity).animCounter;
        } else if (entity instanceof MinerConstructionBotEntity) {
            return ((MinerConstructionBotEntity) entity).animCounter;
        }
        // 360000 is a multiple of 360, so wrapping the counter there causes no jump in the
        // rotation angle.
        return entity.field_6012 % 360000;
    }
}

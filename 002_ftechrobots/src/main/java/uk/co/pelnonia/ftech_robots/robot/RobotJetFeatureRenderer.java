/*
 * Draws the robot's jet part as a feature layer, with its own model instance and the parent
 * renderer's texture. It places the jet with the same 0.6 scale as the base, then pulses its
 * height from the entity's animation counter. It only reads that counter; the count goes up in
 * RobotEntityModel.method_2819.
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
import net.minecraft.class_922;

import uk.co.pelnonia.ftech_robots.F_TechRobotsClient;
import uk.co.pelnonia.ftech_robots.minerRobot.MinerConstructionBotEntity;

public class RobotJetFeatureRenderer <T extends class_1309> extends class_3887<T, RobotEntityModel<T>> {

    private final RobotEntityModel<T> model;

    public RobotJetFeatureRenderer(class_3883<T, RobotEntityModel<T>> context, class_5599 loader) {
        super(context);
        this.model = new RobotEntityModel<>(loader.method_32072(F_TechRobotsClient.MODEL_ROBOT_LAYER));
    }

    @Override
    public void method_4199(class_4587 matrices, class_4597 vertexConsumers, int light, T entity, float limbAngle, float limbDistance, float tickDelta, float animationProgress, float headYaw, float headPitch) {
        class_4588 vertexConsumer = vertexConsumers.getBuffer(class_1921.method_23580(this.method_23194(entity)));

        // Read only here, so the pulse follows the same phase the base model set.
        int animCounter = getAnimCounter(entity);

        matrices.method_22903();

        matrices.method_22905(0.6f, 0.6f, 0.6f);
        // After the 0.6 scale, the 2.3-unit lift moves the jet 1.38 units up.
        matrices.method_46416(0f, 1f +1.3f, 0);

        // Stretches only the height, by 1 ± 0.1·sin(counter/20). Counter 31 gives about 1.1, and
        // the pulse cycles in about 126 counts, twice as fast as the body bob.
        matrices.method_22905(1f, 1f+((float) Math.sin(animCounter / 20.0) * 0.1f), 1f);

        // Drawn in full white at full alpha, with an overlay computed from the entity.
        this.model.jet.method_22699(
            matrices,
            vertexConsumer,
            light,
            class_922.method_23622(entity, 0f),
            1f,
            1f,
            1f,
            1f
        );

        matrices.method_22909();
    }

    /**
     * Same fallback as RobotEntityModel: entities without their own counter use their age, folded
     * below 360000.
     */
    private int getAnimCounter(T entity) {
        if (entity instanceof RobotEntity) {
            return ((RobotEntity) entity).animCounter;
        }
        else if (entity instanceof MinerConstructionBotEntity) {
            return ((MinerConstructionBotEntity) entity).animCounter;
        }

        return entity.field_6012 % (6*60*1000);
    }
}

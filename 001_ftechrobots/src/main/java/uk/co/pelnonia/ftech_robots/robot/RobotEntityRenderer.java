/*
 * Renders robots with the main body model and adds four feature renderers, for the jet, core, beam
 * and held item. It overrides the visibility test so that a robot stays hidden for its first ticks
 * after spawning. After that, it is still drawn while an action is in progress, even when the
 * normal test rejects it.
 */
package uk.co.pelnonia.ftech_robots.robot;

import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4604;
import net.minecraft.class_5617;
import net.minecraft.class_922;

import uk.co.pelnonia.ftech_robots.F_TechRobotsClient;

public class RobotEntityRenderer extends class_922<RobotEntity, RobotEntityModel<RobotEntity>> {
    public RobotEntityRenderer(class_5617.class_5618 context) {
        // The main model is baked from MODEL_ROBOT_LAYER, the same layer the jet feature bakes its
        // own copy from.
        super(context, new RobotEntityModel<RobotEntity>(context.method_32167(F_TechRobotsClient.MODEL_ROBOT_LAYER)), 0.0f);

        // Each feature gets the context's model loader, which the jet feature uses to bake a
        // separate model instance.
        this.method_4046(new RobotJetFeatureRenderer<>(this, context.method_32170()));
        this.method_4046(new RobotCoreFeatureRenderer<>(this, context.method_32170()));
        this.method_4046(new RobotBeamFeatureRenderer<>(this, context.method_32170()));
        this.method_4046(new RobotHeldItemFeatureRenderer<>(this, context.method_32170(), context.method_43338()));
    }

    @Override
    public class_2960 method_3931(RobotEntity entity) {
        // Every robot uses this one texture under the f_tech_robots namespace.
        return new class_2960("f_tech_robots", "textures/entity/robot/robot.png");
    }

    @Override
    public void method_4054(RobotEntity livingEntity, float yaw, float tickDelta, class_4587 matrixStack, class_4597 vertexConsumerProvider, int light) {
        // This adds nothing over the parent render.
        super.method_4054(livingEntity, yaw, tickDelta, matrixStack, vertexConsumerProvider, light);
    }

    @Override
    protected boolean method_4055(RobotEntity livingEntity) {
        return livingEntity.method_5733();
    }

    @Override
    public boolean method_3933(RobotEntity entity, class_4604 frustum, double primaryX, double primaryY, double primaryZ) {
        // Hidden during the first ticks after spawning
        if (entity.field_6012 < 30) {
            return false;
        }

        // Past the spawn delay, the normal check decides first; if it rejects the robot, the robot
        // is still drawn while getActionProgressTracked() is above zero.
        if(super.method_3933(entity, frustum, primaryX, primaryY, primaryZ)){
            return true;
        }

        return entity.getActionProgressTracked() > 0;
    }
}

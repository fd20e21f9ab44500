/*
 * Draws the miner bot with the shared robot model and texture, adding jet, core and beam feature
 * layers in its constructor. Shadow size is 0, method_4054 only delegates to the parent renderer,
 * and method_4055 returns false for every bot.
 */
package uk.co.pelnonia.ftech_robots.minerRobot;

import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5617;
import net.minecraft.class_922;

import uk.co.pelnonia.ftech_robots.F_TechRobotsClient;
import uk.co.pelnonia.ftech_robots.robot.RobotBeamFeatureRenderer;
import uk.co.pelnonia.ftech_robots.robot.RobotCoreFeatureRenderer;
import uk.co.pelnonia.ftech_robots.robot.RobotEntityModel;
import uk.co.pelnonia.ftech_robots.robot.RobotJetFeatureRenderer;

public class MinerConstructionBotEntityRenderer extends class_922<MinerConstructionBotEntity, RobotEntityModel<MinerConstructionBotEntity>> {
    
    public MinerConstructionBotEntityRenderer(class_5617.class_5618 context) {
        super(context, new RobotEntityModel<>(context.method_32167(F_TechRobotsClient.MODEL_ROBOT_LAYER)), 0);
        
        this.method_4046(new RobotJetFeatureRenderer<>(this, context.method_32170()));
        this.method_4046(new RobotCoreFeatureRenderer<>(this, context.method_32170()));
        // The beam layer is added last, so it is drawn after the jet and core layers.
        this.method_4046(new RobotBeamFeatureRenderer<>(this, context.method_32170()));
    }

    @Override
    public class_2960 method_3931(MinerConstructionBotEntity entity) {
        return new class_2960("f_tech_robots", "textures/entity/robot/robot.png");
    }

    @Override
    public void method_4054(MinerConstructionBotEntity entity, float yaw, float tickDelta, class_4587 matrixStack, class_4597 vertexConsumerProvider, int light) {
        super.method_4054(entity, yaw, tickDelta, matrixStack, vertexConsumerProvider, light);
    }

    @Override
    protected boolean method_4055(MinerConstructionBotEntity entity) {
        return false;
    }
}

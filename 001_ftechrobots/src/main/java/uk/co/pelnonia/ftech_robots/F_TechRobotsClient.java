/*
 * Client-side setup, run once at client start. It first passes client initialisation to
 * F_TechRobots.COMMAND_CENTER and MATERIAL_PROVIDER, then registers the robot model layer and the
 * renderer for ROBOT_ENTITY.
 */
package uk.co.pelnonia.ftech_robots;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_2960;
import net.minecraft.class_5601;

import uk.co.pelnonia.ftech_robots.robot.RobotEntityModel;
import uk.co.pelnonia.ftech_robots.robot.RobotEntityRenderer;

@Environment(EnvType.CLIENT)
public class F_TechRobotsClient implements ClientModInitializer {
    /**
     * Layer key built from namespace f_tech_robots, path robot and layer name main.
     */
    public static final class_5601 MODEL_ROBOT_LAYER = new class_5601(new class_2960("f_tech_robots", "robot"), "main");

    @Override
    public void onInitializeClient() {
        F_TechRobots.COMMAND_CENTER.onInitializeClient();
        F_TechRobots.MATERIAL_PROVIDER.onInitializeClient();

        // RobotEntityModel::getTexturedModelData is not called here; the registry is handed the
        // method reference.
        EntityModelLayerRegistry.registerModelLayer(MODEL_ROBOT_LAYER, RobotEntityModel::getTexturedModelData);
        EntityRendererRegistry.register(F_TechRobots.ROBOT_ENTITY, RobotEntityRenderer::new);
    }
}

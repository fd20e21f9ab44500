/*
 * Sets up the client side of the mod. It registers a model loading plugin, one render layer for
 * both scaffold blocks, screens for the four helpers and the two screen handler types, model
 * layers, and renderers for the three entity types. It also registers two server-to-client packet
 * receivers: one decodes the robot list broadcast by F_TechRobots and hands it to RobotTracker,
 * the other forwards a transmit result to an open transmitter screen.
 */
package uk.co.pelnonia.ftech_robots;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_1921;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3929;
import net.minecraft.class_437;
import net.minecraft.class_5321;
import net.minecraft.class_5601;
import net.minecraft.class_5616;
import net.minecraft.class_7924;

import uk.co.pelnonia.ftech_robots.commandCenter.CommandCenterScreen;
import uk.co.pelnonia.ftech_robots.instructionReceiver.InstructionReceiverScreen;
import uk.co.pelnonia.ftech_robots.instructionTransmitter.InstructionTransmitterScreen;
import uk.co.pelnonia.ftech_robots.instructionTransmitter.TransmitResultS2CPacket;
import uk.co.pelnonia.ftech_robots.materialProvider.MaterialProviderScreen;
import uk.co.pelnonia.ftech_robots.minerCommandCenter.MinerCommandCenterBlockEntityRenderer;
import uk.co.pelnonia.ftech_robots.minerCommandCenter.MinerCommandCenterScreen;
import uk.co.pelnonia.ftech_robots.minerRobot.MinerConstructionBotEntityRenderer;
import uk.co.pelnonia.ftech_robots.minerRobot.MinerRobotEntityModel;
import uk.co.pelnonia.ftech_robots.minerRobot.MinerRobotEntityRenderer;
import uk.co.pelnonia.ftech_robots.minerRobot.MinerRobotScreen;
import uk.co.pelnonia.ftech_robots.robot.RobotEntityModel;
import uk.co.pelnonia.ftech_robots.robot.RobotEntityRenderer;
import uk.co.pelnonia.ftech_robots.robotTracker.RobotPositionData;
import uk.co.pelnonia.ftech_robots.robotTracker.RobotSyncS2CPacket;
import uk.co.pelnonia.ftech_robots.robotTracker.RobotTracker;
import uk.co.pelnonia.ftech_robots.scaffold.ArbitraryRotationModelLoader;

@Environment(EnvType.CLIENT)
public class F_TechRobotsClient implements ClientModInitializer {

    public static final class_5601 MODEL_ROBOT_LAYER = new class_5601(new class_2960("f_tech_robots", "robot"), "main");
    public static final class_5601 MODEL_MINER_ROBOT_LAYER = new class_5601(new class_2960("f_tech_robots", "miner_robot"), "main");

    @Override
    public void onInitializeClient() {
        ModelLoadingPlugin.register(new ArbitraryRotationModelLoader());

        BlockRenderLayerMap.INSTANCE.putBlock(F_TechRobots.SCAFFOLD_BLOCK, class_1921.method_23581());
        BlockRenderLayerMap.INSTANCE.putBlock(F_TechRobots.LAYERED_SCAFFOLD_BLOCK, class_1921.method_23581());

        F_TechRobots.COMMAND_CENTER.registerScreen(CommandCenterScreen::new);
        // Only the command center gets registerClientExtras in addition to its screen.
        F_TechRobots.COMMAND_CENTER.registerClientExtras();
        F_TechRobots.MATERIAL_PROVIDER.registerScreen(MaterialProviderScreen::new);
        F_TechRobots.MINER_COMMAND_CENTER.registerScreen(MinerCommandCenterScreen::new);
        F_TechRobots.INSTRUCTION_RECEIVER.registerScreen(InstructionReceiverScreen::new);

        class_3929.method_17542(F_TechRobots.MINER_ROBOT_SCREEN_HANDLER, MinerRobotScreen::new);
        class_3929.method_17542(F_TechRobots.TRANSMITTER_SCREEN_HANDLER, InstructionTransmitterScreen::new);

        ClientPlayNetworking.registerGlobalReceiver(
            TransmitResultS2CPacket.PACKET_ID,
            (client, handler, buf, responseSender) -> {
                // Reads a string, then a boolean, so the sender must write them in that order.
                String message = buf.method_19772();
                boolean success = buf.readBoolean();
                // The values are read in the handler and applied inside client.execute on the
                // client thread. If no InstructionTransmitterScreen is open when that task runs,
                // the result is dropped.
                client.execute(() -> {
                    class_437 currentScreen = class_310.method_1551().field_1755;
                    if (currentScreen instanceof InstructionTransmitterScreen screen) {
                        screen.setStatusMessage(message, success);
                    }
                });
            }
        );

        ClientPlayNetworking.registerGlobalReceiver(
                RobotSyncS2CPacket.PACKET_ID,
                (client, handler, buf, responseSender) -> {
                    // Fields are read in the order the END_SERVER_TICK handler in F_TechRobots
                    // writes them, so one mismatch in order or type misreads every later record. A
                    // negative count makes the ArrayList constructor throw.
                    int count = buf.readInt();
                    List<RobotPositionData> positions = new ArrayList<>(count);
                    for (int i = 0; i < count; i++) {
                        UUID uuid = buf.method_10790();
                        double x = buf.readDouble();
                        double y = buf.readDouble();
                        double z = buf.readDouble();
                        String dimId = buf.method_19772();
                        byte robotType = buf.readByte();
                        String status = buf.method_19772();
                        // The dimension is rebuilt from its id string into a class_5321 under
                        // class_7924.field_41223.
                        class_5321<class_1937> dimension = class_5321.method_29179(class_7924.field_41223, new class_2960(dimId));
                        positions.add(new RobotPositionData(uuid, x, y, z, dimension, robotType, status));
                    }
                    // The whole list is decoded from the buffer first, so the task on the client
                    // thread uses only plain values and calls RobotTracker once.
                    client.execute(() -> RobotTracker.updatePositions(positions));
                }
        );

        EntityModelLayerRegistry.registerModelLayer(MODEL_ROBOT_LAYER, RobotEntityModel::getTexturedModelData);
        EntityModelLayerRegistry.registerModelLayer(MODEL_MINER_ROBOT_LAYER, MinerRobotEntityModel::getTexturedModelData);

        class_5616.method_32144(F_TechRobots.MINER_COMMAND_CENTER.getBlockEntity(), MinerCommandCenterBlockEntityRenderer::new);

        // Each of the three entity types registered in F_TechRobots gets its renderer here.
        EntityRendererRegistry.register(F_TechRobots.ROBOT_ENTITY, RobotEntityRenderer::new);
        EntityRendererRegistry.register(F_TechRobots.MINER_ROBOT_ENTITY, MinerRobotEntityRenderer::new);
        EntityRendererRegistry.register(F_TechRobots.MINER_CONSTRUCTION_BOT_ENTITY, MinerConstructionBotEntityRenderer::new);
    }
}

/*
 * Draws a command center each frame in three layers: the base model, a circular rack of 3 levels
 * by 10 slots, and, while an animation runs, one robot moving between a rack slot and the top. The
 * robot count in the block entity drives it. The renderer compares that count with
 * clientLastRobotCount, which it keeps on the entity. A rise starts a retrieve animation and a
 * fall starts a return animation. The counter, start time and direction live on the block entity,
 * so each command center animates on its own.
 */
package uk.co.pelnonia.ftech_robots.commandCenter;

import java.util.Objects;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_761;
import net.minecraft.class_7833;
import net.minecraft.class_827;

import uk.co.pelnonia.ftech_robots.F_TechRobotsClient;
import uk.co.pelnonia.ftech_robots.robot.RobotEntity;
import uk.co.pelnonia.ftech_robots.robot.RobotEntityModel;

@Environment(EnvType.CLIENT)
public class CommandCenterBlockEntityRenderer implements class_827<CommandCenterBlockEntity> {

    /**
     * Models are baked once from the context layers and shared by every command center this
     * renderer draws.
     */
    final CommandCenterModel commandCenterModel;
    final CommandCenterArmModel commandCenterRackModel;
    final RobotEntityModel<RobotEntity> robotEntityModel;

    public CommandCenterBlockEntityRenderer(class_5614.class_5615 ctx) {
        this.commandCenterModel = new CommandCenterModel(ctx.method_32140(CommandCenterInit.MODEL_COMMAND_CENTER_LAYER));
        this.commandCenterRackModel = new CommandCenterArmModel(ctx.method_32140(CommandCenterInit.MODEL_COMMAND_CENTER_RACK_LAYER));
        this.robotEntityModel = new RobotEntityModel<>(ctx.method_32140(F_TechRobotsClient.MODEL_ROBOT_LAYER));
    }

    @Override
    public void method_3569(CommandCenterBlockEntity blockEntity, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay) {
        // Light is sampled at the block position offset by (0, 3, 0), not at the block itself, and
        // the same value lights every part.
        int combinedLight = class_761.method_23794(Objects.requireNonNull(blockEntity.method_10997()), blockEntity.method_11016().method_10069(0, 3, 0));

        //<editor-fold desc="render base">
        matrices.method_22903();
        {
            matrices.method_46416(0.5F, 1.5F, 0.5F);
            matrices.method_22907(class_7833.field_40714.rotation((float) Math.PI));

            commandCenterModel.method_2828(
                matrices,
                vertexConsumers.getBuffer(class_1921.method_23576(new class_2960("f_tech_robots", "textures/block/command_center.png"))),
                combinedLight,
                overlay,
                1,
                1,
                1,
                1
            );
        }
        matrices.method_22909();
        //</editor-fold>

        if(blockEntity.clientLastRobotCount == -1) {
            // The first frame only records the count, so a freshly loaded block does not animate.
            blockEntity.clientLastRobotCount = blockEntity.robots.size();
        }
        else if(blockEntity.clientLastRobotCount < blockEntity.robots.size()) {
            // A higher count means a robot left, so a retrieve animation starts from the current
            // game time.
            blockEntity.clientRobotArmAnimationCounter = 0;
            blockEntity.clientRobotArmAnimationStartTime = blockEntity.method_10997().method_8510();
            blockEntity.clientRobotArmAnimationDirection = true;
            blockEntity.clientLastRobotCount = blockEntity.robots.size();
        }
        else if(blockEntity.clientLastRobotCount > blockEntity.robots.size()) {
            blockEntity.clientRobotArmAnimationCounter = 0;
            blockEntity.clientRobotArmAnimationStartTime = blockEntity.method_10997().method_8510();
            blockEntity.clientRobotArmAnimationDirection = false;
            blockEntity.clientLastRobotCount = blockEntity.robots.size();
        }

        // During a return animation one extra slot counts as out, so the returning robot's slot
        // stays empty until the animated robot finishes and the counter resets to -1.
        int robotsOutCount = blockEntity.robots.size();
        if(blockEntity.clientRobotArmAnimationCounter != -1 && !blockEntity.clientRobotArmAnimationDirection) {
            robotsOutCount++;
        }


        //<editor-fold desc="render rack">
        matrices.method_46416(0.5F, 3F, 0.5F);
        // The rack translation and this rotation sit outside any paired call, so they remain in
        // effect for the animated robot drawn further down, which shares the rack's frame.
        matrices.method_22907(class_7833.field_40714.rotation((float) Math.PI));

        for(int level = 0; level < 3; level += 1) {
            matrices.method_22903();
            {
                // Each level is 0.5 above the previous one, giving heights 0, 0.5 and 1.0.
                matrices.method_46416(0F, 0.5F * level, 0F);

                for(double slot = 0; slot < 10; slot += 1) {
                    matrices.method_22903();
                    {
                        // Ten slots split a full turn, so each slot is PI/5 (36 degrees) apart and
                        // sits 0.9 out from the centre.
                        matrices.method_22907(class_7833.field_40716.rotation((float) (Math.PI / 5 * slot)));
                        matrices.method_46416(0.9F, 0, 0);

                        matrices.method_22903();
                        {
                            matrices.method_22907(class_7833.field_40716.rotation((float) Math.PI));
                            // The rack arm is scaled and offset inside its own paired call, so the
                            // robot below uses the unscaled slot frame.
                            matrices.method_22905(0.8F, 0.8F, 0.8F);
                            matrices.method_46416(-0.35F, 0.78F, 0);
                            commandCenterRackModel.method_2828(
                                matrices,
                                vertexConsumers.getBuffer(class_1921.method_23576(new class_2960("f_tech_robots", "textures/block/command_center_rack.png"))),
                                combinedLight,
                                overlay,
                                1,
                                1,
                                1,
                                1
                            );
                        }
                        matrices.method_22909();

                        // Slot index level*10+slot is filled when it is at or above the out count, e.g.
                        // with 4 out, slots 0–3 are empty.
                        if(robotsOutCount <= level * 10 + slot) {
                            robotEntityModel.method_2828(
                                matrices,
                                vertexConsumers.getBuffer(class_1921.method_23576(new class_2960("f_tech_robots", "textures/entity/robot/robot.png"))),
                                combinedLight,
                                overlay,
                                1,
                                1,
                                1,
                                1
                            );
                        }
                    }
                    matrices.method_22909();
                }
            }
            matrices.method_22909();
        }

        //</editor-fold>

        if(blockEntity.clientRobotArmAnimationCounter > -1) {
            // Counted in game time since the start, so the speed does not depend on the frame rate.
            blockEntity.clientRobotArmAnimationCounter = blockEntity.method_10997().method_8510() - blockEntity.clientRobotArmAnimationStartTime + tickDelta;

            // Each phase boundary below is a multiple of 4 ticks. A retrieve holds at the slot to
            // 12, slides in to 16, rises to 28, holds at the top to 40, then ends. A return holds
            // at the top to 12, descends to 24, slides out to 28, holds to 40, then ends.
            int animSpeedMul = 4;

            // After a retrieve the count already includes the robot, so its slot index is size
            // minus 1. After a return the count has already dropped, so the index is size itself.
            int indexOffset = blockEntity.clientRobotArmAnimationDirection ? 1 : 0;

            // Example: a retrieve that takes the count to 14 gives (14-1)/10 = 1.3, floor 1,
            // height 0.5, and angle PI/5*(4-1), so slot 13.
            double slotHeight = Math.floor((blockEntity.robots.size() - indexOffset) / 10.0f) * 0.5D;
            // When size%10 is 0 during a retrieve, the angle is -PI/5, the same direction as slot
            // 9. For example, size 10 gives index 9 at level 0.
            double slotAngle = Math.PI / 5 * ((blockEntity.robots.size() % 10) - indexOffset);
            double slotDepth = 0.9F;

            // The top position sits on the opposite sign to the rack level heights.
            double topHeight = -1.95D;
            // -1000 marks an unset position; the robot is drawn only when a branch replaced it.
            double robotHeight = -1000;
            double robotDepth = -1000;

            if(blockEntity.clientRobotArmAnimationDirection) {
                //retrieving from rack
                if(blockEntity.clientRobotArmAnimationCounter < 2 * animSpeedMul) {
                    robotHeight = slotHeight;
                    robotDepth = slotDepth;
                }
                else if(blockEntity.clientRobotArmAnimationCounter < 3 * animSpeedMul) {
                    robotHeight = slotHeight;
                    robotDepth = slotDepth;
                }
                else if(blockEntity.clientRobotArmAnimationCounter < 4 * animSpeedMul) {
                    double progress = inverseLerp(
                        3 * animSpeedMul,
                        4 * animSpeedMul,
                        blockEntity.clientRobotArmAnimationCounter
                    );

                    robotHeight = slotHeight;
                    // Example: at counter 13, progress is (13-12)/4 = 0.25, so the depth is
                    // lerp(0.9, 0, 0.25) = 0.675.
                    robotDepth = lerp(slotDepth, 0, progress);
                }
                else if(blockEntity.clientRobotArmAnimationCounter < 7 * animSpeedMul) {
                    double progress = inverseLerp(
                        4 * animSpeedMul,
                        7 * animSpeedMul,
                        blockEntity.clientRobotArmAnimationCounter
                    );

                    robotHeight = lerp(slotHeight, topHeight, progress);
                    robotDepth = 0;
                }
                else if(blockEntity.clientRobotArmAnimationCounter < 10 * animSpeedMul) {
                    robotHeight = topHeight;
                    robotDepth = 0;
                }
                else {
                    robotHeight = topHeight;
                    robotDepth = 0;
                    // Setting the counter to -1 stops the animation and, for a return, lets the
                    // slot render as filled again on the next frame.
                    blockEntity.clientRobotArmAnimationCounter = -1;
                }
            }
            else {
                //returning to rack
                if(blockEntity.clientRobotArmAnimationCounter < 3 * animSpeedMul) {
                    robotHeight = topHeight;
                    robotDepth = 0;
                }
                else if(blockEntity.clientRobotArmAnimationCounter < 6 * animSpeedMul) {
                    double progress = inverseLerp(
                        3 * animSpeedMul,
                        6 * animSpeedMul,
                        blockEntity.clientRobotArmAnimationCounter
                    );

                    // Example: at counter 18, progress is (18-12)/12 = 0.5, so the height is
                    // halfway between -1.95 and the slot height.
                    robotHeight = lerp(topHeight, slotHeight, progress);
                    robotDepth = 0;
                }
                else if(blockEntity.clientRobotArmAnimationCounter < 7 * animSpeedMul) {
                    double progress = inverseLerp(
                        6 * animSpeedMul,
                        7 * animSpeedMul,
                        blockEntity.clientRobotArmAnimationCounter
                    );

                    robotHeight = slotHeight;
                    robotDepth = lerp(0, slotDepth, progress);
                }
                else if(blockEntity.clientRobotArmAnimationCounter < 8 * animSpeedMul) {
                    robotHeight = slotHeight;
                    robotDepth = slotDepth;
                }
                else if(blockEntity.clientRobotArmAnimationCounter < 10 * animSpeedMul) {
                    robotHeight = slotHeight;
                    robotDepth = slotDepth;
                }
                else {
                    robotHeight = slotHeight;
                    robotDepth = slotDepth;
                    blockEntity.clientRobotArmAnimationCounter = -1;
                }
            }

            if(robotHeight > -1000) {
                matrices.method_22903();
                {
                    // Applied in the same order as a rack slot, height then rotation then outward
                    // distance, so at full depth the robot lines up with its slot.
                    matrices.method_22904(0, robotHeight, 0);
                    matrices.method_22907(class_7833.field_40716.rotation((float)slotAngle));
                    matrices.method_22904(robotDepth, 0, 0);

                    robotEntityModel.method_2828(
                        matrices,
                        vertexConsumers.getBuffer(class_1921.method_23576(new class_2960("f_tech_robots", "textures/entity/robot/robot.png"))),
                        combinedLight,
                        overlay,
                        1,
                        1,
                        1,
                        1
                    );
                }
                matrices.method_22909();
            }
        }
    }

    double lerp(double start, double end, double delta) {
        // Linear blend: delta 0 gives start and delta 1 gives end. Values outside 0 to 1
        // extrapolate, since nothing clamps them.
        return start * (1 - delta) + end * delta;
    }

    /**
     * Maps value to its fraction between start and end, for example 14 between 12 and 16 gives
     * 0.5.
     */
    double inverseLerp(double start, double end, double value) {
        if(start != end) {
            return (value - start) / (end - start);
        }
        else {
            // Equal bounds would divide by zero, so 0 is returned instead.
            return 0;
        }
    }
}

/*
 * Registers the mod's server-side content and runs its per-tick upkeep. Entity and screen handler
 * types are registered in static initializers, so they are added as the class loads. Blocks,
 * items, the creative tab, default attributes and packet handlers are registered in onInitialize.
 * On each world load, the saved robot chunk and controller positions are handed back to the
 * world's method_17297. Each server tick lowers a shared cooldown, and when method_3780() is a
 * multiple of 40, every robot in every world is serialized into one payload sent to all players.
 */
package uk.co.pelnonia.ftech_robots;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerWorldEvents;
import net.fabricmc.fabric.api.item.v1.FabricItemSettings;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricEntityTypeBuilder;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1747;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1923;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2382;
import net.minecraft.class_2498;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3230;
import net.minecraft.class_3414;
import net.minecraft.class_3620;
import net.minecraft.class_3917;
import net.minecraft.class_4048;
import net.minecraft.class_4970;
import net.minecraft.class_7923;

import uk.co.pelnonia.ftech_robots.buildInstructions.CreateSchematicInstructionItem;
import uk.co.pelnonia.ftech_robots.buildInstructions.InPersonAreaFillerItem;
import uk.co.pelnonia.ftech_robots.buildInstructions.InPersonPathPlotterItem;
import uk.co.pelnonia.ftech_robots.buildInstructions.PrintableBuildInstructionsItem;
import uk.co.pelnonia.ftech_robots.commandCenter.CommandCenterInit;
import uk.co.pelnonia.ftech_robots.instructionReceiver.InstructionReceiverInit;
import uk.co.pelnonia.ftech_robots.instructionTransmitter.InstructionTransmitterItem;
import uk.co.pelnonia.ftech_robots.instructionTransmitter.InstructionTransmitterScreenHandler;
import uk.co.pelnonia.ftech_robots.instructionTransmitter.TransmitC2SPacket;
import uk.co.pelnonia.ftech_robots.materialProvider.MaterialProviderInit;
import uk.co.pelnonia.ftech_robots.minerCommandCenter.MinerCommandCenterInit;
import uk.co.pelnonia.ftech_robots.minerCommandCenter.MinerConfigC2SPacket;
import uk.co.pelnonia.ftech_robots.minerRobot.MinerConstructionBotEntity;
import uk.co.pelnonia.ftech_robots.minerRobot.MinerRobotEntity;
import uk.co.pelnonia.ftech_robots.minerRobot.MinerRobotScreenHandler;
import uk.co.pelnonia.ftech_robots.robot.RobotEntity;
import uk.co.pelnonia.ftech_robots.robotTracker.RobotPositionData;
import uk.co.pelnonia.ftech_robots.robotTracker.RobotSyncS2CPacket;
import uk.co.pelnonia.ftech_robots.scaffold.LayeredScaffoldBlock;
import uk.co.pelnonia.ftech_robots.scaffold.ScaffoldBlock;

public class F_TechRobots implements ModInitializer {

    public static final String MOD_ID = "f_tech_robots";

    /**
     * Shared across all worlds. Each world load resets it to 100, and each server tick start
     * lowers it by one until it reaches 0. So 100 ticks after the last load it holds 0 and stays
     * there.
     */
    public static int GLOBAL_ROBOT_PATH_CALC_COOLDOWN = 100;

    /**
     * Orders UUIDs only by their high 64 bits with the sign bit cleared. UUIDs that differ only in
     * the low half, or only in that top bit, compare as equal; e.g. high halves 0x8000000000000005
     * and 0x5 both reduce to 5.
     */
    public static final class_3230<UUID> ROBOT_CHUNK_TICKET_TYPE = class_3230.method_14291("f_tech_robot", Comparator.comparingLong((uuid) -> uuid.getMostSignificantBits() & Long.MAX_VALUE));

    public static final class_3230<class_2338> COMMAND_CENTER_TICKET_TYPE = class_3230.method_14291("f_tech_robot_command_center", class_2382::method_10265);

    /**
     * Unlike the two types above, this one is built through method_20628, which takes a third
     * argument, here 600.
     */
    public static final class_3230<class_2338> TRANSMITTER_TICKET_TYPE = class_3230.method_20628("f_tech_transmitter", class_2382::method_10265, 600);

    /**
     * Because these are static initializers, the entity types enter class_7923.field_41177 when
     * this class is first loaded, which is before onInitialize runs and attaches their default
     * attributes.
     */
    public static final class_1299<RobotEntity> ROBOT_ENTITY =
            class_2378.method_10230(
                    class_7923.field_41177,
                    new class_2960("f_tech_robots", "robot"),
                    FabricEntityTypeBuilder.create(class_1311.field_17715, RobotEntity::new)
                            .dimensions(class_4048.method_18385(0.5f, 0.5f))
                            .build()
            );

    public static final class_1299<MinerRobotEntity> MINER_ROBOT_ENTITY =
            class_2378.method_10230(
                    class_7923.field_41177,
                    new class_2960("f_tech_robots", "miner_robot"),
                    FabricEntityTypeBuilder.create(class_1311.field_17715, MinerRobotEntity::new)
                            .dimensions(class_4048.method_18385(2.0f, 1.9f))
                            .build()
            );

    public static final class_1299<MinerConstructionBotEntity> MINER_CONSTRUCTION_BOT_ENTITY =
            class_2378.method_10230(
                    class_7923.field_41177,
                    new class_2960("f_tech_robots", "miner_construction_bot"),
                    FabricEntityTypeBuilder.create(class_1311.field_17715, MinerConstructionBotEntity::new)
                            .dimensions(class_4048.method_18385(0.5f, 0.5f))
                            .build()
            );

    /**
     * ExtendedScreenHandlerType factories also receive a buffer of extra opening data. This one
     * reuses the id miner_robot, which is also the entity type's id but in a different registry.
     */
    public static final class_3917<MinerRobotScreenHandler> MINER_ROBOT_SCREEN_HANDLER =
            class_2378.method_10230(
                    class_7923.field_41187,
                    new class_2960("f_tech_robots", "miner_robot"),
                    new ExtendedScreenHandlerType<>(MinerRobotScreenHandler::new)
            );

    public static final class_3917<InstructionTransmitterScreenHandler> TRANSMITTER_SCREEN_HANDLER =
            class_2378.method_10230(
                    class_7923.field_41187,
                    new class_2960("f_tech_robots", "instruction_transmitter"),
                    new ExtendedScreenHandlerType<>(InstructionTransmitterScreenHandler::new)
            );

    public static final class_2960 ROBOT_HOVER_SOUND_ID = new class_2960("f_tech_robots", "robot_hover_sound");
    public static class_3414 ROBOT_HOVER_SOUND_EVENT = class_3414.method_47908(ROBOT_HOVER_SOUND_ID);

    public static final class_2960 MINER_ROBOT_SOUND_ID = new class_2960("f_tech_robots", "miner_robot");
    public static class_3414 MINER_ROBOT_SOUND_EVENT = class_3414.method_47908(MINER_ROBOT_SOUND_ID);

    /**
     * Each helper is only constructed here. Its register() runs in onInitialize, and the item
     * group and client code reach its block through getBlock().
     */
    public static final CommandCenterInit COMMAND_CENTER = new CommandCenterInit();
    public static final MaterialProviderInit MATERIAL_PROVIDER = new MaterialProviderInit();
    public static final MinerCommandCenterInit MINER_COMMAND_CENTER = new MinerCommandCenterInit();
    public static final InstructionReceiverInit INSTRUCTION_RECEIVER = new InstructionReceiverInit();

    public static final InPersonPathPlotterItem IN_PERSON_PATH_PLOTTER_ITEM = new InPersonPathPlotterItem(
            new FabricItemSettings().maxCount(1)
    );

    public static final InPersonAreaFillerItem IN_PERSON_AREA_FILLER_ITEM = new InPersonAreaFillerItem(
            new FabricItemSettings().maxCount(1)
    );

    public static final CreateSchematicInstructionItem CREATE_SCHEMATIC_INSTRUCTION_ITEM = new CreateSchematicInstructionItem(
            new FabricItemSettings().maxCount(1)
    );

    /**
     * This is the only item here that stacks beyond 1, up to 16.
     */
    public static final PrintableBuildInstructionsItem PRINTABLE_BUILD_INSTRUCTIONS_ITEM = new PrintableBuildInstructionsItem(
            new FabricItemSettings().maxCount(16)
    );

    public static final InstructionTransmitterItem INSTRUCTION_TRANSMITTER_ITEM = new InstructionTransmitterItem(
            new FabricItemSettings().maxCount(1)
    );

    /**
     * Both scaffold blocks use identical settings and are registered later in onInitialize. Only
     * the plain scaffold gets a block item.
     */
    public static final class_2248 SCAFFOLD_BLOCK =
        new ScaffoldBlock(class_4970.class_2251.method_9637().method_31710(class_3620.field_16005).method_9632(0.5f).method_9626(class_2498.field_11533).method_22488());

    public static final class_1792 SCAFFOLD_ITEM = new class_1747(SCAFFOLD_BLOCK, new FabricItemSettings());

    public static final class_2248 LAYERED_SCAFFOLD_BLOCK =
        new LayeredScaffoldBlock(class_4970.class_2251.method_9637().method_31710(class_3620.field_16005).method_9632(0.5f).method_9626(class_2498.field_11533).method_22488());

    /**
     * The icon supplier and entries lambda run when the tab is built, not while this field is set.
     * By then onInitialize has called each helper's register(), so getBlock() is never evaluated
     * during static initialization.
     */
    public static final class_1761 ITEM_GROUP = FabricItemGroup.builder()
            .method_47320(() -> new class_1799(COMMAND_CENTER.getBlock()))
            .method_47321(class_2561.method_43471("itemGroup.f_tech_robots.items"))
            .method_47317((context, entries) -> {
                // Entries appear in the order added. The layered scaffold is not listed.
                entries.method_45421(COMMAND_CENTER.getBlock());
                entries.method_45421(MATERIAL_PROVIDER.getBlock());
                entries.method_45421(MINER_COMMAND_CENTER.getBlock());

                entries.method_45421(SCAFFOLD_ITEM);

                entries.method_45421(IN_PERSON_PATH_PLOTTER_ITEM);
                entries.method_45421(IN_PERSON_AREA_FILLER_ITEM);
                entries.method_45421(CREATE_SCHEMATIC_INSTRUCTION_ITEM);

                entries.method_45421(INSTRUCTION_RECEIVER.getBlock());
                entries.method_45421(PRINTABLE_BUILD_INSTRUCTIONS_ITEM);

                entries.method_45421(INSTRUCTION_TRANSMITTER_ITEM);
            })
            .method_47324();

    @Override
    public void onInitialize() {

        // Pairs each of the three entity types with its attribute set. The base robot's set comes
        // from RobotEntity.method_26827(), and the miner types use their own create methods.
        FabricDefaultAttributeRegistry.register(ROBOT_ENTITY, RobotEntity.method_26827());
        FabricDefaultAttributeRegistry.register(MINER_ROBOT_ENTITY, MinerRobotEntity.createMinerRobotAttributes());
        FabricDefaultAttributeRegistry.register(MINER_CONSTRUCTION_BOT_ENTITY, MinerConstructionBotEntity.createConstructionBotAttributes());

        COMMAND_CENTER.register();
        MATERIAL_PROVIDER.register();
        MINER_COMMAND_CENTER.register();
        INSTRUCTION_RECEIVER.register();

        class_2378.method_10230(class_7923.field_41178, new class_2960("f_tech_robots", "in_person_path_plotter"), IN_PERSON_PATH_PLOTTER_ITEM);
        class_2378.method_10230(class_7923.field_41178, new class_2960("f_tech_robots", "in_person_area_filler"), IN_PERSON_AREA_FILLER_ITEM);
        class_2378.method_10230(class_7923.field_41178, new class_2960("f_tech_robots", "create_schematic_instruction_item"), CREATE_SCHEMATIC_INSTRUCTION_ITEM);
        class_2378.method_10230(class_7923.field_41178, new class_2960("f_tech_robots", "printable_build_instructions"), PRINTABLE_BUILD_INSTRUCTIONS_ITEM);
        class_2378.method_10230(class_7923.field_41178, new class_2960("f_tech_robots", "instruction_transmitter"), INSTRUCTION_TRANSMITTER_ITEM);

        // The scaffold block and its item share the id scaffold in two registries: field_41175
        // takes the blocks and field_41178 the items. The layered scaffold gets only the block
        // entry.
        class_2378.method_10230(class_7923.field_41175, new class_2960("f_tech_robots", "scaffold"), SCAFFOLD_BLOCK);
        class_2378.method_10230(class_7923.field_41178, new class_2960("f_tech_robots", "scaffold"), SCAFFOLD_ITEM);

        class_2378.method_10230(class_7923.field_41175, new class_2960("f_tech_robots", "layered_scaffold"), LAYERED_SCAFFOLD_BLOCK);

        class_2378.method_10230(class_7923.field_44687, new class_2960("f_tech_robots", "main_creative_inventory_tab"), ITEM_GROUP);

        MinerConfigC2SPacket.register();
        TransmitC2SPacket.register();

        // This fires once per loading world. With several worlds, the cooldown is reset to 100
        // each time, and each world restores only the positions saved in its own state.
        ServerWorldEvents.LOAD.register((server, world) -> {
            GLOBAL_ROBOT_PATH_CALC_COOLDOWN = 100;

            // Gets this world's StateSaverAndLoader under the key f_tech_robots, passing
            // createFromNbt and the no-argument constructor as the two factories.
            StateSaverAndLoader fTechRobotsState = world.method_17983().method_17924(StateSaverAndLoader::createFromNbt, StateSaverAndLoader::new, "f_tech_robots");

            fTechRobotsState.robotChunkPoses.forEach(robotChunkPos -> {
                // Each saved robot chunk is passed with the value 3 and the robot's UUID as the
                // ROBOT_CHUNK_TICKET_TYPE argument.
                world.method_14178().method_17297(ROBOT_CHUNK_TICKET_TYPE, robotChunkPos.chunkPos, 3, robotChunkPos.uuid);
            });

            fTechRobotsState.controllerBlockPoses.forEach(controllerPos -> {
                // Controller positions are block positions, so each is turned into a class_1923
                // for the call, and the block position itself is the argument. Two controllers in
                // one chunk therefore give two calls with different arguments.
                world.method_14178().method_17297(COMMAND_CENTER_TICKET_TYPE, new class_1923(controllerPos), 3, controllerPos);
            });
        });

        ServerTickEvents.START_SERVER_TICK.register((server) -> {
            // The guard keeps the counter from going below 0 however many ticks pass.
            if(GLOBAL_ROBOT_PATH_CALC_COOLDOWN > 0){
                GLOBAL_ROBOT_PATH_CALC_COOLDOWN--;
            }
        });

        ServerTickEvents.END_SERVER_TICK.register((server) -> {
            // Only proceeds when method_3780() is a multiple of 40; e.g. 80 continues and 81
            // returns at once.
            if (server.method_3780() % 40 != 0) {
                return;
            }

            // One list gathers robots from every world, so each player receives all dimensions'
            // robots, not only their own.
            List<RobotPositionData> robotData = new ArrayList<>();

            for (class_3218 world : server.method_3738()) {
                for (class_1297 entity : world.method_27909()) {
                    byte robotType;
                    String status;
                    // The first instanceof match wins. An entity that is an instance of several of
                    // these classes is reported with the earliest type listed, and entities
                    // matching none are skipped.
                    if (entity instanceof MinerConstructionBotEntity bot) {
                        robotType = RobotPositionData.TYPE_MINER_CONSTRUCTION_BOT;
                        status = bot.isMining() ? "Mining" : "Working";
                    } else if (entity instanceof MinerRobotEntity miner) {
                        robotType = RobotPositionData.TYPE_MINER_ROBOT;
                        status = miner.getStatusText();
                    } else if (entity instanceof RobotEntity robot) {
                        robotType = RobotPositionData.TYPE_CONSTRUCTION_ROBOT;
                        // The base robot's status is a text object flattened with getString(),
                        // while the miner's getStatusText() already yields a String.
                        status = robot.getStatusText().getString();
                    } else {
                        continue;
                    }

                    robotData.add(new RobotPositionData(
                            entity.method_5667(),
                            entity.method_23317(),
                            entity.method_23318(),
                            entity.method_23321(),
                            world.method_27983(),
                            robotType,
                            status
                    ));
                }
            }

            class_2540 buf = PacketByteBufs.create();
            // Layout: a count, then for each robot its UUID, x, y and z as doubles, the dimension
            // id string, the type byte and the status string. The client receiver reads exactly
            // this order, so both sides must change together. With no robots the payload is just a
            // count of 0 and is still sent.
            buf.writeInt(robotData.size());
            for (RobotPositionData data : robotData) {
                buf.method_10797(data.uuid());
                buf.writeDouble(data.x());
                buf.writeDouble(data.y());
                buf.writeDouble(data.z());
                buf.method_10814(data.dimension().method_29177().toString());
                buf.writeByte(data.robotType());
                buf.method_10814(data.status());
            }

            // Serialize once, then give every player their own copy of the payload
            byte[] bytes = new byte[buf.readableBytes()];
            // An absolute getBytes leaves the reader index where it was. The array holds exactly
            // the readable bytes written above.
            buf.getBytes(buf.readerIndex(), bytes);

            for (class_3222 player : server.method_3760().method_14571()) {
                // A fresh buffer per player, filled from the shared array, means no two sends use
                // the same buffer.
                class_2540 playerBuf = PacketByteBufs.create();
                playerBuf.writeBytes(bytes);
                ServerPlayNetworking.send(player, RobotSyncS2CPacket.PACKET_ID, playerBuf);
            }
        });
    }
}

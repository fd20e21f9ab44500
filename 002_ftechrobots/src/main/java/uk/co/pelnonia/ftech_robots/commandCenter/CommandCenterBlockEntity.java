/*
 * Runs a build job from the instructions item in slot 0 by sending out robots, one block per
 * robot, and moves the item to slot 1 once nothing is left to hand out. Robots are tracked by uuid
 * in robots, which is saved as "Robot_<n>" keys. serverTickExtra drives all of it: it pins the
 * chunks around the block, reloads the instructions when the slot-0 stack changes, spawns a robot
 * with the next objective three blocks up every 30 ticks, recalls idle robots standing there, and
 * later drops robots that can no longer be found. Progress is the starting instruction count minus
 * what is still to be handed out.
 */
package uk.co.pelnonia.ftech_robots.commandCenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

import org.jetbrains.annotations.Nullable;

import uk.co.pelnonia.f_tech.machines.abstract_machine.AbstractMachineBlockEntity;
import uk.co.pelnonia.ftech_robots.F_TechRobots;
import uk.co.pelnonia.ftech_robots.StateSaverAndLoader;
import uk.co.pelnonia.ftech_robots.buildInstructions.AbstractBuildInstructionsItem;
import uk.co.pelnonia.ftech_robots.buildInstructions.BuildInstructions;
import uk.co.pelnonia.ftech_robots.models.BlockPosAndState;
import uk.co.pelnonia.ftech_robots.robot.RobotEntity;

public class CommandCenterBlockEntity extends AbstractMachineBlockEntity {

    /**
     * Hash of the slot-0 stack as last seen by the tick. 0 stands for an empty slot, and any
     * change reloads buildInstructions.
     */
    private int lastPlotItemHash = 0;
    @Nullable
    private BuildInstructions buildInstructions = null;

    /**
     * Uuids of the robots this block spawned; containsRobot answers membership questions from this
     * list.
     */
    List<UUID> robots = new ArrayList<UUID>();
    private int robotSpawnDelayCounter = 0;
    /**
     * Ticks since a robot last left or came home, capped at 1000. Spawning and recalling both wait
     * until it passes 50.
     */
    private int robotLastInOutCooldown = 0;
    private boolean needToStartChunkLoading = true;
    /**
     * Ticks to wait before robots that can't be found are dropped from the list.
     */
    private int loadRobotsGracePeriod = 1000;

    public float clientRobotArmAnimationCounter = -1;
    public long clientRobotArmAnimationStartTime = 0;
    public int clientLastRobotCount = -1;
    public boolean clientRobotArmAnimationDirection = false;

    public CommandCenterBlockEntity(class_2338 pos, class_2680 state) {
        super(
            F_TechRobots.COMMAND_CENTER.getBlockEntity(),
            pos,
            state,
            new int[]{0},
    	    new int[]{1},
            1000000,
            1000,
            0,
            false
        );
    }

    @Override
    public int getMaxProcessProgress() {
        // Zero when there are no instructions or their starting size is unknown.
        return buildInstructions == null ? 0 : ((buildInstructions.getStartingSize() == null) ? 0 : buildInstructions.getStartingSize());
    }

    @Override
    public void method_11007(class_2487 nbt) {
        // The instructions are written through their own call before the superclass writes the
        // rest.
        if(buildInstructions != null) {
            buildInstructions.writeInstructionsNbt();
        }

        super.method_11007(nbt);

        // Uuids are stored under consecutive keys: Robot_0, Robot_1, and so on.
        int robotIndex = 0;
        for(UUID robot : robots) {
            nbt.method_25927("Robot_" + robotIndex, robot);
            robotIndex += 1;
        }
    }

    @Override
    public void method_11014(class_2487 nbt) {
        super.method_11014(nbt);

        // Any key that starts with Robot_ is read back, so the numbers in the keys don't matter
        // and gaps are harmless.
        robots = new ArrayList<UUID>();
        for(String key : nbt.method_10541()) {
            if(key.startsWith("Robot_")) {
                robots.add(nbt.method_25926(key));
            }
        }
    }

    @Override
    public class_2487 method_16887() {
        class_2487 nbtCompound = new class_2487();

        //remove build instructions form the synced nbt
        BuildInstructions savedBuildInstructions = buildInstructions;
        // Clearing the field makes method_11007 skip writing the instructions, which keeps them
        // out of the synced tag.
        buildInstructions = null;

        class_2371<class_1799> savedInventory = _inventory;
        // The synced slot 0 holds a fresh stack of only the item, so it shows only an instructions
        // item and leaves its NBT behind. Slot 1 is sent unchanged.
        _inventory = class_2371.method_10213(2, class_1799.field_8037);
        _inventory.set(1, savedInventory.get(1));
        if(!savedInventory.get(0).method_7960()) {
            if (savedInventory.get(0).method_7909() instanceof AbstractBuildInstructionsItem) {
                _inventory.set(0, new class_1799(savedInventory.get(0).method_7909()));
            }
        }

        this.method_11007(nbtCompound);

        // Both fields are restored after the write, so the server's inventory and instructions are
        // unchanged.
        _inventory = savedInventory;
        buildInstructions = savedBuildInstructions;

        return nbtCompound;
    }

    public void serverTickExtra() {
        // Runs once per loaded block entity. It adds a command-center chunk ticket with radius 3
        // at this block's chunk and records the position in the world's "f_tech_robots" saved
        // state.
        if(needToStartChunkLoading) {
            assert field_11863 != null;
            ((class_3218)field_11863).method_14178().method_17297(
                F_TechRobots.COMMAND_CENTER_TICKET_TYPE,
                new class_1923(field_11867),
                3,
                field_11867
            );
            StateSaverAndLoader fTechRobotsState = ((class_3218)field_11863)
                .method_17983()
                .method_17924(
                    StateSaverAndLoader::createFromNbt,
                    StateSaverAndLoader::new,
                    "f_tech_robots"
                );

            // A Manhattan distance of 0 means the same position. Each position is stored once, and
            // the state is marked dirty only when the position is new.
            if (fTechRobotsState.controllerBlockPoses.stream().noneMatch(x -> x.method_19455(field_11867) == 0)) {
                fTechRobotsState.controllerBlockPoses.add(field_11867);
                fTechRobotsState.method_80();
            }
            needToStartChunkLoading = false;
        }

        int currentPlotItemHash = 0;

        if (!_inventory.get(0).method_7960()) {
            currentPlotItemHash = _inventory.get(0).hashCode();
        }

        if (lastPlotItemHash != currentPlotItemHash) {
            buildInstructions = null;

            // A new non-empty stack yields instructions only if its item is an instructions item;
            // any other item leaves buildInstructions null.
            if (currentPlotItemHash != 0) {
                if (_inventory.get(0).method_7909() instanceof AbstractBuildInstructionsItem) {
                    buildInstructions = new BuildInstructions(_inventory.get(0), field_11863);
                }
            }
            lastPlotItemHash = currentPlotItemHash;
        }

        // Robots start from, and return to, the block three above the command center.
        class_2338 homePos = field_11867.method_10069(0, 3, 0);

        assert field_11863 != null;

        robotSpawnDelayCounter += 1;
        if(robotLastInOutCooldown < 1000) {
            robotLastInOutCooldown += 1;
        }

        // At most one robot is spawned every 30th tick.
        if(robotSpawnDelayCounter >= 30) {
            robotSpawnDelayCounter = 0;

            // Limits the fleet to 30 robots.
            if(robots.size() < 30 && buildInstructions != null) {
                if(robotLastInOutCooldown > 50) {
                    Integer blocksToChangeSize = buildInstructions.getBlocksToChangeSize();
                    if (blocksToChangeSize != null) {
                        int lastProcessProgress = _processProgress;
                        // Progress counts the instructions already handed out: with 18 at the
                        // start and 13 still waiting, progress is 5. The block is marked dirty
                        // only when that number changes.
                        _processProgress = getMaxProcessProgress() - blocksToChangeSize;
                        if (lastProcessProgress != _processProgress) {
                            method_5431();
                        }
                    } else {
                        // With no count available, progress resets to 0.
                        if (_processProgress > 0) {
                            method_5431();
                        }
                        _processProgress = 0;
                    }

                    BlockPosAndState toDoNext = buildInstructions.getNextBlockToChange(field_11863);
                    if (toDoNext != null) {
                        // The entry is claimed before spawning, so the next spawn can't take the
                        // same block.
                        buildInstructions.removeBlockToChange(toDoNext.blockPos, toDoNext.blockState);

                        RobotEntity robotEntity = F_TechRobots.ROBOT_ENTITY.method_5883(field_11863);
                        assert robotEntity != null;
                        // The robot is placed at the centre of the home block with yaw and pitch
                        // of 0.
                        robotEntity.method_5808(
                            homePos.method_46558().method_10216(),
                            homePos.method_46558().method_10214(),
                            homePos.method_46558().method_10215(),
                            0,
                            0
                        );
                        robotEntity.setHomeLocation(homePos);
                        robotEntity.setObjective(toDoNext);
                        field_11863.method_8649(robotEntity);
                        robots.add(robotEntity.method_5667());
                        robotLastInOutCooldown = 0;

                        method_5431();
                        // Flag 2 notifies listeners of the block without updating its neighbours.
                        field_11863.method_8413(field_11867, field_11863.method_8320(field_11867), field_11863.method_8320(field_11867), 2);
                    } else {
                        // Nothing is left to hand out. The item moves to slot 1 as a fresh stack
                        // of the same item, but only when slot 1 is empty; otherwise it stays in
                        // slot 0 and this check repeats every 30 ticks.
                        if (method_5438(1).method_7960()) {
                            method_5447(1, new class_1799(method_5438(0).method_7909()));
                            method_5441(0);
                            buildInstructions = null;
                            // Resetting the hash to 0 matches the now-empty slot 0, so the next
                            // tick does not reload.
                            lastPlotItemHash = 0;
                            method_5431();
                        }
                    }
                }
            }

            if(buildInstructions == null) {
                _processProgress = 0;
            }
            else {
                if (!robots.isEmpty()) {
                    // completed instructions are only pruned while a robot is at the home position
                    if (robots.stream().anyMatch(robotUuid -> {
                        // A robot whose entity can't be found counts as away from home.
                        RobotEntity robot = (RobotEntity) ((class_3218) field_11863).method_14190(robotUuid);
                        if (robot == null) return false;

                        return robot.method_24515().method_10263() == homePos.method_10263() &&
                            robot.method_24515().method_10264() == homePos.method_10264() &&
                            robot.method_24515().method_10260() == homePos.method_10260();

                    })) {
                        buildInstructions.removeCompletedInstructions(field_11863);
                    }
                }
            }
        }

        // Recall is checked every tick once the cooldown passes, and the loop stops after one
        // robot, so robots come home at least 51 ticks apart.
        if(robotLastInOutCooldown > 50) {
            for (int i = robots.size() - 1; i >= 0; --i) {
                RobotEntity robot = (RobotEntity) ((class_3218) field_11863).method_14190(robots.get(i));
                if (robot == null) continue;

                Integer blocksToChangeSize = buildInstructions == null ? Integer.valueOf(0) : buildInstructions.getBlocksToChangeSize();
                // A robot is idle only when the remaining count is null or 0 and it holds no
                // objective. With no instructions the count is 0, so every robot holding no
                // objective counts as idle.
                boolean hasWorkToDo = !((blocksToChangeSize == null || blocksToChangeSize == 0) && !robot.hasObjective());
                if (!hasWorkToDo &&
                    robot.method_24515().method_10263() == homePos.method_10263() &&
                    robot.method_24515().method_10264() == homePos.method_10264() &&
                    robot.method_24515().method_10260() == homePos.method_10260()
                ) {
                    robots.remove(robot.method_5667());
                    robotLastInOutCooldown = 0;

                    // The robot is snapped to the centre of the home block before the particles
                    // are shown and it is removed.
                    robot.method_20620(
                            homePos.method_46558().field_1352,
                            homePos.method_46558().field_1351,
                            homePos.method_46558().field_1350
                    );

                    // Five particles spread over a box two blocks wide that starts half a block
                    // short of the home block's x and z, reaching up to 1.6 blocks high.
                    for (int j = 0; j < 5; j++) {
                        ((class_3218) field_11863).method_14199(
                                class_2398.field_11204,
                                homePos.method_10263() - 0.5f + field_11863.field_9229.method_43058() * 2,
                                homePos.method_10264() + field_11863.field_9229.method_43058() * 1.6f,
                                homePos.method_10260() - 0.5f + field_11863.field_9229.method_43058() * 2,
                                5,
                                0,
                                0,
                                0,
                                0
                        );
                    }

                    // The entity is removed with the discard reason.
                    robot.method_5650(class_1297.class_5529.field_26998);
                    method_5431();
                    field_11863.method_8413(field_11867, field_11863.method_8320(field_11867), field_11863.method_8320(field_11867), 2);
                    break;
                }
            }
        }

        // Pruning starts once the grace period ends. From then on, each tick drops uuids whose
        // entity isn't found or isn't alive, marks the block dirty and sends an update.
        if(loadRobotsGracePeriod > 0) {
            loadRobotsGracePeriod -= 1;
        }
        else {
            robots.removeIf(robotUuid -> {
                RobotEntity robot = (RobotEntity) ((class_3218) field_11863).method_14190(robotUuid);
                return robot == null || !robot.method_5805();
            });
            robots.removeIf(Objects::isNull);
            method_5431();
            field_11863.method_8413(field_11867, field_11863.method_8320(field_11867), field_11863.method_8320(field_11867), 2);
        }
    }

    public void killRobots() {
        assert field_11863 != null;

        // The loop walks backwards because entries are removed; robots whose entities can't be
        // found stay in the list.
        for (int i = robots.size() - 1; i >= 0; --i) {
            RobotEntity robot = (RobotEntity) ((class_3218) field_11863).method_14190(robots.get(i));
            if (robot == null) continue;
            robots.remove(robot.method_5667());

            robot.method_5650(class_1297.class_5529.field_26998);
            field_11863.method_8413(field_11867, field_11863.method_8320(field_11867), field_11863.method_8320(field_11867), 2);
        }
    }

    public boolean containsRobot(UUID uuid) {
        return robots.contains(uuid);
    }

    @Nullable
    @Override
    public class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player) {
        return new CommandCenterScreenHandler(syncId, playerInventory, this, _propertyDelegate);
    }

    @Nullable
    public BlockPosAndState getNextBlockToChange() {
        // Returns null when there are no instructions; the tick pairs this call with
        // removeBlockToChange to claim the entry.
        if(buildInstructions == null) return null;
        return buildInstructions.getNextBlockToChange(field_11863);
    }

    public void removeBlockToChange(class_2338 objectiveLocation, class_2680 blockState) {
        if(buildInstructions == null) return;

        buildInstructions.removeBlockToChange(objectiveLocation, blockState);

        Integer blocksToChangeSize = buildInstructions.getBlocksToChangeSize();
        if(blocksToChangeSize != null) {
            // Progress is recomputed the same way as in the tick. A null count leaves it
            // unchanged, but the block is marked dirty either way.
            _processProgress = getMaxProcessProgress() - blocksToChangeSize;
        }

        method_5431();
    }

    public void listRobotStatuses(class_1657 player) {
        // Only robots whose entities are found get a line, each sent to the player as a separate
        // message.
        for(UUID robotUuid : robots) {
            assert field_11863 != null;
            RobotEntity robot = (RobotEntity) ((class_3218) field_11863).method_14190(robotUuid);

            if(robot == null) {
                continue;
            }

            player.method_43496(robot.getStatusText());
        }
    }
}

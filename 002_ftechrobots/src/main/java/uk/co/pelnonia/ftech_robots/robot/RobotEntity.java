/*
 * Runs a building robot on the server: it fetches one item at a time from material providers,
 * walks to assigned positions and either clears or places a block there, then asks its home
 * command center for the next job. Each call of method_5773 runs in order: a start-up hold at
 * home, one-time Baritone setup, goal choice, item pickup, work on the objective, chunk-ticket
 * upkeep, then the periodic sound and effects. The objective, carried item and home position are
 * shared by all of these steps. Objective and home are kept in NBT, and the robot's chunk is
 * recorded in the "f_tech_robots" saved state.
 */
package uk.co.pelnonia.ftech_robots.robot;

import f_baritone.api.BaritoneAPI;
import f_baritone.api.IBaritone;
import f_baritone.api.pathing.goals.GoalBlock;
import f_baritone.api.pathing.goals.GoalNear;

import java.util.List;
import java.util.Optional;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1277;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1301;
import net.minecraft.class_1304;
import net.minecraft.class_1306;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2183;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2346;
import net.minecraft.class_2349;
import net.minecraft.class_2354;
import net.minecraft.class_2371;
import net.minecraft.class_2382;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2509;
import net.minecraft.class_2520;
import net.minecraft.class_2544;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_5250;
import net.minecraft.class_6067;

import org.jetbrains.annotations.Nullable;

import uk.co.pelnonia.ftech_robots.F_TechRobots;
import uk.co.pelnonia.ftech_robots.StateSaverAndLoader;
import uk.co.pelnonia.ftech_robots.buildInstructions.BuildInstructions;
import uk.co.pelnonia.ftech_robots.commandCenter.CommandCenterBlockEntity;
import uk.co.pelnonia.ftech_robots.materialProvider.MaterialProviderBlockEntity;
import uk.co.pelnonia.ftech_robots.models.BlockPosAndItem;
import uk.co.pelnonia.ftech_robots.models.BlockPosAndState;
import uk.co.pelnonia.ftech_robots.models.UuidAndChunkPos;

/**
 * A one-slot inventory holds the single carried item, and it backs both the equipment methods and
 * method_35199.
 */
public class RobotEntity extends class_1309 implements class_6067 {

    /**
     * Chunk that currently holds this robot's ticket; null until the first server update, and used
     * to release that ticket when the robot moves or is removed.
     */
    private class_1923 lastChunkPos = null;
    /**
     * Starts at 9999 so the first server update already passes the >= 30 check, playing the sound
     * and applying the effects at once.
     */
    private int hoverSoundCounter = 9999;
    /**
     * Slot 0 is the only slot; pickup always puts a new one-item stack here, so the carried count
     * never goes above 1.
     */
    private final class_1277 inventory = new class_1277(1);
    /**
     * Null means the robot has no home; an idle robot with no home is passed to method_5768 in the
     * update.
     */
    private class_2338 homeLocation = null;
    // The command center sits this far from the robot's home location
    private static final class_2382 HOME_LOCATION_CONTROLLER_OFFSET = new class_2382(0, -3,0);
    /**
     * An air state means the block at blockPos must be cleared; any other state means that block
     * must be placed, which needs a matching item in the inventory first.
     */
    private BlockPosAndState objective = null;
    /**
     * Grows by 10 per eligible update and completes at 100, so an action takes 10 consecutive
     * updates in range.
     */
    private int actionProgress = 0;
    /**
     * Created lazily on the first server update, so it stays null on the client.
     */
    private IBaritone baritone = null;
    public int animCounter = 0;
    /**
     * While there is no path goal this counts up, and a goal is picked only when it passes 20
     * (every 21st update); setting it to 100 forces a pick on the next such update.
     */
    private int calculateBaritoneGoalCounter = 0;

    /**
     * Tracked copy of actionProgress, written on the server and read through
     * getActionProgressTracked.
     */
    private static final class_2940<Integer> ACTION_PROGRESS = class_2945.method_12791(RobotEntity.class, class_2943.field_13327);
    /**
     * Tracked beam target; (0, 0, 0) is written whenever the robot is not working on an objective.
     */
    private static final class_2940<class_2338> BEAM_TARGET_LOCATION = class_2945.method_12791(RobotEntity.class, class_2943.field_13324);

    public RobotEntity(class_1299<? extends class_1309> entityType, class_1937 world) {
        super(entityType, world);
    }

    @Override
    public boolean method_5733() {
        return super.method_5733();
    }

    @Override
    protected float method_6107() {
        return 0.1F;
    }

    /**
     * Result is method_1027 of method_18798 plus 0.8; for example, a method_1027 of 0.25 gives
     * 1.05, and the result is passed as the last argument of each method_5783 call here.
     */
    @Override
    public float method_6017() {
        return (float)this.method_18798().method_1027() + 0.8F;
    }

    /**
     * Returns a new list of size 0, so iterating it yields nothing even while the inventory holds
     * an item.
     */
    @Override
    public Iterable<class_1799> method_5661() {
        return class_2371.method_10213(0, class_1799.field_8037);
    }

    /**
     * Ignores the slot argument: every slot reports the same slot-0 stack.
     */
    @Override
    public class_1799 method_6118(class_1304 slot) {
        return this.inventory.method_5438(0);
    }

    /**
     * Only field_6173 writes to the inventory; stacks for any other slot are dropped silently.
     */
    @Override
    public void method_5673(class_1304 slot, class_1799 stack) {
        if(slot == class_1304.field_6173) {
            this.inventory.method_5447(0, stack);
        }
    }

    @Override
    public class_1306 method_6068() {
        return class_1306.field_6182;
    }

    /**
     * All robot logic sits inside the server-world check, so on the client only the super call and
     * method_5875 run.
     */
    @Override
    public void method_5773() {
        this.method_5875(true);

        super.method_5773();

        if(method_37908() instanceof class_3218 serverWorld) {
            // For the first 40 values of the age counter the position is pinned to homeLocation;
            // because age is restored from "Age" in NBT, a reloaded robot that is already 40 or
            // older skips this.
            if(this.field_6012 < 40) {
                if (homeLocation != null) {
                    this.method_20620(
                            homeLocation.method_46558().field_1352,
                            homeLocation.method_46558().field_1351,
                            homeLocation.method_46558().field_1350
                    );

                    // Only at age 35: 10 particle bursts of 5 are spawned at random offsets, x and
                    // z from -0.25 to +1.25 and y from 0 to 1.6 around the home corner.
                    if (field_6012 == 35) {
                        for (int j = 0; j < 10; j++) {
                            serverWorld.method_14199(
                                    class_2398.field_11204,
                                    homeLocation.method_10263() - .25f + serverWorld.field_9229.method_43058() * 1.5d,
                                    homeLocation.method_10264() + serverWorld.field_9229.method_43058() * 1.6f,
                                    homeLocation.method_10260() - .25f + serverWorld.field_9229.method_43058() * 1.5d,
                                    5,
                                    0d, 0d, 0d, 0d);
                        }
                    }
                }
            }

            // Breaking, placing and inventory use are turned off, so Baritone only moves the
            // robot; all block changes are done directly by this class.
            if(baritone == null) {
                baritone = BaritoneAPI.getProvider().getBaritone(this);

                baritone.settings().allowBreak.set(false);
                baritone.settings().allowPlace.set(false);
                baritone.settings().allowSprint.set(true);
                baritone.settings().assumeStep.set(true);
                baritone.settings().allowParkour.set(false);
                baritone.settings().allowInventory.set(false);
                baritone.settings().allowDownward.set(true);
                baritone.settings().allowSwimming.set(true);
                baritone.settings().okIfWater.set(true);
                baritone.settings().maxFallHeightNoWater.set(999);
                baritone.settings().primaryTimeoutMS.set(2000L);
                // Replaces Baritone's movement with a velocity of 20% of the offset to a point 0.1
                // below the target's method_46558 position; for example, current (10, 64, 10) and
                // target (11, 64, 10) give velocity (0.2, 0, 0).
                baritone.settings().moveTowardsFunc.set(params -> {
                    class_243 current =
                            params.entity().method_19538();

                    class_243 target =
                            params.pos().method_46558().method_1031(0d, -0.1f, 0d);

                    // Both the target block and the block under it are tested, so a climbable
                    // block below the target also triggers the lift.
                    class_2248 block = method_37908().method_8320(params.pos()).method_26204();
                    class_2248 blockBelow = method_37908().method_8320(params.pos().method_10069(0, -1, 0)).method_26204();

                    // Climbable blocks need an extra upward push
                    if(
                            block instanceof class_2354 ||
                                    block instanceof class_2544 ||
                                    block instanceof class_2349 ||
                                    blockBelow instanceof class_2354 ||
                                    blockBelow instanceof class_2544 ||
                                    blockBelow instanceof class_2349) {
                        // The +1 on y is added after the 0.2 scaling, so the upward push stays 1
                        // whatever the distance.
                        params.entity().method_18799(
                                target
                                        .method_1019(current.method_1021(-1))
                                        .method_1021(0.2f)
                                        .method_1031(0d, 1d, 0d)
                        );
                    }
                    else {
                        params.entity().method_18799(
                                target
                                        .method_1019(current.method_1021(-1))
                                        .method_1021(0.2f)
                        );
                    }

                    params.entity().method_5702(class_2183.class_2184.field_9851, target);

                    return true;
                });
            }

            // Goals are only re-chosen while Baritone has none; the counter is reset before
            // choosing, so a failed choice waits another 21 updates.
            if(baritone.getCustomGoalProcess().getGoal() == null) {
                calculateBaritoneGoalCounter ++;
                if(calculateBaritoneGoalCounter > 20) {
                    calculateBaritoneGoalCounter = 0;
                    // Three cases: with no objective or no position, go home; with a non-air
                    // objective and an empty hand, go to a provider of the block's item; otherwise
                    // go within 5 of the objective.
                    if (
                            objective == null ||
                                    objective.blockPos == null
                    ) {
                        if (homeLocation != null) {
                            baritone.getCustomGoalProcess().setGoalAndPath(
                                    new GoalBlock(homeLocation)
                            );
                        }
                    }
                    else if(
                            !objective.blockState.method_26215() &&
                            inventory.method_5438(0).method_7960()
                    ) {
                        // If no provider of that item is recorded this returns null and no goal is
                        // set, so the robot waits and retries on the next round.
                        class_2338 materialProviderPos = findMaterialProviderForItem(objective.blockState.method_26204().method_8389());

                        if (materialProviderPos != null) {
                            // The goal is the spot above the provider, because the pickup check
                            // below reads the block entity directly under the robot's position.
                            baritone.getCustomGoalProcess().setGoalAndPath(
                                    new GoalBlock(new class_2338(materialProviderPos.method_10084()))
                            );
                        }
                    }
                    else {
                        // A radius of 5 is well inside the working check's limit of under 10 from
                        // blockPos, so arriving anywhere in the goal lets work start.
                        baritone.getCustomGoalProcess().setGoalAndPath(
                                new GoalNear(objective.blockPos, 5)
                        );
                    }
                }
            }


            // Pickup happens only when the objective needs an item, the hand is empty and the
            // robot stands on a material provider.
            if(
                    objective != null &&
                    !objective.blockState.method_26215() &&
                    inventory.method_5438(0).method_7960() &&
                    method_37908().method_8321(method_24515().method_10074()) instanceof MaterialProviderBlockEntity materialProviderBlockEntity
            ) {
                // Input slots are scanned in order, and exactly one item is taken from the first
                // slot whose item matches; the break stops any further taking.
                for(int slot : materialProviderBlockEntity._inputSlots) {
                    class_1799 itemStack = materialProviderBlockEntity._inventory.get(slot);
                    if (
                            !itemStack.method_7960() &&
                                    itemStack.method_7909().equals(objective.blockState.method_26204().method_8389())
                    ) {
                        this.inventory.method_5447(0, new class_1799(itemStack.method_7909(), 1));
                        materialProviderBlockEntity.method_5434(slot, 1);
                        break;
                    }
                }
            }


            // Work happens only while method_19455 from blockPos to the robot's position is below
            // 10; outside that range progress is reset each update.
            if (
                    objective != null &&
                            objective.blockPos != null &&
                            objective.blockPos.method_19455(this.method_24515()) < 10
            ) {

                // Clearing: the objective state is air and the hand is empty.
                if(inventory.method_5438(0).method_7960() && objective.blockState.method_26215()) {

                    actionProgress += 10;

                    if (actionProgress >= 100) {
                        // Moving up from the objective, each consecutive block that is a
                        // class_2346 is replaced, stopping at the first other block, so at most 50
                        // are removed.
                        for(int i = 1; i <= 50; i++) {
                            if (serverWorld.method_8320(objective.blockPos.method_10086(i)).method_26204() instanceof class_2346) {
                                serverWorld.method_8652(
                                        objective.blockPos.method_10086(i),
                                        class_2246.field_10124.method_9564(),
                                        3
                                );
                            }
                            else {
                                break;
                            }
                        }

                        serverWorld.method_8652(
                                objective.blockPos,
                                class_2246.field_10124.method_9564(),
                                3
                        );
                        this.method_5783(class_3417.field_14890, method_6107(), method_6017());
                    }
                }

                else if(
                        inventory.method_5438(0).method_7909() instanceof class_1747 blockItem &&
                                objective.blockState.method_26204().method_8389().equals(inventory.method_5438(0).method_7909())
                ) {
                    actionProgress += 10;

                    if (actionProgress >= 100) {
                        // A class_2346 block needs the block below it to fail method_45474; any
                        // other block must pass method_9558 at blockPos. If the check fails,
                        // progress drops to 0 and the next 10 updates try again.
                        if((blockItem.method_7711() instanceof class_2346 && !serverWorld.method_8320(objective.blockPos.method_10074()).method_45474()) || (!(blockItem.method_7711() instanceof class_2346) && blockItem.method_7711().method_9558(blockItem.method_7711().method_9564(), serverWorld, objective.blockPos))) {

                            serverWorld.method_8652(
                                    objective.blockPos,
                                    objective.blockState,
                                    3
                            );
                            this.inventory.method_5448();

                            this.method_5783(class_3417.field_14890, method_6107(), method_6017());
                        }
                        else{
                            actionProgress = 0;
                        }
                    }
                }
                else{
                    // Any other mix, such as carrying an item while the objective is air, keeps
                    // progress at 0, so the robot never finishes that objective.
                    actionProgress = 0;
                }

                this.field_6011.method_12778(ACTION_PROGRESS, actionProgress);
                this.field_6011.method_12778(BEAM_TARGET_LOCATION, objective.blockPos);

                // Reached only after a clear or a successful place, since a failed place has
                // already reset progress to 0.
                if(actionProgress >= 100) {
                    objective = null;
                    actionProgress = 0;

                    this.method_5762(0, .1f, 0);

                    // The next objective is fetched from the command center at once, and the goal
                    // is cleared so goal choice picks a new target; if none was given, the robot
                    // paths home.
                    if (homeLocation != null) {
                        class_2586 be = serverWorld.method_8321(
                                homeLocation.method_10081(HOME_LOCATION_CONTROLLER_OFFSET)
                        );
                        if (be instanceof CommandCenterBlockEntity commandCenterBlockEntity) {
                            this.tryGetObjective(commandCenterBlockEntity);

                            baritone.getCustomGoalProcess().setGoal(null);
                        }

                        if(objective == null) {
                            baritone.getCustomGoalProcess().setGoalAndPath(
                                    new GoalBlock(homeLocation)
                            );
                        }
                    }
                }
            }

            else{
                // Not in working range, or no objective: the progress and beam values are reset
                // each update.
                actionProgress = 0;
                this.field_6011.method_12778(ACTION_PROGRESS, 0);
                this.field_6011.method_12778(BEAM_TARGET_LOCATION, new class_2338(0, 0, 0));

                // An idle robot is passed to method_5768 when it has no home, no command center
                // under its home, or a center that does not list this robot's UUID.
                if(objective == null) {
                    if (homeLocation == null) {
                        this.method_5768();
                    } else {
                        class_2586 be = serverWorld.method_8321(
                                homeLocation.method_10081(HOME_LOCATION_CONTROLLER_OFFSET)
                        );
                        if (be instanceof CommandCenterBlockEntity commandCenterBlockEntity) {
                            if (commandCenterBlockEntity.containsRobot(this.method_5667())) {
                                this.tryGetObjective(commandCenterBlockEntity);

                                // The goal is cleared only when a new objective arrives; otherwise
                                // any path home keeps running.
                                if(objective != null) {
                                    baritone.getCustomGoalProcess().setGoal(null);
                                }
                            } else {
                                this.method_5768();
                            }
                        }
                        else {
                            this.method_5768();
                        }
                    }
                }
            }

            // Keep the chunk the robot is in loaded
            class_1923 chunkPos = new class_1923(method_24515());
            // Tickets change only when the chunk x or z changes, so a robot staying in one chunk
            // does not touch the ticket manager.
            if(
                    lastChunkPos == null ||
                    lastChunkPos.field_9181 != chunkPos.field_9181 ||
                    lastChunkPos.field_9180 != chunkPos.field_9180
            ) {
                // The old chunk's ticket is released before the new one is added, so the robot
                // holds only one ticket, keyed by its UUID at level 3.
                if(this.lastChunkPos != null) {
                    serverWorld.method_14178().method_17300(
                            F_TechRobots.ROBOT_CHUNK_TICKET_TYPE,
                            lastChunkPos,
                            3,
                            method_5667()
                    );
                }

                serverWorld.method_14178().method_17297(
                        F_TechRobots.ROBOT_CHUNK_TICKET_TYPE,
                        chunkPos,
                        3,
                        method_5667()
                );

                lastChunkPos = new class_1923(chunkPos.field_9181, chunkPos.field_9180);

                // The saved state keeps one entry per robot UUID: it is added if missing,
                // otherwise its chunkPos is updated, and method_80 is then called so the change is
                // kept.
                StateSaverAndLoader fTechRobotsState =
                        serverWorld.method_17983().method_17924(StateSaverAndLoader::createFromNbt, StateSaverAndLoader::new, "f_tech_robots");

                if(fTechRobotsState.robotChunkPoses.stream().noneMatch(x -> x.uuid.equals(method_5667()))) {
                    fTechRobotsState.robotChunkPoses.add(new UuidAndChunkPos(method_5667(), chunkPos));
                }
                else {
                    fTechRobotsState.robotChunkPoses.stream().filter(x -> x.uuid.equals(method_5667())).forEach(x -> x.chunkPos = chunkPos);
                }

                fTechRobotsState.method_80();
            }

            hoverSoundCounter += 1;
            // The effects last 31 while they are renewed every 30 updates, so each new application
            // overlaps the old one by one.
            if(hoverSoundCounter >= 30) {
                this.method_5783(F_TechRobots.ROBOT_HOVER_SOUND_EVENT, method_6107(), method_6017());
                this.method_6092(new class_1293(class_1294.field_5924, 31, 0, true, false));
                this.method_6092(new class_1293(class_1294.field_5923, 31, 0, true, false));
                this.method_6092(new class_1293(class_1294.field_5918, 31, 0, true, false));
                hoverSoundCounter = 0;
            }

            if(method_5757()) {
                this.method_5762(0, 1.1f, 0);
            }
        }
    }

    /**
     * Copies the next pending change and removes it from the command center by position and state;
     * if the center returns null, the current objective is left as is.
     */
    private void tryGetObjective(CommandCenterBlockEntity commandCenterBlockEntity) {
        BlockPosAndState nextObjective = commandCenterBlockEntity.getNextBlockToChange();
        if(nextObjective != null) {
            this.objective = new BlockPosAndState(nextObjective.blockPos, nextObjective.blockState);
            commandCenterBlockEntity.removeBlockToChange(this.objective.blockPos, this.objective.blockState);
        }
    }

    public boolean hasObjective() {
        return objective != null;
    }

    /**
     * Reads the tracked value, so it also works on the client, where actionProgress itself is
     * never updated.
     */
    public int getActionProgressTracked() {
        return this.field_6011.method_12789(ACTION_PROGRESS);
    }

    public class_2338 getBeamTargetLocationTracked() {
        return this.field_6011.method_12789(BEAM_TARGET_LOCATION);
    }

    public void setHomeLocation(class_2338 pos) {
        this.homeLocation = pos;
    }

    /**
     * Copies the given objective and sets the counter to 100, so a new goal is chosen on the next
     * update that has no goal.
     */
    public void setObjective(BlockPosAndState objective) {
        this.objective = new BlockPosAndState(objective.blockPos, objective.blockState);
        calculateBaritoneGoalCounter = 100;
    }

    /**
     * Before super runs on the server, the ticket for lastChunkPos is released and this UUID's
     * entry is removed from the saved state; if the robot never updated, lastChunkPos is null and
     * this is skipped.
     */
    @Override
    public void method_5650(class_1297.class_5529 reason) {
        if(method_37908() instanceof class_3218 serverWorld && lastChunkPos != null) {
            serverWorld.method_14178().method_17300(
                    F_TechRobots.ROBOT_CHUNK_TICKET_TYPE,
                    lastChunkPos,
                    3,
                    method_5667()
            );

            StateSaverAndLoader fTechRobotsState =
                    serverWorld.method_17983().method_17924(StateSaverAndLoader::createFromNbt, StateSaverAndLoader::new, "f_tech_robots");

            fTechRobotsState.robotChunkPoses.removeIf(x -> x.uuid.equals(method_5667()));
            fTechRobotsState.method_80();
        }
        super.method_5650(reason);
    }

    public class_1277 method_35199() {
        return this.inventory;
    }

    @Override
    protected void method_16078() {
        // Each stack from the inventory's method_24514 is passed to method_5775.
        this.inventory.method_24514().forEach(this::method_5775);
    }

    /**
     * Home is written as three ints only when set; the objective goes through
     * BLOCK_POS_AND_STATE_CODEC, and an encode failure throws instead of saving a partial record.
     */
    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);

        nbt.method_10569("Age", this.field_6012);

        this.method_46399(nbt);

        if(this.homeLocation != null) {
            nbt.method_10569("HomeX", this.homeLocation.method_10263());
            nbt.method_10569("HomeY", this.homeLocation.method_10264());
            nbt.method_10569("HomeZ", this.homeLocation.method_10260());
        }

        if(this.objective != null) {
            var codecRes = BuildInstructions.BLOCK_POS_AND_STATE_CODEC.encodeStart(class_2509.field_11560, this.objective);

            Optional<class_2520> objectiveNbt = codecRes.result();

            if(objectiveNbt.isEmpty()) {
                throw new RuntimeException("Failed to write objective to NBT");
            }

            nbt.method_10566("Objective", objectiveNbt.get());
        }
        else {
            // With no objective the key is removed, so a later read sets the objective to null.
            nbt.method_10551("Objective");
        }
    }

    /**
     * Home is rebuilt only when HomeX exists, and HomeY and HomeZ are read alongside it; an
     * objective that fails to parse throws, and one that parses sets the counter to 100 so a goal
     * is chosen promptly.
     */
    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);

        this.method_46400(nbt);

        this.field_6012 = nbt.method_10550("Age");

        if(nbt.method_10545("HomeX")) {
            this.homeLocation = new class_2338(
                    nbt.method_10550("HomeX"),
                    nbt.method_10550("HomeY"),
                    nbt.method_10550("HomeZ")
            );
        }

        if(nbt.method_10545("Objective")) {
            var codecRes = BuildInstructions.BLOCK_POS_AND_STATE_CODEC.parse(class_2509.field_11560, nbt.method_10580("Objective"));

            Optional<BlockPosAndState> objective = codecRes.result();

            if(objective.isEmpty()) {
                throw new RuntimeException("Failed to read objective from NBT");
            }
            else {
                this.objective = objective.get();
                calculateBaritoneGoalCounter = 100;
            }
        }
        else {
            this.objective = null;
        }
    }

    @Override
    protected void method_5693() {
        super.method_5693();

        // Defaults match the reset values used by the update: progress 0 and a beam target of (0,
        // 0, 0).
        this.field_6011.method_12784(ACTION_PROGRESS, 0);
        this.field_6011.method_12784(BEAM_TARGET_LOCATION, new class_2338(0, 0, 0));
    }

    @Override
    public boolean method_5822() {
        return false;
    }

    /**
     * Only entities inside the bounding box whose method_5858 to this robot is at most 0.2 receive
     * method_5697 with this robot.
     */
    @Override
    protected void method_6070() {
        List<class_1297>  pushableEntities = this.method_37908().method_8333(
                this,
                this.method_5829(),
                class_1301.method_5911(this)
        );

        for(class_1297 entity : pushableEntities) {
            if(method_5858(entity) <= 0.2d) {
                entity.method_5697(this);
            }
        }
    }

    @Override
    protected int method_23329(float fallDistance, float damageMultiplier) {
        // Returns 0 for every fall distance and multiplier.
        return 0;
    }
    @Override
    protected void method_23328() {

    }

    public boolean method_5675() {
        return false;
    }

    public boolean method_6094() {
        return true;
    }

    /**
     * Returns null on the client. On the server, the providers recorded for this item are sorted
     * by method_19455 distance to the robot, one is taken with findAny, and null is returned if
     * none is recorded.
     */
    @Nullable
    private class_2338 findMaterialProviderForItem(class_1792 item) {
        if(method_37908().method_8608()) {
            return null;
        }

        StateSaverAndLoader fTechRobotsState =
                ((class_3218)method_37908()).method_17983().method_17924(StateSaverAndLoader::createFromNbt, StateSaverAndLoader::new, "f_tech_robots");

        Optional<BlockPosAndItem> nearestProvider =
                fTechRobotsState
                    .materialProviders
                    .stream()
                    .filter(blockPosAndItem -> item.equals(blockPosAndItem.item))
                    .sorted((a, b) -> Integer.compare(
                            a.blockPos.method_19455(this.method_24515()),
                            b.blockPos.method_19455(this.method_24515()))
                    )
                    .findAny();

        return nearestProvider.map(blockPosAndItem -> blockPosAndItem.blockPos).orElse(null);
    }

    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        // Replies only on the server and only when the hand is not field_5810, sending the status
        // text to the player and returning field_5812; every other case returns field_5811.
        if(!player.method_37908().method_8608() && hand != class_1268.field_5810) {
            player.method_43496(getStatusText());

            return class_1269.field_5812;
        }

        return class_1269.field_5811;
    }

    /**
     * Pathing means Baritone has a goal; baritone is null on the client, so there it is always
     * false. For example, a stone objective with an empty hand and a goal gives "Going to material
     * provider location". The result reads "[Objective: … at …] [Status: …]".
     */
    public class_2561 getStatusText() {
        boolean pathing = baritone != null && baritone.getCustomGoalProcess().getGoal() != null;
        boolean inventoryEmpty = inventory.method_5438(0).method_7960();
        boolean objectiveRequiresItem = objective != null && !objective.blockState.method_26215();

        class_5250 statusText = class_2561.method_43470("Status: ");
        if(pathing) {
            if(!hasObjective()) {
                statusText.method_10852(class_2561.method_43470("Going to build controller").method_27692(class_124.field_1060));
            }
            else {
                if (inventoryEmpty && objectiveRequiresItem) {
                    statusText.method_10852(class_2561.method_43470("Going to material provider location").method_27692(class_124.field_1060));
                } else {
                    statusText.method_10852(class_2561.method_43470("Going to build location").method_27692(class_124.field_1060));
                }
            }
        }
        else {
            if (inventoryEmpty && objectiveRequiresItem) {
                statusText.method_10852(class_2561.method_43470("Searching for material provider location or trying to calculate path to").method_27692(class_124.field_1054));
            } else {
                statusText.method_10852(class_2561.method_43470("Calculating path to build site").method_27692(class_124.field_1054));
            }
        }

        class_5250 objectiveText = class_2561.method_43470("Objective: ");
        if(hasObjective()) {
            objectiveText.method_10852(class_2561.method_43471(objective.blockState.method_26204().method_9539()).method_27692(class_124.field_1078)).method_10852(class_2561.method_43470(" at ")).method_10852(class_2561.method_43470(objective.blockPos.method_23854()).method_27692(class_124.field_1080));
        }
        else{
            objectiveText.method_10852(class_2561.method_43470("No objective").method_27692(class_124.field_1054));
        }

        return class_2561.method_43470("[").method_10852(objectiveText).method_10852(class_2561.method_43470("] [")).method_10852(statusText).method_10852(class_2561.method_43470("]"));
    }
}

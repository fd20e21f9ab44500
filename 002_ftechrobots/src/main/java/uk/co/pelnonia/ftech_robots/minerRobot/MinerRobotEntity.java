package uk.co.pelnonia.ftech_robots.minerRobot;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1277;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1306;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_181;
import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2371;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2498;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3341;
import net.minecraft.class_3419;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_8567;

import org.jetbrains.annotations.Nullable;

import uk.co.pelnonia.f_tech.drills.RoboticDrillItem;
import uk.co.pelnonia.ftech_robots.F_TechRobots;
import uk.co.pelnonia.ftech_robots.StateSaverAndLoader;
import uk.co.pelnonia.ftech_robots.minerCommandCenter.MinerCommandCenterBlockEntity;
import uk.co.pelnonia.ftech_robots.models.UuidAndChunkPos;
import uk.co.pelnonia.ftech_robots.scaffold.LayeredScaffoldBlock;

/**
 * Also serves as its own screen-handler factory: interacting opens a menu over the 97-slot
 * inventory, and the entity id is written as the opening data.
 */
public class MinerRobotEntity extends class_1309 implements ExtendedScreenHandlerFactory {
    /**
     * Slots 0-23 hold scaffold for placing; scaffold counts, placement and restocking only look at
     * this range.
     */
    public static final int PLACEMENT_SLOTS = 24;
    /**
     * Slots 24-95 receive mined drops and are emptied into the command center's output slots at
     * home; the robot heads home once three or fewer of them are empty.
     */
    public static final int MINED_SLOTS = 72;
    public static final int DRILL_SLOTS = 1;
    /**
     * Equals 24 + 72 + 1; the last slot, index 96, holds the drill and backs the main-hand
     * equipment slot.
     */
    public static final int TOTAL_SLOTS = 97;
    private final class_1277 inventory = new class_1277(TOTAL_SLOTS);
    /**
     * Command-center position; every phase method and the quarry tick return early while it is
     * null, so the robot does nothing until it is set.
     */
    private class_2338 homeLocation = null;
    /**
     * Kept within 0..MAX_ENERGY by setEnergyAmount and mirrored to clients as an int, which fits
     * because the cap is one million.
     */
    private long energyAmount = 0;
    private static final long MAX_ENERGY = 1_000_000;
    /**
     * Below this the working robot goes home, and it only leaves home again once energy is back at
     * MAX_ENERGY, so each trip refills at least half the tank.
     */
    private static final long LOW_ENERGY_THRESHOLD = 500_000;
    
    /**
     * Client-side smoothing state advanced by every call to getSmoothedPitch or
     * getSmoothedBodyYaw, so it moves per call rather than per tick.
     */
    private float smoothedPitch = 0.0f;
    private float smoothedBodyYaw = 0.0f;
    public int clientLastExhaustAge = -1;
    private static final float PITCH_INTERPOLATION_SPEED = 0.15f;
    /**
     * A factor of 1.0 makes getSmoothedBodyYaw land on the wrapped target in a single call; only
     * the pitch is eased gradually.
     */
    private static final float YAW_INTERPOLATION_SPEED = 1.0f;
    
    /**
     * Chunk that held the entity when its ticket was last placed; null until the first server
     * tick, and used to release that ticket when the chunk changes or the entity is removed.
     */
    private class_1923 lastChunkPos = null;
    
    /**
     * Counts server ticks so the engine sound plays once every ENGINE_SOUND_INTERVAL (20) ticks.
     */
    private int engineSoundCounter = 0;
    private static final int ENGINE_SOUND_INTERVAL = 20;
    
    /**
     * Forward axis of the quarry; together with the direction from method_10170 (called rightDir
     * in the code) it maps grid coordinates to world positions.
     */
    private class_2350 quarryDirection = class_2350.field_11043;
    /**
     * Cells per side of the spiral grid, each cell being 3x3 blocks. setQuarryConfig keeps it odd,
     * and the spiral helpers treat an even value as one less, so the default 64 acts as 63 there.
     */
    private int quarrySize = 64;
    
    /**
     * Anchor of the grid, derived lazily from homeLocation on the first quarry tick and set back
     * to null by setQuarryConfig so a new direction or size derives it again.
     */
    private class_2338 quarryOrigin = null;
    
    /**
     * Ids of construction bots spawned by this robot; entries whose entity is missing or dead are
     * pruned at the start of every spawn attempt, and at most MAX_CONSTRUCTION_BOTS are kept.
     */
    private List<UUID> constructionBotUuids = new ArrayList<>();
    private static final int MAX_CONSTRUCTION_BOTS = 10;
    
    /**
     * Positions above the quarry that still hold a breakable block. calculateBlocksAboveQuarry
     * fills it, bots take entries through getNextClearingInstruction and
     * removeClearingInstruction, and it is saved to NBT with indexed keys.
     */
    private List<class_2338> pendingClearingInstructions = new ArrayList<>();
    
    /**
     * True once a scan has filled the queue, so a non-empty queue is not rescanned every tick
     * while bots drain it.
     */
    private boolean clearingInstructionsCalculated = false;
    
    /**
     * Set only when a full scan above the grid finds nothing; until then the quarry tick only
     * charges at home and spawns bots.
     */
    private boolean clearingPhaseComplete = false;
    
    /**
     * Whether the column above home has been found clear; that column is scanned on its own, and
     * the whole grid is only scanned after it is clear.
     */
    private boolean initialColumnCleared = false;
    
    // Index into the spiral of 3x3 work cells
    private int spiralPos = 0;
    /**
     * When true the robot sweeps every remaining spiral cell at clearingDepth, starting after
     * spiralPos, instead of advancing the ramp; spiralPos stays fixed during a sweep.
     */
    private boolean clearingActive = false;
    /**
     * Spiral index of the cell being swept; runs from spiralPos + 1 up past the last cell, where
     * getSpiralPosition returns null and the sweep ends.
     */
    private int clearingPos = 0;
    /**
     * Depth fixed when the sweep starts, so the world positions of swept cells do not change as
     * clearingPos moves through cells that belong to deeper ramp indices.
     */
    private int clearingDepth = 0;
    
    // Scaffold placements waiting to be merged into layered multiblocks
    private Set<class_2338> pendingMultiblockCenters = new HashSet<>();
    /**
     * One height shared by all pending centers; each placement overwrites it, so every conversion
     * uses the height of the most recent placement.
     */
    private int pendingMultiblockHeight = 4;
    
    // Where the robot is heading for the current work cell
    private class_2338 currentTargetPos = null;

    /**
     * Blocks farther than 4.5 blocks (squared 20.25) from the robot's position are neither mined
     * nor given scaffold in a tick, and any progress on them is dropped by cleanupStaleMining.
     */
    private static final double BLOCK_WORK_RANGE = 4.5;
    
    /**
     * Horizontal speed written into the velocity each tick the robot faces its target closely
     * enough; blocks per tick along the facing direction.
     */
    private static final float MOVE_SPEED = 0.15f;
    private static final float MAX_TURN_SPEED = 3.0f;
    /**
     * Forward motion only starts once the yaw error, measured before this tick's turn, is under 10
     * degrees, so the robot turns on the spot first.
     */
    private static final float FACING_THRESHOLD = 10.0f;
    
    /**
     * quarryStarted selects the pre-start phase in the tick method and quarryComplete the
     * post-quarry phase; both are saved to NBT, and quarryStarted is also synced through
     * QUARRY_STARTED.
     */
    private boolean quarryComplete = false;
    private boolean quarryStarted = false;
    
    /**
     * Order matters: the ordinal is synced through ROBOT_STATE_INDEX and decoded by getRobotState,
     * while NBT stores the constant's name.
     */
    public enum RobotState {
        WORKING,
        RETURNING_HOME,
        WAITING_AT_HOME,
        RESUMING_WORK
    }
    
    /**
     * Server-side state driving performQuarryTick; setRobotState keeps the synced index in step,
     * so changes go through that method.
     */
    private RobotState robotState = RobotState.WORKING;
    /**
     * Snapshot taken by startReturningHome so the resuming state can walk back to the same ramp
     * cell and sweep position after the trip home.
     */
    private int savedSpiralPos;
    private boolean savedClearingActive;
    private int savedClearingPos;
    private int savedClearingDepth;
    /**
     * Set when the ramp enters a new even depth; once the next cell is finished, a sweep starts
     * instead of spiralPos advancing.
     */
    private boolean pendingClearingStart = false;
    /**
     * Spiral indices to visit in order, produced by findPath; not saved, so the returning and
     * resuming states rebuild it when it is null.
     */
    private List<Integer> currentPath = null;
    private int pathIndex = 0;
    
    /**
     * Break progress for blocks being mined over several ticks; a position enters on the first
     * mineBlock call that cannot finish at once and leaves when mined, turned to air, out of range
     * or reset.
     */
    private final Map<class_2338, MiningState> activeMining = new HashMap<>();
    
    /**
     * totalTicks is fixed on the first mineBlock call from the drill or the tool-less formula;
     * progress grows by one per call until it reaches totalTicks.
     */
    private static class MiningState {
        int progress = 0;
        int totalTicks;
        
        MiningState(int totalTicks) {
            this.totalTicks = totalTicks;
        }
    }

    /**
     * Synced flag read by isMining; recomputed whenever activeMining gains or loses entries, and
     * forced false while idle at home.
     */
    private static final class_2940<Boolean> IS_MINING = class_2945.method_12791(MinerRobotEntity.class, class_2943.field_13323);
    
    // 0=WORKING,1=RETURNING,2=WAITING,3=RESUMING
    private static final class_2940<Integer> ROBOT_STATE_INDEX = class_2945.method_12791(MinerRobotEntity.class, class_2943.field_13327);
    
    // Synced so the client can tell whether the quarry has started
    private static final class_2940<Boolean> QUARRY_STARTED = class_2945.method_12791(MinerRobotEntity.class, class_2943.field_13323);
    
    // Energy synced as an int
    private static final class_2940<Integer> TRACKED_ENERGY = class_2945.method_12791(MinerRobotEntity.class, class_2943.field_13327);
    
    // Client can't read server-side state, so we sync these every tick
    private static final class_2940<Boolean> TRACKED_CLEARING_PHASE_COMPLETE = class_2945.method_12791(MinerRobotEntity.class, class_2943.field_13323);
    private static final class_2940<Boolean> TRACKED_QUARRY_COMPLETE = class_2945.method_12791(MinerRobotEntity.class, class_2943.field_13323);
    private static final class_2940<Boolean> TRACKED_CLEARING_ACTIVE = class_2945.method_12791(MinerRobotEntity.class, class_2943.field_13323);
    
    /**
     * Body yaw written by moveTowardsTarget and setQuarryConfig and read on the client through
     * getTrackedBodyYaw.
     */
    private static final class_2940<Float> TRACKED_BODY_YAW = class_2945.method_12791(MinerRobotEntity.class, class_2943.field_13320);
    /**
     * A damageable drill with 50 or fewer uses left counts as worn: it sends the robot home, is
     * handed back to the command center and is never taken from it.
     */
    private static final int LOW_DURABILITY_THRESHOLD = 50;

    public MinerRobotEntity(class_1299<? extends class_1309> entityType, class_1937 world) {
        super(entityType, world);
    }

    public static class_5132.class_5133 createMinerRobotAttributes() {
        return class_1309.method_26827()
            .method_26868(class_5134.field_23716, 1000.0)
            .method_26868(class_5134.field_23719, 0.3);
    }

    @Override
    public Iterable<class_1799> method_5661() {
        return class_2371.method_10213(0, class_1799.field_8037);
    }

    /**
     * Only field_6173 maps to a slot, the drill slot; every other equipment slot reads as empty.
     */
    @Override
    public class_1799 method_6118(class_1304 slot) {
        if (slot == class_1304.field_6173) {
            return getDrillStack();
        }
        return class_1799.field_8037;
    }

    /**
     * Writes to field_6173 go into the drill slot; writes to any other slot are ignored.
     */
    @Override
    public void method_5673(class_1304 slot, class_1799 stack) {
        if (slot == class_1304.field_6173) {
            setDrillStack(stack);
        }
    }

    @Override
    public class_1306 method_6068() {
        return class_1306.field_6183;
    }

    @Override
    public float method_49476() {
        return 0.3f;
    }
    
    /**
     * Skips the superclass computation: copies field_6283 into field_6241 and returns headRotation
     * unchanged.
     */
    @Override
    protected float method_6031(float bodyRotation, float headRotation) {
        this.field_6241 = this.field_6283;
        return headRotation;
    }
    
    /**
     * On the server the chunk ticket is updated first, then exactly one phase runs: pre-start
     * until quarryStarted, the quarry tick until quarryComplete, then the post-quarry walk home.
     * Status flags are synced after the phase so the client sees this tick's result.
     */
    @Override
    public void method_5773() {
        super.method_5773();
        // Repeated after the superclass tick so field_6241 and field_6283 are equal before any
        // phase logic runs.
        this.field_6241 = this.field_6283;
        if (method_37908() instanceof class_3218 serverWorld) {
            updateChunkLoading(serverWorld);
            
            if (!quarryStarted) {
                performPreStartTick(serverWorld);
            } else if (!quarryComplete) {
                performQuarryTick(serverWorld);
            } else {
                performPostQuarryTick(serverWorld);
            }
            
            syncStatusToClient();
            
            engineSoundCounter++;
            if (engineSoundCounter >= ENGINE_SOUND_INTERVAL) {
                method_5783(F_TechRobots.MINER_ROBOT_SOUND_EVENT, 0.3f, 1.0f);
                engineSoundCounter = 0;
            }
        }
    }
    
    /**
     * Copies three server-only flags into tracked data every tick; isClearingPhaseComplete,
     * isQuarryComplete and isClearingActive read these on the client.
     */
    private void syncStatusToClient() {
        this.field_6011.method_12778(TRACKED_CLEARING_PHASE_COMPLETE, clearingPhaseComplete);
        this.field_6011.method_12778(TRACKED_QUARRY_COMPLETE, quarryComplete);
        this.field_6011.method_12778(TRACKED_CLEARING_ACTIVE, clearingActive);
    }
    
    /**
     * Moves the chunk ticket (level 3, keyed by this entity's field_6021) only when the chunk
     * coordinates change, then records the new chunk for this id in the saved state named
     * f_tech_robots.
     */
    private void updateChunkLoading(class_3218 serverWorld) {
        class_1923 chunkPos = new class_1923(method_24515());
        
        // Both chunk coordinates are compared; on the first call lastChunkPos is null, so a ticket
        // is always placed then.
        if (lastChunkPos == null ||
            lastChunkPos.field_9181 != chunkPos.field_9181 ||
            lastChunkPos.field_9180 != chunkPos.field_9180) {
            
            // The old ticket is released before the new one is added, so a robot holds a ticket
            // for one chunk at a time.
            if (lastChunkPos != null) {
                serverWorld.method_14178().method_17300(F_TechRobots.ROBOT_CHUNK_TICKET_TYPE, lastChunkPos, 3, this.field_6021);
            }
            
            serverWorld.method_14178().method_17297(F_TechRobots.ROBOT_CHUNK_TICKET_TYPE, chunkPos, 3, this.field_6021);
            
            lastChunkPos = new class_1923(chunkPos.field_9181, chunkPos.field_9180);

            StateSaverAndLoader fTechRobotsState = serverWorld.method_17983()
                .method_17924(StateSaverAndLoader::createFromNbt, StateSaverAndLoader::new, "f_tech_robots");
            
            // Adds an entry for this id when none exists; otherwise rewrites the chunk of every
            // entry with a matching id, then calls method_80 on the state either way.
            if (fTechRobotsState.robotChunkPoses.stream().noneMatch(x -> x.uuid.equals(this.field_6021))) {
                fTechRobotsState.robotChunkPoses.add(
                    new UuidAndChunkPos(this.field_6021, chunkPos)
                );
            }
            else {
                fTechRobotsState.robotChunkPoses.stream()
                    .filter(x -> x.uuid.equals(this.field_6021)).forEach(x -> {
                        x.chunkPos = chunkPos;
                    });
            }

            fTechRobotsState.method_80();
        }
    }


    /**
     * Per-tick quarry driver. A tick in which any pending scaffold cell converts does nothing
     * else; otherwise the origin is derived, the area-above scan and bot spawning run, and until
     * the clearing phase is done the robot only charges at home. After that, nearby fluids are
     * sealed and the current RobotState handler runs.
     */
    private void performQuarryTick(class_3218 serverWorld) {
        if (homeLocation == null) return;
        
        // Skip all work if quarry is complete
        if (quarryComplete) return;
        
        // A conversion takes the whole tick; the state handler runs again on the next tick,
        // reading the floor as converted.
        if (processPendingMultiblockConversions(serverWorld)) {
            return;
        }
        
        // The origin lies two steps against quarryDirection and one step along rightDir from home;
        // every grid position is measured from this point.
        if (quarryOrigin == null) {
            class_2350 rightDir = quarryDirection.method_10170();
            quarryOrigin = homeLocation.method_10079(quarryDirection, -2).method_10079(rightDir, 1);
        }
        
        // Runs every tick until the clearing phase is complete and returns at once after that.
        calculateBlocksAboveQuarry(serverWorld);
        
        trySpawnConstructionBots(serverWorld);
        
        // While queued blocks remain, the robot parks within 2 blocks of home's center (squared
        // distance 4) and tops up energy there, which is what trySpawnConstructionBots spends on
        // new bots.
        if (!clearingPhaseComplete) {
            // Wait at home while bots clear, charging from the command center
            if (homeLocation != null) {
                double distSq = this.method_5707(class_243.method_24953(homeLocation));
                if (distSq <= 4.0) {
                    class_2586 be = serverWorld.method_8321(homeLocation);
                    if (be instanceof MinerCommandCenterBlockEntity commandCenter) {
                        // Example: robot at 300,000 and command center at 500,000 gives
                        // energyNeeded 700,000 and toTransfer 500,000, leaving the command center
                        // at 0.
                        long energyNeeded = MAX_ENERGY - energyAmount;
                        if (energyNeeded > 0) {
                            long availableEnergy = commandCenter._energyAmount;
                            long toTransfer = Math.min(energyNeeded, availableEnergy);
                            if (toTransfer > 0) {
                                commandCenter._energyAmount -= toTransfer;
                                setEnergyAmount(energyAmount + toTransfer);
                                commandCenter.method_5431();
                            }
                        }
                    }
                } else {
                    moveTowardsTarget(homeLocation);
                }
            }
            return;
        }
        
        // Runs every tick after the clearing phase, in every RobotState, before the state handler.
        blockAdjacentFluids(serverWorld);
        
        switch (robotState) {
            case WORKING:
                performWorkingState(serverWorld);
                break;
            case RETURNING_HOME:
                performReturningHomeState(serverWorld);
                break;
            case WAITING_AT_HOME:
                performWaitingAtHomeState(serverWorld);
                break;
            case RESUMING_WORK:
                performResumingWorkState(serverWorld);
                break;
        }
    }
    
    /**
     * Fills each fluid position in the 5x5x5 box around the robot's block with a plain scaffold
     * block, taking one scaffold item from the first scaffold slot per fill, for as long as any
     * scaffold is carried.
     */
    private void blockAdjacentFluids(class_3218 serverWorld) {
        class_2338 robotPos = this.method_24515();
        
        // 5x5x5 area around robot
        for (int dx = -2; dx <= 2; dx++) {
            for (int dy = -2; dy <= 2; dy++) {
                for (int dz = -2; dz <= 2; dz++) {
                    class_2338 checkPos = robotPos.method_10069(dx, dy, dz);
                    
                    // Positions whose block box intersects the robot's own bounding box are
                    // skipped, so it never places a block inside itself.
                    if (this.method_5829().method_994(class_238.method_19316(class_3341.method_34390(checkPos, checkPos)))) {
                        continue;
                    }
                    
                    class_2680 checkState = serverWorld.method_8320(checkPos);
                    // Only states whose fluid passes method_15771 and which pass method_45474 are
                    // filled.
                    if (checkState.method_26227().method_15771() && checkState.method_45474()) {
                        // The count is checked per position, so filling stops as soon as the last
                        // scaffold item has been used.
                        if (getTotalScaffoldCount() > 0) {
                            for (int i = 0; i < PLACEMENT_SLOTS; i++) {
                                class_1799 stack = inventory.method_5438(i);
                                if (stack.method_31574(F_TechRobots.SCAFFOLD_BLOCK.method_8389())) {
                                    stack.method_7934(1);
                                    if (stack.method_7960()) {
                                        inventory.method_5447(i, class_1799.field_8037);
                                    }
                                    break;
                                }
                            }
                            
                            class_2680 scaffoldState = F_TechRobots.SCAFFOLD_BLOCK.method_9564();
                            serverWorld.method_8652(checkPos, scaffoldState, 3);
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Before the start the robot only returns home and exchanges items and energy with the command
     * center each tick, so it can be stocked before work begins.
     */
    private void performPreStartTick(class_3218 serverWorld) {
        if (homeLocation == null) return;
        
        setMining(false);
        
        if (!isAtPosition(homeLocation)) {
            moveTowardsTarget(homeLocation);
            return;
        }
        
        class_2586 be = serverWorld.method_8321(homeLocation);
        // Nothing happens while the block entity at home is not a command center.
        if (!(be instanceof MinerCommandCenterBlockEntity commandCenter)) {
            return;
        }
        
        transferItemsWithCommandCenter(commandCenter);
    }
    
    /**
     * After completion the robot retraces the spiral cell by cell back to index 0, then goes home
     * and keeps exchanging with the command center each tick, which unloads the last mined items.
     */
    private void performPostQuarryTick(class_3218 serverWorld) {
        if (homeLocation == null) return;
        
        setMining(false);
        
        // spiralPos counts down on each arrival at the current ramp cell; at 0 the robot heads
        // straight home.
        if (spiralPos > 0) {
            class_2338 targetPos = getCurrentSpiralWorldPos();
            
            if (isAtPosition(targetPos)) {
                spiralPos--;
                currentTargetPos = null;
            } else {
                moveTowardsTarget(targetPos);
            }
            return;
        }
        
        if (!isAtPosition(homeLocation)) {
            moveTowardsTarget(homeLocation);
            return;
        }
        
        class_2586 be = serverWorld.method_8321(homeLocation);
        if (!(be instanceof MinerCommandCenterBlockEntity commandCenter)) {
            return;
        }
        
        transferItemsWithCommandCenter(commandCenter);
    }
    
    /**
     * One tick of ramp building or sweeping. The index comes from clearingPos while sweeping and
     * spiralPos otherwise; a cell is left only when no work was done this tick, none remains and
     * the robot stands over its center, and then the index advances or a pending sweep begins.
     */
    private void performWorkingState(class_3218 serverWorld) {
        // Checked first every tick, so a full inventory, a missing or worn drill, low scaffold or
        // low energy interrupts work even in the middle of a cell.
        if (needsToReturnHome()) {
            startReturningHome();
            return;
        }
        
        int currentIndex = clearingActive ? clearingPos : spiralPos;
        int[] gridCoords = getSpiralPosition(currentIndex, quarrySize);
        
        // A null cell means the index ran past the last spiral cell. For a sweep, a ring of 9
        // cells or less at spiralPos finishes the quarry; otherwise the sweep ends and the ramp
        // continues from spiralPos.
        if (gridCoords == null) {
            if (clearingActive) {
                int currentRingSize = getCurrentRingSize(spiralPos, quarrySize);
                if (currentRingSize <= 9) {
                    quarryComplete = true;
                    return;
                }
                
                clearingActive = false;
                currentTargetPos = null;
                return;
            }
            
            // The ramp index itself ran past the last cell, so every cell has been built.
            quarryComplete = true;
            return;
        }
        
        class_2338 currentWorkCenter = getWorkAreaCenter(gridCoords[0], gridCoords[1]);
        
        // The target is cached per cell and reset to null whenever the cell changes.
        if (currentTargetPos == null) {
            currentTargetPos = calculateTargetPosition(currentWorkCenter);
        }
        
        // The robot keeps moving while work is done, so mining continues as it approaches the cell
        // center.
        boolean workDone = performOneWorkAction(serverWorld, gridCoords[0], gridCoords[1]);
        
        if (workDone) {
            moveTowardsTarget(currentTargetPos);
            return;
        }
        
        // Work that is out of reach this tick still keeps the robot on this cell and moving
        // towards it.
        if (hasWorkRemaining(serverWorld, gridCoords[0], gridCoords[1])) {
            moveTowardsTarget(currentTargetPos);
            return;
        }
        
        if (!isAtPosition(currentWorkCenter)) {
            moveTowardsTarget(currentWorkCenter);
            return;
        }
        
        currentTargetPos = null;
        
        if (clearingActive) {
            clearingPos++;
        } else {
            // The sweep starts with the next index, at the current ramp depth, and spiralPos is
            // not advanced, so after the sweep the ramp resumes at this same cell.
            if (pendingClearingStart) {
                pendingClearingStart = false;
                clearingActive = true;
                clearingPos = spiralPos + 1;
                clearingDepth = getSpiralDepth();
                return;
            }
            
            // Example: going from spiralPos 7 (depth 1) to 8 (depth 2) enters a new even depth, so
            // a sweep is queued; going from 3 to 4 enters depth 1, which is odd, so nothing is
            // queued.
            int oldDepth = getDepthForIndex(spiralPos);
            int newDepth = getDepthForIndex(spiralPos + 1);
            
            if (newDepth > oldDepth && newDepth % 2 == 0) {
                pendingClearingStart = true;
            }
            
            spiralPos++;
        }
    }
    
    /**
     * Saves the ramp and sweep indices, plans a route back through the swept cells when at least
     * one is finished, drops all mining progress and switches to RETURNING_HOME.
     */
    private void startReturningHome() {
        savedSpiralPos = spiralPos;
        savedClearingActive = clearingActive;
        savedClearingPos = clearingPos;
        savedClearingDepth = clearingDepth;
        
        // clearingPos > spiralPos + 1 means cell spiralPos + 1 at least was swept. The path runs
        // over indices spiralPos..clearingPos - 1, all cleared at the sweep depth. Example:
        // spiralPos 40 and clearingPos 45 plan from 44 back to 40 using cells 40-44.
        if (clearingActive && clearingPos > spiralPos + 1) {
            int lastCompletedPos = clearingPos - 1;
            currentPath = findPath(lastCompletedPos, spiralPos, spiralPos, lastCompletedPos);
            pathIndex = 0;
        } else {
            currentPath = null;
            pathIndex = 0;
        }
        
        // Cleared so getWorkAreaCenter and getCurrentSpiralWorldPos use the ramp depth for the
        // walk back up.
        clearingActive = false;
        
        if (method_37908() instanceof class_3218 serverWorld) {
            resetAllMiningState(serverWorld);
        }
        
        setRobotState(RobotState.RETURNING_HOME);
        currentTargetPos = null;
    }
    
    /**
     * Follows the planned path first, then walks the ramp backwards one cell per arrival down to
     * index 0, then goes home and switches to WAITING_AT_HOME.
     */
    private void performReturningHomeState(class_3218 serverWorld) {
        // Rebuilds a missing path, for example after a reload, from the swept cell nearest the
        // robot; the depth test limits this to while spiralPos is still at the sweep depth, and no
        // path is built when the nearest cell is savedSpiralPos itself.
        if (currentPath == null && savedClearingActive && getSpiralDepth() == savedClearingDepth && savedClearingPos > savedSpiralPos + 1) {
            int lastCompletedPos = savedClearingPos - 1;
            int currentIndex = findClosestClearedIndex(savedSpiralPos, lastCompletedPos);
            if (currentIndex >= 0 && currentIndex != savedSpiralPos) {
                currentPath = findPath(currentIndex, savedSpiralPos, savedSpiralPos, lastCompletedPos);
                pathIndex = 0;
            }
        }
        
        if (currentPath != null && pathIndex < currentPath.size()) {
            int targetIndex = currentPath.get(pathIndex);
            // Path cells are targeted at the sweep depth, not at the ramp depth of their own
            // indices.
            class_2338 targetPos = getWorldPosForSpiralIndex(targetIndex, savedClearingDepth);
            
            if (isAtPosition(targetPos)) {
                pathIndex++;
                if (pathIndex >= currentPath.size()) {
                    currentPath = null;
                    pathIndex = 0;
                }
            } else {
                moveTowardsTarget(targetPos);
            }
            return;
        }
        
        // At index 0 the ramp is fully retraced and only the last stretch to home remains.
        if (spiralPos <= 0) {
            if (isAtPosition(homeLocation)) {
                setRobotState(RobotState.WAITING_AT_HOME);
            } else {
                moveTowardsTarget(homeLocation);
            }
            return;
        }
        
        class_2338 targetPos = getCurrentSpiralWorldPos();
        
        // A ramp cell counts as reached within the isAtPosition radius; then the index steps down
        // and the next cell up becomes the target.
        if (isAtPosition(targetPos)) {
            spiralPos--;
            currentTargetPos = null;
        } else {
            moveTowardsTarget(targetPos);
        }
    }
    
    /**
     * Keeps exchanging with the command center every tick until readyToResume holds, then resets
     * spiralPos to 0 so the resume walk starts at the top of the ramp.
     */
    private void performWaitingAtHomeState(class_3218 serverWorld) {
        setMining(false);
    
        if (!isAtPosition(homeLocation)) {
            moveTowardsTarget(homeLocation);
            return;
        }
    
        if (homeLocation != null) {
            class_2586 be = serverWorld.method_8321(homeLocation);
            if (be instanceof MinerCommandCenterBlockEntity commandCenter) {
                transferItemsWithCommandCenter(commandCenter);
            }
        }
    
        if (readyToResume()) {
            setRobotState(RobotState.RESUMING_WORK);
            spiralPos = 0;
            currentTargetPos = null;
            currentPath = null;
            pathIndex = 0;
        }
    }
    
    /**
     * Exchanges in a fixed order: worn drill out, fresh drill in, scaffold in, mined items out,
     * energy in. Depositing the worn drill first lets the same call pick a replacement.
     */
    private void transferItemsWithCommandCenter(MinerCommandCenterBlockEntity commandCenter) {
        if (isDrillLowDurability()) {
            class_1799 robotDrill = getDrillStack();
            // Whatever the command center does not accept stays in the drill slot; the slot is
            // only emptied when the whole stack was taken.
            class_1799 remaining = commandCenter.depositMinedItems(robotDrill);
            if (remaining.method_7960()) {
                setDrillStack(class_1799.field_8037);
            } else {
                setDrillStack(remaining);
            }
        }
        
        if (getDrillStack().method_7960()) {
            // Takes a copy of the first drill whose remaining uses exceed 50, or that is not
            // damageable, and empties its slot. Example: max damage 1000 with damage 960 leaves
            // 40, so that drill is skipped.
            for (int ccSlot = 0; ccSlot < commandCenter.method_5439(); ccSlot++) {
                class_1799 ccStack = commandCenter.method_5438(ccSlot);
                if (ccStack.method_7909() instanceof RoboticDrillItem) {
                    if (ccStack.method_7963()) {
                        int remainingDurability = ccStack.method_7936() - ccStack.method_7919();
                        if (remainingDurability <= LOW_DURABILITY_THRESHOLD) {
                            continue;
                        }
                    }
                    
                    setDrillStack(ccStack.method_7972());
                    commandCenter.method_5447(ccSlot, class_1799.field_8037);
                    commandCenter.method_5431();
                    break;
                }
            }
        }
        
        for (int ccSlot = 0; ccSlot < commandCenter.method_5439(); ccSlot++) {
            class_1799 ccStack = commandCenter.method_5438(ccSlot);
            // Scaffold is taken from any command center slot. Empty robot slots get up to one full
            // stack and partial scaffold stacks are topped up. Example: 100 scaffold with max 64
            // into empty slots gives 64 in slot 0 and 36 in slot 1.
            if (!ccStack.method_7960() && ccStack.method_31574(F_TechRobots.SCAFFOLD_BLOCK.method_8389())) {
                int remaining = ccStack.method_7947();
                
                for (int robotSlot = 0; robotSlot < PLACEMENT_SLOTS && remaining > 0; robotSlot++) {
                    class_1799 robotStack = inventory.method_5438(robotSlot);
                    if (robotStack.method_7960()) {
                        int toMove = Math.min(remaining, ccStack.method_7914());
                        class_1799 newStack = ccStack.method_7972();
                        newStack.method_7939(toMove);
                        inventory.method_5447(robotSlot, newStack);
                        remaining -= toMove;
                    } else if (robotStack.method_31574(F_TechRobots.SCAFFOLD_BLOCK.method_8389())) {
                        int space = robotStack.method_7914() - robotStack.method_7947();
                        int toMove = Math.min(remaining, space);
                        if (toMove > 0) {
                            robotStack.method_7933(toMove);
                            remaining -= toMove;
                        }
                    }
                }
                
                // The command center stack is emptied or shrunk to what did not fit, so items are
                // only moved, never created or lost.
                if (remaining == 0) {
                    commandCenter.method_5447(ccSlot, class_1799.field_8037);
                } else {
                    ccStack.method_7939(remaining);
                }
                commandCenter.method_5431();
            }
        }
        
        // Mined slots are unloaded only into OUTPUT_SLOT_START..OUTPUT_SLOT_END, filling empty
        // slots with copies and topping up stacks that method_31577 accepts as matching; leftovers
        // stay in the robot.
        for (int robotSlot = PLACEMENT_SLOTS; robotSlot < PLACEMENT_SLOTS + MINED_SLOTS; robotSlot++) {
            class_1799 robotStack = inventory.method_5438(robotSlot);
            if (!robotStack.method_7960()) {
                int remaining = robotStack.method_7947();
                
                for (int ccSlot = MinerCommandCenterBlockEntity.OUTPUT_SLOT_START; ccSlot <= MinerCommandCenterBlockEntity.OUTPUT_SLOT_END && remaining > 0; ccSlot++) {
                    class_1799 ccStack = commandCenter.method_5438(ccSlot);
                    if (ccStack.method_7960()) {
                        int toMove = Math.min(remaining, robotStack.method_7914());
                        class_1799 newStack = robotStack.method_7972();
                        newStack.method_7939(toMove);
                        commandCenter.method_5447(ccSlot, newStack);
                        remaining -= toMove;
                    } else if (class_1799.method_31577(ccStack, robotStack)) {
                        int space = ccStack.method_7914() - ccStack.method_7947();
                        int toMove = Math.min(remaining, space);
                        if (toMove > 0) {
                            ccStack.method_7933(toMove);
                            remaining -= toMove;
                        }
                    }
                }
                
                if (remaining == 0) {
                    inventory.method_5447(robotSlot, class_1799.field_8037);
                } else {
                    robotStack.method_7939(remaining);
                }
                commandCenter.method_5431();
            }
        }
        
        // Tops energy up to MAX_ENERGY, limited by what the command center holds; the same rule as
        // the charging branch of performQuarryTick.
        long energyNeeded = MAX_ENERGY - energyAmount;
        if (energyNeeded > 0) {
            long availableEnergy = commandCenter._energyAmount;
            long toTransfer = Math.min(energyNeeded, availableEnergy);
            if (toTransfer > 0) {
                commandCenter._energyAmount -= toTransfer;
                setEnergyAmount(energyAmount + toTransfer);
                commandCenter.method_5431();
            }
        }
    }
    
    /**
     * Walks the ramp forward from index 0 until it reaches the saved index, then either resumes
     * work directly or, when a sweep had finished cells, follows a path through them to the last
     * finished one and resumes the sweep there.
     */
    private void performResumingWorkState(class_3218 serverWorld) {
        // Depth and layer both derive from the index, and spiralPos rises by one per arrival, so
        // the stop test further down first holds when spiralPos equals savedSpiralPos.
        int savedSpiralDepth = getDepthForIndex(savedSpiralPos);
        int savedSpiralLayer = getLayerForIndex(savedSpiralPos);
        
        // Once the ramp walk reaches the saved depth, a route is planned from the swept cell
        // nearest the robot to the last finished one, which can skip the remaining ramp cells;
        // when the nearest cell is already the last finished one, no path is built and the walk
        // continues.
        if (currentPath == null && savedClearingActive && getSpiralDepth() >= savedSpiralDepth && savedClearingPos > savedSpiralPos + 1) {
            int lastCompletedPos = savedClearingPos - 1;
            int currentIndex = findClosestClearedIndex(savedSpiralPos, lastCompletedPos);
            if (currentIndex >= 0 && currentIndex != lastCompletedPos) {
                currentPath = findPath(currentIndex, lastCompletedPos, savedSpiralPos, lastCompletedPos);
                pathIndex = 0;
            }
        }
        
        // Reaching the last path cell restores the sweep exactly at savedClearingPos and
        // savedClearingDepth and returns to WORKING.
        if (currentPath != null && pathIndex < currentPath.size()) {
            int targetIndex = currentPath.get(pathIndex);
            class_2338 targetPos = getWorldPosForSpiralIndex(targetIndex, savedClearingDepth);
            
            if (isAtPosition(targetPos)) {
                pathIndex++;
                if (pathIndex >= currentPath.size()) {
                    currentPath = null;
                    pathIndex = 0;
                    clearingActive = true;
                    clearingPos = savedClearingPos;
                    clearingDepth = savedClearingDepth;
                    setRobotState(RobotState.WORKING);
                    currentTargetPos = null;
                }
            } else {
                moveTowardsTarget(targetPos);
            }
            return;
        }
        
        class_2338 targetPos = getCurrentSpiralWorldPos();
        
        if (isAtPosition(targetPos)) {
            // The robot is on the saved ramp cell; from here it either plans through the swept
            // cells or restores the saved flags.
            if (spiralPos >= savedSpiralPos && getSpiralDepth() >= savedSpiralDepth && getSpiralLayer() <= savedSpiralLayer) {
                spiralPos = savedSpiralPos;
                
                if (savedClearingActive && savedClearingPos > savedSpiralPos + 1) {
                    int lastCompletedPos = savedClearingPos - 1;
                    currentPath = findPath(spiralPos, lastCompletedPos, savedSpiralPos, lastCompletedPos);
                    pathIndex = 0;
                    
                    // findPath found no route through the swept cells, so the sweep resumes at
                    // once from the robot's current spot.
                    if (currentPath == null) {
                        clearingActive = true;
                        clearingPos = savedClearingPos;
                        clearingDepth = savedClearingDepth;
                        setRobotState(RobotState.WORKING);
                        currentTargetPos = null;
                    }
                } else {
                    // A pass whose first cell was not finished resumes at that cell.
                    clearingActive = savedClearingActive;
                    clearingPos = savedClearingPos;
                    clearingDepth = savedClearingDepth;
                    setRobotState(RobotState.WORKING);
                    currentTargetPos = null;
                }
                return;
            }
            
            spiralPos++;
            currentTargetPos = null;
        } else {
            moveTowardsTarget(targetPos);
        }
    }
    
    /**
     * Uses the sweep depth while sweeping, else the ramp depth of spiralPos.
     */
    private class_2338 getWorkAreaCenter(int localX, int localZ) {
        int depth = clearingActive ? clearingDepth : getSpiralDepth();
        return getWorkAreaCenter(localX, localZ, depth);
    }
    
    private class_2338 calculateTargetPosition(class_2338 currentCenter) {
        return currentCenter;
    }
    
    /**
     * Steers by yaw only: turns at most 3 degrees per tick towards the target and sets a forward
     * velocity of 0.15 only when the yaw error measured before this turn is under 10 degrees. Each
     * moving tick first mines one obstructing block and uses 1 energy. Height is ignored and the
     * vertical velocity is kept.
     */
    private void moveTowardsTarget(class_2338 target) {
        class_243 targetVec = class_243.method_24953(target);
        class_243 currentPos = this.method_19538();
        
        double dx = targetVec.field_1352 - currentPos.field_1352;
        double dz = targetVec.field_1350 - currentPos.field_1350;
        double distSq = dx * dx + dz * dz;
        
        // No more turning once we're close enough
        if (distSq < 0.5) {
            return;
        }
        
        // Yaw 0 faces +z and -90 faces +x: a target 1 block along +x gives atan2(-1, 0) = -90
        // degrees; the forward step below uses the same convention.
        float targetYaw = (float)(Math.atan2(-dx, dz) * (180 / Math.PI));
        
        // Wrapped into -180..180 so the turn takes the short way: target 170 from body -170 gives
        // 340, wrapped to -20.
        float yawDiff = targetYaw - this.field_6283;
        while (yawDiff > 180) yawDiff -= 360;
        while (yawDiff < -180) yawDiff += 360;
        
        // 3 degrees/tick max
        if (Math.abs(yawDiff) > MAX_TURN_SPEED) {
            this.field_6283 += Math.signum(yawDiff) * MAX_TURN_SPEED;
        } else {
            this.field_6283 = targetYaw;
        }
        
        while (this.field_6283 > 180) this.field_6283 -= 360;
        while (this.field_6283 < -180) this.field_6283 += 360;
        
        this.method_36456(this.field_6283);
        this.field_6241 = this.field_6283;
        
        // Sync yaw to clients
        this.field_6011.method_12778(TRACKED_BODY_YAW, this.field_6283);
        
        // Only move forward if pointing the right way
        if (Math.abs(yawDiff) < FACING_THRESHOLD) {
            // Break blocking blocks before moving
            if (method_37908() instanceof class_3218 serverWorld) {
                breakBlockingBlocks(serverWorld);
            }
            
            consumeEnergy(1);
            
            // Example: yaw -90 gives moveX = -sin(-90) * 0.15 = 0.15 and moveZ = 0.
            double moveX = -Math.sin(Math.toRadians(field_6283)) * MOVE_SPEED;
            double moveZ = Math.cos(Math.toRadians(field_6283)) * MOVE_SPEED;
            
            this.method_18800(moveX, this.method_18798().field_1351, moveZ);
        }
    }
    
    /**
     * Samples points 0.75 to 1.75 blocks ahead in 0.25 steps and up to 1.3 blocks to each side in
     * 0.1 steps, at three heights from the robot's feet, and advances mining on the first
     * obstructing block found; at most one block is handled per call.
     */
    private void breakBlockingBlocks(class_3218 serverWorld) {
        double forwardX = -Math.sin(Math.toRadians(field_6283));
        double forwardZ = Math.cos(Math.toRadians(field_6283));
        
        class_243 robotPos = this.method_19538();
        
        // Sweep the area in front
        for (double checkDist = 0.75; checkDist <= 1.75; checkDist += 0.25) {
            for (double offset = -1.3; offset <= 1.3; offset += 0.1) {
                double perpX = forwardZ * offset;
                double perpZ = -forwardX * offset;
                
                double checkX = robotPos.field_1352 + forwardX * checkDist + perpX;
                double checkZ = robotPos.field_1350 + forwardZ * checkDist + perpZ;
                
                for (int yOffset = 0; yOffset <= 2; yOffset++) {
                    // The added 0.2 lifts a robot that is within 0.2 below a block boundary onto
                    // the upper level, so y 63.85 samples from 64 upwards.
                    class_2338 checkPos = new class_2338(
                        (int) Math.floor(checkX),
                        (int) Math.floor(robotPos.field_1351 + 0.2f) + yOffset,
                        (int) Math.floor(checkZ)
                    );
                    
                    class_2680 state = serverWorld.method_8320(checkPos);
                    
                    // A sample counts when it is not air and either has no fluid or fails
                    // method_45474; scaffold lying at its cell's ramp depth is skipped so the
                    // robot does not dig out the ramp it walks on.
                    if ((state.method_26227().method_15769() || !state.method_45474()) && !state.method_26215()) {
                        if ((state.method_27852(F_TechRobots.SCAFFOLD_BLOCK) || state.method_27852(F_TechRobots.LAYERED_SCAFFOLD_BLOCK)) && isRampScaffold(checkPos)) {
                            continue;
                        }
                        
                        mineBlock(serverWorld, checkPos);
                        return;
                    }
                }
            }
        }
    }
    
    /**
     * For each of the 9 columns of the cell: mines the three blocks directly above the floor, then
     * handles the floor and, while sweeping, the block below it. Every position within
     * BLOCK_WORK_RANGE gets a mineBlock call, so several blocks progress together; at most one
     * scaffold is placed per call. Returns whether anything was mined or placed.
     */
    private boolean performOneWorkAction(class_3218 serverWorld, int localX, int localZ) {
        int depth = clearingActive ? clearingDepth : getSpiralDepth();
        class_243 robotPos = this.method_19538();
        
        double maxDistSq = BLOCK_WORK_RANGE * BLOCK_WORK_RANGE;
        
        boolean didWork = false;
        class_2338 scaffoldTarget = null;
        
        // Drops progress on blocks that turned to air or fell out of range before any new work
        // starts.
        cleanupStaleMining(serverWorld);
        
        for (int dx = 0; dx < 3; dx++) {
            for (int dz = 0; dz < 3; dz++) {
                // Example: cell (2, 5) covers scaled columns 6..8 by 15..17.
                int scaledX = localX * 3 + dx;
                int scaledZ = localZ * 3 + dz;
                
                // depth - dy is dy blocks above the floor, processed top-down from dy 3 to 1.
                for (int dy = 3; dy >= 1; dy--) {
                    class_2338 abovePos = getWorldPosForQuarryCoord(scaledX, depth - dy, scaledZ);
                    if (needsBreaking(serverWorld, abovePos)) {
                        double distSq = robotPos.method_1025(class_243.method_24953(abovePos));
                        if (distSq <= maxDistSq) {
                            mineBlock(serverWorld, abovePos);
                            didWork = true;
                        }
                    }
                }
                
                // While sweeping, depth + 1, one block below the floor, gets the same floor rules.
                for (int i = 0; i <= (clearingActive ? 1 : 0); i++) {
                    class_2338 floorPos = getWorldPosForQuarryCoord(scaledX, depth + i, scaledZ);
                    WorkAction floorAction = getFloorAction(serverWorld, floorPos);
                    if (floorAction != null) {
                        double distSq = robotPos.method_1025(class_243.method_24953(floorPos));
                        if (distSq <= maxDistSq) {
                            if (floorAction == WorkAction.BREAK) {
                                mineBlock(serverWorld, floorPos);
                                didWork = true;
                            } else if (floorAction == WorkAction.PLACE_SCAFFOLD) {
                                // Only the first eligible floor position is kept, and only while
                                // enough scaffold is carried: 4 while sweeping, else the cell's
                                // layer count from 4 down to 1.
                                if (scaffoldTarget == null) {
                                    // Example: spiralPos 6 has layer 4 - 6 % 4 = 2, so at least 2
                                    // scaffold items must be carried.
                                    int requiredScaffold = clearingActive ? 4 : getDepthAndLayerForIndex(spiralPos)[1];
                                    if (getTotalScaffoldCount() >= requiredScaffold) {
                                        scaffoldTarget = floorPos;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        
        if (scaffoldTarget != null) {
            int layersToPlace = clearingActive ? 4 : getDepthAndLayerForIndex(spiralPos)[1];
            class_2338 workAreaCenter = getWorkAreaCenter(localX, localZ);
            // Placement happens after the loops, so one scaffold block goes down per call at most.
            placeScaffold(serverWorld, scaffoldTarget, layersToPlace, workAreaCenter);
            didWork = true;
        }
        
        return didWork;
    }
    
    /**
     * Checks the same cell as performOneWorkAction but ignores range, so work beyond reach still
     * keeps the robot on this cell. The lower sweep level at depth + 1 is not checked here.
     */
    private boolean hasWorkRemaining(class_3218 serverWorld, int localX, int localZ) {
        int depth = clearingActive ? clearingDepth : getSpiralDepth();
        
        for (int dx = 0; dx < 3; dx++) {
            for (int dz = 0; dz < 3; dz++) {
                int scaledX = localX * 3 + dx;
                int scaledZ = localZ * 3 + dz;
                
                class_2338 floorPos = getWorldPosForQuarryCoord(scaledX, depth, scaledZ);
                if (getFloorAction(serverWorld, floorPos) != null) return true;
                
                for (int dy = 1; dy <= 3; dy++) {
                    class_2338 abovePos = getWorldPosForQuarryCoord(scaledX, depth - dy, scaledZ);
                    if (needsBreaking(serverWorld, abovePos)) return true;
                }
            }
        }
        return false;
    }
    
    /**
     * Decides what a floor position needs for the current target height: 4 while sweeping, else
     * the layer of spiralPos. null means leave the block as it is.
     */
    private WorkAction getFloorAction(class_3218 serverWorld, class_2338 pos) {
        class_2680 state = serverWorld.method_8320(pos);
        int targetLayers = clearingActive ? 4 : getDepthAndLayerForIndex(spiralPos)[1];
        
        // Air and states passing method_45474 get scaffold.
        if (state.method_26215()) return WorkAction.PLACE_SCAFFOLD;
        if (state.method_45474()) return WorkAction.PLACE_SCAFFOLD;
        
        // A layered multiblock stays only when its HEIGHT equals the target; example: target 2
        // with HEIGHT 3 gives BREAK, after which scaffold is placed again.
        if (state.method_27852(F_TechRobots.LAYERED_SCAFFOLD_BLOCK)) {
            int currentHeight = state.method_11654(LayeredScaffoldBlock.HEIGHT);
            if (currentHeight != targetLayers) return WorkAction.BREAK;
            return null;
        }
        
        if (state.method_27852(F_TechRobots.SCAFFOLD_BLOCK)) {
            // Full-height scaffold stays
            if (targetLayers == 4) return null;
            
            // Blank scaffold that will convert to a multi-block
            if (isPositionInPendingMultiblock(pos)) {
                return null;
            }
            
            return WorkAction.BREAK;
        }
        
        // A block that cannot be broken stays
        if (!needsBreaking(serverWorld, pos)) return null;
        
        // While clearing, solid blocks stay; anything else is broken
        if (targetLayers == 4 && clearingActive) {
            if (state.method_26216(serverWorld, pos)) return null;
            return WorkAction.BREAK;
        }
        
        return WorkAction.BREAK;
    }
    
    /**
     * True for a block that is not air, fails method_45474 and has a non-negative break time, with
     * the drill or with the tool-less formula.
     */
    private boolean needsBreaking(class_3218 serverWorld, class_2338 pos) {
        class_2680 state = serverWorld.method_8320(pos);
        
        if (state.method_26215() || state.method_45474()) return false;
        
        // A block mineBlock refuses (a negative break time) is left, so the cell can still finish.
        float hardness = state.method_26214(serverWorld, pos);
        class_1799 drill = getDrillStack();
        return (drill.method_7909() instanceof RoboticDrillItem drillItem
                ? drillItem.getBreakingTicks(state, hardness, drill) : getBreakingTicksWithoutTool(hardness)) >= 0;
    }
    
    private enum WorkAction {
        BREAK,
        PLACE_SCAFFOLD
    }
    
    // Spirals inward so we always build from the outside in
    private int[] getSpiralPosition(int index, int size) {
        // Maps an index to cell (x, z) in an odd-sized grid: rings are walked from the outermost
        // inwards, each with 4 * (ringSize - 1) cells, and the last index is the center. Example
        // for size 3: indices 0..7 visit (2,2), (2,1), (2,0), (1,0), (0,0), (0,1), (0,2), (1,2),
        // and 8 is (1,1).
        if (size % 2 == 0) {
            size = size - 1;
        }
        
        if (size < 1) {
            return null;
        }
        
        int totalCells = size * size;
        if (index < 0 || index >= totalCells) {
            return null;
        }
        
        int cellsCounted = 0;
        int ring = 0;
        
        // Skips each whole ring whose cells all lie before index; ring ends as the number of rings
        // skipped.
        for (int ringSize = size; ringSize > 1; ringSize -= 2) {
            int ringPerimeter = 4 * (ringSize - 1);
            if (cellsCounted + ringPerimeter > index) {
                break;
            }
            cellsCounted += ringPerimeter;
            ring++;
        }
        
        // Center cell
        int ringSize = size - 2 * ring;
        if (ringSize == 1) {
            int center = size / 2;
            return new int[]{center, center};
        }
        
        int posInRing = index - cellsCounted;
        
        int sideLength = ringSize - 1;
        int topLeft = ring;
        int bottomRight = size - 1 - ring;
        
        int x, z;
        
        // Walk the ring's four sides in turn
        if (posInRing < sideLength) {
            // Side one runs down the bottomRight column in z, side two back along the topLeft row
            // in x, side three up the topLeft column, and side four along the bottomRight row.
            x = bottomRight;
            z = bottomRight - posInRing;
        } else if (posInRing < sideLength * 2) {
            x = bottomRight - (posInRing - sideLength);
            z = topLeft;
        } else if (posInRing < sideLength * 3) {
            x = topLeft;
            z = topLeft + (posInRing - sideLength * 2);
        } else {
            x = topLeft + (posInRing - sideLength * 3);
            z = bottomRight;
        }
        
        return new int[]{x, z};
    }
    /**
     * Every 4 spiral indices share a depth, and within them the layer goes 4, 3, 2, 1. Example:
     * index 6 gives depth 1 and layer 2.
     */
    private int[] getDepthAndLayerForIndex(int index) {
        int depth = index / 4;
        int layer = 4 - (index % 4);
        return new int[]{depth, layer};
    }
    
    private int getDepthForIndex(int index) {
        return index / 4;
    }
    
    private int getLayerForIndex(int index) {
        return 4 - (index % 4);
    }
    
    private int getSpiralDepth() {
        return getDepthForIndex(spiralPos);
    }
    
    private int getSpiralLayer() {
        return getLayerForIndex(spiralPos);
    }
    
    /**
     * Returns the side length of the ring holding index, or 1 at the center or beyond. Example for
     * size 5: indices 0..15 give 5, 16..23 give 3 and 24 gives 1.
     */
    private int getCurrentRingSize(int index, int size) {
        if (size % 2 == 0) {
            size = size - 1;
        }
        
        if (size < 1) {
            return 0;
        }
        
        int cellsCounted = 0;
        
        for (int ringSize = size; ringSize > 1; ringSize -= 2) {
            int ringPerimeter = 4 * (ringSize - 1);
            if (cellsCounted + ringPerimeter > index) {
                return ringSize;
            }
            cellsCounted += ringPerimeter;
        }
        
        return 1;
    }
    
    // A* pathfinding over the cleared spiral cells
    private List<Integer> findPath(int startIndex, int targetIndex, int minClearedIndex, int maxClearedIndex) {
        // Searches only the cells with indices minClearedIndex..maxClearedIndex, joining cells
        // that touch in grid space orthogonally (cost 10) or diagonally (cost 14). Returns the
        // indices from start to target inclusive, a one-element list when they are equal, or null
        // when either end is outside the range or no route exists.
        if (startIndex == targetIndex) {
            return Collections.singletonList(startIndex);
        }
        
        // Two lookups between packed grid coordinates and spiral index, restricted to the allowed
        // range; a neighbour absent from gridToIndex cannot be entered.
        Map<Long, Integer> gridToIndex = new HashMap<>();
        Map<Integer, int[]> indexToGrid = new HashMap<>();
        
        for (int i = minClearedIndex; i <= maxClearedIndex; i++) {
            int[] coords = getSpiralPosition(i, quarrySize);
            if (coords != null) {
                gridToIndex.put(packCoords(coords[0], coords[1]), i);
                indexToGrid.put(i, coords);
            }
        }
        
        if (!indexToGrid.containsKey(startIndex) || !indexToGrid.containsKey(targetIndex)) {
            return null;
        }
        
        int[] targetCoords = indexToGrid.get(targetIndex);
        
        // A cell may sit in the queue several times; closedSet skips entries for cells already
        // expanded.
        PriorityQueue<PathNode> openSet = new PriorityQueue<>(Comparator.comparingInt(n -> n.fScore));
        Map<Integer, Integer> cameFrom = new HashMap<>();
        Map<Integer, Integer> gScore = new HashMap<>();
        
        gScore.put(startIndex, 0);
        openSet.add(new PathNode(startIndex, heuristic(indexToGrid.get(startIndex), targetCoords)));
        
        Set<Integer> closedSet = new HashSet<>();
        
        while (!openSet.isEmpty()) {
            PathNode current = openSet.poll();
            
            // The path is rebuilt backwards through cameFrom, each step inserted at the front, and
            // the start added last.
            if (current.index == targetIndex) {
                List<Integer> path = new ArrayList<>();
                int node = targetIndex;
                while (cameFrom.containsKey(node)) {
                    path.add(0, node);
                    node = cameFrom.get(node);
                }
                path.add(0, startIndex);
                return path;
            }
            
            if (closedSet.contains(current.index)) continue;
            closedSet.add(current.index);
            
            int[] currentCoords = indexToGrid.get(current.index);
            if (currentCoords == null) continue;
            
            // Check all 8 surrounding directions
            int[][] directions = {{0, 1}, {1, 0}, {0, -1}, {-1, 0}, {1, 1}, {1, -1}, {-1, 1}, {-1, -1}};
            
            for (int[] dir : directions) {
                int nx = currentCoords[0] + dir[0];
                int nz = currentCoords[1] + dir[1];
                
                long packedNeighbor = packCoords(nx, nz);
                Integer neighborIndex = gridToIndex.get(packedNeighbor);
                
                if (neighborIndex == null || closedSet.contains(neighborIndex)) continue;
                
                // Diagonals cost more
                int moveCost = (dir[0] != 0 && dir[1] != 0) ? 14 : 10;
                int tentativeG = gScore.getOrDefault(current.index, Integer.MAX_VALUE) + moveCost;
                
                if (tentativeG < gScore.getOrDefault(neighborIndex, Integer.MAX_VALUE)) {
                    cameFrom.put(neighborIndex, current.index);
                    gScore.put(neighborIndex, tentativeG);
                    int fScore = tentativeG + heuristic(indexToGrid.get(neighborIndex), targetCoords);
                    openSet.add(new PathNode(neighborIndex, fScore));
                }
            }
        }
        
        return null;
    }
    
    private static class PathNode {
        final int index;
        final int fScore;
        
        PathNode(int index, int fScore) {
            this.index = index;
            this.fScore = fScore;
        }
    }
    
    /**
     * Puts x in the high 32 bits and z in the low 32; masking z keeps a negative z from filling
     * the high bits. Example: (1, -1) packs to 0x00000001FFFFFFFF.
     */
    private long packCoords(int x, int z) {
        return ((long) x << 32) | (z & 0xFFFFFFFFL);
    }
    
    /**
     * Manhattan distance in cells times 10; example: from (0,0) to (2,3) gives 50.
     */
    private int heuristic(int[] from, int[] to) {
        return (Math.abs(from[0] - to[0]) + Math.abs(from[1] - to[1])) * 10;
    }
    
    /**
     * Returns the index in the range whose cell center at savedClearingDepth is nearest the robot
     * in 3D, or -1 when no index maps to a cell.
     */
    private int findClosestClearedIndex(int minClearedIndex, int maxClearedIndex) {
        class_243 robotPos = this.method_19538();
        int closestIndex = -1;
        double closestDistSq = Double.MAX_VALUE;
        
        for (int i = minClearedIndex; i <= maxClearedIndex; i++) {
            int[] coords = getSpiralPosition(i, quarrySize);
            if (coords == null) continue;
            
            class_2338 worldPos = getWorkAreaCenter(coords[0], coords[1], savedClearingDepth);
            double distSq = robotPos.method_1025(class_243.method_24953(worldPos));
            
            if (distSq < closestDistSq) {
                closestDistSq = distSq;
                closestIndex = i;
            }
        }
        
        return closestIndex;
    }
    
    /**
     * Falls back to homeLocation for an index off the grid.
     */
    private class_2338 getWorldPosForSpiralIndex(int index, int depth) {
        int[] gridCoords = getSpiralPosition(index, quarrySize);
        if (gridCoords == null) return homeLocation;
        return getWorkAreaCenter(gridCoords[0], gridCoords[1], depth);
    }
    
    /**
     * Center column of a cell: cell (x, z) maps to scaled (3x + 1, 3z + 1).
     */
    private class_2338 getWorkAreaCenter(int localX, int localZ, int depth) {
        int scaledX = localX * 3 + 1;
        int scaledZ = localZ * 3 + 1;
        return getWorldPosForQuarryCoord(scaledX, depth, scaledZ);
    }
    
    // qx, qz are in scaled grid space (3x original size)
    private class_2338 getWorldPosForQuarryCoord(int qx, int depth, int qz) {
        // Scaled coordinate (scaledSize - 1, scaledSize - 1) lies at quarryOrigin and lower
        // coordinates step back along rightDir and quarryDirection; depth lowers the position by
        // that many blocks. Example with quarrySize 21: scaledSize is 63, so qx 62 gives offset 0
        // and qx 0 gives -62.
        class_2350 rightDir = quarryDirection.method_10170();
        
        int scaledSize = quarrySize * 3;
        int xOffset = qx - (scaledSize - 1);
        int zOffset = qz - (scaledSize - 1);
        
        class_2338 pos = quarryOrigin
            .method_10079(rightDir, xOffset)
            .method_10079(quarryDirection, zOffset);
        
        return pos.method_10087(depth);
    }
    
    /**
     * Inverse of getWorldPosForQuarryCoord: solves the two-by-two system of horizontal offsets.
     * Example: right (1, 0) and forward (0, -1) give det -1, xOffset = dx and zOffset = -dz.
     * Returns null without an origin or for a zero determinant; depth is the origin's height minus
     * the position's.
     */
    private int[] getQuarryCoordForWorldPos(class_2338 worldPos) {
        if (quarryOrigin == null) return null;
        
        class_2350 rightDir = quarryDirection.method_10170();
        
        int dx = worldPos.method_10263() - quarryOrigin.method_10263();
        int dz = worldPos.method_10260() - quarryOrigin.method_10260();
        
        // Solve: dx = xOffset * right + zOffset * forward
        int rx = rightDir.method_10148();
        int rz = rightDir.method_10165();
        // Here fx and fz are the components of quarryDirection, not grid coordinates as in the
        // other methods.
        int fx = quarryDirection.method_10148();
        int fz = quarryDirection.method_10165();
        
        int det = rx * fz - rz * fx;
        if (det == 0) return null;
        
        int xOffset = (fz * dx - fx * dz) / det;
        int zOffset = (-rz * dx + rx * dz) / det;
        
        int scaledSize = quarrySize * 3;
        int quarryX = xOffset + (scaledSize - 1);
        int quarryZ = zOffset + (scaledSize - 1);
        int depth = quarryOrigin.method_10264() - worldPos.method_10264();
        
        return new int[]{quarryX, quarryZ, depth};
    }
    
    /**
     * Inverse of getSpiralPosition, returning -1 outside the grid. Example for size 3: (2, 0) lies
     * on side two at posInRing 2, so index 2; the center (1, 1) returns the number of ring cells,
     * 8.
     */
    private int getSpiralIndexForPosition(int x, int z, int size) {
        if (size % 2 == 0) {
            size = size - 1;
        }
        
        if (size < 1) {
            return -1;
        }
        
        if (x < 0 || x >= size || z < 0 || z >= size) {
            return -1;
        }
        
        if (size == 1) {
            return 0;
        }
        
        int center = size / 2;
        if (x == center && z == center) {
            int totalCells = 0;
            for (int ringSize = size; ringSize > 1; ringSize -= 2) {
                totalCells += 4 * (ringSize - 1);
            }
            return totalCells;
        }
        
        // The distance to the nearest edge picks the ring; cellsBefore then sums the cells of
        // every outer ring.
        int ringFromEdge = Math.min(Math.min(x, size - 1 - x), Math.min(z, size - 1 - z));
        int ringSize = size - 2 * ringFromEdge;
        
        int innerX = x - ringFromEdge;
        int innerZ = z - ringFromEdge;
        int innerSize = ringSize - 1;
        
        boolean onEdge = (innerX == 0 || innerX == innerSize || 
                         innerZ == 0 || innerZ == innerSize);
        
        if (!onEdge) return -1;
        
        int cellsBefore = 0;
        int currentRingSize = size;
        for (int r = 0; r < ringFromEdge; r++) {
            cellsBefore += 4 * (currentRingSize - 1);
            currentRingSize -= 2;
        }
        
        int sideLength = ringSize - 1;
        int posInRing;
        
        // Each branch inverts one side of the walk in getSpiralPosition.
        if (innerX == innerSize && innerZ > 0) {
            posInRing = innerSize - innerZ;
        } else if (innerZ == 0 && innerX > 0) {
            posInRing = sideLength + (innerSize - innerX);
        } else if (innerX == 0 && innerZ < innerSize) {
            posInRing = 2 * sideLength + innerZ;
        } else if (innerZ == innerSize && innerX < innerSize) {
            posInRing = 3 * sideLength + innerX;
        } else {
            posInRing = 0;
        }
        
        return cellsBefore + posInRing;
    }
    
    /**
     * A position is ramp when it lies on the grid at exactly its cell's ramp depth, index / 4.
     * Positions off the grid or outside every ring are not ramp; with no origin or a zero
     * determinant everything counts as ramp, so breakBlockingBlocks leaves scaffold alone then.
     */
    private boolean isRampScaffold(class_2338 worldPos) {
        if (quarryOrigin == null) return true;
        
        int[] quarryCoords = getQuarryCoordForWorldPos(worldPos);
        if (quarryCoords == null) return true;
        
        int qx = quarryCoords[0];
        int qz = quarryCoords[1];
        int depth = quarryCoords[2];
        
        int scaledSize = quarrySize * 3;
        if (qx < 0 || qx >= scaledSize || qz < 0 || qz >= scaledSize) {
            return false;
        }
        
        int localX = qx / 3;
        int localZ = qz / 3;
        
        int scaffoldSpiralIndex = getSpiralIndexForPosition(localX, localZ, quarrySize);
        if (scaffoldSpiralIndex < 0) return false;
        
        // Example: cell index 10 has depth 2, so only scaffold two blocks below the origin's
        // height in that cell counts as ramp.
        int expectedDepth = getDepthForIndex(scaffoldSpiralIndex);
        
        return depth == expectedDepth;
    }
    
    /**
     * Advances break progress by one per call. The first call for a position fixes totalTicks: a
     * negative value leaves the block and returns false, and 1 or less breaks it at once. True
     * means the block broke or made progress.
     */
    private boolean mineBlock(class_3218 serverWorld, class_2338 pos) {
        class_2680 state = serverWorld.method_8320(pos);
        
        if (state.method_26215()) {
            stopMiningBlock(serverWorld, pos);
            return false;
        }
        
        MiningState miningState = activeMining.get(pos);
        
        if (miningState == null) {
            float hardness = state.method_26214(serverWorld, pos);
            class_1799 drill = getDrillStack();
            
            int totalTicks;
            if (drill.method_7909() instanceof RoboticDrillItem drillItem) {
                totalTicks = drillItem.getBreakingTicks(state, hardness, drill);
            } else {
                totalTicks = getBreakingTicksWithoutTool(hardness);
            }
            
            // Unbreakable - skip it
            if (totalTicks < 0) {
                return false;
            }
            
            // Breaks instantly
            if (totalTicks <= 1) {
                completeMining(serverWorld, pos, state);
                return true;
            }
            
            miningState = new MiningState(totalTicks);
            activeMining.put(pos.method_10062(), miningState);
            setMining(true);
        }
        
        miningState.progress++;
        
        // Crack overlays are keyed by entity id plus position hash, so several blocks show
        // progress at once. Stage example: progress 7 of 20 gives 3.5, so stage 3; it is capped at
        // 9.
        int breakerId = this.method_5628() + pos.hashCode();
        int stage = (int) ((float) miningState.progress / miningState.totalTicks * 10.0f);
        stage = Math.min(stage, 9);
        serverWorld.method_8517(breakerId, pos, stage);
        
        // Adding the position hash staggers hit sounds, so blocks mined together do not all play
        // on the same tick.
        if ((miningState.progress + pos.hashCode()) % 4 == 0) {
            class_2498 soundType = state.method_26231();
            serverWorld.method_8396(
                null,
                pos,
                soundType.method_10596(),
                class_3419.field_15245,
                (soundType.method_10597() + 1.0F) / 8.0F,
                soundType.method_10599() * 0.5F
            );
        }
        
        if (miningState.progress >= miningState.totalTicks) {
            completeMining(serverWorld, pos, state);
            return true;
        }
        
        return true;
    }
    
    /**
     * Clears the overlay only for a tracked position; the mining flag is recomputed either way.
     */
    private void stopMiningBlock(class_3218 serverWorld, class_2338 pos) {
        if (activeMining.remove(pos) != null) {
            int breakerId = this.method_5628() + pos.hashCode();
            serverWorld.method_8517(breakerId, pos, -1);
        }
        setMining(!activeMining.isEmpty());
    }
    
    /**
     * Removes the overlay and tracking, collects drops, stores them with scaffold going to
     * scaffold slots before mined slots, spawns the rest at the block center, replaces the block
     * and wears the drill. Each completed block uses 1 energy.
     */
    private void completeMining(class_3218 serverWorld, class_2338 pos, class_2680 minedBlock) {
        consumeEnergy(1);
        
        int breakerId = this.method_5628() + pos.hashCode();
        serverWorld.method_8517(breakerId, pos, -1);
        activeMining.remove(pos);
        
        class_1799 drill = getDrillStack();
        
        boolean isMultiblockScaffold = minedBlock.method_27852(F_TechRobots.LAYERED_SCAFFOLD_BLOCK);
        List<class_1799> drops;
        
        if (isMultiblockScaffold) {
            // Layered scaffold drops come from LayeredScaffoldBlock, and this method does not
            // replace that block afterwards.
            drops = LayeredScaffoldBlock.breakMultiblockAndGetDrops(serverWorld, pos, minedBlock);
        } else {
            // Drops are rolled with the position, the drill as tool and any block entity at the
            // position as parameters.
            class_8567.class_8568 builder = new class_8567.class_8568(serverWorld)
                .method_51874(class_181.field_24424, class_243.method_24953(pos))
                .method_51874(class_181.field_1229, drill.method_7960() ? class_1799.field_8037 : drill)
                .method_51877(class_181.field_1228, serverWorld.method_8321(pos));
            
            drops = minedBlock.method_26189(builder);
        }
        
        for (class_1799 drop : drops) {
            int remainder;
            if (drop.method_31574(F_TechRobots.SCAFFOLD_BLOCK.method_8389())) {
                remainder = storeInScaffoldSlots(drop);
                if (remainder > 0) {
                    drop.method_7939(remainder);
                    remainder = storeInMinedSlots(drop);
                }
            } else {
                remainder = storeInMinedSlots(drop);
            }
            
            if (remainder > 0) {
                class_1799 toDrop = drop.method_7972();
                toDrop.method_7939(remainder);
                
                class_1542 itemEntity = new class_1542(
                    serverWorld,
                    pos.method_10263() + 0.5,
                    pos.method_10264() + 0.5,
                    pos.method_10260() + 0.5,
                    toDrop
                );
                serverWorld.method_8649(itemEntity);
            }
        }
        
        // Block break particles and sound
        serverWorld.method_20290(2001, pos, class_2248.method_9507(minedBlock));
        
        if (!isMultiblockScaffold) {
            // A block holding fluid is replaced by that fluid's own block state, otherwise by the
            // default state of class_2246.field_10124.
            if (!minedBlock.method_26227().method_15769()) {
                serverWorld.method_8652(pos, minedBlock.method_26227().method_15759(), 3);
            } else {
                serverWorld.method_8652(pos, class_2246.field_10124.method_9564(), 3);
            }
        }
        
        if (drill.method_7909() instanceof RoboticDrillItem drillItem) {
            // A false result empties the drill slot, which makes needsToReturnHome true on the
            // next working tick.
            boolean drillStillUsable = drillItem.damageAfterMining(drill);
            if (!drillStillUsable) {
                setDrillStack(class_1799.field_8037);
            }
        }
        
        setMining(!activeMining.isEmpty());
    }
    
    /**
     * Called when heading home so no crack overlays remain and mining restarts from zero on
     * return.
     */
    private void resetAllMiningState(class_3218 serverWorld) {
        for (class_2338 pos : activeMining.keySet()) {
            int breakerId = this.method_5628() + pos.hashCode();
            serverWorld.method_8517(breakerId, pos, -1);
        }
        activeMining.clear();
        setMining(false);
    }
    
    /**
     * Runs before each work pass; positions now air or beyond BLOCK_WORK_RANGE lose their progress
     * and overlay.
     */
    private void cleanupStaleMining(class_3218 serverWorld) {
        class_243 robotPos = this.method_19538();
        double maxDistSq = BLOCK_WORK_RANGE * BLOCK_WORK_RANGE;
        Iterator<Map.Entry<class_2338, MiningState>> iterator = activeMining.entrySet().iterator();
        
        while (iterator.hasNext()) {
            Map.Entry<class_2338, MiningState> entry = iterator.next();
            class_2338 pos = entry.getKey();
            
            boolean isAir = serverWorld.method_8320(pos).method_26215();
            boolean outOfRange = robotPos.method_1025(class_243.method_24953(pos)) > maxDistSq;
            
            if (isAir || outOfRange) {
                int breakerId = this.method_5628() + pos.hashCode();
                serverWorld.method_8517(breakerId, pos, -1);
                iterator.remove();
            }
        }
        
        setMining(!activeMining.isEmpty());
    }
    
    /**
     * Two passes over slots 0-23: first tops up stacks that method_31577 accepts as matching, then
     * fills empty slots with up to one max stack each. Returns the count that did not fit; the
     * argument stack is read, not changed.
     */
    private int storeInScaffoldSlots(class_1799 stack) {
        int remaining = stack.method_7947();
        
        for (int i = 0; i < PLACEMENT_SLOTS && remaining > 0; i++) {
            class_1799 slotStack = inventory.method_5438(i);
            if (class_1799.method_31577(slotStack, stack)) {
                int canAdd = Math.min(remaining, slotStack.method_7914() - slotStack.method_7947());
                if (canAdd > 0) {
                    slotStack.method_7933(canAdd);
                    remaining -= canAdd;
                }
            }
        }
        
        for (int i = 0; i < PLACEMENT_SLOTS && remaining > 0; i++) {
            class_1799 slotStack = inventory.method_5438(i);
            if (slotStack.method_7960()) {
                int toAdd = Math.min(remaining, stack.method_7914());
                class_1799 newStack = stack.method_7972();
                newStack.method_7939(toAdd);
                inventory.method_5447(i, newStack);
                remaining -= toAdd;
            }
        }
        
        return remaining;
    }
    
    /**
     * Same two passes over slots 24-95.
     */
    private int storeInMinedSlots(class_1799 stack) {
        int remaining = stack.method_7947();
        int startSlot = PLACEMENT_SLOTS;
        int endSlot = PLACEMENT_SLOTS + MINED_SLOTS;
        
        for (int i = startSlot; i < endSlot && remaining > 0; i++) {
            class_1799 slotStack = inventory.method_5438(i);
            if (class_1799.method_31577(slotStack, stack)) {
                int canAdd = Math.min(remaining, slotStack.method_7914() - slotStack.method_7947());
                if (canAdd > 0) {
                    slotStack.method_7933(canAdd);
                    remaining -= canAdd;
                }
            }
        }
        
        for (int i = startSlot; i < endSlot && remaining > 0; i++) {
            class_1799 slotStack = inventory.method_5438(i);
            if (slotStack.method_7960()) {
                int toAdd = Math.min(remaining, stack.method_7914());
                class_1799 newStack = stack.method_7972();
                newStack.method_7939(toAdd);
                inventory.method_5447(i, newStack);
                remaining -= toAdd;
            }
        }
        
        return remaining;
    }
    
    // Scaffold in the mined slots is moved over to the scaffold slots first
    private boolean needsToReturnHome() {
        // Moving scaffold first frees mined slots and lets scaffold picked up while mining count
        // towards the threshold below.
        transferScaffoldFromMinedSlots();
        
        if (areMinedSlotsNearlyFull()) {
            return true;
        }
        
        if (getDrillStack().method_7960()) {
            return true;
        }
        
        if (isDrillLowDurability()) {
            return true;
        }
        
        // 64 or fewer scaffold items counts as too few to continue.
        if (getTotalScaffoldCount() <= 64) {
            return true;
        }
        
        if (isEnergyLow()) {
            return true;
        }
        
        return false;
    }
    
    /**
     * Scaffold that does not fit stays in its mined slot with the leftover count.
     */
    private void transferScaffoldFromMinedSlots() {
        for (int minedSlot = PLACEMENT_SLOTS; minedSlot < PLACEMENT_SLOTS + MINED_SLOTS; minedSlot++) {
            class_1799 minedStack = inventory.method_5438(minedSlot);
            if (!minedStack.method_7960() && minedStack.method_31574(F_TechRobots.SCAFFOLD_BLOCK.method_8389())) {
                int remaining = storeInScaffoldSlots(minedStack);
                if (remaining == 0) {
                    inventory.method_5447(minedSlot, class_1799.field_8037);
                } else {
                    minedStack.method_7939(remaining);
                }
            }
        }
    }
    
    /**
     * Non-damageable drills never count as worn. Example: max 500 with damage 455 leaves 45, which
     * is worn.
     */
    private boolean isDrillLowDurability() {
        class_1799 drill = getDrillStack();
        if (drill.method_7960() || !drill.method_7963()) {
            return false;
        }
        
        int remainingDurability = drill.method_7936() - drill.method_7919();
        return remainingDurability <= LOW_DURABILITY_THRESHOLD;
    }
    
    /**
     * About 30 ticks per point of hardness, rounded up and at least 1: hardness 2 gives about 60.
     * Negative hardness returns -1, which callers treat as unbreakable; zero hardness breaks at
     * once.
     */
    private static int getBreakingTicksWithoutTool(float hardness) {
        if (hardness < 0) {
            return -1;
        }
        
        if (hardness == 0) {
            return 1;
        }
        
        float breakSpeed = (1.0f / hardness) / 30.0f;
        
        int ticks = (int) Math.ceil(1.0f / breakSpeed);
        return Math.max(1, ticks);
    }
    
    /**
     * Returns false as soon as a fourth empty mined slot is found, so three or fewer empty slots
     * count as nearly full.
     */
    private boolean areMinedSlotsNearlyFull() {
        int emptySlots = 0;
        for (int i = PLACEMENT_SLOTS; i < PLACEMENT_SLOTS + MINED_SLOTS; i++) {
            if (inventory.method_5438(i).method_7960()) {
                emptySlots++;
                if (emptySlots > 3) {
                    return false;
                }
            }
        }
        return true;
    }
    
    private boolean areMinedSlotsEmpty() {
        for (int i = PLACEMENT_SLOTS; i < PLACEMENT_SLOTS + MINED_SLOTS; i++) {
            if (!inventory.method_5438(i).method_7960()) {
                return false;
            }
        }
        return true;
    }
    
    private int getTotalScaffoldCount() {
        int count = 0;
        for (int i = 0; i < PLACEMENT_SLOTS; i++) {
            class_1799 stack = inventory.method_5438(i);
            if (stack.method_31574(F_TechRobots.SCAFFOLD_BLOCK.method_8389())) {
                count += stack.method_7947();
            }
        }
        return count;
    }
    
    /**
     * Any non-empty slot that is not scaffold counts as full; scaffold stacks must be at their max
     * count, and one empty slot makes this false.
     */
    private boolean areScaffoldSlotsFull() {
        for (int i = 0; i < PLACEMENT_SLOTS; i++) {
            class_1799 stack = inventory.method_5438(i);
            if (stack.method_7960()) {
                return false;
            }
            if (stack.method_31574(F_TechRobots.SCAFFOLD_BLOCK.method_8389())) {
                if (stack.method_7947() < stack.method_7914()) {
                    return false;
                }
            }
        }
        return true;
    }
    
    /**
     * Every condition must hold before leaving home; getWaitingReason reports drill, unloading,
     * scaffold and energy in that order.
     */
    private boolean readyToResume() {
        return areMinedSlotsEmpty() &&
               !getDrillStack().method_7960() &&
               !isDrillLowDurability() &&
               areScaffoldSlotsFull() &&
               isEnergyFull();
    }
    
    private boolean isAtPosition(class_2338 pos) {
        // Horizontal distance only; height is ignored
        class_243 flatPos = class_243.method_24953(pos);
        class_243 robotLevelPos = new class_243(flatPos.method_10216(), this.method_19538().method_10214(), flatPos.method_10215());
        double distSq = this.method_19538().method_1025(robotLevelPos);
        // 1.9 squared is about 1.38 blocks horizontally, measured from the block center of pos.
        return distSq < 1.9f;
    }
    
    /**
     * Off the grid this returns homeLocation; otherwise the current cell center at the ramp or
     * sweep depth, moved by method_10084.
     */
    private class_2338 getCurrentSpiralWorldPos() {
        int[] gridCoords = getSpiralPosition(spiralPos, quarrySize);
        if (gridCoords == null) return homeLocation;
        return getWorkAreaCenter(gridCoords[0], gridCoords[1]).method_10084();
    }
    
    /**
     * Uses one scaffold item from the first scaffold slot and places a plain scaffold block; the
     * cell center and height are queued so processPendingMultiblockConversions can merge the cell
     * later.
     */
    private void placeScaffold(class_3218 serverWorld, class_2338 pos, int height, class_2338 workAreaCenter) {
        if (getTotalScaffoldCount() < 1) return;
        
        for (int i = 0; i < PLACEMENT_SLOTS; i++) {
            class_1799 stack = inventory.method_5438(i);
            if (stack.method_31574(F_TechRobots.SCAFFOLD_BLOCK.method_8389())) {
                stack.method_7934(1);
                if (stack.method_7960()) {
                    inventory.method_5447(i, class_1799.field_8037);
                }
                break;
            }
        }
        
        class_2680 scaffoldState = F_TechRobots.SCAFFOLD_BLOCK.method_9564();
        serverWorld.method_8652(pos, scaffoldState, 3);
        
        pendingMultiblockCenters.add(workAreaCenter);
        pendingMultiblockHeight = height;
    }
    
    /**
     * Tries every queued center each call and removes those LayeredScaffoldBlock converts; true
     * makes performQuarryTick skip the rest of the tick.
     */
    private boolean processPendingMultiblockConversions(class_3218 serverWorld) {
        if (pendingMultiblockCenters.isEmpty()) {
            return false;
        }
        
        Iterator<class_2338> iterator = pendingMultiblockCenters.iterator();
        boolean didConvert = false;
        
        while (iterator.hasNext()) {
            class_2338 center = iterator.next();
            if (LayeredScaffoldBlock.canConvertToMultiblock(serverWorld, center)) {
                LayeredScaffoldBlock.convertToMultiblock(serverWorld, center, pendingMultiblockHeight);
                iterator.remove();
                didConvert = true;
            }
        }
        
        return didConvert;
    }
    
    /**
     * A floor position belongs to a pending cell when it lies in the 3x3 around a queued center at
     * the same height; getFloorAction keeps such scaffold until conversion.
     */
    private boolean isPositionInPendingMultiblock(class_2338 pos) {
        for (class_2338 center : pendingMultiblockCenters) {
            int dx = Math.abs(pos.method_10263() - center.method_10263());
            int dz = Math.abs(pos.method_10260() - center.method_10260());
            if (dx <= 1 && dz <= 1 && pos.method_10264() == center.method_10264()) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Two-stage scan. First the column above home is scanned up to worldTopY, and while it holds a
     * breakable block only those positions are queued. Once it is clear, every column of the
     * scaled grid is scanned, but only when the queue is empty; an empty result ends the clearing
     * phase.
     */
    private void calculateBlocksAboveQuarry(class_3218 serverWorld) {
        if (clearingPhaseComplete) return;
        if (quarryOrigin == null || homeLocation == null) return;
    
        if (!initialColumnCleared) {
            pendingClearingInstructions.clear();
            int worldTopY = serverWorld.method_31600();
            int baseY = homeLocation.method_10264();
            
            for (int y = baseY + 1; y < worldTopY; y++) {
                class_2338 checkPos = new class_2338(homeLocation.method_10263(), y, homeLocation.method_10260());
                class_2680 state = serverWorld.method_8320(checkPos);
                
                // Queued blocks are non-air, either free of fluid or failing method_45474, and
                // have non-negative hardness.
                if (!state.method_26215() && (state.method_26227().method_15769() || !state.method_45474()) && state.method_26214(serverWorld, checkPos) >= 0) {
                    pendingClearingInstructions.add(checkPos);
                }
            }
            
            if (!pendingClearingInstructions.isEmpty()) {
                clearingInstructionsCalculated = true;
                return;
            }
            
            initialColumnCleared = true;
        }
        
        // A filled queue is kept so bots can drain it; rescanning happens only after it empties.
        if (clearingInstructionsCalculated && !pendingClearingInstructions.isEmpty()) {
            return;
        }
        
        pendingClearingInstructions.clear();
        int scaledSize = quarrySize * 3;
        int worldTopY = serverWorld.method_31600();
        
        for (int x = 0; x < scaledSize; x++) {
            for (int z = 0; z < scaledSize; z++) {
                // Depth 0 gives the origin's height for every column, so each column is scanned
                // from one above it.
                class_2338 groundPos = getWorldPosForQuarryCoord(x, 0, z);
                int baseY = groundPos.method_10264();
                
                for (int y = baseY + 1; y < worldTopY; y++) {
                    class_2338 checkPos = new class_2338(groundPos.method_10263(), y, groundPos.method_10260());
                    class_2680 state = serverWorld.method_8320(checkPos);
                    
                    if (!state.method_26215() && (state.method_26227().method_15769() || !state.method_45474()) && state.method_26214(serverWorld, checkPos) >= 0) {
                        pendingClearingInstructions.add(checkPos);
                    }
                }
            }
        }
        
        clearingInstructionsCalculated = true;
        
        if (pendingClearingInstructions.isEmpty()) {
            clearingPhaseComplete = true;
        }
    }
    
    /**
     * Forces a rescan; trySpawnConstructionBots calls it when the queue runs dry.
     */
    private void recheckClearingInstructions(class_3218 serverWorld) {
        if (clearingPhaseComplete) return;
        if (quarryOrigin == null) return;
        
        clearingInstructionsCalculated = false;
        calculateBlocksAboveQuarry(serverWorld);
    }
    
    public boolean isClearingPhaseComplete() {
        // Client needs synced data, server just checks directly
        if (this.method_37908().method_8608()) {
            return this.field_6011.method_12789(TRACKED_CLEARING_PHASE_COMPLETE);
        }
        return clearingPhaseComplete;
    }
    
    /**
     * Candidates are queued positions with an air or method_45474 neighbour on any of the six
     * sides. Returns null on the client, for an empty queue or when no queued block is exposed;
     * the chosen position stays queued until removeClearingInstruction is called.
     */
    public class_2338 getNextClearingInstruction(class_2338 fromPos) {
        if (pendingClearingInstructions.isEmpty()) {
            return null;
        }
        
        if (!(method_37908() instanceof class_3218 serverWorld)) {
            return null;
        }
        
        // Highest exposed block first, nearest on ties
        class_2338 best = null;
        int bestY = Integer.MIN_VALUE;
        double bestDistSq = Double.MAX_VALUE;
        
        for (class_2338 pos : pendingClearingInstructions) {
            if (!isExposedToAir(serverWorld, pos)) {
                continue;
            }
            
            int y = pos.method_10264();
            double distSq = fromPos.method_10262(pos);
            
            if (y > bestY || (y == bestY && distSq < bestDistSq)) {
                best = pos;
                bestY = y;
                bestDistSq = distSq;
            }
        }
        
        return best;
    }
    
    private boolean isExposedToAir(class_3218 world, class_2338 pos) {
        for (class_2350 dir : class_2350.values()) {
            class_2338 neighbor = pos.method_10093(dir);
            if (world.method_8320(neighbor).method_26215() || world.method_8320(neighbor).method_45474()) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Removes one matching entry, compared with equals.
     */
    public void removeClearingInstruction(class_2338 pos) {
        pendingClearingInstructions.remove(pos);
    }
    
    /**
     * Prunes dead bots, then either dismisses bots when nothing is queued and clearing is
     * complete, or spawns bots up to ten while energy lasts. Each new bot costs
     * MinerConstructionBotEntity.getMaxEnergy() of this robot's energy and starts with exactly
     * that amount.
     */
    private void trySpawnConstructionBots(class_3218 serverWorld) {
        constructionBotUuids.removeIf(botUuid -> {
            MinerConstructionBotEntity candidateBot = getConstructionBot(serverWorld, botUuid);
            return candidateBot == null || !candidateBot.method_5805();
        });
        
        if (pendingClearingInstructions.isEmpty()) {
            if (!clearingPhaseComplete) {
                recheckClearingInstructions(serverWorld);
            }
            
            // Only bots within 4 blocks (squared distance under 16) are removed here, so the
            // others are removed on later ticks once they are close.
            if (pendingClearingInstructions.isEmpty() && clearingPhaseComplete) {
                // Iterates a copy so entries can be removed from the list inside the loop.
                for (UUID uuid : new ArrayList<>(constructionBotUuids)) {
                    MinerConstructionBotEntity bot = getConstructionBot(serverWorld, uuid);
                    if (bot != null && bot.method_5805()) {
                        double distSq = bot.method_5858(this);
                        
                        if (distSq < 16.0) {
                            serverWorld.method_14199(
                                class_2398.field_11204,
                                bot.method_23317(), bot.method_23318() + 0.5, bot.method_23321(),
                                10, 0.3, 0.3, 0.3, 0.05
                            );
                            
                            bot.method_31472();
                            constructionBotUuids.remove(uuid);
                        }
                    }
                }
            }
            
            return;
        }
        
        long botEnergyCost = MinerConstructionBotEntity.getMaxEnergy();
        
        while (constructionBotUuids.size() < MAX_CONSTRUCTION_BOTS && !pendingClearingInstructions.isEmpty()) {
            if (energyAmount < botEnergyCost) {
                break;
            }
            
            MinerConstructionBotEntity bot = F_TechRobots.MINER_CONSTRUCTION_BOT_ENTITY.method_5883(serverWorld);
            if (bot == null) {
                break;
            }
            
            consumeEnergy(botEnergyCost);
            bot.setEnergyAmount(botEnergyCost);
            
            class_2338 spawnPos = this.method_24515().method_10084();
            // Spawns within 0.25 blocks of the center of the block at method_10084 of the robot's
            // block position, with a random yaw.
            bot.method_5808(
                spawnPos.method_10263() + 0.5 + this.field_5974.method_43058() * 0.5 - 0.25,
                spawnPos.method_10264() + 0.5,
                spawnPos.method_10260() + 0.5 + this.field_5974.method_43058() * 0.5 - 0.25,
                this.field_5974.method_43057() * 360.0f,
                0.0f
            );
            
            bot.setParentMinerUuid(this.method_5667());
            serverWorld.method_8649(bot);
            
            constructionBotUuids.add(bot.method_5667());
            
            serverWorld.method_14199(
                class_2398.field_11204,
                spawnPos.method_10263() + 0.5, spawnPos.method_10264() + 0.5, spawnPos.method_10260() + 0.5,
                10, 0.3, 0.3, 0.3, 0.05
            );
        }
    }
    
    private MinerConstructionBotEntity getConstructionBot(class_3218 serverWorld, UUID uuid) {
        return (MinerConstructionBotEntity) serverWorld.method_14190(uuid);
    }
    
    /**
     * Removes every listed bot that is still alive and empties the list; called from method_5650.
     */
    private void killAllConstructionBots(class_3218 serverWorld) {
        for (UUID uuid : constructionBotUuids) {
            MinerConstructionBotEntity bot = getConstructionBot(serverWorld, uuid);
            if (bot != null && bot.method_5805()) {
                bot.method_31472();
            }
        }
        constructionBotUuids.clear();
    }
    
    /**
     * size is in blocks and becomes an odd cell count: 64 gives 21 cells, 60 gives 20 and then 19,
     * and anything below 9 gives 1. Resets spiral, sweep and clearing-phase progress, drops the
     * origin so it is derived again, and turns the body to the direction's method_10144 value plus
     * 180.
     */
    public void setQuarryConfig(class_2350 direction, int size) {
        this.quarryDirection = direction;
        
        int cellsPerSide = size / 3;
        this.quarrySize = cellsPerSide % 2 == 0 ? cellsPerSide - 1 : cellsPerSide;
        if (quarrySize < 1) quarrySize = 1;
        
        this.quarryOrigin = null;
        this.spiralPos = 0;
        this.clearingActive = false;
        this.clearingPos = 0;
        this.clearingDepth = 0;
        this.pendingClearingStart = false;
        this.currentTargetPos = null;
        this.quarryComplete = false;
        
        float yaw = direction.method_10144() + 180f;
        this.method_36456(yaw);
        this.field_6283 = yaw;
        this.field_6241 = yaw;
        
        // Sync the initial facing to clients
        this.field_6011.method_12778(TRACKED_BODY_YAW, yaw);
        
        this.clearingInstructionsCalculated = false;
        this.clearingPhaseComplete = false;
        this.initialColumnCleared = false;
        this.pendingClearingInstructions.clear();
    }
    
    /**
     * Also sets the synced flag that isQuarryStarted reads on both sides.
     */
    public void setQuarryStarted(boolean started) {
        this.quarryStarted = started;
        this.field_6011.method_12778(QUARRY_STARTED, started);
    }
    
    public boolean isQuarryStarted() {
        return this.field_6011.method_12789(QUARRY_STARTED);
    }
    
    public class_1277 getInventory() {
        return inventory;
    }

    /**
     * The drill lives in the last slot, index 96.
     */
    public class_1799 getDrillStack() {
        return inventory.method_5438(TOTAL_SLOTS - 1);
    }

    public void setDrillStack(class_1799 stack) {
        inventory.method_5447(TOTAL_SLOTS - 1, stack);
    }

    /**
     * The client returns the synced int, the server the stored long.
     */
    public long getEnergyAmount() {
        if (this.method_37908().method_8608()) {
            return this.field_6011.method_12789(TRACKED_ENERGY);
        }
        return energyAmount;
    }

    /**
     * Clamps to 0..MAX_ENERGY and syncs; example: 1,200,000 stores 1,000,000.
     */
    public void setEnergyAmount(long amount) {
        this.energyAmount = Math.max(0, Math.min(amount, MAX_ENERGY));
        this.field_6011.method_12778(TRACKED_ENERGY, (int) this.energyAmount);
    }

    /**
     * All or nothing: with less than amount stored nothing is taken and false is returned.
     */
    public boolean consumeEnergy(long amount) {
        if (energyAmount >= amount) {
            setEnergyAmount(energyAmount - amount);
            return true;
        }
        return false;
    }

    public boolean isEnergyLow() {
        return energyAmount < LOW_ENERGY_THRESHOLD;
    }

    public boolean isEnergyFull() {
        return energyAmount >= MAX_ENERGY;
    }

    public long getMaxEnergy() {
        return MAX_ENERGY;
    }

    public void setHomeLocation(class_2338 pos) {
        this.homeLocation = pos;
    }

    public class_2338 getHomeLocation() {
        return homeLocation;
    }
    
    public boolean isMining() {
        return this.field_6011.method_12789(IS_MINING);
    }
    
    private void setMining(boolean mining) {
        this.field_6011.method_12778(IS_MINING, mining);
    }
    
    /**
     * Exponential easing: each call covers 15% of the remaining gap, so from 0 towards 10 it gives
     * 1.5, then 2.775.
     */
    public float getSmoothedPitch(float targetPitch) {
        smoothedPitch += (targetPitch - smoothedPitch) * PITCH_INTERPOLATION_SPEED;
        return smoothedPitch;
    }
    
    public float getCurrentSmoothedPitch() {
        return smoothedPitch;
    }
    
    /**
     * Wraps the difference so easing turns the short way round; with speed 1.0 the result is the
     * target wrapped into -180..180, e.g. target 190 from 0 gives -170.
     */
    public float getSmoothedBodyYaw(float targetYaw) {
        float diff = targetYaw - smoothedBodyYaw;
        while (diff > 180) diff -= 360;
        while (diff < -180) diff += 360;
        
        smoothedBodyYaw += diff * YAW_INTERPOLATION_SPEED;
        
        while (smoothedBodyYaw > 180) smoothedBodyYaw -= 360;
        while (smoothedBodyYaw < -180) smoothedBodyYaw += 360;
        
        return smoothedBodyYaw;
    }
    
    public float getCurrentSmoothedBodyYaw() {
        return smoothedBodyYaw;
    }
    
    // Body yaw as synced from the server
    public float getTrackedBodyYaw() {
        return this.field_6011.method_12789(TRACKED_BODY_YAW);
    }
    
    /**
     * Decodes the synced ordinal, falling back to WORKING for an index outside the enum.
     */
    public RobotState getRobotState() {
        int index = this.field_6011.method_12789(ROBOT_STATE_INDEX);
        RobotState[] states = RobotState.values();
        if (index >= 0 && index < states.length) {
            return states[index];
        }
        return RobotState.WORKING;
    }
    
    private void setRobotState(RobotState state) {
        this.robotState = state;
        this.field_6011.method_12778(ROBOT_STATE_INDEX, state.ordinal());
    }
    
    /**
     * Checks start, clearing phase, completion, then state, each through getters that read synced
     * data on the client.
     */
    public String getStatusText() {
        if (!isQuarryStarted()) {
            return "Waiting for Start";
        }
        
        if (!isClearingPhaseComplete()) {
            return "Preparing Area";
        }
        
        if (isQuarryComplete()) {
            return "Quarry Complete";
        }
        
        return switch (getRobotState()) {
            case RETURNING_HOME -> "Returning Home";
            case WAITING_AT_HOME -> getWaitingReason();
            case RESUMING_WORK -> "Resuming Work";
            case WORKING -> isClearingActive() ? "Clearing Layer" : "Building Ramp";
        };
    }
    
    /**
     * Like getStatusText but adds the queue size and bot count while preparing; those two come
     * straight from the fields, not from synced data.
     */
    public String getDetailedStatusText() {
        if (!isQuarryStarted()) {
            return "Waiting for Start";
        }
        
        if (!isClearingPhaseComplete()) {
            int remaining = pendingClearingInstructions.size();
            int botCount = constructionBotUuids.size();
            return "Preparing Area (" + remaining + " blocks, " + botCount + " bots)";
        }
        
        if (isQuarryComplete()) {
            return "Quarry Complete";
        }
        
        return switch (getRobotState()) {
            case RETURNING_HOME -> "Returning Home";
            case WAITING_AT_HOME -> getWaitingReason();
            case RESUMING_WORK -> "Resuming Work";
            case WORKING -> isClearingActive() ? "Clearing Layer" : "Building Ramp";
        };
    }
    
    public boolean isQuarryComplete() {
        // Client needs synced data
        if (this.method_37908().method_8608()) {
            return this.field_6011.method_12789(TRACKED_QUARRY_COMPLETE);
        }
        return quarryComplete;
    }
    
    public boolean isClearingActive() {
        if (this.method_37908().method_8608()) {
            return this.field_6011.method_12789(TRACKED_CLEARING_ACTIVE);
        }
        return clearingActive;
    }
    
    /**
     * The first unmet condition wins: drill, unloading, scaffold, then energy.
     */
    private String getWaitingReason() {
        if (getDrillStack().method_7960()) {
            return "Waiting: Need Drill";
        }
        if (!areMinedSlotsEmpty()) {
            return "Waiting: Unload Items";
        }
        if (!areScaffoldSlotsFull()) {
            return "Waiting: Need Scaffold";
        }
        if (!isEnergyFull()) {
            return "Waiting: Charging";
        }
        return "Waiting";
    }
    
    /**
     * Percent of spiral cells passed: quarrySize 21 has 441 cells, so spiralPos 100 gives 22.
     */
    public int getProgressPercent() {
        if (quarryComplete) {
            return 100;
        }
        
        int totalPositions = quarrySize * quarrySize;
        if (totalPositions <= 0) return 0;
        
        return Math.min(100, (spiralPos * 100) / totalPositions);
    }

    /**
     * Opens the menu only on the server and only for a server player; in every other case
     * field_5812 is returned.
     */
    @Override
    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        if (!method_37908().field_9236) {
            if (player instanceof class_3222 serverPlayer) {
                player.method_17355(this);
                return class_1269.field_21466;
            }
        }
        return class_1269.field_5812;
    }

    @Override
    public void writeScreenOpeningData(class_3222 player, class_2540 buf) {
        // Writes only the entity id, so the reading side reads exactly one int.
        buf.writeInt(this.method_5628());
    }

    @Override
    public class_2561 method_5476() {
        return class_2561.method_43471("entity.f_tech_robots.miner_robot");
    }

    @Nullable
    @Override
    public class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player) {
        // The handler gets the live inventory and the entity id.
        return new MinerRobotScreenHandler(syncId, playerInventory, inventory, this.method_5628());
    }

    /**
     * On the server this removes all bots, releases the last chunk ticket and deletes this robot's
     * saved chunk entry before the superclass removal runs.
     */
    @Override
    public void method_5650(class_1297.class_5529 reason) {
        if (reason == class_1297.class_5529.field_26999) {
            new Exception("Stack trace for DISCARDED removal").printStackTrace();
        }
        
        if (method_37908() instanceof class_3218 serverWorld) {
            killAllConstructionBots(serverWorld);
            
            if (lastChunkPos != null) {
                serverWorld.method_14178().method_17300(
                    F_TechRobots.ROBOT_CHUNK_TICKET_TYPE, 
                    lastChunkPos, 
                    3, 
                    this.field_6021
                );

                StateSaverAndLoader fTechRobotsState = serverWorld.method_17983()
                    .method_17924(StateSaverAndLoader::createFromNbt, StateSaverAndLoader::new, "f_tech_robots");
                fTechRobotsState.robotChunkPoses.removeIf(x -> x.uuid.equals(this.field_6021));
                fTechRobotsState.method_80();
            }
        }
        super.method_5650(reason);
    }

    /**
     * Saves the inventory slot by slot with empty slots left out, home and origin only when set,
     * progress and sweep fields, the state by name, the saved snapshot, clearing flags, bot ids
     * and queued positions as indexed keys with a Count.
     */
    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        // Age is stored under its own key and restored in method_5749.
        nbt.method_10569("Age", this.field_6012);
        nbt.method_10544("Energy", this.energyAmount);

        class_2487 inventoryNbt = new class_2487();
        for (int i = 0; i < inventory.method_5439(); i++) {
            if (!inventory.method_5438(i).method_7960()) {
                inventoryNbt.method_10566("Slot" + i, inventory.method_5438(i).method_7953(new class_2487()));
            }
        }
        nbt.method_10566("Inventory", inventoryNbt);

        if (homeLocation != null) {
            nbt.method_10569("HomeX", homeLocation.method_10263());
            nbt.method_10569("HomeY", homeLocation.method_10264());
            nbt.method_10569("HomeZ", homeLocation.method_10260());
        }

        nbt.method_10582("QuarryDirection", quarryDirection.method_10151());
        nbt.method_10569("QuarrySize", quarrySize);
        
        if (quarryOrigin != null) {
            nbt.method_10569("QuarryOriginX", quarryOrigin.method_10263());
            nbt.method_10569("QuarryOriginY", quarryOrigin.method_10264());
            nbt.method_10569("QuarryOriginZ", quarryOrigin.method_10260());
        }
        
        nbt.method_10569("SpiralPos", spiralPos);
        nbt.method_10556("QuarryComplete", quarryComplete);
        nbt.method_10556("QuarryStarted", quarryStarted);
        nbt.method_10556("ClearingActive", clearingActive);
        nbt.method_10569("ClearingPos", clearingPos);
        nbt.method_10569("ClearingDepth", clearingDepth);
        nbt.method_10556("PendingClearingStart", pendingClearingStart);
        nbt.method_10582("RobotState", robotState.name());
        nbt.method_10569("SavedSpiralPos", savedSpiralPos);
        nbt.method_10556("SavedClearingActive", savedClearingActive);
        nbt.method_10569("SavedClearingPos", savedClearingPos);
        nbt.method_10569("SavedClearingDepth", savedClearingDepth);
        
        nbt.method_10556("ClearingInstructionsCalculated", clearingInstructionsCalculated);
        nbt.method_10556("ClearingPhaseComplete", clearingPhaseComplete);
        nbt.method_10556("InitialColumnCleared", initialColumnCleared);
        
        class_2487 botsNbt = new class_2487();
        botsNbt.method_10569("Count", constructionBotUuids.size());
        for (int i = 0; i < constructionBotUuids.size(); i++) {
            botsNbt.method_25927("Bot" + i, constructionBotUuids.get(i));
        }
        nbt.method_10566("ConstructionBots", botsNbt);
        
        class_2487 instructionsNbt = new class_2487();
        instructionsNbt.method_10569("Count", pendingClearingInstructions.size());
        for (int i = 0; i < pendingClearingInstructions.size(); i++) {
            class_2338 pos = pendingClearingInstructions.get(i);
            instructionsNbt.method_10569("X" + i, pos.method_10263());
            instructionsNbt.method_10569("Y" + i, pos.method_10264());
            instructionsNbt.method_10569("Z" + i, pos.method_10260());
        }
        nbt.method_10566("PendingClearingInstructions", instructionsNbt);
    }

    /**
     * Reads the same keys; energy, the started flag and the state go through their setters so the
     * synced data matches after loading.
     */
    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        this.field_6012 = nbt.method_10550("Age");
        setEnergyAmount(nbt.method_10537("Energy"));

        // Slots absent from the compound keep their current contents.
        if (nbt.method_10545("Inventory")) {
            class_2487 inventoryNbt = nbt.method_10562("Inventory");
            for (int i = 0; i < inventory.method_5439(); i++) {
                if (inventoryNbt.method_10545("Slot" + i)) {
                    inventory.method_5447(i, class_1799.method_7915(inventoryNbt.method_10562("Slot" + i)));
                }
            }
        }

        if (nbt.method_10545("HomeX")) {
            homeLocation = new class_2338(nbt.method_10550("HomeX"), nbt.method_10550("HomeY"), nbt.method_10550("HomeZ"));
        }

        if (nbt.method_10545("QuarryDirection")) {
            class_2350 dir = class_2350.method_10168(nbt.method_10558("QuarryDirection"));
            // The saved direction is used only if it parses and its axis passes method_10179;
            // otherwise the current value stays.
            if (dir != null && dir.method_10166().method_10179()) {
                quarryDirection = dir;
            }
        }
        if (nbt.method_10545("QuarrySize")) {
            quarrySize = nbt.method_10550("QuarrySize");
        }
        
        if (nbt.method_10545("QuarryOriginX")) {
            quarryOrigin = new class_2338(
                nbt.method_10550("QuarryOriginX"),
                nbt.method_10550("QuarryOriginY"),
                nbt.method_10550("QuarryOriginZ")
            );
        }
        
        spiralPos = nbt.method_10550("SpiralPos");
        quarryComplete = nbt.method_10577("QuarryComplete");
        setQuarryStarted(nbt.method_10577("QuarryStarted"));
        clearingActive = nbt.method_10577("ClearingActive");
        clearingPos = nbt.method_10550("ClearingPos");
        clearingDepth = nbt.method_10550("ClearingDepth");
        pendingClearingStart = nbt.method_10577("PendingClearingStart");
        
        if (nbt.method_10545("RobotState")) {
            try {
                setRobotState(RobotState.valueOf(nbt.method_10558("RobotState")));
            } catch (IllegalArgumentException e) {
                setRobotState(RobotState.WORKING);
            }
        }
        savedSpiralPos = nbt.method_10550("SavedSpiralPos");
        savedClearingActive = nbt.method_10577("SavedClearingActive");
        savedClearingPos = nbt.method_10550("SavedClearingPos");
        savedClearingDepth = nbt.method_10550("SavedClearingDepth");
        
        clearingInstructionsCalculated = nbt.method_10577("ClearingInstructionsCalculated");
        clearingPhaseComplete = nbt.method_10577("ClearingPhaseComplete");
        initialColumnCleared = nbt.method_10577("InitialColumnCleared");
        
        constructionBotUuids.clear();
        if (nbt.method_10545("ConstructionBots")) {
            class_2487 botsNbt = nbt.method_10562("ConstructionBots");
            int count = botsNbt.method_10550("Count");
            for (int i = 0; i < count; i++) {
                if (botsNbt.method_10545("Bot" + i)) {
                    constructionBotUuids.add(botsNbt.method_25926("Bot" + i));
                }
            }
        }
        
        pendingClearingInstructions.clear();
        if (nbt.method_10545("PendingClearingInstructions")) {
            class_2487 instructionsNbt = nbt.method_10562("PendingClearingInstructions");
            int count = instructionsNbt.method_10550("Count");
            for (int i = 0; i < count; i++) {
                if (instructionsNbt.method_10545("X" + i)) {
                    pendingClearingInstructions.add(new class_2338(
                        instructionsNbt.method_10550("X" + i),
                        instructionsNbt.method_10550("Y" + i),
                        instructionsNbt.method_10550("Z" + i)
                    ));
                }
            }
        }
        
        // Cleared so the cell target is computed afresh on the next working tick.
        currentTargetPos = null;
    }

    /**
     * Registers defaults for every tracked key the getters read; all start false or zero.
     */
    @Override
    protected void method_5693() {
        super.method_5693();
        this.field_6011.method_12784(IS_MINING, false);
        this.field_6011.method_12784(ROBOT_STATE_INDEX, 0);
        this.field_6011.method_12784(QUARRY_STARTED, false);
        this.field_6011.method_12784(TRACKED_ENERGY, 0);
        this.field_6011.method_12784(TRACKED_CLEARING_PHASE_COMPLETE, false);
        this.field_6011.method_12784(TRACKED_QUARRY_COMPLETE, false);
        this.field_6011.method_12784(TRACKED_CLEARING_ACTIVE, false);
        this.field_6011.method_12784(TRACKED_BODY_YAW, 0f);
    }

    @Override
    public boolean method_5822() {
        return false;
    }

    @Override
    protected int method_23329(float fallDistance, float damageMultiplier) {
        return 0;
    }

    @Override
    protected void method_23328() {
    }

    @Override
    public boolean method_5675() {
        return false;
    }

    @Override
    public boolean method_6094() {
        return true;
    }

    @Override
    public boolean method_5753() {
        return true;
    }

    @Override
    public boolean method_5810() {
        return false;
    }

    @Override
    public void method_5697(class_1297 entity) {

    }
}

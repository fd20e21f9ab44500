/*
 * Holds the command center's inventory and quarry settings, and keeps one miner robot entity
 * linked to it by UUID. Each server tick, serverTickExtra first registers a chunk ticket and
 * records the position in the saved f_tech_robots state. It then spawns a robot when none is
 * linked, or, once the grace period has run out, drops a link whose robot is missing or dead so
 * that the next tick spawns a replacement. The setters push direction, size and start flag to the
 * live robot, takeScaffoldBlocks hands out scaffold from slots 1-8 and depositMinedItems fills
 * slots 9-17. Robot status reaches the client only through the update data built in method_16887.
 */
package uk.co.pelnonia.ftech_robots.minerCommandCenter;

import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

import org.jetbrains.annotations.Nullable;

import uk.co.pelnonia.f_tech.drills.RoboticDrillItem;
import uk.co.pelnonia.f_tech.machines.abstract_machine.AbstractMachineBlockEntity;
import uk.co.pelnonia.ftech_robots.F_TechRobots;
import uk.co.pelnonia.ftech_robots.StateSaverAndLoader;
import uk.co.pelnonia.ftech_robots.minerRobot.MinerRobotEntity;

public class MinerCommandCenterBlockEntity extends AbstractMachineBlockEntity {
    /**
     * Slots 0-8 go to the base class as inputs and 9-17 as outputs; the constants below split the
     * inputs into one drill slot and eight scaffold slots.
     */
    private static final int[] INPUT_SLOTS = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8};
    private static final int[] OUTPUT_SLOTS = new int[]{9, 10, 11, 12, 13, 14, 15, 16, 17};

    public static final int DRILL_SLOT = 0;
    public static final int SCAFFOLD_SLOT_START = 1;
    public static final int SCAFFOLD_SLOT_END = 8;
    public static final int OUTPUT_SLOT_START = 9;
    public static final int OUTPUT_SLOT_END = 17;

    /**
     * Only ever holds a horizontal direction, because both setters and method_11014 reject
     * anything else.
     */
    private class_2350 quarryDirection = class_2350.field_11043;
    /**
     * Kept within 32..4096 by every setter and by method_11014.
     */
    private int quarrySize = 64;
    /**
     * One-way flag: startQuarry sets it, and in this class only method_11014 can set it back from
     * saved data.
     */
    private boolean quarryStarted = false;
    /**
     * A null value means the next server tick spawns a new robot. It is saved to NBT so the link
     * survives a reload.
     */
    private UUID robotUuid = null;
    /**
     * Not saved, so after every load the first tick adds the chunk ticket again and checks the
     * saved position list again.
     */
    private boolean needToStartChunkLoading = true;
    // Ticks to wait before treating a missing robot as gone
    private int loadRobotGracePeriod = 200;
    // Cached robot status for UI display
    private String robotStatus = "";
    /**
     * These three are filled only by method_11014 when it finds the Robot* keys, which
     * method_16887 writes for client sync and method_11007 never writes; on the server they keep
     * their defaults.
     */
    private int robotProgress = 0;
    private boolean robotQuarryComplete = false;

    public MinerCommandCenterBlockEntity(class_2338 pos, class_2680 state) {
        super(
                F_TechRobots.MINER_COMMAND_CENTER.getBlockEntity(),
                pos, state,
                INPUT_SLOTS,
                OUTPUT_SLOTS,
                1_000_000,
                1000,
                0,
                false
        );
    }

    @Override
    public int getMaxProcessProgress() {
        return 0;
    }

    @Override
    public boolean method_5492(int slot, class_1799 stack, @Nullable class_2350 dir) {
        // The base check runs first, and only stacks it accepts reach the per-slot rules. Example:
        // a drill offered to slot 3 fails the scaffold test, while any stack the base accepts for
        // slots 9-17 passes here.
        if (!super.method_5492(slot, stack, dir)) {
            return false;
        }
        // Slot 0 = Drill
        if (slot == DRILL_SLOT) {
            return stack.method_7909() instanceof RoboticDrillItem;
        }
        // Slots 1-8 = Scaffold
        if (slot >= SCAFFOLD_SLOT_START && slot <= SCAFFOLD_SLOT_END) {
            return stack.method_31574(F_TechRobots.SCAFFOLD_BLOCK.method_8389());
        }
        return true;
    }

    @Override
    public void serverTickExtra() {
        // Adds a level-3 ticket on the controller's own chunk, keyed by its position;
        // removeChunkTicket must use the same type, chunk, level and position for the removal to
        // match.
        if (needToStartChunkLoading) {
            assert field_11863 != null;

            ((class_3218) field_11863).method_14178().method_17297(
                    F_TechRobots.COMMAND_CENTER_TICKET_TYPE,
                    new class_1923(this.field_11867),
                    3,
                    this.field_11867
            );

            StateSaverAndLoader state = ((class_3218) field_11863).method_17983()
                    .method_17924(StateSaverAndLoader::createFromNbt, StateSaverAndLoader::new, "f_tech_robots");
            // Positions match at distance 0, so a position already listed, for example after a
            // reload, is not added twice; method_80 marks the state for saving only when an entry
            // was added.
            if (state.controllerBlockPoses.stream().noneMatch(x -> x.method_19455(this.field_11867) == 0)) {
                state.controllerBlockPoses.add(this.field_11867);
                state.method_80();
            }

            needToStartChunkLoading = false;
        }

        // Decrement grace period counter
        if (loadRobotGracePeriod > 0) {
            // Counts down one per tick from 200 after each creation or load.
            loadRobotGracePeriod--;
        }

        assert field_11863 != null;

        // Check if robot exists - spawn if not
        if (robotUuid == null) {
            // Spawning may fail; robotUuid then stays null and the next tick tries again.
            spawnRobot();
        } else if (robotUuid != null && loadRobotGracePeriod <= 0) {
            // Reached only after the grace period. Until then a linked robot is neither checked
            // nor refreshed, which gives its chunk time to load.
            MinerRobotEntity robot = getRobot();
            // getRobot also returns null for a robot that is simply not loaded, so after the grace
            // period an unloaded robot is treated as gone.
            if (robot == null || !robot.method_5805()) {
                // Robot missing or dead - clear UUID so a fresh one is spawned
                robotUuid = null;
                method_5431();
            } else {
                // Periodically notify the block changed so clients get updated data
                if (field_11863.method_8510() % 20 == 0) {
                    // World time modulo 20 gives one update every 20 ticks. Flag 2 sends the
                    // update to clients, and the packet carries the data built by method_16887.
                    field_11863.method_8413(field_11867, field_11863.method_8320(field_11867),
                            field_11863.method_8320(field_11867), 2);
                }
            }
        }
    }

    private void spawnRobot() {
        assert field_11863 != null;

        MinerRobotEntity robot = F_TechRobots.MINER_ROBOT_ENTITY.method_5883(field_11863);
        if (robot == null) {
            return;
        }

        class_2338 spawnPos = field_11867.method_10084(); // Block above controller

        // The robot is centred on the block above the controller: a controller at (10, 64, -3)
        // puts it at (10.5, 65, -2.5).
        robot.method_5808(spawnPos.method_10263() + 0.5, spawnPos.method_10264(),
                spawnPos.method_10260() + 0.5, 0, 0);

        // The current settings are copied in before the robot joins the world, so it starts with
        // the controller's config.
        robot.setHomeLocation(field_11867);
        robot.setQuarryConfig(quarryDirection, quarrySize);
        robot.setQuarryStarted(quarryStarted);

        field_11863.method_8649(robot);
        // The UUID is stored only after the spawn call, and the block entity is marked dirty so
        // the link is saved.
        robotUuid = robot.method_5667();

        // Trigger block update
        method_5431();
        field_11863.method_8413(field_11867, field_11863.method_8320(field_11867),
                field_11863.method_8320(field_11867), 2);
    }

    @Nullable
    public MinerRobotEntity getRobot() {
        // Works only on the server. It returns null on the client, when no robot is linked, or
        // when no entity with that UUID is loaded.
        if (robotUuid == null || field_11863 == null || field_11863.method_8608()) {
            return null;
        }

        class_3218 serverWorld = (class_3218) field_11863;
        return (MinerRobotEntity) serverWorld.method_14190(robotUuid);
    }

    public void killRobot() {
        if (field_11863 == null || field_11863.method_8608()) {
            return;
        }

        MinerRobotEntity robot = getRobot();
        if (robot != null) {
            robot.method_5650(class_1297.class_5529.field_26998);
        }
        // Cleared even when the robot was not found, so the link is dropped in every server-side
        // case.
        robotUuid = null;
    }

    /**
     * Mirrors the setup in serverTickExtra: it removes the ticket with identical arguments and
     * deletes this position from the saved list.
     */
    public void removeChunkTicket() {
        if (field_11863 == null || field_11863.method_8608()) {
            return;
        }

        ((class_3218) field_11863).method_14178().method_17300(
                F_TechRobots.COMMAND_CENTER_TICKET_TYPE,
                new class_1923(this.field_11867),
                3,
                this.field_11867
        );
        StateSaverAndLoader state = ((class_3218) field_11863).method_17983()
                .method_17924(StateSaverAndLoader::createFromNbt, StateSaverAndLoader::new, "f_tech_robots");
        // Removes every saved entry at this exact position.
        state.controllerBlockPoses.removeIf(x -> x.method_19455(field_11867) == 0);
        state.method_80();
    }

    public class_2350 getQuarryDirection() {
        return quarryDirection;
    }

    public void setQuarryDirection(class_2350 direction) {
        // Only horizontal directions are accepted; anything else is ignored without marking dirty.
        // Unlike setQuarryConfig, this setter does not check quarryStarted.
        if (direction.method_10166().method_10179()) {
            this.quarryDirection = direction;
            this.method_5431();

            MinerRobotEntity robot = getRobot();
            if (robot != null) {
                robot.setQuarryConfig(quarryDirection, quarrySize);
            }
        }
    }

    public int getQuarrySize() {
        return quarrySize;
    }

    public void setQuarrySize(int size) {
        // Clamp example: 10 becomes 32, 5000 becomes 4096, and 100 stays 100.
        this.quarrySize = Math.max(32, Math.min(4096, size)); // Min 32x32, Max 4096x4096
        this.method_5431();

        MinerRobotEntity robot = getRobot();
        if (robot != null) {
            robot.setQuarryConfig(quarryDirection, quarrySize);
        }
    }

    /**
     * Batch set direction and size
     * Only works if quarry hasn't been started yet
     */
    public void setQuarryConfig(class_2350 direction, int size) {
        if (quarryStarted) {
            return; // Can't change config after quarry started
        }

        // A vertical direction is ignored, but the size below is still applied and the robot is
        // still updated.
        if (direction.method_10166().method_10179()) {
            this.quarryDirection = direction;
        }
        this.quarrySize = Math.max(32, Math.min(4096, size)); // Min 32x32, Max 4096x4096
        this.method_5431();

        MinerRobotEntity robot = getRobot();
        if (robot != null) {
            robot.setQuarryConfig(quarryDirection, quarrySize);
        }

        // Trigger block update for client sync
        if (field_11863 != null && !field_11863.method_8608()) {
            // Sent only on the server; clients pick up the new values from the update packet.
            field_11863.method_8413(field_11867, field_11863.method_8320(field_11867),
                    field_11863.method_8320(field_11867), 2);
        }
    }

    public boolean isQuarryStarted() {
        return quarryStarted;
    }

    public void startQuarry() {
        if (quarryStarted) {
            return;
        }

        // Nothing in this method undoes the start; the robot receives the flag now if it is
        // loaded, or at its next spawn through spawnRobot.
        quarryStarted = true;
        this.method_5431();

        MinerRobotEntity robot = getRobot();
        if (robot != null) {
            robot.setQuarryStarted(true);
        }

        // Trigger block update for client sync
        if (field_11863 != null && !field_11863.method_8608()) {
            field_11863.method_8413(field_11867, field_11863.method_8320(field_11867),
                    field_11863.method_8320(field_11867), 2);
        }
    }

    // Scaffold block management
    public class_1799 takeScaffoldBlocks(int maxCount) {
        // Takes from the first scaffold stack only, so the result can be smaller than maxCount
        // even when later slots hold more. Example: slot 1 holds 5 and slot 2 holds 64, so
        // maxCount 16 returns 5 and empties slot 1.
        for (int slot = SCAFFOLD_SLOT_START; slot <= SCAFFOLD_SLOT_END; slot++) {
            class_1799 stack = _inventory.get(slot);
            if (!stack.method_7960() && stack.method_7909() == F_TechRobots.SCAFFOLD_ITEM) {
                int toTake = Math.min(maxCount, stack.method_7947());
                class_1799 taken = stack.method_7972();
                taken.method_7939(toTake);
                stack.method_7934(toTake);
                if (stack.method_7960()) {
                    _inventory.set(slot, class_1799.field_8037);
                }
                this.method_5431();
                return taken;
            }
        }
        // Returned when no scaffold slot holds the item.
        return class_1799.field_8037;
    }

    // Deposit mined items - walks the output slots in order, placing into the first empty slot or merging into matching stacks
    public class_1799 depositMinedItems(class_1799 stack) {
        if (stack.method_7960()) {
            return stack;
        }

        // This is the caller's own stack, not a copy, so merges below shrink the stack passed in.
        class_1799 remaining = stack;

        for (int slot = OUTPUT_SLOT_START; slot <= OUTPUT_SLOT_END; slot++) {
            class_1799 existing = _inventory.get(slot);

            // An empty slot takes everything left, so a matching stack placed after the first
            // empty slot is never topped up. Example: slot 9 holds 60 of an item with a max of 64
            // and slot 10 is empty; depositing 10 adds 4 to slot 9 and puts the other 6 in slot
            // 10.
            if (existing.method_7960()) {
                // Empty slot - place here
                _inventory.set(slot, remaining.method_7972());
                this.method_5431();
                return class_1799.field_8037;
            }

            // Try to combine with existing stack
            if (class_1799.method_31577(existing, remaining)) {
                int space = existing.method_7914() - existing.method_7947();
                int toDeposit = Math.min(space, remaining.method_7947());
                if (toDeposit > 0) {
                    existing.method_7933(toDeposit);
                    remaining.method_7934(toDeposit);
                    this.method_5431();
                    if (remaining.method_7960()) {
                        return class_1799.field_8037;
                    }
                }
            }
        }

        // Non-empty only when every output slot is full or holds a different item.
        return remaining;
    }

    @Override
    public void method_11007(class_2487 nbt) {
        super.method_11007(nbt);
        // The direction is stored by name. The robot status fields are never saved here, only sent
        // in method_16887.
        nbt.method_10582("QuarryDirection", quarryDirection.method_10151());
        nbt.method_10569("QuarrySize", quarrySize);
        nbt.method_10556("QuarryStarted", quarryStarted);
        if (robotUuid != null) {
            nbt.method_25927("RobotUuid", robotUuid);
        }
    }

    @Override
    public void method_11014(class_2487 nbt) {
        super.method_11014(nbt);
        if (nbt.method_10545("QuarryDirection")) {
            // A name that does not parse, or one that names a vertical direction, keeps the
            // current direction.
            class_2350 dir = class_2350.method_10168(nbt.method_10558("QuarryDirection"));
            if (dir != null && dir.method_10166().method_10179()) {
                this.quarryDirection = dir;
            }
        }
        if (nbt.method_10545("QuarrySize")) {
            this.quarrySize = Math.max(32, Math.min(4096, nbt.method_10550("QuarrySize")));
        }
        if (nbt.method_10545("QuarryStarted")) {
            this.quarryStarted = nbt.method_10577("QuarryStarted");
        }
        if (nbt.method_10545("RobotUuid")) {
            this.robotUuid = nbt.method_25926("RobotUuid");
        }
        // Present only in the sync data from method_16887. Each key is read only if it exists, so
        // a missing key keeps the previous value.
        if (nbt.method_10545("RobotStatus")) {
            this.robotStatus = nbt.method_10558("RobotStatus");
        }
        if (nbt.method_10545("RobotProgress")) {
            this.robotProgress = nbt.method_10550("RobotProgress");
        }
        if (nbt.method_10545("RobotQuarryComplete")) {
            this.robotQuarryComplete = nbt.method_10577("RobotQuarryComplete");
        }
    }

    // Getters for UI
    public String getRobotStatus() {
        return robotStatus;
    }

    public int getRobotProgress() {
        return robotProgress;
    }

    public boolean isRobotQuarryComplete() {
        return robotQuarryComplete;
    }

    @Override
    public class_2487 method_16887() {
        class_2487 nbtCompound = super.method_16887();
        nbtCompound.method_10582("QuarryDirection", quarryDirection.method_10151());
        nbtCompound.method_10569("QuarrySize", quarrySize);
        nbtCompound.method_10556("QuarryStarted", quarryStarted);

        // Sync robot status for UI display
        MinerRobotEntity robot = getRobot();
        // Status keys are added only when the robot is loaded on the server; otherwise the client
        // keeps its last values.
        if (robot != null) {
            nbtCompound.method_10582("RobotStatus", robot.getDetailedStatusText());
            nbtCompound.method_10569("RobotProgress", robot.getProgressPercent());
            nbtCompound.method_10556("RobotQuarryComplete", robot.isQuarryComplete());
        }

        return nbtCompound;
    }

    @Nullable
    @Override
    public class_2596<class_2602> method_38235() {
        // The update packet carries the compound built by method_16887.
        return class_2622.method_38585(this);
    }

    @Nullable
    @Override
    public class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player) {
        // The menu receives this block entity and the base class's property delegate.
        return new MinerCommandCenterScreenHandler(syncId, playerInventory, this, _propertyDelegate);
    }
}

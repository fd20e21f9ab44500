/*
 * Server and client container for the miner robot. Both sides build the same slot list in a fixed
 * order: 24 scaffold, 72 mined-item and 1 drill robot slot, then 27 player main and 9 hotbar
 * slots. On the client the entity id is read from the open packet. The robot's inventory is then
 * resolved from the player's world, with a blank inventory used if the entity is not found.
 * Shift-click moves depend on that order: robot slots come first and player slots after them. The
 * stored id is what MinerRobotScreen uses to find the robot again.
 */
package uk.co.pelnonia.ftech_robots.minerRobot;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2540;

import uk.co.pelnonia.f_tech.drills.RoboticDrillItem;
import uk.co.pelnonia.ftech_robots.F_TechRobots;

public class MinerRobotScreenHandler extends class_1703 {

    private final class_1263 inventory;
    private final int entityId;

    public MinerRobotScreenHandler(int syncId, class_1661 playerInventory, class_2540 buf) {
        // Reads the entity id written by the opener; this chains through the private constructor,
        // which resolves the inventory.
        this(syncId, playerInventory, buf.readInt());
    }

    private MinerRobotScreenHandler(int syncId, class_1661 playerInventory, int entityId) {
        this(syncId, playerInventory, getInventoryFromEntityId(playerInventory, entityId), entityId);
    }

    public MinerRobotScreenHandler(int syncId, class_1661 playerInventory, class_1263 inventory, int entityId) {
        super(F_TechRobots.MINER_ROBOT_SCREEN_HANDLER, syncId);
        this.inventory = inventory;
        this.entityId = entityId;

        // Runs method_17359 against TOTAL_SLOTS before any slot is added, then notifies the
        // inventory of the opening player.
        method_17359(inventory, MinerRobotEntity.TOTAL_SLOTS);
        inventory.method_5435(playerInventory.field_7546);

        // Scaffold slots (0-23)
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 8; col++) {
                // Scaffold slots are numbered row-major in rows of 8, so row 2, col 3 is 2 * 8 + 3
                // = 19.
                int slotIndex = row * 8 + col;
                this.method_7621(new class_1735(inventory, slotIndex, 8 + col * 18, 18 + row * 18));
            }
        }

        // Mined item slots (24-95)
        for (int row = 0; row < 8; row++) {
            for (int col = 0; col < 9; col++) {
                // Rows of 9 offset by 24: row 7, col 8 gives 24 + 63 + 8 = 95, the last mined-item
                // slot.
                int slotIndex = 24 + row * 9 + col;
                this.method_7621(new class_1735(inventory, slotIndex, 8 + col * 18, 80 + row * 18));
            }
        }

        // Drill slot (96)
        this.method_7621(new class_1735(inventory, 96, 152, 18) {
            @Override
            public boolean method_7680(class_1799 stack) {
                return stack.method_7909() instanceof RoboticDrillItem;
            }
        });

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Player indices 9 to 35 are the main inventory rows; the hotbar indices 0 to 8
                // are added after them.
                this.method_7621(new class_1735(playerInventory, col + row * 9 + 9, 8 + col * 18, 232 + row * 18));
            }
        }

        for (int col = 0; col < 9; col++) {
            this.method_7621(new class_1735(playerInventory, col, 8 + col * 18, 290));
        }
    }

    private static class_1263 getInventoryFromEntityId(class_1661 playerInventory, int entityId) {
        class_1297 entity = playerInventory.field_7546.method_37908().method_8469(entityId);
        if (entity instanceof MinerRobotEntity robot) {
            return robot.getInventory();
        }
        // A fresh inventory of TOTAL_SLOTS stands in when the id does not resolve to a robot, so
        // the slot indices above still exist.
        return new class_1277(MinerRobotEntity.TOTAL_SLOTS);
    }

    @Override
    public class_1799 method_7601(class_1657 player, int slotIndex) {
        class_1799 itemStack = class_1799.field_8037;
        // Each return of class_1799.field_8037 below means nothing moved.
        class_1735 slot = this.field_7761.get(slotIndex);

        if (slot != null && slot.method_7681()) {
            class_1799 slotStack = slot.method_7677();
            itemStack = slotStack.method_7972();

            int robotSlotCount = MinerRobotEntity.TOTAL_SLOTS;
            int playerInventoryStart = robotSlotCount;
            // Player slots are taken to start right after TOTAL_SLOTS robot slots. That holds only
            // while TOTAL_SLOTS equals the 97 robot slots added above; the range then spans 36
            // slots.
            int playerInventoryEnd = playerInventoryStart + 36;

            if (slotIndex < robotSlotCount) {
                // From a robot slot, the stack goes anywhere in the player slots; this call passes
                // true, unlike the other two.
                if (!this.method_7616(slotStack, playerInventoryStart, playerInventoryEnd, true)) {
                    return class_1799.field_8037;
                }
            } else {
                // From a player slot, drills go only to slot 96. Everything else goes only to the
                // scaffold slots 0 to 23, never into the mined-item area.
                if (slotStack.method_7909() instanceof RoboticDrillItem) {
                    int drillSlotIndex = 96;
                    if (!this.method_7616(slotStack, drillSlotIndex, drillSlotIndex + 1, false)) {
                        return class_1799.field_8037;
                    }
                } else {
                    if (!this.method_7616(slotStack, 0, 24, false)) {
                        return class_1799.field_8037;
                    }
                }
            }

            // An emptied source slot is set to the empty stack; otherwise it is only marked
            // changed.
            if (slotStack.method_7960()) {
                slot.method_48931(class_1799.field_8037);
            } else {
                slot.method_7668();
            }
        }

        return itemStack;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        // Whether the screen stays open is decided entirely by the robot's inventory.
        return this.inventory.method_5443(player);
    }

    @Override
    public void method_7595(class_1657 player) {
        super.method_7595(player);
        // The inventory gets a closing call for the player after the base close logic has run.
        this.inventory.method_5432(player);
    }

    public int getEntityId() {
        return this.entityId;
    }
}

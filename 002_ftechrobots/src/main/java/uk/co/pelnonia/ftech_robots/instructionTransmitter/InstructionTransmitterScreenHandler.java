/*
 * Backs the transmitter screen with four slot ranges: slot 0 takes one uuid-tagged build
 * instructions item, slot 1 accepts nothing placed in it, slots 2 to 28 are the main inventory and
 * 29 to 37 the hotbar. It blocks clicks and swaps that would move the held transmitter. On close,
 * on the server, it saves both slots into the transmitter's tag, or hands them to the player if
 * the hand no longer holds a transmitter.
 */
package uk.co.pelnonia.ftech_robots.instructionTransmitter;

import net.minecraft.class_1268;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2540;

import uk.co.pelnonia.ftech_robots.F_TechRobots;
import uk.co.pelnonia.ftech_robots.buildInstructions.AbstractBuildInstructionsItem;

public class InstructionTransmitterScreenHandler extends class_1703 {
    private final class_1277 inventory;
    private final class_1268 hand;
    private final int lockedSlot;

    public InstructionTransmitterScreenHandler(int syncId, class_1661 playerInventory, class_2540 buf) {
        // Client path: an empty two-slot inventory and the hand read from the buffer written by
        // the item's writeScreenOpeningData.
        this(syncId, playerInventory, new class_1277(2), buf.method_10818(class_1268.class));
    }

    public InstructionTransmitterScreenHandler(int syncId, class_1661 playerInventory, class_1277 inventory, class_1268 hand) {
        super(F_TechRobots.TRANSMITTER_SCREEN_HANDLER, syncId);
        this.inventory = inventory;
        this.hand = hand;
        method_17359(inventory, 2);
        inventory.method_5435(playerInventory.field_7546);

        method_7621(new class_1735(inventory, 0, 27, 37) {
            @Override
            public boolean method_7680(class_1799 stack) {
                // Requires an AbstractBuildInstructionsItem that already has an instructions_uuid
                // key, and method_7675 caps the slot at one item.
                return stack.method_7909() instanceof AbstractBuildInstructionsItem && stack.method_7948().method_10545("instructions_uuid");
            }
            @Override
            public int method_7675() {
                return 1;
            }
        });

        method_7621(new class_1735(inventory, 1, 135, 37) {
            @Override
            public boolean method_7680(class_1799 stack) {
                // Rejects every stack offered to it, so its contents come only from the saved tag.
                return false;
            }
        });

        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                method_7621(new class_1735(playerInventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }

        for (int col = 0; col < 9; ++col) {
            method_7621(new class_1735(playerInventory, col, 8 + col * 18, 142));
        }

        // Hotbar slots start at index 29; the held transmitter's slot must not be clicked
        if (hand == class_1268.field_5808) {
            // For example, a field_7545 of 4 gives 33, the fifth hotbar slot.
            this.lockedSlot = 29 + playerInventory.field_7545;
        } else {
            // Any other hand leaves no slot locked, since -1 never matches a slot index; only the
            // button 40 swap is then blocked.
            this.lockedSlot = -1;
        }
    }

    @Override
    public void method_7593(int slotIndex, int button, class_1713 actionType, class_1657 player) {
        // Ignores every kind of click on the held transmitter, and swaps with its hotbar key or
        // the off-hand key (button 40), so it cannot be moved while its tag is being edited.
        if (slotIndex == this.lockedSlot || (actionType == class_1713.field_7791
                && (hand == class_1268.field_5808 ? button + 29 == this.lockedSlot : button == 40))) {
            return;
        }
        super.method_7593(slotIndex, button, actionType, player);
    }

    @Override
    public class_1799 method_7601(class_1657 player, int slotIndex) {
        // Returns a copy of what the slot held before moving, or the empty stack if nothing moved.
        class_1799 newStack = class_1799.field_8037;
        class_1735 slot = this.field_7761.get(slotIndex);
        if (slot != null && slot.method_7681()) {
            class_1799 slotStack = slot.method_7677();
            newStack = slotStack.method_7972();
            // Slots 0 and 1 move into the player's slots 2 to 37 (end 38 exclusive), starting from
            // the last; player slots move only into slot 0 (range 0 to 1), never into the output
            // slot.
            if (slotIndex < 2) {
                if (!this.method_7616(slotStack, 2, 38, true)) {
                    return class_1799.field_8037;
                }
            } else {
                if (!this.method_7616(slotStack, 0, 1, false)) {
                    return class_1799.field_8037;
                }
            }
            // An emptied source slot is set to the empty stack; a partly moved one gets
            // method_7668 instead.
            if (slotStack.method_7960()) {
                slot.method_48931(class_1799.field_8037);
            } else {
                slot.method_7668();
            }
        }
        return newStack;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        // Returns true for every player, whatever their position.
        return true;
    }

    @Override
    public void method_7595(class_1657 player) {
        // Server-side only, so the client's empty copy never writes the tag.
        super.method_7595(player);
        if (!player.method_37908().method_8608()) {
            class_1799 transmitterStack = player.method_5998(this.hand);
            // By close the hand may no longer hold a transmitter; then the slot items go to
            // player.method_7328 instead of being saved.
            if (transmitterStack.method_7909() instanceof InstructionTransmitterItem) {
                class_2487 nbt = transmitterStack.method_7948();
                if (!inventory.method_5438(0).method_7960()) {
                    // An empty slot removes its key, so a cleared slot stays cleared on the next
                    // open.
                    nbt.method_10566("input_item", inventory.method_5438(0).method_7953(new class_2487()));
                } else {
                    nbt.method_10551("input_item");
                }
                if (!inventory.method_5438(1).method_7960()) {
                    nbt.method_10566("output_item", inventory.method_5438(1).method_7953(new class_2487()));
                } else {
                    nbt.method_10551("output_item");
                }
            } else {
                if (!inventory.method_5438(0).method_7960()) {
                    player.method_7328(inventory.method_5438(0), false);
                }
                if (!inventory.method_5438(1).method_7960()) {
                    player.method_7328(inventory.method_5438(1), false);
                }
            }
        }
        // Runs on both sides, after any saving above.
        inventory.method_5432(player);
    }

    public class_1268 getHand() {
        return hand;
    }

    public class_1277 getInventory() {
        return inventory;
    }
}

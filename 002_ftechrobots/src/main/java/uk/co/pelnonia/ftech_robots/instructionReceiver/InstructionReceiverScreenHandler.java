/*
 * Builds the receiver's menu either from a buffer or from a live entity and delegate. The buffer
 * path looks up the block entity at the position the buffer holds in the player's world and pairs
 * it with a fresh class_3919 sized by getPropertyDelegateSize. Either way, once the parent has set
 * up its slots, index 0 is swapped for a slot that admits only blank printable instructions.
 */
package uk.co.pelnonia.ftech_robots.instructionReceiver;

import net.minecraft.class_1661;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2540;
import net.minecraft.class_2586;
import net.minecraft.class_3913;
import net.minecraft.class_3919;

import uk.co.pelnonia.f_tech.machines.abstract_machine.AbstractMachineBlockEntity;
import uk.co.pelnonia.f_tech.machines.abstract_machine.AbstractMachineScreenHandler;
import uk.co.pelnonia.ftech_robots.F_TechRobots;
import uk.co.pelnonia.ftech_robots.buildInstructions.PrintableBuildInstructionsItem;

public class InstructionReceiverScreenHandler extends AbstractMachineScreenHandler {

    public InstructionReceiverScreenHandler(int syncId, class_1661 playerInventory, class_2540 buf) {
        this(syncId, playerInventory, playerInventory.field_7546.method_37908().method_8321(buf.method_10811()), new class_3919(AbstractMachineBlockEntity.getPropertyDelegateSize()));
    }

    public InstructionReceiverScreenHandler(int syncId, class_1661 playerInventory, class_2586 blockEntity, class_3913 propertyDelegate) {
        super(
            F_TechRobots.INSTRUCTION_RECEIVER.getMenu(),
            syncId, 
            playerInventory, 
            blockEntity,
            propertyDelegate
        );

        class_1735 filteredSlot = new class_1735(
            _blockEntity,
            0,
            8,
            20
        ){
            @Override
            public boolean method_7680(class_1799 stack) {
                // Blank means no instructions_uuid key; the transmitter's input slot demands that
                // key.
                return stack.method_7909() instanceof PrintableBuildInstructionsItem && !stack.method_7948().method_10545("instructions_uuid");
            }
        };
        filteredSlot.field_7874 = 0;
        // List.set needs an existing entry at index 0, so this relies on the parent having already
        // added at least one slot.
        this.field_7761.set(0, filteredSlot);
    }
}

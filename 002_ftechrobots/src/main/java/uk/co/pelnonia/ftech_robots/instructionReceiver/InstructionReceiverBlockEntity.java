/*
 * Gives each receiver block its state on AbstractMachineBlockEntity, built with the registered
 * receiver type, the arrays {0} and {1}, three zeros and false, and opens an
 * InstructionReceiverScreenHandler for players.
 */
package uk.co.pelnonia.ftech_robots.instructionReceiver;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_2338;
import net.minecraft.class_2680;

import org.jetbrains.annotations.Nullable;

import uk.co.pelnonia.f_tech.machines.abstract_machine.AbstractMachineBlockEntity;
import uk.co.pelnonia.ftech_robots.F_TechRobots;

public class InstructionReceiverBlockEntity extends AbstractMachineBlockEntity {

    public InstructionReceiverBlockEntity(class_2338 pos, class_2680 state) {
        super(
            F_TechRobots.INSTRUCTION_RECEIVER.getBlockEntity(), 
            pos, 
            state,
            new int[]{0}, 
            new int[]{1}, 
            0, 0, 0, false
        );
    }

    @Override
    public int getMaxProcessProgress() {
        return 0;
    }

    @Nullable
    @Override
    public class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player) {
        // On this path the handler gets the live entity and its own _propertyDelegate, unlike the
        // buffer constructor, which builds a fresh class_3919.
        return new InstructionReceiverScreenHandler(syncId, playerInventory, this, this._propertyDelegate);
    }
}
